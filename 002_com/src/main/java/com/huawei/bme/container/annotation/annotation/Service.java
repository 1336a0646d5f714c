package com.huawei.bme.container.annotation.annotation;

import com.huawei.bme.container.model.EngineType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.beans.factory.annotation.Autowire;

/**
 * service annotation. Declared in the service bean. Example:
 * <pre>
 * &#064;Service(scope=Scope.DEFAULT)
 *  public class SimpleMovieLister {
 *   }
 * </pre>
 * <p>
 * <b>Scope:</b> Default Scope is DEFAULT.<br/>
 * A scope other than DEFAULT has priority over scopeName. Please refer to the values defined in Scope.
 * 
 * </p>
 * <p>
 * <b>ScopeName:</b>
 * scopeName is only used when scope is DEFAULT. e.g. If
 *  user define @Service(scope=Scope.SESSION, scopeName="transaction_session").The
 *  scopeName is not effective. 
 * </p>
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.PACKAGE })
@Documented
public @interface Service {
    /**
     * name() Default is class fully qualified name if Beans in context, user
     * defined name overrides default one.
     * 
     * @return String
     */
    String name() default "";

    /**
     * singleton property value. Default is true.
     * 
     * @return boolean
     */
    boolean singleton() default true;

    /**
     * lazy initialized property value. Default is false.
     * 
     * @return boolean
     */
    boolean lazy() default false;

    /**
     * auto wiring model for the bean, i.e.,by_name or by_type; Default is
     * by_name.
     * 
     * @return Autowire
     */
    Autowire autoWire() default Autowire.BY_NAME;

    /**
     * dependencyCheck property value.
     * 
     * @return boolean
     */
    boolean dependencyCheck() default false;

    /**
     * initMethod.
     * 
     * @return String
     */
    String initMethod() default "";

    /**
     * destroyMethod.
     * 
     * @return String
     */
    String destroyMethod() default "";

    /**
     * factoryMethod.
     * 
     * @return String
     */
    String factoryMethod() default "";

    /**
     * Different Scopes, default is Scope.DEFAULT, i.e. globalSession.
     * 
     * @return Scope
     */
    Scope scope() default Scope.DEFAULT; // NOPMD

    /**
     * custom scope name, used when scope is DEFAULT. Default
     * is "".
     * 
     * @return String
     */
    String scopeName() default ""; // NOPMD

    /**
     * define the interfaces is exposed for the service.
     * 
     * @return Class[]
     */
    Class[] interfaces() default {};

    /**
     * define the engine-type for the service.
     * 
     * @return EngineType
     */
    EngineType engine() default EngineType.pojo;

    /**
     * defines the source file for the service.
     * 
     * @return String
     */
    String source() default "";

    /**
     * defines type of resource.
     * 
     * @return String
     */
    String type() default "general";
}
