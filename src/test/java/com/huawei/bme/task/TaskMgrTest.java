/*
 * Runs tasks through TaskMgr on an in-memory database started once for the class, with
 * CountingTask as the task body whose static counter and last parameters the tests read. The
 * counter is shared and never reset, so each test compares counts before and after a step rather
 * than absolute values. runsAfter sleeps and then reads the counter; two equal readings show that
 * no run happened during a wait. The scheduler test needs no database and checks next run times
 * from a fixed moment.
 */
package com.huawei.bme.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.bme.TestUtils;
import com.huawei.bme.das.spring.datasource.PooledDataSource;
import com.huawei.bme.task.impl.TaskImpl;
import com.huawei.bme.task.instance.Task;
import com.huawei.bme.task.manage.TaskMgr;
import com.huawei.bme.task.scheduler.FixedCycleTaskScheduler;
import com.huawei.bme.task.scheduler.RecurCycleTaskScheduler;
import com.huawei.bme.task.util.DatabaseUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tasks kept in the database and run by TaskMgr: scheduled, run, suspended, resumed, cancelled; the schedulers' times.
 */
public class TaskMgrTest
{
    /**
     * Pool of the in-memory database, closed after all tests.
     */
    private static PooledDataSource dataSource;

    /** The task body: counts its runs and remembers the task parameters it was handed. */
    public static class CountingTask extends Task
    {
        /**
         * Public and static so ClusterNodeTest can read it too; counts runs of every task using
         * this body.
         */
        public static final AtomicInteger RUNS = new AtomicInteger();

        /**
         * volatile because runs happen on the scheduler's thread while the test thread reads it.
         */
        static volatile String paras;

        public void execute(Object handBack)
        {
            // The handBack is the ITask being run, through which the definition's parameters are
            // reached.
            paras = ((ITask) handBack).getTaskDefinition().getTaskParas();
            RUNS.incrementAndGet();
        }

        /**
         * Each control hook does nothing and returns true.
         */
        public boolean cancel() { return true; }
        public boolean delete() { return true; }
        public boolean suspend() { return true; }
        public boolean resume() { return true; }
        public boolean terminate() { return true; }
        public int getCurrentStep() { return 0; }
        /**
         * One step in total, none of which is reported done.
         */
        public int getTotalStep() { return 1; }
    }

    @BeforeClass
    public static void startDatabase() throws Exception
    {
        // A named in-memory database, "tasktest", kept open until stopDatabase closes the pool.
        dataSource = TestUtils.startMemoryDatabase("tasktest");
    }

    @AfterClass
    public static void stopDatabase() throws Exception
    {
        dataSource.close();
    }

    /**
     * Sleeps for the given milliseconds, then returns the counter.
     */
    private static int runsAfter(long millis) throws InterruptedException
    {
        Thread.sleep(millis);
        return CountingTask.RUNS.get();
    }

    @Test
    public void recurringTaskRunsIsSuspendedResumedAndCancelled() throws Exception
    {
        TaskDefinition definition = new TaskDefinition();
        definition.setTaskClass(CountingTask.class.getName());
        definition.setTaskParas("policy1");
        definition.setMode(TaskDefinition.RECUR_CYCLE);
        // An interval of 1 with RECUR_CYCLE gives a run each second, so two runs are awaited
        // within 2300 ms.
        definition.setCycleInterval(1);
        ITask task = TaskMgr.getTaskMgr().schedule(definition);

        TestUtils.await(() -> CountingTask.RUNS.get() >= 2, 2300);
        int runs = CountingTask.RUNS.get();
        assertTrue("runs: " + runs, runs >= 2);
        assertEquals("policy1", CountingTask.paras);
        assertNotNull(DatabaseUtil.getLatestStartTime(task));

        assertTrue(TaskMgr.getTaskMgr().suspend(task.getTaskID()));
        // The 200 ms wait lets a run already under way finish before counting; 1500 ms with no new
        // run then shows the suspension holds.
        runs = runsAfter(200);
        // The status is read from the stored task row.
        assertEquals(TaskMgr.STATUS_SUSPENDED, ((TaskImpl) DatabaseUtil.getSwitchTask(task.getTaskID())).getStatus());
        assertEquals(runs, runsAfter(1500));

        assertTrue(TaskMgr.getTaskMgr().resume(task.getTaskID()));
        // Copied into an effectively final local so the lambda can use it.
        int suspendedRuns = runs;
        TestUtils.await(() -> CountingTask.RUNS.get() > suspendedRuns, 1500);
        assertTrue(CountingTask.RUNS.get() > runs);

        TaskMgr.getTaskMgr().cancel(task.getTaskID());
        // Cancelling removes the task's row, so the lookup gives null.
        assertNull(DatabaseUtil.getSwitchTask(task.getTaskID()));
        runs = runsAfter(200);
        assertEquals(runs, runsAfter(1500));
    }

