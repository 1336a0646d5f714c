/*
 * Caches one TraceLinkLogImpl per module name in a static synchronized map; every lookup first
 * calls InitTraceLog4j.init, so log4j is configured before any logger is fetched.
 */
package com.huawei.bme.commons.trace.support;

import com.huawei.bme.commons.trace.TraceLinkLog;
import com.huawei.bme.commons.trace.impl.TraceLinkLogImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 日志容器：其中存储TraceLinkLog 的唯一实例<br>
 * 
 */

public class TraceContainer {

    /**
     * TraceLinkLog创建锁
     */
    private static final Object LOCK_TRACELINKLOG = new Object();
    
    /**
     * 存放多个类下的TraceLinkLog对象
     */
    private static Map<String, TraceLinkLog> traceLinkLogMap =
        Collections.synchronizedMap(new HashMap<String, TraceLinkLog>());

    /**
     * 通过类模块名获取具体TraceLinkLog 〈功能描述〉
     * 
     * @param moduleName 模块名
     * @return TraceLinkLogImpl 对象
     */
    public static TraceLinkLog getTraceLinkLog(String moduleName) {

        // 读取log4j.xml文件，初始化Log4j
        InitTraceLog4j.init();

        if (!traceLinkLogMap.containsKey(moduleName)) {
            if (null != moduleName && 0 != moduleName.trim().length()) {
                // The re-check under the lock stops two threads that both missed the first check
                // from creating two instances for one name.
                synchronized (LOCK_TRACELINKLOG) {
                    if (!traceLinkLogMap.containsKey(moduleName)) {
                        traceLinkLogMap.put(moduleName, new TraceLinkLogImpl(moduleName));
                    }
                }
            }
        }
        // A null or blank name is never stored, so the result is null for it.
        return traceLinkLogMap.get(moduleName);
    }
}
