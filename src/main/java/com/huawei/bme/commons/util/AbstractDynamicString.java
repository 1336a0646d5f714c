package com.huawei.bme.commons.util;

import org.springframework.util.PropertyPlaceholderHelper;

/**
 * A text whose ${key} placeholders are filled by resolvePlaceholder; a key it cannot resolve stays as it is.
 */
public abstract class AbstractDynamicString
{
    private static final PropertyPlaceholderHelper HELPER = new PropertyPlaceholderHelper("${", "}", null, true);

    public String resolveStringValue(String value)
    {
        if (null == value)
        {
            return null;
        }
        return HELPER.replacePlaceholders(value, new PropertyPlaceholderHelper.PlaceholderResolver()
        {
            public String resolvePlaceholder(String placeholderName)
            {
                return AbstractDynamicString.this.resolvePlaceholder(placeholderName);
            }
        });
    }

    /**
     * @return the value of the key, or null when it has none
     */
    protected abstract String resolvePlaceholder(String placeholder);
}
