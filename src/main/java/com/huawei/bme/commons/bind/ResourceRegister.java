package com.huawei.bme.commons.bind;

import com.huawei.bme.commons.uconfig.RankURL;

import java.util.List;

/**
 * <p>
 * 资源注册器，该接口的使命是注册、解注册、刷新和清空资源。
 *
 */
public interface ResourceRegister {
    /**
     * <p>
     * 初始化资源
     */
    public void init();

    /**
     * <p>
     * 刷新资源
     */
    public void refresh();

    /**
     * <p>
     * 清空当前内存中的资源
     */
    public void clear();

    /**
     * <p>
     * 注册指定的资源
     * 
     * @param urls
     *          资源URL的集合
     */
    public void register(List<RankURL> urls);

    /**
     * <p>
     * 解注册指定的资源
     *
     * @param urls
     *          资源URL的集合
     */
    public void unRegister(List<RankURL> urls);

}
