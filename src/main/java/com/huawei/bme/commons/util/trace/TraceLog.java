/*
 * Manages trace tasks and debug-log settings, answering each call with a string where a "0|"
 * prefix marks success and "1|" marks failure. The addTask/addNewTask overloads parse the duration
 * text and split the "name=value,..." condition into a map. They reject the task on CPU overload,
 * then store a TaskInfo in the static shared list and register the static listener with TraceMgr
 * when that list was empty. Unless TaskInfo reports a flume appender, the appender's per-task file
 * limit is then enforced by deleting files of idle tasks. Level, row separator and location-info
 * switches go to SystemUtil, and OM logging runs only after openOM.
 */
package com.huawei.bme.commons.util.trace;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.BMERollingFileAppender;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.commons.util.proxy.OmProxyUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/***********************************************************************
 * BME跟踪日志提供服务的Mbean。
 ***********************************************************************/
public class TraceLog implements TraceLogMBean, TraceConstants {
    /**
     * Set by checkTaskFileNum on every call; getTraceFilePath, getBasicName and getTraceFiles read
     * appender, so they work only after checkTaskFileNum has assigned it.
     */
    private Logger logger;
    private BMERollingFileAppender appender;

    /***********************************************************************
     * 调试日志接口。
     ***********************************************************************/
    private static final DebugLog DEBUGGER = LogFactory
            .getDebugLog(TraceLog.class);

    /***********************************************************************
     * 
     * 跟踪日志的任务列表。
     ***********************************************************************/
    private static List<TaskInfo> traceLogTaskList = Collections
            .synchronizedList(new ArrayList<TaskInfo>(5));

    /***********************************************************************
     * 跟踪日志内的任务个数。
     ***********************************************************************/
    private static AtomicInteger traceTaskNumber = new AtomicInteger(0);

    /***********************************************************************
     * 跟踪日志内的任务ID。
     ***********************************************************************/
    private static long traceLogTaskID = 0;

    /**
     * Registered with TraceMgr when a task is added to an empty list and removed when deletions
     * leave the list empty, so TraceMgr only holds it while tasks exist.
     */
    private static TraceLogTaskListener traceLogTaskListener = new TraceLogTaskListener();

    /**
     * Minutes passed as the delay when setLogLevel is called without one.
     */
    private static final long DEFAULT_EFFECT_MINS = 10;

    private long defaultDelayMins = DEFAULT_EFFECT_MINS;

    /**
     * Volatile so that openOM/removeOM called on one thread is seen by omProxy on any other
     * thread.
     */
    private static volatile boolean needOM = false;

    /**
     * Static, so a value set through any instance is shared by all of them.
     */
    private static String packageName = null;

    private static final String PACKAGE_NAME = "PackageName";
    
