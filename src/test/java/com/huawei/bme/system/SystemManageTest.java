/*
 * Boots the container with the system management policy over an in-memory H2 database. The tests
 * then drive users, login security, areas, menus, buttons, roles, method privileges, organisations
 * and staff through the facade and the security manager. They name their rows with the RUN suffix,
 * check what the facade and its cache give back, and hit the rules that refuse deleting a node
 * with children or adding one deeper than the configured level. Most of what a test creates is
 * deleted at its end. writeThisNodeRow is public because the web-service test calls it as well.
 */
package com.huawei.bme.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.container.BootedContainer;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.system.SystemManageConstants.UserAuthResult;
import com.huawei.bme.context.DataContextHolder;
import com.huawei.bme.context.DataContextUtil;
import com.huawei.bme.system.SystemManageConstants.AttrType;
import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.Staff;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.domain.impl.AreaImpl;
import com.huawei.bme.system.domain.impl.ButtonImpl;
import com.huawei.bme.system.domain.impl.LoginImpl;
import com.huawei.bme.system.domain.impl.MenuImpl;
import com.huawei.bme.system.domain.impl.OrganizationImpl;
import com.huawei.bme.system.domain.impl.RoleImpl;
import com.huawei.bme.system.domain.impl.StaffImpl;
import com.huawei.bme.system.security.SecurityManage;
import com.huawei.bme.system.domain.impl.UserImpl;
import com.huawei.bme.system.nodemgr.NodeMgrConstants;
import com.huawei.bme.system.nodemgr.dao.NodeDAO;
import com.huawei.bme.system.nodemgr.domain.Node;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.Arrays;
import java.util.Collections;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Boots the web app's container (web.xml: every META-INF/spring/*.service.xml and the system management policy)
 * and runs the system management jobs through the facade beans.
 */
public class SystemManageTest
{
    /**
     * Kept so that shutdown can stop the container after the last test.
     */
    private static BootedContainer container;

    private static SystemManageFacade facade;

    /**
     * Base 36 of the clock modulo 10^8, appended to names and codes so they do not collide with
     * rows already present.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36);

    @BeforeClass
    public static void boot()
    {
        // Set before the container boots, so that its data source connects to this in-memory
        // database.
        System.setProperty("test.db.url", "jdbc:h2:mem:system");
        container = new BootedContainer("com.huawei.bme.system.util.SystemManagePolicy");
        facade = SystemManageUtil.getSystemManageFacade();
        writeThisNodeRow();
    }

    /**
     * Writes this node's row as the node registration writes it at start, if it is missing: cache refreshes of this
     * node are then made in process.
     */
    public static void writeThisNodeRow()
    {
        // The node is keyed by this JVM's node code; a missing row is written with this host's IP,
        // HTTP port, context path and normal status.
        Node node = new Node(SystemUtil.getNodeCode());
        if (!new NodeDAO().isNodeExist(node)) {
            node.setIpAddress(SystemUtil.getIPAddr());
            // Integer.parseInt throws NumberFormatException if the configured HTTP port is not a
            // number.
            node.setHttpPort(Integer.parseInt(SystemUtil.getHttpPort()));
            node.setContextPath(SystemUtil.getContextPath());
            node.setStatus(NodeMgrConstants.NODE_STATUS_ISNOMAL);
            new NodeDAO().CreateNode(node);
        }
    }

    @AfterClass
    public static void shutdown()
    {
        container.shutdown();
    }

