/*
 * Declares one object that raises alarms and writes runtime, operation, security and user log
 * records, each record being an event code, a timestamp and a two-dimensional string table, with
 * optional operation type, throwable and needLimit flag. OmProxyUtil creates each instance and
 * calls setAlarmFactory and then setLogFactory on it, with either a class or a model name, before
 * it hands the instance out. The getters return typed log objects, including StateLog, for callers
 * that want a log channel directly.
 */
package com.huawei.bme.commons.util.proxy;

import com.huawei.bme.commons.util.proxy.alarm.AlarmInfo;
import com.huawei.bme.commons.util.proxy.log.OperationLog;
import com.huawei.bme.commons.util.proxy.log.RuntimeLog;
import com.huawei.bme.commons.util.proxy.log.SecurityLog;
import com.huawei.bme.commons.util.proxy.log.StateLog;
import com.huawei.bme.commons.util.proxy.log.UserLog;

public interface OmProxy {

    /**
     * The Class and String overloads form pairs: OmProxyUtil.getOmProxy(Class) uses only the Class
     * forms and getOmProxy(String) uses only the String forms.
     */
    void setAlarmFactory(Class classType);

    void setAlarmFactory(String model);

    void sendAlarm(AlarmInfo info);

    void setLogFactory(Class classType);

    void setLogFactory(String model);

    /**
     * The shorter logRuntime, logOperation, logSecurity and logUser overloads leave out the
     * needLimit flag and the throwable that the longest form of each takes.
     */
    void logRuntime(int eventCode, long logTime, String[][] contents);

    void logRuntime(int eventCode, long logTime, String[][] contents,
            boolean needLimit);

    void logRuntime(int eventCode, long logTime, String[][] contents,
            Throwable t, boolean needLimit);

    void logOperation(int eventCode, long logTime, String operationType,
            String[][] contents);

    void logOperation(int eventCode, long logTime, String operationType,
            String[][] contents, boolean needLimit);

    void logOperation(int eventCode, long logTime, String operationType,
            String[][] contents, Throwable t, boolean needLimit);

    void logSecurity(int eventCode, long logTime, String operationType,
            String[][] contents);

    void logSecurity(int eventCode, long logTime, String operationType,
            String[][] contents, boolean needLimit);

    void logSecurity(int eventCode, long logTime, String operationType,
            String[][] contents, Throwable t, boolean needLimit);

    void logUser(int eventCode, long logTime, String operationType,
            String[][] contents);

    void logUser(int eventCode, long logTime, String operationType,
            String[][] contents, boolean needLimit);

    void logUser(int eventCode, long logTime, String operationType,
            String[][] contents, Throwable t, boolean needLimit);

    OperationLog getOperationLog();

    RuntimeLog getRuntimeLog();

    SecurityLog getSecurityLog();

    UserLog getUserLog();
    
    StateLog getStateLog();
}
