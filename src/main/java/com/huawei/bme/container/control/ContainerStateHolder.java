/*
 * Holds one process-wide container start state as a static int. It begins at NOT_INITIALIZED; the
 * loader listener and servlet set INITIALIZING, then STARTUP_SUCCESS or STARTUP_FAILED.
 */
package com.huawei.bme.container.control;

/**
 * 容器启动状态管理工具类
 * 
 */
public class ContainerStateHolder
{
    /**
     * 未初始化状态
     */
    public static final int NOT_INITIALIZED = 0;
    
    /**
     * 正在初始化状态
     */
    public static final int INITIALIZING = 1;
    
    /**
     * 初始化成功状态
     */
    public static final int STARTUP_SUCCESS = 2;
    
    /**
     * 初始化失败状态
     */
    public static final int STARTUP_FAILED = 3;

    /**
     * Any int is stored without a range check; shutdown leaves it unchanged.
     */
    private static int containerState = NOT_INITIALIZED;

    /**
     * 获取容器的状态
     * @return 容器状态
     */
    public static int getContainerState()
    {
        return containerState;
    }

    /**
     * 设置容器的状态
     * @param state 新的状态
     */
    public static void setContainerState(int state)
    {
        containerState = state;
    }

}
