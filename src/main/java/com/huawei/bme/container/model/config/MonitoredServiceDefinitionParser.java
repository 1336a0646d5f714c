package com.huawei.bme.container.model.config;

import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.ContainerException;
import com.huawei.bme.container.performance.collector.PerformanceMethodInterceptor;
import com.huawei.bme.container.performance.util.PerfCfg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.cglib.proxy.Enhancer;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * MonitoredServiceDefinitionParser是注册在Spring容器中的元素定义解析器。
 */
public class MonitoredServiceDefinitionParser extends AbstractBeanDefinitionParser implements DefinitionConstants {

    static private final DebugLog DEBUGGER = LogFactory.getDebugLog(MonitoredServiceDefinitionParser.class);
    /**
     * bean id to BeanDefinition
     */
    private static Map<String, BeanDefinition> names = new ConcurrentHashMap<String, BeanDefinition>();

    /**
     * Parses the supplied monitoredService element into a bean definition. When the bean class
     * implements no interface, the bean class is replaced by a cglib proxy class.
     *
     * @param element       the element that is to be parsed into one or more {@link org.springframework.beans.factory.config.BeanDefinition BeanDefinitions}
     * @param parserContext the object encapsulating the current state of the parsing process (never <code>null</code>)
     * @return the primary {@link org.springframework.beans.factory.config.BeanDefinition} resulting from the parsing of the supplied {@link org.w3c.dom.Element}
     */
    protected AbstractBeanDefinition parseInternal(Element element, ParserContext parserContext) throws ContainerException {
        if(DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("begin to create BeanDefinition for bme:monitoredService");
        }
        String cglibHandler = null;
        String jdkHandler = null;
        // Works on a deep copy so the handler attributes can be stripped before standard bean
        // parsing while the original element stays intact; the id is still read from the original
        // further down.
        Element root = (Element)element.cloneNode(true);
        NamedNodeMap map = element.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
            Node node = map.item(i);
            if (node.getNodeName().equalsIgnoreCase("cglibHandler")) {
                cglibHandler = node.getNodeValue();
                root.removeAttribute("cglibHandler");
            } else if (node.getNodeName().equalsIgnoreCase("jdkHandler")) {
                jdkHandler = node.getNodeValue();
                root.removeAttribute("jdkHandler");
            }
        }
        BeanDefinitionHolder bdh = parserContext.getDelegate().parseBeanDefinitionElement(root);
        AbstractBeanDefinition bd = (AbstractBeanDefinition)bdh.getBeanDefinition();
        Class<?> clazz = ClassUtils.getClass(bd.getBeanClassName());
        // getInterfaces() lists only the interfaces the class itself declares, so a class whose
        // superclass implements an interface still takes the cglib route.
        if (0 == clazz.getInterfaces().length) { //cglib
            // A blank or absent cglibHandler falls back to the configured default interceptor
            // name.
            if (StringUtils.isBlank(cglibHandler)) {
                cglibHandler = PerfCfg.getCglibInteceptorName();
            }
            // The handler must be a PerformanceMethodInterceptor or the cast fails. Only the class
            // of the created instance is kept; the instance itself is discarded.
            Object obj = Enhancer.create(clazz, (PerformanceMethodInterceptor) ClassUtils.createClass(cglibHandler));
            // Spring will instantiate the generated subclass instead of the declared class.
            bd.setBeanClass(obj.getClass());
            bd.setAttribute("cglibHandler", cglibHandler);
        } else { //jdk
            // On the interface route there is no default handler; the attribute is set only when
            // one was given.
            if (StringUtils.isNotBlank(jdkHandler)) {
                bd.setAttribute("jdkHandler", jdkHandler);
            }
        }
        // A static map shared by every parser instance. A later element with the same id replaces
        // the earlier entry.
        names.put(XmlUtil.getAttrValue(element, "id"), bd);
        if(DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug("created BeanDefinition for bme:monitoredService");
        }
        return bd;
    }

    /**
     * get service names
     * @return service names
     */
    public static Map<String, BeanDefinition> getNames() {
        // Returns the live shared map, not a copy.
        return names;
    }
}
