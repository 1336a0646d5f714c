package com.huawei.bme.commons.util.debug;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.ClassUtils;

/**
 * Creates the debug log switch named by the bme.properties key debuglog.switch.class; none when the key is absent.
 */
public final class DebugLogSwichFactory
{
	private DebugLogSwichFactory()
	{
	}

	public static IDebugLogSwitch getSwitchClass()
	{
		String className = BMEConfig.getDefaultConfig().getProperty("debuglog.switch.class");
		if (className == null || className.trim().length() == 0)
		{
			return null;
		}
		return (IDebugLogSwitch) ClassUtils.createClass(className.trim());
	}
}
