/*
 * Holds one scheduler's checker, config, listeners and per-group status. startUpScan gets the
 * object groups from the checker and runs a SyncCheckTask per group through execute; when startup
 * checking is disabled it instead marks each nonempty group as passing. It then records an
 * ObjectStatus per group and notifies listeners with action 1 for a pass or 3 for a failure.
 * notifyListeners maps each action code to CheckListener or RestartCheckThreadListener callbacks,
 * using the grouping that getGroupedObjectInfos caches on first use. The timing and retry setters
 * write through to the current cfgInfo, so setCfgInfo swaps all of those values at once.
 */
package com.huawei.bme.commons.validatecheck;

import com.huawei.bme.commons.concurrent.ExecutorService;
import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.validatecheck.concurrent.SyncCheckResult;
import com.huawei.bme.commons.validatecheck.concurrent.SyncCheckResultHandler;
import com.huawei.bme.commons.validatecheck.concurrent.SyncCheckTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * 组件检测调度类
 * 
 * <p>
 * 功能描述
 * <li>同步启动扫描
 * <li>异步启动扫描
 * <li>其它管理功能
 * </p>
 * 
 * 
 */
public class CheckScheduler
{
    private static final Logger DEBUGGER           = Logger.getLogger("datasource_check");

    /** 业务系统给自定data source起的唯一schedulerID */
    private String              schedulerID;

    /** 检测器，若干检测器可能对应一个调度 */
    private ValidateChecker     validateChecker    = null;

    /** 检测策略 */
    private ValidateStrategy    validateStrategy;

    /** 检测调度器配置信息 */
    private ConfigInfo          cfgInfo            = new ConfigInfo();

    /** 对象状态，同时检测出多个对象，每一个对象都会有对应的ObjectStatus */
    private Map<String, ObjectStatus> objectStatusMap    = new HashMap<String, ObjectStatus>();

    /**
     * Plain boolean flag per key, kept apart from objectStatusMap. Only addObjectStatus writes it
     * and only getObjectStatusByKey reads it.
     */
    private Map<String, Boolean> allStatusMap    = new HashMap<String, Boolean>();
    /** 将相同的检测对象分组 */
    private Map<String, List<ValidateObjectInfo>> groupedObjectInfos = new HashMap<String, List<ValidateObjectInfo>>();

    /**
     * 监听器，每一种检测策略可能有对应的监听器 Note: 不设定该属性，该检测调度类只能用于纯探测，不能维护连接的状态
     */
    private List<CheckListener> checkListeners     = new ArrayList<CheckListener>();

    /**
     * 监听checkthread是否超时的监听器
     */
    private List<RestartCheckThreadListener> restartCheckThreadListeners    = new ArrayList<RestartCheckThreadListener>();
    /**
     * 检测过程中收集的checkinfo，首次使用时从检测器获取
     */
    private Map<String, List<ValidateObjectInfo>> validateObjectInfos = null;

    /**
     * 是否完成所有检测任务
     */
    private AtomicBoolean isChecked          = new AtomicBoolean(false);
    
    public String getSchedulerID()
    {
        return schedulerID;
    }

    public void setSchedulerID(String schedulerID)
    {
        this.schedulerID = schedulerID;
    }
    
