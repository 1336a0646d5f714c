package com.huawei.bme.container.performance.domain;

import com.huawei.bme.container.performance.util.PerfCfg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p> 
 * 类描述:performanceRecorder的记录信息
 *
 */
public class PerfItem {
    /**
     * 协议类型
     */
    private String protocolType;
    /**
     * 服务类型 
     */
    private String serviceType;
    /**
     * 客户端IP
     */
    private String sourceType;
    /**
     * 并发数量
     */
    private int currencyNumber = -1;
    /**
     * 在一段时间内成功的数量
     */
    private long successNumberInPeriod;
    /**
     * 在以段时间内失败的数量
     */
    private long failNumberInPeriod;
    /**
     * 超时的数量
     */
    private long betimesNumberInPeriod;
    /**
     * 一段时间内执行的总时间
     */
    private long totalTimeInPeriod;
    /**
     * 总体成功的数量
     */
    private long totalSuccessNumber;
    /**
     * 总体失败的数量
     */
    private long totalFailNumber;
    /**
     * 总体超时的数量
     */
    private long totalBetimesNumber;
    /**
     * 总体服务执行调用时间
     */
    private long totalTimeAll;
    /**
     * 总体最小执行时间
     */
    private long minTime = Long.MAX_VALUE;
    /**
     * 总体最大执行时间
     */
    private long maxTime = Long.MIN_VALUE;
    /**
     * 总吞吐量
     */
    private float caps;
    /**
     * 超时率
     */
    private float betimesRate;
    /**
     * 记录周期
     */
    private int period;
    /**
     * 当前执行的时间
     */
    private long currentExecutedTime;
    /**
     * 当前的调用次数及开始时间
     */
    private Map<Thread, Long> startTimes = new ConcurrentHashMap<Thread, Long>();

    
    
    
    /**
     * get protocolType
     * @return  return the protocolType
     */
    public String getProtocolType() {
        return protocolType;
    }

