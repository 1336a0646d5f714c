/*
 * Keeps a thread-safe stock of unbounded LinkedBlockingQueues for reuse: getBlockingQueue takes
 * one from the stock, or builds a new one when the stock is empty, and freeBlockingQueue adds one
 * back. The pool never clears a queue, so whatever a returned queue still holds goes to its next
 * borrower.
 */
package com.huawei.bme.commons.concurrent;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * BlockingQueue池. <br>
 * 
 */
public class BlockingQueuePool<V> {

    private final Queue<BlockingQueue<V>> queues = new ConcurrentLinkedQueue<BlockingQueue<V>>();

    private static final int DEFAULT_INIT_SIZE = 8;

    /**
     * 创建BlockingQueuePool. <br>
     * 
     */
    public BlockingQueuePool() {
        this(DEFAULT_INIT_SIZE);
    }

    /**
     * 创建BlockingQueuePool. <br>
     * 
     * @param size 初始大小
     */
    public BlockingQueuePool(int size) {
        // A size of zero or less falls back to 8, so new BlockingQueuePool(0) starts with 8
        // queues.
        if (size <= 0) {
            size = DEFAULT_INIT_SIZE;
        }

        for (int i = 0; i < size; i++) {
            queues.add(new LinkedBlockingQueue<V>());
        }
    }

    /**
     * 获取空闲的BlockingQueue. <br>
     * 
     * @return 空闲的BlockingQueue
     */
    public BlockingQueue<V> getBlockingQueue() {

        BlockingQueue<V> queue = queues.poll();
        if (null != queue) {
            return queue;
        }

        return new LinkedBlockingQueue<V>();
    }

    /**
     * 将BlockingQueue返回到队列中. <br>
     * 
     * @param queue 返回的BlockingQueue
     */
    public void freeBlockingQueue(BlockingQueue<V> queue) {
        queues.add(queue);
    }
}
