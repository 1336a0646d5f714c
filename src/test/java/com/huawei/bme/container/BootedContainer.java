package com.huawei.bme.container;

import static org.junit.Assert.assertNotNull;

import com.huawei.bme.container.control.ContainerContextLoaderListener;
import com.huawei.bme.container.control.ContextHolder;

import javax.servlet.ServletContextEvent;

import org.springframework.mock.web.MockServletContext;

/**
 * The container booted the way web.xml does: ContainerContextLoaderListener over every META-INF/spring/*.service.xml,
 * context path /bme, and the given policy.
 */
public class BootedContainer
{
    private final ServletContextEvent event;

    private final ContainerContextLoaderListener listener;

    /**
     * @param policy the listener's policy init parameter, none when null
     */
    public BootedContainer(String policy)
    {
        MockServletContext servletContext = new MockServletContext();
        servletContext.setContextPath("/bme");
        servletContext.addInitParameter("contextConfigLocation", "classpath*:META-INF/spring/*.service.xml");
        if (policy != null)
        {
            servletContext.addInitParameter("policy", policy);
        }
        event = new ServletContextEvent(servletContext);
        listener = new ContainerContextLoaderListener();
        listener.contextInitialized(event);
        assertNotNull("context not started", ContextHolder.getCtx());
    }

    public void shutdown()
    {
        listener.contextDestroyed(event);
    }
}
