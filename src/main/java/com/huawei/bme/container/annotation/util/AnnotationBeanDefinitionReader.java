/*
 * Builds Spring bean definitions from classes annotated with @Bean or @Service and registers each
 * one under a name. loadBeansWithAnnotation walks the supplied classes and uses checkAnnotation to
 * reject a class carrying both annotations and to skip one carrying neither. It then hands the
 * class to readBean or readService, which copy the annotation attributes into a new
 * RootBeanDefinition. Both readers call readProperties, which turns field @Property entries into
 * property values, and readConstructorProperties, which turns constructor @ConstructorArgs entries
 * into bean references. readService also stores engine, type, source and the joined interface
 * names as definition attributes.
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
 * 根据@Bean或@Service注解生成并注册bean定义.
 */
public class AnnotationBeanDefinitionReader implements DefinitionConstants
{
    
    /**
     * Joins interface class names into the "interfaces" attribute, so interfaces a.B and c.D are
     * stored as "a.B,c.D".
     */
    private static final String CLASSNAMES_SEPARATOR = ",";
    
    /**
     * Used only by checkAnnotation to record why a class was rejected.
     */
    private final static DebugLog logger = LogFactory.getDebugLog(AnnotationBeanDefinitionReader.class);
    
    /**
     * 根据@Bean注解生成bean定义
     * @param beanClass
     * @param bean
     * @param beanFactory
     * @return
     */
    private static RootBeanDefinition readBean(Class<?> beanClass, Bean bean, ListableBeanFactory beanFactory)
    {
        
        // Each call builds a new definition, so nothing is shared between classes.
        RootBeanDefinition rbd = new RootBeanDefinition();
        rbd.setAbstract(false);
        rbd.setBeanClass(beanClass);
        rbd.setSingleton(bean.singleton());
        rbd.setLazyInit(bean.lazy());
        
        // The boolean selects one of only two Spring levels, ALL or NONE, so the intermediate
        // dependency-check levels cannot be expressed through the annotation.
        rbd.setDependencyCheck(bean.dependencyCheck() ? RootBeanDefinition.DEPENDENCY_CHECK_ALL
                : RootBeanDefinition.DEPENDENCY_CHECK_NONE);
        // A blank or whitespace-only name leaves Spring's default of no init method. A non-blank
        // name is stored exactly as written, without trimming.
        if (!"".equals(bean.initMethod().trim()))
        {
            rbd.setInitMethodName(bean.initMethod());
        }
        if (!"".equals(bean.destroyMethod().trim()))
        {
            rbd.setDestroyMethodName(bean.destroyMethod());
        }
        if (!"".equals(bean.factoryMethod().trim()))
        {
            rbd.setFactoryMethodName(bean.factoryMethod());
        }
        rbd.setAutowireCandidate(true);
        rbd.setAutowireMode(bean.autoWire().value());
        // Properties are read before constructor arguments. Both readers see only members declared
        // on beanClass itself, because getDeclaredFields and getDeclaredConstructors exclude
        // superclass members.
        readProperties(beanClass, rbd, beanFactory);
        readConstructorProperties(beanClass, rbd, beanFactory);
        
        // An explicit non-DEFAULT scope wins and scopeName is ignored. scopeName is used only when
        // scope is DEFAULT, for example DEFAULT with "request" gives "request". With both left at
        // their defaults, Spring's default scope stays in place.
        if (!Scope.DEFAULT.equals(bean.scope()))
        {
            rbd.setScope(bean.scope().getScopeName());
        }
        else if (!"".equals(bean.scopeName().trim()))
        {
            rbd.setScope(bean.scopeName());
        }
        
        return rbd;
    }
    
    /**
     * 根据@Service注解生成bean定义
     * @param beanClass
     * @param service
     * @param beanFactory
     * @return
     */
    private static RootBeanDefinition readService(Class<?> beanClass, Service service, ListableBeanFactory beanFactory)
    {
        // Sets the same core settings as readBean, taken from the @Service attributes.
        RootBeanDefinition rbd = new RootBeanDefinition();
        rbd.setAbstract(false);
        rbd.setBeanClass(beanClass);
        rbd.setSingleton(service.singleton());
        rbd.setLazyInit(service.lazy());
        
        rbd.setDependencyCheck(service.dependencyCheck() ? RootBeanDefinition.DEPENDENCY_CHECK_ALL
                : RootBeanDefinition.DEPENDENCY_CHECK_NONE);
        if (!"".equals(service.initMethod().trim()))
        {
            rbd.setInitMethodName(service.initMethod());
        }
        if (!"".equals(service.destroyMethod().trim()))
        {
            rbd.setDestroyMethodName(service.destroyMethod());
        }
        if (!"".equals(service.factoryMethod().trim()))
        {
            rbd.setFactoryMethodName(service.factoryMethod());
        }
        rbd.setAutowireCandidate(true);
        rbd.setAutowireMode(service.autoWire().value());
        readProperties(beanClass, rbd, beanFactory);
        readConstructorProperties(beanClass, rbd, beanFactory);
        
        if (!Scope.DEFAULT.equals(service.scope()))
        {
            rbd.setScope(service.scope().getScopeName());
        }
        else if (!"".equals(service.scopeName().trim()))
        {
            rbd.setScope(service.scopeName());
        }
        
        // osgi use
        rbd.setAttribute("engine", service.engine().toString());
        // The attributes are set even when they hold the defaults "general" and "", so readers of
        // the definition always find them.
        rbd.setAttribute("type", service.type());
        rbd.setAttribute("source", service.source());
        // class转为String
        List<String> clsNames = new ArrayList<String>();
        for (Class<?> cls : service.interfaces())
        {
            clsNames.add(cls.getName());
        }
        // With no interfaces declared, joining an empty array gives an empty string, so the
        // "interfaces" attribute is still present.
        rbd.setAttribute("interfaces", StringUtils.join(clsNames.toArray(), CLASSNAMES_SEPARATOR));
        return rbd;
    }
    