    /**
     * Needs validateChecker to be set first. A BMEException from execute propagates out of this
     * method, and no status is recorded in that case.
     */
    public void startUpScan()
    {
        /** 每一种对象分组，调用一次，最后组合成map */
        groupedObjectInfos  = validateChecker.getGroupedCheckedInfos();
        
        Set<String> keys = groupedObjectInfos.keySet();
        Map<String, SyncCheckResult> resultMap = null;
        if (!isSynCheckDisabled())
        {
            // Runs the startup checks, bounded by startUpCheckTimeout, and collects their results.
            resultMap = execute(groupedObjectInfos, this);
        }
        else
        {
            resultMap = new HashMap<String, SyncCheckResult>(keys.size());
            SyncCheckResult syncCheckResult = null;
            List<ValidateObjectInfo> list;
            Map.Entry<String, List<ValidateObjectInfo>> entry;
            String key;
            // With startup checking disabled, each group with at least one object gets a synthetic
            // passing result built from its first object. Null or empty groups get no entry and so
            // fall into the missing-result branch below.
            for (Iterator<Map.Entry<String, List<ValidateObjectInfo>>> it = groupedObjectInfos.entrySet().iterator(); it.hasNext();)
            {
                entry = it.next();
                key = entry.getKey();
                list = entry.getValue();
                syncCheckResult = null;
                if (null == list || list.isEmpty())
                {
                    continue;
                }
                syncCheckResult = new SyncCheckResult(list.get(0));
                syncCheckResult.setCheckResult(true);
                resultMap.put(key, syncCheckResult);
            }
        }
        
        SyncCheckResult result;
        for (String key : keys)
        {
            result = resultMap.get(key);
            // A missing result is logged and reported as a disconnect (action 3) without creating
            // an ObjectStatus for the key.
            if (null == result)
            {
                DEBUGGER.error("Failed to get scan result of [" + key + "]. Cause:result is null");
                notifyListeners(key, false, 3);
                continue;
            }
            // A pass becomes a first start (action 1) and a failure a disconnect (action 3). Both
            // paths create or update the group's ObjectStatus.
            if (result.getCheckStatus())
            {
                initSyncCheckResult(key, result);
            }
            else
            {
                initSyncCheckResult(key, result, 3);
            }
        }
    }
    
    /**
     * action: 0 不处理，1 首次启动，2 连接恢复，3 断开连接，4 重启检测线程
     */
    public void notifyListeners(final String checkKey, boolean checkStatus, int action)
    {
        // The list comes from the lazily cached grouping, not from the groupedObjectInfos field
        // that startUpScan set. Action 0, or any value outside 1 to 4, notifies no one.
        List<ValidateObjectInfo> list = getGroupedObjectInfos().get(checkKey);
        if (action == 0)
        {
            return;
        }
        if (action == 1)
        {
            if (DEBUGGER.isInfoEnabled())
            {
                DEBUGGER.info("The datasource scan processor change datasource: " + checkKey
                    + " 's status to firststart");
            }
            notifyFirstStart(list, checkStatus);
        }
        else if (action == 2)
        {
            if (DEBUGGER.isInfoEnabled())
            {
                DEBUGGER.info("The datasource scan processor change datasource: " + checkKey + " 's status to connected");
            }
            notifyReConnect(list, checkStatus);
        }
        else if (action == 3)
        {
            DEBUGGER.error("The datasource scan processor change datasource:  " + checkKey
                + " 's status to disconnect");
            notifyDisConnected(list, checkStatus);
        }
        else if (action == 4)
        {
            DEBUGGER.error("since checkthread for datasource:  " + checkKey + " is timeout, start new checkthread");
            // Ignores checkStatus. It passes the group's ObjectStatus, which is null if the group
            // was never initialised, and this scheduler to every restart listener.
            notifyRestartThread(list,getObjectStatus(checkKey));
        }
    }
    
    /**
     * notify listeners when the check thread timed out
     * @param list
     * @param status
     */
    private void notifyRestartThread(List<ValidateObjectInfo> list,ObjectStatus status)
    {
        // Each listener's exception is logged and swallowed, so the remaining listeners still run.
        for (RestartCheckThreadListener listener : restartCheckThreadListeners)
        {
            try
            {
                listener.onRestartCheckThreadListener(list,status,this);
            }
            catch (Exception e)
            {
                DEBUGGER.error("Das CheckListener onRestartCheckThreadListener execute error!list:" + list
                    + " status:" + status,
                    e);
            }
        }
    }