    @Test
    public void oneOffTaskRunsOnceAndIsFinished() throws Exception
    {
        TaskDefinition definition = new TaskDefinition();
        definition.setTaskClass(CountingTask.class.getName());
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MILLISECOND, 300);
        // With no mode set the task runs once: first run 300 ms from now, so after 1200 ms exactly
        // one more run is counted and the stored status is finished.
        definition.setFirstRunTime(first);
        int before = CountingTask.RUNS.get();
        ITask task = TaskMgr.getTaskMgr().schedule(definition);
        assertEquals(before + 1, runsAfter(1200));
        assertEquals(TaskMgr.STATUS_FINISHED, ((TaskImpl) DatabaseUtil.getSwitchTask(task.getTaskID())).getStatus());
    }

    @Test
    public void cycleSchedulersGiveTheNextTimeInTheCycle()
    {
        // Wednesday 2026-03-04 13:00; weekly on Fridays at 06:00 and 18:00
        Calendar now = new GregorianCalendar(2026, Calendar.MARCH, 4, 13, 0, 0);
        TaskDefinition fixed = new TaskDefinition();
        // Only the time of day of the fixed run times counts; from Wednesday 13:00 the next
        // Friday's earliest time, 06:00, is chosen though 18:00 is listed first.
        fixed.setCycleType(2);
        fixed.setActiveDay(Calendar.FRIDAY);
        fixed.setFixedRuntimes(Arrays.<Calendar>asList(new GregorianCalendar(1, 0, 1, 18, 0, 0),
            new GregorianCalendar(1, 0, 1, 6, 0, 0)));
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 6, 6, 0, 0),
            new FixedCycleTaskScheduler().getNextRunTime(fixed, now));
        // An end date at Thursday midnight falls before Friday's first run, so no next time is
        // left and the result is null.
        fixed.setEndDate(new GregorianCalendar(2026, Calendar.MARCH, 5, 0, 0, 0));
        assertNull(new FixedCycleTaskScheduler().getNextRunTime(fixed, now));

        // daily from 08:00 to 17:45 every 30 minutes
        TaskDefinition recur = new TaskDefinition();
        recur.setCycleStartTime(new GregorianCalendar(1, 0, 1, 8, 0, 0));
        recur.setCycleEndTime(new GregorianCalendar(1, 0, 1, 17, 45, 0));
        recur.setCycleInterval(1800);
        // From 13:00, the next 30-minute step from 08:00 is 13:30; from 17:30 the next step,
        // 18:00, lies after the 17:45 end, so the run moves to 08:00 on the next day.
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 4, 13, 30, 0),
            new RecurCycleTaskScheduler().getNextRunTime(recur, now));
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 5, 8, 0, 0), new RecurCycleTaskScheduler()
            .getNextRunTime(recur, new GregorianCalendar(2026, Calendar.MARCH, 4, 17, 30, 0)));
    }
}
