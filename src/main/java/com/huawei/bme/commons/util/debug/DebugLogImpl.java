/*
 * Sends each log call down two independent paths and fills log4j MDC keys before each write so a
 * pattern layout can print them. The normal path writes to a logger named after the class or
 * module; it needs both the global debug switch and that logger's level. The tracing path runs
 * when the current trace info holds task IDs and the package filter passes; it writes to each
 * traced task's own logger. Every convenience overload funnels into the four-argument form for its
 * level, passing null for whatever the caller omitted. The module name put in the output is
 * derived once, in the constructor.
 */
package com.huawei.bme.commons.util.debug;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.log4j.BMEPatternLayout;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.trace.TaskInfo;
import com.huawei.bme.commons.util.trace.TraceInfo;
import com.huawei.bme.commons.util.trace.TraceLog;
import com.huawei.bme.commons.util.trace.TraceMgr;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang.time.FastDateFormat;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

/**
 * debuglog 代码简化实现
 * 
 */
public class DebugLogImpl implements DebugLogPTrace
{
    /**
     * FastDateFormat is thread-safe, so this one static instance can serve getAccurateDateTime
     * from any thread without locking.
     */
    private static final FastDateFormat DEFAULT_ACCURATE_DATETIME_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss.SSS");

    // 追踪消息，用于获取tracelinkID和序列号
    static ITraceMessage message;

    // 此属性指向本类 内的通用logger
    private Logger logger = null;

    // 记录所请求的模块名或类名
    private String className = null;

    // 指示className是否是模块名
    private boolean isModule = true;

    // 统一先转换成大写的类名或模块名
    private String moduleName = null;

    // 用于获取debuglog开关状态的类
    private static final IDebugLogSwitch debugLogSwitchClass = DebugLogSwichFactory.getSwitchClass();

    // 取得当前操作系统的分行符
    private static final String nextLine = System.getProperty("line.separator");

    /**
     * 构造函数，传入的name为模块名， 如:"com.huawei.logtest.moduletest1","com.huawei.dmatrix.osmodule"
     * 默认选取第3层路径名作为moduleName，dmatrix或soa包则选取第4层，如:logtest 和osmodule
     * 
     * @param moduleName
     */
    public DebugLogImpl(String moduleName)
    {
        // A null name leaves every field at its default, so this instance has no logger and no
        // module name.
        if (moduleName == null)
        {
            return;
        }
        this.className = moduleName;
        this.isModule = true;
        this.logger = Logger.getLogger(moduleName);
        // Example: "com.huawei.logtest.moduletest1", with no module range configured, splits into
        // four segments; segment index 2 is "logtest", stored as "LOGTEST".
        this.moduleName = class2ModuleName(moduleName).toUpperCase(Locale.getDefault());
    }

    /**
     * 构造函数，传入的clazz为类， 使用第3层路径名作为moduleName，如:logtest模块为com.huawei. logtest.ExampleMain为类，
     * 记录logtest作为moduleName
     * 
     * @param clazz
     */
    public DebugLogImpl(Class clazz)
    {
        if (clazz == null)
        {
            return;
        }
        // Unlike the name constructor, this one marks the instance as class-based, which changes
        // how LocationInfo reads the caller's location.
        this.isModule = false;
        this.className = clazz.getName();
        this.logger = Logger.getLogger(this.className);
        this.moduleName = class2ModuleName(clazz.getName()).toUpperCase(Locale.getDefault());
    }

    // ##############################
    // //公共接口实现
    // ##############################

    // debug*

    /**
     * 打印debug级别信息
     */
    @Override
    public void debug(String message)
    {
        // The debug overloads all end in the four-argument form, where a null packageName means no
        // package filtering of the trace output.
        this.debug(message, (String[][])null, null, null);
    }

    @Override
    public void debug(String message, String[][] appInfo)
    {
        this.debug(message, appInfo, null, null);
    }

    @Override
    public void debug(String message, Throwable e)
    {
        this.debug(message, (String[][])null, e, null);
    }

    @Override
    public void debug(String message, String[][] appInfo, Throwable e)
    {
        this.debug(message, appInfo, e, null);
    }

    // error*
    @Override
    public void error(String message)
    {
        this.error(message, (String[][])null, null, null);
    }

