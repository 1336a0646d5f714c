package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.InterfaceLogInfo;
import com.huawei.bme.commons.om.log.cbb.LogEnabled;

/**
 * 通过此接口记录接口的信息，为维护提供帮助。
 */

public interface InterfaceLog extends LogEnabled{
    /**
     * 记录日志
     * 
     * @param level 日志级别
     * @param interfaceInfo 日志记录内容
     */
    public void logInterface(int level, InterfaceLogInfo interfaceInfo);

    /**
     * debug级别日志。
     * 
     * @param interfaceInfo 日志记录内容
     */
    public void debug(InterfaceLogInfo interfaceInfo);

    /**
     * info级别日志。
     * 
     * @param interfaceInfo 日志记录内容
     */
    public void info(InterfaceLogInfo interfaceInfo);

    /**
     * notice级别日志。
     * 
     * @param interfaceInfo 日志记录内容
     */
    public void notice(InterfaceLogInfo interfaceInfo);

    /**
     * warn级别日志。
     * 
     * @param interfaceInfo 日志记录内容
     */
    public void warn(InterfaceLogInfo interfaceInfo);

    /**
     * error级别日志。
     * 
     * @param interfaceInfo 日志记录内容
     */
    public void error(InterfaceLogInfo interfaceInfo);
    
    /**
     * critical级别日志。
     * 
     * @param interfaceInfo 日志记录内容
     */
    public void critical(InterfaceLogInfo interfaceInfo);
    
    /**
     * alert级别日志。
     * 
     * @param interfaceInfo 日志记录内容
     */
    public void alert(InterfaceLogInfo interfaceInfo);
    
    /**
     * emergency级别日志。
     * 
     * @param interfaceInfo 日志记录内容
     */
    public void emergency(InterfaceLogInfo interfaceInfo);
    /**
     * Emergency is level 0 on the setLevel scale below, the same value as LogLevel.EMERGENCY.
     */
    public boolean isEmergencyEnabled();

    /**
     * Alert is level 1 on that scale, matching LogLevel.ALERT.
     */
    public boolean isAlertEnabled();

    /**
     * Critical is level 2, matching LogLevel.CRITICAL.
     */
    public boolean isCriticalEnabled();

    /**
     * Warn is level 4. Error (3) sits below it on the scale, so warn is the less severe of the
     * two.
     */
    public boolean isWarnEnabled();

    /**
     * Notice is level 5, between warn (4) and info (6).
     */
    public boolean isNoticeEnabled();

    /**
     * 设置Log的级别。低于此级别的日志都会被输出。 级别如下：<BR>
     * <li>Emergency: 0</li><BR>
     * <li>Alert: 1</li><BR>
     * <li>Critical: 2</li><BR>
     * <li>error: 3</li><BR>
     * <li>warn: 4</li><BR>
     * <li>Notice: 5</li><BR>
     * <li>info: 6</li><BR>
     * <li>debug: 7</li><BR>
     * 
     * @param level level
     */
    public void setLevel(int level);

    /**
     * 取得日志等级
     * 
     * @return int
     */
    public int getLevel();

    /**
     * 设置appender
     * 
     * @param bmeAppender appender
     */
    public void setAppender(BMEAppender bmeAppender);

}
