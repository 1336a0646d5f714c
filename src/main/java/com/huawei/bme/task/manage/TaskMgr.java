/*
 * Keeps an in-memory map from task ID to Entry for this node, runs each body on a four-thread
 * daemon pool and mirrors state changes into the database through DatabaseUtil. schedule and
 * restartUnfinishedTask go through start, which builds the body and calls plan. plan asks the
 * definition's scheduler for the next time and arms a one-shot future; that future executes the
 * body and then calls plan again. suspend, resume and cancel flip entry flags, cancel or re-arm
 * the future and update the row. An entry counts as live only while it is the object stored under
 * its ID, and this is how stale triggers stop.
 */
package com.huawei.bme.task.manage;

import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.das.Sequence;
import com.huawei.bme.task.ITask;
import com.huawei.bme.task.TaskDefinition;
import com.huawei.bme.task.impl.TaskImpl;
import com.huawei.bme.task.instance.Task;
import com.huawei.bme.task.scheduler.TaskScheduler;
import com.huawei.bme.task.util.DatabaseUtil;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 任务管理：任务定义存于数据库（t_bme_task），本节点内存中按调度器（TaskDefinition.getMode()）安排执行。
 * 执行体为定义中 taskClass 指定的 bean（Spring 上下文中存在时）或类的实例，每次执行调用其 execute(任务)。
 */
public class TaskMgr
{
    public static final int STATUS_ACTIVE = 1;

    public static final int STATUS_SUSPENDED = 2;

    public static final int STATUS_FINISHED = 3;

    private static final DebugLog LOGGER = LogFactory.getDebugLog(TaskMgr.class);

    /**
     * Single shared instance; the static cancelFromMemory reaches the map through it.
     */
    private static final TaskMgr TASK_MGR = new TaskMgr();

    private static final int POOL_SIZE = 4;

    /**
     * Concurrent map because both callers and pool threads running triggers read and change it.
     */
    private final Map<String, Entry> tasks = new ConcurrentHashMap<String, Entry>();

    /**
     * The threads are daemons, so pending triggers do not keep the JVM alive. With four threads,
     * at most four bodies run at once, and a long body delays other triggers that are due.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(POOL_SIZE, new ThreadFactory()
    {
        public Thread newThread(Runnable runnable)
        {
            Thread thread = new Thread(runnable, "TaskMgr");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** One task in this node's memory: its body, its next trigger and whether it runs now. */
    private static class Entry
    {
        private final ITask task;

        private final Task body;

        /**
         * The single pending trigger. plan cancels the previous one before replacing it. Every
         * cancel uses cancel(false), so a body that is already running is not interrupted.
         */
        private ScheduledFuture<?> future;

        /**
         * True only inside execute; suspend, resume and cancel call into the body only while it is
         * set.
         */
        private volatile boolean running;

        /**
         * Each trigger checks this before and after running, so a trigger firing after suspend
         * neither runs the body nor arms a next run.
         */
        private volatile boolean suspended;

        Entry(ITask task, Task body)
        {
            this.task = task;
            this.body = body;
        }
    }

    public static TaskMgr getTaskMgr()
    {
        return TASK_MGR;
    }

    /**
     * Keeps the definition in the database under a new task ID (a cluster task also in t_bme_taskextinfo with this
     * node as its default node) and starts it here.
     */
    public ITask schedule(TaskDefinition definition)
    {
        // The ID comes from database sequence s_bme_task, and the row is written before start, so
        // a bad task class still leaves the row stored.
        ITask task = new TaskImpl(Sequence.generateSeqBySequence("s_bme_task"), definition, STATUS_ACTIVE);
        DatabaseUtil.insertTask(task, STATUS_ACTIVE, SystemUtil.getNodeCode());
        start(task, false);
        return task;
    }

    /**
     * Takes a task over on this node: it is started here (a suspended task stays suspended) and its row names
     * this node.
     */
    public void restartUnfinishedTask(ITask task)
    {
        // Drops and cancels any entry already held for this ID; the old entry's pending trigger
        // then sees it is no longer stored and stops.
        cancelFromMemory(task.getTaskID());
        // Only the node code is changed here; status and times are passed as null.
        DatabaseUtil.updateTask(task.getTaskID(), null, SystemUtil.getNodeCode(), null, null);
        // Only a TaskImpl carries a status, so any other ITask is started active.
        start(task, task instanceof TaskImpl && STATUS_SUSPENDED == ((TaskImpl) task).getStatus());
    }

    /**
     * Runs the task once now, besides its schedule.
     */
    public void startNow(String taskID)
    {
        final Entry entry = tasks.get(taskID);
        if (null != entry)
        {
            // Runs outside the schedule and leaves the future alone, so the planned next run is
            // unchanged. An unknown ID is ignored.
            executor.execute(new Runnable()
            {
                public void run()
                {
                    execute(entry);
                }
            });
        }
    }

    public boolean suspend(String taskID)
    {
        Entry entry = tasks.get(taskID);
        if (null == entry)
        {
            return false;
        }
        // The flag is set before the future is cancelled, so a trigger already firing still sees
        // it and arms no next run.
        entry.suspended = true;
        if (null != entry.future)
        {
            entry.future.cancel(false);
        }
        DatabaseUtil.updateTask(taskID, STATUS_SUSPENDED, null, null, null);
        // An idle body counts as suspended; otherwise the body's own suspend decides the result.
        // The row is marked suspended in both cases.
        return !entry.running || entry.body.suspend();
    }