    @Override
    public void error(String message, String[][] appInfo)
    {
        this.error(message, appInfo, null, null);
    }

    @Override
    public void error(String message, Throwable e)
    {
        this.error(message, (String[][])null, e, null);
    }

    @Override
    public void error(String message, String[][] appInfo, Throwable e)
    {
        this.error(message, appInfo, e, null);
    }

    // info*
    @Override
    public void info(String message)
    {
        this.info(message, (String[][])null, null, null);
    }

    @Override
    public void info(String message, String[][] appInfo)
    {
        this.info(message, appInfo, null, null);
    }

    @Override
    public void info(String message, Throwable e)
    {
        this.info(message, (String[][])null, e, null);
    }

    @Override
    public void info(String message, String[][] appInfo, Throwable e)
    {
        this.info(message, appInfo, e, null);
    }

    // warn*
    @Override
    public void warn(String message)
    {
        this.warn(message, (String[][])null, null, null);
    }

    @Override
    public void warn(String message, String[][] appInfo)
    {
        this.warn(message, appInfo, null, null);
    }

    @Override
    public void warn(String message, Throwable e)
    {
        this.warn(message, (String[][])null, e, null);
    }

    @Override
    public void warn(String message, String[][] appInfo, Throwable e)
    {
        this.warn(message, appInfo, e, null);
    }

    // fatal*
    @Override
    public void fatal(String message)
    {
        this.fatal(message, (String[][])null, null, null);
    }

    @Override
    public void fatal(String message, String[][] appInfo)
    {
        this.fatal(message, appInfo, null, null);
    }

    @Override
    public void fatal(String message, Throwable e)
    {
        this.fatal(message, (String[][])null, e, null);
    }

    @Override
    public void fatal(String message, String[][] appInfo, Throwable e)
    {
        this.fatal(message, appInfo, e, null);
    }

    // trace*
    /**
     * 打印trace级别信息
     */
    @Override
    public void trace(String message)
    {
        this.trace(message, (String[][])null, null, null);
    }

    @Override
    public void trace(String message, String[][] appInfo)
    {
        this.trace(message, appInfo, null, null);
    }

    @Override
    public void trace(String message, Throwable e)
    {
        this.trace(message, (String[][])null, e, null);
    }

    @Override
    public void trace(String message, String[][] appInfo, Throwable e)
    {
        this.trace(message, appInfo, e, null);
    }

    // trace*
    /**
     * 打印trace级别信息，按包名过滤追踪输出
     */
    @Override
    public void trace(String message, String packageName)
    {
        this.trace(message, (String[][])null, null, packageName);
    }

    @Override
    public void trace(String message, String[][] appInfo, String packageName)
    {
        this.trace(message, appInfo, null, packageName);
    }

    @Override
    public void trace(String message, Throwable e, String packageName)
    {
        this.trace(message, (String[][])null, e, packageName);
    }

    @Override
    public void trace(String message, String[][] appInfo, Throwable e, String packageName)
    {
        // Normal output at TRACE needs the global switch and TRACE enabled on this instance's
        // logger.
        if (innerTraceEnable())
        {
            this.doLog(message, e, Level.TRACE, appInfo);
        }
        // Checked independently of the normal path, so one message can reach both the class logger
        // and every traced task's logger.
        if (isTraceEnable() && isPackageEnable(packageName))
        {
            this.tracelog(message, e, Level.TRACE, appInfo);
        }
    }

    /**
     * 是否允许打印debug和trace日志 建议在比较耗资源的拼装字符串之前 先调用此方法以避免浪费资源
     * 
     * @return
     */
    @Override
    public boolean isDebugEnable()
    {
        // Returns true whenever tracing is active, even if the class logger is off, because
        // tracelog may still write. The package filter is not checked here, so true does not
        // promise output.
        return this.innerDebugEnable() || isTraceEnable();
    }

    @Override
    public boolean isErrorEnable()
    {
        return this.innerErrorEnable() || isTraceEnable();
    }

    @Override
    public boolean isWarnEnable()
    {
        return this.innerWarnEnable() || isTraceEnable();
    }

    @Override
    public boolean isFatalEnable()
    {
        return this.innerFatalEnable() || isTraceEnable();
    }

    @Override
    public boolean isInfoEnable()
    {
        return this.innerInfoEnable() || isTraceEnable();
    }

