/*
 * Factory bean whose instance is a new ServiceRegistryImpl obtained from RegisterManager, with no
 * bean registry attached until setBeanRegistry is called. Pre- and post-initialization delegate to
 * the superclass. Any failure there is logged at debug level and rethrown as a ContainerException
 * carrying a fixed code, with the original exception kept as the cause.
 */
package com.huawei.bme.container.register;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.AbstractInitializingFactoryBean;
import com.huawei.bme.container.ContainerException;

import org.springframework.beans.factory.DisposableBean;

public class RegistryFactoryBean extends AbstractInitializingFactoryBean
		implements DisposableBean
{
	private static final DebugLog logger = LogFactory.getDebugLog(RegistryFactoryBean.class);
	
	protected boolean mustBeSingleeton = true;
	
	/**
	 * 
	 * @return
	 * @see com.huawei.bme.container.AbstractInitializingFactoryBean#createInstance()
	 */
	protected Object createInstance()
	{
		return RegisterManager.createDefaultServiceRegistry();
	}
	
	/**
	 * 
	 * @throws ContainerException
	 * @see org.springframework.beans.factory.DisposableBean#destroy()
	 */
	public void destroy() throws ContainerException
	{
		// Nothing to release, since the registry holds only references.
		return;
	}
	
	/**
	 * @throws ContainerException
	 * @see com.huawei.bme.container.AbstractInitializingFactoryBean#preInitialize()
	 */
	@Override
	protected void preInitialize() throws ContainerException
	{
		try
		{
			super.preInitialize();
		}
		catch (Exception e)
		{
			// Any exception from the superclass, checked or unchecked, surfaces under this single
			// code, so callers see one error type for pre-initialization.
			ContainerException ex = new ContainerException("405410305", e);
			logger.debug("RegistryFactoryBean preinit failed!");
			throw ex;
		}
	}
	
	/**
	 * @throws ContainerException
	 * @see com.huawei.bme.container.AbstractInitializingFactoryBean#postInitialize()
	 */
	@Override
	protected void postInitialize() throws ContainerException
	{
		try
		{
			super.postInitialize();
		}
		catch (Exception e)
		{
			// Post-initialization failures get their own code, which separates them from
			// pre-initialization ones.
			ContainerException ex = new ContainerException("405410306", e);
			logger.debug("RegistryFactoryBean postinit failed");
			throw ex;
		}
	}
	
}
