/*
 * Keeps a per-thread RequestAddOnsBean and exposes its remote address through a static getter and
 * setter. The bean is created lazily on a thread's first access. Unlike the holder in
 * HttpSessionHolder, this ThreadLocal is not inheritable, so a child thread gets its own fresh
 * bean.
 */
package com.huawei.bme.context.support;

/**
 * 请求上附加其他信息的工具类
 * 
 */
public class RequestContextAddOnsHolder {

    /**
     * 合并前端附加信息的容器
     */
    private static final ThreadLocal<Object> requestContextAddOnsHolder = new ThreadLocal<Object>() {
        @Override
        protected synchronized RequestAddOnsBean initialValue() {
            return new RequestAddOnsBean();
        }
    };

    /**
     * 获取IP地址.
     * 
     * @return ip地址
     */
    public static String getRemoteAddr() {
        // The ThreadLocal is typed as Object, so the value is cast; the first get on a thread
        // triggers initialValue, which creates the bean.
        return ((RequestAddOnsBean) requestContextAddOnsHolder.get()).getRemoteAddr();
    }

    /**
     * 设置远程地址.
     * 
     * @param remoteAddress ip地址<br>
     * 
     */
    public static void setRemoteAddr(String remoteAddress) {
        ((RequestAddOnsBean) requestContextAddOnsHolder.get()).setRemoteAddr(remoteAddress);
    }
}