    /**
     * 是否允许打印trace级别日志或追踪日志 建议在比较耗资源的拼装字符串之前 先调用此方法以避免浪费资源
     * 
     * @return
     */
    @Override
    public boolean isTraceDebugEnable()
    {
        return this.innerTraceEnable() || isTraceEnable();
    }

    /**
     * 判断是否需要打追踪信息
     * 
     * @return
     */
    @Override
    public boolean isTraceEnable()
    {
        // Any log task ID recorded in the current trace info turns tracing on; an empty list turns
        // it off.
        return TraceMgr.getTraceInfo().getLogTaskIDs().size() > 0;
    }

    // ##############################
    // /* 内部实现方法 */
    // ##############################

    /**
     * <p>
     * 非追踪信息打印，带堆栈信息
     * </p>
     * 
     * @param message
     *            日志内容
     * @param e
     *            异常类
     * @param level
     *            日志级别
     * @param appInfo
     *            附加信息
     */
    private void doLog(String message, Throwable e, final Level level, String[][] appInfo)
    {
        // 先判断debuglog的总开关
        if (debugLogSwitchClass != null && !debugLogSwitchClass.isEnabledLog())
        {
            // This second switch comes from the factory. The callers have already checked
            // SystemUtil's switch before calling doLog.
            return;
        }

        // taskID is passed as null, so the MDC taskID key becomes "" for normal output.
        doLogger(logger, message, e, level, appInfo, null);

    }

    /**
     * 输出追踪信息
     * 
     * @param message
     *            追踪信息内容
     * @param e
     *            异常信息
     * @param level
     *            追踪等级
     * @param appInfo
     *            附加信息
     */
    @SuppressWarnings("unchecked")
    private void tracelog(String message, Throwable e, Level level, String[][] appInfo)
    {

        // 根据当前日志的级别来进行比较
        List<String> logTaskIDList = TraceMgr.getTraceInfo().getLogTaskIDs();
        // TraceLog's task list is shared with other code, so it is walked while holding the list's
        // own monitor.
        List<TaskInfo> taskInfoList = TraceLog.getTaskList();
        Map<String, TaskInfo> taskInfoMap = TraceMgr.getTraceInfo().getTaskInfoMap();

        for (String taskID : logTaskIDList)
        {
            TaskInfo taskInfo = null;
            Logger traceLogger = null;
            
            // The labelled block lets the break leave both the loop and the synchronized block
            // once the first matching task is found.
            findTaskLogger: {
            if (null != taskInfoList && taskInfoList.size()>0)
            {
                synchronized (taskInfoList)
                {
                    Iterator taskInfoIterator = taskInfoList.iterator();
                    TaskInfo taskInfoItem = null;
                    while(taskInfoIterator.hasNext())
                    {
                        taskInfoItem = (TaskInfo) taskInfoIterator.next();
                        if (taskID.equals(taskInfoItem.getTaskID()))
                        {
                            taskInfo = taskInfoItem;
                            traceLogger = taskInfo.getLogger();
                            break findTaskLogger;
                        }
                    }
                }
            }
            }
            // 当找不到任务logger时，并且有记录相似taskID
            if (traceLogger == null && TraceMgr.getTraceInfo().hasComparedLogTasks())
            {
                TaskInfo taskinfo = taskInfoMap.get(taskID);
                // 先查询此taskinfo是否已经创建
                // 如果没有创建则需要创建
                if (null == taskinfo)
                {
                    Map<String, String> conditionMap = new HashMap<String, String>();
                    // 另外记录一个taskID
                    taskinfo = new TaskInfo(taskID, 60, conditionMap);
                    // 并将新的TaskInfo信息存入
                    taskInfoMap.put(taskID, taskinfo);
                }
                traceLogger = taskinfo.getLogger();
            }

            // A task ID with no logger found by either lookup is skipped silently.
            if (null == traceLogger)
            {
                continue;
            }
            // 按对应任务Logger的级别进行过滤
            if (traceLogger.isEnabledFor(level))
            {
                doTraceLogger(traceLogger, message, e, level, appInfo, taskID);
            }
        }

    }

