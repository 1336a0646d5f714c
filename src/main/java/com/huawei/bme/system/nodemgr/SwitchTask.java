/*
 * Takes over the tasks of failed cluster nodes on the local node. switchTask runs only when
 * CheckUtil.checkOut grants the "task" slot. It then optionally hands tasks back to their default
 * nodes, loads the disabled-node list and reassigns failed tasks. Tasks go either to the local
 * node or, through the remote AccessNodeService, to their live default node, and fall back to
 * local when the remote call fails. Each local takeover restarts the task and uses isNowExecute
 * plus the cycle and time-of-day helpers to decide whether a missed run must fire at once.
 * localNodeCode is static and set by the constructor, so every instance shares the last code
 * passed in.
 */
package com.huawei.bme.system.nodemgr;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.remoting.HttpInvokerClientFactoryBean;
import com.huawei.bme.system.nodemgr.dao.NodeDAO;
import com.huawei.bme.system.nodemgr.domain.DisTask;
import com.huawei.bme.system.nodemgr.domain.Node;
import com.huawei.bme.system.nodemgr.util.CheckUtil;
import com.huawei.bme.system.nodemgr.util.MonitorDBUtil;
import com.huawei.bme.system.nodemgr.util.NodeUtilFacade;
import com.huawei.bme.task.ITask;
import com.huawei.bme.task.TaskDefinition;
import com.huawei.bme.task.manage.TaskMgr;
import com.huawei.bme.task.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 任务接管逻辑实现类
 */
public class SwitchTask {
    private final static DebugLog logger = LogFactory.getDebugLog(SwitchTask.class);
    
    /**
     * Converts the task definition's cycle interval, given in seconds, into milliseconds.
     */
    public static final int MILLIS_PER_SECOND = 1000;
    
    /**
     * Static so that the static getSwtichTasks can read it; each new SwitchTask overwrites it for
     * all instances.
     */
    private static String localNodeCode = null;
    
    /**
     * Resolved at construction; it may be null there, and switchTask retries the lookup before
     * notifying.
     */
    private NodeMgrListener nodeMgrListener = null;
    
    /**
     * Codes of the disabled nodes, loaded in switchTask before switchClusterTask reads them to
     * route tasks.
     */
    List<String> disNodeCodeList;

    public SwitchTask(final String nodeCode) {
        localNodeCode = nodeCode;

        // getNodeMgrListener returns null unless the callback option is on and the application
        // context holds a matching bean.
        nodeMgrListener = this.getNodeMgrListener();

    }

    /**
     * 接管失效节点上的任务 
     */
    public void switchTask() {
        // The whole pass runs only when checkOut returns true; the finally block then releases the
        // slot and deletes this node's dis_task rows even if a step throws.
        if (CheckUtil.checkOut("task", localNodeCode)) {
            try {
                
                // With remoting switch enabled, tasks owed to their default nodes are first handed
                // back before failed tasks are redistributed.
                if(CMonitorConfig.getBoolean(NodeMgrConstants.MonitorConfig.isRemotingSwitch.name(), false)){
                    switchTask2Main();
                }
                
                // Loaded after switchTask2Main and before switchClusterTask, which uses the list
                // to decide whether a task's default node is still alive.
                disNodeCodeList = MonitorDBUtil.getDisabledNodeSet();
                
                switchClusterTask();
                
                // 回调通知 
                // 1、如果节点配置了call back listener
                // 2、并且存在失效节点
                // 3、通知一次 
                
                if(CMonitorConfig.getBoolean(NodeMgrConstants.MonitorConfig.isCallBackListener.name(), false)){
                    // The listener is told at most once per pass, and only when at least one node
                    // is disabled.
                    if (disNodeCodeList.size() > 0) {
                        // Retries the lookup because the listener may have been unavailable when
                        // the constructor ran.
                        if(nodeMgrListener == null){
                            nodeMgrListener = this.getNodeMgrListener();
                        }
                        if (nodeMgrListener !=null){
                            NodeListenerEvent event = new NodeListenerEvent(disNodeCodeList);
                            nodeMgrListener.callbackListener(event);
                        }
                    } 
                }
                
            } finally {
                CheckUtil.checkIn("task", localNodeCode);
                // 删除本节点的dis_task记录
                MonitorDBUtil.delDisTask(localNodeCode);
            }
        }
    }
    
