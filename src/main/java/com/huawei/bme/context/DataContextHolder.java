package com.huawei.bme.context;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.context.impl.DataContextImpl;

/**
 * Hold the current thread context data.
 * 
 */
public class DataContextHolder implements DataContextConstants {

	/**
	 * DebugLog
	 */
	private static final DebugLog debugLogger = LogFactory
			.getDebugLog(DataContextHolder.class);

	/**
	 * Get the name of the class from the default BME configuration.
	 */
	private static final String className = BMEConfig.getDefaultConfig()
			.getProperty(CONTEXT_PROVIDER_KEY);

	/**
	 * Session context data.
	 */
	private static final ThreadLocal<DataContext> ctx = new ThreadLocal<DataContext>() {
		// Runs once per thread on its first get(). Synchronized on this ThreadLocal, so provider
		// creation is serialized across threads.
		@Override
		protected synchronized DataContext initialValue() {
			// A missing or empty provider class, one not implementing DataContext, or one that
			// fails to instantiate all fall back to DataContextImpl. Failures are logged at debug
			// level, not rethrown.
			if (className != null && className.length() > 0) {
				try {
					Object obj = ClassUtils.createClass(className);
					if (obj instanceof DataContext) {
						return (DataContext) obj;
					} else {//Returns the default implementation
						debugLogger.debug("The class named " + className
								+ " does not implement the interface named "
								+ "DataContext, DataContext return default "
								+ "implement.");
					}
				} catch (Exception ex) {
					debugLogger.debug("Get the instance of the class " + "named "
							+ className + " failed,DataContext return default " + "implement.", ex);
				}
			}

			return new DataContextImpl();
			}
		};

	/**
	 * Get session context data, if not, then create it.
	 * 
	 * @return DataContext
	 */
	public static DataContext getDataContext() {
		return ctx.get();
	}

}
