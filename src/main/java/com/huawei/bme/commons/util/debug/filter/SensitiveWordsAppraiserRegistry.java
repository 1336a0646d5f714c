/*
 * Keeps one shared, static list of appraisers and reports a text as sensitive when any of them
 * flags it. The list is copy-on-write, so appraise can iterate while other threads register or
 * unregister. When the list is empty at the time of appraise, the default appraiser is added to it
 * and stays there until it is unregistered or cleared.
 */
package com.huawei.bme.commons.util.debug.filter;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensitiveWordsAppraiserRegistry {

	private static final DebugLog DEBUGGER = LogFactory.getDebugLog(SensitiveWordsAppraiserRegistry.class);
	private static final List<SensitiveWordsAppraiser> REPOSITORY = new CopyOnWriteArrayList<SensitiveWordsAppraiser>();
	private static final SensitiveWordsAppraiser DEFAULT_SENSITIVE_WORDS_APPRAISER = DefaultSensitiveWordsAppraiser.getInstance();

	public static void register(SensitiveWordsAppraiser sensitiveWordsAppraiser) {
		REPOSITORY.add(sensitiveWordsAppraiser);
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("Register sensitive words appraiser [" + sensitiveWordsAppraiser + "] successful.");
		}
	}

	public static void unregister(SensitiveWordsAppraiser sensitiveWordsAppraiser) {
		REPOSITORY.remove(sensitiveWordsAppraiser);
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("Unregister sensitive words appraiser [" + sensitiveWordsAppraiser + "] successful.");
		}
	}

	public static boolean appraise(String text) {
		if (REPOSITORY.isEmpty()) {
			DEBUGGER.debug("The repository is empty, so use default appraiser[com.huawei.bme.commons.util.debug.filter.DefaultSensitiveWordsAppraiser].");
			// Because the default is put into the list, appraisers registered afterwards are
			// consulted in addition to it, not instead of it.
			REPOSITORY.add(DEFAULT_SENSITIVE_WORDS_APPRAISER);
		}

		for (SensitiveWordsAppraiser appraiser : REPOSITORY) {
			// Stops at the first appraiser that returns true, in registration order.
			if (appraiser.doAppraise(text)) {
				return true;
			}
		}
		return false;
	}

	public SensitiveWordsAppraiserRegistry() {
	}

	/**
	 * Adds the given appraisers to the shared repository.
	 */
	public void setSensitiveWordsAppraiserList(List<SensitiveWordsAppraiser> sensitiveWordsAppraiserList) {
		// The instance setter writes to the static list, so its entries are shared with the static
		// methods; duplicates are kept.
		REPOSITORY.addAll(sensitiveWordsAppraiserList);
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("Add list [" + sensitiveWordsAppraiserList + "] to repository successful.");
		}
	}

	public static void clear()
	{
		REPOSITORY.clear();
		DEBUGGER.debug("The repository is cleared successful.");
	}
}
