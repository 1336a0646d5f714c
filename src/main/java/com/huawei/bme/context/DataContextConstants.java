package com.huawei.bme.context;

/**
 * Data perspective constant
 */
public interface DataContextConstants {
	/**
	 * Key value data perspectives class name.
	 */
	public static final String CONTEXT_PROVIDER_KEY = "context.provider";
	/**
	 * Key for the context-control file name. DataContextUtil uses CONTEXT_FILE_PATH when it is
	 * unset.
	 */
	public static final String CONTEXT_FILE_KEY = "context.defaultctrl";
	public static final String CONTEXT_FILE_PATH = "bme.context-ctrl.properties";

	/**
	 * Key for the session watch interval setting.
	 */
	public static final String CONTEXT_SESSIONWATCHINTERNAL_KEY = "context.sessionwatch.interval";

	/**
	 * Default timeout period
	 */
	public static final String SESSION_DEFAULT_INTERVAL = "600";

	/**
	 * Key value default Theme.
	 */
	public static final String CONTEXT_SKIN_KEY = "ui.skin.default";
	/**
	 * The default value of the select skin.
	 */
	public static final String CONTEXT_DEFAULT_SKIN_VALUE = "default";

	/**
	 * Default TraceID.
	 */
	public static final String CONTEXT_DEFAULT_TRACE_ID = "00000000";

	/**
	 * Default client ip addresses.
	 */
	public static final String CONTEXT_DEFAULT_CLIENT_IP = "127.0.0.1";

	/**
	 * Default operator ID.
	 */
	public static final String CONTEXT_DEFAULT_OPER = "operator";

	/**
	 * Default username.
	 */
	public static final String CONTEXT_DEFAULT_USER = "subscriber";

	/**
	 * Default enhanced data perspectives class names.
	 */
	public static final String DEFAULT_EN_CONTEXT = "com.huawei.bme.context.impl.EnhancedDataContextImpl";

}