    /**
     * 将失效任务转移至默认节点
     */
    private void switchTask2Main(){
        try{
            // Maps task ID to the code of the node that should own it; a null or empty map means
            // nothing to hand back.
            Map<String,String> task2defNodeMap = MonitorDBUtil.getTask2Main(localNodeCode);
            if(task2defNodeMap==null || task2defNodeMap.size()==0){
                return ;
            }
            
            Set<String> taskIDSet = task2defNodeMap.keySet();
            Map<String, List<String>> remotNode2Task = new HashMap<String, List<String>>();
            for(String taskID:taskIDSet){
                
                // Drops the task from this node's in-memory scheduler before it is sent to its
                // default node.
                TaskMgr.cancelFromMemory(taskID);
                
                // Groups task IDs by target node, for example {t1:A, t2:B, t3:A} becomes
                // {A:[t1,t3], B:[t2]}, so each node gets a single remote call.
                String nodeCode = task2defNodeMap.get(taskID);
                List<String> remoeTaskSet = null;
                remoeTaskSet = remotNode2Task.get(nodeCode);
                if (remoeTaskSet != null) {
                    remoeTaskSet.add(taskID);
                }else{
                    remoeTaskSet = new ArrayList<String>();
                    remoeTaskSet.add(taskID);
                    remotNode2Task.put(nodeCode, remoeTaskSet);
                }
            }
            
            //将所有的任务放到dis_Task表中进行逐一刷新
            MonitorDBUtil.CreateTempDisTask(task2defNodeMap,localNodeCode);
            
            // A node whose remote call fails gets its tasks taken over locally inside
            // switchTaskToRemote.
            switchTaskToRemote(remotNode2Task);
        }catch(Exception ex){
            // Failures are logged and swallowed so that switchTask still goes on to the cluster
            // takeover.
            if(logger.isErrorEnable()){
                logger.error("switch task to main failed,current node=" + localNodeCode,ex);
            }
        }
    }
    
    /**
     * 集群节点接管失效任务
     */
    private void switchClusterTask(){
        try{
            // Null means there is nothing to take over or the lookup failed; either way the method
            // returns without action.
            Map<String , String> task2defNodeMap = getSwtichTasks();
            if(task2defNodeMap==null || task2defNodeMap.size()==0){
                return ;
            }
            // In remoting mode, tasks are split between local and remote owners; otherwise every
            // task assigned to this node is loaded and taken over locally.
            if(CMonitorConfig.getBoolean(NodeMgrConstants.MonitorConfig.isRemotingSwitch.name(), false)){
                
                List<DisTask> disTaskList = new ArrayList<DisTask>();
                Set<String> taskSet = task2defNodeMap.keySet();
                for(String taskID : taskSet){
                    DisTask disTask = new DisTask();
                    disTask.setTaskID(taskID);
                    disTask.setDefNodeCode(task2defNodeMap.get(taskID));
                    disTaskList.add(disTask);
                }
                
                //区分处理本地任务和远端任务接管问题。
                List<String> localTaskList = new ArrayList<String>();
                Map<String, List<String>> remotNode2Task = new HashMap<String, List<String>>();
                
                DisTask disTask = null ;
                
                
                for(int i=0 ; i<disTaskList.size(); i++){
                    disTask = disTaskList.get(i);
                    // A task goes remote only when its default node is both alive and not this
                    // node. Example: a default node listed as disabled, or equal to localNodeCode,
                    // sends the task to localTaskList.
                    if(((!disNodeCodeList.contains(disTask.getDefNodeCode())) && !disTask.getDefNodeCode().equals(localNodeCode))){
                        List<String> remoeTaskSet = null;
                        remoeTaskSet = remotNode2Task.get(disTask.getDefNodeCode());
                        if (remoeTaskSet != null){
                            remoeTaskSet.add(disTask.getTaskID());
                        }else{
                            remoeTaskSet = new ArrayList<String>();
                            remoeTaskSet.add(disTask.getTaskID());
                            remotNode2Task.put(disTask.getDefNodeCode(), remoeTaskSet);
                        }
                    }else{
                        localTaskList.add(disTask.getTaskID());
                    }
                }
                
                //接管本地的任务
                switchTaskToLocal(localTaskList);
                
                //接管远端的任务
                switchTaskToRemote(remotNode2Task);
                
            }else{
                //将失效任务接管到本地
                switchTaskToLocal();
            }
        }catch(Exception ex){
            // Errors are swallowed so switchTask still runs the listener callback and the finally
            // cleanup.
            if(logger.isErrorEnable()){
                logger.error("switch task failed,current node=" + localNodeCode);
            }
        }
    }
    
