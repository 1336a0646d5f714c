/*
 * Queues outgoing responses for a server connection without waiting for any reply. send unpacks a
 * MessageResponse into its byte arrays and places each one on sendQueue, which comes from
 * AbstractMessageSender. A closed connection, an unsupported element type, a full queue or an
 * interrupt all reach the caller as a GeneralBMEException. Each exception carries its own code.
 */
package com.huawei.bme.commons.socket.impl.server;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.socket.AbstractMessageSender;
import com.huawei.bme.commons.socket.Channel;
import com.huawei.bme.commons.socket.Connection;
import com.huawei.bme.commons.socket.MessageResponse;
import com.huawei.bme.commons.socket.ProtocolHandle;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 服务器端发送通道类，采用consumer-producer模型只负责发送数据而不接收返回数据
 * <p>
 * 
 */
public class ServSocketMsgSender extends AbstractMessageSender {

    private static final DebugLog debug = LogFactory.getDebugLog(ServSocketMsgSender.class);

    public ServSocketMsgSender() {
        super();
    }

    public ServSocketMsgSender(Channel channel, Connection conn, ProtocolHandle prtclHandle) {
        super(channel, conn, prtclHandle);
    }

    /**
     * 发送指定的数据事件
     * <p>
     * 
     * @param object
     *            需要发送的MessageResponse对象
     */
    @Override
    public void send(Object object) {
        // A null object or an empty response list is ignored silently. This check comes before the
        // connection check, so these inputs do not fail even on a closed connection.
        if (object == null) {
            return;
        }

        MessageResponse response = (MessageResponse) object;
        List<Object> resList = response.getResponseList();

        if (resList.isEmpty()) {
            return;
        }

        // Only an open connection in state 0 accepts data; otherwise the method throws before
        // anything is queued.
        if (conn.isClosed() || (conn.getState() != 0)) {
            debug.error("Failed to send message. reason=Connection closed. Connection isClosed=" + conn.isClosed()
                    + ", connection status=" + conn.getState());
            throw new GeneralBMEException("405410715", "Failed to send message. reason=Connection closed."
                    + " Connection isClosed=" + conn.isClosed() + ", connection status=" + conn.getState());
        }

        // Elements are queued in list order. A non-byte[] element throws only after the earlier
        // elements are already queued, so a mixed list is partly queued.
        for (Object msgObj : resList) {
            if (msgObj instanceof byte[]) {
                byte[] buffer = (byte[]) msgObj;
                addMsg2Queue(buffer);
            } else {
                throw new GeneralBMEException("405410714",
                        "Failed to put the message to sendQueue. reason=Unsupported data type. type="
                                + msgObj.getClass());
            }
        }
    }

    /**
     * 向发送队列添加发数据。
     * <p>
     * 
     * @param buffer
     *            需要发送的字节数组
     */
    protected void addMsg2Queue(byte[] buffer) {
        // 将发送数据添加到发送数据队列队尾
        boolean isDone = false;
        try {
            // Waits up to offerTimeout milliseconds for free space. A false result means the queue
            // stayed full for that whole time.
            isDone = sendQueue.offer(buffer, offerTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            debug.error("Failed to put the message to sendQueue.", e);
            throw new GeneralBMEException("405410714", "Failed to put the message to sendQueue.", e);
        }

        if (!isDone) {
            debug.error("Failed to put the message to sendQueue. reason=The sendQueue has reached maximum capacity."
                    + " capacity=" + sendQueueCapacity);
            throw new GeneralBMEException("405410904", sendQueueCapacity);
        }
    }
}
