package com.huawei.bme.container.annotation.util;

import java.util.Set;

/**
 * Class Resolver Interface. Usually used in the Postprocessor implementation.
 * 
 * 
 */
public interface ClassResolver {
    /**
     * getClasses .
     * 
     * @return Set<Class<?>>
     */
    Set<Class<?>> getClasses();
}