    /**
     * 通知故障恢复
     * 
     * @param list
     * @param status 状态，flase：故障，true:故障恢复
     */
    private void notifyReConnect(List<ValidateObjectInfo> list, boolean status)
    {
        // For each object, sets the connected flag first and then calls every listener with it. A
        // null entry skips the flag but is still passed to the listeners, and listener errors are
        // logged so the loop continues.
        for (ValidateObjectInfo info : list)
        {
            if (null != info)
            {
                info.setConnected(status);
            }
            for (CheckListener listener : checkListeners)
            {
                try
                {
                    listener.onConnected(info);
                }
                catch (Exception e)
                {
                    DEBUGGER.error("Das CheckListener onConnected execute error!" + info, e);
                }
            }
        }
    }

    /**
     * 通知故障
     * 
     * @param list
     * @param status 状态，flase：故障，true:故障恢复
     */
    private void notifyDisConnected(List<ValidateObjectInfo> list, boolean status)
    {
        // Same per-object order and error handling as notifyReConnect, but calls onDisConnected.
        for (ValidateObjectInfo info : list)
        {
            if (null != info)
            {
                info.setConnected(status);
            }
            for (CheckListener listener : checkListeners)
            {
                try
                {
                    listener.onDisConnected(info);
                }
                catch (Exception e)
                {
                    DEBUGGER.error("Das CheckListener onDisConnected execute error!" + info, e);
                }
            }
        }
    }

    /**
     * 通知首次检测
     * 
     * @param list
     * @param status 状态，flase：故障，true:故障恢复
     */
    private void notifyFirstStart(List<ValidateObjectInfo> list, boolean status)
    {
        // Same per-object order and error handling as notifyReConnect, but calls onFirstStarted.
        for (ValidateObjectInfo info : list)
        {
            if (null != info)
            {
                info.setConnected(status);
            }
            for (CheckListener listener : checkListeners)
            {
                try
                {
                    listener.onFirstStarted(info);
                }
                catch (Exception e)
                {
                    DEBUGGER.error("Das CheckListener onFirstStarted  execute error!" + info, e);
                }
            }
        }
    }
    
    public void setValidateStrategy(ValidateStrategy vStrategy)
    {
        this.validateStrategy = vStrategy;
    }

    public ValidateStrategy getValidateStrategy()
    {
        return validateStrategy;
    }

    public ValidateChecker getValidateChecker()
    {
        return validateChecker;
    }

    public void setValidateChecker(ValidateChecker value)
    {
        this.validateChecker = value;
    }

    public ConfigInfo getCfgInfo()
    {
        return cfgInfo;
    }

    public void setCfgInfo(ConfigInfo cfgInfo)
    {
        this.cfgInfo = cfgInfo;
    }


    public Map<String, ObjectStatus> getObjectStatusMap()
    {
        return objectStatusMap;
    }

    public void setObjectStatusMap(Map<String, ObjectStatus> objectStatusMap)
    {
        this.objectStatusMap = objectStatusMap;
    }

    public ObjectStatus getObjectStatus(String key)
    {
        return this.objectStatusMap.get(key);
    }

    public Map<String, List<ValidateObjectInfo>> getGroupedObjectInfos()
    {
        // Fetched from the checker once and cached. Later changes to the checker's grouping are
        // not seen here, even though startUpScan fetches its own copy into groupedObjectInfos.
        if (null == validateObjectInfos)
        {
            validateObjectInfos = validateChecker.getGroupedCheckedInfos();
        }
        return validateObjectInfos;
    }

    /**
     * 
     * @param key
     * @param checkResult
     * @param action
     */
    private void initSyncCheckResult(String key, SyncCheckResult checkResult, int action)
    {
        // Creates the status on first use, so each group that reaches here gets exactly one
        // ObjectStatus under its key.
        ObjectStatus status = this.objectStatusMap.get(key);
        if (null == status)
        {
            status = new ObjectStatus();
            objectStatusMap.put(key, status);
        }
        boolean result = checkResult.getCheckStatus();
        status.setObjectKey(key);
        status.setHealth(checkResult.getCheckStatus());
        status.setErrorCause(checkResult.getCause());
        status.updateLastCheckTime();
        // Listeners run before setFirstStartup(false), so they see the first-startup flag as it
        // stood before this call.
        notifyListeners(key, result, action);
        status.setFirstStartup(false);
    }

