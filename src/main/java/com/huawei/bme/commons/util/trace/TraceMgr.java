package com.huawei.bme.commons.util.trace;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.commons.util.proxy.OmProxyUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.MDC;

/**
 * This class provides TraceLog function.
 * The process for a full link of traceLog func:
 * <p/>
 * Input messages with specific keywords<br>
 * <p/>
 * Find the appropriate trace log <br>
 * <p/>
 * View detailed trace log information<br>
 * <p/>
 * <h2>Function Description:</h2>
 * <p/>
 * <h2>Matching rules:</h2>
 * <p/>
 * Trace log is the task which guidingly granulate to the business messages, so TraceId is the unique identification.<br>
 * <p/>
 * Task matching refers to the condition that the keyword of task rules is the subset of the keyword of business. <br><br>
 * <b>i.e:</b><br>
 * Task keyword: [key1,key2] Message keyword: [key1, key2, key3]<br>
 * Task keyword: [key1,key2] Message keyword: [key1, key2]
 *
 */
public class TraceMgr
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(TraceMgr.class);
    //trace log 毫秒
    private static final long MASK = 1000L;
    //默认传递trace时延
    private static final long DEFAULT_TRACE_DELAY = 10L;
    //最小值
    private static final long MIN_TRACE_DELAY = 0L;
    //最大值(超过后使用默认值)
    private static final long MAX_TRACE_DELAY = 5000L;
    //配置项名称(单位:毫秒，默认值10)
    private static final String TRACE_DELAY_ITEM_NAME = "trace.transfer.delay";

    //一个traceID内traceLog任务最大个数
    private static int MAX_TRACE_COUNT = 5;

    //生成一个唯一的traceId的计数器
    private static long nextSerialNum = 0L;

    //保存一条业务消息相关的标识信息(TraceID、ETraceTaskID、jvmIndex)
    private static ThreadLocal<TraceInfo> traceContainer = new ThreadLocal<TraceInfo>()
    {
        protected TraceInfo initialValue()
        {
            return new TraceInfo();
        }
    };

    //保存traceLog任务的ID，保存在当前业务线程中
    private static ThreadLocal<ArrayList<String>> taskLocal = new ThreadLocal<ArrayList<String>>();

    //TraceLog业务比较对象集合
    private static Set<TaskListener> taskListeners = new HashSet<TaskListener>();

    private static final String SEPARATOR = "|";
    /**
     * -1 means no valid configured delay has been cached yet. An invalid or missing setting is
     * never cached, so the configuration is read again on every decode.
     */
    private static long traceTransderDelay = -1;//-1: not yet read from configuration
    
    /**
     * Generate a new Source-TraceID. After generating a new traceID, the keywords parameters of this message
     * will be re-used.
     *
     * @return Newly generated and unique traceID.
     */
    public synchronized static String newID()
    {
        // A thread that already carries a trace ID keeps it, and the counter does not advance.
        TraceInfo traceInfo = traceContainer.get();
        if (StringUtils.isNotEmpty(traceInfo.getTraceID()))
        {
            return traceInfo.getTraceID();
        }
        // The counter restarts at 0 instead of overflowing to a negative value.
        if (nextSerialNum >= Long.MAX_VALUE)
        {
            nextSerialNum = 0;
        }
        //traceID = 时间的毫秒数去掉余数 + 当前流水
        String traceID = String.valueOf(System.currentTimeMillis() / MASK * MASK + nextSerialNum++);
        traceContainer.get().setTraceID(traceID);
        // A freshly generated ID starts a new trace, so task IDs inherited from a previous hop are
        // dropped.
        traceContainer.get().removeAllLastMsgTaskID();
        return traceID;
    }

    /**
     * Set an existed Source-TraceID.
     *
     * @param traceID The source traceID.
     */
    public static void setID(String traceID)
    {
        // A null or blank ID is ignored and the current ID stays in place.
        if (null == traceID || 0 == traceID.trim().length())
        {
            DEBUGGER.debug("Failed to set traceID. Cause:traceID is null or empty");
            return;
        }
        traceContainer.get().setTraceID(traceID);
    }

    /**
     * Return the traceInfo kept on current thread.
     * Including traceID, lastMsgTaskID, hasComparedLogTask and parameters.
     *
     * @return TraceInfo traceInfo
     */
    public static TraceInfo getTraceInfo()
    {
        return traceContainer.get();
    }

    /**
     * This replaces the whole context of the current thread. A null value is ignored.
     */
    public static void setTraceInfo(TraceInfo traceInfo)
    {
        if (null == traceInfo)
        {
            DEBUGGER.debug("Failed to set TraceInfo. Cause:traceInfo is null");
            return;
        }
        traceContainer.set(traceInfo);
    }

    /**
     * Add keywords corresponding to the business message. For instance, normally,
     * HLR cares the IMSI/MSISDN, therefore, the IMSI/MSISDN of business should be
     * set; For MSC, TMSI/LAI is concerned, then they should be set.
     *
     * @param key   the key
     * @param value the value
     */
    public static void addParameter(String key, String value)
    {
        // Pairs with a blank key or value are dropped. An existing key is overwritten.
        if (null == key || 0 == key.trim().length()
                || null == value || 0 == value.trim().length())
        {
            DEBUGGER.debug("Failed to add parameter. Cause:key or value is null or empty");
            return;
        }
        traceContainer.get().getParametersMap().put(key, value);
    }

    /**
     * Get a keywrods set associated with current business message.
     *
     * @return A Map which contains all keywords associated with business message.
     */
    public static Map<String, String> getParameters()
    {
        return traceContainer.get().getParametersMap();
    }

    /**
     * Remove all keywords.
     * <p/>
     * <i>By the consideration of efficiency, it is suggested not to call this method generally.<i/>
     */
    public static void removeAllParameters()
    {
        traceContainer.get().getParametersMap().clear();
    }

    /**
     * At the end of business processing period, execute this method.
     * <p/>
     * After that, traceLog parameters will be removed.(i.e. cleaning up the keywords parameter)<br>
     */
    public static void commit()
    {
        TraceInfo traceInfo = traceContainer.get();
        // Only a null ID triggers generation here. newID also treats an empty ID as absent.
        if (null == traceInfo.getTraceID())
        { // automatically allocate a traceID(source traceID) for message while flow trace has not been carried.
            newID();
        }
        //Traverse all ETrace matching tasks
        if (taskListeners.size() == 0)
        {
            // The parameters are cleaned up here as well, because returning skips the cleanup at
            // the end.
            DEBUGGER.debug("Can not match etrace task: There is no taskListeners");
            removeAllParameters();
            return;
        }

        //每次业务commit时，清理一次超时任务
        if (TraceLog.getTraceTaskNum() > 0)
        {
            // Expired tasks are swept on each commit, but only while the task counter is positive.
            removeOverTimeTasks();
        }
        TaskInfo info = null;
        for (TaskListener taskListener : taskListeners)
        {
            String[] traceTaskIDs = taskListener.onCompare(traceInfo.getParametersMap());
            if (null != traceTaskIDs && traceTaskIDs.length > 0)
            {
                StringBuffer sb = new StringBuffer("Trace task commited successfully. Task id(s) is:{");
                StringBuffer packageName = new StringBuffer();
                // Type 0 results go to the current-node task list and collect package names joined
                // by ";". Type 1 results go to the message task IDs and set the depth.
                if (taskListener.getType() == 0) // traceLog task
                {
                    for (String traceTaskID : traceTaskIDs)
                    {
                        traceInfo.addCurrentNodeTask(traceTaskID);
                        sb.append(traceTaskID);
                        sb.append(",");
                        info = TraceLog.getTaskInfo(traceTaskID);
                        if (info != null && info.getPackageName() != null) {
                            if (packageName.length() > 0) {
                                packageName.append(";");
                            }
                            packageName.append(info.getPackageName());
                        }
                    }
                    if (packageName.length() > 0) {
                        traceInfo.setPackageName(packageName.toString());
                    }
                }
                else if (taskListener.getType() == 1)
                { //ETrace task
                    // parse trace depth and add message trace-task ID
                    long depth = 0; // the default trace depth is 0
                    for (String traceTaskID : traceTaskIDs)
                    {
                        // Only type 1 listeners reach this unboxing, so they must return a
                        // non-null depth.
                        long dep = taskListener.getDepth(traceTaskID);
                        if (dep > depth)
                        { // update the trace log depth
                            // The deepest matching task wins; depths 1 and 2 give 2.
                            depth = dep;
                        }
                        traceInfo.addMsgTaskID(traceTaskID);
                        sb.append(traceTaskID);
                        sb.append(",");
                    }
                    // set the max etrace depth
                    traceInfo.setMsgTaskDepth(depth);
                }
                if (DEBUGGER.isInfoEnable())
                {
                    // The substring drops the trailing comma. At least one ID was appended,
                    // because the array is non-empty.
                    DEBUGGER.info(sb.substring(0, sb.length() - 1) + "}, task parameter(s) is: "
                            + traceInfo.getParametersMap());
                }
            }
        }

        if (null != traceInfo.getLogTaskIDs())
        {
            // The compared flag is only ever set to true here, never cleared.
            // getPackageTraceStatus depends on it.
            if (traceInfo.getLogTaskIDs().size() > 0)
            {
                // to ensure clear tasks after commit if there is matched task
                traceInfo.setHasComparedLogTasks(true);
            }
        }

        // remove all parameters.
        removeAllParameters();
    }

    /**
     * Register a task listener which for searching matching tasks.
     *
     * @param taskListener The match task listener.
     */
    public static void addTaskListener(TaskListener taskListener)
    {
        if (null == taskListener)
        {
            DEBUGGER.debug("Failed to add TaskListener. Cause:taskListener is null");
            return;
        }
        taskListeners.add(taskListener);
    }

    /**
     * Remove a specific TaskListener.
     *
     * @param taskListener The specific task listener.
     */
    public static void removeTaskListener(TaskListener taskListener)
    {
        taskListeners.remove(taskListener);
    }

    /**
     * Remove traceInfo
     */
    public static void removeTraceInfo()
    {
        traceContainer.remove();
    }

    public static void removeOverTimeTasks()
    {       
        // Tasks whose finish time is at or before now are treated as expired.
        List<TaskInfo> tasks = TraceLog.getTaskList();
        if (null == tasks || tasks.isEmpty())
        {
            return;
        }

        long currentTime = System.currentTimeMillis();

        // The loop runs over a copy so that removing from the live list does not break the
        // iteration. Each removal decrements the shared counter and writes an operation log.
        for (TaskInfo taskInfo : new ArrayList<TaskInfo>(tasks))
        {
            if (taskInfo.getFinishedTime() <= currentTime)
            {
                if (!tasks.remove(taskInfo))
                {
                    continue;
                }
                TraceLog.getTraceTaskNumber().decrementAndGet();
                String[][] appInfo = {
                        {"TaskID", taskInfo.getTaskID()}
                };
                OmProxyUtil.getOmProxy(TraceLog.class).getOperationLog().info(TraceConstants.DEL_TASK_SUCCESS, TraceConstants.OPERATION_RESULT_SUCCESS, appInfo);
            }
        }
    }

    /**
     * encodeTraceInfo.
     *
     * @param pattern , now the value defaults is 1;
     * @return String (traceid|taskid|maxlevel|sendtime|net_type|psflow)
     */
    public static String encodeTraceInfo(int pattern)
    {
        // Only pattern 1 is supported. An empty string tells the caller not to send trace info.
        if (pattern != 1)
        {
            DEBUGGER.debug("Fail to encode a trace. Cause:The value of 'pattern' parameter is not equal 1.");
            return "";
        }
        TraceInfo traceInfo = traceContainer.get();
        if (traceInfo == null)
        {
            DEBUGGER.debug("Fail to encode a trace. Cause:TraceInfo context is null.");
            return "";
        }

        StringBuffer buf = new StringBuffer(100);
        StringBuffer taskidList = new StringBuffer();
        String flowid = traceInfo.getTraceID();

        if (flowid == null || flowid.trim().length() == 0)
        {
            DEBUGGER.debug("Fail to encode a trace. Cause: Flowid is null.");
            return "";
        }

        buf.append(flowid).append(SEPARATOR);

        // Current message task IDs come first, followed by the inherited ones. Duplicates are not
        // removed.
        Iterator it = traceInfo.getMsgTaskIDs().iterator();
        while (it.hasNext())
        {
            taskidList.append(it.next());
            taskidList.append(",");
        }

        it = traceInfo.getLastMsgTaskIDs().iterator();
        while (it.hasNext())
        {
            taskidList.append(it.next());
            taskidList.append(",");
        }

        //如果taskidList为空，返回空字符串表示不发送traceInfo
        if (taskidList.toString().trim().length() == 0)
        {
            DEBUGGER.debug("Fail to encode a trace. Cause: No task.");
            return "";
        }

        // The trailing comma is stripped, giving for example "id|t1,t2|2|time|peer|flow".
        buf.append(taskidList.substring(0, taskidList.length() - 1)).append(SEPARATOR);
        buf.append(traceInfo.getMsgTaskDepth()).append(SEPARATOR);

        long offsetTime = traceInfo.getOffsetTime();
        // The offset set by decodeTraceInfo makes this stamp follow the sender's clock plus the
        // transfer delay.
        long sendTime = System.currentTimeMillis() + offsetTime;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        buf.append(formatter.format(new Date(sendTime))).append(SEPARATOR);

        String peerid = traceInfo.getLastModuleCode();
        // A null peer still emits the separator, so later fields keep their positions.
        if (peerid == null)
        {
            buf.append(SEPARATOR);
        }
        else
        {
            buf.append(peerid).append(SEPARATOR);
        }
        //填入设备名LAST_SUB_MODULE_CODE
        String flow = traceInfo.getLastSubModuleCode();
        if (flow != null)
        {
            buf.append(flow);
        }

        return buf.toString();
    }

    /**
     * decode trace message to traceInfo object, then set it to the Thread
     * varialble
     *
     * @param pattern   , now the value defaults is 1;
     * @param traceinfo ,(traceid|taskid|maxlevel|sendtime|net_type|psflow)
     * @return traceInfo
     */
    public static TraceInfo decodeTraceInfo(int pattern, String traceinfo)
    {
        if (pattern != 1 || null == traceinfo || traceinfo.trim().length() == 0)
        {
            if (DEBUGGER.isDebugEnable())
            {
                DEBUGGER.debug("Check params error. Cause:The value of 'pattern' parameter is not equal 1 or traceinfo message is null.");
            }
            return null;
        }
        final String splitter = "\\|";
        // The negative limit keeps trailing empty fields, so an empty last field still yields six
        // parts.
        String[] params = traceinfo.split(splitter, -1);

        if (params.length != 6)
        {
            DEBUGGER.debug("Check params error. Cause: The number of data in traceinfo message is not six.");
            return null;
        }

        // Decoding writes into the current thread's context and returns that same object, not a
        // copy.
        TraceInfo traceInfo = traceContainer.get();
        if (params[0].trim().length() != 0)
        {
            traceInfo.setTraceID(params[0]);
        }
        else
        {
            DEBUGGER.debug("Check params error. Cause: flowid is null.");
            return null;
        }

        StringTokenizer st = new StringTokenizer(params[1].trim(), ",");
        String[] taskids = new String[st.countTokens()];
        int count = 0;
        while (st.hasMoreElements())
        {
            taskids[count++] = st.nextToken();
        }
        List<String> lastMsgTaskIDs = traceInfo.getLastMsgTaskIDs();
        for (String taskid : taskids)
        {
            // Blank IDs and IDs already inherited are skipped.
            if (taskid.trim().length() != 0 && !lastMsgTaskIDs.contains(taskid))
            {
                traceInfo.addLastMsgTaskID(taskid);
            }
        }

        if (params[2].trim().length() != 0)
        {
            // A non-numeric depth throws NumberFormatException to the caller. Values outside 0 to
            // 2 leave the previous depth unchanged.
            long depth = Long.parseLong(params[2]);
            if (depth == 0 || depth == 1 || depth == 2)
            {
                traceInfo.setMsgTaskDepth(depth);
            }
        }

        if (params[3].trim().length() != 0)
        {
            long sendTime;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            try
            {
                sendTime = formatter.parse(params[3]).getTime();
            }
            catch (ParseException e)
            {
                // An unparseable time is treated as epoch 0, which yields a large negative offset.
                sendTime = 0L;
                DEBUGGER.debug("Parse send time error", e);
            }
            // Example: sent at 10000, now 10500, delay 10 gives an offset of -490. A later encode
            // then stamps now minus 490.
            long offsetTime = sendTime - System.currentTimeMillis() + getTraceDelay();
            traceInfo.setOffsetTime(offsetTime);
        }

        String peerid = params[4].trim();
        traceInfo.setLastModuleCode(peerid);

        String flow = params[5].trim();
        traceInfo.setLastSubModuleCode(flow);

        return traceInfo;
    }

    private static long getTraceDelay()
    {
        // The cached value is used once a valid setting has been read.
        return -1 != traceTransderDelay ? traceTransderDelay : doGetTraceDelay();
    }

    private static long doGetTraceDelay()
    {
        String value = null;
        Exception e = null;
        try
        {
            // This literal must match TRACE_DELAY_ITEM_NAME, which names the key in the warning
            // text.
            value = BMEConfig.getDefaultConfig().getProperty("trace.transfer.delay");
            if (null != value)
            {
                long delay = Long.parseLong(value);
                // The inclusive range is 0 to 5000 ms. Out-of-range or non-numeric values fall
                // through to the default of 10 with a warning.
                if (delay >= MIN_TRACE_DELAY && delay <= MAX_TRACE_DELAY)
                {
                    traceTransderDelay = delay;
                    return traceTransderDelay;
                }
            }
        }
        catch (Exception ex)
        {
            e = ex;
        }

        if (DEBUGGER.isWarnEnable())
        {
            DEBUGGER.warn(new StringBuilder().append("[")
                    .append(TRACE_DELAY_ITEM_NAME)
                    .append("] in bme.properties is [")
                    .append(value)
                    .append("], which is invalid, so using default value [")
                    .append(DEFAULT_TRACE_DELAY)
                    .append("] instead. Valid value ranges from [")
                    .append(MIN_TRACE_DELAY)
                    .append("] to [").append(MAX_TRACE_DELAY)
                    .append("]").toString(), e);
        }
        return DEFAULT_TRACE_DELAY;
    }

    /**
     * set max count.
     *
     * @param maxcount the max count
     */
    public static void setMaxTraceCount(int maxcount)
    {
        // The value is not validated and applies to all threads.
        MAX_TRACE_COUNT = maxcount;
    }

    /**
     * get max count.
     *
     * @return int
     */
    public static int getMaxTraceCount()
    {
        return MAX_TRACE_COUNT;
    }

    /**
     * set package name.
     *
     * @param packageName the package name
     */
    public static void setPackageName(String packageName)
    {
        TraceInfo info = traceContainer.get();
        if (info != null) {
            info.setPackageName(packageName);
        }
    }

    /** 
     * get package name.
     *
     * @return String 
     */
    public static String getPackageName()
    {
        String result = null;
        TraceInfo info = traceContainer.get();
        if (info != null) {
            result = info.getPackageName();
        }
        return result;
    }

    /** 
     * check package name status
     *
     * @param packageName  packge name to be checked
     * @return boolean
     */
    public static boolean getPackageTraceStatus(String packageName) {
        boolean ret = false;
        TraceInfo info = traceContainer.get();
        // Without compared log tasks the result is always false. With compared tasks but no
        // package names, every package counts as traced.
        if (info != null && info.hasComparedLogTasks()) {
            String packageInfo = info.getPackageName();
            if (packageInfo != null) {
                // Each of the ";"-joined names is compared in full, so "com.a" does not match
                // "com.ab".
                if (Arrays.asList(packageInfo.split(";")).contains(packageName)) {
                    ret = true;
                }
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * A read-only view of the current thread's trace context, exposed for log4j MDC. Only
     * "traceOrder" can be written, and it goes straight into MDC.
     */
    static class TraceInfoMap extends AbstractMap
    {

        private static final String KEY_LOG_TASK = "logTask";
        private static final String KEY_TRACE_ID = "traceID";
        private static final String KEY_COMPARED_TASK = "hasComparedLogTask";
        private static final String KEY_PACKAGE_NAME = "PackageName";
        private static final String KEY_TRACE_ORDER = "traceOrder";

        public Object put(Object key, Object value)
        {
            if (key.equals(KEY_TRACE_ORDER))
            {
                if (null == value)
                {
                    MDC.remove(KEY_TRACE_ORDER);
                }
                else
                {
                    MDC.put(KEY_TRACE_ORDER, value);
                }
                return value;
            }
            else
            {
                throw new UnsupportedOperationException("this map is limited supported, this map only support the get method");
            }
        }

        public Object get(Object key)
        {
            if (key.equals(KEY_LOG_TASK))
            {
                return TraceMgr.getTraceInfo().getLogTaskIDs();
            }
            else if (key.equals(KEY_TRACE_ID))
            {
                return TraceMgr.getTraceInfo().getTraceID();
            }
            else if (key.equals(KEY_COMPARED_TASK))
            {
                return TraceMgr.getTraceInfo().hasComparedLogTasks();
            }
            else if (key.toString().startsWith(KEY_PACKAGE_NAME))
            {
                // Keys are expected in the form "PackageName=<name>". The part after "=" is the
                // package that gets checked.
                String[] paramArray = key.toString().trim().split("=");
                return getPackageTraceStatus(paramArray[1]);
            }
            else if (key.equals(KEY_TRACE_ORDER))
            {
                return MDC.get(KEY_TRACE_ORDER);
            }
            else
            {
                DEBUGGER.error("Only support the key {LogTask, TraceID, hasComparedLogTask}, we will return the logtask list, traceID and hasComparedLogTask");
                return null;
            }

        }

        @Deprecated
        public Set entrySet()
        {
            throw new UnsupportedOperationException("this map is limited supported, this map only support the get method");
        }

    }

    /**
     * One shared instance serves all threads. Each lookup resolves against the calling thread's
     * context.
     */
    private static TraceInfoMap contextMap = new TraceInfoMap();

    /**
     * get trace info for {@link MDC}
     */
    public static TraceInfoMap getTraceInfoMap()
    {
        return contextMap;
    }
}
