package com.huawei.bme.container.register;

import java.util.List;
import java.util.Properties;

/**
 *
 * <服务注册器，对外提供只读接口>
 */
public interface RemoteServiceRegistry
{
    /**
     * 获取单个Bean定义值持有者
     * @param serviceId
     * @return
     */
    BeanDefValueHolder getServiceBeanDefValueHolder(String serviceId);
    
    /**
     * 根据接口获取Bean定义值持有者
     * @param interfaceNames
     * @return
     */
	List<BeanDefValueHolder> getServicesBeanDefValueHolderByInterface(
			String interfaceNames);
	/**
	 * 获取所有服务Bean定义值持有者
	 * @return
	 */
	List<BeanDefValueHolder> getAllServiceBeanDefValueHolders();
	/**
	 * 获取所有Bean定义值持有者
	 * @return
	 */
	List<BeanDefValueHolder> getAllBeanDefValueHolders();
	/**
	 * 根据属性获取Bean定义值持有者
	 * @param attributes
	 * @return
	 */
	List<BeanDefValueHolder> getServiceDefValueHolderByAttribute(Properties attributes);
}
