/*
 * Holds one module's trace data query listener. The field is volatile, so a listener set on one
 * thread is seen by the others.
 */
package com.huawei.bme.commons.om.trace;

/**
 * 模块的跟踪对象, 持有该模块的跟踪数据查询监听器
 */
public class Trace
{
    private volatile QueryDataListener listener;

    public QueryDataListener getListener()
    {
        return listener;
    }

    public void setListener(QueryDataListener listener)
    {
        this.listener = listener;
    }
}
