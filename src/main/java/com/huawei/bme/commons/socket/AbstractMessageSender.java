/*
 * Drives one outbound byte stream per connection. Application bytes wait in a bounded send queue
 * and heartbeat bytes in a separate bounded queue, and a single SendListener thread drains both,
 * heartbeats first, writing each buffer to the socket channel's output stream. start and stop are
 * synchronized and guarded by isStarted. doStart creates the sender thread, registers it with the
 * connection and, if enabled, schedules a Heartbeat task on a Timer; doStop cancels and interrupts
 * the thread and cancels the timer. The thread parks while the connection is closed or not NORMAL,
 * and with heartbeats on it marks the connection DISCONNECTED after sendFailedLimit consecutive
 * failures.
 */
package com.huawei.bme.commons.socket;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.socket.impl.ConnectionListenerImpl;
import com.huawei.bme.commons.socket.impl.SocketChannel;
import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.StringUtils;
import com.huawei.bme.commons.util.ThreadIdGenerate;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.commons.util.proxy.OmProxyUtil;
import com.huawei.bme.commons.util.proxy.log.StateLog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 发送消息基类。
 */
public abstract class AbstractMessageSender implements MessageSender
{
    
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(AbstractMessageSender.class);
    
    private static final StateLog STATE_LOG = OmProxyUtil.getOmProxy(AbstractMessageSender.class).getStateLog();
    
    /**
     * Read and written only inside the synchronized start and stop, so a second start or stop
     * returns early instead of running its hooks again.
     */
    protected boolean isStarted = false;
    
    protected Channel channel = null;
    
    /**
     * Longest wait, in ms, for an application message in doSend (default 5000). It also bounds how
     * long an idle sender thread goes before it rechecks cancellation and the connection state.
     */
    protected long pollTimeout = DEFAULT_POLL_TIMEOUT;
    
    /**
     * Longest wait, in ms, that ping spends offering a heartbeat to a full hbtQueue before it
     * throws (default 10000).
     */
    protected long offerTimeout = DEFAULT_OFFER_TIMEOUT;
    
    /** 发送队列的最大容量 */
    protected int sendQueueCapacity = DEFAULT_SENDQUEUE_CAPACITY;
    
    /** 心跳的发送间隔，建议设置为十秒 */
    protected long heartbeatPeriod = DEFAULT_HEARTBEAT_PERIOD;
    
    /** 发送消息失败达到阀值 */
    protected int sendFailedLimit = DEFAULT_SEND_FAILED_LIMIT;
    /**
     * 关联的连接
     */
    protected Connection conn = null;
    
    /** 协议处理器实例 */
    protected ProtocolHandle protocolHandle = null;
    
    /** 心跳消息发送队列 */
    protected BlockingQueue<byte[]> hbtQueue = new LinkedBlockingQueue<byte[]>(sendQueueCapacity);
    
    /** 用来接收应用层的消息的队列 */
    protected BlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<byte[]>(sendQueueCapacity);
    
    /**
     * Read by doStart to decide whether a Heartbeat is scheduled, and by the sender thread to
     * decide whether failures are counted. Changing it after start does not add or cancel an
     * already scheduled timer.
     */
    private boolean isSendHeartBeat = true;
    
    /** 心跳消息执行器 */
    private Timer heartbeatTimer = null;
    
    //心跳延时
    private long heartbeatDelay = 1000;
    
    //发送线程
    private SendListener listener = null;
    
    /**
     * 创建发送消息类的实例
     */
    public AbstractMessageSender()
    {
        
    }
    
    /**
     * @param channel  通道
     * @param conn 关联的连接
     * @param handle 协议处理器
     */
    public AbstractMessageSender(Channel channel, Connection conn, ProtocolHandle handle)
    {
        super();
        // The no-arg constructor leaves channel, conn and protocolHandle null. doStart
        // dereferences conn and doSend casts channel, so these must be set before start.
        this.channel = channel;
        this.conn = conn;
        this.protocolHandle = handle;
    }
    

