/*
 * Base for socket message receivers: start and stop run a before/do/after hook sequence under a
 * lock, while the inner ReceiveListener thread does the reading. The listener blocks on its own
 * monitor while the connection is closed or not in state 0. Once connected, it calls the
 * subclass's doReceive, records heartbeat time, drops heartbeat frames and hands the rest to
 * processReceivedMessage. Exceptions go to doOnException, and a run of consecutive failures marks
 * the connection disconnected. The reply-queue and receive methods of the interface throw unless a
 * subclass overrides them.
 */
package com.huawei.bme.commons.socket;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.socket.impl.SocketChannel;
import com.huawei.bme.commons.util.ThreadIdGenerate;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.commons.util.proxy.OmProxyUtil;
import com.huawei.bme.commons.util.proxy.log.StateLog;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractMessageReceiver implements MessageReceiver {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(AbstractMessageReceiver.class);

    private static final StateLog STATE_LOG = OmProxyUtil.getOmProxy(AbstractMessageReceiver.class).getStateLog();

    protected long pollTimeout = 600000;
    protected long offerTimeout = 10000;
    protected boolean isStarted = false;

    protected Channel channel = null;
    protected Connection conn = null;
    protected ProtocolHandle protocolHandle = null;
    protected long hbtimeout = 15 * 1000;
    protected int heartbeatOutScanPeriod = 5 * 1000;
    protected int receiveQueueLimit = 500;
    
    /**
     * Number of consecutive failed receives, counted only while heartbeat checking is on, after
     * which setDisconnected is called; with the default 3, the third exception in a row sets state
     * 2 and restarts the count.
     */
    protected int receiveFailedLimit = 3;
    
    
    private boolean isCheckHeartBeat=true;
    
    /**
     * Starts at construction time and is refreshed by onHeartbeatMsg on every non-empty read, not
     * only on heartbeat frames.
     */
    protected long heartbeatTime = System.currentTimeMillis();

    
    public AbstractMessageReceiver() {

    }

    public AbstractMessageReceiver(Channel channel, Connection conn, ProtocolHandle prtclHandle) {
        this.channel = channel;
        this.conn = conn;
        protocolHandle = prtclHandle;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Connection getConn() {
        return conn;
    }

    public void setConn(Connection conn) {
        this.conn = conn;
    }

    public ProtocolHandle getProtocolHandle() {
        return protocolHandle;
    }

    @Override
    public void createReplyQueue(SerialID serialID) {
        throw new GeneralBMEException("The createReplyQueue method does not implemented.");
    }

    @Override
    public MessageResponse receive(SerialID sessionID, long timeout) {
        throw new GeneralBMEException("The receive method does not implemented.");
    }

    @Override
    public MessageResponse receiveNoWait(SerialID sessionID) {
        throw new GeneralBMEException("The receiveNoWait method does not implemented.");
    }

    @Override
    public int getReplyQueueSize() {
        throw new GeneralBMEException("The getReplyQueueSize method does not implemented.");
    }

    @Override
    public void resetChannel(Channel newChannel) {
        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("Starting to reset socket channel.");
        }

        // The old channel must be a SocketChannel; its input stream is closed before the swap, and
        // a close failure is ignored so the new channel is installed regardless.
        if (null != channel) {
            InputStream in = ((SocketChannel) channel).getIn();
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        channel = newChannel;
        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("Resetting the socket channel successfully.");
        }
    }

    @Override
    public synchronized void start() {
        // Repeated calls do nothing once started; if a hook throws, including the default doStart,
        // isStarted stays false and a later call reruns every hook.
        if (!isStarted) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Starting the messageReceiver.");
            }
            beforeStart();
            doStart();
            afterStart();
            isStarted = true;
        }
    }

    protected void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        // A null buffer or stream, or a length below 1, returns without reading.
        if (len < 1 || null == b || null == in) {
            return;
        }

        int n = 0;
        // InputStream.read may return fewer bytes than asked, so reads repeat until len bytes are
        // in; e.g. len 10 filled by reads of 4 and then 6. End of stream before that throws
        // EOFException, leaving b partly filled.
        while (n < len) {
            int count = in.read(b, off + n, len - n);
            if (count < 0) {
                throw new EOFException();
            }
            n += count;
        }
    }

    @Override
    public synchronized void stop() {
        // Mirrors start: the hooks run only when started, and isStarted is cleared only after
        // afterStop returns.
        if (isStarted) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Stopping the messageReceiver.");
            }
            beforeStop();
            doStop();
            afterStop();
            isStarted = false;

            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("The messageReceiver stopped successfully ");
            }
        }
    }

    protected void beforeStart() {
    }

    /**
     * Subclasses must override doStart and doStop; these defaults throw, so a receiver without
     * them cannot complete start or stop.
     */
    protected void doStart() {
        throw new GeneralBMEException("Unimplement the abatract method. method=AbstractMessageReceiver.doStart");
    }

    protected void afterStart() {
    }

    protected void beforeStop() {
    }

    protected void doStop() {
        throw new GeneralBMEException("Unimplement the abatract method. method=AbstractMessageReceiver.doStart");
    }

    protected void afterStop() {
    }

    protected abstract byte[] doReceive();

    protected abstract void processReceivedMessage(byte[] buffer);

    protected boolean isHeartBeat(byte[] buffer) {
        return protocolHandle.isHeartBeat(buffer);
    }

    public long getOfferTimeout() {
        return offerTimeout;
    }

    public void setOfferTimeout(long offerTimeout) {
        this.offerTimeout = offerTimeout;
    }

    public long getPollTimeout() {
        return pollTimeout;
    }

    public void setPollTimeout(long pollTimeout) {
        this.pollTimeout = pollTimeout;
    }

    public long getHbtimeout() {
        return hbtimeout;
    }

    public void setHbtimeout(long hbtimeout) {
        this.hbtimeout = hbtimeout;
    }

    public int getReceiveQueueLimit() {
        return receiveQueueLimit;
    }

    public void setReceiveQueueLimit(int receiveQueueLimit) {
        this.receiveQueueLimit = receiveQueueLimit;
    }

    /**
     * Requires conn to be an AbstractConnection.
     */
    protected void setDisconnected() {
        // state 2: disconnected
        ((AbstractConnection) conn).setState(2);
    }

    public int getReceiveFailedLimit() {
        return receiveFailedLimit;
    }

    public void setReceiveFailedLimit(int receiveFailedLimit) {
        this.receiveFailedLimit = receiveFailedLimit;
    }

    @Override
    public void setProtocolHandle(ProtocolHandle protocolHandle) {
        this.protocolHandle = protocolHandle;
    }

    public void setCheckHeartBeat(boolean isCheckHBeat) {
        this.isCheckHeartBeat = isCheckHBeat;
    }

    public boolean isCheckHeartBeat() {
        return isCheckHeartBeat;
    }

    /**
     * The returned value replaces the listener's logtime and is passed back on the next failure,
     * so a subclass can carry a timestamp from one failure to the next.
     */
    protected long onException(Exception e, long logtime) {
        logtime = doOnException(e, logtime);
        return logtime;
    }

    protected abstract long doOnException(Exception e, long logtime);

    public class ReceiveListener extends Thread {

        private int continuousFailedTimes = 0;
        private long logtime = System.currentTimeMillis();
        private boolean isCanceled = false;

        public ReceiveListener() {
            setName("BME-LDSReceiveListener-" + ThreadIdGenerate.nextId());
        }

        @Override
        public void run() {
            while (!isCanceled()) {
                try {
                    // state 0: connected
                    if (conn.isClosed() || conn.getState() != 0) {
                        // Waiting is done on the listener's own monitor, so whatever changes the
                        // connection state must notify this thread; the condition is rechecked
                        // after each wake-up. An interrupt ends the wait and the loop goes on to a
                        // receive attempt.
                        synchronized (this) {
                            try {
                                while (conn.isClosed() || conn.getState() != 0) {
                                    wait();
                                }
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Throwables are logged rather than propagated, so the thread keeps looping
                    // until cancelled.
                    DEBUGGER.error("Exception occurs in Thread[ReceiveListener]", t);
                }

                try {
                    doReceiveMsg();
                } catch (Throwable e) {
                    DEBUGGER.error("Exception occurs in Thread[ReceiveListener]", e);
                }
            }
        }

        private void doReceiveMsg() {

            byte[] result;
            try {
                // Each receive opens a StateLog buffer; commitBuffer at the end runs after
                // processing or after an exception, but the empty-read and heartbeat returns leave
                // before it.
                STATE_LOG.beginBuffer();
                result = doReceive();
                // Any receive that returns without throwing, even an empty one, resets the failure
                // run.
                continuousFailedTimes = 0;
                if (null == result || result.length == 0) {
                    // Pauses 10 ms before the next loop iteration when nothing was read.
                    sleep(10);
                    return;
                }

                // The heartbeat time is updated before the heartbeat test, so ordinary messages
                // also refresh it.
                if(isCheckHeartBeat()){
                    onHeartbeatMsg();
                }
                if (isHeartBeat(result)) {
                    return;
                }

                processReceivedMessage(result);

            } catch (Exception e) {
                logtime= onException(e, logtime);
                // With heartbeat checking off, the short-circuit skips the increment, so failures
                // never mark the connection disconnected.
                if (isCheckHeartBeat() && ++continuousFailedTimes >= getReceiveFailedLimit()) {
                    setDisconnected();
                    continuousFailedTimes = 0;
                }
            }

            STATE_LOG.commitBuffer();
        }

        /**
         * Synchronized on the listener, the same monitor run() waits on; the flag is checked only
         * at the top of each loop, so a thread blocked in wait or doReceive does not exit until
         * that returns.
         */
        public synchronized void cancel() {
            isCanceled = true;
        }

        public synchronized boolean isCanceled() {
            return isCanceled;
        }
    }
    
    protected void onHeartbeatMsg(){
        heartbeatTime = System.currentTimeMillis();
    }

    public long getHeartbeatTime() {
        return heartbeatTime;
    }

    public void setHeartbeatTime(long heartbeatTime) {
        this.heartbeatTime = heartbeatTime;
    }

    public int getHeartbeatOutScanPeriod() {
        return heartbeatOutScanPeriod;
    }

    public void setHeartbeatOutScanPeriod(int heartbeatOutScanPeriod) {
        this.heartbeatOutScanPeriod = heartbeatOutScanPeriod;
    }

    
}
