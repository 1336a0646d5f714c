/*
 * Represents one trace task, which gets its own log4j logger and, in file mode, its own rolling
 * file. When the class first loads, it reads the settings of the LOG_TRACE appender on the
 * LogTrace logger: size, backup count, buffering, layout, and the file path split into directory,
 * name and extension. If that appender is missing but the flume appender exists, it switches on
 * flume mode instead. Each constructor stores the task data, computes the finish time from the
 * creation time and the duration, and then calls initTaskInfo. In file mode, initTaskInfo attaches
 * a new appender to a child logger named after the task ID.
 */
package com.huawei.bme.commons.util.trace;

import com.huawei.bme.commons.log4j.BMEPatternLayout;
import com.huawei.bme.commons.util.BMERollingFileAppender;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.FastDateFormat;
import org.apache.log4j.Appender;
import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

/** 
 * 跟踪任务信息，一个任务对应一个tag，一个TaskInfo对象，一个日志记录器的实例，和本模块对应的一个Appender实例
 */
public class TaskInfo implements TraceConstants{
	//second
	public static final int SECOND_TYPE = 1;
	
	//minute
	public static final int MINUTE_TYPE = 2;
	
	//hour
	public static final int HOUR_TYPE = 3;
	
	//默认的跟踪日志文件路径
    private static String traceFilePath = "";
    //默认的跟踪日志文件名
    private static String traceFileName = "logTrace";
    //默认的跟踪日志文件扩展名
    private static String fileExtName = ".log";
    //默认的日志滚动个数
    public static int maxBackupIndex = DEFAULT_MAX_BACKUP_INDEX;
    //默认的单个日志文件大小
    private static long fileSize = DEFAULT_FILE_SIZE;
    
    //默认的BufferedIO
    private static boolean bufferedIO = true;
    //默认的是否追加
    private static boolean isAppend = true;
    //默认的BufferSize
    public static int bufferSize = DEFAULT_BUFFER_SIZE;
    //默认的layout
    private static Layout layout = new SimpleLayout();
    
    //日期格式化类
    private static FastDateFormat dateFormatter = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");
    
    //跟踪任务ID号
	private String taskID = null;
	//跟踪条件
	private Map<String, String> taskCondition = null;
	//跟踪日志
	private Logger logger;
	//此任务对应的Appender
	private BMERollingFileAppender append = new BMERollingFileAppender();
	//创建时间
	private Date createDate = new Date();
	//跟踪持续时间,unit:min,默认2个小时
	private int lastPeriod = 120;
    //跟踪持续时间单位
	private int timeUnit = MINUTE_TYPE;
	//跟踪结束时间,unit:ms
	private long finishedTime = -1;
	
	/**
	 * Set only through setPackageName and read only by getPackageName and toString.
	 */
	private String packageName = null;
	/*******************************************************************
	 * 静态初始化跟踪的上下文，主要是默认的跟踪文件路径，文件名，文件扩展名，文件大小，文件备份数
	 *******************************************************************/
	static
	{
		//读取log4j配置文件中跟踪记录器实例对应的配置参数
		Logger logger = Logger.getLogger(TRACE_LOGGER);
		// Any failure while reading the appender leaves the defaults already assigned in the field
		// initialisers, or only some fields overwritten if it fails partway through.
		try
		{
			BMERollingFileAppender appender = null;
			// Settings are copied only when LOG_TRACE is a BMERollingFileAppender. An appender of
			// another type under that name leaves every default in place and does not lead to the
			// flume check.
			Appender logAppender = logger.getAppender(TRACE_APPENDER);
			if (logAppender != null)
			{
				if (logAppender instanceof BMERollingFileAppender)
				{
					appender = (BMERollingFileAppender)logAppender;
					
					//跟踪日志备份数
				    maxBackupIndex = appender.getMaxBackupIndex();
				    
				    //单个跟踪日志文件大小
				    fileSize = appender.getMaximumFileSize();
				    
				    //BufferedIO
				    bufferedIO = appender.getBufferedIO();
				    
				    //BufferSize
				    bufferSize = appender.getBufferSize();
				    
				    //IsAppend
				    isAppend = appender.getAppend();
				    
				    //保存跟踪信息的日志格式
				    layout = appender.getLayout();
					
					File file = new File(appender.getFile());
					
					//跟踪日志的存放路径，包含文件名，文件全路径
					traceFilePath = file.getCanonicalPath();
					
					//截断跟踪日志的存放路径
					int fileNamePos = traceFilePath.lastIndexOf(FILE_SEPARATOR);
					// The directory is the canonical path cut at its last separator, so
					// /opt/log/trace.log becomes /opt/log.
					traceFilePath = traceFilePath.substring(0, fileNamePos);
					
					String tmp = file.getName();
					int extNameIndex = tmp.lastIndexOf('.');
					// The test is > 0, not >= 0, so a name such as ".log" is kept whole as the
					// file name with an empty extension, while trace.log splits into "trace" and
					// ".log".
					if (extNameIndex > 0)
					{
						//跟踪日志的名称
						traceFileName = tmp.substring(0, extNameIndex);
						//跟踪日志的后缀名
						fileExtName = tmp.substring(extNameIndex, tmp.length());						
					}
					else
					{
						//跟踪日志的名称
						traceFileName = tmp;
						//跟踪日志的后缀名
						fileExtName = "";
					}
				}
			}
			else { // add for support flume appender
				// The flume appender is looked up only when LOG_TRACE is absent. Finding it makes
				// every later TaskInfo share the base logger.
				logAppender = logger.getAppender(TRACE_FLUME_APPENDER);
				if (null != logAppender) {
					bFlumeAppender = true;
				}
			}
		}
		catch(Exception e)
		{
			//do nothing, if exception happen, use default config
		}
		
	}
	/**************************************************************************
	 * 函数名 : TaskInfo
	 * 内容摘要 : 构造函数一，需要指定跟踪时长和跟踪的时间单位
	 * 输入参数 ： taskID,跟踪ID，即任务ID
	 *            traceDuration,跟踪持续时间
	 *            condition,跟踪条件
	 *            timeUnit,跟踪持续时间单位
	 * 输出参数 ： N/A
	 ***************************************************************************/
	public TaskInfo(String taskID, int traceDuration, Map<String, String> condition, int timeUnit){
		this.taskID = taskID;
		this.taskCondition = condition;
		this.lastPeriod = traceDuration;
		
		// Seconds is the starting unit, and it is kept for SECOND_TYPE and for any unknown code.
		// For example, HOUR_TYPE with a duration of 2 gives 2 × 3,600,000 = 7,200,000 ms.
		long unit = SECOND_UNIT;
		this.timeUnit = timeUnit;
		if (MINUTE_TYPE == timeUnit)
		{
			unit = MINITE_UNIT;
		}
		else if (HOUR_TYPE == timeUnit)
		{
			unit = MINITE_UNIT * 60;
		}
		
		// createDate is set by its field initialiser before the constructor body runs, so the
		// finish time counts from the moment the object was created.
		this.finishedTime = this.createDate.getTime()+ unit * traceDuration;
		// Called last because it needs taskID to be set.
		initTaskInfo();
	}
	
