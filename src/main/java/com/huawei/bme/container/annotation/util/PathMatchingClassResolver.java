/*
 * Finds classes by handing the stored pattern to a ClassFinder. The pattern comes from the
 * constructor or from setClassPattern and must be set before getClasses is called.
 */
package com.huawei.bme.container.annotation.util;

import com.huawei.bme.commons.util.ClassFinder;

import java.util.Set;

/**
 * 按路径模式查找类.
 */
public class PathMatchingClassResolver implements ClassResolver
{
    
    // 类查找模式，交给ClassFinder解析
    private String classPattern;
    
    public PathMatchingClassResolver()
    {
        
    }
    
    public PathMatchingClassResolver(String pathPattern)
    {
        this.classPattern = pathPattern;
    }
    
    @Override
    public Set<Class<?>> getClasses()
    {
        // A new ClassFinder is built on each call, so a pattern changed by the setter takes effect
        // on the next call.
        ClassFinder finder = new ClassFinder(classPattern);
        return finder.getClasses();
    }
    
    public void setClassPattern(String classPattern)
    {
        this.classPattern = classPattern;
    }
}
