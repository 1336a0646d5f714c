/*
 * Answers lookups for areas, I18n texts, logins, clients, organizations, staff, buttons, common
 * privileges, menus, roles, users and methods by turning the arguments into a query-by-example
 * object and passing it to the matching getXxxList query method. Single-record getters fill the
 * key fields (and the locale as its string form) and return the first element of the result list,
 * or null when that list is null. Tree getters fetch every row for one locale and let
 * SystemManageUtil.getSubTreeNodes pick the subtree under a root ID. Most methods check their
 * arguments first, log an error and throw SystemManageException with one code per entity family.
 */
package com.huawei.bme.system.impl;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.SystemManageException;
import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.Client;
import com.huawei.bme.system.domain.CommonPrivilege;
import com.huawei.bme.system.domain.I18n;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.Method;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.Staff;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.domain.impl.AreaImpl;
import com.huawei.bme.system.domain.impl.ButtonImpl;
import com.huawei.bme.system.domain.impl.ClientImpl;
import com.huawei.bme.system.domain.impl.CommonPrivilegeImpl;
import com.huawei.bme.system.domain.impl.I18nImpl;
import com.huawei.bme.system.domain.impl.LoginImpl;
import com.huawei.bme.system.domain.impl.MenuImpl;
import com.huawei.bme.system.domain.impl.MethodImpl;
import com.huawei.bme.system.domain.impl.OrganizationImpl;
import com.huawei.bme.system.domain.impl.RoleImpl;
import com.huawei.bme.system.domain.impl.StaffImpl;
import com.huawei.bme.system.domain.impl.UserImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.List;
import java.util.Locale;

/**
 * The getXxxList and getAllOrgs calls below are not defined in this class and resolve through the
 * class hierarchy; this class only shapes the arguments and picks results.
 */
public abstract class AbstractSystemManageDB extends AbstractSystemManageDBCommon
{
    
    /**
     * 调试信息
     */
    protected static final DebugLog DEBUGGER = LogFactory.getDebugLog(AbstractSystemManageDB.class);
    
    
    /**
     * {@inheritDoc}
     */
    public Area getArea(String areaID, Locale locale)
    {
        // The ID and the locale are both required because the record is matched on the pair; a
        // null locale would also fail at locale.toString() below.
        if (null == areaID || null == locale)
        {
            DEBUGGER.error("Failed to getArea. Cause:areaID or locale is null.");
            throw new SystemManageException("405478104");
        }
        
        Area area = new AreaImpl();
        area.setID(areaID);
        // The locale is stored as its string form, for example Locale.US becomes "en_US", so the
        // query matches on that text.
        area.setLocale(locale.toString());
        
        List<Area> areaList = getAreaList(area);
        
        // A null list is passed on as null; otherwise only the first entry is returned and any
        // further matches are ignored.
        return (null == areaList) ? null : areaList.get(0);
    }


    /**
     * {@inheritDoc}
     */
    public List<Area> getAreaTree(String areaID, Locale locale, int searchDepth)
    {
        // A depth of 0 passes this check; only a negative depth, a null root ID or a null locale
        // is rejected, all with the same area error code used by getArea and getAllAreas.
        if (null == areaID || null == locale || searchDepth < 0)
        {
            // The message string is only built when error logging is enabled.
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("Failed to getAreaTree. Cause:Input parameter is invalid. areaID[" + areaID
                    + "], locale[" + locale + "], searchDepth[" + searchDepth + "].");
            }
            throw new SystemManageException("405478104");
        }
        
        // Loads every area for the locale with no page arguments, so the subtree is cut in memory
        // from the full list rather than by the query.
        List areas = getAllAreas(locale);
        
