/*
 * Holds one module's logging settings: a report flag, an on/off switch for each of four logs
 * (operation, runtime, user maintenance, security) and a level for each. Every value is a plain
 * mutable field read and written through getters and setters, with no validation or
 * synchronization.
 */
package com.huawei.bme.commons.om.log.cbb;

public class ControlParam {
    /** 是否上报，false-代表不上报，true-上报 */
    private boolean isReport = false;
    
    /** 模块名 */
    private String  moduleName = null;

    /** 是否记录操作日志 */
    private boolean isOperationLogged = false;
    
    /** 是否记录运行日志 */
    private boolean isRuntimeLogged = false;
    
    /** 是否记录使用维护日志 */
    private boolean isUserLogged = false;

    /** 是否记录安全日志 */
    private boolean isSecurityLogged = false;
    
    /** 操作日志的级别 */
    private LogLevel operationLevel = LogLevel.ERROR;
    
    /** 运行日志的登记 */
    private LogLevel runtimeLevel = LogLevel.WARNING;
    
    /** 使用维护日志的登记 */
    private LogLevel userLevel = LogLevel.ERROR;
    
    /** 安全日志的登记 */
    private LogLevel securityLevel = LogLevel.ERROR;
    
    /**
     * A null name returns early, leaving moduleName at its null default; with no setter, the name
     * is fixed once constructed.
     */
    public ControlParam(String moduleName) {
        if (null == moduleName)
            return;
        this.moduleName = moduleName;
    }
    
    public boolean isReport() {
        return this.isReport;
    }
    
    /**
     * Reporting stays off until this is called with true.
     */
    public void setReport(boolean flag) {
        this.isReport = flag;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Every log switch starts false, so no log is marked as recorded until its setter is called.
     */
    public boolean isOperationLogged() {
        return isOperationLogged;
    }

    public void setOperationLogged(boolean flag) {
        isOperationLogged = flag;
    }

    public boolean isRuntimeLogged() {
        return isRuntimeLogged;
    }

    public void setRuntimeLogged(boolean flag) {
        isRuntimeLogged = flag;
    }

    public boolean isSecurityLogged() {
        return isSecurityLogged;
    }

    public void setSecurityLogged(boolean flag) {
        isSecurityLogged = flag;
    }

    public boolean isUserLogged() {
        return isUserLogged;
    }

    public void setUserLogged(boolean flag) {
        isUserLogged = flag;
    }

    public LogLevel getOperationLevel() {
        return operationLevel;
    }

    /**
     * Stores the level as given, null included. The level and the operation switch are separate
     * fields, so setting one leaves the other unchanged.
     */
    public void setOperationLevel(LogLevel operationLevel) {
        this.operationLevel = operationLevel;
    }

    public LogLevel getRuntimeLevel() {
        return runtimeLevel;
    }

    /**
     * Runtime is the only level that starts at WARNING; the other three start at ERROR.
     */
    public void setRuntimeLevel(LogLevel runtimeLevel) {
        this.runtimeLevel = runtimeLevel;
    }

    public LogLevel getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(LogLevel securityLevel) {
        this.securityLevel = securityLevel;
    }

    public LogLevel getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(LogLevel userLevel) {
        this.userLevel = userLevel;
    }

   
}
