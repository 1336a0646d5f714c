/*
 * Servlet context listener that starts and stops the business container's Spring web context. On
 * startup it publishes a resource resolver outside OSGi and builds a ContainerControl from the
 * optional "policy" context parameter. It runs the control's hooks before and after
 * ContextLoader.initWebApplicationContext, stores the context in ContextRegistry and records
 * progress in ContainerStateHolder and ContextStateHolder. Any startup exception is caught,
 * cleaned up through contextDestroyed and never rethrown. A log management MBean is registered
 * after startup, whether or not startup succeeded, and is unregistered in contextDestroyed.
 */
package com.huawei.bme.container.control;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.ResolverHolder;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.InitLog4j;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.mbean.LogManagement;
import com.huawei.bme.container.control.policy.FixturePolicy;
import com.huawei.bme.runtime.RuntimeUtil;

import java.lang.management.ManagementFactory;
import java.net.URL;
import java.util.Date;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.context.ApplicationContext;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.support.ServletContextResourcePatternResolver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 业务容器启动监听器，本监听器为可执行类,主要完成业务容器启动与关闭时需要处理的业务外围相关细节性工作，包括启动控制, 加载业务容器<br/>
 * Servlet 2.4 <br/>
 * 若要使用本监听器需要配置web.xml 代码如下： <br/>
 * 
 * <pre>
 *  &lt;listener&gt; 
 *     &lt;listener-class&gt;com.huawei.bme.container.
 * control.ContainerContextLoaderListener&lt;/listener-class&gt; 
 * &lt;/listener&gt;
 * </pre>
 * 
 * 可选配置：配置容器启动策略 代码如下：
 * 
 * <pre>
 * &lt;context-param&gt;
 *      &lt;param-name&gt;policy&lt;/param-name&gt;
 *      &lt;param-value&gt;classname&lt;/param-value&gt;
 * &lt;/context-param&gt;
 * </pre>
 */
public class ContainerContextLoaderListener implements ServletContextListener
{
    /** 启动策略类的参数名 */
    private static final String POLICY_CLASS = "policy";
    
    /**
     * Set by isDebugEnable to the name of the first log4j category found at debug priority. It is
     * used only in the startup warning.
     */
    private String category = null;
    
    /**
     * Fallback context class name used in the OSGi runtime when the configuration key
     * osgi.springcontext.class is absent.
     */
    private final static String VIRGO_SPRINGCONTEXT_CLASS = "org.eclipse.virgo.web.dm.ServerOsgiBundleXmlWebApplicationContext";
    
    /**
     * Null until initialisation, and reset to null after a failed start so a later
     * contextDestroyed does not close the context again.
     */
    private ContextLoader contextLoader;
    
    /**
     * Stays null in the OSGi runtime because createController returns early there.
     */
    private ContainerControl controller;
    
    /**
     * Kept so contextDestroyed can remove the same instance from ContextRegistry.
     */
    private ApplicationContext appContext = null;
    
    /**
     * Name of the log management MBean registered by this listener, removed again in contextDestroyed.
     */
    private ObjectName mbeanName = null;
    
    /** 
     * 日志记录. 
     */
    private static final DebugLog debugLogger =
            LogFactory.getDebugLog(ContainerContextLoaderListener.class);
    
