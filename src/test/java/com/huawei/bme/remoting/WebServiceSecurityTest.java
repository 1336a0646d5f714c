/*
 * Boots the web app, then writes what MethodSecurityInterceptorImpl checks: a method row for
 * getDeviceNodeNumber, a privilege row for it, a role holding that privilege, one user given the
 * role and one user without it. The SOAP client then calls the method as different users. The user
 * with the role gets the node code back, while the user without the role, or the right user with a
 * wrong password, gets a fault. RUN suffixes every name and key so these rows stay distinct from
 * rows already in the shared database.
 */
package com.huawei.bme.remoting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.system.SystemManageCache;
import com.huawei.bme.system.SystemManageConstants.AttrType;
import com.huawei.bme.system.SystemManageFacade;
import com.huawei.bme.system.SystemManageTest;
import com.huawei.bme.system.devicemgr.DeviceStatusService;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.domain.impl.RoleImpl;
import com.huawei.bme.system.domain.impl.UserImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.Arrays;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * deviceStatusService exported over SOAP (WebServiceExporter, XFire's servlet on /services/*) behind
 * MethodSecurityInterceptorImpl: a client of WebServiceClientFactoryBean with the user and password header gets
 * through when one of the user's roles holds the method's privilege, and is refused otherwise.
 */
public class WebServiceSecurityTest
{
    /**
     * The clock in milliseconds modulo 10^8, written in base 36, gives a suffix of at most six
     * characters; 12345678 gives "7clzi".
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36);

    private static WebAppNode node;

    @BeforeClass
    public static void startWebApp() throws Exception
    {
        node = new WebAppNode().start();
        // Adds this node's row to the node table if it is absent, as node start-up would.
        SystemManageTest.writeThisNodeRow();
        // the method's privilege: a method row and its privilege row (no facade call adds methods)
        String methodID = "m" + RUN;
        JdbcTemplate jdbc = new JdbcTemplate((DataSource) ContextHolder.getBean("bmeDataSource"));
        // className is the interface name and the method name joined by a dot.
        jdbc.update("INSERT INTO t_bme_method (methodID, name, className, type, module, methodOrder) VALUES (?, ?, ?, ?, ?, 1)",
            methodID, "getDeviceNodeNumber", DeviceStatusService.class.getName() + ".getDeviceNodeNumber", "1", "system");
        jdbc.update("INSERT INTO t_bme_privilege (privilegeID, authID, objectType, objectID) VALUES (?, ?, '10', ?)",
            "p" + RUN, "auth" + RUN, methodID);
        ((SystemManageCache) ContextHolder.getBean("systemManageCache")).reloadMethodList(methodID);

        SystemManageFacade facade = SystemManageUtil.getSystemManageFacade();
        RoleImpl role = new RoleImpl();
        role.setName("ws" + RUN);
        role.setType(1);
        // insertRole returns the new id, which is set on the role so that the privilege and
        // user-role calls below can name it.
        role.setRoleID(facade.insertRole(role));
        facade.insertRolePrivileges(role, AttrType.method.getCode(), Arrays.asList(methodID));
        User allowed = new UserImpl();
        allowed.setName("wsin" + RUN);
        allowed.setPassword("Right_1");
        facade.insertUser(allowed);
        // Only this user gets the role; the other user below has the same password and no role.
        facade.updateUserRoleList(allowed, Arrays.asList(role.getRoleID()));
        User other = new UserImpl();
        other.setName("wsout" + RUN);
        other.setPassword("Right_1");
        facade.insertUser(other);
    }

    @AfterClass
    public static void stopWebApp() throws Exception
    {
        node.stop();
    }

    private static DeviceStatusService client(String user, String password)
    {
        // Builds a SOAP proxy to the node's /bme/services address that sends the given user and
        // password in its header.
        return (DeviceStatusService) WebServiceClientFactoryBean.getRemoteService("DeviceStatusService",
            "http://127.0.0.1:" + node.port() + "/bme/services", DeviceStatusService.class, false, null, user, password);
    }

    @Test
    public void userWithTheMethodsPrivilegeIsLetThrough()
    {
        assertEquals(SystemUtil.getNodeCode(), client("wsin" + RUN, "Right_1").getDeviceNodeNumber());
    }

    @Test
    public void userWithoutThePrivilegeOrWithAWrongPasswordIsRefused()
    {
        // Two logins must be refused: a user without the role, and the permitted user with a wrong
        // password.
        for (String[] login : new String[][] {{"wsout" + RUN, "Right_1"}, {"wsin" + RUN, "Wrong_1"}})
        {
            try
            {
                client(login[0], login[1]).getDeviceNodeNumber();
                // fail throws an AssertionError, which is not a RuntimeException, so a call that
                // gets through fails the test instead of being caught below.
                fail("let through: " + login[0] + "/" + login[1]);
            }
            catch (RuntimeException expected)
            {
                // the SOAP fault of the refused call
            }
        }
    }
}
