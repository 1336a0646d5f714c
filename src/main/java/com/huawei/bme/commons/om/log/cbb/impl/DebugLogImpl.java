/*
 * Adapts the util.debug DebugLogImpl to the DebugLog interface by holding one instance of it and
 * forwarding every call unchanged, return values included. Messages come at five levels (debug,
 * info, warn, error and fatal). Each level has overloads that add a String[][] appendInfo table, a
 * Throwable, a trailing token, or several of these. No state beyond the wrapped object is kept and
 * no level check is done here, so any filtering is whatever the wrapped object does.
 * LogContainer.getDebugLog and LogImpl.debugLog create a new instance on every call rather than
 * caching one.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.DebugLog;

public class DebugLogImpl implements DebugLog{

	/**
	 * Fully qualified because its simple name matches this class's name; either constructor sets
	 * it once, and every method dereferences it.
	 */
	private com.huawei.bme.commons.util.debug.DebugLogImpl debugLogImpl = null;	
	/**
	 * Builds the wrapped logger from a module name, as LogContainer and LogImpl do.
	 */
	public DebugLogImpl(String moduleName){
		debugLogImpl = new com.huawei.bme.commons.util.debug.DebugLogImpl(moduleName);
	}
	/**
	 * Builds the wrapped logger from a Class instead of a name.
	 */
	public DebugLogImpl(Class clazz){
		debugLogImpl = new com.huawei.bme.commons.util.debug.DebugLogImpl(clazz);
	}
	/**
	 * The msg-only forms pass just the text; the appendInfo, Throwable and token overloads forward
	 * their extra arguments in the order they were received.
	 */
	@Override
	public void debug(String msg) {
		this.debugLogImpl.debug(msg);
	}

	@Override
	public void debug(String msg, String[][] appendInfo) {
		this.debugLogImpl.debug(msg, appendInfo);
		
	}

	@Override
	public void debug(String msg, Throwable e) {
		this.debugLogImpl.debug(msg, e);
	}

	@Override
	public void debug(String msg, String[][] appendInfo, Throwable e) {
		this.debugLogImpl.debug(msg, appendInfo, e);
		
	}

	@Override
	public void error(String msg) {
		this.debugLogImpl.error(msg);
		
	}

	@Override
	public void error(String msg, String[][] appendInfo) {
		this.debugLogImpl.error(msg, appendInfo);
		
	}

	@Override
	public void error(String msg, Throwable e) {
		this.debugLogImpl.error(msg, e);
		
	}

	@Override
	public void error(String msg, String[][] appendInfo, Throwable e) {
		this.debugLogImpl.error(msg, appendInfo, e);
		
	}

	@Override
	public void info(String msg) {
		this.debugLogImpl.info(msg);
		
	}

	@Override
	public void info(String msg, String[][] appendInfo) {
		this.debugLogImpl.info(msg, appendInfo);
		
	}

	@Override
	public void info(String msg, Throwable e) {
		this.debugLogImpl.info(msg, e);
		
	}

	@Override
	public void info(String msg, String[][] appendInfo, Throwable e) {
		this.debugLogImpl.info(msg, appendInfo, e);
		
	}

	/**
	 * The is...Enable queries return the wrapped logger's answer, so callers can skip building
	 * costly messages when a level is off.
	 */
	@Override
	public boolean isDebugEnable() {
		return this.debugLogImpl.isDebugEnable();
	}

	@Override
	public boolean isErrorEnable() {
		return this.debugLogImpl.isErrorEnable();
	}

	@Override
	public boolean isInfoEnable() {
		return this.debugLogImpl.isInfoEnable();
	}

	@Override
	public void fatal(String msg) {
		this.debugLogImpl.fatal(msg);
		
	}

	@Override
	public void fatal(String msg, String[][] appendInfo) {
		this.debugLogImpl.fatal(msg, appendInfo);
		
	}

	@Override
	public void fatal(String msg, Throwable e) {
		this.debugLogImpl.fatal(msg, e);
		
	}

	@Override
	public void fatal(String msg, String[][] appendInfo, Throwable e) {
		this.debugLogImpl.fatal(msg, appendInfo, e);
		
	}

	@Override
	public boolean isFatalEnable() {
		return this.debugLogImpl.isFatalEnable();
	}

	@Override
	public boolean isWarnEnable() {
		return this.debugLogImpl.isWarnEnable();
	}

	@Override
	public void warn(String msg) {
		this.debugLogImpl.warn(msg);
		
	}

	@Override
	public void warn(String msg, String[][] appendInfo) {
		this.debugLogImpl.warn(msg, appendInfo);
		
	}

	@Override
	public void warn(String msg, Throwable e) {
		this.debugLogImpl.warn(msg, e);
		
	}

	@Override
	public void warn(String msg, String[][] appendInfo, Throwable e) {
		this.debugLogImpl.warn(msg, appendInfo, e);
		
	}
    /**
     * The level is an int here; this class neither checks nor converts it, so its meaning and
     * range come from the wrapped logger.
     */
    public int getLevel() {
        return debugLogImpl.getLevel();
    }
    /**
     * Forwards the int level as it is, with no range check here.
     */
    public void setLevel(int level) {
    	this.debugLogImpl.setLevel(level);
        
    }
	@Override
	public boolean isTraceEnable() {
		return this.debugLogImpl.isTraceEnable();
	}
	/**
	 * From here to the end, the token overloads match the earlier ones, with one more String
	 * passed as the last argument to the wrapped logger.
	 */
	@Override
	public void debug(String msg, String token) {
		this.debugLogImpl.debug(msg, token);
		
	}
	@Override
	public void debug(String msg, String[][] appendInfo, String token) {
		this.debugLogImpl.debug(msg, appendInfo, token);
		
	}
	@Override
	public void debug(String msg, Throwable e, String token) {
		this.debugLogImpl.debug(msg, e, token);
	}
	/**
	 * When all four arguments are given, the order stays msg, appendInfo, Throwable, token.
	 */
	@Override
	public void debug(String msg, String[][] appendInfo, Throwable e,
			String token) {
		this.debugLogImpl.debug(msg, appendInfo, e, token);
		
	}
	@Override
	public void info(String msg, String token) {
		this.debugLogImpl.info(msg, token);
		
	}
	@Override
	public void info(String msg, String[][] appendInfo, String token) {
		this.debugLogImpl.info(msg, appendInfo, token);
		
	}
	@Override
	public void info(String msg, Throwable e, String token) {
		this.debugLogImpl.info(msg, e, token);
		
	}
	@Override
	public void info(String msg, String[][] appendInfo, Throwable e, String token) {
		this.debugLogImpl.info(msg, appendInfo, e, token);
		
	}
	@Override
	public void error(String msg, String token) {
		this.debugLogImpl.error(msg, token);
		
	}
	@Override
	public void error(String msg, String[][] appendInfo, String token) {
		this.debugLogImpl.error(msg, appendInfo, token);
		
	}
	@Override
	public void error(String msg, Throwable e, String token) {
		this.debugLogImpl.error(msg, e, token);
		
	}
	@Override
	public void error(String msg, String[][] appendInfo, Throwable e,
			String token) {
		this.debugLogImpl.error(msg, appendInfo, e, token);
		
	}
	@Override
	public void warn(String msg, String token) {
		this.debugLogImpl.warn(msg, token);
		
	}
	@Override
	public void warn(String msg, String[][] appendInfo, String token) {
		this.debugLogImpl.warn(msg, appendInfo, token);
		
	}
	@Override
	public void warn(String msg, Throwable e, String token) {
		this.debugLogImpl.warn(msg, e, token);
		
	}
	@Override
	public void warn(String msg, String[][] appendInfo, Throwable e,
			String token) {
		this.debugLogImpl.warn(msg, appendInfo, e, token);
		
	}
	@Override
	public void fatal(String msg, String token) {
		this.debugLogImpl.fatal(msg, token);
		
	}
	@Override
	public void fatal(String msg, String[][] appendInfo, String token) {
		this.debugLogImpl.fatal(msg, appendInfo, token);
		
	}
	@Override
	public void fatal(String msg, Throwable e, String token) {
		this.debugLogImpl.fatal(msg, e, token);
		
	}
	@Override
	public void fatal(String msg, String[][] appendInfo, Throwable e,
			String token) {
		this.debugLogImpl.fatal(msg, appendInfo, e, token);
		
	}

}
