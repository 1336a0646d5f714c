/*
 * Keeps one process-wide Spring ApplicationContext in a static field and offers bean lookups
 * against it. The loaders store the context after startup and clear it on shutdown; lookups made
 * while none is held either throw or return empty.
 */
package com.huawei.bme.container.control;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;

/**
 * 容器上下文持有者类
 * 
 */
public class ContextHolder
{

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ContextHolder.class);

    /**
     * Written once per lifecycle, because setCtx ignores calls while a value is held, and reset by
     * clearCtx.
     */
    private static ApplicationContext ctx;

    /**
     * @return the ctx
     */
    public static ApplicationContext getCtx()
    {
        return ContextHolder.ctx;
    }

    /**
     * @param beanName
     * @return
     */
    public static Object getBean(String beanName)
    {
        // A missing context and a failed lookup both raise GeneralBMEException, each with its own
        // error code and the bean name; a BeansException such as an unknown name is logged and
        // wrapped as the cause.
        if (getCtx() != null)
        {
            try
            {
                return getCtx().getBean(beanName);
            }
            catch (BeansException e)
            {
                if (DEBUGGER.isErrorEnable())
                {
                    DEBUGGER.error("Get bean failed,bean=" + beanName, e);
                }
                throw new GeneralBMEException("405410336", beanName, e);
            }
        }
        else
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("Application context is null,bean=" + beanName);
            }
            throw new GeneralBMEException("405410322", beanName);
        }
    }

    /**
     * @param servicename
     * @return
     */
    public static Object getService(String servicename)
    {
        return getBean(servicename);
    }

    /**
     * Sets the context only if none is set yet.
     * 
     * @param ctx
     *            the ctx to set
     */
    public static void setCtx(ApplicationContext ctx)
    {
        // A second context set while one is held is silently dropped; clearCtx must run first to
        // replace it.
        if (ContextHolder.ctx == null)
        {
            ContextHolder.ctx = ctx;
        }
    }

    /**
     * @param clazz
     * @return
     */
    public static String[] getBeanNamesForType(Class clazz)
    {
        if (ctx != null)
        {
            // Without a context this returns an empty array rather than null, so callers can loop
            // without checking.
            return ctx.getBeanNamesForType(clazz);
        }
        return new String[0];
    }

    /**
     * 清除上下文
     */
    public static void clearCtx()
    {
        // After this, getBean throws and getBeanNamesForType returns an empty array until setCtx
        // stores a new context.
        if (ctx != null)
        {
            ctx = null;
        }
    }
}
