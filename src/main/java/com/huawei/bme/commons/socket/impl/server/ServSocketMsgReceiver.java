/*
 * Server-side receiver that runs each incoming request on a thread pool and sends back the
 * responses. doStart copies the four pool settings into taskExcutor, builds the pool, and starts a
 * ReceiveListener thread. If heartbeat checking is on, it also starts a HeartbeatTimeout thread.
 * Both threads are registered on the connection through ConnectionListenerImpl.
 * processReceivedMessage wraps each message in a RequestTask that calls
 * protocolHandle.processRequestMessage and sends each returned response through conn.sendNoWait.
 * close stops both threads and disposes of the pool. The pool setters take effect only if they are
 * called before doStart.
 */
package com.huawei.bme.commons.socket.impl.server;

import com.huawei.bme.commons.socket.AbstractMessageReceiver;
import com.huawei.bme.commons.socket.Channel;
import com.huawei.bme.commons.socket.Connection;
import com.huawei.bme.commons.socket.ConnectionListener;
import com.huawei.bme.commons.socket.MessageResponse;
import com.huawei.bme.commons.socket.ProtocolHandle;
import com.huawei.bme.commons.socket.impl.ConnectionListenerImpl;
import com.huawei.bme.commons.socket.util.threadpool.SendTaskExecutor;
import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.StringUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.EventObject;
import java.util.List;

/**
 * 异步请求处理的实现类，服务器端用代码实现
 * <p>
 * 
 */
public abstract class ServSocketMsgReceiver extends AbstractMessageReceiver {
    /**
     * Static so that the static RequestTask class and the inner heartbeat thread can share it.
     */
    private static DebugLog debug = LogFactory.getDebugLog(ServSocketMsgReceiver.class);

    private static final int DEFAULT_COREPOOLSIZE = 20;

    private static final int DEFAULT_MAXPOOLSIZE = 40;

    private static final int DEFAULT_KEEPALIVETIME = 10;

    private static final int DEFAULT_QUEUECAPACITY = 20;

    /**
     * Created and started in doStart and stopped in close.
     */
    protected ReceiveListener listener = null;

    /**
     * 线程池维持的最小线程数
     */
    protected int corePoolSize = DEFAULT_COREPOOLSIZE;

    /**
     * 线程池中活跃线程的最大数
     */
    protected int maxPoolSize = DEFAULT_MAXPOOLSIZE;

    /**
     * 空闲线程的最大生存时间
     */
    protected int keepAliveTime = DEFAULT_KEEPALIVETIME;

    /**
     * 当线程超过corePoolSize时，线程创建任务的等待队列的容量
     */
    protected int cacheQueueCapacity = DEFAULT_QUEUECAPACITY;

    /**
     * The pool fields are copied into this executor only in doStart, so a setter called after
     * start does not change the running pool.
     */
    protected SendTaskExecutor taskExcutor = new SendTaskExecutor();

    /**
     * Stays null unless isCheckHeartBeat() was true at start, which is why close checks it before
     * use.
     */
    protected HeartbeatTimeout timeout = null;

    public ServSocketMsgReceiver() {
        super();
    }

    public ServSocketMsgReceiver(Channel channel, Connection conn, ProtocolHandle prtclHandle) {
        super(channel, conn, prtclHandle);
    }

    @Override
    public void close() {
        if (null != timeout) {
            timeout.cancel();
            timeout.interrupt();
        }

        listener.cancel();
        listener.interrupt();

        taskExcutor.clearQueue();
        taskExcutor.dispose();
    }

    /**
     * 初始化请求处理线程池，启动接收监听线程，按需启动心跳超时检测线程
     * <p>
     */
    @Override
    protected void doStart() {
        // The settings are applied before initialize() so the pool starts with this receiver's
        // values.
        taskExcutor.setCacheQueueCapacity(this.cacheQueueCapacity);
        taskExcutor.setCorePoolSize(this.corePoolSize);
        taskExcutor.setKeepAliveTime(this.keepAliveTime);
        taskExcutor.setMaxPoolSize(this.maxPoolSize);

        // 初始化线程池
        taskExcutor.initialize();
        isStarted = true;
        listener = new ReceiveListener();
        // Each thread is registered as a connection event listener before it is started.
        conn.addConnectionEventListener(new ConnectionListenerImpl(listener));
        listener.start();

        // When heartbeat checking is off, timeout stays null and no timeout check runs at all.
        if (isCheckHeartBeat()) {
            timeout = new HeartbeatTimeout();
            conn.addConnectionEventListener(new ConnectionListenerImpl(timeout));
            timeout.start();
        }
    }

    @Override
    protected void doStop() {

    }

    /**
     * 判断连接是否忙碌状态
     * <p>
     * 
     * @return 如果连接处于忙碌状态，则返回true；否则，返回false
     */
    @Override
    public boolean isBusy() {
        // Busy means every thread allowed in the pool is occupied. With the default maximum of 40,
        // the 40th running task makes this true. Tasks waiting in the queue are not counted.
        return taskExcutor.getBusyThreadCount() == taskExcutor.getMaximumPoolSize();
    }

    /**
     * 执行request处理任务
     * <p>
     * 
     * @param result
     *            需要处理的request消息
     */
    @Override
    protected void processReceivedMessage(byte[] result) {
        // Each message becomes a separate task, so several requests from one connection may be
        // processed at once. Their responses need not leave in arrival order.
        Runnable runnable = new RequestTask(conn, protocolHandle, result);
        taskExcutor.execute(runnable);
    }

