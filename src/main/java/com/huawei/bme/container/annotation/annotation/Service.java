package com.huawei.bme.container.annotation.annotation;

import com.huawei.bme.container.model.EngineType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.beans.factory.annotation.Autowire;

/**
 * Annotation，标识 Service对象，用于类或package
 * 主要目的是提供 service类元数据
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE, ElementType.PACKAGE })
@Documented
public @interface Service
{
    /**
     * 提供一个供其他service获取该service的唯一标识，为空时使用类名
     */
    String name() default "";
    
    /**
     * 是否单例 默认单例
     */
    boolean singleton() default true;
    
    /**
     * 是否lazyinit 默认为false
     */
    boolean lazy() default false;
    
    /**
     * 自动注入方式 默认为ByName
     */
    Autowire autoWire() default Autowire.BY_NAME;
    
    /**
     * 是否强制依赖检查 默认false
     */
    boolean dependencyCheck() default false;
    
    /**
     * 构造后自动调用的方法，此方法必须位于该class内部
     */
    String initMethod() default "";
    
    /**
     * destroy时自动调用的方法，此方法必须位于该class内部
     */
    String destroyMethod() default "";
    
    /**
     * 自动调用生成该bean对象的方法，此方法必须位于该class内部
     */
    String factoryMethod() default "";
    
    /**
     * 该service作用域，默认为DEFAULT
     */
    Scope scope() default Scope.DEFAULT;
    
    /**
     * 自定义作用域名称，仅在scope为DEFAULT时生效
     */
    String scopeName() default "";
    
    /***************************************************/
    /*                 osgi服务声明                    */
    /*   如：@Service(interfaces=IService.class, type="bean.osgi") */
    /***************************************************/
    
    /**
     * 该service对外声明的接口
     */
    Class<?>[] interfaces() default {};
    
    /**
     * 引擎类型，作为bean定义属性保存
     */
    EngineType engine() default EngineType.pojo;
    
    /**
     * 来源，作为bean定义属性保存
     */
    String source() default "";
    
    /**
     * service类型，作为bean定义属性保存
     */
    String type() default "general";
    
}
