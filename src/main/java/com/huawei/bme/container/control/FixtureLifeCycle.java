package com.huawei.bme.container.control;

/**
 * 容器配置类手工初始化与销毁回调接口
 * 
 */
public interface FixtureLifeCycle
{
    /**
     * 系统启动时应用上下文外回调函数
     */
    void initBeforeContextLoad();

    /**
     * 系统启动时应用上下文内回调函数
     */
    void initAfterContextLoad();

    /**
     * 系统关闭时应用上下文内回调函数
     */
    void destroyBeforeContextClose();

    /**
     * 系统关闭时应用上下文外回调函数
     */
    void destroyAfterContextClose();
}