    /**
     * @return Connection
     */
    public Connection getConn()
    {
        return conn;
    }

    /**
     * @param conn 关联的连接
     */
    public void setConn(Connection conn)
    {
        this.conn = conn;
    }
    
    /**
     * 获取响应的协议处理器
     * 
     * @return ProtocolHandle
     */
    public ProtocolHandle getProtocolHandle()
    {
        return protocolHandle;
    }
    
    @Override
    public final synchronized void start()
    {
        if (isStarted)
        {
            return;
        }
        
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("Starting the messageSender.");
        }
        
        beforeStart(); // 只对接口方法的调用前和调用后方法进行日志打印。
        
        doStart();
        
        afterStart();
        
        // Set only after all three steps return. If doStart throws, the sender still counts as
        // stopped, and a later start runs the whole sequence again.
        isStarted = true;
        
    }
    
    @Override
    public final synchronized void stop()
    {
        if (!isStarted)
        {
            return;
        }
        
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("Stopping the messageSender.");
        }
        
        beforeStop(); // 只对接口方法的调用前和调用后方法进行日志打印。
        
        doStop();
        
        afterStop();
        
        // Cleared only after the stop steps return, so an exception in doStop leaves the sender
        // marked as started.
        isStarted = false;
        
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("The messageSender stopped successfully ");
        }
        
    }
    
    /**
     * 具体消息发送器启动
     */
    protected void doStart()
    {
        
        // A new thread on each start, because a finished Thread cannot be started again; the
        // previous one was cancelled and interrupted by doStop.
        listener = new SendListener();
        
        // 添加监听器，监听连接是否是断开了
        conn.addConnectionEventListener(new ConnectionListenerImpl(listener));
        
        listener.start();
        
        if (isSendHeartBeat())
        {
            
            // The first heartbeat is queued after heartbeatDelay (1000 ms), then every
            // heartbeatPeriod ms (10000 by default).
            startHeartbeat(getHeartbeatDelay(), getHeartbeatPeriod());
            
            if (DEBUGGER.isDebugEnable())
            {
                DEBUGGER.debug("The heartbeat thread of message started successfully. heartbeatPeriod="
                        + heartbeatPeriod + "ms");
            }
            
        }
        
    }
    
    /**
     * 具体消息发送器停止
     */
    protected void doStop()
    {
        
        // The flag is set before the interrupt. When the interrupt breaks the thread out of its
        // wait or its queue poll, the loop condition sees the cancellation and the thread ends
        // after at most one more doSend.
        listener.cancel();
        
        listener.interrupt();
        
        stopHeartbeat();
    }
    
    /**
     * beforeStart
     */
    protected void beforeStart()
    {
        
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("The messageSender is to be started");
        }
    }
    
    /**
     * afterStart
     */
    protected void afterStart()
    {
        
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("The messageSender is starting");
        }
        
    }
    
    /**
     * beforeStop
     */
    protected void beforeStop()
    {
        
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("The messageSender is to be stopped");
        }
    }
    
    /**
     * afterStop
     */
    protected void afterStop()
    {
        
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("The messageSender stoping ");
        }
    }
    
    @Override
    public void close()
    {
        // Only application messages are discarded. Heartbeats already in hbtQueue stay queued, and
        // the sender thread keeps running.
        sendQueue.clear();
        // 不抛异常
    }
    
    /**
     * ping消息
     */
    protected void ping()
    {
        // The heartbeat bytes come from the protocol handler, so protocolHandle must be set before
        // the first Heartbeat tick.
        byte[] msg = protocolHandle.getHeartbeatMessage();
        
        boolean isDone = false;
        try
        {
            // offer returns false if no room frees up within offerTimeout ms, which leads to the
            // capacity error below.
            isDone = hbtQueue.offer(msg, offerTimeout, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            STATE_LOG.error("Failed to put the message to hbtQueue.", e);
            throw new GeneralBMEException("405410714", "Failed to put the message to hbtQueue.", e);
        }
        
        if (!isDone)
        {
            STATE_LOG.error("Failed to put the message to hbtQueue. reason=The hbtQueue has reached maximum capacity."
                    + " capacity=" + sendQueueCapacity);
            throw new GeneralBMEException("405410714",
                    "Failed to put the message to hbtQueue. reason=The hbtQueue has reached maximum capacity.");
        }
    }
    
    /**
     * 停止心跳
     */
    protected void stopHeartbeat()
    {
        // Safe to call repeatedly: after the first call the field is null and later calls return
        // here.
        if (null == heartbeatTimer)
        {
            return;
        }
        
        try
        {
            heartbeatTimer.cancel();
        }
        catch (Exception e)
        {
            DEBUGGER.debug("Failed to stop heartbeat timer.");
        }
        
        // Cleared because a cancelled Timer cannot take new tasks; the next startHeartbeat creates
        // a new one.
        heartbeatTimer = null;
    }
    
    @Override
    public void resetChannel(Channel newChannel)
    {
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("Starting to reset socket channel.");
        }
        
        if (null != channel)
        {
            // Assumes the current channel is a SocketChannel. Its output stream is closed before
            // the switch, and a close failure is ignored so the switch still happens.
            OutputStream out = ((SocketChannel) channel).getOut();
            
            if (null != out)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    // 忽略
                }
            }
        }
        
        this.channel = newChannel;
        
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("Resetting The socket channel successfully.");
        }
        
    }
    
    /**
     * 获取发送信息的超时时间，单位：ms
     */
    public long getOfferTimeout()
    {
        return offerTimeout;
    }
    

    /**
     * @param offerTimeout
     *            要设置的 offerTimeout<br>
     */
    public void setOfferTimeout(long offerTimeout)
    {
        this.offerTimeout = offerTimeout;
    }
    
    /**
     * 取获取消息的超时时间，单位：ms
     */
    public long getPollTimeout()
    {
        return pollTimeout;
    }
    
    /**
     * @param pollTimeout
     *            要设置的 pollTimeout<br>
     */
    public void setPollTimeout(long pollTimeout)
    {
        this.pollTimeout = pollTimeout;
    }
    
    
    public long getHeartbeatPeriod()
    {
        return heartbeatPeriod;
    }
    
    /**
     * @return the channel
     */
    public Channel getChannel()
    {
        return channel;
    }
    
    /**
     * 替换当前通道。
     * 
     * @param channel
     *            要设置的 channel<br>
     */
    public void setChannel(Channel channel)
    {
        // Unlike resetChannel, this swaps the channel without closing the old channel's output
        // stream.
        this.channel = channel;
    }
    
    protected long getHeartbeatDelay()
    {
        return heartbeatDelay;
    }
    
    /**
     * @param heartbeatPeriod
     *            要设置的 heartbeatPeriod<br>
     */
    public void setHeartbeatPeriod(long heartbeatPeriod)
    {
        this.heartbeatPeriod = heartbeatPeriod;
    }
    
    /**
     * @return the sendQueueCapacity
     */
    public int getSendQueueCapacity()
    {
        return sendQueueCapacity;
    }
    
    /**
     * @param sendQueueCapacity
     *            要设置的 sendQueueCapacity<br>
     */
    public void setSendQueueCapacity(int sendQueueCapacity)
    {
        // Only updates this number. Both queues were bounded when the object was built (65536 by
        // default, from 2 << 15) and keep that bound, so this value afterwards only appears in
        // ping's overflow message.
        this.sendQueueCapacity = sendQueueCapacity;
    }
    
    /**
     * @return the sendFailedLimit
     */
    public int getSendFailedLimit()
    {
        return sendFailedLimit;
    }
    
    /**
     * @param sendFailedLimit
     *            要设置的 sendFailedLimit<br>
     */
    public void setSendFailedLimit(int sendFailedLimit)
    {
        this.sendFailedLimit = sendFailedLimit;
    }
    
    @Override
    public void setProtocolHandle(ProtocolHandle protocolHandle)
    {
        this.protocolHandle = protocolHandle;
    }
    
    /**
     * @param sendHeartBeat
     *            设置是否发送心跳
     */
    
    public void setSendHeartBeat(boolean sendHeartBeat)
    {
        isSendHeartBeat = sendHeartBeat;
    }
    
    /**
     * 是否发送心跳
     * 
     * @return boolean 发送心跳时，返回true
     */
    public boolean isSendHeartBeat()
    {
        return isSendHeartBeat;
    }
    
    /**
     * 发送心跳
     * 
     * @param delay
     *            delay
     * @param period
     *            period
     */
    protected void startHeartbeat(long delay, long period)
    {
        if (null == heartbeatTimer)
        {
            // A non-daemon timer thread, which keeps the JVM alive until stopHeartbeat cancels it.
            // An existing timer is reused, so calling this twice adds a second Heartbeat task to
            // it.
            heartbeatTimer = new Timer(false);
        }
        
        heartbeatTimer.schedule(new Heartbeat(), delay, period);
    }
    
    /**
     * 设置当前连接为断开状态。
     * 
     */
    protected void setDisconnected()
    {
        ((AbstractConnection) conn).setState(Connection.DISCONNECTED);
    }
    
    /**
     * 实际的发送操作，若失败，则不重连。
     * 
     */
    protected void doSend()
    {
        // Heartbeats take priority: hbtQueue is polled without waiting, and only when it is empty
        // does the thread block on sendQueue for up to pollTimeout ms.
        byte[] sendBuffer = hbtQueue.poll();
        if (null == sendBuffer)
        {
            try
            {
                // An interrupt here, as from doStop, is swallowed and leaves sendBuffer null, so
                // the method returns without writing.
                sendBuffer = sendQueue.poll(pollTimeout, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException e)
            {
                // IGNORE
            }
        }
        else
        {
            if (DEBUGGER.isDebugEnable())
            {
                DEBUGGER.debug("Sending bytes to socket. connection=" + conn + ", hexString="
                        + StringUtils.toHexString(sendBuffer));
            }
        }
        
        // Null means nothing arrived within pollTimeout. Returning normally counts as a success in
        // the sender thread and resets its failure count.
        if (null == sendBuffer)
        {
            //发送请求超时，不做任何操作
            return;
        }
        
        try
        {
            // The channel is read again on every send, so a resetChannel takes effect on the next
            // message. If there is no stream, the dequeued buffer is dropped without an error.
            OutputStream outputStream = ((SocketChannel) this.channel).getOut();
            
            if (null == outputStream)
            {
                return;
            }
            
            outputStream.write(sendBuffer);
            
            outputStream.flush();
            
        }
        catch (IOException e)
        {
            // Rethrown unchecked; the sender thread catches it and counts it toward
            // sendFailedLimit.
            throw new GeneralBMEException("405410715",
                    "Failed to send data to destination in current socket channel.", e);
        }
        
    }
    
    /**
     * 发送消息的线程。
     * 
     */
    private final class SendListener extends Thread
    {
        
        /**
         * Accessed only through the synchronized cancel and isCanceled, so the value set from
         * doStop's thread is seen by the sender thread.
         */
        private boolean isCanceled = false;

        private SendListener()
        {
            this.setName("BME-MessageSendListener-" + ThreadIdGenerate.nextId());
        }
        
        @Override
        public void run()
        {
            
            // Counts failures in a row. Any doSend that returns normally, even one that found
            // nothing to send, resets it.
            int continuousFailedTimes = 0;
            
            while (!isCanceled())
            {
                // 这里的唤醒线程的机制不能安心，会存在这样的场景：执行完临界区后，发还条件和进行条件等待，这些中间没有保护。
                // 因此临界区不能包含执行doSend操作，否则，其它线程就没机会唤醒此线程了。
                
                try
                {
                    // assume that if sock.close occurs during executing this step,
                    // there is a IOException in doSend method
                    if (conn.isClosed() || conn.getState() != Connection.NORMAL)
                    {
                        // Waits on the listener's own monitor. The inner loop rechecks the
                        // connection after every wakeup, so a spurious or early notify sends it
                        // back to waiting.
                        synchronized (this)
                        {
                            try
                            {
                                // only when conn status is not closed and conn state is normal, thread can run
                                while (conn.isClosed() || conn.getState() != Connection.NORMAL)
                                {
                                    // An interrupt ends the wait and falls through to doSend, even
                                    // if the connection is still not NORMAL.
                                    this.wait();
                                }
                            }
                            catch (InterruptedException e)
                            {
                                // IGNORE
                            }
                        }
                    }
                }
                catch (Throwable t)
                {
                    DEBUGGER.error("Exception occurs in Thread[SendListener]", t);
                }
                
                try
                {
                    // beginBuffer and the commitBuffer in finally are paired on every pass,
                    // whether doSend returns or throws.
                    STATE_LOG.beginBuffer();
                    doSend();
                    
                    continuousFailedTimes = 0;
                }
                catch (Throwable e)
                {
                    try
                    {
                        STATE_LOG.error("Failed to send data to destination in current socket channel.", e);
                        
                        if (isSendHeartBeat())
                        {
                            // 只有开启了心跳功能，发送失败连续N次后，才设置为断连
                            continuousFailedTimes++;
                            
                            // Example with sendFailedLimit 3: three failing passes in a row bring
                            // the count to 3, mark the connection DISCONNECTED and reset the count
                            // to 0. A success after two failures resets it to 0 instead. With
                            // heartbeats off, failures are only logged.
                            if (continuousFailedTimes >= getSendFailedLimit())
                            {
                                // Requires conn to be an AbstractConnection. Any exception here is
                                // swallowed by the catch below, so the loop keeps running.
                                setDisconnected();
                                continuousFailedTimes = 0;
                                
                                STATE_LOG.error("Be unsuccessful to send message " + getSendFailedLimit()
                                        + " times continuously, so set connection status as disconnected." //
                                        + " The connection info is" + conn //
                                        + ". present time is "
                                        + DateUtils.getDateTimeWithMill(System.currentTimeMillis()));
                            }
                        }
                        
                        // 此处不抛了，用来抵消上面业务消息发送的异常影响
                    }
                    catch (Throwable e1)
                    {
                        // IGNORE
                    }
                }
                finally
                {
                    STATE_LOG.commitBuffer();
                }
                
            }
            
        }
        
        /**
         * 取消发送线程
         */
        public synchronized void cancel()
        {
            isCanceled = true;
        }
        
        /**
         * 发送线程是否已取消
         */
        public synchronized boolean isCanceled()
        {
            return isCanceled;
        }
    }
    
    /**
     * 心跳消息发送器。
     * 
     */
    private final class Heartbeat extends TimerTask
    {
        
        @Override
        public void run()
        {
            
            try
            {
                STATE_LOG.beginBuffer();
                
                // Checked on every tick. While the connection is closed or not NORMAL, the tick
                // returns without queuing, so heartbeats do not pile up during an outage.
                if (conn.isClosed() || conn.getState() != Connection.NORMAL)
                {
                    // 当通道正常时才发送数据
                    return;
                }
                
                // Exceptions, including a full hbtQueue, are logged and not rethrown. An uncaught
                // exception would end the Timer's thread and stop all later ticks.
                ping();
            }
            catch (Exception e)
            {
                // 只打印，不抛
                STATE_LOG.error(
                        "Failed to send heartbeat message to destination in current socket channel.",
                        e);
            }
            finally
            {
                STATE_LOG.commitBuffer();
            }
        }
    }
    
}
