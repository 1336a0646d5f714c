package com.huawei.bme.container.control;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 容器上下文注册表：一个缺省的持有者（即静态ContextHolder所读的上下文），以及按名称（如OSGi bundle）登记的持有者。
 */
public class ContextRegistry
{
    private static final IContextHolder DEFAULT_HOLDER = new ContextHolderImpl();

    private static final Map<String, IContextHolder> HOLDERS = new ConcurrentHashMap<String, IContextHolder>();

    public static IContextHolder getContextHolder()
    {
        return DEFAULT_HOLDER;
    }

    public static void setContextHolder(String name, IContextHolder holder)
    {
        HOLDERS.put(name, holder);
    }

    public static void removeContextHolder(String name)
    {
        HOLDERS.remove(name);
    }

    public static void clear()
    {
        HOLDERS.clear();
    }
}
