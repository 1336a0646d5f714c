/*
 * Contract for judging text as sensitive, freeing cached words and listing them.
 */
package com.huawei.bme.commons.util.debug.filter;

import java.util.List;

public interface SensitiveWordsAppraiser {

	boolean doAppraise(String text);

	void dispose();

	List<String> getSensitiveWordsList();
}
