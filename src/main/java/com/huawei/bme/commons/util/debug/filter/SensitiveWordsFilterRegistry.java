/*
 * Maps a class name to the filter that masks values logged for that class. The map is static and
 * concurrent, so the static methods and the instance setter all share it. get falls back to
 * DefaultSensitiveWordsFilter both when the map is empty and when the name has no entry.
 */
package com.huawei.bme.commons.util.debug.filter;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SensitiveWordsFilterRegistry {

	private static final DebugLog DEBUGGER = LogFactory.getDebugLog(SensitiveWordsFilterRegistry.class);
	private static final int REPOSITORY_INIT_SIZE = 10;
	private static final Map<String, SensitiveWordsFilter> REPOSITORY = new ConcurrentHashMap<String, SensitiveWordsFilter>(
			REPOSITORY_INIT_SIZE);
	private static final SensitiveWordsFilter DEFAULT_SECRETTEXT_FILTER = new DefaultSensitiveWordsFilter();

	public static SensitiveWordsFilter get(String className) {
		if (REPOSITORY.isEmpty()) {
			// Returning early also skips the lookup, so a null name is accepted only while nothing
			// is registered, because ConcurrentHashMap rejects null keys.
			return DEFAULT_SECRETTEXT_FILTER;
		}

		SensitiveWordsFilter stf = REPOSITORY.get(className);
		stf = stf == null ? DEFAULT_SECRETTEXT_FILTER : stf;
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("The com.huawei.bme.commons.util.secrecy.SecretTextFilter implement of class ["
					+ className + "] is [" + stf.getClass().getName() + "]");
		}
		return stf;

	}

	public static void register(String className, SensitiveWordsFilter sensitiveWordsFilterFilter) {
		// Replaces any filter already held for the name; a null name or filter makes
		// ConcurrentHashMap throw NullPointerException.
		REPOSITORY.put(className, sensitiveWordsFilterFilter);
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("The com.huawei.bme.commons.util.secrecy.SecretTextFilter implement ["
					+ sensitiveWordsFilterFilter.getClass().getName() + "] of class [" + className + "] is registered.");
		}
	}

	public static void unregister(String className) {
		REPOSITORY.remove(className);
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("The com.huawei.bme.commons.util.secrecy.SecretTextFilter implement  of class [" + className
					+ "] is unregistered.");
		}
	}

	public SensitiveWordsFilterRegistry() {
	}

	/**
	 * Puts the given filters into the shared repository.
	 */
	public void setSensitiveWordsFilterMap(Map<String, SensitiveWordsFilter> sensitiveWordsFilterMap) {
		// Entries for names already present are overwritten by the given map.
		REPOSITORY.putAll(sensitiveWordsFilterMap);
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("Put map[" + sensitiveWordsFilterMap + "] to repository successful.");
		}
	}

	public static void clear() {
		// After clearing, get returns the default filter for every name.
		REPOSITORY.clear();
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("The SecretTextFilter registry is cleared.");
		}

	}

}
