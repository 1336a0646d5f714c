/*
 * Answers read-only queries over a Spring BeanDefinitionRegistry, which must first be set through
 * setBeanRegistry. Each query walks every registered definition name in getDefinitionCommon and
 * keeps the definitions that an IChecker filter accepts. A definition counts as a service when it
 * has a "type" attribute. The all-beans and all-services maps are cached on first use, while
 * filtered queries are rebuilt on every call. The value-holder methods wrap the matched
 * definitions into serializable BeanDefValueHolder snapshots.
 */
package com.huawei.bme.container.register.impl;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.container.model.config.DefinitionConstants;
import com.huawei.bme.container.register.BeanDefValueHolder;
import com.huawei.bme.container.register.ServiceRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;

/**
 * 注册服务对外部提供的接口
 * 
 */
public class ServiceRegistryImpl implements ServiceRegistry, DefinitionConstants
{
	
	/**
	 * Stays null until setBeanRegistry is called. Every query reads it, so an earlier call fails
	 * with a NullPointerException.
	 */
	private BeanDefinitionRegistry registry;
	
	/**
	 * Built on the first call and never rebuilt, so definitions registered later do not show up in
	 * these two getters.
	 */
	private Map<String, BeanDefinition> allBeanDefinitions;
	
	private Map<String, BeanDefinition> allServiceDefinitions;
	
	/**
	 * Decides per definition whether it belongs in the result; getDefinitionCommon treats a null
	 * checker as accepting everything.
	 */
	private interface IChecker
	{
		boolean doCheck(BeanDefinition r);
	}
	
	public Map<String, BeanDefinition> getAllBeanDefinitions()
	{
		if (allBeanDefinitions == null)
		{
			allBeanDefinitions = getDefinitionCommon(null);
		}
		return allBeanDefinitions;
	}

	public Map<String, BeanDefinition> getAllServiceDefinitions()
	{
		if (allServiceDefinitions == null)
		{
			IChecker c = new IChecker() {
				public boolean doCheck(BeanDefinition r)
				{
					if (r.hasAttribute("type"))
					{
						return true;
					}
					return false;
				}
			};
			allServiceDefinitions = getDefinitionCommon(c);
		}
		return allServiceDefinitions;
	}
	
	public BeanDefinition getServiceBeanDefinition(String serviceId)
	{
		Assert.notNull(serviceId);
		BeanDefinitionRegistry registry = getBeanRegistry();
		// An unknown id makes the Spring registry throw rather than return null. Null is returned
		// only for a known bean that has no "type" attribute.
		BeanDefinition tempBeanDefi = registry.getBeanDefinition(serviceId);
		if (tempBeanDefi.hasAttribute("type"))
			return tempBeanDefi;
		else
			return null;
	}
	
	public Map<String, BeanDefinition> getServiceDefinitionsByAttribute(
			final Map<String, String> attribute)
	{
		// A service matches when it has every requested key. The "interfaces" key is compared as a
		// subset, and any other key needs an equal String value. For example, {"group":"a"}
		// matches group="a" but not group="b" or an Integer. An empty request matches every
		// service.
		IChecker c = new IChecker() {
			public boolean doCheck(BeanDefinition r)
			{
				if (r.hasAttribute("type"))
				{
					Iterator iter = attribute.keySet().iterator();
					while (iter.hasNext())
					{
						String key = (String) iter.next();
						boolean flag;
						if (!r.hasAttribute(key)) {
							return false;
						}
						if (key.equals("interfaces")) {
							flag = compareInterfaceNames(
									(String) r.getAttribute(key),
									(String) attribute.get(key));
							if (!flag) {
								return false;
							}
						} else {
							Object value = r.getAttribute(key);
							if (value == null && attribute.get(key) != null) {
								return false;
							}
							// A null requested value never matches, even when the stored value is
							// also null.
							if (attribute.get(key) == null)
								return false;
							else if (!(value instanceof String)) {
								return false;
							} else {
								if (!((String) value)
										.equals(attribute.get(key))) {
									return false;
								}
							}
						}
					}
					return true;
				}
				return false;
			}
		};
		return getDefinitionCommon(c);
	}
	
	public Map<String, BeanDefinition> getServicesByInterface(
			final String interfaceNames)
	{
		Assert.notNull(interfaceNames);
		IChecker c = new IChecker() {
			public boolean doCheck(BeanDefinition r)
			{
				if (r.hasAttribute("type")) {
					// A missing "interfaces" attribute comes through as null, which
					// compareInterfaceNames treats as having no interfaces.
					if (compareInterfaceNames(
							(String) r.getAttribute("interfaces"),
							interfaceNames))
					{
						return true;
					}
				}
				return false;
			}
		};
		return getDefinitionCommon(c);
	}
	