    /**
     * 将节点上的任务，接管到远端
     * @param remotNode2Task
     */
    private void switchTaskToRemote(Map<String, List<String>> remotNode2Task) {
        Set<String> nodeCodeSet = remotNode2Task.keySet();
        // Reassigned in both branches of every iteration, so one node's result never carries over
        // to the next.
        boolean success = false;
        NodeDAO nodeDAO = new NodeDAO();
        for (String nodeCode : nodeCodeSet) {
            // The node record supplies the URL used to build the HTTP invoker proxy for that node.
            Node node = nodeDAO.getNodeInfo(nodeCode);
            String localUrl = NodeUtilFacade.getUrlByNode(node);
            try{
                // Any exception from creating the proxy or from the remote call counts as a
                // failure.
                Object obj = HttpInvokerClientFactoryBean.getRemoteService("accessNodeService",localUrl,AccessNodeService.class);
                AccessNodeService accessNodeService = (AccessNodeService) obj;
                success = accessNodeService.switchTask(remotNode2Task.get(nodeCode),nodeCode);
            }catch(Exception e){
                success  = false;
            }
            
            if(success){
                if (logger.isInfoEnable()) {
                    logger.info("switch task to remote node=" + nodeCode + " success.");
                }
            }else{
                if (logger.isErrorEnable()) {
                    logger.error("switch task to remote node=" + nodeCode + " failed.");
                }
                // Falls back to taking over this node's share of the tasks locally.
                switchTaskToLocal(remotNode2Task.get(nodeCode));
                
            }
        }
    }
    
    
    /**
     * 得到需要接管的任务和失效节点的映射
     * @return
     */
    private static Map<String, String> getSwtichTasks(){
        Map<String , String> task2DefNodeMap = null;
        try{
            //得到所有的任务和默认节点的映射
            task2DefNodeMap = MonitorDBUtil.getTask2NodeMap();
             if(task2DefNodeMap==null || task2DefNodeMap.size()==0){
                     return null;
                 }
             //将所有的任务放到dis_Task表中进行逐一刷新
             MonitorDBUtil.CreateTempDisTask(task2DefNodeMap,localNodeCode);
             MonitorDBUtil.updateDisTaskNodeCode(localNodeCode);
        }catch(Exception ex){
            if(logger.isErrorEnable()){
                logger.error("get switch tasks failed,current node=" + localNodeCode,ex);
            }
            // Returning null makes switchClusterTask treat the failure the same as having no
            // tasks.
            return null;
                      
                }
        return task2DefNodeMap;
    }
    
    /**
     * 将远端的任务交给本地
     * @param localTaskList
     */
    public void switchTaskToLocal(List<String> localTaskList) {

        // Each ID is loaded through DatabaseUtil.getSwitchTask and restarted on this node in list
        // order.
        for (int i = 0; i < localTaskList.size(); i++) {
            ITask task = DatabaseUtil.getSwitchTask(localTaskList.get(i));
            switchOneTask(task);
        }
    }
    
    /**
     * 将分配给本地节点的失效任务接管到本地
     */
    private void switchTaskToLocal(){
        // Loads the failed tasks that are now assigned to this node; a null or empty result does
        // nothing.
        List<ITask> tasks = DatabaseUtil.getSwitchTasks(localNodeCode);
        if(tasks == null || tasks.size()==0) return ;
        for(ITask task : tasks){
            switchOneTask(task);
        }
    }
    
