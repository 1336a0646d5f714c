package com.huawei.bme.context.support;

/**
 * 放置使用句柄的类
 * 
 * 
 */
public class RequestAddOnsBean {
    /**
     * 远端Ip
     */
    private String remoteAddr = null;

    /**
     * 返回当前远端Ip
     * 
     * @return 远端Ip
     */
    public String getRemoteAddr() {
        return remoteAddr;
    }

    /**
     * 设置当前远端Ip
     * 
     * @param addr
     *            远端Ip
     */
    public void setRemoteAddr(String addr) {
        // Stays null until set, and the filter resets it to null after each request.
        this.remoteAddr = addr;
    }

}
