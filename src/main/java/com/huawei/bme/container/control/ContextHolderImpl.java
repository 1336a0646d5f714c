/*
 * Looks up beans by name in the registered Spring contexts in registration order, then falls back
 * to a map of OSGi services. Contexts added through setContext are also pushed to the static
 * ContextHolder. clearCtx empties that static slot only when it holds the context being removed.
 */
package com.huawei.bme.container.control;

import com.huawei.bme.commons.exception.GeneralBMEException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.context.ApplicationContext;

/**
 * 容器上下文持有者：按注册顺序在各上下文中查找bean，再查OSGi服务。
 * 通过setContext注册的上下文同时交给静态的ContextHolder。
 */
public class ContextHolderImpl implements IContextHolder
{
    /**
     * Iteration works on a snapshot, so lookups never fail when contexts are added or removed
     * concurrently. The first match wins, so earlier contexts shadow later ones.
     */
    private final List<ApplicationContext> contexts = new CopyOnWriteArrayList<ApplicationContext>();

    /**
     * Each lookup reads this once into a local, so containsKey and get see the same map.
     */
    private volatile Map<String, Object> osgiServices;

    public ContextHolderImpl()
    {
    }

    public ContextHolderImpl(ApplicationContext context, Map<String, Object> osgiServices)
    {
        if (null != context)
        {
            contexts.add(context);
        }
        this.osgiServices = osgiServices;
    }

    @Override
    public ApplicationContext getContext()
    {
        // The first registered context, not the latest, is the primary one.
        return contexts.isEmpty() ? null : contexts.get(0);
    }

    @Override
    public void setContext(ApplicationContext context)
    {
        // Duplicates are ignored, so ContextHolder is updated only on the first registration. The
        // constructor path never touches it.
        if (null != context && !contexts.contains(context))
        {
            contexts.add(context);
            ContextHolder.setCtx(context);
        }
    }

    @Override
    public void clearCtx(ApplicationContext context)
    {
        contexts.remove(context);
        if (null != context && context == ContextHolder.getCtx())
        {
            ContextHolder.clearCtx();
        }
    }

    @Override
    public void setOsgiServices(Map<String, Object> osgiServices)
    {
        this.osgiServices = osgiServices;
    }

    @Override
    public Object getBean(String beanName)
    {
        for (ApplicationContext ctx : contexts)
        {
            if (ctx.containsBean(beanName))
            {
                return ctx.getBean(beanName);
            }
        }
        Map<String, Object> services = osgiServices;
        if (null != services && services.containsKey(beanName))
        {
            return services.get(beanName);
        }
        // The message code depends on whether any context is registered.
        throw new GeneralBMEException(contexts.isEmpty() ? "405410322" : "405410336", beanName);
    }

    @Override
    public boolean containsBean(String beanName)
    {
        for (ApplicationContext ctx : contexts)
        {
            if (ctx.containsBean(beanName))
            {
                return true;
            }
        }
        Map<String, Object> services = osgiServices;
        return null != services && services.containsKey(beanName);
    }

    @Override
    public <T> Map<String, T> getBeansOfType(Class<T> type)
    {
        Map<String, T> result = new LinkedHashMap<String, T>();
        for (ApplicationContext ctx : contexts)
        {
            // Later contexts overwrite same-named entries, which is the reverse of getBean's
            // precedence.
            result.putAll(ctx.getBeansOfType(type));
        }
        return result;
    }
}