    /**
     * 接管一个任务
     */
    private void switchOneTask(ITask task){
        TaskMgr taskMgr = TaskMgr.getTaskMgr();
        // The task is restarted first; a missed run is then fired at once when isNowExecute says
        // the last due point was skipped.
        taskMgr.restartUnfinishedTask(task);
        
        if(isNowExecute(task)){
            if (logger.isInfoEnable()) {
                String[][] appInfo = { { "nodeCode", localNodeCode },
                        { "time", new Date().toString() } };
                logger.info("The task: [" + task.getTaskID()
                        + "] didn't run at the last cycle point when it should executed,"
                        + "so run it once immediately.", appInfo);
            }
            
            TaskMgr.getTaskMgr().startNow(task.getTaskID());
        }
        
        if(logger.isInfoEnable()){
            logger.info("switch task="+task.getTaskID()+" to  node="+localNodeCode+" success.");
        }
    }
    
    /**
     * A one-off task is due when it never ran, is not start-now, and its first run time has
     * passed. A fixed-time or recurring-cycle task is due when its last due moment in today's
     * cycle, or in yesterday's cycle, falls after its last start. Any other mode returns false.
     */
    private boolean isNowExecute(ITask task) {
        //上次执行完成的开始时间; null表明从未执行过
        Calendar lastTime = DatabaseUtil.getLatestStartTime(task);
        
        //当前时间
        Calendar current = Calendar.getInstance();
        TaskDefinition taskDefinition = task.getTaskDefinition();
        String mode = taskDefinition.getMode();
        Calendar currentTime = (Calendar) current.clone();

        if (TaskDefinition.ONE_OFF.equalsIgnoreCase(mode)) {
            if (null == lastTime && !taskDefinition.isStartNow()
                    && taskDefinition.getFirstRunTime().before(currentTime)) {
                return true;
            }
        } else if ("com.huawei.bme.task.scheduler.FixedCycleTaskScheduler".equalsIgnoreCase(mode)
                || TaskDefinition.RECUR_CYCLE.equalsIgnoreCase(mode)) {
            // Cloned so that later mutations cannot touch the calendar returned by DatabaseUtil.
            Calendar lastStartTime = null;
            
            if (lastTime != null) {
                lastStartTime = (Calendar) lastTime.clone();
            }
            
            // 当前的日期(周期)
            Calendar currentDate = (Calendar) currentTime.clone();
            // currentDate is today at midnight, so it compares directly with cycle dates, which
            // getCycleDate also truncates to midnight.
            clearHourMinSec(currentDate);
            
            // 如果当前时间点未在任务的有效期内
            Calendar startDate = taskDefinition.getStartDate();
            Calendar endDate = taskDefinition.getEndDate();
            
            // Outside the task's start/end window nothing is owed.
            if (startDate.after(currentTime) || endDate.before(currentTime)) {
                return false;
            }
            
            // 1.取任务应该执行的周期
            Calendar currentCycleDate = getCycleDate(task, currentDate, 0);

            // 本周期
            Calendar lastShouldExecuteCycleDate = currentCycleDate;
            // 本周期最后一次执行时间
            Calendar lastShouldExecuteTime = getLatestExcuteTime(task, currentTime);

            // 如果本周期不是今天，或今天尚无应执行的时间点，则取上一周期
            if (null == lastShouldExecuteCycleDate
                    || !lastShouldExecuteCycleDate.equals(currentDate)
                    || null == lastShouldExecuteTime) {

                // Example, weekly on Tuesday: on Wednesday the cycle date is this Tuesday, which
                // is kept because it is before today; currentDate then steps back to Tuesday and
                // matches. On Thursday, stepping back gives Wednesday, no match, so the method
                // returns false.
                if (null == lastShouldExecuteCycleDate
                        || !lastShouldExecuteCycleDate.before(currentDate)) {
                    lastShouldExecuteCycleDate = getCycleDate(task, currentDate, -1);
                }

                // After this step currentDate is yesterday, so only a cycle whose date was
                // yesterday can be caught up.
                currentDate.add(Calendar.DATE, -1);

                // 上一周期不是昨天，或任务在上一周期之后才开始
                if (null == lastShouldExecuteCycleDate || !lastShouldExecuteCycleDate.equals(currentDate)
                        || startDate.after(lastShouldExecuteCycleDate)) {
                    return false;
                }

                // For the previous cycle every due point has passed, so the last due time of the
                // day is used.
                lastShouldExecuteTime = getLastExecuteTime(task);
            }

            //本周期无执行
            if (null == lastShouldExecuteTime) {
                return false;
            }

            //若上次执行时间不在上一个应该执行的周期范围内，则立即执行
            if (null != lastStartTime) {
                // Grafts the due time of day onto the cycle date to get the absolute due moment; a
                // last start at or after that moment means the run already happened.
                lastShouldExecuteTime.set(Calendar.YEAR, lastShouldExecuteCycleDate
                        .get(Calendar.YEAR));
                lastShouldExecuteTime.set(Calendar.MONTH, lastShouldExecuteCycleDate
                        .get(Calendar.MONTH));
                lastShouldExecuteTime.set(Calendar.DATE, lastShouldExecuteCycleDate
                        .get(Calendar.DATE));

                if (!lastStartTime.before(lastShouldExecuteTime)) {
                    return false;
                }
            }
            // Reached when the task never ran or its last start came before the due moment.
            return true;
        }

        return false;
    }
    