    /**
     * 监听器唯一继承方法 <br/>
     *  @param event ServletContextEvent
     */
    @Override
    public void contextInitialized(final ServletContextEvent event)
    {
        // for osgi:hold web container state (starting)
        ContainerStateHolder.setContainerState(ContainerStateHolder.INITIALIZING);
        ContextStateHolder.setContextState(1);
        
        try
        {
            // added resolver to ResolverHolder
            PathMatchingResourcePatternResolver resolver =
                    new ServletContextResourcePatternResolver(event.getServletContext());
            
            // In the OSGi runtime the resolver is built but never published to ResolverHolder.
            if (!RuntimeUtil.isOSGiRuntime())
            {
                ResolverHolder.setResolver(resolver);
            }
            

            // 确定class类
            final String policyclass = event.getServletContext().getInitParameter(POLICY_CLASS);
            
            // Times the whole startup, hooks included, whereas begin further down times only the
            // Spring context initialisation.
            long beginTime = System.currentTimeMillis();
            
            System.out.println("===============================================================================");
            System.out.println("Starting business container...\n");
            
            // 创建启动策略，不为osgi环境处理
            createController(policyclass);
            
            // In the OSGi runtime controller is null, so the before and after hooks are skipped.
            if (null != controller)
            {
                controller.doBeforeContextLoad();
            }
            
            System.out.println("[Context] Loading container context...");
            //create log request,debug switch is not turned off when containing debug log request
            if (isDebugEnable() && SystemUtil.getDebugLogSwitch())
            {
                // The && evaluates isDebugEnable first, and that call fills category, so the name
                // printed here is the first debug-level category found.
                System.out.println("[WARNING] There is at least one category which is debug level, category name is ["
                                + category
                                + "] , please check and close during runtime.");
                debugLogger.warn("There is at least one category which is debug level, category name is ["
                                + category + "] , please check and close during runtime.");
            }
            
            // 初始化
            contextLoader = createContextLoader();
            long begin = System.currentTimeMillis();
            
            // 初始化上下文
            try
            {
                // Any failure is wrapped after the context state is set to error, and then reaches
                // the outer catch.
                appContext = contextLoader.initWebApplicationContext(event.getServletContext());
            }
            catch (Exception e)
            {
                // context state: error
                ContextStateHolder.setContextState(3);
                throw new Exception("Spring Context initialized failed.", e);
            }
            
            //将ApplicationContext放入容器的Context holder
            ContextRegistry.getContextHolder().setContext(appContext);
            
            long end = System.currentTimeMillis();
            System.out.println("[Context] Container context is initialized successfully! [cost "
                    + (end - begin) + "ms]");
            
            //change context state:started
            ContextStateHolder.setContextState(2);
            
            // Runs only after the context is stored in ContextRegistry and the state is set to
            // started.
            if (null != controller)
            {
                controller.doAfterContextLoad();
            }
            
            //输出启动成功信息
            System.out.println(ContainerInfo.containerStartSuccess());
            long endTime = System.currentTimeMillis();
            long costTime = endTime - beginTime;
            System.out.println("Container Startup cost " + costTime + " ms");
            System.out.println("===============================================================================");
            
            // for osgi:hold web container state (started)
            ContainerStateHolder.setContainerState(ContainerStateHolder.STARTUP_SUCCESS);
            
            // Recorded only on the success path.
            ContainerInfo.setStartTime(new Date());
            if (debugLogger.isInfoEnable())
            {
                debugLogger.info("Business Container Starting cost " + costTime + " ms");
            }
        }
        catch (Exception ex)
        {
            // for osgi:hold web container state (error)
            ContainerStateHolder.setContainerState(ContainerStateHolder.STARTUP_FAILED);

            // After a failed start the state is set to failed and contextDestroyed runs the close
            // hooks and closes any context already created. The two fields are then cleared so the
            // container's own later contextDestroyed call skips those steps.
            ex.printStackTrace();
            // 关闭容器，忽略exception
            contextDestroyed(event);
            controller = null;
            contextLoader = null;
            
            // 容器不抛出exception
        }
        
        // Runs after both a successful and a failed startup.
        registerMBean(event);
    }
    
    /**
     * In the OSGi runtime this returns without a controller. With no policy parameter the control
     * is built with a null policy. Otherwise the named class is instantiated and must be non-null
     * and a FixturePolicy, or the Assert checks reject it.
     */
    private void createController(String policyClass)
    {
        // osgi environment
        if (RuntimeUtil.isOSGiRuntime())
            return;
        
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
        controller = new ContainerControl(policy);
    }
    
    /**
     * create context loader
     * @return ContextLoader
     */
    protected ContextLoader createContextLoader()
    {
        // Outside OSGi the context class is chosen by Spring's own rule. In OSGi it comes from the
        // configured class name, and if that class cannot be loaded it falls back to Spring's
        // rule.
        return new ContextLoader()
        {
            @Override
            protected Class<?> determineContextClass(ServletContext servletContext)
            {
                if (RuntimeUtil.isOSGiRuntime())
                {
                    // 通过反射加载配置的上下文类，找不到时使用默认类
                    String contextClass =
                            BMEConfig.getDefaultConfig().getProperty("osgi.springcontext.class",
                                    VIRGO_SPRINGCONTEXT_CLASS);
                    try
                    {
                        // The class is loaded through Spring's default class loader. A
                        // ClassNotFoundException is absorbed by the fallback below.
                        return org.springframework.util.ClassUtils
                                .forName(contextClass, org.springframework.util.ClassUtils
                                        .getDefaultClassLoader());
                    }
                    catch (ClassNotFoundException e)
                    {
                        return super.determineContextClass(servletContext);
                    }
                }
                else
                {
                    return super.determineContextClass(servletContext);
                }
            }
        };
    }
    
