package com.huawei.bme.commons.annotation.dosp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 扫描需要注册为dosp服务的类
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Component{
    /**
     * dosp服务名称
     */
    String name() default "default";
    
}