    /***********************************************************************
     * {@inheritDoc}
     */
    public String addTask(String taskCondition) {
        // Default path: 120 as the duration, which the next overload pairs with time unit code 2.
        return addTask(taskCondition, 120);
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String addTask(String taskCondition, String traceDuration,
            String taskID) {
        // The numeric unit is sent as text so that addNewTask's parsing and validation apply to
        // it.
        return addNewTask(taskCondition, traceDuration,
                String.valueOf(2), taskID);
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String addNewTask(String taskCondition, String traceDuration,
            String timeUnit, String taskID) {
        // A null duration fails at once with an OM record; a blank one is handled below by falling
        // back to 120.
        if (traceDuration == null) {
            return generateTraceDurationAlertInfo();
        }
        // Surrounding double quotes are stripped first, so "\"30\"" becomes "30" and parses to 30.
        traceDuration = processTraceDuration(traceDuration);
        int overTime = 120;
        try {
            // Negative or zero values parse here but are rejected later in addTask(Map, ...),
            // which checks traceDuration <= 0.
            overTime = Integer.parseInt(traceDuration);
        } catch (NumberFormatException e) {
            // 非空的非法时长直接返回失败信息，空白时长则使用默认值
            String result = onNumberFormatException(traceDuration);
            if (result != null) {
                // 能成功返回结果就直接返回这个结果
                return result;
            }

            // Reached only for blank text such as "" or "  ", for which onNumberFormatException
            // returned null; overTime keeps 120.
            if(DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("The input traceDuration [" + traceDuration
                        + "] is invalid, and set it to default value ["
                        + 120 + "].");
            }
        }
        int unit = 1;
        try {
            // A non-integer unit such as "min" fails the whole request; the unit's range is not
            // checked here.
            unit = Integer.parseInt(timeUnit);
        } catch (NumberFormatException e) {
            return "1|The format of the trace duration unit must be integer and more than "
                    + 0 + ".";
        }
        // An empty or null id takes the path that generates a sequential id, and any other id is
        // kept as the caller's id.
        if (StringUtils.isEmpty(taskID)) {
            return addTask(taskCondition, overTime, unit);
        } else {
            return addTask(taskCondition, overTime, unit, taskID);
        }
    }

    private String addTask(String taskCondition, int traceDuration,
            int timeUnit, String taskID) {
        // Same null/blank guard as the public three-argument overload, repeated because this
        // private path is entered from addNewTask with an explicit id.
        if (null == taskCondition || 0 == taskCondition.trim().length()) {
            DEBUGGER.debug("The condition of trace task can't be null.");
            // OM
            String appInfo[][] = { { "TaskCondition", taskCondition } };
            omProxy(ADD_TASK_FAILED, OPERATION_RESULT_FAILED, appInfo);
            // OM
            return "1|The condition of trace task can't be null.";
        }
        // A malformed condition yields null here, which check turns into a failure after first
        // testing CPU load.
        Map<String, String> taskParas = parseTaskParas(taskCondition);
        String checkResult = check(taskCondition, taskParas);
        if (null != checkResult) {
            return checkResult;
        } else {
            return addTask(taskParas, traceDuration, timeUnit, taskID);
        }
    }

    // 判断CPU是否过载，过载时不再添加新任务
    private boolean isOverLoad() {
        try {
            // Looked up by reflection, so when that class is absent or its call fails, the catch
            // below treats the CPU as not overloaded and adding continues.
            Class cpuClazz = Class
                    .forName("com.huawei.bme.commons.flowcontrol.sample.SampleData");
            Method cpuMethod = cpuClazz.getMethod("isCPUOverLoad");
            // A fresh instance is created on each check; isCPUOverLoad is invoked on it and its
            // Boolean result is unboxed.
            boolean cpuOverload = (Boolean) cpuMethod.invoke(cpuClazz
                    .newInstance());
            return cpuOverload;
        } catch (Exception e) {
            // 反射调用失败时视为未过载
            return false;
        }
    }

    /***********************************************************************
     * {@inheritDoc} 
     */
    public String addTask(String taskCondition, int traceDuration) {
        // Supplies time unit code 2, the same default the string-based overloads use.
        return addTask(taskCondition, traceDuration, 2);
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String addTask(String taskCondition, int traceDuration,
            int timeUnit) {
        // Null or whitespace-only conditions fail before parsing, since parseTaskParas would
        // return an empty map for them rather than null.
        if (null == taskCondition || 0 == taskCondition.trim().length()) {
            DEBUGGER.debug("The condition of trace task can't be null.");
            // OM
            String appInfo[][] = { { "TaskCondition", taskCondition } };
            omProxy(ADD_TASK_FAILED, OPERATION_RESULT_FAILED, appInfo);
            // OM
            return "1|The condition of trace task can't be null.";
        }
        Map<String, String> taskParas = parseTaskParas(taskCondition);
        String checkResult = check(taskCondition, taskParas);
        if (null != checkResult) {
            return checkResult;
        } else {
            // No id is passed, so the final addTask generates one from traceLogTaskID.
            return addTask(taskParas, traceDuration, timeUnit);
        }
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String addTask(String taskCondition, String traceDuration) {
        // Forwards with unit code 2 as text; the chain ends in addNewTask with a null id.
        return addNewTask(taskCondition, traceDuration,
                String.valueOf(2));
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String addNewTask(String taskCondition, String traceDuration,
            String timeUnit) {
        // A null taskID makes the four-argument addNewTask choose the id-generating path.
        return addNewTask(taskCondition, traceDuration, timeUnit, null);
    }
    
    /***********************************************************************
     * 添加跟踪任务。
     * 
     * @param taskCondition
     *            跟踪任务的条件，如
     *            "ServiceName=#(ServiceName),ServiceVersion=#(ServiceVersion), TenantID=#(TenantID),CategoryName=#(CategoryName)。
     * @return 0|this is a successful result. <BR>
     *         1|this is a failure result.
     ***********************************************************************/
    public String addTask(Map<String, String> taskCondition) {
        // Map callers get the same 120 default as the string API, then unit code 2 from the next
        // overload.
        return addTask(taskCondition, 120);
    }

    /***********************************************************************
     * 添加跟踪任务。
     * 
     * @param taskCondition
     *            跟踪任务的条件，如 "ServiceName=#(ServiceName),ServiceVersion=#(
     *            ServiceVersion), TenantID=#(TenantID),CategoryName=#(CategoryName)。
     * @param traceDuration
     *            跟踪时长，必须大于0。
     * @return 0|this is a successful result. <BR>
     *         1|this is a failure result.
     ***********************************************************************/
    public String addTask(Map<String, String> taskCondition, int traceDuration) {
        // Null id here means a sequential id will be generated.
        return addTask(taskCondition, traceDuration, 2, null);
    }

    /***********************************************************************
     * 添加跟踪任务。
     * 
     * @param taskCondition
     *            跟踪任务的条件，如 "ServiceName=#(ServiceName),ServiceVersion=#(
     *            ServiceVersion), TenantID=#(TenantID),CategoryName=#(CategoryName)。
     * @param traceDuration
     *            跟踪时长，必须大于0。
     * @param timeUnit
     *            时间单位。
     * @return 0|this is a successful result. <BR>
     *         1|this is a failure result.
     ***********************************************************************/
    public String addTask(Map<String, String> taskCondition, int traceDuration,
            int timeUnit) {
        // Also generates an id, because it forwards a null taskID.
        return addTask(taskCondition, traceDuration, timeUnit, null);
    }

    /***********************************************************************
     * 添加跟踪任务。
     * 
     * @param taskCondition
     *            跟踪任务的条件，如 "ServiceName=#(ServiceName),ServiceVersion=#(
     *            ServiceVersion), TenantID=#(TenantID),CategoryName=#(CategoryName)。
     * @param traceDuration
     *            跟踪时长，必须大于0。
     * @param timeUnit
     *            时间单位。
     * @param taskID
     *            任务id
     * @return 0|this is a successful result. <BR>
     *         1|this is a failure result.
     ***********************************************************************/
    private String addTask(Map<String, String> taskCondition, int traceDuration,
            int timeUnit, String taskID) {
        // Common end point of every add path; all validation, capacity limiting, id assignment and
        // registration happen here.
        String message = null;
        // Reachable only from the public Map overloads, since the string paths already produced a
        // non-null map.
        if (null == taskCondition) {
            DEBUGGER.debug("The condition of trace task can't be null.");
            // OM
            String appInfo[][] = { { "TaskConditon", "null" } };
            omProxy(ADD_TASK_FAILED, OPERATION_RESULT_FAILED, appInfo);

            // OM
            return "1|The condition of trace task can't be null.";
        } else if (traceDuration <= 0) {
            // OM
            String appInfo[][] = { { "TraceDuration",
                    String.valueOf(traceDuration) } };
            omProxy(ADD_TASK_FAILED, OPERATION_RESULT_FAILED, appInfo);
            // OM

            return "1|The format of the trace duration must be integer and more than "
                    + 0 + ".";
        }
        // Expired tasks are purged first so they do not count against the capacity check on the
        // next line.
        TraceMgr.removeOverTimeTasks();
        // With a maximum of 3 and three live tasks, size 3 >= 3 and the add fails.
        if (traceLogTaskList.size() >= TraceMgr.getMaxTraceCount()) {
            message = "There are enough trace tasks.";
            // OM
            String appInfo[][] = { { "TraceTaskNum",
                    String.valueOf(TraceMgr.getMaxTraceCount()) } };
            omProxy(ADD_TASK_FAILED, OPERATION_RESULT_FAILED, appInfo);

            // OM
            DEBUGGER.debug(message);
            return "1|" + message;
        }
        TaskInfo taskInfo = null;
        // A caller id is stored as given, untrimmed; only its emptiness is tested after trimming.
        if (null != taskID && taskID.trim().length() > 0) {
            taskInfo = new TaskInfo(taskID, traceDuration, taskCondition,
                    timeUnit);
        } else {
            // Class-level lock makes the increment and the id string atomic across threads and
            // instances.
            synchronized (TraceLog.class) {
                taskInfo = new TaskInfo(String.valueOf(++traceLogTaskID),
                        traceDuration, taskCondition, timeUnit);
            }
        }
        // Checked before the task is appended, so the listener is registered only on the
        // transition from no tasks to some tasks.
        if (traceLogTaskList.isEmpty() == true) {
            TraceMgr.addTaskListener(traceLogTaskListener);
            DEBUGGER.debug("TraceLogTaskListener is added successfully.");
        }
        // Re-applies the duration to the new TaskInfo after construction; the constructor also
        // received it.
        taskInfo.setTraceDuration(traceDuration);
        // 如果tasklist里没有传入的任务才加进去
        if (!checkTask(taskInfo.getTaskID())) {
            traceLogTaskList.add(taskInfo);
            traceTaskNumber.incrementAndGet();
        }
        // 判断如果不是flume输出的跟踪日志，需要对跟踪日志文件进行个数限制
        if(!TaskInfo.checkFlumeAppender()) {
            checkTaskFileNum();
        }
        // addNewTask with a packageName relies on this exact "Serial No.: " text to recover a
        // generated id.
        message = "Trace task is added successfully. Serial No.: "
                + taskInfo.getTaskID();
        DEBUGGER.debug(message);

        // OM
        String appInfo[][] = { { "TaskID", taskInfo.getTaskID() } };
        omProxy(ADD_TASK_SUCCESS, OPERATION_RESULT_SUCCESS, appInfo);

        // OM
        return "0|" + message;
    }
    /***********************************************************************
     * 验证任务文件是否超出限制，如果超出限制，删除静默时间最长的文件
     * 
     ***********************************************************************/
    private void checkTaskFileNum()
    {
        // Placeholder value; it is replaced by the appender's configured limit before use, and a
        // negative limit disables the check.
        int MaxTaskFileNum = 5;
        logger = Logger.getLogger("LogTrace");
        if(logger == null)
            return;
        // The cast assumes the LOG_TRACE appender is a BMERollingFileAppender; a missing appender
        // ends the check quietly.
        appender = (BMERollingFileAppender) logger.getAppender("LOG_TRACE");
        if(appender == null)
            return;
        MaxTaskFileNum = appender.getMaxTaskFileNum();
        if(MaxTaskFileNum < 0)
            return;
        // Counts distinct task ids that have files on disk, not tasks in memory.
        int nowTaskFileTypesNum = getTaskFileTypes().size();
        if (nowTaskFileTypesNum > MaxTaskFileNum) {
            Set<String> typesSet = getTaskFileTypes();
            ArrayList<File> files = getTraceFiles(getTraceFilePath());
            Iterator<String> it = typesSet.iterator();
            String filetaskid;
            Map<String, Long> taskidgroup = new HashMap<String, Long>();
            // Reset to false per id inside the loop; only ids with no live task get an entry in
            // taskidgroup, so running tasks are never deletion candidates.
            boolean hasRunning = true;
            // Bounded by the count taken earlier while iterating a freshly built set, so both are
            // based on the directory listing at nearly the same moment.
            for (int i = 0; i < nowTaskFileTypesNum; i++) {
                hasRunning = false;
                filetaskid = it.next();
                //先设置默认值为当前时间，防止有的文件找不到
                Long time = System.currentTimeMillis();
                synchronized (traceLogTaskList) {
                    for(TaskInfo taskInfo: traceLogTaskList) {
                        if(filetaskid.equals(taskInfo.getTaskID())){
                            hasRunning = true;
                            break;
                        }
                    }
                }
                if(hasRunning)
                    continue;
                for (File file : files) {
                    String filename = getFileTaskID(file.getName());
                    // Both sides share the same prefix and suffix, so this comes down to comparing
                    // the two ids; the last matching file's modification time wins.
                    if ((getTraceFilePath() + filetaskid + ".log").equals(getTraceFilePath()  + filename + ".log")){
                        time = file.lastModified();
                    }
                }
                taskidgroup.put(filetaskid, time);
            }
            // Ascending by time, so the least recently modified idle task comes first and is
            // deleted first.
            Map<String, Long> sortMap = sortMapByValue(taskidgroup); // 按Value 进行排序
            Iterator<Map.Entry<String, Long>> sortMapIt = sortMap.entrySet().iterator();
            // With a limit of 5 and 7 ids on disk, delNum is 2; if only one id is idle, the second
            // next() throws and the catch below logs it.
            int delNum = nowTaskFileTypesNum - MaxTaskFileNum;
            for (int i = 0; i < delNum; i++) {
                try{
                    Map.Entry<String, Long> entry = sortMapIt.next();
                    delFile(entry.getKey());
                } catch (NoSuchElementException e) {
                    DEBUGGER.error("element is null");
                }
                catch (Exception e) {
                    DEBUGGER.error("bug in delFile");
                }
            }
        }
        
    }
    /***********************************************************************
     * 删除的这个文件的跟踪任务是否还在运行，如果正在运行将不删除
     * 
     ***********************************************************************/
    private boolean checkIsTracing(String taskid){
        // Holding the list's monitor keeps the loop consistent with concurrent adds and deletes.
        synchronized (traceLogTaskList) {
            for(TaskInfo taskInfo: traceLogTaskList) {
                if(taskid.equals(taskInfo.getTaskID())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a LinkedHashMap so that iteration keeps the sorted order; null or empty input gives
     * an empty map.
     */
    public Map<String, Long> sortMapByValue(Map<String, Long> oriMap) {  
        Map<String, Long> sortedMap = new LinkedHashMap<String, Long>();  
        if (oriMap != null && !oriMap.isEmpty()) {  
            List<Map.Entry<String, Long>> entryList = new ArrayList<Map.Entry<String, Long>>(oriMap.entrySet());  
            // Sorts entries by value only; equal times keep their original relative order because
            // Collections.sort is stable.
            Collections.sort(entryList,  
                    new Comparator<Map.Entry<String, Long>>() {   
                        public int compare(Map.Entry<String, Long> entry1,  
                                Map.Entry<String, Long> entry2) {  
                            Long value1 = (long) 0;  
                            Long value2 = (long) 0;  
                            try {  
                                value1 = entry1.getValue();  
                                value2 = entry2.getValue();  
                            } catch (NumberFormatException e) {  
                                value1 = (long) 0;  
                                value2 = (long) 0;  
                            }  
                            // Compares unboxed longs, giving ascending order: entries timed 100,
                            // 50 and 75 come out as 50, 75, 100.
                            if (value1 > value2)  {
                                return 1;  
                            }
                            else if (value1 < value2) {
                                return -1;  
                            }
                            else {
                                return 0;  
                            }
                        }
                    });  
            Iterator<Map.Entry<String, Long>> iter = entryList.iterator();  
            Map.Entry<String, Long> tmpEntry = null;  
            while (iter.hasNext()) {  
                tmpEntry = iter.next();  
                sortedMap.put(tmpEntry.getKey(), tmpEntry.getValue());  
            }  
        }  
        return sortedMap;  
    }  
    /***********************************************************************
     * 删除该跟踪任务的文件
     * 
     ***********************************************************************/
    private boolean delFile(String taskid){
        //这个跟踪任务还在运行，返回失败
        if(checkIsTracing(taskid))
            return false;
        ArrayList<File> files = getTraceFiles(getTraceFilePath());
        for (File file : files) {
            // Matches every file whose name contains "<prefix><id>.log", so rolled files such as
            // "trace_task_7.log.1" are removed along with the active one.
            if(file.getName().contains(getBasicName()+ taskid + ".log")){
                if (file.isFile() && file.exists()) {
                    // Write permission is set before deleting; the first failed delete stops the
                    // loop and returns false.
                    file.setWritable(true);
                    if(!file.delete()) {
                        return false;
                    } else {
                        continue;
                    }
                }
            }
        }
        return true;
    }
    /***********************************************************************
     * 获取跟踪日志输出的绝对路径
     * 
     ***********************************************************************/
    private String getTraceFilePath() {
        // Reads the appender's configured file; if it does not yet exist the path is "", and the
        // listing then finds nothing.
        File f = new File(appender.getFile());
        if (!f.exists())
            return "";
        String traceFilePath = "";
        try {
            traceFilePath = f.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cuts the canonical path at the last separator to keep the directory, so
        // "/a/logs/trace.log" gives "/a/logs".
        int fileNamePos = traceFilePath.lastIndexOf(FILE_SEPARATOR);
        traceFilePath = traceFilePath.substring(0, fileNamePos);
        return traceFilePath;
    }
    /***********************************************************************
     * 获取所有存在任务跟踪日志的taskid文件
     * 
     ***********************************************************************/
    private Set<String> getTaskFileTypes() {
        // Each matching file contributes its extracted id; the HashSet merges rolled copies of the
        // same task into one entry.
        ArrayList<File> files = getTraceFiles(getTraceFilePath());
        Set<String> filesSet = new HashSet<String>();
        for (int i = 0; i < files.size(); i++) {
            String taskID = getFileTaskID(files.get(i).getName());
            filesSet.add(taskID);
        }
        return filesSet;
    }

    /***********************************************************************
     * 从文件名里取出id
     * 
     ***********************************************************************/
    private String getFileTaskID(String filename) {
        String taskid = "";
        // Removes the appender's prefix, then cuts at the last ".log": "trace_task_12.log" gives
        // "12", while "trace_task_12.log.1" also gives "12".
        taskid = filename.replace(getBasicName(), "");
        if (!taskid.equals("") && taskid.contains(".log"))
            taskid = taskid.substring(0, taskid.lastIndexOf(".log"));
        return taskid;
    }
    /***********************************************************************
     * 获得文件名的前缀
     * 
     ***********************************************************************/
    private String getBasicName() {
        // Takes the name between the last "/" and the last "." of the appender file:
        // "logs/trace.log" gives "trace", and the result is "trace_task_".
        int pathpos = appender.getFile().lastIndexOf("/");
        int postfixpos = appender.getFile().lastIndexOf(".");
        String basicname = appender.getFile().substring(pathpos + 1, postfixpos);
        return basicname + "_task_";

    }
    
    /***********************************************************************
     * 获取目录下文件名包含跟踪任务文件前缀的文件
     * 
     ***********************************************************************/
    private ArrayList<File> getTraceFiles(String traceFilePath) {
        // listFiles returns null for a path that is not a readable directory, which is why the
        // null check follows.
        File[] tempfFiles = new  File(traceFilePath).listFiles();
        ArrayList<File> traceFiles = new ArrayList<File>();
        if (tempfFiles != null) {
            for (int i = 0; i < tempfFiles.length; i++) {
                // Plain files whose names contain the task prefix are kept, so the appender's main
                // file without "_task_" is skipped.
                if (tempfFiles[i].isFile() && tempfFiles[i].getName().contains(getBasicName()))
                    traceFiles.add(tempfFiles[i]) ;
            }
        }
        return traceFiles;
    }
    
    /***********************************************************************
     * 处理跟踪时长不是整数的情况，非空时返回失败信息
     * 
     ***********************************************************************/
    private String onNumberFormatException(String traceDuration) {
        // Non-blank text that is not an integer, such as "abc", returns a failure; blank text
        // returns null so the caller falls back to 120.
        if (null != traceDuration && traceDuration.trim().length() > 0) {
            // OM
            String appInfo[][] = { { "TraceDuration", traceDuration } };
            omProxy(ADD_TASK_FAILED, OPERATION_RESULT_FAILED, appInfo);
            // OM
            return "1|The format of the trace duration must be integer and more than 0.";
        }
        return null;
    }
    
    /***********************************************************************
     * 检测传入的参数是否合法
     * 
     ***********************************************************************/
    private String check(String taskCondition, Map<String, String> taskParas) {
        // Load is tested before format, so an overloaded system reports overload even for a
        // malformed condition.
        if (isOverLoad()) {
            DEBUGGER.debug("CPU or RAM is overload.");
            // OM
            String appInfo[][] = { { "TaskCondition", taskCondition } };
            omProxy(ADD_TASK_FAILED, OPERATION_RESULT_FAILED, appInfo);
            // OM
            return "1|CPU or RAM is overload.";
        } else if (null == taskParas) {
            DEBUGGER
                    .debug("The format of the trace task condition is wrong or the task condition is null.");
            // OM
            String appInfo[][] = { { "TaskParamters", "null" } };
            omProxy(ADD_TASK_FAILED, OPERATION_RESULT_FAILED, appInfo);
            // OM
            return "1|The format of the trace task condition is wrong or the task condition is null.";
        }
        return null;
    }


    /***********************************************************************
     * {@inheritDoc}
     */
    public String delTask(String taskID) {
        String message = null;
        // A blank id is logged to OM under a literal operation code instead of a named constant.
        if (null == taskID || 0 == taskID.trim().length()) {
            DEBUGGER.debug("The task id can't be null.");
            // OM
            String appInfo[][] = { { "TaskID", taskID } };
            omProxy(405421101L, OPERATION_RESULT_FAILED, appInfo);
            // OM
            return "1|The task id can't be null.";
        }
        taskID = taskID.trim();
        // "all" in any case deletes every task and returns delTaskAll's result.
        if ("all".equalsIgnoreCase(taskID)) {
            return delTaskAll();
        }
        // The size is read again each pass, so the loop bound shrinks after a removal; the
        // listener is removed when the last task goes.
        for (int i = 0; i < traceLogTaskList.size(); i++) {
            TaskInfo taskInfo = traceLogTaskList.get(i);
            if (taskInfo.getTaskID().equals(taskID)) {
                traceLogTaskList.remove(i);
                traceTaskNumber.decrementAndGet();
                if (traceLogTaskList.size() == 0
                        && traceLogTaskListener != null) {
                    TraceMgr.removeTaskListener(traceLogTaskListener);
                }
            }
        }
        // Success is reported even when no task had this id.
        message = "Trace task[taskID=" + taskID + "] is deleted successfully.";
        DEBUGGER.debug(message);
        // OM
        String appInfo[][] = { { "TaskID", taskID } };
        omProxy(DEL_TASK_SUCCESS, OPERATION_RESULT_SUCCESS, appInfo);
        // OM
        return "0|" + message;
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String queryTask(String taskID) {
        // Purges expired tasks first so that a timed-out task reads as not existing.
        TraceMgr.removeOverTimeTasks();
        String message = null;
        if (null == taskID || 0 == taskID.trim().length()) {
            DEBUGGER.debug("The task id can't be null.");
            return "1|The task id can't be null.";
        }
        taskID = taskID.trim();
        // The lock is held while iterating, as the synchronized list wrapper requires.
        synchronized (traceLogTaskList) {
            for (TaskInfo taskInfo : traceLogTaskList) {
                if (taskInfo.getTaskID().equals(taskID)) {
                    message = taskInfo.toString();
                    DEBUGGER.debug(message);
                    return "0|" + message;
                }
            }
        }
        message = "Failed to query task, because the trace task does not exist.";
        DEBUGGER.debug(message);
        return "1|" + message;
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String queryTasks() {
        // An empty list returns plain text with no "0|" prefix, and the full listing below has
        // none either.
        TraceMgr.removeOverTimeTasks();
        String message = null;
        if (0 == traceLogTaskList.size()) {
            DEBUGGER.debug("List of trace tasks is empty.");
            return "List of trace tasks is empty.";
        }
        StringBuffer tasks = new StringBuffer();
        for (int i = 0; i < traceLogTaskList.size(); i++) {
            // One TaskInfo.toString per line, joined with LINE_SEPARATOR.
            tasks.append(traceLogTaskList.get(i)).append(LINE_SEPARATOR);
        }
        message = tasks.toString();
        DEBUGGER.debug(message);
        return message;
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String delTaskAll() {
        String message = null;
        // An empty list is still a success, but no OM record is written.
        if (0 == traceLogTaskList.size()) {
            message = "List of trace tasks is empty.";
            DEBUGGER.debug(message);
            return "0|" + message;
        } else {
            // OM
            // 记录被删除的全部跟踪任务ID
            StringBuffer taskIDs = new StringBuffer(100);
            taskIDs.append("{");
            // The last index is appended after the loop without a trailing comma, so ids 1, 2 and
            // 3 give "{1,2,3}" for the OM record.
            int size = traceLogTaskList.size()-1;
            for (int i = 0; i < size; i++) {
                taskIDs.append(traceLogTaskList.get(i).getTaskID());
                taskIDs.append(",");
            }
            taskIDs.append(traceLogTaskList.get(size).getTaskID());
            taskIDs.append("}");
            String appInfo[][] = { { "TaskID", taskIDs.toString() } };
            omProxy(DEL_TASK_SUCCESS, OPERATION_RESULT_SUCCESS, appInfo);
            // OM
        }
        // The list and the counter are cleared together so that getTraceTaskNum matches the empty
        // list.
        traceLogTaskList.clear();
        traceTaskNumber.set(0);
        if(traceLogTaskList.size() == 0 && traceLogTaskListener != null) {
            TraceMgr.removeTaskListener(traceLogTaskListener);
            DEBUGGER.debug("TraceLogTaskListener is removed.");
        }
        message = "All trace tasks are deleted successfully.";
        DEBUGGER.debug(message);
        return "0|" + message;
    }

    /**
     * @return the traceLogTaskList
     */
    public static List<TaskInfo> getTaskList() {
        // Returns the live shared list, not a copy, so changes by callers affect every task
        // operation here.
        return traceLogTaskList;
    }

    /***********************************************************************
     * 根据 taskID 获取 taskInfo 信息。
     ***********************************************************************/
    public static TaskInfo getTaskInfo(String taskId) {
        TaskInfo info = null;
        // Null or empty ids return null without scanning.
        if (taskId == null || taskId.equals("")) {
            return null;
        }

        // The loop runs up to the size read here; a matching id returns the first such task, and
        // null means no match.
        int count = traceLogTaskList.size();
        TaskInfo tmp = null;
        for (int i = 0; i < count; i++) {
            tmp = traceLogTaskList.get(i);
            if (tmp != null && tmp.getTaskID().equals(taskId)) {
                info = tmp;
                break;
            }
        }
        return info;

    }

    /***********************************************************************
     * 返回当前执行任务个数。
     ***********************************************************************/
    protected static AtomicInteger getTraceTaskNumber() {
        // Returns the live counter, so subclasses or package code holding it see and can change
        // the shared value.
        return traceTaskNumber;
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String queryLogLevel() {
        String level = SystemUtil.getDebugLogUniLevel();
        boolean totalSwitch = SystemUtil.getDebugLogSwitch();
        String message = null;
        // A closed switch takes precedence over any unified level that is still set.
        if (!totalSwitch) {
            message = "The debug log is closed.";
        } else if (null == level) {
            message = "The debug log's level is resumed to default value in log4j.xml.";
        } else {
            message = "The debug log's level is " + level + ".";
        }

        DEBUGGER.debug(message);
        return "0|" + message;
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String setLogLevel(String level) {
        // Uses the instance's delay, DEFAULT_EFFECT_MINS (10) unless changed.
        return setLogLevel(level, defaultDelayMins);
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String setLogLevel(String level, long delayMins) {
        // 临时切换为本类的ClassLoader，供log4j使用
        ClassLoader preThreadContextClassLoader = Thread.currentThread()
                .getContextClassLoader();
        // The previous loader is kept and restored on both return paths below.
        Thread.currentThread().setContextClassLoader(
                TraceLog.class.getClassLoader());
        
        String message = null;
        // Accepts "resume" or any name log4j's Level.toLevel recognizes; "off" passes because OFF
        // is a log4j level.
        if (!isValidUniLevel(level)) {
            message = "Failed to set debug log's level, because level[" + level
                    + "] is invalid.";
            DEBUGGER.debug(message);
            
            // 恢复Thread的原始ContextClassLoader
            Thread.currentThread().setContextClassLoader(preThreadContextClassLoader);
            return "1|" + message;
        }

        // 调试级别开启时，先输出设置成功的日志
        boolean isLogPrinted = false;
        // When debug output is enabled, the success line is written before the level changes and
        // the final debug call below is skipped, so the message appears once.
        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("The debug log's level is set to level[" + level
                    + "] successfully.");
            isLogPrinted = true;
        }

        // "off" turns the whole switch off and drops any unified level.
        if ("off".equalsIgnoreCase(level)) {
            SystemUtil.setDebugLogSwitch(false);
            SystemUtil.releaseUniLevel();
            message = "The debug log is closed successfully.";
        } else if ("resume".equalsIgnoreCase(level)) {
            // "resume" drops the unified level and restores the total switch, so log4j.xml
            // settings apply again.
            SystemUtil.releaseUniLevel();
            SystemUtil.resumeTotalSwitch();
            message = "The debug log's level is resumed to default value in log4j.xml successfully.";
        } else {
            // Any other valid level turns logging on and applies the level, with delayMins passed
            // on to SystemUtil.
            SystemUtil.setDebugLogSwitch(true);
            SystemUtil.setDebugLogUniLevel(level, delayMins);
            message = "The debug log's level is set to " + level
                    + " successfully.";
            // 日志级别设成debug时，要添加特殊提示
            if ("debug".equalsIgnoreCase(level)) {
                message = "The debug log's level is set to debug successfully. Notice : "
                        + "Set to debug level may generate large number of logs , occupying "
                        + "disk space, affecting system performance, "
                        + "and slowing down the service running speed.";

            }
        }
        
        // 输出message字段日志内容
        // 若上述if分支中，没有输出日志内容，则在这里输出
        if (!isLogPrinted) {
            DEBUGGER.debug(message);
        }
        // 恢复Thread的原始ContextClassLoader
        Thread.currentThread().setContextClassLoader(preThreadContextClassLoader);
        return "0|" + message;
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String setLogRowSep(String rowSep) {
        String message = null;
        // SystemUtil decides validity; a false return becomes a failure that echoes the input.
        if (!SystemUtil.setRowSeparator(rowSep)) {
            message = "The input parameter " + rowSep + " is invalid.";
            DEBUGGER.debug(message);
            return "1|" + message;
        }
        message = "Row separator is set to " + rowSep + " successfully.";
        DEBUGGER.debug(message);
        return "0|" + message;
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String isRecordLocalInfo(String recordFlag) {
        String message = null;
        if (null == recordFlag || 0 == recordFlag.trim().length()) {
            message = "The input parameter " + recordFlag + " is invalid.";
            DEBUGGER.debug(message);
            return "1|" + message;
        }
        boolean oldFlag = SystemUtil.isRecLocalInfo();
        recordFlag = recordFlag.trim();
        // Only t, true, f and false, in any case and after trimming, are accepted; the old value
        // is captured first for the message.
        if ("t".equalsIgnoreCase(recordFlag)
                || "true".equalsIgnoreCase(recordFlag)) {
            SystemUtil.setRecLocalInfo(true);
        } else if ("f".equalsIgnoreCase(recordFlag)
                || "false".equalsIgnoreCase(recordFlag)) {
            SystemUtil.setRecLocalInfo(false);
        } else {
            message = "The input parameter " + recordFlag + " is invalid.";
            DEBUGGER.debug(message);
            return "1|" + message;
        }
        // The new value is read back from SystemUtil, not assumed from the input.
        message = "Set location information flag from " + oldFlag + " to "
                + SystemUtil.isRecLocalInfo() + " successfully.";
        DEBUGGER.debug(message);
        return "0|" + message;
    }

    /**
     * Splits on commas, then on the first '='. "ServiceName=A, TenantID=7" gives {ServiceName=A,
     * TenantID=7}, and "a=b=c" maps a to "b=c".
     */
    private Map<String, String> parseTaskParas(String taskCondition) {
        StringTokenizer commaTokenizer = new StringTokenizer(taskCondition, ",");
        Map<String, String> conMap = new HashMap<String, String>();
        while (commaTokenizer.hasMoreTokens()) {
            String currentToken = commaTokenizer.nextToken();
            int equalSign = currentToken.indexOf('=');
            // A token with no '=', or with an empty name or value after trimming, rejects the
            // whole condition with null.
            if (equalSign < 0) {
                return null;
            }
            String currentTokenName = currentToken.substring(0, equalSign)
                    .trim();
            String currentTokenValue = currentToken.substring(equalSign + 1)
                    .trim();
            if (0 == currentTokenName.length()
                    || 0 == currentTokenValue.length()) {
                return null;
            }
            // A repeated name keeps the last value.
            conMap.put(currentTokenName, currentTokenValue);
        }
        return conMap;
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public String isRecordLocalInfo() {
        // Reports the current switch from SystemUtil without changing it.
        return "0|Record local info switch is:"
                + String.valueOf(SystemUtil.isRecLocalInfo());
    }

    /***********************************************************************
     * 返回当前执行任务个数。
     ***********************************************************************/
    public static int getTraceTaskNum() {
        // Reads the counter, which add, delTask and delTaskAll keep in step with the list.
        return traceTaskNumber.get();
    }

    private boolean isValidUniLevel(String level) {
        // The null default makes Level.toLevel return null for unknown names instead of a fallback
        // level.
        return "resume".equalsIgnoreCase(level)
                || null != Level.toLevel(level, null);
    }

    /***********************************************************************
     * 返回监听器。
     ***********************************************************************/
    public static TraceLogTaskListener getTraceLogTaskListener() {
        // The same static instance that addTask registers and the delete methods remove.
        return traceLogTaskListener;
    }

    private String processTraceDuration(String traceDuration) {
        // Strips only a matching pair of surrounding quotes; a value with a quote at one end only
        // is left unchanged.
        if (traceDuration.startsWith("\"") && traceDuration.endsWith("\"")) {
            traceDuration = traceDuration
                    .substring(1, traceDuration.length() - 1);
        }
        return traceDuration;
    }

    private String generateTraceDurationAlertInfo() {
        // OM
        String appInfo[][] = { { "TraceDuration", "null" } };
        omProxy(ADD_TASK_FAILED, OPERATION_RESULT_FAILED, appInfo);
        // OM
        return "1|The format of the trace duration must be integer and more than 0.";
    }

    public static void main(String[] argv) {
        getCodeType();
    }

    public static void getCodeType() {
        // Prints the JVM's default encoding from the file.encoding system property.
        String codeType = System.getProperty("file.encoding");
        System.out.println("codeType = " + codeType);
    }

    private static void omProxy(long taskResult, String operationResult,
            String appInfo[][]) {
        // When OM is off nothing is logged; GeneralBMEException from the OM proxy is swallowed so
        // that logging never changes a task result.
        if (needOM) {
            try {
                OmProxyUtil.getOmProxy(TraceLog.class).getOperationLog()
                        .info(taskResult, operationResult, appInfo);
            } catch (GeneralBMEException e) {
                // 记录OM操作日志失败时忽略
            }
        }
    }
    
    /***********************************************************************
     * {@inheritDoc}
     */
    public void removeOM() {
        // Clears the volatile flag, so later omProxy calls on any thread skip OM logging.
        needOM = false;
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public void openOM() {
        // Sets the flag read by omProxy.
        needOM = true;
    }

    /***********************************************************************
     * {@inheritDoc}
     */
    public void setMaxTraceCount(int maxcount){
        // Changes the limit that addTask(Map, ...) reads from TraceMgr on each add.
        TraceMgr.setMaxTraceCount(maxcount);
    }
    
    /***********************************************************************
     * {@inheritDoc}
     */
    public int getMaxTraceCount(){
        return TraceMgr.getMaxTraceCount();
    }
    
    /***********************************************************************
     * {@inheritDoc}
     */
    public void setPackageName(String packageName) {
        // Writes the static field, so the value is shared across instances.
        TraceLog.packageName = packageName;
    }
    
    /***********************************************************************
     * {@inheritDoc}
     */
    public String getPackageName() {
        return packageName;
    }
    
    /***********************************************************************
     * {@inheritDoc}
     */
    @Override
    public String addNewTask(String taskCondition, String traceDuration,
            String timeUnit, String taskID, String packageName) {
        // The task is added first; the package name is attached only afterwards, to the TaskInfo
        // found by id.
        String result = addNewTask(taskCondition, traceDuration, timeUnit, taskID);
        String serialTag = "Serial No.: ";
        if (StringUtils.isBlank(taskID) && result != null && result.startsWith("0|")
                && result.contains(serialTag)) {
            // For "0|Trace task is added successfully. Serial No.: 7", the text after the tag
            // gives "7".
            taskID = result.substring(result.indexOf(serialTag) + serialTag.length());
        }
        // Looks up by the caller's id. With a blank id the generated id is read from the result.
        // With a duplicate id the existing task receives it.
        TaskInfo info = getTaskInfo(taskID);
        String tracePackage = null;
        // Expects the same "name=value" form as task conditions, such as "PackageName=x", and
        // reads only the PackageName key.
        if(packageName != null && packageName != ""){
            Map<String, String> map = parseTaskParas(packageName);
            if(map != null){
                tracePackage = map.get(PACKAGE_NAME);
            }
        }
        
        // Nothing is set when the id is not found or no PackageName entry was given; the add
        // result is returned unchanged either way.
        if(info != null && tracePackage != null){
            info.setPackageName(tracePackage);
        }
        return result;
    }
    
    /***********************************************************************
     * 对已有任务查重
     * 
     ***********************************************************************/
    private boolean checkTask(String taskid) {
        boolean ret = false;
        // The monitor is held while scanning; any id equal to taskid marks the task as a
        // duplicate.
        synchronized (traceLogTaskList) {
            for(TaskInfo info : traceLogTaskList) {
                if(info.getTaskID().equals(taskid)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }
}
