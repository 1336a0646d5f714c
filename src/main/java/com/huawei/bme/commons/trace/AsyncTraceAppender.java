/*
 * Buffers log4j events in a bounded queue and writes them through the attached appenders on a
 * daemon thread. append() runs on the caller's thread, so thread-bound data is captured there
 * before the event is queued. Until activateOptions() runs, events collect in the initial queue
 * and no thread takes them. Each activation replaces both the queue and the thread. close() stops
 * the thread, dispatches what is left on the closing thread, and then closes every attached
 * appender.
 */
package com.huawei.bme.commons.trace;

import com.huawei.bme.commons.trace.appender.AbstractAsyncAppender;
import com.huawei.bme.commons.trace.scalable.RejectProcessor;
import com.huawei.bme.commons.trace.scalable.impl.SimpleRejectProcessorImpl;
import com.huawei.bme.commons.trace.util.ClassUtils;

import java.util.Enumeration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.apache.log4j.Appender;
import org.apache.log4j.helpers.AppenderAttachableImpl;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 流转跟踪日志的异步Appender：事件先放入有界队列，由后台线程交给挂接的Appender（如TRACELINK）输出；
 * 队列满时事件交给拒绝处理类（参数RejectProcessor，缺省为SimpleRejectProcessorImpl）
 */
public class AsyncTraceAppender extends AbstractAsyncAppender
{
    private static final int DEFAULT_BUFFER_SIZE = 1024;
    
    private final AppenderAttachableImpl appenders = new AppenderAttachableImpl();
    
    /**
     * Read only by activateOptions(), so a new size takes effect at the next activation.
     */
    private int bufferSize = DEFAULT_BUFFER_SIZE;
    
    private RejectProcessor rejectProcessor = new SimpleRejectProcessorImpl();
    
    /**
     * Created at the default size before any activation, so events appended earlier are kept and
     * moved into the queue that activateOptions() builds.
     */
    private BlockingQueue<LoggingEvent> queue = new ArrayBlockingQueue<LoggingEvent>(DEFAULT_BUFFER_SIZE);
    
    private Thread dispatcher;
    
    /**
     * 按当前的队列长度建立队列并启动后台线程
     */
    @Override
    public synchronized void activateOptions()
    {
        if (null != dispatcher)
        {
            // Stops the previous thread, which leaves its loop when take() throws or when it next
            // checks its interrupt flag.
            dispatcher.interrupt();
        }
        // The thread reads this local queue rather than the field, so an older thread never takes
        // from a newer queue.
        final BlockingQueue<LoggingEvent> events = new ArrayBlockingQueue<LoggingEvent>(bufferSize);
        // Moves at most bufferSize waiting events. For example, with 1500 waiting and a size of
        // 1024, 1024 move and the rest stay in the old queue, which append() no longer uses.
        queue.drainTo(events, bufferSize);
        queue = events;
        dispatcher = new Thread("AsyncTraceAppender-Dispatcher-" + getName())
        {
            @Override
            public void run()
            {
                try
                {
                    while (!isInterrupted())
                    {
                        dispatch(events.take());
                    }
                }
                catch (InterruptedException e)
                {
                    // 关闭或重建队列时结束
                }
            }
        };
        dispatcher.setDaemon(true);
        dispatcher.start();
    }
    
    @Override
    public void append(LoggingEvent event)
    {
        if (closed)
        {
            return;
        }
        // 在调用线程中取得线程相关的信息
        event.getNDC();
        event.getThreadName();
        event.getMDCCopy();
        // offer() does not block, so when the queue is full the event goes straight to the reject
        // processor instead of waiting.
        if (!queue.offer(event))
        {
            rejectProcessor.afterRejected(event);
        }
    }
    
    private void dispatch(LoggingEvent event)
    {
        // Holding the holder's lock keeps dispatching from overlapping changes to the appender
        // list and the closing of appenders in close().
        synchronized (appenders)
        {
            appenders.appendLoopOnAppenders(event);
        }
    }
    
    /**
     * 停止后台线程，输出队列中剩余的事件后关闭挂接的Appender
     */
    @Override
    public synchronized void close()
    {
        if (closed)
        {
            return;
        }
        closed = true;
        dispatcher.interrupt();
        try
        {
            // Waits for the thread to finish any event in progress, so the drain below never
            // dispatches at the same time.
            dispatcher.join();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        LoggingEvent event;
        while (null != (event = queue.poll()))
        {
            dispatch(event);
        }
        synchronized (appenders)
        {
            Enumeration<?> all = appenders.getAllAppenders();
            while (null != all && all.hasMoreElements())
            {
                ((Appender) all.nextElement()).close();
            }
        }
    }
    
    @Override
    public boolean requiresLayout()
    {
        return false;
    }
    
    public void setBufferSize(int bufferSize)
    {
        this.bufferSize = bufferSize;
    }
    
    /**
     * @param className 拒绝处理类的类名，须实现RejectProcessor
     */
    public void setRejectProcessor(String className)
    {
        try
        {
            // The class needs a public no-argument constructor; on any failure the error is logged
            // and the current processor is kept.
            rejectProcessor = (RejectProcessor) ClassUtils.getSpecClassByName(className).newInstance();
        }
        catch (Exception e)
        {
            LogLog.error("Can not create the reject processor " + className, e);
        }
    }
    
    @Override
    public void addAppender(Appender newAppender)
    {
        synchronized (appenders)
        {
            appenders.addAppender(newAppender);
        }
    }
    
    @Override
    public Enumeration getAllAppenders()
    {
        synchronized (appenders)
        {
            return appenders.getAllAppenders();
        }
    }
    
    @Override
    public Appender getAppender(String name)
    {
        synchronized (appenders)
        {
            return appenders.getAppender(name);
        }
    }
    
    @Override
    public boolean isAttached(Appender appender)
    {
        synchronized (appenders)
        {
            return appenders.isAttached(appender);
        }
    }
    
    @Override
    public void removeAllAppenders()
    {
        synchronized (appenders)
        {
            appenders.removeAllAppenders();
        }
    }
    
    @Override
    public void removeAppender(Appender appender)
    {
        synchronized (appenders)
        {
            appenders.removeAppender(appender);
        }
    }
    
    @Override
    public void removeAppender(String name)
    {
        synchronized (appenders)
        {
            appenders.removeAppender(name);
        }
    }
}