        // The double cast through the raw List type only relabels the returned list as List<Area>;
        // no element is checked or copied. Example: getAreaTree("A1", Locale.US, 2) loads all
        // en_US areas and passes "A1", that list and 2 to getSubTreeNodes.
        return (List<Area>) (List) SystemManageUtil.getSubTreeNodes(areaID, areas, searchDepth);
    }


    /**
     * {@inheritDoc}
     */
    public I18n getI18n(String id, String type, Locale locale)
    {
        if (null == id || null == type || null == locale)
        {
            DEBUGGER.error("Failed to getI18n. Cause:id, type or locale is null.");
            throw new SystemManageException("405478146");
        }
        
        I18n i18n = new I18nImpl();
        i18n.setID(id);
        // An I18n text is identified by the triple of ID, type and locale string, so all three are
        // set on the probe before the query.
        i18n.setType(type);
        i18n.setLocale(locale.toString());
        
        List<I18n> i18nList = getI18nList(i18n);
        
        return (null == i18nList) ? null : i18nList.get(0);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Login getLogin(String loginName)
    {
        if (null == loginName)
        {
            DEBUGGER.error("Failed to getLogin. Cause:loginName is null.");
            throw new SystemManageException("405478150");
        }
        
        // Logins and clients are not locale-bound, so the probe carries only the login name;
        // getLogin and getClient share one error code.
        Login login = new LoginImpl();
        login.setLoginName(loginName);
        
        List<Login> loginList = getLoginList(login);
        
        return (null == loginList) ? null : loginList.get(0);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Client getClient(String clientIP)
    {
        if (null == clientIP)
        {
            DEBUGGER.error("Failed to getClient. Cause:clientIP is null.");
            throw new SystemManageException("405478150");
        }
        
        // The client IP string is matched as given, with no reformatting of its text.
        Client client = new ClientImpl();
        client.setClientIP(clientIP);
        
        List<Client> clientList = getClientList(client);
        
        return (null == clientList) ? null : clientList.get(0);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Organization getOrganization(String orgID, Locale locale)
    {
        if (null == orgID || null == locale)
        {
            DEBUGGER.error("Failed to getOrganization. Cause:orgID or locale is null.");
            throw new SystemManageException("405478110");
        }
        
        Organization organization = new OrganizationImpl();
        organization.setID(orgID);
        organization.setLocale(locale.toString());
        
        List<Organization> orgList = getOrganizationList(organization);
        
        return (null == orgList) ? null : orgList.get(0);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public List<Organization> getOrgTree(String orgID, Locale locale, int searchDepth)
    {
        if (null == orgID || null == locale || searchDepth < 0)
        {
            DEBUGGER.error("Failed to getOrgTree. Cause:orgID[" + orgID + "], locale[" + locale + "] or searchDepth["
                + searchDepth + "] is invalid.");
            throw new SystemManageException("405478110");
        }
        
        // Same in-memory subtree approach as getAreaTree; getAllOrgs(locale) is called with no
        // page arguments, so all organizations for the locale are loaded.
        List orgs = getAllOrgs(locale);
        
        return (List<Organization>) (List) SystemManageUtil.getSubTreeNodes(orgID, orgs, searchDepth);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Staff getStaff(String staffID)
    {
        if (null == staffID)
        {
            DEBUGGER.error("Failed to getStaff. Cause:staffID is null.");
            throw new SystemManageException("405478115");
        }
        
        Staff staff = new StaffImpl();
        staff.setStaffID(staffID);
        
        List<Staff> staffList = getStaffList(staff);
        
        return (null == staffList) ? null : staffList.get(0);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public List<Staff> getAllStaffs(int... pageArgs)
    {
        // A bare StaffImpl probe with no fields set requests all staff; pageArgs is forwarded
        // unchanged, and when the caller gives none Java passes an empty array.
        Staff staff = new StaffImpl();
        
        return getStaffList(staff, pageArgs);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public List<Button> getAllButtons(Locale locale, int... pageArgs)
    {
        if (null == locale)
        {
            DEBUGGER.error("Failed to getAllButtons. Cause:locale is null.");
            throw new SystemManageException("405478127");
        }
        
        Button button = new ButtonImpl();
        // Only the locale is set, so the query returns every button of that locale, paged by
        // pageArgs.
        button.setLocale(locale.toString());
        
        return getButtonList(button, pageArgs);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public CommonPrivilege getCommonPrivilege(String commonID, Locale locale)
    {
        if (null == commonID || null == locale)
        {
            DEBUGGER.error("Failed to getCommonPrivilege. Cause:commonID or locale is null.");
            throw new SystemManageException("405478128");
        }
        
        CommonPrivilege commonPrivilege = new CommonPrivilegeImpl();
        commonPrivilege.setCommonID(commonID);
        commonPrivilege.setLocale(locale.toString());
        
        List<CommonPrivilege> commonList = getCommonPrivilegeList(commonPrivilege);
        
        return (null == commonList) ? null : commonList.get(0);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public List<CommonPrivilege> getAllCommonPrivileges(Locale locale, int... pageArgs)
    {
        if (null == locale)
        {
            DEBUGGER.error("Failed to getAllCommonPrivileges. Cause:locale is null.");
            throw new SystemManageException("405478128");
        }
        
        CommonPrivilege commonPrivilege = new CommonPrivilegeImpl();
        commonPrivilege.setLocale(locale.toString());
        
        return getCommonPrivilegeList(commonPrivilege, pageArgs);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Menu getMenu(String menuID, Locale locale)
    {
        if (null == menuID || null == locale)
        {
            DEBUGGER.error("Failed to getMenu. Cause:menuID or locale is null.");
            throw new SystemManageException("405478122");
        }
        
        Menu menu = new MenuImpl();
        menu.setID(menuID);
        menu.setLocale(locale.toString());
        
        List<Menu> menuList = getMenuList(menu);
        
        return (null == menuList) ? null : menuList.get(0);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public List<Menu> getMenuTree(String menuID, Locale locale, int searchDepth)
    {
        // Same validation as getAreaTree: a depth of 0 is allowed, a negative depth is rejected
        // with the menu error code.
        if (null == menuID || null == locale || searchDepth < 0)
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("Failed to getMenuTree. Cause:Input parameter is invalid. menuID[" + menuID
                    + "], locale[" + locale + "], searchDepth[" + searchDepth + "].");
            }
            throw new SystemManageException("405478122");
        }
        
        // Goes through getAllMenus below, which repeats the null-locale check and builds the
        // locale-only probe.
        List menus = getAllMenus(locale);
        
        return (List<Menu>) (List) SystemManageUtil.getSubTreeNodes(menuID, menus, searchDepth);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Role getRole(String roleID)
    {
        if (null == roleID)
        {
            DEBUGGER.error("Failed to getRole. Cause:roleID is null.");
            throw new SystemManageException("405478135");
        }
        
        Role role = new RoleImpl();
        role.setRoleID(roleID);
        
        List<Role> roleList = getRoleList(role);
        
        return (null == roleList) ? null : roleList.get(0);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public List<Role> getAllRoles(int... pageArgs)
    {
        // Like getAllStaffs, nothing is validated here and a bare probe selects all roles.
        Role role = new RoleImpl();
        
        return getRoleList(role, pageArgs);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public User getUser(String loginName)
    {
        if (null == loginName)
        {
            DEBUGGER.error("Failed to getUser. Cause:loginName is null.");
            throw new SystemManageException("405478143");
        }
        
        User user = new UserImpl();
        // The login name goes into the user's name field, so users are matched by that field.
        user.setName(loginName);
        
        List<User> userList = getUserList(user);
        
        return (null == userList) ? null : userList.get(0);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public List<User> getAllUsers(int... pageArgs)
    {
        User user = new UserImpl();
        
        return getUserList(user, pageArgs);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public List<Area> getAllAreas(Locale locale, int... pageArgs)
    {
        if (null == locale)
        {
            DEBUGGER.error("Failed to getAllAreas. Cause:locale is null.");
            throw new SystemManageException("405478104");
        }
        
        // getAreaTree relies on this method for the flat list it trims to a subtree.
        Area area = new AreaImpl();
        area.setLocale(locale.toString());
        
        return getAreaList(area, pageArgs);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public List<Menu> getAllMenus(Locale locale, int... pageArgs)
    {
        if (null == locale)
        {
            DEBUGGER.error("Failed to getAllMenus. Cause:locale is null.");
            throw new SystemManageException("405478122");
        }
        
        Menu menu = new MenuImpl();
        menu.setLocale(locale.toString());
        
        return getMenuList(menu, pageArgs);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public List<Method> getAllMethods(Locale locale, int... pageArgs)
    {
        if (null == locale)
        {
            DEBUGGER.error("Failed to getAllMethods. Cause:locale is null.");
            throw new SystemManageException("405478171");
        }
        
        Method method = new MethodImpl();
        method.setLocale(locale.toString());
        
        return getMethodList(method, pageArgs);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Method getMethod(String methodID, Locale locale)
    {
        if (null == methodID || null == locale)
        {
            DEBUGGER.error("Failed to getMethod. Cause:methodID or locale is null.");
            throw new SystemManageException("405478171");
        }
        
        Method method = new MethodImpl();
        // Methods use the same ID-plus-locale key as areas and menus; getMethod and getAllMethods
        // share one error code.
        method.setID(methodID);
        method.setLocale(locale.toString());
        
        List<Method> methodList = getMethodList(method);
        
        return (null == methodList) ? null : methodList.get(0);
    }

}
