/*
 * Marks a method as a POJO service with interface and implementation names, a description and a
 * transaction flag, all kept at runtime for reflection.
 */
package com.huawei.bme.commons.annotation.dosp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PojoService {
    String intf() default "";
    
    String implemenation() default "";
    
    String description() default "";
    
    boolean isStartTransaction() default false;
}
