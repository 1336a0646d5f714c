package com.huawei.bme.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.container.control.ContainerContextLoaderListener;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.system.SystemManageConstants.UserAuthResult;
import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.domain.impl.AreaImpl;
import com.huawei.bme.system.domain.impl.LoginImpl;
import com.huawei.bme.system.security.SecurityManage;
import com.huawei.bme.system.domain.impl.UserImpl;
import com.huawei.bme.system.nodemgr.dao.NodeDAO;
import com.huawei.bme.system.nodemgr.domain.Node;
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
        // The node row the node registration writes at start: cache refreshes of this node are then made locally.
        Node node = new Node(SystemUtil.getNodeCode());
        if (!new NodeDAO().isNodeExist(node)) {
            node.setIpAddress(SystemUtil.getIPAddr());
            node.setHttpPort(Integer.parseInt(SystemUtil.getHttpPort()));
            node.setContextPath(SystemUtil.getContextPath());
            node.setStatus(1);
            new NodeDAO().CreateNode(node);
        }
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
        String operID = facade.insertUser(user);
        assertNotNull(operID);
        facade.updateUserRoleList(user, Arrays.asList("1"));
        facade.updateUserAuthorizedArea(user, Arrays.asList("1"));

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

    @Test
    public void loginCountsFailuresLocksAndUnlocks()
    {
        String name = "lg" + RUN;
        User user = new UserImpl();
        user.setName(name);
        user.setPassword("right1");
        facade.insertUser(user);
        SecurityManage security = SystemManageUtil.getSecurityManage();
        try {
            assertEquals(UserAuthResult.Success.getCode(), security.authenticate(login(name, "right1")));
            int max = security.getSecurityConfig().getMaxAuthFailedTimes();
            for (int i = 1; i < max; i++) {
                assertEquals(UserAuthResult.IncorrectPassword.getCode(), security.authenticate(login(name, "wrong")));
            }
            assertEquals(UserAuthResult.UserIsLocked.getCode(), security.authenticate(login(name, "wrong")));
            assertEquals(UserAuthResult.UserIsLocked.getCode(), security.authenticate(login(name, "right1")));
            assertEquals(1, security.getLockedUserList(name, null, null, null).size());
            assertTrue(security.unlockUser(name));
            assertEquals(UserAuthResult.Success.getCode(), security.authenticate(login(name, "right1")));
        } finally {
            facade.deleteUser(facade.getUser(name));
        }
    }

    @Test
    public void areaTreeKeepsItsRules()
    {
        Area child = new AreaImpl();
        child.setParentID("1");
        child.setName("ar" + RUN);
        child.setAreaCode("ar" + RUN);
        String childID = facade.insertArea(child);
        assertEquals(2, facade.getArea(childID).getLevel());
        Area grandChild = new AreaImpl();
        grandChild.setParentID(childID);
        grandChild.setName("gr" + RUN);
        grandChild.setAreaCode("gr" + RUN);
        String grandChildID = facade.insertArea(grandChild);
        try {
            facade.deleteArea(facade.getArea(childID));
            fail("an area with children was deleted");
        } catch (SystemManageException e) {
            assertEquals("405478102", e.getExceptionCode());
        }
        String parentID = grandChildID;
        try {
            for (int level = 4; level <= 11; level++) {
                Area deeper = new AreaImpl();
                deeper.setParentID(parentID);
                deeper.setName("d" + level + RUN);
                parentID = facade.insertArea(deeper);
            }
            fail("an area deeper than area.max.level was added");
        } catch (SystemManageException e) {
            assertEquals("405478156", e.getExceptionCode());
        }
        facade.deleteAreaTree(facade.getArea(childID));
        assertNull(facade.getArea(childID));
    }

    private static Login login(String name, String password)
    {
        Login login = new LoginImpl();
        login.setLoginName(name);
        login.setPassword(password);
        login.setLastLoginIP("10.0.0.9");
        return login;
    }
}
