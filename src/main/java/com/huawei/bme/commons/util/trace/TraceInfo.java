/*
 * Holds the trace context of one call chain: a trace ID, lists of log, message and last-message
 * task IDs, parameters, per-task TaskInfo copies and a package name. getTaskTag and setTaskTag
 * convert the log and message lists to and from a string like "LOG1,MSG9". getTraceLinkContext and
 * setTraceLinkContext carry the trace ID, the log task IDs, the compared flag and the log4j MDC
 * value traceOrder in the form "<<<id|[tasks]|flag|order>>>". The getters return the live lists
 * and maps, so a change made by a caller changes this object.
 */
package com.huawei.bme.commons.util.trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.MDC;

/**
 * 精确跟踪信息，存储跟踪ID，跟踪持有者的信息
 *
 */
public class TraceInfo
{
    /**
     * LOG任务标签与MSG任务标签之间的分割标志
     */
    private static final String TAG_SEPERATOR = ",";

    /**
     * 日志任务类型标签长度，比如"LOGxxx"的长度为3
     */
    private static final int TAG_LENGTH = 3;

    /**
     * 偏移时间
     */
    private long offsetTime = 0;

    /**
     * 消息任务栈深度
     */
    private long msgTaskDepth = 0;

    /**
     * 前一个模块编号
     */
    private String lastModuleCode;

    /**
     * 前一个子模块编号
     */
    private String lastSubModuleCode;

    /**
     * 消息号,跟踪的入口点
     */
    private String traceID = null;
    
    //日志跟踪任务列表
    private ArrayList<String> logTasks = new ArrayList<String>();
    
    //当前节点的日志跟踪任务是否已经比较过
    private boolean hasComparedLogTasks;
    
    //消息跟踪任务列表
    private ArrayList<String> msgTasks = new ArrayList<String>();
    
    //上一次消息链路传递过来的未过期的全局日志跟踪任务ID列表
    private ArrayList<String> lastMsgTasks = new ArrayList<String>();
    
    //上下文参数
    private Map<String, String> parametersMap = new HashMap<String, String>();
    
    //标识私有拷贝信息
    private Map<String, TaskInfo> taskInfoMap = new HashMap<String, TaskInfo>(); 
    
    /**
     * The setter stores the literal string "null" as null.
     */
    private String packageName = null;
    
    /**
     * Filled only by addLogTaskID, which setTraceLinkContext also uses. The remove methods,
     * setTaskTag and addCurrentNodeTask never touch it, so an ID removed from logTasks still
     * counts for checkExternalTask.
     */
    private ArrayList<String> externalTask = new ArrayList<String>(); // 对外的所有日志跟踪ID列表
    
    /**
     * 获取消息ID
     *
     * @return last message ID
     */
    public String getTraceID()
    {
        return traceID;
    }

    /**
     * 设置消息ID
     *
     * @param ID
     */
    public void setTraceID(String ID)
    {
        this.traceID = ID;
    }

    /**
     * 添加日志任务ID
     *
     * @param logTaskID
     */
    public void addLogTaskID(String logTaskID)
    {
        logTasks.add(logTaskID);
        // Adds to both lists without checking for duplicates.
        externalTask.add(logTaskID);
    }

    /**
     * 清空所有日志跟踪ID
     *
     */
    public void removeAllLogTaskID()
    {
        // The compared flag is reset together with the list.
        setHasComparedLogTasks(false);
        logTasks.clear();
    }

    /**
     * 删除参数传过来的日志跟踪任务
     *
     */
    public void removeLogTask(String taskID)
    {
        // List.remove(Object) drops only the first match, so an ID added twice stays once.
        logTasks.remove(taskID);
    }    
    /**
     * 获取日志任务ID
     *
     * @return List<String>
     */
    public List<String> getLogTaskIDs()
    {
        // Returns the live list, not a copy.
        return logTasks;
    }

    /**
     * 添加最后一条消息跟踪任务ID
     *
     * @param msgTaskID
     */
    public void addLastMsgTaskID(String msgTaskID)
    {
        lastMsgTasks.add(msgTaskID);
    }

    /**
     * 清空最后一条消息跟踪任务ID
     *
     */
    public void removeAllLastMsgTaskID()
    {
        lastMsgTasks.clear();
    }

