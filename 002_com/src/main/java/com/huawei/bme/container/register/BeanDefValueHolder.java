/*
 * Copies a Spring BeanDefinition into plain fields at construction time: class name, resource
 * description, role, scope, the abstract, lazy-init and singleton flags, and the attribute names.
 * Only attribute values that are Strings are kept, so the snapshot can be serialized without
 * pulling in arbitrary objects. The getters return the stored values. The name array is handed out
 * as a clone, while the attribute map is returned directly.
 */
package com.huawei.bme.container.register;

import com.huawei.bme.commons.util.Assert;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.beans.factory.config.BeanDefinition;

/**
 * Bean定义的可序列化值持有者，只保留字符串类型的属性
 */
public class BeanDefValueHolder implements Serializable
{
	
	private static final long serialVersionUID = 1L;
	
	private String resourceDescription;
	
	private String beanClassName;
	
	private int role;
	
	private String scope;
	
	private boolean isAbstract;
	
	private boolean isLazyInit;
	
	private boolean isSingleton;
	
	private String[] attributeNames;
	
	private Map<String, Object> attributeMap;
	
	private String beanName;
	
	public BeanDefValueHolder(BeanDefinition def, String beanName)
	{
		// The definition must not be null; beanName is not checked and may be null.
		Assert.notNull(def);
		beanClassName = def.getBeanClassName();
		resourceDescription = def.getResourceDescription();
		role = def.getRole();
		scope = def.getScope();
		isAbstract = def.isAbstract();
		isLazyInit = def.isLazyInit();
		isSingleton = def.isSingleton();
		attributeNames = def.attributeNames();
		attributeMap = new HashMap<String, Object>();
		for (String attributeName : attributeNames)
		{
			Object obj = def.getAttribute(attributeName);
			// Non-String values are dropped, so a name can be in attributeNames without a map
			// entry. For example, an attribute "weight" holding the Integer 5 is listed in the
			// names but is missing from attributeMap.
			if (obj != null && obj instanceof String)
			{
				attributeMap.put(attributeName, obj);
			}
		}
		this.beanName = beanName;
	}
	
	public String getResourceDescription()
	{
		return this.resourceDescription;
	}
	
	public Map getAttributeMap()
	{
		return attributeMap;
	}
	
	public String[] getAttributeNames()
	{
		// A clone is returned so that callers cannot overwrite the stored names.
		return (String[]) ArrayUtils.clone(attributeNames);
	}
	
	public String getBeanClassName()
	{
		return beanClassName;
	}
	
	public boolean isAbstract()
	{
		return isAbstract;
	}
	
	public boolean isLazyInit()
	{
		return isLazyInit;
	}
	
	public boolean isSingleton()
	{
		return isSingleton;
	}
	
	public int getRole()
	{
		return role;
	}
	
	public String getScope()
	{
		return scope;
	}
	
	public String getBeanName()
	{
		return beanName;
	}
}