    /**
     * 获得指定任务在指定日期所在的任务执行日期。<br>
     * 例如：某一个任务是每周执行一次，指定执行时间为周二，那么传入某个周三的日期，则返回该周周二的日期。<br>
     * 
     * @param task
     * @param currentTime 指定日期
     * @param index 表示currentTime的偏移量。如currentTime所属周的前一个周则index为-1，后一个周为1
     * @return
     */
    protected Calendar getCycleDate(ITask task, Calendar currentTime, int index) {
        // Works on a clone, so the caller's calendar is left untouched.
        Calendar result = (Calendar) currentTime.clone();
        TaskDefinition td = task.getTaskDefinition();
        int cycleType = td.getCycleType();

        // Cycle types, per the case comments: 1 is daily, 2 is weekly, 3 is monthly; any other
        // value keeps the given date.
        switch (cycleType) {
            // 按天
            case 1:
                result.add(Calendar.DATE, index);
                break;
            // 按周
            case 2:
                // Moves to the active weekday within the same week, as Calendar defines the week,
                // and then shifts by index weeks.
                result.set(Calendar.DAY_OF_WEEK, td.getActiveDay());
                result.add(Calendar.WEEK_OF_YEAR, index);
                break;
            // 按月
            case 3:
                result.add(Calendar.MONTH, index);
                // 如果配置的天数超出月份的最大天数，则返回null
                if (result.getActualMaximum(Calendar.DATE) < td.getActiveDay()) {
                    return null;
                }
                result.set(Calendar.DATE, td.getActiveDay());
                break;
            default:
                break;
        }

        clearHourMinSec(result);

        return result;
    }

    /**
     * 获得最后一次应该执行的时间（只保留时间点，日期部分被清除）
     * 
     * @param task 任务对象
     * @param currentTime 任务的当前执行时间（当前执行周期内）
     * @return
     */
    protected Calendar getLatestExcuteTime(ITask task, Calendar currentTime) {
        Calendar result = null;
        TaskDefinition td = task.getTaskDefinition();

        // 若为固定时间循环
        if ("com.huawei.bme.task.scheduler.FixedCycleTaskScheduler".equalsIgnoreCase(td.getMode())) {
            List<Calendar> executeTimes = td.getFixedRuntimes();
            Collections.sort(executeTimes);

            int i = -1;
            int size = executeTimes.size();

            Calendar currentClock = clearDate((Calendar) currentTime.clone());
            // Null when there are no run times or the earliest one is not before the current time
            // of day.
            if (size <= 0 || !clearDate((Calendar) executeTimes.get(0).clone()).before(currentClock)) {
                return null;
            }

            // Stops at the first time that is not before now; the previous entry is the latest one
            // already due. Example: 08:00, 12:00, 18:00 at 13:00 stops at index 2 and yields
            // 12:00; if all are earlier, the loop ends at size and yields the last.
            while (++i < size) {
                if (!clearDate((Calendar) executeTimes.get(i).clone()).before(currentClock)) {
                    break;
                }
            }

            result = executeTimes.get(i - 1);
        }
        // 固定周期循环
        else if (TaskDefinition.RECUR_CYCLE.equalsIgnoreCase(td.getMode())) {
            long cycleStartTimeMillis = this.clearDate(td.getCycleStartTime()).getTimeInMillis();
            long cycleEndTimeMillis = this.clearDate(td.getCycleEndTime()).getTimeInMillis();
            long currentTimeMillis = this.clearDate(currentTime).getTimeInMillis();
            // The long cast keeps seconds × 1000 from overflowing int.
            long interval = (long) MILLIS_PER_SECOND * td.getCycleInterval();

            // 若时间间隔无效或当前时间早于循环开始时间，则返回null
            if (interval <= 0 || cycleStartTimeMillis > currentTimeMillis) {
                return null;
            }

            // 若当前时间大于结束循环时间，则返回结束循环时间为上一个周期的执行时间
            long resultMillis = currentTimeMillis > cycleEndTimeMillis ? cycleEndTimeMillis
                    - ((cycleEndTimeMillis - cycleStartTimeMillis) % interval)
                    : currentTimeMillis
                            - ((currentTimeMillis - cycleStartTimeMillis) % interval);
            result = Calendar.getInstance();
            result.setTimeInMillis(resultMillis);
        }

        // clearDate ignores null, so a mode matching neither branch returns null.
        clearDate(result);

        return result;
    }
    