    /**
     * 删除参数传过来的MSG跟踪任务
     *
     * @param taskID
     */
    public void removeLastMsgTask(String taskID)
    {        
        lastMsgTasks.remove(taskID);
    }
    
    /**
     * 获取最后一条消息跟踪任务ID
     *
     * @return List<String>
     */
    public List<String> getLastMsgTaskIDs()
    {
        return lastMsgTasks;
    }

    /**
     * 添加消息跟踪任务ID
     *
     * @param msgTaskID
     */
    public void addMsgTaskID(String msgTaskID)
    {
        msgTasks.add(msgTaskID);
    }

    /**
     * 清空所有消息跟踪任务ID
     *
     */
    public void removeAllMsgTaskID()
    {
        msgTasks.clear();
    }

    
    /**
     * 删除参数传过来的MSG跟踪任务
     *
     * @param taskID
     */
    public void removeMsgTask(String taskID)
    {
        msgTasks.remove(taskID);
    }
    
    /**
     * 获取消息跟踪任务ID
     *
     * @return List<String>
     */
    public List<String> getMsgTaskIDs()
    {
        return msgTasks;
    }

    //获取所有跟踪任务的标签
    public String getTaskTag()
    {
        // With logTasks [1, 2] and msgTasks [9] the result is "LOG1,LOG2,MSG9".
        StringBuffer taskTags = new StringBuffer(100);

        for (String logTask : logTasks)
        {
            taskTags.append("LOG").append(logTask);
            taskTags.append(TAG_SEPERATOR);
        }

        for (String msgTask : msgTasks)
        {
            taskTags.append("MSG").append(msgTask);
            taskTags.append(TAG_SEPERATOR);
        }

        int length = taskTags.length();
        if (length > 0)
        {
            // Drops the trailing separator. When both lists are empty the method returns null, not
            // "".
            return taskTags.substring(0, length - 1);
        }
        else
        {
            return null;
        }
    }

    /**
     * 设置任务的标签
     *
     * @param taskTag
     */
    public void setTaskTag(String taskTag)
    {
        // A null or blank tag changes nothing. Existing entries are never cleared; new ones are
        // only appended.
        if (null == taskTag || 0 == taskTag.trim().length())
        {
            return;
        }

        StringTokenizer tokenizers = new StringTokenizer(taskTag, ",");
        while (tokenizers.hasMoreElements())
        {
            String tokenizer = tokenizers.nextToken().trim();
            // The prefix test is case-sensitive, and tokens with neither prefix are dropped. For
            // example, "LOG1, MSG9,LOG1,XYZ" adds 1 to logTasks and 9 to msgTasks once each.
            if (tokenizer.startsWith("LOG"))
            {
                String logTask = tokenizer.substring(TAG_LENGTH).trim();
                if (0 != logTask.length() && (!logTasks.contains(logTask)))
                {
                    // Unlike addLogTaskID, this adds nothing to externalTask.
                    logTasks.add(logTask);
                }
            }
            else if (tokenizer.startsWith("MSG"))
            {
                String msgTask = tokenizer.substring(TAG_LENGTH).trim();
                if (0 != msgTask.length() && (!msgTasks.contains(msgTask)))
                {
                    msgTasks.add(msgTask);
                }
            }
        }
    }

    /**
     * 获取Map类型付息参数
     *
     * @return Map<String, String>
     */
    public Map<String, String> getParametersMap()
    {
        return parametersMap;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(100);

        String params = parametersMap.toString();
        sb.append("TraceID=");
        sb.append(traceID);
        sb.append('|');
        // Strips the braces that Map.toString adds, so {a=1, b=2} gives "TraceID=t|a=1, b=2" and
        // an empty map gives "TraceID=t|".
        sb.append(params, 1, params.length() - 1);

        return sb.toString();
    }

    public long getOffsetTime()
    {
        return offsetTime;
    }

    public void setOffsetTime(long offsetTime)
    {
        this.offsetTime = offsetTime;
    }

    public String getLastModuleCode()
    {
        return lastModuleCode;
    }

    public void setLastModuleCode(String lastModuleCode)
    {
        this.lastModuleCode = lastModuleCode;
    }

    public String getLastSubModuleCode()
    {
        return lastSubModuleCode;
    }

    public void setLastSubModuleCode(String lastSubModuleCode)
    {
        this.lastSubModuleCode = lastSubModuleCode;
    }