	/**************************************************************************
	 * 函数名 : TaskInfo
	 * 内容摘要 : 构造函数二，需要指定跟踪时长，时间单位默认采用分钟
	 * 输入参数 ： taskID,跟踪ID，即任务ID
	 *            traceDuration,跟踪持续时间
	 *            condition,跟踪条件
	 * 输出参数 ： N/A
	 ***************************************************************************/
	public TaskInfo(String taskID, int traceDuration, Map<String, String> condition){
		this.taskID = taskID;
		this.taskCondition = condition;
		this.lastPeriod = traceDuration;
		// The duration is always in minutes here, and timeUnit keeps its default of MINUTE_TYPE. A
		// duration of 120 gives 7,200,000 ms.
		this.finishedTime = this.createDate.getTime()+ MINITE_UNIT * traceDuration;
		initTaskInfo();
	}
	
	/**************************************************************************
	 * 函数名 : initTaskInfo
	 * 内容摘要 : 初始化任务信息
	 * 输入参数 ： N/A
	 * 输出参数 ： N/A
	 ***************************************************************************/
	private void initTaskInfo()
	{
		// add for support flume appender
		if (bFlumeAppender) {
			// In flume mode every task writes to the shared LogTrace logger, and no appender is
			// added for the task.
			logger = Logger.getLogger(TRACE_LOGGER);
		}
		else {
			logger = Logger.getLogger(TRACE_LOGGER + "." + taskID);
			// log4j returns the same logger for the same name. A second TaskInfo with the same ID
			// therefore finds an appender already present, skips setup, and leaves its own append
			// field unattached.
			if (!logger.getAllAppenders().hasMoreElements()) {
				// The path is built as directory + separator + name + "_task_" + ID + extension,
				// for example /opt/log/logTrace_task_42.log.
				StringBuffer file = new StringBuffer(DEFAULT_STRING_BUF_SIZE);
				file.append(traceFilePath);
				//文件路径
				file.append(FILE_SEPARATOR);
				//文件名
				file.append(traceFileName);
				if (taskID != null)
				{
					file.append("_task_");
					file.append(taskID);
				}            
				//文件扩展名
				file.append(fileExtName);
				
				// If the canonical parent of the built path is not the trace directory, for
				// example because the task ID holds separators or "..", setup stops. The logger
				// then has no appender.
				if (!isInTraceDir(file.toString()))
				{
					return;
				}
				
				append.setName(TRACE_APPENDER);
				try
				{
					// If the file cannot be opened, setup returns before the layout is set or the
					// appender is added.
					append.setFile(file.toString(), isAppend, bufferedIO, bufferSize);
				} catch (IOException e)
				{
					return;
				}
				
				// Each task gets its own layout object. A configured BMEPatternLayout is copied
				// using its pattern and time zone, and any other layout is replaced by
				// SimpleLayout.
				Layout selfLayout = new SimpleLayout();
				// 在规范的BME系统平台上，如果配置使用了规范的样式，则继续使用，否则恢复默认
				if(layout instanceof BMEPatternLayout)
				{
					BMEPatternLayout commonBMElayout = (BMEPatternLayout)layout;
					selfLayout = new BMEPatternLayout(commonBMElayout.getConversionPattern(), commonBMElayout.gettimeZoneID());
				}
				
				append.setLayout(selfLayout);
				append.setFile(file.toString());
				append.setMaximumFileSize(fileSize);
				append.setMaxBackupIndex(maxBackupIndex);
				
				// With additivity off, the task's records do not also reach the appenders of the
				// parent LogTrace logger.
				logger.setAdditivity(false);
				logger.addAppender(append);
			}   
        }
	}
	
