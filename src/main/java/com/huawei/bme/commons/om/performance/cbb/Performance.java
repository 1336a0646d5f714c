/*
 * Keeps the latest measured values of one module, keyed by the measure object's display name.
 * start asks the module's PerformanceListener for its measure objects, keeps those whose display
 * names were requested, fetches their values in one call and stores them. getValues later returns
 * the stored list for a name, which stays until a later start replaces it.
 */
package com.huawei.bme.commons.om.performance.cbb;

import com.huawei.bme.commons.om.perform.listener.PerformanceListener;
import com.huawei.bme.commons.om.perform.module.MeasureObject;
import com.huawei.bme.commons.om.perform.module.MeasureObjectValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个模块的性能统计: 按指标名向模块的PerformanceListener取值, 保存到回复线程取走
 */
public class Performance
{
    private final PerformanceListener listener;

    private final Map<String, List<String>> values = new ConcurrentHashMap<String, List<String>>();

    public Performance(PerformanceListener listener)
    {
        this.listener = listener;
    }

    /**
     * 采集指定指标的当前值. 未知的指标没有值
     * 
     * @param names 指标名(MeasureObject的显示名)
     */
    public void start(String[] names)
    {
        List<MeasureObject> asked = new ArrayList<MeasureObject>();
        // A requested name that is listed twice adds the same measure object twice.
        for (MeasureObject measureObject : listener.getMeasObjects())
        {
            for (String name : names)
            {
                if (null != name && name.equals(measureObject.getDisplayName()))
                {
                    asked.add(measureObject);
                }
            }
        }
        // When nothing matches, the listener is not queried and the earlier values stay as they
        // are.
        if (asked.isEmpty())
        {
            return;
        }
        List<MeasureObjectValues> measured = listener.getMeasObjectsValues(asked, new ArrayList<String>());
        for (MeasureObjectValues one : measured)
        {
            // Each measured name overwrites its own entry, and names not measured this time keep
            // their old values.
            values.put(one.getMeasureObject().getDisplayName(), one.getValues());
        }
    }

    /**
     * @param name 指标名
     * @return 最近一次采集的值, 没有时为空列表
     */
    public List<String> getValues(String name)
    {
        // A null name is checked first because ConcurrentHashMap rejects null keys.
        List<String> list = null == name ? null : values.get(name);
        return null == list ? Collections.<String> emptyList() : list;
    }
}
