package com.huawei.bme.container.register;

/**
 * MBean管理接口，负责MBean的注册和取消。
 */
public interface MBeanManagement {

    /**
     * 注册一个MBean
     *
     * @param mbeanInstance  mbean 实例
     * @param mbeanInterface 被注册 Mbean的接口类型
     * @param objectName     注册的ObjectName
     * @param <T>            注册实例的类型
     */
    public <T> void registerMBean(T mbeanInstance, Class<T> mbeanInterface, String objectName);

    /**
     * 取消一个mbean
     *
     * @param objectName 需要取消的objectname
     */
    public void unregisterMBean(String objectName);
}
