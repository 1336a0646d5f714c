/*
 * Holds the tuning values for one connection's sender and receiver: queue timeouts, send queue
 * capacity, heartbeat timing and failure limits. Each starts from the matching default in
 * MessageSender or MessageReceiver. Setters store values as given, with no check against the MIN_
 * and MAX_ bounds those interfaces declare, and toString renders every value on one line for
 * logging.
 */
package com.huawei.bme.commons.socket;

/**
 * 连接参数/属性。
 */
public class ConnectionParam
{
    /**
     * Default 10 * 60000 = 600000 ms, the receiver's blocking wait for a synchronous response.
     */
    private long pollResponseTimeout = MessageReceiver.DEFAULT_POLL_TIMEOUT;
    
    /**
     * Default 10000 ms. offerRequestTimeout has the same default, taken from the sender's constant
     * instead.
     */
    private long offerResponseTimeout = MessageReceiver.DEFAULT_OFFER_TIMEOUT;
    
    /**
     * Default 5000 ms, the sender's dequeue wait.
     */
    private long pollRequestTimeout = MessageSender.DEFAULT_POLL_TIMEOUT;
    
    private long offerRequestTimeout = MessageSender.DEFAULT_OFFER_TIMEOUT;
    
    /**
     * Default 2 << 15 = 65536 entries. This class does not cap it at MAX_SENDQUEUE_CAPACITY (2 <<
     * 16 = 131072) or raise it to 1024.
     */
    private int sendQueueCapacity = MessageSender.DEFAULT_SENDQUEUE_CAPACITY;
    
    /**
     * Default 500. MessageReceiver declares 10 to 800 as the range, but nothing here enforces it.
     */
    private int receiveQueueLimit = MessageReceiver.DEFAULT_RECEIVE_QUEUE_LIMIT;
    
    /**
     * Default 10000 ms between heartbeats. MessageSender lists 2000 to 60000 ms as its range.
     */
    private long heartbeatPeriod = MessageSender.DEFAULT_HEARTBEAT_PERIOD;
    
    /**
     * Default 15000 ms, within the 5000 to 200000 ms range MessageReceiver declares.
     */
    private long hbtimeout = MessageReceiver.DEFAULT_HBTIMEOUT;
    
    /**
     * Default 5000. It is an int, unlike the long timeouts, yet toString labels it in ms.
     */
    private int heartbeatOutScanPeriod = MessageReceiver.DEFAULT_HEARTBEATOUT_SCAN_PERIOD;
    
    /**
     * Default 3 consecutive failures, the same default as receiveFailedLimit. Both interfaces
     * allow 1 up to Integer.MAX_VALUE.
     */
    private int sendFailedLimit = MessageSender.DEFAULT_SEND_FAILED_LIMIT;
    
    private int receiveFailedLimit = MessageReceiver.DEFAULT_RECEIVE_FAILED_LIMIT;
    
    /**
     * @return the heartbeatPeriod
     */
    public long getHeartbeatPeriod()
    {
        return heartbeatPeriod;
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
     * @return the heartbeatOutScanPeriod
     */
    public int getHeartbeatOutScanPeriod()
    {
        return heartbeatOutScanPeriod;
    }
    
    /**
     * @param heartbeatOutScanPeriod
     *            要设置的 heartbeatOutScanPeriod<br>
     */
    public void setHeartbeatOutScanPeriod(int heartbeatOutScanPeriod)
    {
        this.heartbeatOutScanPeriod = heartbeatOutScanPeriod;
    }

    /**
     * @return the offerRequestTimeout
     */
    public long getOfferRequestTimeout()
    {
        return offerRequestTimeout;
    }
    
    /**
     * @param offerRequestTimeout
     *            要设置的 offerRequestTimeout<br>
     */
    public void setOfferRequestTimeout(long offerRequestTimeout)
    {
        this.offerRequestTimeout = offerRequestTimeout;
    }
    
    /**
     * @return the offerResponseTimeout
     */
    public long getOfferResponseTimeout()
    {
        return offerResponseTimeout;
    }
    
    /**
     * @param offerResponseTimeout
     *            要设置的 offerResponseTimeout<br>
     */
    public void setOfferResponseTimeout(long offerResponseTimeout)
    {
        this.offerResponseTimeout = offerResponseTimeout;
    }
    
    /**
     * @return the pollRequestTimeout
     */
    public long getPollRequestTimeout()
    {
        return pollRequestTimeout;
    }
    
    /**
     * @param pollRequestTimeout
     *            要设置的 pollRequestTimeout<br>
     */
    public void setPollRequestTimeout(long pollRequestTimeout)
    {
        this.pollRequestTimeout = pollRequestTimeout;
    }
    
    /**
     * @return the pollResponseTimeout
     */
    public long getPollResponseTimeout()
    {
        return pollResponseTimeout;
    }
    
    /**
     * @param pollResponseTimeout
     *            要设置的 pollResponseTimeout<br>
     */
    public void setPollResponseTimeout(long pollResponseTimeout)
    {
        this.pollResponseTimeout = pollResponseTimeout;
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
        this.sendQueueCapacity = sendQueueCapacity;
    }
    
    /**
     * @return the hbtimeout
     */
    public long getHbtimeout()
    {
        return hbtimeout;
    }
    
    /**
     * @param hbtimeout
     *            要设置的 hbtimeout<br>
     */
    public void setHbtimeout(long hbtimeout)
    {
        this.hbtimeout = hbtimeout;
    }
    
    /**
     * @return the receiveQueueLimit
     */
    public int getReceiveQueueLimit()
    {
        return receiveQueueLimit;
    }
    
    /**
     * @param receiveQueueLimit
     *            要设置的 receiveQueueLimit<br>
     */
    public void setReceiveQueueLimit(int receiveQueueLimit)
    {
        this.receiveQueueLimit = receiveQueueLimit;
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
    
    /**
     * @return the receiveFailedLimit
     */
    public int getReceiveFailedLimit()
    {
        return receiveFailedLimit;
    }
    
    /**
     * @param receiveFailedLimit
     *            要设置的 receiveFailedLimit<br>
     */
    public void setReceiveFailedLimit(int receiveFailedLimit)
    {
        this.receiveFailedLimit = receiveFailedLimit;
    }
    
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // ConnectionParam does not override hashCode, so the prefix is the identity hash. It
        // usually tells instances apart in logs even when their values are equal.
        sb.append("ConnectionParam:").append(this.hashCode());
        sb.append(", pollResponseTimeout=").append(pollResponseTimeout).append("ms");
        sb.append(", offerResponseTimeout=").append(offerResponseTimeout).append("ms");
        sb.append(", pollRequestTimeout=").append(pollRequestTimeout).append("ms");
        sb.append(", offerRequestTimeout=").append(offerRequestTimeout).append("ms");
        sb.append(", sendQueueCapacity=").append(sendQueueCapacity);
        // heartbeatPeriod, sendQueueCapacity and the two failure limits print without a unit; the
        // other values carry an ms suffix.
        sb.append(", heartbeatPeriod=").append(heartbeatPeriod);
        sb.append(", heartbeatTimeout=").append(hbtimeout).append("ms");
        sb.append(", heartbeatOutScanPeriod=").append(heartbeatOutScanPeriod).append("ms");
        sb.append(", sendFailedLimit=").append(sendFailedLimit);
        sb.append(", receiveFailedLimit=").append(receiveFailedLimit);
        return sb.toString();
    }
    
}
