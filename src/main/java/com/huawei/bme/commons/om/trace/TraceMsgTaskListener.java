/*
 * Matches business parameters against the message trace tasks held by UOAAccessFacade. It reports
 * task type 1 and passes depth lookups through by task ID.
 */
package com.huawei.bme.commons.om.trace;

import com.huawei.bme.commons.om.util.UOAAccessFacade;
import com.huawei.bme.commons.util.trace.TaskListener;

import java.util.List;
import java.util.Map;

/**
 * 消息跟踪任务监听器: 用业务参数匹配Agent下发的跟踪任务(类型1)
 */
public class TraceMsgTaskListener implements TaskListener
{
    /**
     * @return 1, 表示消息跟踪(etrace)任务
     */
    public int getType()
    {
        return 1;
    }

    /**
     * 把业务参数拼成"k=v,k=v"后与各模块已开启跟踪任务的条件比较
     * 
     * @return 匹配的跟踪任务号
     */
    public String[] onCompare(Map<String, String> taskCondition)
    {
        // A null or empty condition returns null, not an empty array.
        if (null == taskCondition || taskCondition.isEmpty())
        {
            return null;
        }
        // Pairs are joined in the map's iteration order. A map that yields user=a and then op=b
        // gives "user=a,op=b", and values are appended as they are.
        StringBuilder parameters = new StringBuilder();
        for (Map.Entry<String, String> entry : taskCondition.entrySet())
        {
            if (parameters.length() > 0)
            {
                parameters.append(',');
            }
            parameters.append(entry.getKey()).append('=').append(entry.getValue());
        }
        List<String> traceCodes = UOAAccessFacade.getInstance().getTraceCodeListByCondition(parameters.toString());
        return traceCodes.toArray(new String[traceCodes.size()]);
    }

    /**
     * @return 跟踪任务的跟踪深度
     */
    public Long getDepth(String taskID)
    {
        return UOAAccessFacade.getInstance().getMsgTaskDepthByTaskid(taskID);
    }
}
