/*
 * Monitors every intercepted method regardless of policy and records the arguments as multi-line
 * text in the additional info. It can also summarise the shared invocation queue into a per-method
 * report of total seconds, share of overall time and call count.
 */
package com.huawei.bme.container.monitor.interceptor;

import com.huawei.bme.container.monitor.data.MonitorData;

import java.text.NumberFormat;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

import org.aopalliance.intercept.MethodInvocation;

/**
 * 性能监控拦截器
 * 
 */
public class PerformanceMonitorInterceptor extends
    AbstractServiceMonitorInterceptor
{
    @Override
    protected String getAdditionalInfo(MethodInvocation invocation,
        Object returnObj)
    {
        return getInvocationArguments(invocation);
    }

    @Override
    protected String getInvocationArguments(MethodInvocation invocation)
    {
        StringBuffer sb = new StringBuffer();
        // 获取被调用方法的输入参数
        Object[] args = invocation.getArguments();
        if (args != null && args.length > 0)
        {
            sb.append("   ==================================== Arguments: begin\n");
            for (Object obj : args)
            {
                sb.append("   ").append(obj).append('\n');
            }
            sb.append("   ==================================== Arguments: end\n");
        }
        return sb.toString();
    }
    
    /**
     * 性能监控不使用监控策略，对所有方法都进行监控
     */
    @Override
    protected boolean applyMonitorPolicy(String methodSignature)
    {
        // Replaces the policy lookup, so each call is timed, recorded and published whenever the
        // ServiceMonitor has monitoring enabled.
        return true;
    }
    
    /**
     * 打印性能监控记录数据
     * @return
     */
    protected String printRecordedInvocationInfo(){
        // This is the live queue from ServiceMonitorSupport, trimmed to
        // maxSizeForRecordMonitorData recent records; iteration sees a weakly consistent view
        // while other threads keep adding.
        Queue<MonitorData> dataList = this.getInvocationInfo();
        if(dataList.isEmpty())
        {
            return "";
        }        
        // 记录耗时
        long totalCostTime = 0L;
        // 记录总调用次数
        int totalCounter = 0;
        // 计算总耗时及每个方法的耗时
        ConcurrentHashMap<String,Long>  costTotalTimeForEachMethod = new ConcurrentHashMap<String,Long>();
        // 计算每个方法的调用次数
        ConcurrentHashMap<String,Integer> invokeCounterForEachMethod = new  ConcurrentHashMap<String,Integer>();
        // 时间单位为毫秒（ms）  
        // 计算  
        for(MonitorData  data:dataList)
        {
            // Accumulates per-signature totals; for example two calls to m() costing 300 and 700
            // ms and one call to n() costing 1000 ms give m()=1000 ms over 2 calls, n()=1000 ms
            // over 1 call, and a grand total of 2000 ms.
            long costTime = data.getMethodInvocationCostTime();
            String methodSignature=data.getMethodSignature();
            Long totalTime = costTotalTimeForEachMethod.get(methodSignature);
            costTotalTimeForEachMethod.put(methodSignature,totalTime == null ? costTime : totalTime + costTime);
            Integer invokeCounter = invokeCounterForEachMethod.get(methodSignature);
            invokeCounterForEachMethod.put(methodSignature, invokeCounter == null? 1 : invokeCounter + 1);
            totalCostTime+=costTime;
            totalCounter++;
        }
        
        // 打印     
        if(totalCostTime>0)
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Print Method Invocation Information : \n");
            sb.append("-------------------------------------------------------\n");
            sb.append("second(s)   %   invocation counter(n)   MethodSignature\n");
            sb.append("-------------------------------------------------------\n");
            
            // 秒
            NumberFormat nf = NumberFormat.getNumberInstance();  
            // Seconds column with at least seven integer digits and three fraction digits, so 1000
            // ms prints as 0000001.000.
            nf.setMinimumIntegerDigits(7);
            nf.setMinimumFractionDigits(3);
            nf.setGroupingUsed(false);
            
            // 百分比
            NumberFormat  pf = NumberFormat.getPercentInstance();
            // Share of the grand total with two fraction digits, so 1000 of 2000 ms prints as
            // 50.00% in a typical locale.
            pf.setMinimumIntegerDigits(2);
            pf.setMinimumFractionDigits(2);
            pf.setGroupingUsed(false);
            
            // 调用次数
            NumberFormat  nf1 = NumberFormat.getNumberInstance();
            // Call counter padded to six digits, so 2 prints as 000002.
            nf1.setMinimumIntegerDigits(6);
            nf1.setGroupingUsed(false);
            
            // Rows follow ConcurrentHashMap iteration order, which is unspecified, so they are not
            // sorted by time or signature.
            for(Map.Entry<String,Long> entry: costTotalTimeForEachMethod.entrySet())            {
             sb.append(nf.format(Double.parseDouble(entry.getValue().toString())/1000)+"  "); 
             sb.append(pf.format(Double.parseDouble(entry.getValue().toString())/totalCostTime) + "  ");    
             sb.append(nf1.format(invokeCounterForEachMethod.get(entry.getKey())) + "  ");
             sb.append(entry.getKey()+"\n");
            }
            
            return sb.toString();
        }
        return "";
    }
}
