/*
 * Answers frequency and count queries about monitored methods by running named SQL statements
 * through the DAS command layer, and passes raw data queries on to an injected
 * MonitorDataStatistics. Frequency over a method's whole history loads every stored row and
 * measures the span from the earliest begin to the latest end. Frequency over a given window
 * counts rows with a count statement. Both divide the count by the span in seconds, minutes or
 * hours. monitorDataStatistics must be set before either queryMonitorData call.
 */
package com.huawei.bme.container.monitor.data;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.monitor.MonitorConsts;
import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.LinkedList;

public class MonitorDataQueryImpl implements MonitorDataQuery {

    private static final DebugLog debuger = LogFactory.getDebugLog(MonitorDataStatisticsImpl.class);

    /**
     * Injected through the setter; both queryMonitorData methods dereference it without a null
     * check.
     */
    private MonitorDataStatistics monitorDataStatistics = null;

    public MonitorDataStatistics getMonitorDataStatistics() {
        return monitorDataStatistics;
    }

    public void setMonitorDataStatistics(MonitorDataStatistics monitorDataStatistics) {
        this.monitorDataStatistics = monitorDataStatistics;
    }

    /**
     * Returns 0 when the method has no stored rows or when frequencyType is unknown.
     */
    @Override
    public double queryMethodInvocationFreq(String methodSignature, int frequencyType) {

        double result = 0D;

        CmdRequest request = new CmdRequest();
        request.setNamingLabel(MonitorConsts.SQL_QUERYMONITORDATA_BYMETHOD);
        request.addDataParam("methodSignature", java.sql.Types.VARCHAR, methodSignature);
        // 需要返回RS
        request.setIsReturnRS(true);

        LinkedList<MonitorData> lst = new LinkedList<MonitorData>();

        // 执行读操作
        DASCommand cmd = DASCommandFactory.getDASCommand();
        DataResult rs = cmd.execute(request);
        // The result set is read row by row, and the DataResult is closed in the finally block
        // even if reading fails.
        ResultSet resultSet = rs.getResultSet();

        int size = 0;
        try {
            if (null != resultSet) {
                while (resultSet.next()) {
                    MonitorData data = new MonitorData();
                    data.setMethodSignature(resultSet.getString("methodSignature"));
                    // A NULL begin or end column makes getTimestamp return null, and getTime then
                    // throws.
                    data.setMethodInvocationBeginTime(
                            resultSet.getTimestamp("methodInvocationBeginTime").getTime());
                    data.setMethodInvocationEndTime(
                            resultSet.getTimestamp("methodInvocationEndTime").getTime());
                    // The stored cost replaces the value derived by setMethodInvocationEndTime.
                    data.setMethodInvocationCostTime(
                            resultSet.getInt("methodInvocationCostTime"));
                    data.setAdditionalInfo(resultSet.getString("additionalInfo"));
                    lst.add(data);
                    size++;
                }
            }
        } catch (SQLException e) {
            // SQL errors are rethrown as the unchecked DASException with an empty message.
            throw new DASException("", e);
        } finally {
            rs.close();
        }

        if (size > 0) {
            long beginTimestamp = lst.getFirst().getMethodInvocationBeginTime();
            long endTimestamp = lst.getFirst().getMethodInvocationEndTime();

            Iterator<MonitorData> iterator = lst.iterator();
            while (iterator.hasNext()) {
                MonitorData data = iterator.next();
                // Widens the span to the earliest begin and the latest end across all rows. The
                // first row is visited again, which leaves both values unchanged.
                beginTimestamp = beginTimestamp < data.getMethodInvocationBeginTime() ? beginTimestamp : data.getMethodInvocationBeginTime();
                endTimestamp = endTimestamp > data.getMethodInvocationEndTime() ? endTimestamp : data.getMethodInvocationEndTime();
            }
            // 确保结束时间大于开始时间
            Assert.isTrue(endTimestamp > beginTimestamp);
            // Rate is the row count divided by the span in the chosen unit. For example, 10 rows
            // over 5000 ms give 10 / 5 = 2.0 per second, or 10 / (5000 / 60000) = 120.0 per
            // minute. A lone row whose end equals its begin fails the assertion above.
            switch (frequencyType) {
                case TIMES_BY_SECOND:
                    result = size / ((double) (endTimestamp - beginTimestamp) / 1000);
                break;
                case TIMES_BY_MINUTE:
                    result = size / ((double) (endTimestamp - beginTimestamp) / 60000);
                break;
                case TIMES_BY_HOUR:
                    result = size / ((double) (endTimestamp - beginTimestamp) / 3600000);
                break;
                // An unknown type is only logged, and result stays 0.
                default:
                    debuger.debug("input argument frequencyType= " + frequencyType + " is invalid.");
            }
        }
        return result;
    }

