package com.huawei.bme.container.register;

import java.util.Map;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;

/**
 * 功能描述：服务注册器，对外提供只读服务定义接口
 * 
 */
public interface ServiceRegistry extends RemoteServiceRegistry
{
    /**
     *获取服务注册信息
     *@param serviceId  服务名
     *@return 返回注册信息
     */
    BeanDefinition getServiceBeanDefinition(String serviceId);
	
    /**
     *根据接口名获取服务注册信息
     *@param interfaceNames  接口名
     *@return 注册信息
     */
    Map<String, BeanDefinition> getServicesByInterface(String interfaceNames);
	
	/**
	 *获取所有服务注册信息
	 *@return 返回所有服务注册信息
	 */
	Map<String, BeanDefinition> getAllServiceDefinitions();
	
	/**
	 *获取所有bean注册信息
	 *@return  返回所有bean注册信息
	 */
	Map<String, BeanDefinition> getAllBeanDefinitions();
	
	/**
	 * 根据属性查询服务注册信息
	 * @param attribute bean的属性
	 * @return
	 */
	Map<String, BeanDefinition> getServiceDefinitionsByAttribute(
			Map<String, String> attribute);
	
	/**
	 * 获取bean定义注册表
	 * @return 返回注册表
	 */
	BeanDefinitionRegistry getBeanDefinitionRegistry();
}
