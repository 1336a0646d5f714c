package com.huawei.bme.context.support;

import java.util.List;

/**
 * 解析自定义数据类
 * 
 * 
 */
public interface DataContextDecoratorManager {
    /**
     * 获取所有自定义数据类
     */
    List<DataContextDecorator> getDataContextDecorators();

}