    @Test
    public void operatorIsCreatedChangedListedAndDeleted()
    {
        User user = new UserImpl();
        user.setName("op" + RUN);
        user.setPassword("secret1");
        // insertUser returns the new operator id, which the cached user must carry below.
        String operID = facade.insertUser(user);
        assertNotNull(operID);
        // Role "1" and area "1" are not created here, so they must already exist in the database.
        facade.updateUserRoleList(user, Arrays.asList("1"));
        facade.updateUserAuthorizedArea(user, Arrays.asList("1"));

        // The user looked up by login name must reflect the role and area updates just made.
        User cached = facade.getUser("op" + RUN);
        assertEquals(operID, cached.getOperID());
        assertEquals(Arrays.asList("1"), cached.getRoleList());
        assertEquals(Arrays.asList("1"), cached.getAuthorizedAreaList());

        cached.setLanguage("zh_CN");
        // updateUser returns the number of rows changed, 1 here.
        assertEquals(1, facade.updateUser(cached));
        assertEquals("zh_CN", facade.getUser("op" + RUN).getLanguage());
        // a user that names only the login name is updated too
        User byName = new UserImpl();
        byName.setName("op" + RUN);
        byName.setStatus(cached.getStatus());
        byName.setLanguage("en_US");
        // A user object holding the login name and status, with no operator id, must still update
        // one row.
        assertEquals(1, facade.updateUser(byName));
        assertEquals("en_US", facade.getUser("op" + RUN).getLanguage());

        // Deleting returns 1, after which the name no longer resolves.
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
            // With max allowed failures, wrong tries 1 to max - 1 report IncorrectPassword and the
            // max-th locks; for max 3, tries one and two report IncorrectPassword and the third
            // reports UserIsLocked.
            int max = security.getSecurityConfig().getMaxAuthFailedTimes();
            for (int i = 1; i < max; i++) {
                assertEquals(UserAuthResult.IncorrectPassword.getCode(), security.authenticate(login(name, "wrong")));
            }
            assertEquals(UserAuthResult.UserIsLocked.getCode(), security.authenticate(login(name, "wrong")));
            // Once the user is locked, the right password is refused too, until unlockUser.
            assertEquals(UserAuthResult.UserIsLocked.getCode(), security.authenticate(login(name, "right1")));
            assertEquals(1, security.getLockedUserList(name, null, null, null).size());
            assertTrue(security.unlockUser(name));
            assertEquals(UserAuthResult.Success.getCode(), security.authenticate(login(name, "right1")));

            // locking by user (autoLockMode 1): the failures of sysadmin lock the address too
            Login admin = login("sysadmin", "wrong");
            admin.setLastLoginIP("10.0.0.8");
            // Here all max tries are wrong, enough to reach the lock.
            for (int i = 0; i < max; i++) {
                security.authenticate(admin);
            }
            assertEquals(1, security.getLockedIPList("sysadmin", "10.0.0.8", null, null).size());
            // Both the address and sysadmin are unlocked, leaving no lock on the address
            // afterwards.
            assertTrue(security.unlockClientIP("10.0.0.8"));
            assertTrue(security.unlockUser("sysadmin"));
            assertEquals(0, security.getLockedIPNum(null, "10.0.0.8", null, null));
        } finally {
            // The finally block deletes the user even when an assertion fails; getUser must still
            // find it by name.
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
        // The child of area "1" is level 2, one below its parent.
        assertEquals(2, facade.getArea(childID).getLevel());
        Area grandChild = new AreaImpl();
        grandChild.setParentID(childID);
        grandChild.setName("gr" + RUN);
        grandChild.setAreaCode("gr" + RUN);
        String grandChildID = facade.insertArea(grandChild);
        try {
            // deleteArea must refuse an area that still has a child, with the code checked below.
            facade.deleteArea(facade.getArea(childID));
            fail("an area with children was deleted");
        } catch (SystemManageException e) {
            assertEquals("405478102", e.getExceptionCode());
        }
        String parentID = grandChildID;
        try {
            // Areas are chained below the level-3 grandchild until insertArea throws; this passes
            // only if area.max.level lies between 3 and 10.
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
        // Unlike deleteArea above, deleteAreaTree removes the child even though it has
        // descendants.
        facade.deleteAreaTree(facade.getArea(childID));
        assertNull(facade.getArea(childID));
    }

    @Test
    public void roleWithMenuAndButtonPrivilegesRulesTheOperatorsChecks() throws Exception
    {
        // A folder under "root" with no action; the leaf below it gets the action "ml" + RUN +
        // ".action".
        Menu folder = menu("root", "mf" + RUN, false);
        String folderID = facade.insertMenu(folder);
        String leafID = facade.insertMenu(menu(folderID, "ml" + RUN, true));
        Button button = new ButtonImpl();
        button.setMenuID(leafID);
        button.setAuthID("bt" + RUN);
        button.setName("bt" + RUN);
        String buttonCode = facade.insertButton(button);
        // The leaf under the folder is level 2.
        assertEquals(2, facade.getMenu(leafID).getLevel());
        assertEquals(buttonCode, facade.getMenuButtonList(leafID).get(0).getButtonCode());
        Menu leaf = facade.getMenu(leafID);
        leaf.setAction("moved.action");
        assertEquals(1, facade.updateMenu(leaf));
        // getMenuTree lists the folder first and the leaf at index 1, where the new action must
        // show.
        assertEquals("moved.action", facade.getMenuTree(folderID).get(1).getAction());
        Button cachedButton = facade.getButton(buttonCode);
        cachedButton.setName("bn" + RUN);
        assertEquals(1, facade.updateButton(cachedButton));
        assertEquals("bn" + RUN, facade.getButton(buttonCode).getName());

        // a method is defined in the database only: its row and its privilege row
        DataSource dataSource = (DataSource) ContextHolder.getCtx().getBean("bmeDataSource");
        java.sql.Connection connection = dataSource.getConnection();
        try {
            java.sql.PreparedStatement st = connection.prepareStatement(
                "INSERT INTO t_bme_method (methodID, name, className, type) VALUES (?, ?, ?, '1')");
            st.setString(1, "me" + RUN);
            st.setString(2, "me" + RUN);
            st.setString(3, "com.example.Service.call");
            st.executeUpdate();
            st = connection.prepareStatement(
                "INSERT INTO t_bme_privilege (privilegeID, authID, objectType, objectID) VALUES (?, ?, ?, ?)");
            st.setString(1, "me" + RUN);
            st.setString(2, "me" + RUN);
            // objectType is the method attribute code, the same code insertRolePrivileges is given
            // below.
            st.setString(3, AttrType.method.getCode());
            st.setString(4, "me" + RUN);
            st.executeUpdate();
        } finally {
            connection.close();
        }
        // The cache must hold the new method before any role check can find it.
        SystemManageUtil.getSystemManageCache().reloadMethodList("me" + RUN);

        Role role = new RoleImpl();
        role.setName("ro" + RUN);
        String roleID = facade.insertRole(role);
        // The id is set before the role updates below, which name the role by it.
        role.setRoleID(roleID);
        // Both menus and the button are granted to the role.
        facade.updateRoleMenuButton(role, Arrays.asList(folderID, leafID), Arrays.asList(buttonCode));
        facade.insertRolePrivileges(role, AttrType.method.getCode(), Arrays.asList("me" + RUN));
        assertEquals(Arrays.asList(buttonCode), facade.getRoleButtonCodes(roleID));
        role = facade.getRole(roleID);
        role.setName("rc" + RUN);
        assertEquals(1, facade.updateRole(role));
        Role byName = new RoleImpl();
        byName.setName("rc" + RUN);
        // A lookup by the new name must find the renamed role.
        assertEquals(roleID, facade.getRoleList(byName).get(0).getRoleID());

        Area area = new AreaImpl();
        area.setParentID("1");
        area.setName("pa" + RUN);
        String areaID = facade.insertArea(area);
        User user = new UserImpl();
        user.setName("pv" + RUN);
        user.setPassword("secret1");
        facade.insertUser(user);
        facade.updateUserRoleList(user, Arrays.asList(roleID));
        facade.updateUserAuthorizedArea(user, Arrays.asList(areaID));

        SecurityManage security = SystemManageUtil.getSecurityManage();
        // The security checks below run as this operation id on the data context; the finally
        // block calls removeAttribute on it when they end.
        DataContextHolder.getDataContext().setOperationId("pv" + RUN);
        try {
            assertTrue(security.menuAuthenticate(leafID));
            assertTrue(security.buttonAuthenticate(buttonCode));
            assertTrue(security.methodAuthenticate("me" + RUN));
            // The same method is also found by its className.
            assertTrue(security.methodAuthenByClassName("com.example.Service.call"));
            assertTrue(security.areaAuthenticate(areaID));
            // The operator holds the new area only, not its parent "1".
            assertFalse(security.areaAuthenticate("1"));
            // Granting only the folder and no buttons must take away the leaf and the button at
            // once, with no reload in between.
            facade.updateRoleMenuButton(role, Arrays.asList(folderID), Collections.<String>emptyList());
            assertFalse(security.menuAuthenticate(leafID));
            assertFalse(security.buttonAuthenticate(buttonCode));
        } finally {
            DataContextUtil.removeAttribute();
        }

        try {
            // deleteMenu must refuse a folder that still holds the leaf.
            facade.deleteMenu(facade.getMenu(folderID));
            fail("a menu with children was deleted");
        } catch (SystemManageException e) {
            assertEquals("405478119", e.getExceptionCode());
        }
        // The user is deleted before its role.
        facade.deleteUser(facade.getUser("pv" + RUN));
        assertEquals(1, facade.deleteRole(facade.getRole(roleID)));
        assertNull(facade.getRole(roleID));
        facade.deleteMenuTree(facade.getMenu(folderID));
        assertNull(facade.getMenu(leafID));
        // Deleting the menu tree also removes the leaf's button.
        assertNull(facade.getButton(buttonCode));
        facade.deleteArea(facade.getArea(areaID));
    }

    @Test
    public void organisationTreeAndStaffKeepTheirRules()
    {
        Organization top = new OrganizationImpl();
        top.setParentID("root");
        top.setName("og" + RUN);
        top.setOrgCode("og" + RUN);
        String topID = facade.insertOrganization(top);
        Organization child = new OrganizationImpl();
        child.setParentID(topID);
        child.setName("oc" + RUN);
        String childID = facade.insertOrganization(child);
        assertEquals(2, facade.getOrganization(childID).getLevel());
        // The tree from the top organisation holds the top and its child.
        assertEquals(2, facade.getOrgTree(topID).size());
        child = facade.getOrganization(childID);
        child.setOrgDesc("branch");
        assertEquals(1, facade.updateOrganization(child));
        Organization byCode = new OrganizationImpl();
        byCode.setOrgCode("og" + RUN);
        assertEquals(topID, facade.getOrganizationList(byCode).get(0).getID());
        assertEquals("branch", facade.getOrganization(childID).getOrgDesc());

        Staff staff = new StaffImpl();
        staff.setOrgID(childID);
        staff.setStaffCode("st" + RUN);
        staff.setFirstName("Ann");
        String staffID = facade.insertStaff(staff);
        staff = facade.getStaff(staffID);
        staff.setJob("clerk");
        assertEquals(1, facade.updateStaff(staff));
        Staff condition = new StaffImpl();
        condition.setOrgID(childID);
        assertEquals("clerk", facade.getStaffList(condition).get(0).getJob());

        try {
            facade.deleteOrganization(facade.getOrganization(topID));
            fail("an organisation with children was deleted");
        } catch (SystemManageException e) {
            assertEquals("405478108", e.getExceptionCode());
        }
        String parentID = childID;
        try {
            // Organisations are chained below the level-2 child until insertOrganization throws;
            // this passes only if organization.max.level lies between 2 and 10.
            for (int level = 3; level <= 11; level++) {
                Organization deeper = new OrganizationImpl();
                deeper.setParentID(parentID);
                deeper.setName("d" + level + RUN);
                parentID = facade.insertOrganization(deeper);
            }
            fail("an organisation deeper than organization.max.level was added");
        } catch (SystemManageException e) {
            assertEquals("405478157", e.getExceptionCode());
        }
        // The staff member is deleted before the organisation tree it belongs to.
        assertEquals(1, facade.deleteStaff(staff));
        assertNull(facade.getStaff(staffID));
        facade.deleteOrgTree(facade.getOrganization(topID));
        assertNull(facade.getOrganization(childID));
    }

    /**
     * Builds a menu whose auth id equals its name; a leaf gets the action name + ".action", a
     * folder gets none.
     */
    static Menu menu(String parentID, String name, boolean leaf)
    {
        Menu menu = new MenuImpl();
        menu.setParentID(parentID);
        menu.setName(name);
        menu.setAuthID(name);
        menu.setLeaf(leaf);
        menu.setAction(leaf ? name + ".action" : null);
        return menu;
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