    /**
     * 获得一个周期内最后一次应该执行的时间
     * @param task
     * @return
     */
    private Calendar getLastExecuteTime(ITask task) {
        Calendar result = null;
        TaskDefinition taskDefinition = task.getTaskDefinition();
        String mode = taskDefinition.getMode();

        if ("com.huawei.bme.task.scheduler.FixedCycleTaskScheduler".equalsIgnoreCase(mode)) {
            // Takes the fixed run time at the last index as the cycle's final run.
            result =
                    taskDefinition
                            .getFixedRuntime(taskDefinition.getFixedRuntimesSize() - 1);
        } else {
            // 只比较时间点，日期部分被清除
            long cycleStartTimeMillis = this.clearDate(taskDefinition
                    .getCycleStartTime()).getTimeInMillis();
            long cycleEndTimeMillis = this.clearDate(taskDefinition.getCycleEndTime())
                    .getTimeInMillis();
            long interval = (long) MILLIS_PER_SECOND * taskDefinition.getCycleInterval();

            if (interval <= 0) {
                return null;
            }

            // The last grid point at or before the cycle end. Example: start 08:00, end 20:30,
            // interval 1h gives 20:30 minus 30 min, which is 20:00.
            long resultMillis =
                    cycleEndTimeMillis
                            - ((cycleEndTimeMillis - cycleStartTimeMillis) % interval);
            result = Calendar.getInstance();
            result.setTimeInMillis(resultMillis);
        }

        return result;
    }
    
    /**
     * Sets the date to 1 January of year 1 in place, so comparisons depend only on the time of
     * day; it mutates and returns the argument.
     */
    private Calendar clearDate(Calendar time) {
        if (null != time) {
            time.set(Calendar.YEAR, 1);
            time.set(Calendar.MONTH, 0);
            time.set(Calendar.DATE, 1);
        }
        return time;
    }

    /**
     * Truncates to midnight in place and returns the same object.
     */
    private Calendar clearHourMinSec(Calendar time) {
        if (null != time) {
            time.set(Calendar.HOUR_OF_DAY, 0);
            time.set(Calendar.MINUTE, 0);
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);
        }
        return time;
    }
    
    private NodeMgrListener getNodeMgrListener(){
        // Null when the callback option is off or no application context exists yet.
        if (!CMonitorConfig.getBoolean(
                NodeMgrConstants.MonitorConfig.isCallBackListener.name(), false)
                || null == ContextHolder.getCtx()) {
            return null;
        }

        try {
            Object obj = ContextHolder.getCtx().getBean("nodeMgrListener");
            // A bean of any other type counts as no listener, and so does a lookup exception.
            if (!(obj instanceof NodeMgrListener)) {
                return null;
            }
            return (NodeMgrListener) obj;
        } catch (Exception ex) {
            if (logger.isInfoEnable()) {
                logger.info("The node doesn't config any call back listener.");
            }

            return null;
        }
        
    }
}
