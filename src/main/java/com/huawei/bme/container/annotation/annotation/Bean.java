/*
 * Runtime annotation on a type or package that carries bean definition settings: name, singleton
 * and lazy flags, autowiring mode, dependency checking, init, destroy and factory method names,
 * and a scope with a scope name. Defaults give an eager singleton autowired by name without
 * dependency checking.
 */
package com.huawei.bme.container.annotation.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.beans.factory.annotation.Autowire;

/**
 * Annotation，标识普通bean对象，用于类或package
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE, ElementType.PACKAGE })
@Documented
public @interface Bean
{
    /**
     * bean的唯一标识，为空时使用类名
     */
    String name() default "";

    boolean singleton() default true;

    boolean lazy() default false;

    Autowire autoWire() default Autowire.BY_NAME;

    boolean dependencyCheck() default false;

    String initMethod() default "";

    String destroyMethod() default "";

    String factoryMethod() default "";

    Scope scope() default Scope.DEFAULT;

    String scopeName() default "";
}
