package com.huawei.bme.commons.om.log;

/**
 * 常用日志级别 此文档主要功能描述LOG的级别,一般包括8个级别:<br>
 * <li>EMERGENCY -- 紧急级别</li><br>
 * <li>ALERT -- 警告级别</li><br>
 * <li>CRITICAL -- 危急级别</li><br>
 * <li>ERROR -- 错误级别</li><br>
 * <li>WARNING -- 警告级别</li><br>
 * <li>NOTICE -- 通知级别</li><br>
 * <li>INFO -- 信息级别</li><br>
 * <li>DEBUG -- 调试级别</li><br>
 */
public interface LogLevel {

    /**
     * 系统完全不能使用
     */
    public static final int EMERGENCY = 0;

    /**
     * 系统部分功能不能使用或当前状态有潜在的问题
     */
    public static final int ALERT = 1;

    /**
     * 系统出现重大错误或重大风险，如死机或主备切换
     */
    public static final int CRITICAL = 2;

    /**
     * 系统发生了错误
     */
    public static final int ERROR = 3;

    /**
     * 系统发生的错误不影响系统正常工作
     */
    public static final int WARNING = 4;

    /**
     * 重要事件
     */
    public static final int NOTICE = 5;

    /**
     * 一般的消息，但有用
     */
    public static final int INFO = 6;

    /**
     * 调试信息
     */
    public static final int DEBUG = 7;

    /**
     * 无效级别
     */
    public static final int INVALIDLEVEL = 8;

}