    /**
     * set protocolType
     * @param  protocolType  the protocolType to set
     */
    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }
    
    /**
     * get serviceType
     * @return  return the serviceType
     */
    public String getServiceType() {
        return serviceType;
    }

    /**
     * set serviceType
     * @param  serviceType  the serviceType to set
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * get sourceType
     * @return  return the sourceType
     */
    public String getSourceType() {
        return sourceType;
    }

    /**
     * set sourceType
     * @param  sourceType  the sourceType to set
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * get currencyNumber
     * @return  return the currencyNumber
     */
    public Integer getCurrencyNumber() {
        // 如果直接设置了并发数量，则直接返回；否则利用接口的调用次数，计算并发数量
        return -1 == this.currencyNumber ? this.startTimes.size() : this.currencyNumber;
    }

    /**
     * set currencyNumber
     * @param  currencyNumber  the currencyNumber to set
     */
    public void setCurrencyNumber(Integer currencyNumber) {
        // Unboxing means a null argument throws NullPointerException. Setting -1 switches
        // getCurrencyNumber back to counting entries in startTimes.
        this.currencyNumber = currencyNumber;
    }

    /**
     * get totalNumberInPeriod
     * @return  return the totalNumberInPeriod
     */
    public Long getTotalNumberInPeriod() {
        // Only success and fail are added, so betimes counts are never part of this total.
        return this.successNumberInPeriod + this.failNumberInPeriod;
    }

    /**
     * get successNumberInPeriod
     * @return  return the successNumberInPeriod
     */
    public Long getSuccessNumberInPeriod() {
        return successNumberInPeriod;
    }

    /**
     * set successNumberInPeriod
     * @param  successNumberInPeriod  the successNumberInPeriod to set
     */
    public void setSuccessNumberInPeriod(Long successNumberInPeriod) {
        // Like the other Long and Integer setters, a null argument throws NullPointerException on
        // unboxing.
        this.successNumberInPeriod = successNumberInPeriod;
    }

    /**
     * get failNumberInPeriod
     * @return  return the failNumberInPeriod
     */
    public Long getFailNumberInPeriod() {
        return failNumberInPeriod;
    }

    /**
     * set failNumberInPeriod
     * @param  failNumberInPeriod  the failNumberInPeriod to set
     */
    public void setFailNumberInPeriod(Long failNumberInPeriod) {
        this.failNumberInPeriod = failNumberInPeriod;
    }

    /**
     * get betimesNumberInPeriod
     * @return  return the betimesNumberInPeriod
     */
    public Long getBetimesNumberInPeriod() {
        return betimesNumberInPeriod;
    }

    /**
     * set betimesNumberInPeriod
     * @param  betimesNumberInPeriod  the betimesNumberInPeriod to set
     */
    public void setBetimesNumberInPeriod(Long betimesNumberInPeriod) {
        this.betimesNumberInPeriod = betimesNumberInPeriod;
    }

    /**
     * get totalTimeInPeriod
     * @return  return the totalTimeInPeriod
     */
    public Long getTotalTimeInPeriod() {
        return totalTimeInPeriod;
    }

    /**
     * set totalTimeInPeriod
     * @param  totalTimeInPeriod  the totalTimeInPeriod to set
     */
    public void setTotalTimeInPeriod(Long totalTimeInPeriod) {
        this.totalTimeInPeriod = totalTimeInPeriod;
    }

    /**
     * get totalRequestNumber
     * @return  return the totalRequestNumber
     */
    public Long getTotalRequestNumber() {
        // This is the denominator for the success rate and the average time, so a zero total makes
        // both NaN.
        return this.totalSuccessNumber + this.totalFailNumber;
    }

    /**
     * get totalSuccessNumber
     * @return  return the totalSuccessNumber
     */
    public Long getTotalSuccessNumber() {
        return totalSuccessNumber;
    }

    /**
     * set totalSuccessNumber
     * @param  totalSuccessNumber  the totalSuccessNumber to set
     */
    public void setTotalSuccessNumber(Long totalSuccessNumber) {
        this.totalSuccessNumber = totalSuccessNumber;
    }

    /**
     * get totalFailNumber
     * @return  return the totalFailNumber
     */
    public Long getTotalFailNumber() {
        return totalFailNumber;
    }

    /**
     * set totalFailNumber
     * @param  totalFailNumber  the totalFailNumber to set
     */
    public void setTotalFailNumber(Long totalFailNumber) {
        this.totalFailNumber = totalFailNumber;
    }

    /**
     * get totalBetimesNumber
     * @return  return the totalBetimesNumber
     */
    public Long getTotalBetimesNumber() {
        return totalBetimesNumber;
    }

    /**
     * set totalBetimesNumber
     * @param  totalBetimesNumber  the totalBetimesNumber to set
     */
    public void setTotalBetimesNumber(Long totalBetimesNumber) {
        this.totalBetimesNumber = totalBetimesNumber;
    }

    /**
     * get totalTimeAll
     * @return  return the totalTimeAll
     */
    public Long getTotalTimeAll() {
        return totalTimeAll;
    }

    /**
     * set totalTimeAll
     * @param  totalTimeAll  the totalTimeAll to set
     */
    public void setTotalTimeAll(Long totalTimeAll) {
        this.totalTimeAll = totalTimeAll;
    }

    /**
     * get minTime
     * @return  return the minTime
     */
    public Long getMinTime() {
        // Holds Long.MAX_VALUE until a time is set. An item with no calls prints that value.
        return minTime;
    }

    /**
     * set minTime
     * @param  minTime  the minTime to set
     */
    public void setMinTime(Long minTime) {
        this.minTime = minTime;
    }

    /**
     * get maxTime
     * @return  return the maxTime
     */
    public Long getMaxTime() {
        // Holds Long.MIN_VALUE until a time is set.
        return maxTime;
    }

    /**
     * set maxTime
     * @param  maxTime  the maxTime to set
     */
    public void setMaxTime(Long maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * 获取成功次数/总调用次数率
     */
    public Float getSuccessRate() {
        // The result is a fraction, not a percentage: 3 successes out of 4 requests give 0.75,
        // printed as 0.75. With no requests, 0/0 in float gives NaN and no exception.
        return (float) this.getTotalSuccessNumber() / this.getTotalRequestNumber();
    }

    /**
     * 获取平均执行时间
     */
    public Float getAverageTime() {
        // For example, a totalTimeAll of 1000 over 4 requests gives 250.0. With no requests the
        // result is NaN.
        return (float) this.getTotalTimeAll() / this.getTotalRequestNumber();
    }

    /**
     * 获取周期内的平均执行时间
     */
    public Float getAverageTimeInPeriod() {
        // Uses only period counters, so it is NaN whenever the period has no success and no fail.
        return (float) this.getTotalTimeInPeriod() / this.getTotalNumberInPeriod();
    }

    /**
     * get caps
     * @return  return the caps
     */
    public Float getCaps() {
        return caps;
    }

    /**
     * set caps
     * @param  caps  the caps to set
     */
    public void setCaps(Float caps) {
        this.caps = caps;
    }

    /**
     * get betimesRate
     * @return  return the betimesRate
     */
    public Float getBetimesRate() {
        return betimesRate;
    }

    /**
     * set betimesRate
     * @param  betimesRate  the betimesRate to set
     */
    public void setBetimesRate(Float betimesRate) {
        this.betimesRate = betimesRate;
    }

    /**
     * get period
     * @return  return the period
     */
    public Integer getPeriod() {
        return period;
    }

    /**
     * set period
     * @param  period  the period to set
     */
    public void setPeriod(Integer period) {
        this.period = period;
    }

    /**
     * get currentExecutedTime
     * @return  return the currentExecutedTime
     */
    public Long getCurrentExecutedTime() {
        return currentExecutedTime;
    }

    /**
     * set currentExecutedTime
     * @param  currentExecutedTime  the currentExecutedTime to set
     */
    public void setCurrentExecutedTime(Long currentExecutedTime) {
        this.currentExecutedTime = currentExecutedTime;
    }

    /**
     * get startTimes
     * @return  return the startTimes
     */
    public Map<Thread, Long> getStartTimes() {
        // Returns the live map, not a copy. There is one entry per thread, so its size is the
        // derived concurrency.
        return startTimes;
    }

    /**
     * set startTimes
     * @param  startTimes  the startTimes to set
     */
    public void setStartTimes(Map<Thread, Long> startTimes) {
        // The map replaces the current one. getCurrencyNumber reads its size while currencyNumber
        // is -1, so a null map then throws NullPointerException.
        this.startTimes = startTimes;
    }

    /**
     * Writes one record of 21 fields, separated by PerfCfg.getRecordSeparator(), in a fixed order.
     * Readers that split by position depend on this order, including max before min. Null strings
     * print as "null".
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append(String.valueOf(this.getProtocolType()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getServiceType()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getSourceType()));
        str.append(PerfCfg.getRecordSeparator());
        // Prints the derived thread count unless a fixed number was set.
        str.append(String.valueOf(this.getCurrencyNumber()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getTotalNumberInPeriod()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getSuccessNumberInPeriod()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getFailNumberInPeriod()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getBetimesNumberInPeriod()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getTotalTimeInPeriod()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getTotalRequestNumber()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getTotalSuccessNumber()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getTotalFailNumber()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getTotalBetimesNumber()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getTotalTimeAll()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getMaxTime()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(String.valueOf(this.getMinTime()));
        str.append(PerfCfg.getRecordSeparator());
        // Averages and rates can print NaN when their denominators are zero.
        str.append(formatNum(this.getAverageTime()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(formatNum(this.getSuccessRate()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(formatNum(this.getBetimesRate()));
        str.append(PerfCfg.getRecordSeparator());
        str.append(formatNum(this.getCaps()));
        str.append(PerfCfg.getRecordSeparator());
        // The last field is the global PerfCfg record period, not this item's period field.
        str.append(String.valueOf(PerfCfg.getRecordPeriod()));
        // The platform line separator ends each record, so every item takes one line in the log.
        str.append(System.getProperty("line.separator"));
        return str.toString();
    }
    /**
     * 对当前的对象的值进行备份
     *
     * @param old 被备份的对象
     * @return 备份后的新对象
     */
    public static PerfItem valueOf(PerfItem old) {
        // Derived totals (period total and request total) are not copied. They are recomputed from
        // the copied counters.
        PerfItem copy = new PerfItem();
        copy.setBetimesNumberInPeriod(old.getBetimesNumberInPeriod());
        copy.setBetimesRate(old.getBetimesRate());
        copy.setCaps(old.getCaps());
        // The copy shares the same startTimes map object as old. Entries added or removed through
        // either item are seen by both.
        copy.setStartTimes(old.getStartTimes());
        // getCurrencyNumber resolves the derived value here, so the copy holds a fixed concurrency
        // frozen at this moment. It is never -1 and never tracks startTimes afterwards.
        copy.setCurrencyNumber(old.getCurrencyNumber());
        copy.setCurrentExecutedTime(old.getCurrentExecutedTime());
        copy.setFailNumberInPeriod(old.getFailNumberInPeriod());
        copy.setMaxTime(old.getMaxTime());
        copy.setMinTime(old.getMinTime());
        copy.setPeriod(old.getPeriod());
        copy.setProtocolType(old.getProtocolType());
        copy.setServiceType(old.getServiceType());
        copy.setSourceType(old.getSourceType());
        copy.setSuccessNumberInPeriod(old.getSuccessNumberInPeriod());
        copy.setTotalBetimesNumber(old.getTotalBetimesNumber());
        copy.setTotalFailNumber(old.getTotalFailNumber());
        copy.setTotalSuccessNumber(old.getTotalSuccessNumber());
        copy.setTotalTimeAll(old.getTotalTimeAll());
        copy.setTotalTimeInPeriod(old.getTotalTimeInPeriod());
        return copy;
    }

    /**
     * 格式化数字,精确到小数点后两位
     * @param num 需要格式化的数字
     * @return 格式化后的字符串
     */
    private static String formatNum(Float num) {
        // Two decimals with a minimum width of 3. String.format uses the default locale, so the
        // decimal mark may differ from a dot. NaN prints as "NaN".
        return String.format("%1$3.2f", num);
    }
}
