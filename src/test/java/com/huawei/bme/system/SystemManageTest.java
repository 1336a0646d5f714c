package com.huawei.bme.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.bme.container.control.ContainerContextLoaderListener;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.domain.impl.UserImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.Arrays;

import javax.servlet.ServletContextEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

/**
 * Boots the web app's container (web.xml: every META-INF/spring/*.service.xml and the system management policy)
 * and runs the system management jobs through the facade beans.
 */
public class SystemManageTest
{
    private static ServletContextEvent event;

    private static ContainerContextLoaderListener listener;

    private static SystemManageFacade facade;

    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36);

    @BeforeClass
    public static void boot()
    {
        System.setProperty("test.db.url", "jdbc:h2:mem:system");
        MockServletContext servletContext = new MockServletContext();
        servletContext.setContextPath("/bme");
        servletContext.addInitParameter("contextConfigLocation", "classpath*:META-INF/spring/*.service.xml");
        servletContext.addInitParameter("policy", "com.huawei.bme.system.util.SystemManagePolicy");
        event = new ServletContextEvent(servletContext);
        listener = new ContainerContextLoaderListener();
        listener.contextInitialized(event);
        assertNotNull("context not started", ContextHolder.getCtx());
        facade = SystemManageUtil.getSystemManageFacade();
    }

    @AfterClass
    public static void shutdown()
    {
        listener.contextDestroyed(event);
    }

    @Test
    public void operatorIsCreatedChangedListedAndDeleted()
    {
        User user = new UserImpl();
        user.setName("op" + RUN);
        user.setPassword("secret1");
        user.setRoleList(Arrays.asList("1"));
        user.setAuthorizedAreaList(Arrays.asList("1"));
        String operID = facade.insertUser(user);
        assertNotNull(operID);

        User cached = facade.getUser("op" + RUN);
        assertEquals(operID, cached.getOperID());
        assertEquals(Arrays.asList("1"), cached.getRoleList());
        assertEquals(Arrays.asList("1"), cached.getAuthorizedAreaList());

        cached.setLanguage("zh_CN");
        assertEquals(1, facade.updateUser(cached));
        assertEquals("zh_CN", facade.getUser("op" + RUN).getLanguage());

        assertEquals(1, facade.deleteUser(cached));
        assertNull(facade.getUser("op" + RUN));
    }
}
