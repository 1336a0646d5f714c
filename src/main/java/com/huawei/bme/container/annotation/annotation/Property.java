package com.huawei.bme.container.annotation.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Property annotation. Declared in fields of a bean class. Example:
 * <pre>
 *  &#064;Bean
 *   public class SimpleMovieLister {
 *     //defined inner class:MovieFinder
 *     &#064;Property(bean="movieFinder")
 *     private MovieFinder movieFinder;
 *     
 *     &#064;Property(value="MetaData/movieList.xml")
 * 		String movieListFile;
 *   }
 *  </pre>
 * 
 * @see ConstructorArgs
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
@Documented
public @interface Property {
    /**
     * value() value of Property to be injected.
     * 
     * @return String
     */
    String value() default "";

    /**
     * Referenced Bean Name. bean() Referenced Bean Name user defined will fetch
     * from user defined Bean Definition. It has a higher precedence than value.
     * 
     * @return String
     */
    String bean() default "";
}