    public long getMsgTaskDepth()
    {
        return msgTaskDepth;
    }

    public void setMsgTaskDepth(long msgTaskDepth)
    {
        this.msgTaskDepth = msgTaskDepth;
    }

    public boolean hasComparedLogTasks()
    {
        return hasComparedLogTasks;
    }

    public void setHasComparedLogTasks(boolean hasComparedLogTasks)
    {
        this.hasComparedLogTasks = hasComparedLogTasks;
    }

    public Map<String, TaskInfo> getTaskInfoMap()
    {
        return taskInfoMap;
    }

    public void setTaskInfoMap(Map<String, TaskInfo> taskInfoMap)
    {
        this.taskInfoMap = taskInfoMap;
    }
    
    /**
     * A trace ID of T1, tasks [a, b], a compared flag of true and no traceOrder give "<<<T1|[a,
     * b]|true|null>>>". Null values are written as the text "null".
     */
    public String getTraceLinkContext()
    {
        String traceID = this.getTraceID();
        String taskIDs = this.getLogTaskIDs().toString();
        String hasComparedTrace = this.hasComparedLogTasks ? "true" : "false";
        
        // traceOrder is read from the current thread's log4j MDC.
        String traceOrder = MDC.get("traceOrder") != null ? (String)MDC.get("traceOrder") : null;
        
        StringBuilder traceLinkContext = new StringBuilder();
        traceLinkContext.append("<<<");
        traceLinkContext.append(traceID);
        traceLinkContext.append("|");
        traceLinkContext.append(taskIDs);
        traceLinkContext.append("|");
        traceLinkContext.append(hasComparedTrace);
        traceLinkContext.append("|");
        traceLinkContext.append(traceOrder);
        traceLinkContext.append(">>>");
        return traceLinkContext.toString();
        
    }
    
    public void setTraceLinkContext(String traceLinkContext)
    {
        // With limit -1, "<<<T1|[a, b]|true|null>>>" splits into exactly 6 parts, with empty first
        // and last parts. A "|" inside the trace ID or order changes the count, and the whole
        // string is then ignored.
        if (traceLinkContext == null || (traceLinkContext.split("[|]|<<<|>>>", -1).length != 6))
        {
            return;
        }
        
        // Without a limit the trailing empty part is dropped, which leaves indexes 1 to 4 as the
        // trace ID, tasks, flag and order.
        String[] tmpContext = traceLinkContext.split("[|]|<<<|>>>");
        
        this.setTraceID(nullConvert(tmpContext[1]));
        
        // "[a, b]" becomes "a, b]" and then splits into "a" and " b", which are trimmed. "[]"
        // yields no entries. The IDs are appended to the existing list and also go into
        // externalTask.
        for (String taskID : tmpContext[2].substring(1).split(",|]"))
        {
            this.addLogTaskID(taskID.trim());
        }
        
        // Any value other than exactly "true" becomes false.
        boolean hasComparedTrace = "true".equals(tmpContext[3]);
        this.setHasComparedLogTasks(hasComparedTrace);
        
        String traceOrder = nullConvert(tmpContext[4]);
        if (traceOrder == null)
        {
            // Removing the key stops an order left over from earlier work on this thread from
            // staying in place.
            MDC.remove("traceOrder");
        }
        else
        {
            MDC.put("traceOrder", traceOrder);
        }
    }
    
    /**
     * Reverses the "null" text that getTraceLinkContext writes for null values.
     */
    private String nullConvert(String str)
    {
        return "null".equals(str) ? null : str;
    }
    
    public void setPackageName(String packageName) {
        if (packageName != null && packageName.equals("null")) {
            packageName = null;
        }
        this.packageName = packageName;
    }
    
    public String getPackageName() {
        return this.packageName;
    }
    
    /**
     * Adds to logTasks only, with no duplicate check, so checkExternalTask does not report these
     * IDs. Null or empty tasks are ignored.
     */
    public void addCurrentNodeTask(String task) {
        if (!StringUtils.isEmpty(task)) {
            logTasks.add(task);
        }
    }
    
    /**
     * Null or empty input returns false without searching the list.
     */
    public boolean checkExternalTask(String task) {
        boolean ret = false;
        if (!StringUtils.isEmpty(task)) {
            ret = externalTask.contains(task);
        }
        return ret;
    }
}
