/*
 * Holds the two shared queues of performance queries, one for item queries and one for table
 * queries. They are plain LinkedLists, so every access must synchronize on the queue itself. take
 * waits on that monitor until an element is present.
 */
package com.huawei.bme.commons.om.performance.cbb;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 性能指标查询队列和性能表查询队列. 放入与取出都在队列自身的锁内, 放入后notifyAll唤醒回复线程
 */
public final class PerformanceQueueFactory
{
    private static final Queue<QueueElement> PERF_CONFIG_QUEUE = new LinkedList<QueueElement>();

    private static final Queue<QueueElement> PERF_TABLE_QUEUE = new LinkedList<QueueElement>();

    private PerformanceQueueFactory()
    {
    }

    public static Queue<QueueElement> getPerfConfigQueue()
    {
        return PERF_CONFIG_QUEUE;
    }

    public static Queue<QueueElement> getPerfTableQueue()
    {
        return PERF_TABLE_QUEUE;
    }

    /**
     * 等待并取出队列头元素
     */
    static QueueElement take(Queue<QueueElement> queue) throws InterruptedException
    {
        synchronized (queue)
        {
            // Emptiness is checked again after each wakeup, because another taker may have removed
            // the element first.
            while (queue.isEmpty())
            {
                queue.wait();
            }
            return queue.poll();
        }
    }
}
