/*
 * Caches one Performance per module name. On the first request it builds the Performance from the
 * listener class named by the module's perfclass setting in OMConfig. The method is synchronized,
 * so concurrent first calls create the listener only once.
 */
package com.huawei.bme.commons.om.performance.cbb;

import com.huawei.bme.commons.om.perform.listener.PerformanceListener;
import com.huawei.bme.commons.om.util.ModuleConfigInfo;
import com.huawei.bme.commons.om.util.OMConfig;
import com.huawei.bme.commons.util.ClassUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按模块缓存Performance, 其PerformanceListener由模块配置perfclass指定
 */
public final class PerformanceFactory
{
    private static final Map<String, Performance> PERFORMANCES = new ConcurrentHashMap<String, Performance>();

    private PerformanceFactory()
    {
    }

    /**
     * @param moduleName 模块名
     * @return 模块的Performance, 模块未知或未配置perfclass时为null
     */
    public static synchronized Performance getPerformance(String moduleName)
    {
        if (null == moduleName)
        {
            return null;
        }
        Performance performance = PERFORMANCES.get(moduleName);
        if (null == performance)
        {
            ModuleConfigInfo info = OMConfig.getInstance().getModuleConfigInfoByModuleName(moduleName);
            // Misses are not cached, so a module with no configuration is looked up again on every
            // call.
            if (null == info || null == info.getPerfClass())
            {
                return null;
            }
            // The configured class must implement PerformanceListener, or the cast fails.
            performance = new Performance((PerformanceListener) ClassUtils.createClass(info.getPerfClass()));
            PERFORMANCES.put(moduleName, performance);
        }
        return performance;
    }
}
