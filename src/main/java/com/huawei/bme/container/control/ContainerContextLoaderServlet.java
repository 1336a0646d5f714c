/*
 * Servlet-based form of the same container start and stop sequence, driven by init and destroy
 * instead of listener callbacks, with the policy class read from the servlet's init parameter.
 * init always publishes the resource resolver and runs the control's hooks around
 * ContextLoader.initWebApplicationContext. It then registers the context in ContextRegistry and
 * sets ContainerStateHolder. A startup failure is caught and passed to destroy instead of being
 * rethrown. Every HTTP request is refused with 400. Unlike the listener, this class has no OSGi
 * branch, context state tracking or MBean.
 */
package com.huawei.bme.container.control;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.ResolverHolder;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.policy.FixturePolicy;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.support.ServletContextResourcePatternResolver;

/**
 * 总的业务容器启动类，本类继承自HttpServlet,本servlet为可执行类,主要完成业务外围相关细节性工作，包括启动控制, 加载业务容器<br/>
 * 若要使用本类需要配置web.xml 代码如下： <br/>
 * 
 * <pre>
 * &lt;servlet&gt;
 *     &lt;servlet-name&gt;Start&lt;/servlet-name&gt;
 *     &lt;servlet-class&gt;com.huawei.bme.container.control.ContainerContextLoaderServlet
 *     &lt;/servlet-class&gt;
 *     &lt;load-on-startup&gt;1&lt;/load-on-startup&gt;
 * &lt;/servlet&gt;
 * </pre>
 * 
 * 可选配置：配置容器启动策略 代码如下：
 * 
 * <pre>
 * &lt;init-param&gt;
 *      &lt;param-name&gt;policy&lt;/param-name&gt;
 *      &lt;param-value&gt;classname&lt;/param-value&gt;
 * &lt;/init-param&gt;
 * </pre>
 */
public class ContainerContextLoaderServlet extends HttpServlet
{
    private static final long serialVersionUID = 5259351008023827445L;
    
    /** 启动策略类的参数名 */
    private static final String POLICY_CLASS = "policy";
    
    /**
     * Static, so one lock is shared by every instance. It guards only the assignment of
     * controller.
     */
    private static final Object LOCK = new Object();
    
    /**
     * Transient fields are left out if the servlet instance is serialized.
     */
    private transient ContextLoader contextLoader;
    
    private transient ContainerControl controller;
    
    private transient ApplicationContext context;
    
    /**
     * 初始化本servlet <br/>
     * @throws ServletException ServletException
     * @see javax.servlet.GenericServlet#init()
     */
    @Override
    public void init() throws ServletException
    {
        // for osgi:hold web container state (starting)
        ContainerStateHolder.setContainerState(ContainerStateHolder.INITIALIZING);
        
        try
        {
            // added resolver to ResolverHolder
            PathMatchingResourcePatternResolver resolver =
                    new ServletContextResourcePatternResolver(getServletContext());
            // Published unconditionally, with no OSGi check as in the listener.
            ResolverHolder.setResolver(resolver);
            
            // Covers the whole startup, while begin below times only the context initialisation.
            long beginTime = System.currentTimeMillis();
            
            // 设置policy类
            final String policyclass = getInitParameter(POLICY_CLASS);
            
            // 创建控制器
            createController(policyclass);
            
            System.out
                    .println("===============================================================================");
            System.out.println("Starting business container...\n");
            if (null != controller)
            {
                controller.doBeforeContextLoad();
            }
            
            System.out.println("[Context] Loading container context...");
            
            // 初始化
            contextLoader = createContextLoader();
            long begin = System.currentTimeMillis();
            // If this throws, control jumps to the catch before the context is stored in
            // ContextRegistry.
            context = contextLoader.initWebApplicationContext(getServletContext());
            //将ApplicationContext放入Context holder保存，主要用于获取bean对象用
            ContextRegistry.getContextHolder().setContext(context);
            
            long end = System.currentTimeMillis();
            System.out.println("[Context] Container context is initialized successfully! [cost "
                            + (end - begin) + "ms]");
            
            if (null != controller)
            {
                controller.doAfterContextLoad();
            }
            
            //输出启动成功信息
            System.out.println(ContainerInfo.containerStartSuccess());
            long endTime = System.currentTimeMillis();
            long costTime = endTime - beginTime;
            System.out.println("Business Container Startup cost " + costTime + " ms");
            System.out
                    .println("===============================================================================");
            // Looked up only on the success path, where it logs the total startup time.
            final DebugLog debugLogger =
                    LogFactory.getDebugLog(ContainerContextLoaderServlet.class);
            
            // for osgi:hold web container state (started)
            ContainerStateHolder.setContainerState(ContainerStateHolder.STARTUP_SUCCESS);
            
            ContainerInfo.setStartTime(new Date());
            if (debugLogger.isInfoEnable())
            {
                debugLogger.info("Container Starting cost " + costTime + " ms");
            }
        }
        catch (Exception ex)
        {
            // for osgi:hold web container state (error)
            ContainerStateHolder.setContainerState(ContainerStateHolder.STARTUP_FAILED);

            // init still returns normally, so the servlet counts as started and the container will
            // call destroy again at shutdown; the fields are cleared so that call closes nothing twice.
            ex.printStackTrace();
            // 关闭容器，忽略exception
            destroy();
            controller = null;
            contextLoader = null;
            
            // 容器不抛出exception
        }
    }
    