    /**
     * 注解读取bean
     * @param beanFactory
     * @param beanDefRegistry
     * @param classes
     */
    public static void loadBeansWithAnnotation(ListableBeanFactory beanFactory, BeanDefinitionRegistry beanDefRegistry,
            Set<Class<?>> classes)
    {
        // The order follows the set's iterator. When two classes resolve to the same name, only
        // the first one reached is registered.
        for (Class<?> c : classes)
        {
            // check annotation exists
            if (checkAnnotation(c))
            {
                Bean b = c.getAnnotation(Bean.class);
                RootBeanDefinition rbd = null;
                String name;
                // checkAnnotation has already guaranteed that exactly one of the two annotations
                // is present, so when b is null the @Service lookup below is non-null.
                if (b != null)
                {
                    rbd = readBean(c, b, beanFactory);
                    name = b.name();
                }
                else
                {
                    Service s = c.getAnnotation(Service.class);
                    rbd = readService(c, s, beanFactory);
                    name = s.name();
                }
                
                // An empty name falls back to the fully qualified class name, so com.x.Foo is
                // registered as "com.x.Foo". Only an empty string triggers this; a name of spaces
                // is used as given.
                if (StringUtils.isEmpty(name))
                    name = c.getName();
                
                // 将BeanDefinition注册到spring的registry内，已存在同名定义时不覆盖
                if (rbd != null)
                {
                    // If a definition already exists under this name it is kept, and the new
                    // definition is dropped without any log entry.
                    if (!beanDefRegistry.containsBeanDefinition(name))
                    {
                        beanDefRegistry.registerBeanDefinition(name, rbd);
                    }
                }
                
            }
            
        }
        
    }
    
    /**
     * checkAnnotation
     * @param clazz
     * @return
     */
    private static boolean checkAnnotation(Class<?> clazz)
    {
        // both are present，throw exception
        if (clazz.getAnnotation(Bean.class) != null && clazz.getAnnotation(Service.class) != null)
        {
            // The exception carries an error code and the class description. The explanatory text
            // goes only to the debug log before the exception is thrown.
            ContainerException ex = new ContainerException("405410331", clazz.toString());
            String msg = "checkAnnotationError Both @Bean and @Service are present."
                    + "They should be mutually exclusive!";
            logger.debug(msg);
            throw ex;
        }
        // neither present，not load
        else if ((clazz.getAnnotation(Bean.class) == null) && (clazz.getAnnotation(Service.class) == null))
        {
            // A class with neither annotation is skipped and is not treated as an error.
            return false;
        }
        return true;
    }
    
    /**
     * readConstructorProperties
     * @param beanClass
     * @param beanDefinition
     * @param beanFactory
     */
    private static void readConstructorProperties(Class<?> beanClass, RootBeanDefinition beanDefinition,
            ListableBeanFactory beanFactory)
    {
        // Scans every declared constructor, private ones included. If several constructors carry
        // @ConstructorArgs, all their references are appended to one shared list.
        Constructor<?>[] constructors = beanClass.getDeclaredConstructors();
        ConstructorArgumentValues cav = new ConstructorArgumentValues();
        
        for (Constructor<?> constructor : constructors)
        {
            ConstructorArgs consArg = constructor.getAnnotation(ConstructorArgs.class);
            if (consArg != null)
            {
                for (Property p : consArg.value())
                {
                    // Only bean() is used here, and each entry becomes an unindexed generic
                    // argument referring to that bean name.
                    cav.addGenericArgumentValue(new RuntimeBeanReference(p.bean()));
                }
            }
        }
        // When no constructor is annotated, the definition's constructor arguments are left
        // untouched.
        if (!cav.isEmpty())
            beanDefinition.setConstructorArgumentValues(cav);
        
    }
    
    /**
     * read property
     * @param beanClass
     * @param beanDefinition
     * @param beanFactory
     */
    private static void readProperties(Class<?> beanClass, RootBeanDefinition beanDefinition,
            ListableBeanFactory beanFactory)
    {
        // Each annotated field becomes a property named after the field. A non-empty bean() gives
        // a reference to that bean; otherwise value() is stored as a plain value.
        Field[] fields = beanClass.getDeclaredFields();
        MutablePropertyValues mpv = new MutablePropertyValues();
        for (Field f : fields)
        {
            Property prop = f.getAnnotation(Property.class);
            if (prop != null)
            {
                if (!"".equals(prop.bean()))
                {
                    mpv.addPropertyValue(f.getName(), new RuntimeBeanReference(prop.bean()));
                }
                else
                {
                    mpv.addPropertyValue(f.getName(), prop.value());
                }
            }
        }
        // When no field is annotated, the definition's property values are left untouched.
        if (!mpv.isEmpty())
            beanDefinition.setPropertyValues(mpv);
    }
}
