/*
 * Decides whether a text is sensitive by comparing it with the keys of the "sensitiveWords"
 * property configuration. The keys are loaded lazily, once, into a shared list, each upper-cased
 * in the US locale and trimmed. doAppraise and getSensitiveWordsList both trigger the load, and
 * dispose drops the list so that the next call loads it again. A text matches when its normalized
 * form equals a key, or, if it starts with '*', when its rest contains a key.
 */
package com.huawei.bme.commons.util.debug.filter;

import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UConfiguration;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Default sensitive words appraiser.<br/>
 * The implementation of {@code SensitiveWordsAppraiser}, uses the keys of the "sensitiveWords" property configuration to detect whether a word is secret.
 */
public class DefaultSensitiveWordsAppraiser
implements SensitiveWordsAppraiser {

	private static final DebugLog DEBUGGER = LogFactory.getDebugLog(DefaultSensitiveWordsAppraiser.class);

	/**
	 * Guards the one-time load so that only one thread reads the configuration.
	 */
	private static final Object LOCK = new Object();

	// singleton
	private static final DefaultSensitiveWordsAppraiser INSTANCE = new DefaultSensitiveWordsAppraiser();
	// private constructor
	private DefaultSensitiveWordsAppraiser() {
	}
	public static DefaultSensitiveWordsAppraiser getInstance() {
		return INSTANCE;
	}

	/**
	 * Static and volatile, so a thread that sees a non-null list sees it fully built. Null means
	 * not loaded yet, disposed, or a failed load.
	 */
	private static volatile List<String> secretTextList = null;

	/*
	 * A text starting with '*' is also secret if its remainder contains any sensitive word.
	 */
	@Override
	public boolean doAppraise(String text) {
		if (StringUtils.isEmpty(text)) {
			return false;
		}
		initSecretTextList();
		// Read once into a local so that a concurrent dispose cannot turn it null between the
		// check and the use.
		List<String> list = secretTextList;
		if (null == list || list.isEmpty()) {
			return false;
		}
		// Example: " Password " becomes "PASSWORD" and matches a key stored from "password".
		boolean result = list.contains(text.toUpperCase(Locale.US).trim());
		if (!result && text.charAt(0) == '*') {
			for (String st : list) {
				// The rest is upper-cased but not trimmed, so "*user_password=x" becomes
				// "USER_PASSWORD=X" and contains the key "PASSWORD".
				if (text.substring(1).toUpperCase(Locale.US).indexOf(st) >= 0) {
					return true;
				}
			}
		}
		return result;
	}

	@Override
	public void dispose() {
		secretTextList = null;
		DEBUGGER.debug("Sensitive words list disposed.");
	}

	private void initSecretTextList() {
		if (null == secretTextList) {
			synchronized (LOCK) {
				if (null == secretTextList) {
					List<String> TextList = new ArrayList<String>();
					try {
						UConfiguration config = UConfigHelper.getDefaultPropertyConfiguration("sensitiveWords");
						// A null iterator ends the loop at once. An empty list is still stored, so
						// an empty configuration is not read again until dispose.
						for (Iterator it = config.getKeys(); null != it && it.hasNext(); ) {
							String text = (String)it.next();
							if (null != text) {
								TextList.add(text.toUpperCase(Locale.US).trim());
							}
						}
					} catch (Exception ex) {
						// A failed load stores nothing, so configuration is read again on the next call.
						DEBUGGER.debug("Init secret text list error.", ex);
						return;
					}
					DEBUGGER.debug("Init secret text list successful. SecretTextList is :" + TextList);
					secretTextList = TextList;
				}
			}
		}
	}

	@Override
	public List<String> getSensitiveWordsList() {
		initSecretTextList();
		List<String> list = secretTextList;
		if (null != list && !list.isEmpty()) {
			return Collections.unmodifiableList(list);
		}
		DEBUGGER.debug("The sensitive words list is null or empty.");
		return Collections.emptyList();
	}
}
