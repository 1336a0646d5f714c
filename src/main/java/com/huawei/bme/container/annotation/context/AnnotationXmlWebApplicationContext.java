package com.huawei.bme.container.annotation.context;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.annotation.util.AnnotationBeanDefinitionReader;
import com.huawei.bme.container.annotation.util.MarkClassResolver;

import java.io.IOException;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Web application context loading both of XML and Annotation definitions for
 * beans can be enabled by context-param in web.xml Example:
 * <pre>
 * 	&lt;context-param&gt;
 * 	&lt;param-name&gt;contextClass&lt;/param-name&gt; 
 * 	&lt;param-value&gt;
 * com.huawei.bme.container.annotation.context.AnnotationXmlWebApplicationContext
 * &lt;/param-value&gt;
 * 	&lt;/context-param&gt;
 * </pre>
 * 
 * 
 */
public class AnnotationXmlWebApplicationContext extends XmlWebApplicationContext {
    /**
     * logger.
     */
    private static final DebugLog logger = LogFactory.getDebugLog(AnnotationXmlWebApplicationContext.class);

    /*
     * (non-Javadoc)
     * 
     * @see org.springframework.web.context.support.XmlWebApplicationContext#loadBeanDefinitions(org.springframework.beans.factory.support.DefaultListableBeanFactory)
     */
    @Override
    protected void loadBeanDefinitions(DefaultListableBeanFactory beanFactory) throws IOException {
        // skip loading when a root web application context already exists
        if (getServletContext().getAttribute(ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE) != null) {
            // If any context is already published under the root attribute, this one loads
            // nothing, neither XML nor annotations.
            return;
        }

        // XML is loaded before annotations so that XML names take precedence; annotated classes
        // with the same name are skipped.
        super.loadBeanDefinitions(beanFactory);
        logger.debug("Finished XML Bean Loading");

        // Only a context with no parent scans annotations. A child context would otherwise
        // register the same annotated classes again in its own factory.
        if (getParent() == null && getParentBeanFactory() == null) {
            // The same factory is used both to look beans up and to register them.
            AnnotationBeanDefinitionReader.loadBeansWithAnnotation(beanFactory, beanFactory,
                    new MarkClassResolver().getClasses());
        }
    }
}
