/*
 * Moves tasks between objects and the task tables through named DAS commands. Each method fills a
 * CmdRequest with a naming label and typed parameters, then runs it on one shared DASCommand.
 * Reads go through toTasks, which rebuilds a TaskDefinition and a TaskImpl per row. Writes turn
 * each Calendar into a Timestamp and the fixed run times into a comma list of HH:mm:ss strings,
 * which toTasks parses back the same way. A null Calendar becomes a null parameter, and a null
 * Timestamp becomes a null Calendar.
 */
package com.huawei.bme.task.util;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.task.ITask;
import com.huawei.bme.task.TaskDefinition;
import com.huawei.bme.task.impl.TaskImpl;

import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 任务表（t_bme_task、t_bme_taskextinfo、t_bme_distask）的读写。SQL 见 das/das-sql.xml。
 */
public class DatabaseUtil
{
    /**
     * One command object serves every method and every thread calling them.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();

    /**
     * Only the time of day of a fixed run time is stored. Parsing it back lands on 1970-01-01 in
     * the default zone, and that does not matter because the scheduler copies only hours, minutes
     * and seconds.
     */
    private static final String TIME_FORMAT = "HH:mm:ss";

    /**
     * @return 该ID的任务，不存在时为 null
     */
    public static ITask getSwitchTask(String taskID)
    {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getTaskByID");
        cmdRequest.addDataParam("taskID", Types.VARCHAR, taskID);
        List<ITask> tasks = toTasks(DAS_CMD.execute(cmdRequest).getDataSet());
        // An unknown ID gives an empty list and therefore null; if several rows come back, all but
        // the first are ignored.
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /**
     * @return 分配给该节点接管的任务（t_bme_distask.localNodeCode）
     */
    public static List<ITask> getSwitchTasks(String nodeCode)
    {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getSwitchTasksByNode");
        cmdRequest.addDataParam("localNodeCode", Types.VARCHAR, nodeCode);
        // A new list on each call, empty when no task is assigned to the node.
        return toTasks(DAS_CMD.execute(cmdRequest).getDataSet());
    }

    /**
     * @return 任务最近一次执行的开始时间；从未执行时为 null
     */
    public static Calendar getLatestStartTime(ITask task)
    {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getTaskByID");
        cmdRequest.addDataParam("taskID", Types.VARCHAR, task.getTaskID());
        DataSet dataSet = DAS_CMD.execute(cmdRequest).getDataSet();
        // Uses the same query as getSwitchTask but reads only lastStartTime of the first row, so a
        // missing task also gives null.
        return dataSet.next() ? toCalendar(dataSet.getTimestamp("lastStartTime")) : null;
    }

    public static void insertTask(ITask task, int status, String nodeCode)
    {
        TaskDefinition def = task.getTaskDefinition();
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("insertTask");
        cmdRequest.addDataParam("taskID", Types.VARCHAR, task.getTaskID());
        cmdRequest.addDataParam("taskName", Types.VARCHAR, def.getTaskName());
        cmdRequest.addDataParam("taskClass", Types.VARCHAR, def.getTaskClass());
        cmdRequest.addDataParam("taskParas", Types.VARCHAR, def.getTaskParas());
        cmdRequest.addDataParam("mode", Types.VARCHAR, def.getMode());
        // Stored as 1 or 0; toTasks reads only 1 as true.
        cmdRequest.addDataParam("startNow", Types.INTEGER, def.isStartNow() ? 1 : 0);
        // Any of these Calendars may be null and is then sent as a null timestamp.
        cmdRequest.addDataParam("firstRunTime", Types.TIMESTAMP, toTimestamp(def.getFirstRunTime()));
        cmdRequest.addDataParam("startDate", Types.TIMESTAMP, toTimestamp(def.getStartDate()));
        cmdRequest.addDataParam("endDate", Types.TIMESTAMP, toTimestamp(def.getEndDate()));
        cmdRequest.addDataParam("cycleType", Types.INTEGER, def.getCycleType());
        cmdRequest.addDataParam("activeDay", Types.INTEGER, def.getActiveDay());
        // Cycle start and end are stored as full timestamps, date included, though the scheduler
        // uses only their time of day.
        cmdRequest.addDataParam("cycleStartTime", Types.TIMESTAMP, toTimestamp(def.getCycleStartTime()));
        cmdRequest.addDataParam("cycleEndTime", Types.TIMESTAMP, toTimestamp(def.getCycleEndTime()));
        cmdRequest.addDataParam("cycleInterval", Types.INTEGER, def.getCycleInterval());
        StringBuilder times = new StringBuilder();
        for (Calendar time : def.getFixedRuntimes())
        {
            // Each time is formatted in the default zone and joined with commas and no trailing
            // comma. For example, 08:00 and 20:30 give "08:00:00,20:30:00", and an empty list
            // stores an empty string.
            times.append(times.length() > 0 ? "," : "").append(new SimpleDateFormat(TIME_FORMAT).format(time.getTime()));
        }
        cmdRequest.addDataParam("fixedRuntimes", Types.VARCHAR, times.toString());
        cmdRequest.addDataParam("status", Types.INTEGER, status);
        cmdRequest.addDataParam("nodeCode", Types.VARCHAR, nodeCode);
        DAS_CMD.execute(cmdRequest);
        // Only cluster tasks get a t_bme_taskextinfo row, with isCluster 1 and the given node as
        // default node, written after the main row.
        if (def.isCluster())
        {
            cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertTaskExtInfo");
            cmdRequest.addDataParam("taskID", Types.VARCHAR, task.getTaskID());
            cmdRequest.addDataParam("isCluster", Types.INTEGER, 1);
            cmdRequest.addDataParam("defNodeCode", Types.VARCHAR, nodeCode);
            DAS_CMD.execute(cmdRequest);
        }
    }

    /**
     * Updates the given columns of a task; null values are left as they are.
     */
    public static void updateTask(String taskID, Integer status, String nodeCode, Calendar lastStartTime,
        Calendar lastEndTime)
    {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("updateTask");
        cmdRequest.addDataParam("status", Types.INTEGER, status);
        cmdRequest.addDataParam("nodeCode", Types.VARCHAR, nodeCode);
        cmdRequest.addDataParam("lastStartTime", Types.TIMESTAMP, toTimestamp(lastStartTime));
        cmdRequest.addDataParam("lastEndTime", Types.TIMESTAMP, toTimestamp(lastEndTime));
        cmdRequest.addDataParam("taskID", Types.VARCHAR, taskID);
        DAS_CMD.execute(cmdRequest);
    }

    public static void deleteTask(String taskID)
    {
        // The ext-info row is deleted first, then the main row, as two separate commands.
        for (String label : new String[] {"deleteTaskExtInfo", "deleteTask"})
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel(label);
            cmdRequest.addDataParam("taskID", Types.VARCHAR, taskID);
            DAS_CMD.execute(cmdRequest);
        }
    }

