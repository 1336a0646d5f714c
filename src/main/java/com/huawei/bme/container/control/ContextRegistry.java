/*
 * Every caller of getContextHolder gets one shared holder, built once when the class loads. The
 * named set, remove and clear calls do not change what it returns.
 */
package com.huawei.bme.container.control;

/**
 * 容器上下文注册表：一个缺省的持有者（即静态ContextHolder所读的上下文）。按名称（如OSGi bundle）登记的持有者无人读取，不保留。
 */
public class ContextRegistry
{
    private static final IContextHolder DEFAULT_HOLDER = new ContextHolderImpl();

    public static IContextHolder getContextHolder()
    {
        return DEFAULT_HOLDER;
    }

    public static void setContextHolder(String name, IContextHolder holder)
    {
    }

    public static void removeContextHolder(String name)
    {
    }

    public static void clear()
    {
    }
}