	/**
	 * Compares canonical paths so that "." and ".." segments and links are resolved before the
	 * comparison. An IOException counts as being outside the directory.
	 */
	private static boolean isInTraceDir(String path)
	{
		try
		{
			// When the class loaded without finding a trace appender, traceFilePath is "", so both
			// sides are resolved from the bare separator.
			File dir = new File(traceFilePath + FILE_SEPARATOR).getCanonicalFile();
			File parent = new File(path).getCanonicalFile().getParentFile();
			return dir.equals(parent);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	/**************************************************************************
	 * 函数名 : TaskInfo
	 * 内容摘要 : 构造函数三，不需要指定跟踪时长，跟踪时长默认为DEFAULT_TRACE_DURATION
	 * 输入参数 ： taskID,跟踪ID，即任务ID
	 *            condition,跟踪条件
	 * 输出参数 ： N/A
	 ***************************************************************************/
	public TaskInfo(String taskID, Map<String, String> condition){
		// Uses DEFAULT_TRACE_DURATION of 120 minutes through the minutes-only constructor.
		this(taskID, DEFAULT_TRACE_DURATION, condition);
	}
	
	/**************************************************************************
	 * 函数名 : getTaskCondition
	 * 内容摘要 : 获取跟踪条件
	 * 输入参数 ： N/A
	 * 输出参数 ： 跟踪条件
	 ***************************************************************************/
	public Map<String, String> getTaskCondition(){
		return taskCondition;
	}

	/**************************************************************************
	 * 函数名 : getTaskID
	 * 内容摘要 : 获取跟踪ID
	 * 输入参数 ： N/A
	 * 输出参数 ： 跟踪ID
	 ***************************************************************************/
	public String getTaskID(){
		return taskID;
	}
	
	//Create time
	public Date getCreateTime() {
		// Returns a copy, so a caller changing the returned Date does not change the creation time
		// used here.
		return (Date) (null != this.createDate ? this.createDate.clone() : null);
	}
    
	//Set trace duration
    public void setTraceDuration(int traceDuration)
    {
    	// Changes only the value that toString reports. finishedTime keeps the value computed in
    	// the constructor.
    	lastPeriod = traceDuration;
    }
    
    //Get trace duration
    public int getTraceDuration()
    {
    	return lastPeriod;
    }
    
    public Logger getLogger()
    {
    	// Both branches of initTaskInfo assign the logger before any early return, so it is set.
    	// It may still have no appender if setup stopped early.
    	return logger;
    }
    
    public long getFinishedTime()
    {
    	return finishedTime;
    }
    
    public String toString()
    {
    	// A task without an ID or without conditions prints as Object.toString().
    	if (null == taskID || 0 == taskID.length() || null == taskCondition || 0 == taskCondition.size())
    	{
    		return super.toString();
    	}
    	
    	// The output looks like TaskID=7|CreateTime=<yyyy-MM-dd
    	// HH:mm:ss>|timeUnit=2|TraceDuration=120|{k=v}|PackageName=null.
    	StringBuffer sb = new StringBuffer(DEFAULT_STRING_BUF_SIZE);
    	
    	sb.append("TaskID=");
    	sb.append(taskID);
    	sb.append('|');
    	
    	sb.append("CreateTime=");
    	sb.append(dateFormatter.format(createDate));
    	sb.append('|');
    	
    	sb.append("timeUnit=");
    	sb.append(timeUnit);
    	sb.append('|');
    	
    	sb.append("TraceDuration=");
    	sb.append(lastPeriod);
    	sb.append('|');
    	
    	// The condition map is printed by its own toString, in braces.
    	sb.append(taskCondition);
    	sb.append('|');
    	
    	sb.append("PackageName=");
    	sb.append(packageName);
    	
    	return sb.toString();
    }
    
    public void setPackageName(String name) {
    	this.packageName = name;
    }
    
    public String getPackageName() {
    	return this.packageName;
    }
    
    /**
	 * 是否启用 FlumeApppender
	 */
	private static boolean bFlumeAppender;
	/**
	 * The flag is static and is set only during class initialisation, so it is the same for every
	 * task.
	 */
	public static boolean checkFlumeAppender() {
		return bFlumeAppender;
	}
}