    /**
     * 此方法打印非追踪信息
     * 
     * @param innerLogger
     * @param message
     * @param e
     * @param level
     * @param appInfo
     * @param taskID
     */
    private void doLogger(Logger innerLogger, String message, Throwable e, final Level level, String[][] appInfo, String taskID)
    {
        doLogPre(innerLogger, message, e, level, appInfo, taskID);
        // The throwable goes to log4j as well as into the MDC exceptionMessage key set by
        // doLogPre.
        innerLogger.log(null, level, message, e);
    }

    /**
     * 此方法打印trace信息
     * 
     * @param innerLogger
     * @param message
     * @param e
     * @param level
     * @param appInfo
     * @param taskID
     */
    private void doTraceLogger(Logger innerLogger, String message, Throwable e, final Level level, String[][] appInfo, String taskID)
    {
        doTracePre(innerLogger, message, e, level, appInfo, taskID);
        // No throwable is passed on the trace path; the stack trace reaches trace output only
        // through the MDC exceptionMessage key.
        innerLogger.log(null, level, message, null);
    }

    /**
     * Builds the exception's message, a line separator and the full stack trace. BMEException
     * contributes its localized message instead of getMessage.
     */
    private void setStatckTrace(Throwable e)
    {
        final StringBuffer exMsg = new StringBuffer(1024);
        if (e != null)
        {
            if (e instanceof BMEException)
            {
                exMsg.append(((BMEException)e).getLocalizedMessage());
            }
            else
            {
                exMsg.append(e.getMessage());
            }
            exMsg.append(nextLine);
            exMsg.append(ExceptionUtils.getFullStackTrace(e));
        }
        // The key is written on every call, even when empty, so exception text from an earlier
        // call on this thread does not attach to this record.
        MDC.put("exceptionMessage", exMsg == null ? "" : exMsg);
    }

    private void doLogPre(Logger innerLogger, String message, Throwable e, final Level level, String[][] appInfo, String taskID)
    {
        // Location capture walks a freshly created stack, so it runs only when SystemUtil's
        // location flag is set.
        if (SystemUtil.isRecLocalInfo())
        {
            // The new Throwable supplies the current call stack to LocationInfo, together with the
            // class or module name and the isModule flag.
            Throwable t = new Throwable();
            final LocationInfo locationInfo = new LocationInfo(t, this.className, this.isModule);
            final String fullInfo = locationInfo.getFullInfo();
            MDC.put("fullInfo", fullInfo);
        }

        final String appendInfo = appInfo2String(appInfo);
        MDC.put("appendInfo", appendInfo);
        // 追踪时用而已
        MDC.put("taskID", taskID == null ? "" : taskID);
        // Absent IDs become "" so an earlier record's ID on this thread is overwritten rather than
        // repeated.
        String traceID = TraceMgr.getTraceInfo().getTraceID();
        MDC.put("traceID", traceID == null ? "" : traceID);
        MDC.put("level", level);
        MDC.put("moduleName", this.moduleName);
        // The tracelinkID key is updated only once a trace message source has been registered
        // through setTraceMessage.
        if (null != DebugLogImpl.message)
        {
            String tracelinkID = DebugLogImpl.message.getTraceID();
            // 当为空时，则为模块内调用，不需要记该字段，以减少日志输出
            if (StringUtils.isEmpty(tracelinkID))
            {
                // 防止null，MDC中有相关上一次留下的内容
                MDC.put("tracelinkID", "");
            }
            else
            {
                // 当发生模块间调用时，记录tracelinkID,以便过滤追踪日志
                MDC.put("tracelinkID", tracelinkID);
            }
        }

        setStatckTrace(e);

    }

    /**
     * Same as doLogPre, except that it also writes the message source's sequence number. That
     * number is cleared together with tracelinkID when the link ID is empty.
     */
    private void doTracePre(Logger innerLogger, String message, Throwable e, final Level level, String[][] appInfo, String taskID)
    {
        if (SystemUtil.isRecLocalInfo())
        {
            Throwable t = new Throwable();
            final LocationInfo locationInfo = new LocationInfo(t, this.className, this.isModule);
            final String fullInfo = locationInfo.getFullInfo();
            MDC.put("fullInfo", fullInfo);
        }

        final String appendInfo = appInfo2String(appInfo);
        MDC.put("appendInfo", appendInfo);
        // 追踪时用而已
        MDC.put("taskID", taskID == null ? "" : taskID);
        String traceID = TraceMgr.getTraceInfo().getTraceID();
        MDC.put("traceID", traceID == null ? "" : traceID);
        MDC.put("level", level);
        MDC.put("moduleName", this.moduleName);
        if (null != DebugLogImpl.message)
        {
            String seqNo = DebugLogImpl.message.getSeq();
            String tracelinkID = DebugLogImpl.message.getTraceID();
            // 当为空时，则为模块内调用，不需要记该字段，以减少日志输出
            if (StringUtils.isNotEmpty(tracelinkID))
            {
                MDC.put("seqNo", seqNo);
                // 当发生模块间调用时，记录tracelinkID,以便过滤追踪日志
                MDC.put("tracelinkID", tracelinkID);
            }
            else
            {
                // 防止null，MDC中有相关上一次留下的内容
                MDC.put("seqNo", "");
                MDC.put("tracelinkID", "");
            }
        }
        setStatckTrace(e);

    }

