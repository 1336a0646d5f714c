package com.huawei.bme.commons.trace.support;

import com.huawei.bme.commons.trace.TraceLinkLog;

/**
 * 
 * 〈功能描述：TraceFactory日志处理的顶层入口，通过此入口可根据模块获取traceLinkLog〉
 */
public class TraceFactory {
    /**
     * 获取类名
     * 
     * @param clazz 类对象
     * @return 类名字符串
     */
    private static String getModuleName(Class<?> clazz) {
        // A null class gives a null name, for which the container returns null.
        return null != clazz ? clazz.getName() : null;
    }

    /**
     * 通过Class对象获取对应TraceLinkLog
     * 
     * @param clazz 类对象
     * @return TraceLinkLog TraceLink日志输出
     */
    public static TraceLinkLog getTraceLinkLog(Class<?> clazz) {
        String moduleName = getModuleName(clazz);
        // Class-based and name-based lookups share one instance for the same fully qualified name.
        return getTraceLinkLog(moduleName);
    }

    /**
     * 通过类名获取对应的TraceLinkLog
     * 
     * @param moduleName 类名
     * @return TraceLinkLog TraceLink日志输出
     */
    public static TraceLinkLog getTraceLinkLog(String moduleName) {
        return TraceContainer.getTraceLinkLog(moduleName);
    }

}
