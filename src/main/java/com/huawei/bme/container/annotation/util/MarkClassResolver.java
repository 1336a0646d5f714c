/*
 * Collects classes from comma-separated path patterns read under annotation.class.pattern in
 * BMEConfig's default configuration. Each trimmed pattern goes to its own
 * PathMatchingClassResolver, and the results are merged into one set, so a class matched by
 * several patterns appears only once.
 */
package com.huawei.bme.container.annotation.util;

import com.huawei.bme.commons.uconfig.BMEConfig;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 按bme.properties中annotation.class.pattern所标记的类路径模式（逗号分隔，如 com/xx/service/**&#47;*.class）查找类
 */
public class MarkClassResolver implements ClassResolver
{
    public static final String CLASS_PATTERN_KEY = "annotation.class.pattern";

    @Override
    public Set<Class<?>> getClasses()
    {
        Set<Class<?>> classes = new HashSet<Class<?>>();
        Properties config = BMEConfig.getDefaultConfig();
        String patterns = null == config ? null : config.getProperty(CLASS_PATTERN_KEY);
        // A missing configuration, an absent key or a blank value yields an empty set.
        if (StringUtils.isNotBlank(patterns))
        {
            for (String pattern : StringUtils.split(patterns, ','))
            {
                classes.addAll(new PathMatchingClassResolver(pattern.trim()).getClasses());
            }
        }
        return classes;
    }
}