    /**
     * Example: {{"user","a"},{"id",null},{"flag"},{null,"x"}} produces "user=a,id=,flag". The null
     * key row is skipped, and columns after the second are ignored.
     */
    private String appInfo2String(String[][] appInfo)
    {
        // 拼装时，附加信息用逗号分隔
        StringBuffer sb = new StringBuffer(20);
        if (null != appInfo)
        {
            for (int i = 0; i < appInfo.length; i++)
            {
                final int tempSize = appInfo[i].length;
                // Rows with a null first element or no elements add nothing.
                if (tempSize >= 2 && null != appInfo[i][0])
                {
                    sb.append(appInfo[i][0]);
                    sb.append('=');
                    if (null == appInfo[i][1])
                    {
                        sb.append("").append(',');
                    }
                    else
                    {
                        sb.append(appInfo[i][1]).append(',');
                    }
                }
                else if ((1 == tempSize) && (null != appInfo[i][0]))
                {
                    sb.append(appInfo[i][0]).append(',');
                }
            }
        }
        // Each entry ends with a comma, so the last character is dropped. An empty buffer returns
        // "" because substring would fail on length 0.
        return (0 == sb.length()) ? "" : sb.substring(0, (sb.length() - 1));
    }

    /**
     * 重新加载log4j.xml
     */
    @Override
    public void reLoadLog4jXml()
    {
        InitLog4j.reLoadLog4jXml();
    }

    /**
     * 设置是否记录位置信息
     * 
     * @param recLocalInfo
     */
    @Override
    public void setRecLocalInfo(boolean recLocalInfo)
    {
        SystemUtil.setRecLocalInfo(recLocalInfo);
    }

    /**
     * 从Java类出发，找到归属的moduleName,默认情况下； com.huawei.logtest.ExampleMain --&gt;
     * logtest 如果配置了模块范围： com.huawei:6-7
     * com.huawei.dmatrix.tas.filewatcher.TestMxxxx --&gt; tas.filewatcher 依此类推。。
     * 
     * @param clazz
     * @return
     */
    private static String class2ModuleName(String clazz)
    {
        // Example with the module setting "com.huawei:4-5":
        // "com.huawei.dmatrix.tas.filewatcher.TestMxxxx" has six segments. The loop runs i from 3
        // to 4, giving "tas.filewatcher".
        String result = null;
        String className = clazz;
        // 解析类路径字符串
        String[] nodes = className.split("\\.");
        
        // Names with fewer than four segments are returned whole. The constructors then uppercase
        // them.
        if (nodes.length<4)
        {
            return className;
        }

        // Default: the third segment, index 2.
        result = nodes[2];

        String param = null;
        param = BMEPatternLayout.getModule();

        if (!StringUtils.isEmpty(param))
        {
            // 去除所有空格 步骤1
            param = param.replaceAll(" ", "");
            // 格式应该为：com.huawei:4-7
            String[] array = param.split(":");

            // A setting without a colon, or a class outside the configured prefix, keeps the
            // default third segment.
            if (array.length >= 2)
            {
                // 步骤2
                String name = array[0];
                // 不是属于此包的直接返回最简短的
                if (className.startsWith(name))
                {
                    String scope = array[1];
                    // 步骤3
                    String[] pos = scope.split("-");
                    if (pos.length >= 2)
                    {
                        // 步骤4
                        int beginIndex = Integer.valueOf(pos[0]);
                        int endIndex = Integer.valueOf(pos[1]);
                        // The end position is clamped to the segment count. The start position is
                        // one-based, hence the loop starts at beginIndex - 1.
                        if (endIndex > nodes.length)
                        {
                            endIndex = nodes.length;
                        }
                        // 步骤5 当截取范围正常时
                        StringBuffer buffer = new StringBuffer();
                        for (int i = beginIndex - 1; i < endIndex; i++)
                        {
                            // 模块的拼装
                            buffer.append(nodes[i]);
                            // 最后一个不用拼装
                            if (i != (endIndex - 1))
                            {
                                buffer.append(".");
                            }
                        }
                        result = buffer.toString();
                    }
                }
            }

        }
        // dmatrix或soa包时，取第4层路径作为模块名
        else if (nodes[2].equalsIgnoreCase("dmatrix") || nodes[2].equalsIgnoreCase("soa"))
        {
            result = nodes[3];
        }

        return result;
    }

