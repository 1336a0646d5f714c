/*
 * Converts classes carrying @Bean or @Service into Spring RootBeanDefinitions and registers them
 * in a BeanDefinitionRegistry. The public entry loadBeansWithAnnotation runs checkAnnotation on
 * each class, then readBean or readService. Those two copy the annotation attributes onto a new
 * definition and call readProperties and readConstructorProperties to add field injections and
 * constructor references. A definition is only registered when its name is still free, so anything
 * registered earlier under that name keeps its place.
 */
package com.huawei.bme.container.annotation.util;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.ContainerException;
import com.huawei.bme.container.annotation.annotation.Bean;
import com.huawei.bme.container.annotation.annotation.ConstructorArgs;
import com.huawei.bme.container.annotation.annotation.Property;
import com.huawei.bme.container.annotation.annotation.Scope;
import com.huawei.bme.container.annotation.annotation.Service;
import com.huawei.bme.container.model.config.DefinitionConstants;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.config.ConstructorArgumentValues;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;

/**
 * AnnotationBeanDefinitionReader.
 * 
 */
public class AnnotationBeanDefinitionReader implements DefinitionConstants {
    /**
     * CLASSNAMES_SEPARATOR.
     */
    private static final String CLASSNAMES_SEPARATOR = ",";

    /**
     * logger.
     */
    private static final DebugLog logger = LogFactory.getDebugLog(AnnotationBeanDefinitionReader.class);

    /**
     * To read bean annotation.
     * 
     * @param beanClass
     *            Class<?>
     * @param bean
     *            Bean
     * @param beanFactory
     *            ListableBeanFactory
     * @return RootBeanDefinition
     */
    private static RootBeanDefinition readBean(Class<?> beanClass, Bean bean, ListableBeanFactory beanFactory) {
        // Each call builds a new concrete definition, so no state is shared between classes.
        RootBeanDefinition rbd = new RootBeanDefinition();
        rbd.setAbstract(false);
        rbd.setBeanClass(beanClass);
        rbd.setSingleton(bean.singleton());
        rbd.setLazyInit(bean.lazy());
        // The boolean maps to only two Spring modes, ALL or NONE; partial modes such as
        // objects-only cannot be expressed.
        rbd.setDependencyCheck(bean.dependencyCheck() ? RootBeanDefinition.DEPENDENCY_CHECK_ALL
                : RootBeanDefinition.DEPENDENCY_CHECK_NONE);

        // A blank or whitespace-only name keeps Spring's default; a non-blank name is stored
        // untrimmed, so " init " stays " init ".
        if (!"".equals(bean.initMethod().trim())) {
            rbd.setInitMethodName(bean.initMethod());
        }

        if (!"".equals(bean.destroyMethod().trim())) {
            rbd.setDestroyMethodName(bean.destroyMethod());
        }

        if (!"".equals(bean.factoryMethod().trim())) {
            rbd.setFactoryMethodName(bean.factoryMethod());
        }

        // Spring's Autowire enum value() yields the matching autowire constant; with the
        // annotation default this is by-name.
        rbd.setAutowireCandidate(true);
        rbd.setAutowireMode(bean.autoWire().value());

        // Handle Properties
        readProperties(beanClass, rbd, beanFactory);
        // Handle ConstructorArgs
        readConstructorProperties(beanClass, rbd, beanFactory);

        // A non-DEFAULT scope wins, so scope=SESSION with scopeName="x" gives "session". With
        // DEFAULT, a non-blank scopeName is used; otherwise setScope is not called and DEFAULT's
        // "globalSession" name is never applied.
        if (!Scope.DEFAULT.equals(bean.scope())) // NOPMD
        {
            rbd.setScope(bean.scope().getScopeName());
        } else if (!"".equals(bean.scopeName().trim())) {
            rbd.setScope(bean.scopeName());
        }

        return rbd;
    }

    /**
     * To read Service annotation.
     * 
     * @param beanClass
     *            Class<?>
     * @param service
     *            Service
     * @param beanFactory
     *            ListableBeanFactory
     * @return RootBeanDefinition
     */
    private static RootBeanDefinition readService(Class<?> beanClass, Service service, ListableBeanFactory beanFactory) {
        // Applies the same mapping as readBean to the @Service attributes, then adds four string
        // attributes.
        RootBeanDefinition rbd = new RootBeanDefinition();
        rbd.setAbstract(false);
        rbd.setBeanClass(beanClass);
        rbd.setSingleton(service.singleton());
        rbd.setLazyInit(service.lazy());
        rbd.setDependencyCheck(service.dependencyCheck() ? RootBeanDefinition.DEPENDENCY_CHECK_ALL
                : RootBeanDefinition.DEPENDENCY_CHECK_NONE);

        if (!"".equals(service.initMethod().trim())) {
            rbd.setInitMethodName(service.initMethod());
        }

        if (!"".equals(service.destroyMethod().trim())) {
            rbd.setDestroyMethodName(service.destroyMethod());
        }

        if (!"".equals(service.factoryMethod().trim())) {
            rbd.setFactoryMethodName(service.factoryMethod());
        }

        rbd.setAutowireCandidate(true);
        rbd.setAutowireMode(service.autoWire().value());

        // Handle Properties
        readProperties(beanClass, rbd, beanFactory);

        // Handle ConstructorArgs
        readConstructorProperties(beanClass, rbd, beanFactory);

        if (!Scope.DEFAULT.equals(service.scope())) // NOPMD
        {
            rbd.setScope(service.scope().getScopeName());
        } else if (!"".equals(service.scopeName().trim())) {
            rbd.setScope(service.scopeName());
        }

        // Stored as plain definition attributes, not bean properties, for code that later reads
        // the definition; engine holds the enum's toString, pojo by default.
        rbd.setAttribute("engine", service.engine().toString());

        rbd.setAttribute("type", service.type());

        rbd.setAttribute("source", service.source());

        // The interfaces are joined into one comma-separated string, for example {Runnable,
        // Serializable} becomes "java.lang.Runnable,java.io.Serializable". An empty array gives
        // "".
        List<String> clsNames = new ArrayList<String>();
        for (Class cls : service.interfaces()) {
            clsNames.add(cls.getName());
        }
        rbd.setAttribute("interfaces", StringUtils.join(clsNames.toArray(), CLASSNAMES_SEPARATOR));

        return rbd;
    }

