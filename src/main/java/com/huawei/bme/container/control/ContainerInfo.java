/*
 * Supplies fixed startup and shutdown messages for the container. The start-time setter accepts a
 * date and discards it.
 */
package com.huawei.bme.container.control;

import java.util.Date;

/**
 * 容器启动、关闭信息
 */
public class ContainerInfo
{
    public static String containerStartSuccess()
    {
        return "Business container is started successfully!";
    }

    public static String containerShutDownSuccess()
    {
        return "Business container is shut down successfully!";
    }

    public static void setStartTime(Date date)
    {
        // 启动时间无人读取，不保留
    }
}
