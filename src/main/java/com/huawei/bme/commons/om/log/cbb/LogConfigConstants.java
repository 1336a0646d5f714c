package com.huawei.bme.commons.om.log.cbb;

/**
 * 日志配置参数基本字符串项定义声明
 */
public interface LogConfigConstants
{
    /**
     * 日志配置名称
     */
    String LOG_CONFIG = "omLog";
    
    /**
     * 日志配置项
     */
    String LOG_INFO = "logInfo";
    
    /**
     * 日志配置项
     */
    String LOG_KEYWORD = "logKeyword";
    
    /**
     * 日志配置项
     */
    String LOG_SENSITIVITY = "logSecurity";

    /**
     * global名称
     */
    String GLOBAL = "Global";
    
    /**
     * 存储路径配置项
     */
    String STORE_PATH = ".StorePath";
    
    /**
     * 备份路径配置项
     */
    String BACKUP_PATH = ".BackupPath";
    
    /**
     * 日志大小配置项
     */
    String FILE_SIZE = ".FileSize";
    
    /**
     * 日志数目配置项
     */
    String FILE_NUM = ".FileNum";
    
    /**
     * 是否告警配置项
     */
    String IS_ALARM = ".IsSendAlarm";
    
    /**
     * 是否备份配置项
     */
    String IS_BACKUP = ".IsBackup";
    
    /**
     * 日志文件
     */
    String FILE_NAME = ".log";
    
    /**
     * 记录配置项
     */
    String IS_REPORT = ".IsReport";
 
    /**
     * 消息过滤开关
     */
    String MESSAGESWITCH = ".messageSwitch";
    
    /**
     * 消息最大长度
     */
    String MAXMESSAGESIZE = ".messageMaxSize";
	   
    /**
     * 本地Debug控制
     */
    String LOCAL_DEBUG = ".IsLocalDebugEnable";
    
    /**
     * 操作日志配置项
     */
    String OPERATION_LOG = ".OPERATION";
    
    /**
     * 运行日志配置项
     */
    String RUNTIME_LOG = ".RUNTIME";
    
    /**
     * 用户日志项
     */
    String USER_LOG = ".USER";
    
    /**
     * 安全日志项
     */
    String SECURITY_LOG = ".SECURITY";
    
    /**
     * 操作日志级别项
     */
    String OPERATION_LEVEL = ".OPERATIONLevel";
    
    /**
     * 运行日志级别项
     */
    String RUNTIME_LEVEL = ".RUNTIMELevel";
    
    /**
     * 用户日志级别项
     */
    String USER_LEVEL = ".USERLevel";
    
    /**
     * 安全日志级别项
     */
    String SECURITY_LEVEL = ".SECURITYLevel";
       
    /**
     * 紧急
     */
    int EMERGENCY = 0;
    
    /**
     * 需要立即采取行动
     */
    int ALERT = 1;
    
    /**
     * 关键性信息
     */
    int CRITICAL = 2;
    
    /**
     * 错误性信息
     */
    int ERROR = 3;
    
    /**
     * 警告信息
     */
    int WARN = 4;
    
    /**
     * 普通通知信息
     */
    int NOTICE = 5;
    
    /**
     * 提示性信息
     */
    int INFO = 6;
    
    /**
     * 调试信息
     */
    int DEBUG = 7;
}