	private Map<String, BeanDefinition> getDefinitionCommon(IChecker c)
	{
		Map<String, BeanDefinition> beans = new ConcurrentHashMap<String, BeanDefinition>();
		BeanDefinitionRegistry registry = getBeanRegistry();
		String[] names = registry.getBeanDefinitionNames();
		for (String n : names)
		{
			BeanDefinition r = registry.getBeanDefinition(n);
			if (c == null || c.doCheck(r))
				beans.put(n, r);
		}
		// Wrapped as unmodifiable so callers cannot change the result, which matters most for the
		// cached maps.
		return Collections.unmodifiableMap(beans);
	}
	
	/**
	 * Returns true when every requested interface name appears in the definition's list.
	 * Requesting "A, B" against "B,A,C" gives true, while "A,D" gives false. A blank request, or
	 * one made only of commas, matches every definition, including one with no interfaces.
	 */
	private boolean compareInterfaceNames(String oInterfaces,
			String tInterfaces)
	{
		if ("".equals(tInterfaces.trim()))
		{
			return true;
		}
		if (makeInterfaceStringCollection(tInterfaces).size() == 0)
		{
			return true;
		}
		
		// Once the request names at least one interface, a definition without interfaces cannot
		// match.
		if (null == oInterfaces || "".equals(oInterfaces.trim()))
		{
			return false;
		}
		else
		{
			Collection<String> tSet = makeInterfaceStringCollection(tInterfaces);
			Collection<String> oSet = makeInterfaceStringCollection(oInterfaces);
			
			if (oSet.containsAll(tSet))
				return true;
			else
				return false;
		}
	}
	
	private Collection<String> makeInterfaceStringCollection(String interfaces)
	{
		Collection<String> tempSet = new ArrayList<String>();
		// Splits on commas, drops blank pieces and trims the rest, so "A, ,B " becomes [A, B].
		// Duplicates are kept, but containsAll does not count them.
		String[] interfacecoll = interfaces.split(",");
		for (int i = 0; i < interfacecoll.length; i++)
		{
			if (StringUtils.isNotBlank(interfacecoll[i])
					&& StringUtils.isNotEmpty(interfacecoll[i]))
				tempSet.add(interfacecoll[i].trim());
		}
		return tempSet;
	}
	
	public List<BeanDefValueHolder> getAllBeanDefValueHolders()
	{
		Map<String, BeanDefinition> definitions = getAllBeanDefinitions();
		return transferBeanDef2ValueHolder(definitions);
	}
	
	private List<BeanDefValueHolder> transferBeanDef2ValueHolder(
			Map<String, BeanDefinition> definitions)
	{
		// Makes one holder per entry, with the map key as its bean name; the list follows the
		// map's iteration order.
		List<BeanDefValueHolder> valueHolders = new ArrayList<BeanDefValueHolder>();
		Iterator<Map.Entry<String, BeanDefinition>> iter = definitions
				.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, BeanDefinition> def = iter.next();
			valueHolders.add(new BeanDefValueHolder(def.getValue(), def
					.getKey()));
		}
		return valueHolders;
	}
	
	public BeanDefValueHolder getServiceBeanDefValueHolder(String serviceId)
	{
		Assert.notNull(serviceId);
		BeanDefinition def = getServiceBeanDefinition(serviceId);
		if (def == null)
		{
			return null;
		}
		BeanDefValueHolder value = new BeanDefValueHolder(def, serviceId);
		return value;
	}
	
	public List<BeanDefValueHolder> getServiceDefValueHolderByAttribute(
			Properties attributes)
	{
		Assert.notNull(attributes);
		Map<String, String> map = new HashMap<String, String>();
		// Every key and value is cast to String, so a Properties object holding any other type
		// throws a ClassCastException here.
		for (Map.Entry entry : attributes.entrySet())
		{
			map.put((String) entry.getKey(), (String) entry.getValue());
		}
		Map<String, BeanDefinition> definitions = getServiceDefinitionsByAttribute(map);
		return transferBeanDef2ValueHolder(definitions);
	}
	
	public List<BeanDefValueHolder> getServicesBeanDefValueHolderByInterface(
			String interfaceNames)
	{
		Assert.notNull(interfaceNames);
		Map<String, BeanDefinition> definitions = getServicesByInterface(interfaceNames);
		return transferBeanDef2ValueHolder(definitions);
	}
	
	public List<BeanDefValueHolder> getAllServiceBeanDefValueHolders()
	{
		Map<String, BeanDefinition> definitions = getAllServiceDefinitions();
		return transferBeanDef2ValueHolder(definitions);
	}
	
	public BeanDefinitionRegistry getBeanDefinitionRegistry()
	{
		return getBeanRegistry();
	}
	
	public void setBeanRegistry(
			BeanDefinitionRegistry registry)
	{
		// The cached all-beans and all-services maps are not cleared, so maps built against a
		// previous registry are still returned.
		this.registry = registry;
	}
	
	public BeanDefinitionRegistry getBeanRegistry()
	{
		return this.registry;
	}
}
