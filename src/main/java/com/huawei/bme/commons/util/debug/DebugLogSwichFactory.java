package com.huawei.bme.commons.util.debug;

import com.huawei.bme.commons.util.ClassUtils;

/**
 * Creates the debug log switch named by the system property debuglog.switch.class; none when it is absent.
 * (Not a bme.properties key: DebugLogImpl asks for the switch while BMEConfig may still be loading.)
 */
public final class DebugLogSwichFactory
{
	private DebugLogSwichFactory()
	{
	}

	public static IDebugLogSwitch getSwitchClass()
	{
		String className = System.getProperty("debuglog.switch.class");
		if (className == null || className.trim().length() == 0)
		{
			return null;
		}
		return (IDebugLogSwitch) ClassUtils.createClass(className.trim());
	}
}
