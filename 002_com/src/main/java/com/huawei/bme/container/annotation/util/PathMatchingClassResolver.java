package com.huawei.bme.container.annotation.util;

import com.huawei.bme.commons.util.ClassFinder;

import java.util.Set;

/**
 * use ClassFinder to search all match patterns.
 * 
 */
public class PathMatchingClassResolver implements ClassResolver {
    /**
     * classPattern.
     */
    private String classPattern;

    /**
     * PathMatchingClassResolver.
     */
    public PathMatchingClassResolver() {
    }

    /**
     * PathMatchingClassResolver.
     * 
     * @param pathPattern
     *            String
     */
    public PathMatchingClassResolver(String pathPattern) {
        // The pattern is stored as given. The no-argument constructor leaves it null.
        this.classPattern = pathPattern;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.bme.container.annotation.util.ClassResolver#getClasses()
     */
    public Set<Class<?>> getClasses() {
        // A new ClassFinder is built on each call, so a pattern set through setClassPattern
        // applies to the next call.
        ClassFinder finder = new ClassFinder(classPattern);
        return finder.getClasses();
    }

    /**
     * setClassPattern.
     * 
     * @param classPattern
     *            String
     */
    public void setClassPattern(String classPattern) {
        this.classPattern = classPattern;
    }

}
