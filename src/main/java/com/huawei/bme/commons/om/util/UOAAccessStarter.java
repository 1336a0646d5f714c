/*
 * Each context refresh starts a daemon thread. It checks the registered context every 100 ms for
 * the runtimeLogPublisher bean, sleeping up to 600 times, about 60 seconds, and then starts
 * UOAAccess through getInstance.
 */
package com.huawei.bme.commons.om.util;

import com.huawei.bme.container.control.ContextRegistry;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * 容器启动后连接Agent: UOAAccess上报日志时从ContextRegistry取发布者, 所以等容器把上下文放入ContextRegistry后再启动
 */
public class UOAAccessStarter implements ApplicationListener<ContextRefreshedEvent>
{
    private static final long WAIT_INTERVAL_MS = 100L;

    private static final int MAX_WAITS = 600;

    public void onApplicationEvent(ContextRefreshedEvent event)
    {
        Thread starter = new Thread("UOAAccessStarter")
        {
            @Override
            public void run()
            {
                // After 600 sleeps the loop ends and UOAAccess is started anyway, while an
                // interrupt ends the thread without starting it.
                for (int i = 0; i < MAX_WAITS && !ContextRegistry.getContextHolder().containsBean("runtimeLogPublisher"); i++)
                {
                    try
                    {
                        Thread.sleep(WAIT_INTERVAL_MS);
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                }
                UOAAccess.getInstance();
            }
        };
        starter.setDaemon(true);
        starter.start();
    }
}