    /**
     * 
     * get context loader
     * @return ContextLoader
     */
    public ContextLoader getContextLoader()
    {
        // Null before startup and after a failed startup.
        return contextLoader;
    }
    
    /**
     * 监听器唯一继承方法 <br/>
     *  @param event ServletContextEvent
     */
    @Override
    public void contextDestroyed(final ServletContextEvent event)
    {
        // Called by the servlet container at shutdown and also from contextInitialized when
        // startup fails. The null checks below make a second call skip work that is already done.
        System.out.println("Closing business container...\n");
        
        //change context state:stopping
        ContextStateHolder.setContextState(4);
        
        // close container
        if (null != controller)
        {
            controller.doBeforeContextClose();
        }
        
        System.out.println("Closing container context...");
        
        // A null contextLoader means no context was set up or it was already closed, so neither
        // closing nor clearing the registry is attempted.
        if (null != contextLoader)
        {
            contextLoader.closeWebApplicationContext(event.getServletContext());
            
            //清除ContextRegistry中的ApplicationContext实例
            ContextRegistry.getContextHolder().clearCtx(appContext);
        }
        
        System.out.println("Container context is closed successfully!");
        
        if (null != controller)
        {
            controller.doAfterContextClose();
        }
        
        // mbeanName is cleared even if unregistering fails, so a repeated call does not try again.
        if (null != mbeanName)
        {
            try
            {
                ManagementFactory.getPlatformMBeanServer().unregisterMBean(mbeanName);
            }
            catch (Exception e)
            {
                debugLogger.warn("log level changing mbean unregister failed.", e);
            }
            mbeanName = null;
        }
        
        //change context state:stopped
        ContextStateHolder.setContextState(0);
        
        //output shutdown successful
        System.out.println(ContainerInfo.containerShutDownSuccess());
        System.out
                .println("===============================================================================");
    }
    
    /**
     * check logger category has debug level.<br/>
     *  @return true if a category has debug level.
     */
    public boolean isDebugEnable()
    {
        // Parses the log4j XML file located by InitLog4j and walks its "category" elements in
        // document order. Each element's level is the value attribute of its first nested
        // "priority" element; a category with no priority gets "" and never matches. The first
        // case-insensitive "debug" match stores the category name and returns true. With no file
        // or no document the method returns false.
        Document doc = getLog4jDoc();
        if (null != doc)
        {
            NodeList nodes = doc.getElementsByTagName("category");
            if (null != nodes)
            {
                int len = nodes.getLength();
                for (int i = 0; i < len; i++)
                {
                    Node node = nodes.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE)
                    {
                        Element element = (Element)node;
                        NodeList childNodes = element.getElementsByTagName("priority");
                        String level = "";
                        if (null != childNodes && childNodes.getLength() > 0)
                        {
                            Element priority = (Element)childNodes.item(0);
                            level = priority.getAttribute("value");
                        }
                        if (level.equalsIgnoreCase("debug"))
                        {
                            this.category = element.getAttribute("name");
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    private Document getLog4jDoc()
    {
        URL url = InitLog4j.getLog4jUrl();
        // A missing log4j URL yields null instead of trying to parse anything.
        return null != url ? XmlUtil.getlog4jDocumentByUrl(url) : null;
    }
    
    /**
     * 注册AppLogger的MBEAN, LogManagement实现动态修改日志级别的功能
     * @param event ServletContextEvent
     */
    private void registerMBean(ServletContextEvent event)
    {
        try
        {
            // The context path has its leading slash removed, so "/shop" gives
            // "AppLogManagement-shop" and the root path "" gives "AppLogManagement-".
            String context = event.getServletContext().getContextPath();
            
            if (context.startsWith("/"))
            {
                context = context.substring(1);
            }
            String value = "AppLogManagement-" + context;
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            // Builds an object name of the form domain:type=value, so one name exists per web
            // context path.
            ObjectName beanName = new ObjectName("com.huawei.openas", "type", value);
            LogManagement c = new LogManagement();
            mbs.registerMBean(c, beanName);
            // Assigned only after registration succeeds, so contextDestroyed unregisters only a
            // bean that this listener actually registered.
            mbeanName = beanName;
        }
        catch (Throwable e)
        {
            // Catches Throwable, for example when a bean with the same name is already registered.
            // The failure is only logged and does not affect the container state.
            debugLogger.warn("log level changing mbean failed.", e);
        }
    }
}