    /**
     * 
     * @param key
     * @param checkResult
     */
    private void initSyncCheckResult(String key, SyncCheckResult checkResult)
    {
        // Action 1 is the first-start notification, used for groups that passed the startup check.
        initSyncCheckResult(key, checkResult, 1);
    }
    
    public List<CheckListener> getCheckListeners()
    {
        return checkListeners;
    }

    public void setCheckListeners(List<CheckListener> listenerList)
    {
        this.checkListeners = listenerList;
    }

    /**
     * 是否必须设置了监听点，有监听点，才能保持数据源状态
     * 
     * @param listener
     */
    public void addCheckListener(CheckListener listener)
    {
        // Adds to whichever list is current, so after setCheckListeners this mutates the caller's
        // list.
        this.checkListeners.add(listener);
    }

    /**
     * 清空监听
     */
    public void clearListener()
    {
        this.checkListeners.clear();
    }

    public int getStartUpCheckTimeout()
    {
        return cfgInfo.getStartUpCheckTimeout();
    }

    public void setStartUpCheckTimeout(int startUpCheckTimeout)
    {
        this.cfgInfo.setStartUpCheckTimeout(startUpCheckTimeout);
    }

    public int getCheckPeriod()
    {
        return cfgInfo.getCheckPeriod();
    }

    public void setCheckPeriod(int checkPeriod)
    {
        this.cfgInfo.setCheckPeriod(checkPeriod);
    }

    public int getProcessPeriod()
    {
        return cfgInfo.getProcessPeriod();
    }

    public void setProcessPeriod(int processPeriod)
    {
        this.cfgInfo.setProcessPeriod(processPeriod);
    }

    public int getCheckTimeout()
    {
        return cfgInfo.getCheckTimeout();
    }

    public void setCheckTimeout(int checkTimeout)
    {
        this.cfgInfo.setCheckTimeout(checkTimeout);
    }

    public int getCheckRetryTimes()
    {
        return cfgInfo.getCheckRetryTimes();
    }

    public void setCheckRetryTimes(int checkRetryTimes)
    {
        this.cfgInfo.setCheckRetryTimes(checkRetryTimes);
    }

    public String[] getIgnoreExceptions()
    {
        return cfgInfo.getIgnoreExceptions();
    }

    public void setIgnoreExceptions(String[] ignoreExceptions)
    {
        cfgInfo.setIgnoreExceptions(ignoreExceptions);
    }
    
    public boolean isSynCheckDisabled()
    {
        return this.cfgInfo.isSynCheckDisabled();
    }

    public void setSynCheckDisabled(boolean isSynCheckDisabled)
    {
        this.cfgInfo.setSynCheckDisabled(isSynCheckDisabled);
    }
    
     
    /**
     * @return the restartInterval
     */
    public long getRestartInterval()
    {
        return cfgInfo.getRestartInterval();
    }

    /**
     * sets of restartInterval
     * @param restartInterval the restartInterval to set
     */
    public void setRestartInterval(long restartInterval)
    {
        cfgInfo.setRestartInterval(restartInterval);
    }
    
    /**
     * get the hungTimes
     * @return the hungTimes
     */
    public int getHungTimes()
    {
        return cfgInfo.getHungTimes();
    }

    /**
     * set hungTimes
     * @param hungTimes the hungTimes to set
     */
    public void setHungTimes(int hungTimes)
    {
        cfgInfo.setHungTimes(hungTimes);
    }
    
     /**
      * get restartTimes
     * @return the restartTimes
     */
    public int getRestartTimes()
    {
        return cfgInfo.getRestartTimes();
    }

     /**
      * setRestartTimes
     * @param restartTimes the restartTimes to set
     */
    public void setRestartTimes(int restartTimes)
    {
        cfgInfo.setRestartTimes(restartTimes);
    }
    
    /**
     * see isRestartThread
     * @return  isRestartThread
     */
    public boolean isRestartThread()
    {
        return cfgInfo.isRestartThread();
    }
    
