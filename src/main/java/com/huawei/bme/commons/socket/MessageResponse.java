package com.huawei.bme.commons.socket;

import java.util.List;

/**
 * 【接口描述】 消息应答（从SOCKET通道的消息应答），具体的协议使用自己的实现类.
 */
public interface MessageResponse
{
    /**
     * 获取唯一ID，是返回的消息对应的唯一ID。
     * 
     * @return SerialID /应答流水ID
     */
    SerialID getSerialID();
    
    /**
     * 设置ID.
     * 
     * @param onlyOnceId
     *            ID
     */
    void setSerialID(SerialID onlyOnceId);
    
    /**
     * 获取应答列表（可能在一次请求操作中，有应答多条应答结果的情况，比如文件传送协议）
     * 
     * @return List<Object> 应答列表
     */
    List<Object> getResponseList();
    
    /**
     * 添加应答
     * 
     * @param ret
     *            应答
     */
    void addResponse(Object ret);
    
    /**
     * 移除应答
     * 
     * @param ret
     *            要移除的应答
     */
    void removeResponse(Object ret);
    
    /**
     * 获取应答条数，既仅仅只有几条，还是更多条应答
     * 
     * @return 条数
     */
    int getResponseCount();
}