    /**
     * 找到logger的level级别为DEBUG时，才返回true
     * 
     * @return
     */
    private boolean innerDebugEnable()
    {
        // Gates the normal debug path: both the global switch and the logger level must allow it.
        // The other inner*Enable methods follow the same rule for their levels.
        return SystemUtil.getDebugLogSwitch() && logger.isDebugEnabled();
    }

    private boolean innerTraceEnable()
    {
        return SystemUtil.getDebugLogSwitch() && logger.isTraceEnabled();
    }

    /**
     * 找到logger的level级别为INFO时，才返回true
     * 
     * @return
     */
    private boolean innerInfoEnable()
    {
        return SystemUtil.getDebugLogSwitch() && logger.isInfoEnabled();
    }

    private boolean innerWarnEnable()
    {
        return SystemUtil.getDebugLogSwitch() && logger.isEnabledFor(Level.WARN);
    }

    private boolean innerErrorEnable()
    {
        return SystemUtil.getDebugLogSwitch() && logger.isEnabledFor(Level.ERROR);
    }

    private boolean innerFatalEnable()
    {
        return SystemUtil.getDebugLogSwitch() && logger.isEnabledFor(Level.FATAL);
    }

    /**
     * 获取对应类/模块的日志级别
     */
    @Override
    public int getLevel()
    {
        // log4j returns a logger's own level, which is null when inherited; LogUtils translates
        // that value to this interface's integer code.
        return LogUtils.convertLevel(logger.getLevel());
    }

    /**
     * 设置对应类/模块的日志级别
     */
    @Override
    public void setLevel(int levelCode)
    {
        // Changes only this instance's logger. Other loggers that share the name see the change,
        // since log4j keeps one logger per name.
        logger.setLevel(LogUtils.convertLevel(levelCode));
    }

    public static String getAccurateDateTime()
    {
        Date date = new Date();
        return DEFAULT_ACCURATE_DATETIME_FORMAT.format(date);
    }
    
    /**
     * 根据传入的packageName ， 判断当前package是否允许打印日志：
     * 1 如果packageName为null ，则代表不做包名过滤 ， 认为没有packageName的传入
     * 2 如果packageName 不为null但是为空串，则代表当前日志打印不允许打印
     * 3 如果packageName不为null但是不为空串，则代表当前日志需要和当前traceinfo的package比较，用以判断是否打印
     * @param packageName
     * @return
     */
    public static boolean isPackageEnable(String packageName)
    {
        // The three cases: null means no filtering, "" means never print, and any other value is a
        // substring match against the trace info's package name.
        if (packageName == null)
        {
            // 未传入包名时不做包名过滤，允许打印
            return true ;
        }
        
        if (packageName.equals(""))
        {
            //当前模块未设置过滤包，则为不允许打印
            return false ;
        }
        
        boolean ret = false ;
        
        TraceInfo info = TraceMgr.getTraceInfo() ;
        // Without trace info there is nothing to compare against, so the message is suppressed.
        if(info == null ){
        	return false ;
        }
        String packageInfo = info.getPackageName() ;
        
        if(packageInfo != null ){
            // This is a substring test, not a prefix test. Example: trace package
            // "com.huawei.order,com.huawei.pay" with packageName "pay" returns true.
            if(packageInfo.contains(packageName)){
            	ret = true ;
            }
        }else{
            // A trace that names no package accepts every package.
            ret = true ;
        }
        
        return ret ;
        
    }
    
