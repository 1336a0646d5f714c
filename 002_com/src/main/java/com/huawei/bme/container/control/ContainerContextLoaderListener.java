/*
 * Drives startup and shutdown of the container inside a web application through servlet context
 * events. On initialization it marks the state INITIALIZING, publishes a servlet-context resource
 * resolver through ResolverHolder, builds a ContainerControl from an optional policy class, and
 * wraps Spring's ContextLoader between the controller's before-load and after-load hooks, storing
 * the loaded context in ContextHolder. Shutdown mirrors that order: before-close hook, close and
 * clear the context, then after-close hook. Any startup exception sets STARTUP_FAILED and runs the
 * same shutdown path, and the listener then forgets its controller and loader.
 */
package com.huawei.bme.container.control;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.ResolverHolder;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.policy.FixturePolicy;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.support.ServletContextResourcePatternResolver;

/**
 * 本类是应用启动监控类
 * 
 */
public class ContainerContextLoaderListener implements ServletContextListener
{
    /**
     * Servlet-context init parameter holding the fully qualified name of a FixturePolicy class;
     * when it is absent, the controller is built with a null policy.
     */
    private static final String POLICY_CLASS = "policy";

    /**
     * Null until contextInitialized assigns it, and reset to null after a failed start, so
     * contextDestroyed then skips closing the Spring context.
     */
    private ContextLoader contextLoader;

    private ContainerControl controller;

    /**
     * 应用启动
     * 
     * @param event
     */
    public void contextInitialized(ServletContextEvent event)
    {
        // Set before any work, so code reading ContainerStateHolder during the load sees a start
        // in progress rather than NOT_INITIALIZED.
        ContainerStateHolder.setContainerState(ContainerStateHolder.INITIALIZING);
        try
        {
            PathMatchingResourcePatternResolver resolver = new ServletContextResourcePatternResolver(event.getServletContext());
            // Published before the policy class is created or any hook runs, so code reached from
            // those steps can already get it from ResolverHolder.
            ResolverHolder.setResolver(resolver);
            
            String policyclass = event.getServletContext().getInitParameter(POLICY_CLASS);
            long beginTime = System.currentTimeMillis();
            System.out.println("===============================================================================");
            System.out.println("Starting business container...\n");

            // Either assigns controller or throws; a throw reaches the catch block with controller
            // still null, so the shutdown path skips the hooks.
            createController(policyclass);

            if (controller != null)
            {
                controller.doBeforeContextLoad();
            }

            System.out.println("[Context] Loading container context...");
            contextLoader = createContextLoader();
            // setCtx ignores the new context while another one is held, so ContextHolder keeps the
            // first context stored.
            ContextHolder.setCtx(this.contextLoader.initWebApplicationContext(event.getServletContext()));
            System.out.println("[Context] Container context is initialized successfully!");

            if (controller != null)
            {
                controller.doAfterContextLoad();
            }

            System.out.println(ContainerInfo.containerStartSuccess());
            System.out.println("===============================================================================");
            long endTime = System.currentTimeMillis();
            // Covers controller creation, both hooks and the context load; for example, begin 1000
            // and end 3500 give 2500 ms.
            long costTime = endTime - beginTime;
            DebugLog debugLogger = LogFactory.getDebugLog(ContainerContextLoaderListener.class);
            // Reached only after doAfterContextLoad returns, so an exception in that hook leaves
            // the state STARTUP_FAILED instead.
            ContainerStateHolder.setContainerState(ContainerStateHolder.STARTUP_SUCCESS);
            if (debugLogger.isInfoEnable())
            {
                debugLogger.info("Container Starting cost " + costTime + " ms");
            }
        }
        catch (Exception ex)
        {
            // The exception is printed and not rethrown; the shutdown path undoes whatever had
            // started, and the fields are then cleared, so a later contextDestroyed call from the
            // container only prints its messages.
            ContainerStateHolder.setContainerState(ContainerStateHolder.STARTUP_FAILED);
            ex.printStackTrace();
            contextDestroyed(event);
            controller = null;
            this.contextLoader = null;
        }
    }


    /**
     * Instantiates the named class reflectively and asserts that it is non-null and a
     * FixturePolicy before casting; a null name yields ContainerControl(null).
     */
    private void createController(String policyClass)
    {
        FixturePolicy policy = null;
        if (policyClass != null)
        {
            Object obj = ClassUtils.createClass(policyClass);
            Assert.notNull(obj);
            Assert.isInstanceOf(FixturePolicy.class, obj);
            policy = (FixturePolicy) obj;
        }
        controller = new ContainerControl(policy);
    }

    /**
     * Create the ContextLoader to use. Can be overridden in subclasses.
     * 
     * @return the new ContextLoader
     */
    protected ContextLoader createContextLoader()
    {
        // Called once per startup, after doBeforeContextLoad, so an override can return a
        // differently configured loader.
        return new ContextLoader();
    }

    /**
     * 返回当前使用的ContextLoader
     * 
     * @return
     */
    public ContextLoader getContextLoader()
    {
        // Null before startup and after a failed startup.
        return this.contextLoader;
    }

    /**
     * 应用停止
     */
    public void contextDestroyed(ServletContextEvent event)
    {
        // Order matters: the before-close hook runs while the Spring context is still open, and
        // the after-close hook runs once it is closed and cleared.
        System.out.println("Closing business container...\n");

        if (controller != null)
        {
            controller.doBeforeContextClose();
        }

        System.out.println("Closing container context...");
        if (this.contextLoader != null)
        {
            contextLoader.closeWebApplicationContext(event.getServletContext());
            // Cleared after the close so that a later startup can store its new context, since
            // setCtx ignores calls while a context is held.
            ContextHolder.clearCtx();
        }

        System.out.println("Container context is closed successfully!");

        if (controller != null)
        {
            controller.doAfterContextClose();
        }

        System.out.println(ContainerInfo.containerShutDownSuccess());
        System.out.println("===============================================================================");
    }
}
