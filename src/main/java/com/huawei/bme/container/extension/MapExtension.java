package com.huawei.bme.container.extension;

import java.util.Map;

/**
 * <p>
 * 该接口主要提供MAP的实现(外部扩展)
 * </p>
 * 主要方法提供默认的Map对象和拟加载到配置中的Map对象的合并
 * 
 */
public interface MapExtension extends Extensionable {

    /**
     * 接收外部继承类的默认Map对象，实现类将该方法进行扩展实现
     * 
     * @param map
     *            默认的Map
     * @return
     */
    <K, V> Map<K, V> mergerExtensionMap(Map<K, V> map, boolean isForce);
}
