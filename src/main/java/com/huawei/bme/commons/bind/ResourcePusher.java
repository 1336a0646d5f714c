package com.huawei.bme.commons.bind;

/**
 * <p>
 * 资源放置器，该接口的任务是把拉取到的资源放置到该放置到的地方
 *
 * @param <O>
 */
public interface ResourcePusher<O> {
    /**
     * <p>
     * 添加指定资源
     * 
     * @param resources
     */
    public void push(Resources<O> resources);

    /**
     * <p>
     * 去除指定资源
     * 
     * @param resources
     */
    public void pop(Resources<O> resources);

    /**
     * <p>
     * 清空资源
     */
    public void clear();
}
