package com.huawei.bme.commons.util.debug;

/**
 * Tells whether debug logging is on; when it answers false no debug log is written.
 */
public interface IDebugLogSwitch
{
	boolean isEnabledLog();
}
