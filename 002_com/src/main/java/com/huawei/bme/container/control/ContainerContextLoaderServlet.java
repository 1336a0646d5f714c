/*
 * Runs the same container startup and shutdown sequence as the context listener, but from a
 * servlet's init and destroy. The policy class name comes from this servlet's own init parameters,
 * not from the servlet context's. init marks INITIALIZING, publishes the resource resolver, builds
 * the ContainerControl, loads the Spring context between the before-load and after-load hooks,
 * stores it in ContextHolder, and records STARTUP_SUCCESS. On any exception it records
 * STARTUP_FAILED, runs destroy itself and drops its controller and loader. The servlet serves no
 * requests: service logs each call and answers 400.
 */
package com.huawei.bme.container.control;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.ResolverHolder;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.policy.FixturePolicy;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.support.ServletContextResourcePatternResolver;

/**
 * Servlet that loads the container context through Spring's {@link ContextLoader}. Alternative to
 * {@link ContainerContextLoaderListener} for servlet environments without listener support.
 * 
 */
public class ContainerContextLoaderServlet extends HttpServlet
{
    private static final long serialVersionUID = 5259351008023827445L;

    /**
     * Read with getInitParameter, so it must be declared on this servlet's configuration; without
     * it the controller gets a null policy.
     */
    private static final String POLICY_CLASS = "policy";

    /**
     * Transient, so it is not serialized with the servlet; it is assigned in init and set back to
     * null after a failed start.
     */
    private transient ContextLoader contextLoader;

    /**
     * Assigned by createController during init; null after a failed start, which makes destroy
     * skip the hooks.
     */
    private transient ContainerControl controller;

    public void init() throws ServletException
    {
        // Set first, so ContainerStateHolder shows a start in progress while the resolver, policy
        // and context are being set up.
        ContainerStateHolder.setContainerState(ContainerStateHolder.INITIALIZING);
        try
        {
            PathMatchingResourcePatternResolver resolver = new ServletContextResourcePatternResolver(getServletContext());
            ResolverHolder.setResolver(resolver);
            
            // Taken before the policy class is loaded, so the logged time also counts controller
            // creation and both hooks.
            long beginTime = System.currentTimeMillis();
            String policyclass = getInitParameter(POLICY_CLASS);
            // Either assigns controller or throws; a throw lands in the catch block with
            // controller still null.
            createController(policyclass);

            System.out.println("===============================================================================");
            System.out.println("Starting business container...\n");

            if (controller != null)
            {
                controller.doBeforeContextLoad();
            }

            System.out.println("[Context] Loading container context...");
            contextLoader = createContextLoader();
            // ContextHolder keeps a context stored earlier and ignores this one while one is held.
            ContextHolder.setCtx(this.contextLoader.initWebApplicationContext(getServletContext()));
            System.out.println("[Context] Container context is initialized successfully!");

            if (controller != null)
            {
                controller.doAfterContextLoad();
            }
            System.out.println(ContainerInfo.containerStartSuccess());
            System.out.println("===============================================================================");
            long endTime = System.currentTimeMillis();
            long costTime = endTime - beginTime;
            DebugLog debugLogger = LogFactory.getDebugLog(ContainerContextLoaderServlet.class);
            // Reached only when both hooks and the context load returned normally.
            ContainerStateHolder.setContainerState(ContainerStateHolder.STARTUP_SUCCESS);
            if (debugLogger.isInfoEnable())
            {
                debugLogger.info("Container Starting cost " + costTime + " ms");
            }
        }
        catch (Exception ex)
        {
            // The exception is printed, not rethrown, so init returns normally; destroy undoes
            // whatever had started, and clearing the fields means a later destroy call from the
            // container runs no hooks or close again and only prints its messages.
            ContainerStateHolder.setContainerState(ContainerStateHolder.STARTUP_FAILED);
            ex.printStackTrace();
            destroy();
            controller = null;
            contextLoader = null;
        }
    }

    /**
     * Loads the named class reflectively, asserts that it is non-null and a FixturePolicy, and
     * casts it; an assertion or creation failure propagates to init's catch block.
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
        // Called once from init, after doBeforeContextLoad, so a subclass can supply its own
        // loader.
        return new ContextLoader();
    }

    /**
     * Return the ContextLoader used by this servlet.
     * 
     * @return the current ContextLoader
     */
    public ContextLoader getContextLoader()
    {
        // Null before init and after a failed init.
        return this.contextLoader;
    }

    /**
     * Runs the before-close hook with the context still open, closes the context and clears
     * ContextHolder, then runs the after-close hook; the closed message prints even when no
     * context was loaded.
     */
    public void destroy()
    {
        System.out.println("===============================================================================");
        System.out.println("Closing business container...\n");

        if (controller != null)
        {
            controller.doBeforeContextClose();
        }

        System.out.println("Closing container context...");

        if (this.contextLoader != null)
        {
            contextLoader.closeWebApplicationContext(getServletContext());
            // Clearing lets a later init store a new context, because setCtx ignores calls while
            // one is held.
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

    /* (non-Javadoc)
     * 
     * @see javax.servlet.http.HttpServlet#service(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse) */
    public void service(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        // Every HTTP method is routed here, so each request is logged with its URI and answered
        // 400 Bad Request; the servlet exists only for its init and destroy lifecycle.
        getServletContext().log(
                "Attempt to call service method on ContextLoaderServlet as [" + request.getRequestURI()
                        + "] was ignored");
        response.sendError(HttpServletResponse.SC_BAD_REQUEST);
    }

    /* (non-Javadoc)
     * 
     * @see javax.servlet.GenericServlet#getServletInfo() */
    public String getServletInfo()
    {
        return "ContextLoaderServlet for Servlet API 2.2/2.3 (deprecated in favor of ContextLoaderListener for Servlet API 2.4)";
    }
}
