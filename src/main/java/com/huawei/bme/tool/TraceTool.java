/*
 * Command-line client that sends one trace-log control request to a remote TraceLogMBean, reached
 * through SimpleHttpInvoker, and prints the string it returns. args[0] is an operation code from 1
 * to 8, args[1] the service URL, and later arguments hold that operation's parameters.
 */
package com.huawei.bme.tool;

import com.huawei.bme.commons.util.trace.TraceLogMBean;
import com.huawei.bme.remoting.SimpleHttpInvoker;

/**
 * 追踪日志控制台输出类
 */
public class TraceTool
{
	private static final String ETRACE_BEAN_ID = "traceLog";

	private static final int OPERATION_INDEX = 0;
	private static final int URL_INDEX = 1;
	//增加追踪条件
	private static final int TASK_CONDITION_INDEX = 2;
	//增加追踪时间
	private static final int TASK_DURATION_INDEX = 3;
	//删除追踪
	private static final int TASK_ID_INDEX = 2;
	//设置日志级别
	private static final int LOG_LEVEL_INDEX = 2;
	//是否记录本地线程信息
	private static final int IS_RECORD_LOCAL_INFO_INDEX = 2;
    //设置日志行分割符
    private static final int LOG_ROW_SEP_INDEX = 2;

	private static final int OPRATION_ADD_TASK = 1;
	private static final int OPRATION_DELETE_TASK = 2;
	private static final int OPRATION_QUERY_TASK = 3;
	private static final int OPRATION_SET_LOG_LEVEL = 4;
	private static final int OPRATION_QUERY_LOG_LEVEL = 5;
	private static final int OPRATION_IS_RECORD_LOCAL_INFO = 6;
	private static final int OPRATION_SET_RECORD_LOCAL_INFO = 7;
    private static final int OPRATION_SET_LOG_ROW_SEP = 8;

	private static TraceLogMBean getTraceLogBean(String url)
	{
		return (TraceLogMBean) SimpleHttpInvoker.getRemoteService(ETRACE_BEAN_ID, url, TraceLogMBean.class);
	}

	public static void main(String[] args)
	{
		// Printed as is when there are no arguments or the operation code matches no case.
		String retValue = "Please input parameters.";
		if (null != args && 0 != args.length)
		{

			// The URL is read before the code is parsed, so one argument throws
			// ArrayIndexOutOfBoundsException, and a non-numeric code makes Integer.valueOf throw
			// NumberFormatException.
			TraceLogMBean traceLog = getTraceLogBean(args[URL_INDEX]);
			int operation = Integer.valueOf(args[OPERATION_INDEX]);

			switch (operation)
			{
			case OPRATION_ADD_TASK:	
				// Needs four arguments: code 1, URL, condition and duration.
				retValue = traceLog.addTask(args[TASK_CONDITION_INDEX],args[TASK_DURATION_INDEX]);
				break;
			case OPRATION_DELETE_TASK:
				retValue = traceLog.delTask(args[TASK_ID_INDEX]);
				break;
			case OPRATION_QUERY_TASK:
				retValue = traceLog.queryTasks();
				break;
			case OPRATION_SET_LOG_LEVEL:
				retValue = traceLog.setLogLevel(args[LOG_LEVEL_INDEX]);
				break;
			case OPRATION_QUERY_LOG_LEVEL:
				retValue = traceLog.queryLogLevel();
				break;
			case OPRATION_IS_RECORD_LOCAL_INFO:
				retValue = traceLog.isRecordLocalInfo();
				break;
			case OPRATION_SET_RECORD_LOCAL_INFO:
				// Code 7 calls the one-argument overload with args[2]; code 6 calls the
				// no-argument form.
				retValue = traceLog.isRecordLocalInfo(args[IS_RECORD_LOCAL_INFO_INDEX]);
				break;
            case OPRATION_SET_LOG_ROW_SEP:
                retValue = traceLog.setLogRowSep(args[LOG_ROW_SEP_INDEX]);
                break;
			// An unknown code such as 9 leaves the default message, which is then printed.
			default:
				break;
			}
		}
		//执行控制台输出
		System.out.println(retValue);  
	}

}
