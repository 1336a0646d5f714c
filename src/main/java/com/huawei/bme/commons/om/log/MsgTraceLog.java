package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.LogEnabled;

/**
 * 消息追踪日志<br>
 * 定义了消息追踪记录的接口方法:<br>
 * <ul>
 * <li>debug() : 输出调试信息,参数为流水号、操作名称、调用点、调用接口、日志内容</li>
 * <li>info() : 输出提示信息,参数为流水号、操作名称、调用点、调用接口、日志内容</li>
 * <li>error() : 输出错误信息,参数为流水号、操作名称、调用点、调用接口、日志内容</li>
 * <li>debug() : 输出调试信息,参数为流水号、操作名称、调用点、调用接口、日志内容、异常信息</li>
 * <li>info() : 输出提示信息,参数为流水号、操作名称、调用点、调用接口、日志内容、异常信息</li>
 * <li>error() : 输出错误信息,参数为流水号、操作名称、调用点、调用接口、日志内容、异常信息</li>
 * </ul>
 * 
 */
public interface MsgTraceLog extends LogEnabled {
    /**
     * 记录Debug 日志
     * 
     * @param serialsId 流水号
     * @param msgType 操作名称
     * @param operID 操作员或调用用户信息
     * @param clientIP 客户端IP地址
     * @param msg 日志消息
     */
    public void debug(String serialsId, int msgType, String operID, String clientIP, String msg);

    /**
     * 记录Debug错误日志
     * 
     * @param serialsId 流水号
     * @param msgType 操作名称
     * @param operID 操作员或调用用户信息
     * @param clientIP 客户端IP地址
     * @param msg 日志消息
     * @param e 异常
     */
    public void debug(String serialsId, int msgType, String operID, String clientIP, String msg, Throwable e);

    /**
     * 记录Info 日志
     * 
     * @param serialsId 流水号
     * @param msgType 操作名称
     * @param operID 操作员或调用用户信息
     * @param clientIP 客户端IP地址
     * @param msg 日志消息
     */
    public void info(String serialsId, int msgType, String operID, String clientIP, String msg);

    /**
     * 记录Info错误日志
     * 
     * @param serialsId 流水号
     * @param msgType 操作名称
     * @param operID 操作员或调用用户信息
     * @param clientIP 客户端IP地址
     * @param msg 日志消息
     * @param e 异常
     */
    public void info(String serialsId, int msgType, String operID, String clientIP, String msg, Throwable e);

    /**
     * 记录Error 日志
     * 
     * @param serialsId 流水号
     * @param msgType 操作名称
     * @param operID 操作员或调用用户信息
     * @param clientIP 客户端IP地址
     * @param msg 日志消息
     */
    public void error(String serialsId, int msgType, String operID, String clientIP, String msg);

    /**
     * 记录Error错误日志
     * 
     * @param serialsId 流水号
     * @param msgType 操作名称
     * @param operID 操作员或调用用户信息
     * @param clientIP 客户端IP地址
     * @param msg 日志消息
     * @param e 异常
     */
    public void error(String serialsId, int msgType, String operID, String clientIP, String msg, Throwable e);

    /**
     * 设置Appender
     * 
     * @param appender log记录appender
     */
    public void setAppender(BMEAppender appender);

}