    /**
     * To read the opened annotation.
     * 
     * @param beanFactory
     *            ListableBeanFactory
     * @param beanDefRegistry
     *            BeanDefinitionRegistry
     * @param classes
     *            Class<?>
     */
    public static void loadBeansWithAnnotation(ListableBeanFactory beanFactory,
            BeanDefinitionRegistry beanDefRegistry, Set<Class<?>> classes) {
        // A class with neither annotation is skipped. A class with both makes checkAnnotation
        // throw, which aborts the rest of the loop.
        for (Class<?> c : classes) {
            if (checkAnnotation(c)) {
                Bean b = c.getAnnotation(Bean.class);
                RootBeanDefinition rbd = null;
                String name;
                // @Bean is read first. In the else branch @Service must be present, because
                // checkAnnotation returned true.
                if (b != null) {
                    rbd = readBean(c, b, beanFactory);
                    name = b.name();
                } else {
                    Service s = c.getAnnotation(Service.class);
                    rbd = readService(c, s, beanFactory);
                    name = s.name();
                }

                // Only an exactly empty name falls back to the fully qualified class name such as
                // com.example.Foo; a name like " " is kept as is.
                if (StringUtils.isEmpty(name)) {
                    name = c.getName();
                }

                // Duplicate definition check
                if (rbd != null && !beanDefRegistry.containsBeanDefinition(name)) {
                    // A taken name is skipped silently, so an earlier definition (for example from
                    // XML, or an earlier class in the set's iteration order) wins.
                    beanDefRegistry.registerBeanDefinition(name, rbd);
                }
            }
        }
    }

    /**
     * To check whether the class has @Bean or @Service; both together are rejected.
     * 
     * @param clazz
     *            Class<?>
     * @return boolean
     */
    private static boolean checkAnnotation(Class<?> clazz) {
        // Both annotations together fail with a ContainerException carrying the class string. The
        // explanatory text only goes to the debug log and is not placed in the exception.
        if (clazz.getAnnotation(Bean.class) != null && clazz.getAnnotation(Service.class) != null) {
            ContainerException ex = new ContainerException("405410331", clazz.toString());
            String msg = "checkAnnotationError Both @Bean and @Service are present.They should be mutually exclusive!";
            logger.debug(msg);
            throw ex;
        }
        // True when exactly one annotation is present, since the both-present case has already
        // thrown.
        if (clazz.getAnnotation(Bean.class) != null || clazz.getAnnotation(Service.class) != null) {
            return true;
        }
        return false;
    }

    /**
     * read ConstructorArgs in bean definition From Annotation.
     * 
     * @param beanClass
     *            Class<?>
     * @param beanDefinition
     *            RootBeanDefinition
     * @param beanFactory
     *            ListableBeanFactory
     */
    private static void readConstructorProperties(Class<?> beanClass, RootBeanDefinition beanDefinition,
            ListableBeanFactory beanFactory) {
        // Handle ConstructorArgs
        Constructor[] constructors = beanClass.getDeclaredConstructors();
        // References from @ConstructorArgs on every declared constructor go into one list, in the
        // order reflection returns them. Only each Property's bean() is used and value() is
        // ignored. The arguments are generic, with no index or type, so Spring matches them to
        // constructor parameters itself.
        ConstructorArgumentValues cav = new ConstructorArgumentValues();
        for (Constructor<?> constructor : constructors) {
            ConstructorArgs consArg = constructor.getAnnotation(ConstructorArgs.class);
            if (consArg != null) {
                for (Property p : consArg.value()) {
                    cav.addGenericArgumentValue(new RuntimeBeanReference(p.bean()));
                }
            }
        }
        // Constructor values are set only when something was found, so a definition without
        // @ConstructorArgs keeps its untouched defaults.
        if (!cav.isEmpty()) {
            beanDefinition.setConstructorArgumentValues(cav);
        }
    }

    /**
     * read Property from property annotation.
     * 
     * @param beanClass
     *            Class<?>
     * @param beanDefinition
     *            RootBeanDefinition
     * @param beanFactory
     *            ListableBeanFactory
     */
    private static void readProperties(Class<?> beanClass, RootBeanDefinition beanDefinition,
            ListableBeanFactory beanFactory) {

        // getDeclaredFields sees only the class's own fields, not inherited ones. The field name
        // becomes the property name, so the bean needs a matching writable property.
        Field[] fields = beanClass.getDeclaredFields();
        MutablePropertyValues mpv = new MutablePropertyValues();
        for (Field f : fields) {
            Property prop = f.getAnnotation(Property.class);
            if (prop != null) {
                // A non-empty bean() takes precedence over value() and becomes a reference. With
                // neither set, the default value "" is injected as an empty string.
                if (!"".equals(prop.bean())) {
                    mpv.addPropertyValue(f.getName(), new RuntimeBeanReference(prop.bean()));
                } else {
                    mpv.addPropertyValue(f.getName(), prop.value());
                }
            }
        }

        // Property values are set only when at least one field carried @Property.
        if (!mpv.isEmpty()) {
            beanDefinition.setPropertyValues(mpv);
        }
    }
}
