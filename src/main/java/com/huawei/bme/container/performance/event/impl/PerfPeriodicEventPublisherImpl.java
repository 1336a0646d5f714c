/*
 * Publishes a snapshot of the performance records held by PerfItemMgr as a Spring application
 * event. Spring must inject the context through setApplicationContext before publishPerfEvent is
 * called. Each record value is passed through PerfItem.valueOf into a new map, so the event
 * carries a different map object than the one PerfItemMgr returns.
 */
package com.huawei.bme.container.performance.event.impl;

import com.huawei.bme.container.performance.domain.PerfItem;
import com.huawei.bme.container.performance.domain.PerfItemMgr;
import com.huawei.bme.container.performance.event.PerfPeriodicEvent;
import com.huawei.bme.container.performance.event.PerfPeriodicEventPublisher;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class PerfPeriodicEventPublisherImpl implements ApplicationContextAware,PerfPeriodicEventPublisher{

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void publishPerfEvent() {

        Map<Object, PerfItem> origin = PerfItemMgr.getRecords();
        // Sizing by size / 0.75 lets the map hold every entry at HashMap's default load factor
        // without resizing, e.g. 300 records give an initial capacity of 400; an empty source
        // gives 0, which HashMap accepts.
        Map<Object, PerfItem> duplication = new HashMap<Object, PerfItem>((int) (origin.size() / 0.75));
        for (Map.Entry<Object, PerfItem> entry : origin.entrySet()) {
            duplication.put(entry.getKey(), PerfItem.valueOf(entry.getValue()));
        }
        applicationContext.publishEvent(new PerfPeriodicEvent(duplication));
    }

}
