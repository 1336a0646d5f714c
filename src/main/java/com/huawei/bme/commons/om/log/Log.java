package com.huawei.bme.commons.om.log;

/**
 * 定义日志规范接口
 * 
 */
public interface Log {

    /**
     * 取得操作日志
     * 
     * @return OperationLog
     */
    public OperationLog operationLog();

    /**
     * 取得运行日志
     * 
     * @return RuntimeLog
     */
    public RuntimeLog runtimeLog();

    /**
     * 取得安全日志
     * 
     * @return SecurityLog
     */
    public SecurityLog securityLog();

    /**
     * 取得用户日志
     * 
     * @return UserLog
     */
    public UserLog userLog();

    /**
     * 取得调试日志
     * 
     * @return DebugLog
     */
    public DebugLog debugLog();

    /**
     * 取得状态日志
     * 
     * @return StateLog
     */
    public StateLog stateLog();

    /**
     * 取得消息追踪日志
     * 
     * @return MsgTraceLog
     */
    public MsgTraceLog msgTraceLog();

    /**
     * 获取接口日志
     * 
     * @return InterfaceLog
     */
    public InterfaceLog interfaceLog();
}
