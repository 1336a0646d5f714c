/*
 * Spring bean post-processor that, after initialization, swaps beans listed by
 * MonitoredServiceDefinitionParser for performance-monitoring versions. Beans whose names are not
 * in the parser's name map pass through untouched. A listed bean gets a JDK dynamic proxy when its
 * class implements an interface and the first one is not the CGLIB Factory interface. Otherwise,
 * if the bean is a CGLIB Factory, its first callback is replaced by a configured interceptor. A
 * failure to build the JDK proxy returns the original bean, and so does a bean on the CGLIB path
 * that is not a Factory.
 */
package com.huawei.bme.container.model.config;

import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.performance.collector.PerformanceMethodInterceptor;
import com.huawei.bme.container.performance.util.PerfCfg;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import net.sf.cglib.proxy.Factory;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.Ordered;

/**
 * {@link MonitoredServiceBeanPostProcessor}
 * 类用于将spring容器注册的bean，包装为性能统计的监控对象。
 * 
 * 
 */
public class MonitoredServiceBeanPostProcessor implements BeanPostProcessor, Ordered {
    private static final DebugLog DEBUGGER = LogFactory
            .getDebugLog(MonitoredServiceBeanPostProcessor.class);

    /**
     * Integer.MAX_VALUE is the lowest precedence in Spring's Ordered. By default this processor
     * therefore runs after other ordered post-processors and wraps the bean they produced.
     */
    private int order = Integer.MAX_VALUE;

    /**
     * 直接返回bean,不作其他处理
     * 
     * @param bean
     *            :服务bean
     * @param beanName
     *            :服务名
     */
    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        return bean;
    }

    /**
     * 将注册生成的bean包装为性能统计的监控的类
     * 
     * @param bean
     *            :服务bean
     * @param beanName
     *            :服务名
     */
    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        // The parser's name map supplies the BeanDefinition whose attributes choose the
        // interceptor class.
        if (!MonitoredServiceDefinitionParser.getNames().containsKey(beanName)) {
            return bean;
        }
        return generateProxyBean(bean,
                MonitoredServiceDefinitionParser.getNames().get(beanName));
    }

    /**
     * 依次调用多个BeanPostProcessor对bean进行后置处理，设置前后顺序，order属性值越小先调用
     * 
     * @param order
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * 获取本后置处理的调用顺序
     */
    @Override
    public int getOrder() {
        return order;
    }

    private Object generateProxyBean(Object origin, BeanDefinition bd) {
        // Only the first interface is checked. A class implementing Runnable and then Factory
        // still takes the JDK path.
        if ((0 != origin.getClass().getInterfaces().length)
                && (-1 == origin.getClass().getInterfaces()[0].getName().indexOf(
                        "net.sf.cglib.proxy.Factory"))) {
            return getProxyByJDK(origin, bd);
        } else {
            return getProxyByCGLIB(origin, bd);
        }
    }

    private Object getProxyByCGLIB(Object origin, BeanDefinition bd) {
        if (!(origin instanceof Factory)) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("cannot build CGLIB instance, do not support monitor bean defined in *.service-osgi.xml");
            }
            return origin;
        }

        // The bean keeps its identity: callback index 0 is replaced in place and the same object
        // is returned. Earlier references to the bean therefore also go through the interceptor.
        String cglibHandler = (String) bd.getAttribute("cglibHandler");
        Factory origainFactory = (Factory) origin;
        origainFactory.setCallback(0,
                (PerformanceMethodInterceptor) ClassUtils.createClass(cglibHandler));
        return origainFactory;
    }

    private Object getProxyByJDK(Object origin, BeanDefinition bd) {
        // The proxy implements all of the bean's interfaces but is not an instance of its class,
        // so callers must use it through an interface.
        Class<?> proxyClass = Proxy.getProxyClass(origin.getClass().getClassLoader(), origin
                .getClass().getInterfaces());
        Object proxy = null;

        // A non-blank jdkHandler attribute on the definition overrides the globally configured
        // interceptor name.
        String jdkHandler = PerfCfg.getJdkInteceptorName();
        String handlerInXml = (String) bd.getAttribute("jdkHandler");
        if (StringUtils.isNotBlank(handlerInXml)) {
            jdkHandler = handlerInXml;
        }

        try {
            proxy = proxyClass.getConstructor(InvocationHandler.class).newInstance(
                    ClassUtils.createClass(jdkHandler, new Class[] { Object.class },
                            new Object[] { origin }));
        } catch (Exception e) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("fail to build proxy for bean:" + origin.getClass(), e);
            }
            return origin;
        }

        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("success to build proxy for performance bean");
        }
        return proxy;
    }

}
