package com.huawei.bme.container.annotation.context;

import com.huawei.bme.container.annotation.util.AnnotationBeanDefinitionReader;
import com.huawei.bme.container.annotation.util.MarkClassResolver;

import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Generic ApplicationContext supporting both of XML configuration and
 * Annotations configuration in Common Spring Container all beans defined in
 * XMLs are loaded firstly; annotation beans with an already registered
 * id/name are skipped. Example: Scanning package with Annotations:
 * ApplicationContext ctx = new AnnotationXmlApplicationContext(
 * "classpath:contextXml.xml");
 * 
 * 
 */
public class AnnotationXmlApplicationContext extends GenericApplicationContext {
    /**
     * AnnotationXmlApplicationContext.
     * 
     * @param contextConfigLocation
     *            String
     */
    public AnnotationXmlApplicationContext(String contextConfigLocation) {
        super();
        // XML definitions are loaded first. Annotation loading skips any name already registered,
        // so an XML bean wins over an annotated class with the same name.
        XmlBeanDefinitionReader xmlReader = new XmlBeanDefinitionReader(this);
        xmlReader.loadBeanDefinitions(contextConfigLocation);
        // The context itself is the registry. A new MarkClassResolver picks the classes to scan.
        AnnotationBeanDefinitionReader.loadBeansWithAnnotation(getBeanFactory(), this,
                new MarkClassResolver().getClasses());
        refresh();
    }
}
