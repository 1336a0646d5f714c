/*
 * Runs after bean definitions are loaded and before beans are created, replacing encrypted data
 * source passwords in the definitions with their decoded form. For an Atomikos bean it decodes the
 * password entry inside xaProperties in place. For the listed data source classes it rebuilds the
 * password, userPassword and appPassword properties with decoded values. A decode failure stops
 * context start-up with a BeanInitializationException.
 */
package com.huawei.bme.container.util;

import com.huawei.bme.commons.encryption.Encryption;
import com.huawei.bme.commons.encryption.EncryptionFactory;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyValue;
import org.springframework.beans.factory.BeanInitializationException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.TypedStringValue;
import org.springframework.core.Ordered;

/**
 * <p>
 * Title: Tocaat
 * </p>
 * <p>
 * Description: 解密口令，解密数据源口令
 * </p>
 * 
 */
public class DecryptPostProcessor implements BeanFactoryPostProcessor, Ordered
{

	/**
	 * Largest value means lowest precedence, so this runs after other ordered post-processors
	 * unless setOrder lowers it.
	 */
	private int order = Integer.MAX_VALUE; // 初始化为低优先级

	/**
	 * 
	 * <p>
	 * 解密口令
	 * </p>
	 */
	@SuppressWarnings("rawtypes")
	public void postProcessBeanFactory(ConfigurableListableBeanFactory bf)
	            throws BeansException
	{

		String[] names = bf.getBeanDefinitionNames();

		for (int i = 0; i < names.length; i++)
		{
			String name = names[i];
			BeanDefinition bd = bf.getBeanDefinition(name);

			String beanClassName = bd.getBeanClassName();
			
			// Definitions without a class name are skipped because they cannot be matched against
			// the class names below.
			if (beanClassName!=null) {
			// 如果Bean是AtompDatasource，则Datasource口令可能在xaProperties属性中,需要单独解析
			if (beanClassName.equals("com.atomikos.jdbc.AtomikosDataSourceBean"))
			{
				// Not among the classes in the next test, so Atomikos definitions get only the
				// xaProperties treatment.
				doDecryptionAtomikos(bd);
			}

			if (beanClassName.equals("com.huawei.bme.das.core.datasource.BaseDataSource")
						|| beanClassName.equals("com.huawei.bme.das.spring.datasource.BaseDataSource")
						|| beanClassName.equals("com.huawei.bme.das.spring.datasource.XaDataSource")
						|| beanClassName.equals("org.enhydra.jdbc.standard.StandardXADataSource")
						|| beanClassName.equals("com.huawei.bme.das.spring.datasource.PooledDataSource"))
			{
				MutablePropertyValues pvs = bd.getPropertyValues();
				// The loop walks the array fetched here while the branches below remove and re-add
				// entries in pvs.
				PropertyValue[] pvArray = pvs.getPropertyValues();
				for (int j = 0; j < pvArray.length; j++)
				{
					PropertyValue pv = pvArray[j];
					if ("password".equals(pv.getName()))
					{
						Object oldValue = pv.getValue();
						Object source = pv.getSource();
						String oldPassword = null;
						if (oldValue != null)
						{
							// Assumes a plain string value in the XML; any other value type throws
							// ClassCastException.
							TypedStringValue typedStringValue = (TypedStringValue) oldValue;
							oldPassword = typedStringValue.getValue();
						}

						Encryption encyption = EncryptionFactory.getEncyption();
						String newPassword = null;
						try
						{
							newPassword = encyption.decode(oldPassword);
						}
						catch (Exception e)
						{
							// The message names the bean and its class, never the password.
							String detailInfo = String.format("Decrypt data source faild.beanName=%s,class=%s", name, beanClassName);							
							throw new BeanInitializationException(detailInfo, e);
						}

						// The decoded value goes in as a new PropertyValue, and the original
						// source is copied onto it.
						pvs.removePropertyValue("password");
						PropertyValue newpv = new PropertyValue("password", newPassword);
						newpv.setSource(source);
						pvs.addPropertyValue(newpv);
					}
					else if ("userPassword".equals(pv.getName()))
					{
						Object oldValue = pv.getValue();
						Object source = pv.getSource();
						String oldPassword = null;
						if (oldValue != null)
						{
							TypedStringValue typedStringValue = (TypedStringValue) oldValue;
							oldPassword = typedStringValue.getValue();
						}

						Encryption encyption = EncryptionFactory.getEncyption();
						String newPassword = null;
						try
						{
							newPassword = encyption.decode(oldPassword);
						}
						catch (Exception e)
						{
							
							String detailInfo = String.format("Decrypt data source faild.beanName=%s,class=%s", name, beanClassName);
							throw new BeanInitializationException(detailInfo, e);
						}

						pvs.removePropertyValue("userPassword");
						PropertyValue newpv = new PropertyValue("userPassword", newPassword);
						newpv.setSource(source);
						pvs.addPropertyValue(newpv);
					}
					else if ("appPassword".equals(pv.getName()))
					{
						Object oldValue = pv.getValue();
						Object source = pv.getSource();
						String oldPassword = null;
						if (oldValue != null)
						{
							TypedStringValue typedStringValue = (TypedStringValue) oldValue;
							oldPassword = typedStringValue.getValue();
						}

						Encryption encyption = EncryptionFactory.getEncyption();
						String newPassword = null;
						try
						{
							newPassword = encyption.decode(oldPassword);
						}
						catch (Exception e)
						{
							String detailInfo = String.format("Decrypt data source faild.beanName=%s,class=%s", name, beanClassName);
							throw new BeanInitializationException(detailInfo, e);
						}

						pvs.removePropertyValue("appPassword");
						PropertyValue newpv = new PropertyValue("appPassword", newPassword);
						newpv.setSource(source);
						pvs.addPropertyValue(newpv);
					}
				}
			}
			}

		}

	}

	/**
	 * atomikos数据源口令
	 * 
	 * @param bd
	 */
	@SuppressWarnings("rawtypes")
	private void doDecryptionAtomikos(BeanDefinition bd)
	{
		// Handles only the first key named password inside xaProperties; every return leaves the
		// whole method.
		MutablePropertyValues pvs = bd.getPropertyValues();
		PropertyValue[] pvArray = pvs.getPropertyValues();
		for (int j = 0; j < pvArray.length; j++)
		{
			PropertyValue pv = pvArray[j];

			if ("xaProperties".equals(pv.getName()))
			{
				Map value = (Map) pv.getValue();
				for (Object key : value.keySet())
				{
					// Keys are assumed to be TypedStringValue, as the XML parser builds them for
					// map entries.
					TypedStringValue pkey = (TypedStringValue) key;
					if ("password".equals(pkey.getValue()))
					{
						TypedStringValue pValue = (TypedStringValue) value.get(pkey);
						// A missing or blank password is left unchanged rather than decoded.
						if(null == pValue)
						    return;
						String oldpass = pValue.getValue();
						if(StringUtils.isBlank(oldpass))
						    return;
						Encryption encyption = EncryptionFactory.getEncyption();
						try
						{
						    // Decoded in place inside the existing TypedStringValue, so the map
						    // entry keeps its identity.
						    pValue.setValue(encyption.decode(oldpass));
						}
						catch (Exception e)
						{
						    throw new BeanInitializationException(
						            "Decrypt data source faild.",
						            e);
						}
						return;
					}
				}
			}
		}
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(int order)
	{
		// Lets a context move this processor ahead of or behind other ordered post-processors.
		this.order = order;
	}

	/**
	 * @return the order
	 */
	public int getOrder()
	{
		return order;
	}

}
