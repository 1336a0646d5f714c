/*
 * Implements the cached system-management queries on top of a few abstract menu lookups that a
 * subclass supplies for its cache storage. Each abstract menu method takes an isSys flag, so the
 * application-menu and system-menu families are thin wrappers that set that flag to false or true.
 * Overloads without a Locale fill in SystemManageUtil.getLocale(). Combined queries ask the system
 * side first and then the application side, either falling back when the first returns null or
 * joining both lists. Role, user, button and method views resolve stored ID lists one by one
 * through getRole, getUser, getCommonPrivilege and getMethod, and counts are the sizes of unpaged
 * lists.
 */
package com.huawei.bme.system.impl;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.SystemManageCache;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.SystemManageException;
import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.CommonPrivilege;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.Method;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.Staff;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 说明(Description)：系统管理接口缓存实现抽象类，需要在子类中根据缓存设备实现其中定义的抽象方法
 */
public abstract class AbstractSystemManageCache
    extends AbstractSystemManage
    implements SystemManageCache, SystemManageConstants
{
    /**
     * Shared error logger; callers check isErrorEnable before building the message, so the string
     * concatenation only runs when error logging is on.
     */
    protected static final DebugLog DEBUGGER =
        LogFactory.getDebugLog(AbstractSystemManageCache.class);

    /**
     * Subclass hook that looks up one menu by ID; isSys true selects the system menu set and false
     * the application set, and callers read a null return as not found.
     */
    protected abstract Menu getMenu(boolean isSys, String menuID, Locale locale);

    /**
     * Returns the direct children of parentID in the chosen set; the merging caller treats null as
     * nothing from this set.
     */
    protected abstract List<Menu> getChildMenuList(boolean isSys, String parentID, Locale locale);

    /**
     * Variant lookup that also passes the menu's level and parentID to the subclass.
     */
    protected abstract Menu getMenu(
        boolean isSys, String menuID, int level, String parentID, Locale locale);

    /**
     * Condition-based search; pageArgs is forwarded from the public wrappers, and the count
     * methods call it with no paging arguments so they receive the whole match set.
     */
    protected abstract List<Menu> getMenuList(boolean isSys, Menu condition, int ... pageArgs);

    /**
     * Returns the menus under menuID down to searchDepth; the overloads that take no depth pass
     * 10000.
     */
    protected abstract List<Menu> getMenuTree(boolean isSys, String menuID, Locale locale, int searchDepth);

    /**
     * Returns every menu at the given level in the chosen set.
     */
    protected abstract List<Menu> getMenuListByLevel(boolean isSys, int level, Locale locale);

    /**
     * Returns the path of IDs for menuID; getMenuPath(String) treats null as not in the system set
     * and retries in the application set.
     */
    protected abstract List<String> getMenuPath(boolean isSys, String menuID);

    //--------------------------------------应用菜单接口------------------------------------------------

    public Menu getAppMenu(String menuID)
    {
        // When the caller gives no locale, it comes from SystemManageUtil.getLocale(); every
        // no-Locale overload in this class follows the same pattern.
        return getAppMenu(menuID, SystemManageUtil.getLocale());
    }

    public Menu getAppMenu(String menuID, Locale locale)
    {
        return getMenu(false, menuID, locale);
    }

    public Menu getAppMenu(String menuID, int level, String parentID)
    {
        return getAppMenu(menuID, level, parentID, SystemManageUtil.getLocale());
    }

    public Menu getAppMenu(String menuID, int level, String parentID, Locale locale)
    {
        return getMenu(false, menuID, level, parentID, locale);
    }

    public List<Menu> getAppMenuList(Menu condition, int ... pageArgs)
    {
        return getMenuList(false, condition, pageArgs);
    }

    public int getAppMenuNum(Menu condition)
    {
        // No paging arguments are passed, so the count covers all matches rather than one page; a
        // null list counts as 0.
        List<Menu> menus = getAppMenuList(condition);
        return (null == menus) ? 0 : menus.size();
    }

    public List<Button> getAppMenuButtonList(String menuID)
    {
        return getAppMenuButtonList(menuID, SystemManageUtil.getLocale());
    }

    public List<Button> getAppMenuButtonList(String menuID, Locale locale)
    {
        Menu menu = getAppMenu(menuID, locale);
        // Returns null when the menu is unknown, which getMenuButtonList relies on to fall back to
        // the application set.
        return (null == menu) ? null : menu.getButtons();
    }

    public List<Menu> getAppMenuTree(String menuID)
    {
        return getAppMenuTree(menuID, SystemManageUtil.getLocale());
    }

    public List<Menu> getAppMenuTree(String menuID, Locale locale)
    {
        return getMenuTree(false, menuID, locale, 10000);
    }

    public List<Menu> getAppMenuTree(String menuID, int searchDepth)
    {
        return getMenuTree(false, menuID, SystemManageUtil.getLocale(), searchDepth);
    }

    public List<Menu> getAppMenuTree(String menuID, Locale locale, int searchDepth)
    {
        return getMenuTree(false, menuID, locale, searchDepth);
    }

    public List<Menu> getAppMenuListByLevel(int level)
    {
        return getAppMenuListByLevel(level, SystemManageUtil.getLocale());
    }

    public List<Menu> getAppMenuListByLevel(int level, Locale locale)
    {
        return getMenuListByLevel(false, level, locale);
    }

    public List<Menu> getChildAppMenuList(String parentID)
    {
        return getChildAppMenuList(parentID, SystemManageUtil.getLocale());
    }

    public List<Menu> getChildAppMenuList(String parentID, Locale locale)
    {
        return getChildMenuList(false, parentID, locale);
    }

    //--------------------------------------系统菜单接口------------------------------------------------

    public Menu getSysMenu(String menuID)
    {
        return getSysMenu(menuID, SystemManageUtil.getLocale());
    }

    public Menu getSysMenu(String menuID, Locale locale)
    {
        return getMenu(true, menuID, locale);
    }

    public Menu getSysMenu(String menuID, int level, String parentID)
    {
        return getSysMenu(menuID, level, parentID, SystemManageUtil.getLocale());
    }

    public Menu getSysMenu(String menuID, int level, String parentID, Locale locale)
    {
        return getMenu(true, menuID, level, parentID, locale);
    }

    public List<Menu> getSysMenuList(Menu condition, int ... pageArgs)
    {
        return getMenuList(true, condition, pageArgs);
    }

    public int getSysMenuNum(Menu condition)
    {
        List<Menu> menus = getSysMenuList(condition);
        // As with getAppMenuNum, counts the full unpaged system match set.
        return (null == menus) ? 0 : menus.size();
    }

    public List<Menu> getSysMenuTree(String menuID)
    {
        return getSysMenuTree(menuID, SystemManageUtil.getLocale());
    }

    public List<Menu> getSysMenuTree(String menuID, Locale locale)
    {
        return getMenuTree(true, menuID, locale, 10000);
    }

    public List<Menu> getSysMenuTree(String menuID, int searchDepth)
    {
        return getMenuTree(true, menuID, SystemManageUtil.getLocale(), searchDepth);
    }

    public List<Menu> getSysMenuTree(String menuID, Locale locale, int searchDepth)
    {
        return getMenuTree(true, menuID, locale, searchDepth);
    }

    public List<Menu> getSysMenuListByLevel(int level)
    {
        return getSysMenuListByLevel(level, SystemManageUtil.getLocale());
    }

    public List<Menu> getSysMenuListByLevel(int level, Locale locale)
    {
        return getMenuListByLevel(true, level, locale);
    }

    public List<Menu> getChildSysMenuList(String parentID)
    {
        return getChildSysMenuList(parentID, SystemManageUtil.getLocale());
    }

    public List<Menu> getChildSysMenuList(String parentID, Locale locale)
    {
        return getChildMenuList(true, parentID, locale);
    }

    public List<Button> getSysMenuButtonList(String menuID)
    {
        return getSysMenuButtonList(menuID, SystemManageUtil.getLocale());
    }

    public List<Button> getSysMenuButtonList(String menuID, Locale locale)
    {
        Menu menu = getSysMenu(menuID, locale);
        return (null == menu) ? null : menu.getButtons();
    }

    @Override
    public List<Button> getAllButtons(int ... pageArgs)
    {
        // Fills in the default locale; the overload it calls rejects a null locale, so a null from
        // SystemManageUtil.getLocale() would make it throw SystemManageException.
        return getAllButtons(SystemManageUtil.getLocale(), pageArgs);
    }

    //--------------------------------------其他接口------------------------------------------------

    public int getButtonNum(Button condition)
    {
        // Counts the whole unpaged result of getButtonList; null counts as 0.
        List<Button> buttons = getButtonList(condition);
        return (null == buttons) ? 0 : buttons.size();
    }

    public Menu getMenu(String menuID, Locale locale)
    {
        Menu menu = getSysMenu(menuID, locale);
        // System menus take precedence: if an ID exists in both sets the system menu is returned,
        // and null comes back only when neither set has it.
        return (null != menu) ? menu : getAppMenu(menuID, locale);
    }

    public Menu getMenu(String menuID, int level, String parentID)
    {
        return getMenu(menuID, level, parentID, SystemManageUtil.getLocale());
    }

    public Menu getMenu(String menuID, int level, String parentID, Locale locale)
    {
        Menu menu = getSysMenu(menuID, level, parentID, locale);
        return (null != menu) ? menu : getAppMenu(menuID, level, parentID, locale);
    }

    public List<Menu> getMenuTree(String menuID, Locale locale, int searchDepth)
    {
        // getMenuList, getChildMenuList and getMenuListByLevel share this merge rule: the result
        // stays null only if both sides return null, and otherwise system entries come first, then
        // application entries. For example, 3 system menus and 2 application menus give a
        // 5-element list with the system ones at indexes 0 to 2.
        List<Menu> menus = null;
        List<Menu> sysMenus = getSysMenuTree(menuID, locale, searchDepth);
        if (null != sysMenus)
        {
            // Copies into a new ArrayList so the later addAll writes into a list owned by this
            // method, not into the list the subclass returned.
            menus = new ArrayList<Menu>(sysMenus);
        }
        List<Menu> appMenus = getAppMenuTree(menuID, locale, searchDepth);
        if (null != appMenus)
        {
            if (null == menus)
            {
                menus = new ArrayList<Menu>(appMenus);
            }
            else
            {
                menus.addAll(appMenus);
            }
        }
        return menus;
    }

    public List<Menu> getAllMenus(Locale locale, int ... pageArgs)
    {
        // Lists every menu by taking the tree rooted at the ID "root" and then paging it;
        // getButton and getAllButtons work from the same root tree.
        return SystemManageUtil.getListByPage(getMenuTree("root", locale), pageArgs);
    }

    public List<Menu> getMenuList(Menu condition, int ... pageArgs)
    {
        List<Menu> menus = null;
        // Both sides are queried without paging, and paging is applied once to the merged list, so
        // one page can hold both system and application menus.
        List<Menu> sysMenus = getSysMenuList(condition);
        if (null != sysMenus)
        {
            menus = new ArrayList<Menu>(sysMenus);
        }
        List<Menu> appMenus = getAppMenuList(condition);
        if (null != appMenus)
        {
            if (null == menus)
            {
                menus = new ArrayList<Menu>(appMenus);
            }
            else
            {
                menus.addAll(appMenus);
            }
        }
        return SystemManageUtil.getListByPage(menus, pageArgs);
    }

    public int getMenuNum(Menu condition)
    {
        // Counts the merged unpaged list; each set's matches are counted separately, with no
        // deduplication between them.
        List<Menu> menus = getMenuList(condition);
        return (null == menus) ? 0 : menus.size();
    }

    public List<Menu> getChildMenuList(String parentID)
    {
        return getChildMenuList(parentID, SystemManageUtil.getLocale());
    }

    public List<Menu> getChildMenuList(String parentID, Locale locale)
    {
        // Children of parentID from both sets are merged by the same null-aware rule as
        // getMenuTree, with system children first.
        List<Menu> menus = null;
        List<Menu> sysMenus = getChildSysMenuList(parentID, locale);
        if (null != sysMenus)
        {
            menus = new ArrayList<Menu>(sysMenus);
        }
        List<Menu> appMenus = getChildAppMenuList(parentID, locale);
        if (null != appMenus)
        {
            if (null == menus)
            {
                menus = new ArrayList<Menu>(appMenus);
            }
            else
            {
                menus.addAll(appMenus);
            }
        }
        return menus;
    }

    public List<Menu> getMenuListByLevel(int level)
    {
        return getMenuListByLevel(level, SystemManageUtil.getLocale());
    }

    public List<Menu> getMenuListByLevel(int level, Locale locale)
    {
        // Merges menus of the same level from both sets, system first; the result is null only
        // when both sets return null.
        List<Menu> menus = null;
        List<Menu> sysMenus = getSysMenuListByLevel(level, locale);
        if (null != sysMenus)
        {
            menus = new ArrayList<Menu>(sysMenus);
        }
        List<Menu> appMenus = getAppMenuListByLevel(level, locale);
        if (null != appMenus)
        {
            if (null == menus)
            {
                menus = new ArrayList<Menu>(appMenus);
            }
            else
            {
                menus.addAll(appMenus);
            }
        }
        return menus;
    }

    public int getRoleNum(Role condition)
    {
        List<Role> roles = getRoleList(condition);
        return (null == roles) ? 0 : roles.size();
    }

    public List<String> getRoleButtonCodes(String roleID)
    {
        Role role = getRole(roleID);
        // Returns null for an unknown role; otherwise returns whatever button-code list the Role
        // holds.
        return (null == role) ? null : role.getButtonList();
    }

    public List<String> getRoleCommonIDs(String roleID)
    {
        Role role = getRole(roleID);
        return (null == role) ? null : role.getCommonPrivilegeList();
    }

    public List<CommonPrivilege> getRoleCommonList(String roleID, Locale locale)
    {
        List<CommonPrivilege> commons = null;
        // IDs that do not resolve through getCommonPrivilege are skipped, so the result can be
        // shorter than the ID list. It is null when the role is unknown or has no ID list, and
        // empty when none of the IDs resolve.
        List<String> commonIDs = getRoleCommonIDs(roleID);
        if (null != commonIDs)
        {
            // Sized to the ID count, which is the upper bound on resolved entries.
            commons = new ArrayList<CommonPrivilege>(commonIDs.size());
            for (String commonID : commonIDs)
            {
                CommonPrivilege common = getCommonPrivilege(commonID, locale);
                if (null != common)
                {
                    commons.add(common);
                }
            }
        }
        return commons;
    }

    public List<String> getRoleMenuIDs(String roleID)
    {
        Role role = getRole(roleID);
        return (null == role) ? null : role.getMenuList();
    }

    public List<User> getRoleUsers(String roleID, int ... pageArgs)
    {
        List<User> users = null;
        Role role = getRole(roleID);
        if (null != role)
        {
            // Login names stored on the role are resolved through getUser, and unknown names are
            // dropped before paging, so pages contain only users that exist.
            List<String> loginNames = role.getRoleUserList();
            if (null != loginNames)
            {
                users = new ArrayList<User>(loginNames.size());
                for (String loginName : loginNames)
                {
                    User user = getUser(loginName);
                    if (null != user)
                    {
                        users.add(user);
                    }
                }
            }
        }
        return SystemManageUtil.getListByPage(users, pageArgs);
    }

    public int getCommonPrivilegeNum(CommonPrivilege condition)
    {
        List<CommonPrivilege> commons = getCommonPrivilegeList(condition);
        return (null == commons) ? 0 : commons.size();
    }

    public int getUserNum(User condition)
    {
        List<User> users = getUserList(condition);
        return (null == users) ? 0 : users.size();
    }

    public int getStaffNum(Staff condition)
    {
        List<Staff> staffs = getStaffList(condition);
        return (null == staffs) ? 0 : staffs.size();
    }

    public List<Role> getUserRoles(String loginName)
    {
        List<Role> roles = null;
        User user = getUser(loginName);
        if (null != user)
        {
            // Same resolution pattern as getRoleUsers but without paging: role IDs that getRole
            // cannot find are left out, and the result is null if the user or their role list is
            // missing.
            List<String> roleIDs = user.getRoleList();
            if (null != roleIDs)
            {
                roles = new ArrayList<Role>(roleIDs.size());
                for (String roleID : roleIDs)
                {
                    Role role = getRole(roleID);
                    if (null != role)
                    {
                        roles.add(role);
                    }
                }
            }
        }
        return roles;
    }

    public List<Button> getMenuButtonList(String menuID, Locale locale)
    {
        List<Button> buttons = getSysMenuButtonList(menuID, locale);
        // Falls back to application buttons only when the system lookup gives null, that is, when
        // the menu is not a system menu or has no button list; an empty system list does not
        // trigger the fallback.
        return (null != buttons) ? buttons : getAppMenuButtonList(menuID, locale);
    }

    public Button getButton(String buttonCode, Locale locale)
    {
        // Both arguments are required; a null one is logged and reported as a
        // SystemManageException rather than a null result.
        if ((null == buttonCode) || (null == locale))
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error(
                    "Failed to getButton. Cause:buttonCode[" + buttonCode + "] or locale[" + locale + "] is null.");
            }
            throw new SystemManageException("405478127");
        }
        // Scans every menu of the root tree and every button of each menu in turn; the first
        // button whose code equals buttonCode is returned, and null means no menu carries it.
        List<Menu> menus = getMenuTree("root", locale);
        if (null != menus)
        {
            List<Button> buttons = null;
            for (Menu menu : menus)
            {
                buttons = menu.getButtons();
                if (null != buttons)
                {
                    for (Button button : buttons)
                    {
                        // buttonCode is known to be non-null here, so equals is called on it
                        // rather than on getButtonCode(), which may return null.
                        if (buttonCode.equals(button.getButtonCode()))
                        {
                            return button;
                        }
                    }
                }
            }
        }
        return null;
    }

    public List<Button> getAllButtons(Locale locale, int ... pageArgs)
    {
        if (null == locale)
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("Failed to getAllButtons. Cause:locale is null.");
            }
            throw new SystemManageException("405478127");
        }
        // getAllMenus is called without paging so that all menus are gathered; paging applies to
        // the flattened button list instead.
        List<Menu> menus = getAllMenus(locale);
        List<Button> buttons = null;
        if (null != menus)
        {
            List<Button> buttonsByMenu = null;
            for (Menu menu : menus)
            {
                buttonsByMenu = menu.getButtons();
                if (null != buttonsByMenu)
                {
                    // The list is created only when first needed, so the result stays null unless
                    // at least one menu has a non-null button list; a button listed under several
                    // menus is added once for each of them.
                    if (null == buttons)
                    {
                        buttons = new ArrayList<Button>();
                    }
                    buttons.addAll(buttonsByMenu);
                }
            }
        }
        return SystemManageUtil.getListByPage(buttons, pageArgs);
    }

    //--------------------------------------服务与方法接口------------------------------------------------

    public int getMethodNum(Method condition)
    {
        List<Method> methods = getMethodList(condition);
        return (null == methods) ? 0 : methods.size();
    }

    public List<String> getRoleMethodIDs(String roleID, int ... pageArgs)
    {
        // Paging applies to the raw ID list stored on the role; an unknown role passes a null list
        // to getListByPage.
        Role role = getRole(roleID);
        List<String> methodIDs = (null == role) ? null : role.getMethodList();
        return SystemManageUtil.getListByPage(methodIDs, pageArgs);
    }

    public List<Method> getRoleMethodList(String roleID, Locale locale, int ... pageArgs)
    {
        List<Method> methods = null;
        // Takes the unpaged ID list so every method is resolved and sorted before paging; paging
        // the IDs first would sort only within one page.
        List<String> methodIDs = getRoleMethodIDs(roleID);
        if (null != methodIDs)
        {
            methods = new ArrayList<Method>(methodIDs.size());
            for (String methodID : methodIDs)
            {
                Method method = getMethod(methodID, locale);
                if (null != method)
                {
                    methods.add(method);
                }
            }
        }
        // Sorting uses the natural ordering of Method, which Collections.sort requires to be
        // Comparable; lists of size 0 or 1 skip the call.
        if ((null != methods) && (methods.size() > 1))
        {
            Collections.sort(methods);
        }
        return SystemManageUtil.getListByPage(methods, pageArgs);
    }

    public int getRoleMethodNum(String roleID)
    {
        List<String> methodIDs = getRoleMethodIDs(roleID);
        // Counts stored IDs, not resolved methods, so it can exceed the size of getRoleMethodList
        // when some IDs do not resolve through getMethod.
        return (null == methodIDs) ? 0 : methodIDs.size();
    }

    public List<String> getAppMenuPath(String menuID)
    {
        return getMenuPath(false, menuID);
    }

    public List<String> getSysMenuPath(String menuID)
    {
        return getMenuPath(true, menuID);
    }

    public List<String> getMenuPath(String menuID)
    {
        List<String> path = getSysMenuPath(menuID);
        // Same precedence as getMenu: the system path wins, and the application path is tried only
        // when that is null.
        return (null != path) ? path : getAppMenuPath(menuID);
    }

    //--------------------------------------组织管理接口------------------------------------------------

    public List<Area> getAllAreas(Locale locale, int ... pageArgs)
    {
        // Areas are listed the same way as menus, from the tree rooted at "root" and paged
        // afterwards.
        return SystemManageUtil.getListByPage(getAreaTree("root", locale), pageArgs);
    }

    public List<Organization> getAllOrgs(Locale locale, int ... pageArgs)
    {
        // Same as getAllAreas, but over the organization tree.
        return SystemManageUtil.getListByPage(getOrgTree("root", locale), pageArgs);
    }

    public int getAreaNum(Area condition)
    {
        List<Area> areas = getAreaList(condition);
        return (null == areas) ? 0 : areas.size();
    }

    public int getOrganizationNum(Organization condition)
    {
        List<Organization> orgs = getOrganizationList(condition);
        return (null == orgs) ? 0 : orgs.size();
    }

    public List<String> getAuthorizedAreaList(String loginName)
    {
        User user = getUser(loginName);
        // Returns null for an unknown login name.
        return (null != user) ? user.getAuthorizedAreaList() : null;
    }
}
