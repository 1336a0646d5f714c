/*
 * Resolves ${...} placeholders through Spring's standard configurer and adds three steps before
 * resolution. It rejects start-up when two property files share a key. It records each bean's
 * string property values in BeanDefineDataKeeper. It merges values from configured control
 * policies over the file properties. The setters must run before processProperties: setLocations
 * supplies the files to check, and setBeanName plus setBeanFactory let the configurer skip its own
 * definition.
 */
package com.huawei.bme.container.util;

import com.huawei.bme.commons.uconfig.CheckPolicy;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyValue;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanInitializationException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.config.TypedStringValue;
import org.springframework.core.io.Resource;

/**
 * 处理XML属性占位符(${*})，记录各bean中含占位符的属性值，并合并控制策略中的配置项。
 * 
 */
public class PropertyPlaceHolderConfigurer extends PropertyPlaceholderConfigurer
{

	/**
	 * 属性占位符资源
	 */
	Resource[] plocations = null;

	/**
	 * bean名称
	 */
	private String name = null;

	/**
	 * Paired with name to recognise this configurer's own definition in processProperties.
	 */
	private BeanFactory factory = null;

	/**
	 * {@inheritDoc}
	 */
	public void setLocation(Resource location)
	{
	    // Routes a single location through setLocations so it is also recorded and checked.
	    Resource[] locations = {location};
	    setLocations(locations);
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public void setLocations(Resource[] locations)
	{
		super.setLocations(locations);
		// Appends to the shared static list, so every configurer instance adds its files there.
		List<Resource> resourceList = BeanDefineDataKeeper.getResourceList();
		for (int i = 0; i < locations.length; i++)
		{
		    resourceList.add(locations[i]);
		}
		
        // Kept for checkDoubleKey, which runs later in processProperties.
        plocations = locations;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPlaceholderPrefix(String placeholderPrefix)
	{
		// The prefix stays fixed at Spring's default "${"; the suffix is likewise fixed at "}".
		throw new UnsupportedOperationException("Unsupported set prefix.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPlaceholderSuffix(String placeholderSuffix)
	{
		throw new UnsupportedOperationException("Unsupported set suffix");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setBeanName(String name)
	{

		super.setBeanName(name);

		this.name = name;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setBeanFactory(BeanFactory factory)
	{
		super.setBeanFactory(factory);
		this.factory = factory;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings( { "rawtypes", "unchecked" })
	protected void processProperties(ConfigurableListableBeanFactory processBF,
	            Properties props) throws BeansException
	{
		// Runs before anything is recorded or resolved, so a duplicate key aborts start-up early.
		checkDoubleKey(plocations);

		Map<String, List<PropertyValue>> beanDefineMap = BeanDefineDataKeeper.getBeanDefineMap();

		String[] names = processBF.getBeanDefinitionNames();

		

		for (int i = 0; i < names.length; i++)
		{
			// Skips its own definition, but only in the factory it was registered with.
			if (names[i].equals(name) && processBF.equals(factory))
			{
				continue;
			}

			List<PropertyValue> pvList = new ArrayList<PropertyValue>();

			BeanDefinition bd = processBF.getBeanDefinition(names[i]);

			MutablePropertyValues pvs = bd.getPropertyValues();
			PropertyValue[] pvArray = pvs.getPropertyValues();

			for (int j = 0; j < pvArray.length; j++)
			{
				PropertyValue pv = pvArray[j];

				String pvName = pv.getName();

				Object value = pv.getValue();

				// An exact class match excludes subclasses, and every string value is recorded
				// whether or not it holds a placeholder.
				if (null != value && TypedStringValue.class == value.getClass())
				{
					pvList.add(pv);
				}

				
				// 兼容XA数据库中配置dataSource的格式
				if (bd.getBeanClassName() != null) {
					if (pvName != null) {
						// An XaDataSource's dataSource property is taken as a bean reference; the
						// referenced bean's string values holding both "${" and "}" go into this
						// bean's list. Example: "jdbc:${db.url}" is recorded and "oracle" is not.
						if (bd.getBeanClassName().equals("com.huawei.bme.das.spring.datasource.XaDataSource") && pvName.equals("dataSource")) {
							if (null != value) {
								RuntimeBeanReference rbr = (RuntimeBeanReference)value;
								String xBeanName = rbr.getBeanName();
								BeanDefinition xbd = processBF.getBeanDefinition(xBeanName);
								MutablePropertyValues xpvs = xbd.getPropertyValues();
								PropertyValue[] xpvArray = xpvs.getPropertyValues();
								for (int k = 0; k < xpvArray.length; k++) {
									PropertyValue xpv = xpvArray[k];
									Object xvalue = xpv.getValue();
									if (xvalue != null && TypedStringValue.class == xvalue.getClass()) {
										TypedStringValue typedStringValue = (TypedStringValue)xvalue;
										String xs = typedStringValue.getValue();
										if (xs.indexOf("${") != -1 && xs.indexOf("}") != -1) {
											pvList.add(xpv);
										}
									}
								}
							}
						}
					}
				}

			}

			// Replaces any list recorded earlier under the same bean name, for example by a second
			// configurer.
			beanDefineMap.put(names[i], pvList);

		}

		// Policy values are merged into props in place, so resolution uses them.
		Properties newProps=getUConfig(props);
	        
		super.processProperties(processBF, newProps);
	}

	/**
	 * When null, getUConfig returns props unchanged.
	 */
	private List<String> policyIDs = null;
	
	@SuppressWarnings( { "rawtypes", "unchecked" })
	private Properties getUConfig(Properties props) {
		
		if (null != policyIDs) {
			for (String policyID : policyIDs) {
				// Policies apply in list order, so a later policy's value for a key overrides an
				// earlier one and any file value.
				props = getUConfig(props, policyID);
			}
		}
		
		return props;
	}
	
	private  Properties getUConfig(Properties props, String policyID) {
		CheckPolicy checkPolicy = new CheckPolicy(policyID);
		// A policy that does not exist is skipped without error.
		if (checkPolicy.isPolicyExisted()) {
			UConfiguration uConfig = UConfigHelper
					.getDefaultPropertyConfiguration(policyID);
			synchronized (this) {
				Iterator it = uConfig.getKeys();
				while (it.hasNext()) {
					Object key = it.next();
					String value = uConfig.getString((String) key);
					// A null value is stored as an empty string because Properties, a Hashtable,
					// rejects null values.
					props.put(key, value == null ? "" : value);

				}
			}

		}
		return props;
	}
	
	/**
	 * 检查各属性文件之间是否存在重复的key
	 */
	private void checkDoubleKey(Resource[] locations)
	{

		// With no locations there is nothing to compare.
		if (null == locations || 0 == locations.length)
		{
			return;
		}

		Properties properties = new Properties();
		Properties keyLocations = new Properties();
		for (int i = 0; i < locations.length; i++)
		{
			// Each file loads into a fresh set, so a key repeated inside one file collapses during
			// loading; only keys shared across files are reported.
			Properties tmp = new Properties();
			checkDoubleKey(tmp, locations[i]);

			Set<Map.Entry<Object, Object>> entrys = tmp.entrySet();
			for (Map.Entry<Object, Object> entry : entrys)
			{
				String key = (String) entry.getKey();
				if (properties.containsKey(key))
				{
					// Example: db.url in a.properties and then in b.properties throws, naming both
					// resources.
					Resource resource = (Resource) keyLocations.get(key);
					throw new BeanInitializationException(
						"The datasource config error,double key: " + key  
						+ ", in Property " + resource + " and " + locations[i]);
				}
				
				properties.put(key, entry.getValue());
				// Records which file a key first came from, for the error message.
				keyLocations.put(key, locations[i]);
			}
		}
			
		
	}

	/**
	 * 加载单个属性文件到properties中，遇到已存在的key时报错
	 */
	private void checkDoubleKey(Properties properties, Resource location)
	{

		Properties tempProperties = new Properties();
		InputStream is = null;
		try
		{
			is = location.getInputStream();
			// A read failure becomes a BeanInitializationException naming the resource.
			tempProperties.load(is);

			Object str = null;
			for (Map.Entry entry : tempProperties.entrySet())
			{
				str = entry.getKey();
				
				if (properties.containsKey(str))
				{
					throw new BeanInitializationException(
					    "The datasource config error,double key: " + str  + ", in Property " + location);
				}
				
				properties.put(entry.getKey(), entry.getValue());
			}
		}
		catch (IOException e1)
		{
			throw new BeanInitializationException(
			    "The datasource config error, locations = " + location);
		}
		finally
		{
			if (is != null)
			{
				try
				{
					// Errors while closing are ignored so they do not hide the result of loading.
					is.close();
				}
				catch (Throwable e)
				{
				}
			}
		}
	}

	/**
	 * 设置所有控制策略ID列表
	 * @param policyIDs 所有的控制策略ID
	 */
	public void setPolicyIDs(List<String> policyIDs) {
		// Must be set before processProperties runs.
		this.policyIDs = policyIDs;
	}
}
