package com.huawei.bme.commons.validatecheck;

/**
 * 定义监听器接口。
 * 
 * <p>
 * 功能描述:
 * <li>检测前
 * <li>检测失败
 * <li>检测成功
 * </p>
 * 
 * 
 */
public interface CheckListener
{
    /**
     * 首次检测时回调
     * 
     * @param objInfo
     */
    void onFirstStarted(ValidateObjectInfo objInfo);

    /**
     * 检测失败后回调
     * 
     * @param objInfo
     */
    void onDisConnected(ValidateObjectInfo objInfo);

    /**
     * 检测成功后回调
     * 
     * @param objInfo
     */
    void onConnected(ValidateObjectInfo objInfo);
}
