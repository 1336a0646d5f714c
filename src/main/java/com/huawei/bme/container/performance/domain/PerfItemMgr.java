/*
 * Keeps one static, thread-safe map from caller-chosen keys to PerfItem records, capped at
 * PerfCfg.getMaxRecords(). Every caller shares this map and its cap.
 */
package com.huawei.bme.container.performance.domain;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.performance.util.PerfCfg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存PerItem数据
 */
public class PerfItemMgr {
    /**
     * 日志记录工具
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(PerfItemMgr.class);

    /**
     * 记录信息 
     */
    private static Map<Object, PerfItem> records = new ConcurrentHashMap<Object, PerfItem>();

    /**
     * 可容纳的最大记录数
     */
    private static final Integer MAX_RECORDS = PerfCfg.getMaxRecords();

    /**
     * 保存PerfItem，超过最大记录数时只记录错误日志
     *
     * @param obj 记录的key
     * @param pi 记录的数据
     */
    public static void appendRecord(Object obj, PerfItem pi) {
        // Once the map holds MAX_RECORDS entries, every put is skipped, even one that would only
        // replace an existing key. The item is then lost, with just an error logged.
        if (records.size() >= MAX_RECORDS) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("the performance records size is too large, more than " + MAX_RECORDS);
            }
        } else {
            records.put(obj, pi);
        }
    }

    /**
     * 获取所有的PerfItem数据
     * @return records的值
     */
    public static Map<Object, PerfItem> getRecords() {
        // Returns the live shared map itself, not a copy, so callers see later additions and any
        // change they make reaches all users.
        return records;
    }

    /**
     * get单个PerfItem数据，根据key
     *
     * @param key 记录的key
     * @return 对应的PerfItem
     */
    public static PerfItem getRecord(Object key) {
        // Yields null when no record exists for the key.
        return records.get(key);
    }
}
