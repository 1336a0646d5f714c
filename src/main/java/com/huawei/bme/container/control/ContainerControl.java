/*
 * Forwards the context load and close lifecycle to an optional FixturePolicy, skipping each
 * callback when no policy is set. After load it starts one performance event publisher thread,
 * which every instance shares statically, and before close it stops that thread. The perfStarted
 * flag is read and written only under the thread object's monitor, so repeated starts or stops do
 * nothing.
 */
package com.huawei.bme.container.control;

import com.huawei.bme.container.control.policy.FixturePolicy;
import com.huawei.bme.container.performance.util.PerfPeriodicEventPublisherThread;

/**
 * 容器启动控制：在上下文加载、关闭前后调用启动策略；上下文加载后启动性能周期事件发布线程
 * （OSGi下由ThreadActivator启动），关闭前停止该线程。
 */
public class ContainerControl
{
    private static final String PERF_PERIODIC_PUBLISHER = "perfPeriodicEventPublisher";

    private static final PerfPeriodicEventPublisherThread PERF_THREAD = new PerfPeriodicEventPublisherThread();

    /**
     * Static, so a start or stop made through one ContainerControl is seen by all others.
     */
    private static boolean perfStarted = false;

    private final FixturePolicy policy;

    public ContainerControl(FixturePolicy policy)
    {
        this.policy = policy;
    }

    public void doBeforeContextLoad()
    {
        if (null != policy)
        {
            policy.doBeforeContextLoad();
        }
    }

    public void doAfterContextLoad()
    {
        if (null != policy)
        {
            policy.doAfterContextLoad();
        }
        startSilentFixture();
    }

    public void doBeforeContextClose()
    {
        if (null != policy)
        {
            policy.doBeforeContextClose();
        }
        synchronized (PERF_THREAD)
        {
            if (perfStarted)
            {
                PERF_THREAD.stopPublish();
                perfStarted = false;
            }
        }
    }

    public void doAfterContextClose()
    {
        if (null != policy)
        {
            policy.doAfterContextClose();
        }
    }

    /**
     * 启动上下文加载后的容器线程（已启动时不重复启动）
     */
    public void startSilentFixture()
    {
        synchronized (PERF_THREAD)
        {
            // Starting requires the registry's context holder to know a bean named
            // perfPeriodicEventPublisher. If that bean is absent, nothing starts and a later call
            // can try again.
            if (!perfStarted && ContextRegistry.getContextHolder().containsBean(PERF_PERIODIC_PUBLISHER))
            {
                PERF_THREAD.startPublish();
                perfStarted = true;
            }
        }
    }
}