    /**
     * Divides by the length of the requested window, not by the spread of the calls. For example,
     * 30 calls counted in a 60000 ms window give 0.5 per second.
     */
    @Override
    public double queryMethodInvocationFreq(String methodSignature, long beginTimestamp, long endTimestamp, int frequencyType) {
        // The window must be strictly positive, and this is checked before any query runs.
        Assert.isTrue(endTimestamp > beginTimestamp);
        int size = queryMethodTotalInvocationCounter(methodSignature, beginTimestamp, endTimestamp);
        double result = 0D;
        switch (frequencyType) {
            case TIMES_BY_SECOND:
                result = size / ((double) (endTimestamp - beginTimestamp) / 1000);
            break;
            case TIMES_BY_MINUTE:
                result = size / ((double) (endTimestamp - beginTimestamp) / 60000);
            break;
            case TIMES_BY_HOUR:
                result = size / ((double) (endTimestamp - beginTimestamp) / 3600000);
            break;
            default:
                debuger.debug("input argument frequencyType= " + frequencyType + " is invalid.");
        }
        return result;
    }

    /**
     * Reads the totalnum column from the first row of the count statement, and returns 0 when no
     * data set or no rows come back.
     */
    @Override
    public int queryMethodTotalInvocationCounter(String methodSignature, long beginTimestamp, long endTimestamp) {
        CmdRequest request = new CmdRequest();
        request.setNamingLabel(MonitorConsts.SQL_QUERYMONITORDATA_COUNT_BYMETHOD_DATE);
        request.addDataParam("methodSignature", java.sql.Types.VARCHAR, methodSignature);
        request.addDataParam("methodInvocationBeginTime", java.sql.Types.TIMESTAMP, new Timestamp(beginTimestamp));
        request.addDataParam("methodInvocationEndTime", java.sql.Types.TIMESTAMP, new Timestamp(endTimestamp));

        // 执行读操作
        DASCommand cmd = DASCommandFactory.getDASCommand();
        DataResult rs = cmd.execute(request);
        DataSet dataSet = rs.getDataSet();
        if (null != dataSet && dataSet.getRowCount() > 0) {
            dataSet.next();
            return dataSet.getInt(MonitorConsts.COL_TOTALNUM);
        }
        return 0;
    }

    /**
     * Same as the windowed count, but over all stored rows for the method.
     */
    @Override
    public int queryMethodTotalInvocationCounter(String methodSignature) {
        CmdRequest request = new CmdRequest();
        request.setNamingLabel(MonitorConsts.SQL_QUERYMONITORDATA_COUNT_BYMETHOD);
        request.addDataParam("methodSignature", java.sql.Types.VARCHAR, methodSignature);

        // 执行读操作
        DASCommand cmd = DASCommandFactory.getDASCommand();
        DataResult rs = cmd.execute(request);
        DataSet dataSet = rs.getDataSet();
        if (null != dataSet && dataSet.getRowCount() > 0) {
            dataSet.next();
            return dataSet.getInt(MonitorConsts.COL_TOTALNUM);
        }
        return 0;
    }

    /**
     * Passes the query to the statistics component, which is keyed by policy ID rather than by
     * method signature.
     */
    @Override
    public LinkedList<MonitorData> queryMonitorData(String policyID, long beginTimestamp, long endTimestamp) {
        return monitorDataStatistics.getTotalMonitorData(policyID, beginTimestamp, endTimestamp);
    }

    @Override
    public LinkedList<MonitorData> queryMonitorData(String policyID) {
        return monitorDataStatistics.getTotalMonitorData(policyID);
    }

}
