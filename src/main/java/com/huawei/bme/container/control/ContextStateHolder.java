/*
 * One static state code is kept in a volatile field, so a write on one thread is seen by later
 * reads on other threads; the setter accepts any int.
 */
package com.huawei.bme.container.control;

/**
 * 上下文状态持有者：0 已停止, 1 启动中, 2 已启动, 3 启动失败, 4 停止中
 */
public class ContextStateHolder
{
    private static volatile int contextState = 0;

    public static int getContextState()
    {
        return contextState;
    }

    public static void setContextState(int state)
    {
        contextState = state;
    }
}