    //===================扩展debuglog接口，添加对packageName的处理=====================
    
    @Override
    public void debug(String message, String packageName)
    {
        this.debug(message, (String[][])null, null, packageName);
    }
    
    @Override
    public void info(String message, String packageName)
    {
        this.info(message, (String[][])null, null, packageName);
    }
    
    @Override
    public void error(String message, String packageName)
    {
        this.error(message, (String[][])null, null, packageName);
    }
    
    @Override
    public void warn(String message, String packageName)
    {
        this.warn(message, (String[][])null, null, packageName);
    }
    
    @Override
    public void fatal(String message, String packageName)
    {
        this.fatal(message, (String[][])null, null, packageName);
    }
    
    @Override
    public void debug(String message, String[][] appInfo, String packageName)
    {
        this.debug(message, appInfo, null, packageName);
    }

    @Override
    public void debug(String message, Throwable e, String packageName)
    {
        this.debug(message, (String[][])null, e, packageName);
    }

    @Override
    public void debug(String message, String[][] appInfo, Throwable e, String packageName)
    {
        // Same two-path shape as trace: normal output is gated by the switch and DEBUG level;
        // trace output by active tasks and the package filter. The info, error, warn and fatal
        // four-argument forms repeat this for their levels.
        if (innerDebugEnable())
        {
            this.doLog(message, e, Level.DEBUG, appInfo);
        }
        if (isTraceEnable() && isPackageEnable(packageName))
        {
            this.tracelog(message, e, Level.DEBUG, appInfo);
        }
    }
    
    @Override
    public void info(String message, String[][] appInfo, String packageName)
    {
        this.info(message, appInfo, null, packageName);
    }

    @Override
    public void info(String message, Throwable e, String packageName)
    {
        this.info(message, (String[][])null, e, packageName);
    }

    @Override
    public void info(String message, String[][] appInfo, Throwable e, String packageName)
    {
        if (innerInfoEnable())
        {
            this.doLog(message, e, Level.INFO, appInfo);
        }
        if (isTraceEnable() && isPackageEnable(packageName))
        {
            this.tracelog(message, e, Level.INFO, appInfo);
        }
    }

    @Override
    public void error(String message, String[][] appInfo, String packageName)
    {
        this.error(message, appInfo, null, packageName);
    }

    @Override
    public void error(String message, Throwable e, String packageName)
    {
        this.error(message, (String[][])null, e, packageName);
    }

    @Override
    public void error(String message, String[][] appInfo, Throwable e, String packageName)
    {
        if (innerErrorEnable())
        {
            this.doLog(message, e, Level.ERROR, appInfo);
        }
        if (isTraceEnable() && isPackageEnable(packageName))
        {
            this.tracelog(message, e, Level.ERROR, appInfo);
        }
    }
    
    @Override
    public void warn(String message, String[][] appInfo, String packageName)
    {
        this.warn(message, appInfo, null, packageName);
    }

    @Override
    public void warn(String message, Throwable e, String packageName)
    {
        this.warn(message, (String[][])null, e, packageName);
    }

    @Override
    public void warn(String message, String[][] appInfo, Throwable e, String packageName)
    {
        if (innerWarnEnable())
        {
            this.doLog(message, e, Level.WARN, appInfo);
        }
        if (isTraceEnable() && isPackageEnable(packageName))
        {
            this.tracelog(message, e, Level.WARN, appInfo);
        }
    }
        
    @Override
    public void fatal(String message, String[][] appInfo, String packageName)
    {
        this.fatal(message, appInfo, null, packageName);
    }

    @Override
    public void fatal(String message, Throwable e, String packageName)
    {
        this.fatal(message, (String[][])null, e, packageName);
    }

    @Override
    public void fatal(String message, String[][] appInfo, Throwable e, String packageName)
    {
        if (innerFatalEnable())
        {
            this.doLog(message, e, Level.FATAL, appInfo);
        }
        if (isTraceEnable() && isPackageEnable(packageName))
        {
            this.tracelog(message, e, Level.FATAL, appInfo);
        }
    }


    /**
     * Static, so registering a source affects every instance of this class in the class loader at
     * once.
     */
    public static void setTraceMessage(ITraceMessage traceMessage)
    {
        DebugLogImpl.message = traceMessage;
    }

}
