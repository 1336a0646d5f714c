package com.huawei.bme.commons.trace.scalable;

/**
 * 拒绝后置处理类。
 * 
 */
public interface RejectProcessor {
    /**
     * <功能描述：拒绝之后的处理>
     * 
     * @param event    异步处理对象
     */
    void afterRejected(Object event);
}
