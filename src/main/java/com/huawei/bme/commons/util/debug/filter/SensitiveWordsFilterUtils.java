/*
 * Masks a logged value with the filter registered for the class name, or with the default one.
 */
package com.huawei.bme.commons.util.debug.filter;

public class SensitiveWordsFilterUtils {

	public static String doFilter(String className, String key, String text) {
		return SensitiveWordsFilterRegistry.get(className).doFilter(key, text);
	}

}
