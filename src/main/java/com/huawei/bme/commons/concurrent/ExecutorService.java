/*
 * Runs a collection of Callables concurrently on an Executor and feeds each result, in completion
 * order, to a ResultHandler. All instances share, through static fields, one fixed thread pool and
 * one pool of completion queues, both sized from configuration when the class loads. execute calls
 * beforeExecute, submits every task, then takes results one by one until all are seen, the handler
 * says stop, or a wait times out; afterExecuted always runs last. An instance keeps its tasks, so
 * each execute call submits them anew.
 */
package com.huawei.bme.commons.concurrent;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 线程池并发执行任务. <br>
 * 提供并发执行同一类型返回值任务并且对结果进行处理的能力
 *
 */
public class ExecutorService<V> {

    /**
     * Class-wide monitor around task submission, so the tasks of one execute call are submitted
     * together, never mixed with those of another call from any instance.
     */
    private static final Object LOCK = new Object();

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ExecutorService.class);

    private static final int DEFAULT_QUEUE_POOL_SIZE = 8;
    private static final String QUEUE_POOL_SIZE = "executor.max.queuepool";
    private static final int DEFAULT_THREAD_POOL_SIZE = 20;
    private static final String THREAD_POOL_SIZE = "executor.max.threadpool";

    private static BlockingQueuePool queuePool = null;

    private static Executor defaultExecutor = null;

    static {
        // Both sizes come from configuration and fall back to 8 queues and 20 threads when the
        // configured value is not a positive int.
        int queuePoolSize = getProperty(QUEUE_POOL_SIZE, DEFAULT_QUEUE_POOL_SIZE);
        int threadPoolSize = getProperty(THREAD_POOL_SIZE, DEFAULT_THREAD_POOL_SIZE);
        queuePool = new BlockingQueuePool(queuePoolSize);
        defaultExecutor = Executors.newFixedThreadPool(threadPoolSize);
    }

    private Executor executor = null;

    private Collection<Callable<V>> tasks = null;

    private ResultHandler<V> handler = null;

    private static final long MAX_TIMEOUT = Long.MAX_VALUE;
    /**
     * 超时时间,单位为ms
     */
    private long timeout = MAX_TIMEOUT;

    /**
     * 创建ExecutorService. Note: 最大的超时时间将被设置为{@link Long#MAX_VALUE}ms. <br>
     * 
     * @param tasks 并发执行的任务
     * @param handler 对任务执行的结果进行处理的处理器
     */
    public ExecutorService(Collection<Callable<V>> tasks, ResultHandler<V> handler) {
        this(defaultExecutor, tasks, handler, MAX_TIMEOUT);
    }

    /**
     * 创建ExecutorService. <br>
     * 
     * @param tasks 并发执行的任务
     * @param handler 对任务执行的结果进行处理的处理器
     * @param timeout 任务执行的超时时间, 单位为ms
     */
    public ExecutorService(Collection<Callable<V>> tasks, ResultHandler<V> handler, long timeout) {
        this(defaultExecutor, tasks, handler, timeout);
    }

    /**
     * 创建ExecutorService. Note: 最大的超时时间将被设置为{@link Long#MAX_VALUE}ms. <br>
     * 
     * @param tasks 并发执行的任务
     * @param handler 对任务执行的结果进行处理的处理器
     * @param executor 对并发任务执行的Executor
     */
    public ExecutorService(Executor executor, Collection<Callable<V>> tasks,
            ResultHandler<V> handler) {
        this(executor, tasks, handler, MAX_TIMEOUT);
    }

    /**
     * 创建ExecutorService. <br>
     * 
     * @param tasks 并发执行的任务
     * @param handler 对任务执行的结果进行处理的处理器
     * @param executor 对并发任务执行的Executor
     * @param timeout 任务执行的超时时间, 单位为ms
     */
    public ExecutorService(Executor executor, Collection<Callable<V>> tasks,
            ResultHandler<V> handler, long timeout) {
        Assert.notNull(executor);
        Assert.notNull(tasks);
        Assert.notNull(handler);
        // The timeout is a per-result wait in milliseconds, not a limit on the whole run.
        Assert.isTrue(timeout > 0, "The value of timeout must be greater than zero.");

        this.executor = executor;
        this.tasks = tasks;
        this.handler = handler;
        this.timeout = timeout;
    }

    /**
     * 执行任务. <br>
     * 
     */
    @SuppressWarnings("unchecked")
    public void execute() throws InterruptedException {
        // Borrowed completion queue, emptied and handed back in the finally block; its raw type is
        // why unchecked warnings are suppressed.
        BlockingQueue queue = queuePool.getBlockingQueue();

        CompletionService<V> ecs = new ExecutorCompletionService<V>(executor, queue);

        final int taskNum = tasks.size();
        List<Future<V>> futures = new ArrayList<Future<V>>(taskNum);

        try {
            handler.beforeExecute();
            synchronized (LOCK) {
                for (Callable<V> s : tasks) {
                    futures.add(ecs.submit(s));
                }
            }

            for (int i = 0; i < taskNum; i++) {
                try {
                    // Each wait restarts the timeout, so with 3 tasks and a 1000 ms timeout a slow
                    // run can take about 3000 ms before failing.
                    Future<V> futrure = ecs.poll(timeout, TimeUnit.MILLISECONDS);
                    // A timed-out poll yields null, and a task that itself returns null is treated
                    // the same way: both end the run with a GeneralBMEException.
                    V result = null != futrure ? futrure.get() : null;

                    if (null == result) {
                        if (DEBUGGER.isDebugEnable()) {
                            DEBUGGER
                                    .debug("Failed to get task results. Cause:There is no response in valid timeout["
                                            + timeout + "ms] period.");
                        }
                        throw new GeneralBMEException("405478173");
                    }

                    // A false answer stops consuming results; tasks not yet seen are cancelled in
                    // finally.
                    if (!handler.handle(result)) {
                        break;
                    }
                } catch (ExecutionException e) {
                    // If the handler accepts the task's exception by returning true, that task
                    // counts as consumed and the loop goes on; otherwise the cause is rethrown
                    // wrapped.
                    if (!handler.exceptionHandle(e.getCause())) {
                        if (DEBUGGER.isDebugEnable()) {
                            DEBUGGER.debug(
                                    "Failed to get task results, all runing tasks will be canceled.",
                                    e);
                        }
                        throw new GeneralBMEException("405478172", e.getCause());
                    }
                } catch (InterruptedException e) {
                    if (DEBUGGER.isDebugEnable()) {
                        DEBUGGER.debug("Failed to get task results. Cause: the thread is interrupted.",
                                e);
                    }
                    // Rethrown unchanged so the caller sees the interruption; the finally block
                    // still cancels tasks and releases the queue.
                    throw e;
                }
            }
        } finally {
            for (Future<V> f : futures) {
                // cancel(false) does not interrupt tasks already running and does nothing to
                // finished ones; it only stops tasks not yet started.
                f.cancel(false);
            }
            // Drops futures that completed but were not taken, so the next borrower of this queue
            // does not receive them.
            queue.clear();
            queuePool.freeBlockingQueue(queue);
            handler.afterExecuted();
        }
    }

    /**
     * Returns the configured value only if it parses as a positive int; a parse failure or a value
     * of zero or less is logged at debug level and yields defaultValue, so "-5" gives the default.
     */
    private static int getProperty(String key, int defaultValue) {
        String valueStr = BMEConfig.getDefaultConfig().getProperty(key);
        try {
            int value = Integer.parseInt(valueStr);
            if (value > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
        }
        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug(key + " in bme.properties must be positive int value, "
                    + "indeed is [" + valueStr + "], using default value[" + defaultValue
                    + "] instead.");
        }
        return defaultValue;
    }
}
