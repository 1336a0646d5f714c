/*
 * Turns a script element into a bean definition whose class is the factory class given to the
 * constructor. The script source is the first constructor argument, and the interfaces string is
 * the second when present. Nested property elements are parsed onto the same raw definition by the
 * parser context's delegate before the finished definition is returned.
 */
package com.huawei.bme.container.model.config;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.scripting.config.LangNamespaceUtils;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

/**
 * 脚本服务的bean定义解析器：以给定的ScriptFactory类（groovy, bsh, jruby）创建bean定义，
 * 构造参数为script-source和script-interfaces，并登记Spring的ScriptFactoryPostProcessor。
 */
public class ScriptBeanDefinitionParser extends AbstractBeanDefinitionParser implements DefinitionConstants
{
    private final Class<?> scriptFactoryClass;

    public ScriptBeanDefinitionParser(Class<?> scriptFactoryClass)
    {
        this.scriptFactoryClass = scriptFactoryClass;
    }

    @Override
    protected AbstractBeanDefinition parseInternal(Element element, ParserContext parserContext)
    {
        // Ensures the registry holds Spring's script factory post-processor, adding it only when
        // it is absent; parsing more script elements does not add a second one.
        LangNamespaceUtils.registerScriptFactoryPostProcessorIfNecessary(parserContext.getRegistry());
        BeanDefinitionBuilder builder = BeanDefinitionBuilder.genericBeanDefinition(scriptFactoryClass);
        builder.addConstructorArgValue(element.getAttribute(SCRIPT_SOURCE));
        String interfaces = element.getAttribute(SCRIPT_INTERFACES);
        // With no interfaces the definition gets only the source argument, so constructor
        // resolution sees one argument instead of two.
        if (StringUtils.isNotEmpty(interfaces))
        {
            builder.addConstructorArgValue(interfaces);
        }
        // Each child named property sets a property on the raw definition, so all properties are
        // in place before getBeanDefinition builds the result.
        for (Object child : DomUtils.getChildElementsByTagName(element, "property"))
        {
            parserContext.getDelegate().parsePropertyElement((Element) child, builder.getRawBeanDefinition());
        }
        return builder.getBeanDefinition();
    }
}
