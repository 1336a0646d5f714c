/*
 * Hands out increasing decimal id strings from one shared atomic counter; the first call returns
 * 10001.
 */
package com.huawei.bme.commons.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * <p>Title: ThreadIdGenerate</p>
 * <p>Description: 生成JVM内唯一的线程ID</p>
 */
public class ThreadIdGenerate {
    private static AtomicLong uniqueId = new AtomicLong(10000);
    
    public static String nextId(){
        return Long.toString(uniqueId.incrementAndGet());
    }
}
