/*
 * Sender that accepts only byte-array requests and places them on the inherited sendQueue. It
 * ignores a null request or a null payload. A closed connection, or one whose state is not 0,
 * raises an exception. A queue that stays full for offerTimeout ms also raises an exception, which
 * reports the queue capacity.
 */
package com.huawei.bme.commons.socket.impl.client;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.socket.AbstractMessageSender;
import com.huawei.bme.commons.socket.Channel;
import com.huawei.bme.commons.socket.Connection;
import com.huawei.bme.commons.socket.MessageRequest;
import com.huawei.bme.commons.socket.ProtocolHandle;
import com.huawei.bme.commons.util.proxy.OmProxyUtil;
import com.huawei.bme.commons.util.proxy.log.StateLog;

import java.util.concurrent.TimeUnit;

public class SocketMessageSender extends AbstractMessageSender
{

    /**
     * 日志句柄
     */
    private static final StateLog STATE_LOG = OmProxyUtil.getOmProxy(SocketMessageSender.class).getStateLog();

    public SocketMessageSender()
    {
        super();
    }

    public SocketMessageSender(Channel channel, Connection conn, ProtocolHandle prtclHandle)
    {
        super(channel, conn, prtclHandle);
    }

    /**
     * Sender 发送处理阶段
     * @param message
     */
    public void send(Object message)
    {
        MessageRequest request = (MessageRequest) message;
        // Returns without error, so a null request or a null payload sends nothing and the caller
        // is not told.
        if (request == null || request.getMessage() == null)
        {
            return;
        }

        // The state is checked here as well as in SocketConnection, so a sender called directly
        // also refuses a closed or non-0 connection.
        if (conn.isClosed() || conn.getState() != 0)
        {
            STATE_LOG.error("Failed to send message. reason=Connection closed. Connection isClosed="
                    + conn.isClosed() + ", connection status=" + conn.getState());
            throw new GeneralBMEException("405410715",
                    "Failed to send message. reason=Connection closed. Connection isClosed=" + conn.isClosed()
                            + ", connection status=" + conn.getState());
        }

        // 1. 是字节流直接放入发送队列
        if (request.getMessage() instanceof byte[])
        {
            boolean isOK = false;
            try
            {
                // offer waits up to offerTimeout ms for free space; false means the queue stayed
                // full for the whole wait.
                isOK = this.sendQueue.offer((byte[]) request.getMessage(), offerTimeout, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException e)
            {
                // An interrupt during that wait is turned into an exception, and the message is
                // not retried.
                String errInfo = "Failed to put the message to sendQueue.";
                STATE_LOG.error(errInfo, e);
                throw new GeneralBMEException("405410714", errInfo, e);
            }
            if (!isOK)
            {
                STATE_LOG.error("Failed to put the message to sendQueue. reason=The sendQueue has reached maximum "
                        + "capacity. capacity=" + this.sendQueueCapacity);
                throw new GeneralBMEException("405410904", Integer.valueOf(this.sendQueueCapacity));
            }
        }
        else
        {
            // 2. 目前只支持数据类型为字节流
            String errInfo = "Failed to put the message to sendQueue. reason=Unsupported data type. type="
                    + request.getMessage().getClass();
            // Any payload that is not a byte[], such as a String, is rejected here and never
            // reaches the queue.
            throw new GeneralBMEException("405410714", errInfo);
        }
    }
}
