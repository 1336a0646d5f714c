/*
 * Logs a periodic performance report whenever a PerfPeriodicEvent reaches the Spring context. It
 * writes a header line with the time, the host address and either live CPU and memory figures or
 * UNKNOWN placeholders, then one PerfItem.toString() line per record in the event's source map.
 * Both parts go to the "PerformanceRecorder" log4j logger at ERROR level.
 */
package com.huawei.bme.container.performance.event;

import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.container.performance.domain.PerfItem;
import com.huawei.bme.container.performance.util.PerfCfg;

import java.util.Collection;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

/**
 * 周期事件触发后，主要进行事件的处理输出
 */
public class PerfPeriodLogListener implements ApplicationListener<ApplicationEvent> {
    /**
     * 记录信息
     */
    private static final Logger DEBUGGER = Logger.getLogger("PerformanceRecorder");
    
    /**
     * 千的值，用于计算
     */
    public static final long KILO = 1024L;
    
    /**
     * 无法获取的默认值
     */
    public static final String HEAP_CPU_DEFAULT = "UNKNOWN";

    /**
     * 当周期事件触发后的，处理方法
     * @param event
     */
    public void onApplicationEvent(ApplicationEvent event) {
        // The listener is registered for every ApplicationEvent, including PerfEvent instances
        // from PerfEventPublisher, so anything that is not a periodic event is ignored here.
        if (!(event instanceof PerfPeriodicEvent)) {
            return;
        }
        //获取文件头的信息
        String headerInfo;
        // PerfCfg.isPrintHead() chooses between live machine figures and UNKNOWN placeholders.
        // Both headers keep the same key order, so the report layout does not change.
        if (PerfCfg.isPrintHead()) {
            headerInfo = getHeaderInfo();
        } else {
            headerInfo = getHeaderInfoDefault();
        }
        // The report is written only when the logger enables ERROR. With an empty map the header
        // is still logged, followed by an empty message.
        if (DEBUGGER.isEnabledFor(Level.ERROR)) {
            DEBUGGER.error(headerInfo);
            DEBUGGER.error(getPerformanceInfo(event.getSource()));
        }

    }

    /**
     * 生成文件头信息
     *
     * @return 文件头信息
     */
    protected String getHeaderInfo() {
        StringBuilder builder = new StringBuilder("CurrentTime=");
        builder.append(DateUtils.getDateTime());
        builder.append(", DeviceID=");
        builder.append(SystemUtil.getIPAddr());
        builder.append(", MachineInformation:Idle CPU=");
        builder.append(SystemUtil.getIdleCPU() + "%");
        builder.append(", Free HeapMemory=");
        // Heap memory is divided by KILO (1024) before the K suffix is added, while physical
        // memory gets the suffix as returned.
        builder.append(SystemUtil.getIdlHeapMemory() / KILO + "K");
        builder.append(", Free PhysicalMemory=");
        builder.append(SystemUtil.getIdlePhysicalMemory() + "K");
        return builder.toString();
    }
    
    /**
     * 在无法获取cpu和内存的情况下，得到默认的头文件信息
     *
     * @return 默认的头文件
     */
    protected String getHeaderInfoDefault() {
        StringBuilder builder = new StringBuilder("CurrentTime=");
        builder.append(DateUtils.getDateTime());
        builder.append(", DeviceID=");
        builder.append(SystemUtil.getIPAddr());
        builder.append(", MachineInformation:Idle CPU=");
        builder.append(HEAP_CPU_DEFAULT);
        builder.append(", Free HeapMemory=");
        builder.append(HEAP_CPU_DEFAULT);
        builder.append(", Free PhysicalMemory=");
        builder.append(HEAP_CPU_DEFAULT);
        return builder.toString();
    }

    /**
     * 获取需要的内容信息
     *
     * @param source 所有数据信息
     * @return 性能信息对应的字符串
     */
    @SuppressWarnings("unchecked")
    protected String getPerformanceInfo(Object source) {
        // The event source must be the Map<Object, PerfItem> of records, as
        // PerfItemMgr.getRecords() provides; any other source type fails this cast with
        // ClassCastException.
        Collection<PerfItem> perfInfoList = ((Map<Object, PerfItem>) source).values();
        if (0 == perfInfoList.size()) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        str.append("----------------------------------------------------\n");
        for (PerfItem item : perfInfoList) {
            // Each PerfItem.toString() already ends with the system line separator, so the records
            // stack one per line under the dashed rule.
            str.append(item);
        }
        return str.toString();
    }

}
