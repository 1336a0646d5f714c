package com.huawei.bme.commons.util.trace;

import java.io.File;

import org.apache.commons.lang.SystemUtils;

/**
 * Trace constants
 *
 */
public interface TraceConstants 
{
	//日志类的跟踪任务类型
	static final int LOG_TASK_TYPE = 0;
	
	//消息类的跟踪任务类型，即跟踪ID或者会话ID放在消息中
	static final int MSG_TASK_TYPE = 1;
	
	//默认的字符串缓冲大小
	static final int DEFAULT_STRING_BUF_SIZE = 100;
	
	//换行符
	static final String LINE_SEPARATOR=SystemUtils.LINE_SEPARATOR;
	//分割符
	static final String FILE_SEPARATOR = File.separator;
	//最大的日志任务数
	static final int MAX_LOG_TASK_NUM = 5;
	//删除所有的跟踪任务
	static final String DELETE_ALL_TASKS = "all";
	//错误信息前缀
	static final String FAILED_PREFIX = "1|";
	//成功消息前缀
	static final String SUCCESS_PREFIX = "0|";
	//默认的跟踪时间,unit:min
	static final int DEFAULT_TRACE_DURATION = 120;
	
	//跟踪条件错误
	static final String TRACE_CONDITION_IS_NULL = "The format of the trace task condition is wrong or the task condition is null.";
	//跟踪条件是空
	static final String TRACE_CONDITION_CANNOT_BE_NULL = "The condition of trace task can't be null.";
	//cpu资源超负荷
	static final String TRACE_OVERLOAD = "CPU or RAM is overload.";
	//任务ID不能为空
	static final String TASK_ID_CANNOT_BE_NULL = "The task id can't be null.";
	//跟踪任务列表为空
	static final String EMPTY_TASK_LIST = "List of trace tasks is empty.";
	//跟踪时长格式错误
	static final String TRACE_DURATION_FORMAT_ERROR = "The format of the trace duration must be integer and more than 0.";
	//跟踪时长的单位错误
	static final String TRACE_TIMEUNIT_FORMAT_ERROR = "The format of the trace duration unit must be integer and more than 0.";
	
	//添加任务成功
	static final long ADD_TASK_SUCCESS = 405421100;
	//添加任务失败
	static final long ADD_TASK_FAILED = 405421101;
	//移除任务成功
	static final long DEL_TASK_SUCCESS = 405421102;
	//移除任务失败
	static final long DEL_TASK_FAILED = 405421103;
	
	//操作成功
    static final String OPERATION_RESULT_SUCCESS = "BME.CONSOLE.COM.OPERATION.SUCCESS";
    
    //操作失败
    static final String OPERATION_RESULT_FAILED = "BME.CONSOLE.COM.OPERATION.FAILED";	
	
    //Appender name for tracing
    static final String TRACE_APPENDER = "LOG_TRACE";
    
    // Appender name for flume trace
    static final String TRACE_FLUME_APPENDER = "LOG_TRACE_FLUME";
    
    //Logger name for tracing
    static final String TRACE_LOGGER = "LogTrace";
    
    //默认的日志备份个数
    static final int DEFAULT_MAX_BACKUP_INDEX = 10;
    
    //默认的日志文件大小
    static final long DEFAULT_FILE_SIZE = 10 * 1024 * 1024;
    
    //默认的BufferSize
    static final int DEFAULT_BUFFER_SIZE = 8 * 1024;
    
    //分钟与毫秒的换算单位
    static final long MINITE_UNIT = 1000 * 60;    
    
    //秒与毫秒的换算单位
    static final long SECOND_UNIT = 1000;
}
