package com.huawei.bme.commons.util.debug.filter;

import org.apache.commons.lang.StringUtils;

public class DefaultSensitiveWordsFilter
implements SensitiveWordsFilter {

	private static final String ASTERISK = "******";

	/*
	 * Masks the text if the key is sensitive, or, without a key, if the text contains a sensitive word.
	 */
	@Override
	public String doFilter(String key, String text) {
		if (!StringUtils.isEmpty(key)) {
			return SensitiveWordsAppraiserRegistry.appraise(key)?ASTERISK:text;
		}
		// The '*' prefix makes the appraiser look for sensitive words anywhere in the text instead
		// of matching it whole.
		return SensitiveWordsAppraiserRegistry.appraise('*' + text)?ASTERISK:text;
	}

}