    /**
     * The same policy rules as the listener apply, but without the OSGi early return, so a
     * controller always exists unless the Assert checks reject the policy.
     */
    private void createController(String policyClass)
    {
        FixturePolicy policy = null;
        if (null != policyClass)
        {
            Object obj = ClassUtils.createClass(policyClass);
            
            // 判断工厂给定类是否存在
            Assert.notNull(obj);
            // 只支持继承方式
            Assert.isInstanceOf(FixturePolicy.class, obj);
            policy = (FixturePolicy)obj;
        }
        synchronized (LOCK)
        {
            controller = new ContainerControl(policy);
        }
    }
    
    /**
     * create context loader
     * @return ContextLoader
     */
    protected ContextLoader createContextLoader()
    {
        // Plain Spring loader. Subclasses can override this to return a customised loader.
        return new ContextLoader();
    }
    
    /**
     *  get context loader
     * @return ContextLoader
     */
    public ContextLoader getContextLoader()
    {
        // Null before init and after a failed start.
        return contextLoader;
    }
    
    /**
     * Destroy the container context.
     */
    @Override
    public void destroy()
    {
        // Called by the servlet container at shutdown and from init on failure. Each step is
        // guarded by a null check, so work already undone is skipped.
        System.out
                .println("===============================================================================");
        System.out.println("Closing business container...\n");
        if (null != controller)
        {
            controller.doBeforeContextClose();
        }
        
        System.out.println("Closing container context...");
        if (null != contextLoader)
        {
            // Closes the Spring context bound to the servlet context and then removes the stored
            // instance from ContextRegistry.
            contextLoader.closeWebApplicationContext(getServletContext());
            //清除ContextRegistry中的ApplicationContext实例
            ContextRegistry.getContextHolder().clearCtx(context);
        }
        
        System.out.println("Container context is closed successfully!");
        if (null != controller)
        {
            controller.doAfterContextClose();
        }
        
        //输出关闭成功信息
        System.out.println(ContainerInfo.containerShutDownSuccess());
        System.out
                .println("===============================================================================");
    }
    
    /**
     * service method <br/>
     *  @param request HttpServletRequest
     *  @param response HttpServletResponse
     * @throws IOException IOException
     * @see javax.servlet.Servlet#service(javax.servlet.ServletRequest,
     * javax.servlet.ServletResponse)
     */
    @Override
    public void service(final HttpServletRequest request,
                        final HttpServletResponse response) throws IOException
    {
        // service is overridden directly, so every HTTP method ends here and none of the
        // doGet-style handlers run. The request URI is logged and the client gets 400.
        getServletContext().log(
                "Attempt to call service method on ContextLoaderServlet as ["
                        + request.getRequestURI() + "] was ignored");
        
        response.sendError(HttpServletResponse.SC_BAD_REQUEST);
    }
    
    /**
     * return servlet info <br/>
     * @return String for servlet info
     * @see javax.servlet.GenericServlet#getServletInfo()
     */
    @Override
    public String getServletInfo()
    {
        // Fixed description string returned to the servlet container.
        return "ContextLoaderServlet for Servlet API 2.2/2.3 (deprecated"
                + " in favor of ContextLoaderListener for Servlet API 2.4)";
    }
}
