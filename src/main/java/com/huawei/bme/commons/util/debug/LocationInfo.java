package com.huawei.bme.commons.util.debug;

/**
 * The place in the code that wrote a log record: the first stack frame of the caller, found in the stack of a
 * throwable made by the logger.
 */
public class LocationInfo
{
	private static final String LOGGER_PACKAGE = "com.huawei.bme.commons.util.debug.";

	private String fullInfo = "?";

	/**
	 * @param t a throwable made inside the logger
	 * @param name the class or module name the logger was made for
	 * @param isModule true when name is a module (package) name, false when it is a class name
	 */
	public LocationInfo(Throwable t, String name, boolean isModule)
	{
		StackTraceElement[] stack = t.getStackTrace();
		StackTraceElement found = null;
		for (StackTraceElement element : stack)
		{
			String cls = element.getClassName();
			if (cls.startsWith(LOGGER_PACKAGE))
			{
				continue;
			}
			if (found == null)
			{
				found = element;
			}
			if (name != null && (isModule ? cls.startsWith(name) : cls.equals(name)))
			{
				found = element;
				break;
			}
		}
		if (found != null)
		{
			fullInfo = found.toString();
		}
	}

	public String getFullInfo()
	{
		return fullInfo;
	}
}
