package com.huawei.bme.commons.om.trace;

/**
 * 跟踪数据查询监听器, 由模块配置traceListenerClass指定, 回答Agent的跟踪数据查询
 */
public interface QueryDataListener
{
    /**
     * @param sequenceID 查询序列号
     * @param moduleCode 模块编码
     * @param dataType 数据类型
     * @param filter 过滤条件
     * @return 查询结果, 回复给Agent
     */
    String queryTraceData(long sequenceID, String moduleCode, long dataType, String filter);
}
