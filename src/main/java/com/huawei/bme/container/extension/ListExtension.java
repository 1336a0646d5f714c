package com.huawei.bme.container.extension;

import java.util.List;

/**
 * <p>
 * 该接口主要用于List扩展器的接口
 * </p>
 * <p>
 * 接口merger提供List的类型整合
 * </p>
 * 
 */
public interface ListExtension extends Extensionable {

    /**
     * 接收外部继承类的默认List对象，实现类将对该方法进行扩展实现
     * <p>
     * list 参数为默认参数
     * </p>
     * 
     * @param list
     *            默认的List，实现类会将要扩展的List放入其中
     * @param isForce
     *            是否要强制重新加载新的List,如果默认为TRUE,如果清除过ListCache,那么会重新调用getList进行合并
     * @return
     */
    <T> List<T> mergetExtensionList(List<T> list, boolean isForce);
}
