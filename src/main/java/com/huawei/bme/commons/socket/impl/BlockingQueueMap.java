package com.huawei.bme.commons.socket.impl;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The <code>BlockingQueueMap</code> stores blocking queues by key. It uses a blocking queue
 * pool to create and reuse the blocking queue objects.
 */
public class BlockingQueueMap
{
    /**
     * The pool of <code>BlockingQueue</code>.
     */

    private BlockingQueuePool queuePool = new BlockingQueuePool();

    /**
     * The <code>Map</code> includes all blocking queues for the queue-model implementation. The
     * value is the blocking queue created for the key.
     */

    private ConcurrentHashMap<Object, BlockingQueue>  queueCache = new ConcurrentHashMap<Object, BlockingQueue> ();

    /**
     * Returns false when no queue is registered for the key. Pooled queues are unbounded, so offer
     * succeeds whenever a queue exists.
     */
    public boolean put(Object key , Object obj)
    {
        BlockingQueue<Object> queue = queueCache.get(key);
        if (null != queue)
        {
            return queue.offer(obj);
        }
        
        return false;
    }

    public BlockingQueue getQueue(Object key)
    {
        return queueCache.get(key);
    }

    /**
     * Any queue already mapped to the key is replaced and is not returned to the pool.
     */
    public BlockingQueue createQueue(Object key)
    {
        BlockingQueue queue = queuePool.getBlockingQueue();
        queueCache.put(key, queue);
        return queue;
    }

    /**
     * Freeing clears the queue, so any messages still waiting in it are discarded.
     */
    public void release(Object key)
    {
        BlockingQueue queue = queueCache.remove(key);
        if (null != queue)
        {
            queuePool.free(queue);
        }
    }

    public int size()
    {
        return queueCache.size();
    }

    private static class BlockingQueuePool
    {
        /**
         * The pool starts with 100 ready queues and grows when more are freed than were taken.
         */
        private static final int INIT_SIZE = 100;

        private ArrayList<BlockingQueue> list = new ArrayList<BlockingQueue>();

        /**
         * Private construct, it's only used by <code>BlockingQueueMap</code>.
         */

        private BlockingQueuePool()
        {
            for (int i = 0; i < INIT_SIZE; i++ )
            {
                list.add(new LinkedBlockingQueue());
            }
        }

        /**
         * This method tries to get a empty LinkedBlockingQueue instance from cache, if there's no
         * cached instances, it will create a new one to return.
         * 
         * @return A <code>LinkedBlockingQueue</code> object has not been used.
         */

        private synchronized BlockingQueue getBlockingQueue()
        {
            // Synchronized because the backing ArrayList is not thread-safe and the pool is shared
            // by all map callers.
            if (list.size() != 0) // Try to get one object from the cached ones.
            {

                return (LinkedBlockingQueue)list.remove(0);
            }

            // Create a new buffer object when there's no cached one.
            return new LinkedBlockingQueue();

        }

        /**
         * This method puts a <code>LinkedBlockingQueue</code> object into cache for reuse, when it
         * is no longer used.
         * 
         * @param buf 
         *            instance of
         *            <code>LinkedBlockingQueue</code> to return to cache.
         */

        private synchronized void free(BlockingQueue buf)
        {
            // The queue is cleared before pooling, so a reused queue never hands out an earlier
            // key's elements.
            buf.clear();
            list.add(buf);
        }

    }
}