    public boolean resume(String taskID)
    {
        Entry entry = tasks.get(taskID);
        // Only a suspended entry can be resumed, so a second resume returns false.
        if (null == entry || !entry.suspended)
        {
            return false;
        }
        entry.suspended = false;
        DatabaseUtil.updateTask(taskID, STATUS_ACTIVE, null, null, null);
        // Planning starts from now, so runs missed while suspended are skipped, not caught up. For
        // example, a RecurCycle task with a one-hour interval from midnight, suspended at 10:30
        // and resumed at 13:15, next runs at 14:00.
        plan(entry, Calendar.getInstance());
        return !entry.running || entry.body.resume();
    }

    /**
     * Stops the task and deletes it from the database.
     */
    public boolean cancel(String taskID)
    {
        // The entry is looked up before removal so the result can still consult a running body.
        Entry entry = tasks.get(taskID);
        cancelFromMemory(taskID);
        DatabaseUtil.deleteTask(taskID);
        // The rows are deleted even when the body's cancel returns false. Nothing held, or an idle
        // body, gives true.
        return null == entry || !entry.running || entry.body.cancel();
    }

    /**
     * Stops the task on this node only; its definition stays in the database.
     */
    public static void cancelFromMemory(String taskID)
    {
        // Removing first makes any trigger already in flight find that its entry is no longer
        // stored, so it will not re-plan.
        Entry entry = TASK_MGR.tasks.remove(taskID);
        if (null != entry && null != entry.future)
        {
            entry.future.cancel(false);
        }
    }

    private void start(ITask task, boolean suspended)
    {
        // The body is created before the entry is stored, so a bad task class throws
        // IllegalArgumentException and leaves nothing in memory.
        Entry entry = new Entry(task, createBody(task.getTaskDefinition().getTaskClass()));
        entry.suspended = suspended;
        tasks.put(task.getTaskID(), entry);
        if (!suspended)
        {
            if (task.getTaskDefinition().isStartNow())
            {
                // The immediate run is submitted before the first trigger is planned, and the two
                // reach the pool independently.
                startNow(task.getTaskID());
            }
            plan(entry, Calendar.getInstance());
        }
    }

    /**
     * synchronized serializes every re-plan from pool threads and every resume, so two calls never
     * replace the same future at once.
     */
    private synchronized void plan(final Entry entry, Calendar after)
    {
        TaskDefinition definition = entry.task.getTaskDefinition();
        Calendar next;
        try
        {
            // A new scheduler instance is made on each call from the class name in mode. A
            // scheduler therefore needs a public no-argument constructor and keeps no state
            // between calls.
            next = ((TaskScheduler) Class.forName(definition.getMode()).newInstance()).getNextRunTime(definition, after);
        }
        catch (Exception e)
        {
            // Called from start or resume, this reaches the caller. Inside a trigger, the
            // exception is held by the future, not logged, and no next run is planned.
            throw new IllegalArgumentException("Bad task scheduler: " + definition.getMode(), e);
        }
        if (null == next)
        {
            // The row is marked finished only if this call removed the entry, so a task already
            // cancelled or taken over is left alone. A one-off task whose time has passed ends
            // here.
            if (tasks.remove(entry.task.getTaskID()) != null)
            {
                DatabaseUtil.updateTask(entry.task.getTaskID(), STATUS_FINISHED, null, null, null);
            }
            return;
        }
        final Calendar runTime = next;
        if (null != entry.future)
        {
            entry.future.cancel(false);
        }
        entry.future = executor.schedule(new Runnable()
        {
            public void run()
            {
                // Skips the run if the entry is suspended, or was replaced or removed after this
                // trigger was planned.
                if (entry.suspended || tasks.get(entry.task.getTaskID()) != entry)
                {
                    return;
                }
                execute(entry);
                Calendar now = Calendar.getInstance();
                if (!entry.suspended && tasks.get(entry.task.getTaskID()) == entry)
                {
                    // The next time is searched after the later of now and the planned time, so an
                    // overrun skips the missed slot. For example, a run planned for 10:00 on a
                    // 5-minute grid that ends at 10:07 next runs at 10:10. Using runTime when now
                    // is not after it keeps the same slot from firing twice.
                    plan(entry, now.after(runTime) ? now : runTime);
                }
            }
        }, Math.max(0, next.getTimeInMillis() - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }

    private void execute(Entry entry)
    {
        String taskID = entry.task.getTaskID();
        entry.running = true;
        try
        {
            // The start time is recorded before the body runs. Only RuntimeException is caught, so
            // an Error escapes and skips the end-time update.
            DatabaseUtil.updateTask(taskID, null, null, Calendar.getInstance(), null);
            entry.body.execute(entry.task);
        }
        catch (RuntimeException e)
        {
            // A failed run is logged, still gets its end time and stays on schedule.
            LOGGER.error("Task[" + taskID + "] failed.", e);
        }
        finally
        {
            entry.running = false;
        }
        DatabaseUtil.updateTask(taskID, null, null, null, Calendar.getInstance());
    }

    private static Task createBody(String taskClass)
    {
        // A Spring bean named by the class string takes precedence; with a singleton bean, every
        // task naming it shares one body object.
        if (null != ContextHolder.getCtx() && ContextHolder.getCtx().containsBean(taskClass))
        {
            return (Task) ContextHolder.getCtx().getBean(taskClass);
        }
        try
        {
            // Otherwise the name must be a Task subclass with a public no-argument constructor,
            // and each start gets a new instance.
            return (Task) Class.forName(taskClass).newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Bad task class: " + taskClass, e);
        }
    }
}