    private static List<ITask> toTasks(DataSet dataSet)
    {
        List<ITask> tasks = new ArrayList<ITask>();
        while (dataSet.next())
        {
            TaskDefinition def = new TaskDefinition();
            def.setTaskName(dataSet.getString("taskName"));
            def.setTaskClass(dataSet.getString("taskClass"));
            def.setTaskParas(dataSet.getString("taskParas"));
            def.setMode(dataSet.getString("mode"));
            // Only exactly 1 means start now.
            def.setStartNow(1 == dataSet.getInt("startNow"));
            // Any non-null isCluster value marks the task as a cluster task, whatever number is
            // stored.
            def.setCluster(null != dataSet.getString("isCluster"));
            def.setFirstRunTime(toCalendar(dataSet.getTimestamp("firstRunTime")));
            def.setStartDate(toCalendar(dataSet.getTimestamp("startDate")));
            def.setEndDate(toCalendar(dataSet.getTimestamp("endDate")));
            def.setCycleType(dataSet.getInt("cycleType"));
            def.setActiveDay(dataSet.getInt("activeDay"));
            def.setCycleStartTime(toCalendar(dataSet.getTimestamp("cycleStartTime")));
            def.setCycleEndTime(toCalendar(dataSet.getTimestamp("cycleEndTime")));
            def.setCycleInterval(dataSet.getInt("cycleInterval"));
            String times = dataSet.getString("fixedRuntimes");
            if (null != times && times.length() > 0)
            {
                // split drops trailing empty pieces, but an empty piece between commas fails to
                // parse and throws.
                for (String time : times.split(","))
                {
                    try
                    {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new SimpleDateFormat(TIME_FORMAT).parse(time));
                        def.getFixedRuntimes().add(calendar);
                    }
                    catch (java.text.ParseException e)
                    {
                        // One malformed time fails the whole read, not just that task.
                        throw new IllegalArgumentException("Bad fixed run time: " + time, e);
                    }
                }
            }
            // The stored status is kept as is, so a row with status 2 makes restartUnfinishedTask
            // start the task suspended.
            tasks.add(new TaskImpl(dataSet.getString("taskID"), def, dataSet.getInt("status")));
        }
        return tasks;
    }

    private static Timestamp toTimestamp(Calendar calendar)
    {
        // Only the instant is kept; the Calendar's time zone is not stored.
        return null == calendar ? null : new Timestamp(calendar.getTimeInMillis());
    }

    private static Calendar toCalendar(Timestamp time)
    {
        if (null == time)
        {
            return null;
        }
        // The result uses the default time zone and locale, whatever zone the value was written
        // with.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time.getTime());
        return calendar;
    }
}