    /**
     * 使用线程池方式并发地处理请求
     * <p>
     *
     */
    private static class RequestTask implements Runnable {
        private Connection con = null;

        private ProtocolHandle prtclHandle = null;

        private byte[] buffer = null;

        public RequestTask(Connection con, ProtocolHandle prtclHandle, byte[] buffer) {
            this.con = con;
            this.prtclHandle = prtclHandle;
            this.buffer = buffer;
        }

        @Override
        public void run() {
            List<MessageResponse> tmpList = null;
            // A processing failure logs the request bytes in hex and sends nothing.
            try {
                tmpList = this.prtclHandle.processRequestMessage(this.buffer);
            } catch (Throwable e) {
                debug.error("Failed to process request " + StringUtils.toHexString(buffer), e);
                return;
            }

            try {
                // 发送回复消息
                if (null != tmpList) {
                    for (MessageResponse response : tmpList) {
                        this.con.sendNoWait(response);
                    }
                }
            } catch (Throwable e) {
                debug.error("Failed to send response " + StringUtils.toHexString(buffer), e);
            }
        }
    }

    /**
     * 心跳超时检测线程
     * <p>
     * 
     */
    private class HeartbeatTimeout extends Thread {
        /**
         * Accessed only through the synchronized cancel and isCanceled, so the loop sees a cancel
         * made by close on another thread.
         */
        private boolean isCanceled = false;

        @Override
        public void run() {
            // Starts the clock when the thread starts, so the first check measures from now.
            setHeartbeatTime(System.currentTimeMillis());

            while (!isCanceled()) {
                try {
                    checkHeartBeartTime();
                } catch (Throwable e) {
                    debug.error("Exception occours in HeartbeatTimeout thread", e);
                }

                try {
                    // Checks every 5 seconds, so a timeout is noticed up to 5 seconds late. For
                    // example, with hbtimeout 30000 ms the link is dropped between 30 and 35
                    // seconds after the last heartbeat.
                    Thread.sleep(5 * 1000);
                } catch (Throwable e) {
                    // An interrupt from close lands here and is only logged. The loop then ends
                    // because cancel was set first.
                    debug.error("HeartbeatTimeout Thread is interrupted", e);
                }
            }
        }

        public synchronized void cancel() {
            isCanceled = true;
        }

        public synchronized boolean isCanceled() {
            return isCanceled;
        }

        private void checkHeartBeartTime() {
            // The interval is the silence since the last recorded heartbeat, in milliseconds,
            // matching the ms units in the log below.
            long interval = System.currentTimeMillis() - getHeartbeatTime();

            // The heartbeat time is reset after every timeout, even when the connection is null or
            // the disconnect failed. The next timeout therefore needs a fresh full hbtimeout of
            // silence.
            if (interval > getHbtimeout()) {
                // Socket链路无心跳，要中断socket链路
                debug.error("The heart beat time out. hbtimeout=" + getHbtimeout() + "ms, heartbeatTime="
                        + DateUtils.getDateTimeWithMill(getHeartbeatTime()) + ", current interval=" + interval + "ms");

                if (null == getConn()) {
                    debug.error("Failed to reset socket connection because the connection instance is null.");
                } else {
                    if (debug.isDebugEnable()) {
                        debug.debug("Starting to free socket connection:" + getConn());
                    }
                    try {
                        disConnectSocket();

                        // After the forced disconnect, this thread blocks on its own monitor until
                        // the connection state is 0 again, rechecking after each wake-up. No
                        // further timeout checks run while the link is down.
                        synchronized (this) {
                            try {
                                while (getConn().getState() != 0) {
                                    wait(); // 阻塞当前线程
                                }
                            } catch (InterruptedException e) {
                                debug.error("Failed when wait to reconnect.", e);
                            }
                        }
                    } catch (Exception e) {
                        debug.error("Failed when wait to disconnect.", e);
                    }
                }

                // 初始化心跳时间
                setHeartbeatTime(System.currentTimeMillis());
            }
        }

        /**
         * Casts the connection to ServerSocketConnection and sets state 2, which the code's own
         * note marks as disconnecting. It then closes the channel and calls onDisconnect on each
         * listener returned by getListeners, in list order.
         */
        private void disConnectSocket() {
            // 将状态置为断开中。
            ((ServerSocketConnection) getConn()).setState(2);

            // 设置channel为断开
            ((ServerSocketConnection) getConn()).closeChannel();

            EventObject event = new EventObject(getConn());
            List<ConnectionListener> listeners = ((ServerSocketConnection) getConn()).getListeners();

            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onDisconnect(event);
            }
        }
    }

    /**
     * Unlike close, this only drops queued tasks and leaves the pool and threads running.
     */
    public void clear() {
        if (null != taskExcutor) {
            taskExcutor.clearQueue();
        }
    }

    public int getCacheQueueCapacity() {
        return cacheQueueCapacity;
    }

    public void setCacheQueueCapacity(int cacheQueueCapacity) {
        this.cacheQueueCapacity = cacheQueueCapacity;
    }

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public void setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
    }

    public int getKeepAliveTime() {
        return keepAliveTime;
    }

    public void setKeepAliveTime(int keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    public void setMaxPoolSize(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
    }

    public SendTaskExecutor getTaskExcutor() {
        return taskExcutor;
    }
}
