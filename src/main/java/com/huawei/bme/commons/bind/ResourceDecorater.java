package com.huawei.bme.commons.bind;

/**
 * <p>
 * 加工已经绑定获得的资源
 * 
 * @param <O>
 */
public interface ResourceDecorater<O> {
    /**
     * <p>
     * 加工资源
     * 
     * @param resources
     * @return
     */
    public Resources<O> transform(Resources<O> resources);
}