    /**
     * set isRestartThread
     * @param isRestartThread
     */
    public void setRestartThread(boolean isRestartThread)
    {
        cfgInfo.setRestartThread(isRestartThread);
    }

    /**
     * SyncScan执行方法
     * 
     * @param objInfos
     *            待检测的数据源列表
     * @param scheduler
     *            检测调度器，提供检测器和同步检测超时时间
     * @return
     */
    public static Map<String, SyncCheckResult> execute(Map<String, List<ValidateObjectInfo>> objInfos,
            CheckScheduler scheduler)
    {
        // Static, so it uses only the scheduler passed in. Returns null when objInfos is null;
        // otherwise it returns whatever map the handler collected.
        ValidateChecker checker = scheduler.getValidateChecker();
        String schedulerID = scheduler.getSchedulerID();
        Map<String, SyncCheckResult> resultMap = null;
        if (objInfos == null)
        {
            return resultMap;
        }

        // create tasks to be executed
        List<Callable<SyncCheckResult>> tasks = new ArrayList<Callable<SyncCheckResult>>();

        Set<Map.Entry<String, List<ValidateObjectInfo>>> entrys = objInfos.entrySet();
        for (Map.Entry<String, List<ValidateObjectInfo>> entry : entrys)
        {
            List<ValidateObjectInfo> value = entry.getValue();
            // One task per entry; each task receives the whole group list together with the shared
            // checker.
            SyncCheckTask task = new SyncCheckTask(value, checker);
            tasks.add(task);
        }
        // execute check
        SyncCheckResultHandler handler = new SyncCheckResultHandler();
        // The whole batch is bounded by the startup timeout from cfgInfo, with the handler
        // gathering each task's result.
        ExecutorService<SyncCheckResult> service = new ExecutorService<SyncCheckResult>(tasks, handler,
            scheduler.getStartUpCheckTimeout());
        try
        {
            service.execute();
        }
        catch (InterruptedException e)
        {
            // An interrupt is logged only at debug level. Execution then falls through, so the
            // method returns whatever results the handler holds at that point.
            DEBUGGER.debug("SyncScanExecutor.execute is interrupted", e);
        }
        catch (BMEException e)
        {
            DEBUGGER.error("Exception occurred when check object: schedulerID = " + schedulerID + ", objectid = "
                + objInfos.keySet(), e);
            Throwable t = e.getCause();
            // A BMEException that wraps another BMEException is unwrapped, and the inner one is
            // thrown. Otherwise the caught exception is rethrown unchanged.
            if (t instanceof BMEException)
            {
                throw (BMEException) t;
            }
            else
            {
                throw e;
            }
        }
        tasks.clear();

        // process check results
        resultMap = handler.getResultMap();
        return resultMap;
    }
    
    public void addObjectStatus(String key, boolean value)
    {
        allStatusMap.put(key, value);
    }
    
    public boolean getObjectStatusByKey(String key)
    {
        Boolean result = allStatusMap.get(key);
        // A key that was never added reads as false.
        return result == null ? false : result;
    }

    /**
     * @return the isChecked
     */
    public AtomicBoolean getIsChecked()
    {
        // Returns the shared instance, so callers can flip it in place. After setIsChecked,
        // holders of the old instance no longer see updates.
        return isChecked;
    }

    /**
     * @param isChecked set to the isChecked
     */
    public void setIsChecked(AtomicBoolean isChecked)
    {
        this.isChecked = isChecked;
    }

    /**
     * @return the restartCheckThreadListeners
     */
    public List<RestartCheckThreadListener> getRestartCheckThreadListeners()
    {
        return restartCheckThreadListeners;
    }

    /**
     * @param restartCheckThreadListeners
     */
    public void setRestartCheckThreadListeners(
            List<RestartCheckThreadListener> restartCheckThreadListeners)
    {
        this.restartCheckThreadListeners = restartCheckThreadListeners;
    }
    public void addRestartCheckThreadListener(RestartCheckThreadListener listener)
    {
        // Appends to the current list, so a list set through setRestartCheckThreadListeners is
        // mutated here.
        restartCheckThreadListeners.add(listener);
    }
}
