/*
 * Client-side receiver that matches incoming reply bytes to waiting callers by session ID and
 * watches the connection's heartbeat. A caller first creates a per-session queue. receive then
 * polls that queue, turns each byte part into a response object through the protocol handle, and
 * keeps waiting until the protocol reports the reply finished or the time budget runs out; the
 * queue is released afterwards in every case. Subclasses supply the abstract doReceive and
 * processReceivedMessage. doStart launches the receive listener and, when heartbeat checking is
 * on, a HeartbeatTimeout thread that reconnects a silent or closed connection and raises fault and
 * resume alarms; doStop cancels both threads.
 */
package com.huawei.bme.commons.socket.impl.client;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.socket.AbstractMessageReceiver;
import com.huawei.bme.commons.socket.Channel;
import com.huawei.bme.commons.socket.Connection;
import com.huawei.bme.commons.socket.ConnectionListener;
import com.huawei.bme.commons.socket.MessageResponse;
import com.huawei.bme.commons.socket.ProtocolHandle;
import com.huawei.bme.commons.socket.SerialID;
import com.huawei.bme.commons.socket.impl.BlockingQueueMap;
import com.huawei.bme.commons.socket.impl.ConnectionListenerImpl;
import com.huawei.bme.commons.socket.impl.ResponseImpl;
import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.ThreadIdGenerate;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.commons.util.proxy.OmProxyUtil;
import com.huawei.bme.commons.util.proxy.log.RuntimeLog;
import com.huawei.bme.commons.util.proxy.log.StateLog;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class SocketMessageReceiver extends AbstractMessageReceiver
{
    /**
     * 调试日志句柄
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(SocketMessageReceiver.class);

    /**
     * 日志句柄
     */
    private static final StateLog STATE_LOG = OmProxyUtil.getOmProxy(SocketMessageReceiver.class).getStateLog();

    /**
     * 日志句柄
     */
    private static final RuntimeLog runtimeLog = OmProxyUtil.getOmProxy(SocketMessageReceiver.class).getRuntimeLog();

    /**
     * 消息接收的监听
     */
    protected AbstractMessageReceiver.ReceiveListener listener = null;

    /**
     * 接收到的数据缓存队列,按SessionID分组的多个Socket Receive线程和多个请求处理线程分别放和取消息
     */
    protected BlockingQueueMap resultQueue = new BlockingQueueMap();

    /**
     * 超时线程
     */
    protected HeartbeatTimeout timeout = null;

    public SocketMessageReceiver()
    {
    }

    public SocketMessageReceiver(Channel channel, Connection conn, ProtocolHandle prtclHandle)
    {
        super(channel, conn, prtclHandle);
    }

    /**
     * Receiver 预处理阶段
     *
     * @param sessionID
     */
    public void createReplyQueue(SerialID sessionID)
    {
        resultQueue.createQueue(sessionID);
    }

    /**
     * Receiver 接收处理阶段
     *
     * @param sessionID
     * @param timeout
     * @return
     */
    public MessageResponse receive(SerialID sessionID, long timeout)
    {

        // Timeouts outside 10000–800000 ms are replaced by pollTimeout; for example, a request
        // timeout of 5000 is below the lower bound, so the wait uses pollTimeout instead.
        if (timeout > 800000L || timeout < 10000L)
        {
            if (DEBUGGER.isInfoEnable())
            {
                DEBUGGER.info(new StringBuilder().append(timeout).append(" is out of [").append(10000L)
                        .append(",").append(800000L).append("], request's timeout is set to ").append(pollTimeout)
                        .toString());
            }
            timeout = pollTimeout;
        }

        // One ResponseImpl collects every part received for this session, in the order the parts
        // arrive.
        MessageResponse response = new ResponseImpl(sessionID);
        try
        {
            byte[] replyPart = null;
            BlockingQueue<byte[]> queue = getReplyQueue(sessionID);
            // Each pass waits at most the remaining budget for a single part; a null from poll
            // means nothing came within that time and ends the call with an exception.
            do
            {
                long begin = System.currentTimeMillis();
                replyPart = queue.poll(timeout, TimeUnit.MILLISECONDS);
                if (null == replyPart)
                {
                    Object[] args = {timeout, sessionID};
                    GeneralBMEException be = new GeneralBMEException("405410903", args);
                    STATE_LOG.error("Receiving response time out [" + timeout + "ms]. " + this.conn.toString(), be);
                    throw be;
                }

                Object res = protocolHandle.createResponseMessage(replyPart);
                response.addResponse(res);

                // A multi-part reply keeps looping until the protocol handle marks a part as the
                // last one; only then is the collected response returned.
                if (this.isFinished(res))
                {
                    return response;
                }

                // For example, with a 20000 ms budget and a first part that arrives after 3000 ms,
                // the next poll waits at most 17000 ms.
                long end = System.currentTimeMillis();
                // 在次数循环中，累积消耗的时间，并相应的减少剩下的可以等待的时间
                timeout = timeout - (end - begin);
            }
            while (timeout >= 0);

            if (timeout < 0)
            {
                Object[] args = {timeout, sessionID};
                GeneralBMEException be = new GeneralBMEException("405410903", args);
                STATE_LOG.error("Receiving response time out [" + timeout + "ms]. " + this.conn.toString(), be);
                throw be;
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt during the wait becomes an exception that carries the connection
            // description, and the wait ends.
            STATE_LOG.error("Receiving response time out. " + this.conn.toString(), e);
            throw new GeneralBMEException("405410714", this.conn.toString(), e);
        }
        finally
        {
            // Runs on every exit, whether a return, a timeout or an interrupt, so a finished
            // session does not leave its queue behind in resultQueue.
            this.resultQueue.release(sessionID);
        }

        return response;
    }

    /**
     * Receiver 接收处理阶段
     * <p>
     * 不等待消息，从队列中取出第一个返回的消息
     *
     * @param sessionID
     * @return
     */
    public MessageResponse receiveNoWait(SerialID sessionID)
    {
        MessageResponse response = new ResponseImpl(sessionID);
        // Takes only the head of the queue, with no waiting; if nothing has arrived, poll yields
        // null, and that null is what gets added.
        response.addResponse(this.getReplyQueue(sessionID).poll());
        return response;
    }

    /**
     * 关闭接收器和与接收器相关的其他资源
     *
     */
    public void close()
    {
    }

    /**
     * 根据协议规范判断是否接受完毕
     *
     * @return 是否接受完毕
     */
    protected boolean isFinished(Object message)
    {
        return protocolHandle.isFinished(message);
    }

    /**
     * 启动接收消息
     */
    protected void doStart()
    {
        // The listener is registered with the connection before it is started, so connection
        // events can reach it from its first run.
        this.listener = new AbstractMessageReceiver.ReceiveListener();
        //加入连接监听
        this.conn.addConnectionEventListener(new ConnectionListenerImpl(listener));
        listener.start();

        // 启动心跳超时检查线程
        if (isCheckHeartBeat())
        {
            this.timeout = new HeartbeatTimeout();
            this.timeout.start();
        }
        // isStarted is set only after the listener and, if enabled, the heartbeat thread have been
        // started.
        this.isStarted = true;
    }

    /**
     * 关闭接收器资源
     *
     */
    protected void doStop()
    {
        listener.cancel();
        listener.interrupt();
        // 未开启心跳检查时不存在超时线程
        if (null != timeout)
        {
            // cancel sets the flag, and interrupt wakes the thread from its sleep, so it sees the
            // flag on the next loop test.
            timeout.cancel();
            timeout.interrupt();
        }
    }

    /**
     * 是否繁忙
     *
     * @return true 繁忙， false 不繁忙
     */
    public boolean isBusy()
    {
        // Busy once the size of resultQueue reaches receiveQueueLimit; with a limit of 100, a size
        // of 100 already counts as busy.
        return resultQueue.size() >= this.receiveQueueLimit;
    }

    /**
     * 获取响应数据量
     * @return
     */
    public int getReplyQueueSize()
    {
        return this.resultQueue.size();
    }

    /**
     * 接收数据
     * @return
     */
    protected abstract byte[] doReceive();

    /**
     * 处理接收的数据
     * @param bytes
     */
    protected abstract void processReceivedMessage(final byte[] bytes);

    /**
     * 获取本次会话对应的响应结果队列
     *
     * @param sessionID
     * @return
     */
    protected BlockingQueue<byte[]> getReplyQueue(SerialID sessionID)
    {
        return resultQueue.getQueue(sessionID);
    }

    /**
     * 获取请求ID
     *
     * @param response
     * @return
     */
    protected SerialID getReplySessionID(byte[] response)
    {
        return protocolHandle.getReplySessionID(response);
    }

    protected boolean isHeartBeat(byte[] bytes)
    {
        return protocolHandle.isHeartBeat(bytes);
    }

    /**
     * Background thread that, every CHECK_INTERVAL ms, compares the time since the last heartbeat
     * with hbtimeout. It reconnects when that time has run out, or when the connection is closed
     * or not in state 0. It counts failed reconnects, raises a fault alarm at the third failure in
     * a row, and raises a resume alarm after the next success.
     */
    private class HeartbeatTimeout extends Thread
    {
        /**
         * 断链运行时告警
         */
        private static final long DISCONNECT_RUNLOG_RES_ID = 405200609;

        /**
         * 恢复连接运行时提示
         */
        private static final long RESUMECONNECT_RUNLOG_RES_ID = 405200610;

        /**
         * 重连次数
         */
        private static final int RETRY_TIMES = 3;

        /**
         * 重连失败的累计次数
         */
        private int reConnectTimes = 0;

        /**
         * 用于重连失败后发送告警的控制条件
         */
        private boolean isSendAlarm = false;

        /**
         * Set when the disconnect runtime log is written and cleared after a successful reconnect,
         * so one outage produces one disconnect entry and one resume entry.
         */
        private boolean isRuntimeLog = false;

        /**
         * Read once when the thread object is built, so a running thread keeps the scan period it
         * started with.
         */
        private final int CHECK_INTERVAL = getHeartbeatOutScanPeriod();

        /**
         * Reads and writes go only through the synchronized cancel and isCanceled, so the value
         * written by the stopping thread is seen by this thread.
         */
        private boolean isCanceled = false;

        public HeartbeatTimeout()
        {
            setName("BME-LDSHeartbeatTimeout-" + ThreadIdGenerate.nextId());
        }

        @Override
        public void run()
        {
            // The heartbeat clock starts when the thread starts, so the first timeout is measured
            // from that moment.
            setHeartbeatTime(System.currentTimeMillis());
            while (!isCanceled())
            {
                try
                {
                    doCheckTimeout();
                }
                catch (Throwable e)
                {
                    // Any Throwable from a check is logged and the loop goes on, so one failed
                    // check does not end monitoring; the inner catch also keeps a logging failure
                    // from escaping.
                    try
                    {
                        if (!STATE_LOG.isBuffer())
                        {
                            STATE_LOG.beginBuffer();
                        }
                        STATE_LOG.error("unexcepted exception occur in thread[HeartbeatTimeout]", e);
                        STATE_LOG.commitBuffer();
                    }
                    catch (Throwable t)
                    {
                        // 防止异常情况下，日志出错
                    }
                }
                try
                {
                    // An interrupt during the sleep is swallowed; the loop then tests isCanceled
                    // again, which is how doStop ends this thread.
                    Thread.sleep(CHECK_INTERVAL);
                }
                catch (Throwable e)
                {
                    // no-op
                }
            }
        }

        /**
         * 检查心跳是否超时，超时或连接已断开时尝试重连
         */
        private void doCheckTimeout()
        {

            STATE_LOG.beginBuffer();
            // For example, with the last heartbeat at 10000 ms, a current time of 40000 ms and an
            // hbtimeout of 20000 ms, the interval is 30000 ms and a reconnect follows.
            long interval = System.currentTimeMillis() - getHeartbeatTime();
            // A negative interval means the system clock was moved back; the heartbeat time is
            // reset to now, and no reconnect is attempted.
            if (interval < 0)
            {
                STATE_LOG.error("System DateTime is modified. Update heartBeatTime to current time. interval="
                        + interval + ", heartbeatTime=" + DateUtils.getDateTimeWithMill(getHeartbeatTime()) + ", "
                        + getConn());
                setHeartbeatTime(System.currentTimeMillis());
                STATE_LOG.commitBuffer();
            }
            else if (interval > getHbtimeout() || getConn().isClosed() || getConn().getState() != 0)
            {
                STATE_LOG.error(new StringBuilder().append("The heart beat time out or connection is closed. hbtimeout=")
                        .append(getHbtimeout()).append("ms").append(", heartbeatTime=")
                        .append(DateUtils.getDateTimeWithMill(getHeartbeatTime())).append(", current interval=")
                        .append(interval).append("ms, ").append(getConn()).toString());

                // 输出异常运行时日志
                //1，输出告警的运行时日志
                if (!isRuntimeLog)
                {
                    //输出或展示日志
                    runtimeLog.error(DISCONNECT_RUNLOG_RES_ID,
                            new String[][]{{"SocketConnection", getConn().toString()}}, false);
                    //标记该告警已经发生，标记的目的是控制运行时日志的循环调用
                    isRuntimeLog = true;
                }
                //2，尝试重连
                if (null != getConn())
                {
                    if (DEBUGGER.isDebugEnable())
                    {
                        DEBUGGER.debug("Starting to reset socket connection:" + getConn());
                    }
                    try
                    {
                        getConn().reConnect();
                        //重连成功，将重连次数清零
                        reConnectTimes = 0;

                        //在该重连过程中，如果曾经重连失败过，则在重连成功后，调整运行时的状态，使得后续不再发生可以发送恢复告警
                        if (isRuntimeLog)
                        {
                            runtimeLog.info(RESUMECONNECT_RUNLOG_RES_ID, new String[][]{{"SocketConnection",
                                    getConn().toString()}}, false);
                            isRuntimeLog = false;
                        }

                        if (isSendAlarm)
                        {
                            //输出如下状态日志，说明是重连成功了并且之前发生了告警，此处发送优先级较高的恢复告警
                            STATE_LOG.warn("Success to reset socket connnection[" + getConn()
                                    + "], so the resume alarm will be sent.");

                            //标记本次重连已经发送过恢复告警，此处域的目的是用于处理是否有过告警的运行时日志
                            isSendAlarm = false;
                            sendResumeAlarm();
                        }
                        else
                        {
                            DEBUGGER.info("Success to reset socket connection:" + getConn());
                        }
                    }
                    catch (Throwable e)
                    {
                        //每次重连失败，都将重连次数加点，并测试当前重连的累计次数是否处于可以发送告警的临界点
                        if (RETRY_TIMES == ++reConnectTimes)
                        {
                            STATE_LOG.warn("Failed to reset socket connnection[" + getConn() + "] for three times"
                                    + ", so the fault alarm will be sent.");
                            //标记本次已经发送了告警，此处的目的是用于处理是否有可以发送的恢复告警
                            isSendAlarm = true;

                            //发送告警
                            sendFaultAlarm();
                        }

                        STATE_LOG.error("Failed to reset socket connection:" + getConn(), e);
                    }
                }
                else
                {
                    STATE_LOG.error("Fail to reset socket connection because the connection instance is null.");
                }

                // Resetting after every attempt, whether it succeeded or failed, measures the next
                // heartbeat timeout from now; a connection that is still closed, or not in state
                // 0, triggers the next attempt on its own.
                heartbeatTime = System.currentTimeMillis();
                STATE_LOG.commitBuffer();
            }
        }

        public synchronized void cancel()
        {
            isCanceled = true;
        }

        public synchronized boolean isCanceled()
        {
            return isCanceled;
        }

        private void sendFaultAlarm()
        {
            // Casts the connection to SocketConnection to reach its listener list; each listener
            // gets its own EventObject whose source is the connection.
            List<ConnectionListener> listeners = ((SocketConnection) getConn()).getListeners();
            for (ConnectionListener listener : listeners)
            {
                listener.onSendFaultAlarm(new EventObject(getConn()));
            }
        }

        private void sendResumeAlarm()
        {
            List<ConnectionListener> listeners = ((SocketConnection) getConn()).getListeners();
            for (ConnectionListener listener : listeners)
            {
                listener.onSendResumeAlarm(new EventObject(getConn()));
            }
        }
    }

}
