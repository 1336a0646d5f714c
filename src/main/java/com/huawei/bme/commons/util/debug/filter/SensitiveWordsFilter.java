/*
 * Contract returning the text to log for a key and value, masked or unchanged.
 */
package com.huawei.bme.commons.util.debug.filter;

public interface SensitiveWordsFilter {

	String doFilter(String key, String text);
}
