/*
 * Carries one query object from the code that enqueues it to the reply thread that casts it back.
 */
package com.huawei.bme.commons.om.performance.cbb;

/**
 * 性能查询队列元素, 参数为Agent的查询(TomGetArg或TGetTable)
 */
public class QueueElement
{
    private Object param;

    public Object getParam()
    {
        return param;
    }

    public void setParam(Object param)
    {
        this.param = param;
    }
}
