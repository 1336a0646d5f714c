/*
 * Routes system-management reads and writes between a database layer, a cache layer and a
 * cache-refresh service. Most reads go to SystemManageCache. Every write goes to SystemManageDB
 * and is then followed by a reload call on RefreshCacheFacade, so the cache picks up the changed
 * rows. Login records, I18n reads, clients and privilege counts stay on the database and skip the
 * cache. Both layers are injected through setters and must be set before any call. User-cache
 * reloads are keyed by login name, so user writes look that name up from the database around the
 * write.
 */
package com.huawei.bme.system.impl;

import com.huawei.bme.system.SystemManageCache;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.SystemManageDB;
import com.huawei.bme.system.SystemManageException;
import com.huawei.bme.system.SystemManageFacade;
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
import com.huawei.bme.system.domain.impl.UserImpl;
import com.huawei.bme.system.refresh.impl.RefreshCacheFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SystemManageFacadeImpl extends AbstractSystemManageDBCommon implements SystemManageFacade
{
    /**
     * Null until setSystemManageDB is called; all writes, the private user lookups and the
     * database-only reads dereference it, so injection must happen first.
     */
    private SystemManageDB systemManageDB = null;

    /**
     * Null until setSystemManageCache is called; nearly every read and the staff-to-user lookup in
     * reloadUsersByStaffID dereference it.
     */
    private SystemManageCache systemManageCache = null;

    /**
     * Obtained once per facade instance from RefreshCacheFacade's static accessor; every cache
     * invalidation in this class goes through this one object.
     */
    private final RefreshCacheFacade refreshCacheService = RefreshCacheFacade.getRefreshCacheFacade();

    public void setSystemManageDB(SystemManageDB systemManageDB)
    {
        this.systemManageDB = systemManageDB;
    }

    public void setSystemManageCache(SystemManageCache systemManageCache)
    {
        this.systemManageCache = systemManageCache;
    }

    /**
     * The reload runs only when the database reports at least one deleted row; a count of 0 means
     * nothing changed, so the cache is left alone.
     */
    public int deleteArea(Area condition)
    {
        int deleteNum = systemManageDB.deleteArea(condition);
        if (deleteNum > 0)
        {
            refreshCacheService.reloadAreas(condition.getID());
        }
        return deleteNum;
    }

    /**
     * IDs are gathered from every condition in list order, not only from rows that were actually
     * deleted. For example, 3 conditions and a count of 1 still reload all 3 IDs, including any
     * null ID.
     */
    public int deleteAreaList(List<Area> conditions)
    {
        int deleteNum = systemManageDB.deleteAreaList(conditions);
        if (deleteNum > 0)
        {
            String[] ids = new String[conditions.size()];
            for (int i = 0; i < conditions.size(); i++)
            {
                ids[i] = conditions.get(i).getID();
            }
            refreshCacheService.reloadAreas(ids);
        }
        return deleteNum;
    }

    /**
     * Reloads the cached subtree rooted at the given area's ID rather than single entries, since a
     * tree delete can remove descendants as well.
     */
    public int deleteAreaTree(Area area)
    {
        int deleteNum = systemManageDB.deleteAreaTree(area);
        if (deleteNum > 0)
        {
            refreshCacheService.reloadAreaTree(area.getID());
        }
        return deleteNum;
    }

    public int deleteAreaTreeList(List<Area> areas)
    {
        int deleteNum = systemManageDB.deleteAreaTreeList(areas);
        if (deleteNum > 0)
        {
            // For several trees, the whole area tree is reloaded from the "root" key instead of
            // reloading each deleted subtree.
            refreshCacheService.reloadAreaTree("root");
        }
        return deleteNum;
    }

    public int deleteButton(Button condition)
    {
        int deleteNum = systemManageDB.deleteButton(condition);
        if (deleteNum > 0)
        {
            // Buttons are cached by button code, so the code, not an ID, is what gets reloaded.
            refreshCacheService.reloadButtons(condition.getButtonCode());
        }
        return deleteNum;
    }

    public int deleteButtonList(List<Button> conditions)
    {
        int deleteNum = systemManageDB.deleteButtonList(conditions);
        if (deleteNum > 0)
        {
            String[] ids = new String[conditions.size()];
            for (int i = 0; i < conditions.size(); i++)
            {
                ids[i] = conditions.get(i).getButtonCode();
            }
            refreshCacheService.reloadButtons(ids);
        }
        return deleteNum;
    }

    /**
     * The entry's type string picks which cache to reload (see reloadByType(String, ...)); a null
     * or unmatched type deletes the row but reloads nothing.
     */
    public int deleteI18n(I18n condition)
    {
        int deleteNum = systemManageDB.deleteI18n(condition);
        if (deleteNum > 0)
        {
            reloadByType(condition.getType(), condition.getID());
        }
        return deleteNum;
    }

    public int deleteI18nList(List<I18n> conditions)
    {
        int deleteNum = systemManageDB.deleteI18nList(conditions);
        if (deleteNum > 0)
        {
            // Each entry triggers its own refresh call, because entries may carry different types
            // and need different caches.
            for (I18n i18n : conditions)
            {
                reloadByType(i18n.getType(), i18n.getID());
            }
        }
        return deleteNum;
    }

    public int deleteLogin(Login condition)
    {
        // 登录日志缓存暂时不考虑，在SystemManageDB层实现
        return systemManageDB.deleteLogin(condition);
    }

    public int deleteLoginList(List<Login> conditions)
    {
        // 登录日志缓存暂时不考虑，在SystemManageDB层实现
        return systemManageDB.deleteLoginList(conditions);
    }

    public int deleteMenu(Menu condition)
    {
        int deleteNum = systemManageDB.deleteMenu(condition);
        if (deleteNum > 0)
        {
            refreshCacheService.reloadMenus(condition.getID());
        }
        return deleteNum;
    }

    public int deleteMenuList(List<Menu> conditions)
    {
        int deleteNum = systemManageDB.deleteMenuList(conditions);
        if (deleteNum > 0)
        {
            String[] ids = new String[conditions.size()];
            for (int i = 0; i < conditions.size(); i++)
            {
                ids[i] = conditions.get(i).getID();
            }
            refreshCacheService.reloadMenus(ids);
        }
        return deleteNum;
    }

    public int deleteMenuTree(Menu condition)
    {
        int deleteNum = systemManageDB.deleteMenuTree(condition);
        if (deleteNum > 0)
        {
            refreshCacheService.reloadMenuTree(condition.getID());
        }
        return deleteNum;
    }

    public int deleteMenuTreeList(List<Menu> menus)
    {
        int deleteNum = systemManageDB.deleteMenuTreeList(menus);
        if (deleteNum > 0)
        {
            // As with areas, deleting several menu trees reloads the full menu tree from "root".
            refreshCacheService.reloadMenuTree("root");
        }
        return deleteNum;
    }

    public int deleteOrgList(List<Organization> conditions)
    {
        int deleteNum = systemManageDB.deleteOrgList(conditions);
        if (deleteNum > 0)
        {
            String[] ids = new String[conditions.size()];
            for (int i = 0; i < conditions.size(); i++)
            {
                ids[i] = conditions.get(i).getID();
            }
            // Organizations are reloaded by ID in the same order as the conditions list.
            refreshCacheService.reloadOrgs(ids);
        }
        return deleteNum;
    }

    public int deleteOrganization(Organization condition)
    {
        int deleteNum = systemManageDB.deleteOrganization(condition);
        if (deleteNum > 0)
        {
            refreshCacheService.reloadOrgs(condition.getID());
        }
        return deleteNum;
    }

    public int deleteOrgTree(Organization org)
    {
        int deleteNum = systemManageDB.deleteOrgTree(org);
        if (deleteNum > 0)
        {
            refreshCacheService.reloadOrgTree(org.getID());
        }
        return deleteNum;
    }

    public int deleteOrgTreeList(List<Organization> orgs)
    {
        int deleteNum = systemManageDB.deleteOrgTreeList(orgs);
        if (deleteNum > 0)
        {
            refreshCacheService.reloadOrgTree("root");
        }
        return deleteNum;
    }

    public int deleteRole(Role condition)
    {
        int deleteNum = systemManageDB.deleteRole(condition);
        if (deleteNum > 0)
        {
            // Roles are reloaded by role ID, the key that the role cache reads use.
            refreshCacheService.reloadRoles(condition.getRoleID());
        }
        return deleteNum;
    }

    public int deleteRoleList(List<Role> conditions)
    {
        int deleteNum = systemManageDB.deleteRoleList(conditions);
        if (deleteNum > 0)
        {
            String[] ids = new String[conditions.size()];
            for (int i = 0; i < conditions.size(); i++)
            {
                ids[i] = conditions.get(i).getRoleID();
            }
            refreshCacheService.reloadRoles(ids);
        }
        return deleteNum;
    }

    public int deleteStaff(Staff condition)
    {
        int deleteNum = systemManageDB.deleteStaff(condition);
        if (deleteNum > 0)
        {
            // Going through the staff type also reloads every cached user whose origin is this
            // staff member (see reloadUsersByStaffID).
            reloadByType(SystemManageConstants.AttrType.staff, condition.getStaffID());
        }
        return deleteNum;
    }

    public int deleteStaffList(List<Staff> conditions)
    {
        int deleteNum = systemManageDB.deleteStaffList(conditions);
        if (deleteNum > 0)
        {
            List<String> staffIDs = new ArrayList<String>(conditions.size());
            for (Staff condition : conditions)
            {
                // Null staff IDs are dropped. If every condition lacks an ID, no reload runs even
                // though rows were deleted.
                if (null != condition.getStaffID())
                {
                    staffIDs.add(condition.getStaffID());
                }
            }
            int size = staffIDs.size();
            if (size > 0)
            {
                reloadByType(SystemManageConstants.AttrType.staff, staffIDs.toArray(new String[size]));
            }
        }
        return deleteNum;
    }

    public int deleteUser(User condition)
    {
        // 先查询登录名，删除后查询不到了
        String loginName = getLoginName(condition);
        int deleteNum = systemManageDB.deleteUser(condition);
        if (deleteNum > 0)
        {
            refreshCacheService.reloadUsers(loginName);
        }
        return deleteNum;
    }

    public int deleteUserList(List<User> conditions)
    {
        // Conditions that do not resolve to exactly one user add nothing here, so their cache
        // entries are not reloaded after the delete.
        List<String> users = new ArrayList<String>(conditions.size());
        // 先查询登录名，删除后查询不到了
        for (User user : conditions)
        {
            String loginName = getLoginName(user);
            if (null != loginName)
            {
                users.add(loginName);
            }
        }

        // The delete must come after the name lookups above; otherwise getSingleUser would find no
        // rows for the removed users.
        int deleteNum = systemManageDB.deleteUserList(conditions);
        if (deleteNum > 0)
        {
            int size = users.size();
            if (size > 0)
            {
                refreshCacheService.reloadUsers(users.toArray(new String[size]));
            }
        }
        return deleteNum;
    }

    /**
     * Reads come from the cache; freshness depends on the reload calls made by the write methods
     * in this class.
     */
    public Area getArea(String areaID, Locale locale)
    {
        return systemManageCache.getArea(areaID, locale);
    }

    public List<Area> getAreaList(Area condition, int... pageArgs)
    {
        return systemManageCache.getAreaList(condition, pageArgs);
    }

    @Override
    public List<Area> getAreaTree(String areaID, Locale locale)
    {
        return systemManageCache.getAreaTree(areaID, locale);
    }

    /**
     * Same lookup as the two-argument overload, but the cache limits the tree to searchDepth
     * levels.
     */
    public List<Area> getAreaTree(String areaID, Locale locale, int searchDepth)
    {
        return systemManageCache.getAreaTree(areaID, locale, searchDepth);
    }

    public I18n getI18n(String id, String type, Locale locale)
    {
        // 国际化暂时留在DB存取
        return systemManageDB.getI18n(id, type, locale);
    }

    public List<I18n> getI18nList(I18n condition, int... pageArgs)
    {
        // 国际化暂时留在DB存取
        return systemManageDB.getI18nList(condition, pageArgs);
    }

    public Login getLogin(String operID)
    {
        // 登录日志缓存暂时不考虑，在SystemManageDB层实现
        return systemManageDB.getLogin(operID);
    }

    public List<Login> getLoginList(Login condition, int... pageArgs)
    {
        // 登录日志缓存暂时不考虑，在SystemManageDB层实现
        return systemManageDB.getLoginList(condition, pageArgs);
    }

    public List<Organization> getOrgTree(String orgID, Locale locale, int searchDepth)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getOrgTree(orgID, locale, searchDepth);
    }

    public Organization getOrganization(String orgID, Locale locale)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getOrganization(orgID, locale);
    }

    public List<Organization> getOrganizationList(Organization condition, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getOrganizationList(condition, pageArgs);
    }

    public Staff getStaff(String staffID)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getStaff(staffID);
    }

    public List<Staff> getStaffList(Staff condition, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getStaffList(condition, pageArgs);
    }

    public String insertArea(Area area)
    {
        String areaID = systemManageDB.insertArea(area);
        // The reload uses the ID held on the passed Area, while the value returned is the one
        // given back by the database layer.
        refreshCacheService.reloadAreas(area.getID());
        return areaID;
    }

    public String insertButton(Button button)
    {
        String buttonCode = systemManageDB.insertButton(button);
        // The button code returned by the database layer is the reload key.
        refreshCacheService.reloadButtons(buttonCode);
        return buttonCode;
    }

    public void insertI18n(I18n i18n)
    {
        systemManageDB.insertI18n(i18n);
        // The type string routes the reload the same way as for delete and update.
        reloadByType(i18n.getType(), i18n.getID());
    }

    public String insertLogin(Login login)
    {
        // 登录日志缓存暂时不考虑，在SystemManageDB层实现
        return systemManageDB.insertLogin(login);
    }

    public String insertMenu(Menu menu)
    {
        String menuID = systemManageDB.insertMenu(menu);
        refreshCacheService.reloadMenus(menuID);
        return menuID;
    }

    public String insertOrganization(Organization org)
    {
        String orgID = systemManageDB.insertOrganization(org);
        // The reload uses the ID on the passed Organization, and the ID returned by the database
        // is handed back to the caller.
        refreshCacheService.reloadOrgs(org.getID());
        return orgID;
    }

    public String insertRole(Role role)
    {
        String roleID = systemManageDB.insertRole(role);
        refreshCacheService.reloadRoles(roleID);
        return roleID;
    }

    public String insertStaff(Staff staff)
    {
        // 系统管理缓存DB层的插入
        String staffID = systemManageDB.insertStaff(staff);
        // Calls reloadStaffs directly rather than reloadByType, so users linked to this staff
        // member are not reloaded on insert.
        refreshCacheService.reloadStaffs(staffID);
        return staffID;
    }

    public String insertUser(User user)
    {
        String operID = systemManageDB.insertUser(user);
        // The user cache is keyed by login name, so the reload uses the name on the passed user
        // while the returned value is the operator ID.
        refreshCacheService.reloadUsers(user.getName());
        return operID;
    }

    public int updateArea(Area area)
    {
        // Like the deletes, updates reload only when at least one row changed.
        int updatedRows = systemManageDB.updateArea(area);
        if (updatedRows > 0)
        {
            refreshCacheService.reloadAreas(area.getID());
        }
        return updatedRows;
    }

    public int updateButton(Button button)
    {
        int updatedRows = systemManageDB.updateButton(button);
        if (updatedRows > 0)
        {
            refreshCacheService.reloadButtons(button.getButtonCode());
        }
        return updatedRows;
    }

    public int updateI18n(I18n i18n)
    {
        int updatedRows = systemManageDB.updateI18n(i18n);
        if (updatedRows > 0)
        {
            reloadByType(i18n.getType(), i18n.getID());
        }
        return updatedRows;
    }

    public int updateLogin(Login login)
    {
        // 登录日志缓存暂时不考虑，在SystemManageDB层实现
        return systemManageDB.updateLogin(login);
    }

    public int updateMenu(Menu menu)
    {
        int updatedRows = systemManageDB.updateMenu(menu);
        if (updatedRows > 0)
        {
            refreshCacheService.reloadMenus(menu.getID());
        }
        return updatedRows;
    }

    public int updateOrganization(Organization org)
    {
        int updatedRows = systemManageDB.updateOrganization(org);
        if (updatedRows > 0)
        {
            refreshCacheService.reloadOrgs(org.getID());
        }
        return updatedRows;
    }

    public int updateRole(Role role)
    {
        int updatedRows = systemManageDB.updateRole(role);
        if (updatedRows > 0)
        {
            refreshCacheService.reloadRoles(role.getRoleID());
        }
        return updatedRows;
    }

    /**
     * The database call returns no count here, so the role is reloaded every time the call returns
     * without throwing.
     */
    public void deleteRolePrivileges(Role condition, final String objectType, List<String> objectIDs)
    {
        systemManageDB.deleteRolePrivileges(condition, objectType, objectIDs);
        refreshCacheService.reloadRoles(condition.getRoleID());
    }

    public void insertRolePrivileges(Role condition, final String objectType, List<String> objectIDs)
    {
        systemManageDB.insertRolePrivileges(condition, objectType, objectIDs);
        refreshCacheService.reloadRoles(condition.getRoleID());
    }

    public void updateRoleButton(Role condition, List<String> buttonCodes)
    {
        systemManageDB.updateRoleButton(condition, buttonCodes);
        refreshCacheService.reloadRoles(condition.getRoleID());
    }

    public void updateRoleCommonRight(Role condition, List<String> commonIDs)
    {
        systemManageDB.updateRoleCommonRight(condition, commonIDs);
        refreshCacheService.reloadRoles(condition.getRoleID());
    }

    public void updateRoleMethod(Role condition, List<String> methodIDs)
    {
        systemManageDB.updateRoleMethod(condition, methodIDs);
        refreshCacheService.reloadRoles(condition.getRoleID());
    }

    public void updateRoleMenu(Role condition, List<String> menuIDs)
    {
        systemManageDB.updateRoleMenu(condition, menuIDs);
        refreshCacheService.reloadRoles(condition.getRoleID());
    }

    /**
     * Two database writes share one reload at the end. If either write throws, the reload is
     * skipped, and whatever the first write changed depends on the database layer's transaction
     * handling.
     */
    public void updateRoleMenuButton(Role condition, List<String> menuIDs, List<String> buttonCodes)
    {
        systemManageDB.updateRoleMenu(condition, menuIDs);
        systemManageDB.updateRoleButton(condition, buttonCodes);
        refreshCacheService.reloadRoles(condition.getRoleID());
    }

    public int updateStaff(Staff staff)
    {
        int updatedRows = systemManageDB.updateStaff(staff);
        if (updatedRows > 0)
        {
            // Using the staff type reloads the staff entry and every user whose origin is this
            // staff ID.
            reloadByType(SystemManageConstants.AttrType.staff, staff.getStaffID());
        }
        return updatedRows;
    }

    /**
     * Needs an operator ID, taken from the user or resolved from its login name. If neither gives
     * one, no database call runs and 0 is returned.
     */
    public int updateUser(User user)
    {
        int updatedRows = 0;
        String operID = user.getOperID();
        if (null == operID)
        {
            // User只填写Name更新的情况
            operID = getOperID(user.getName());
        }
        if (null != operID)
        {
            // The old name is read before the update and the new one after it, both by operator
            // ID, so a rename is detected from the database's own state.
            String oldName = getLoginName(operID);
            updatedRows = systemManageDB.updateUser(user);
            String newName = getLoginName(operID);
            if (updatedRows > 0)
            {
                // A rename reloads both keys so the stale entry under the old name is dropped. For
                // example, renaming "alice" to "alice2" calls reloadUsers("alice", "alice2").
                if (oldName.equals(newName))
                {
                    refreshCacheService.reloadUsers(oldName);
                }
                else
                {
                    refreshCacheService.reloadUsers(oldName, newName);
                }
            }
        }
        return updatedRows;
    }

    public Button getButton(String buttonCode, Locale locale)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getButton(buttonCode, locale);
    }

    public List<Button> getButtonList(Button condition, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getButtonList(condition, pageArgs);
    }

    public CommonPrivilege getCommonPrivilege(String commonID, Locale locale)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getCommonPrivilege(commonID, locale);
    }

    public List<CommonPrivilege> getCommonPrivilegeList(CommonPrivilege condition, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getCommonPrivilegeList(condition, pageArgs);
    }

    public Menu getMenu(String menuID, Locale locale)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getMenu(menuID, locale);
    }

    public List<Menu> getMenuList(Menu condition, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getMenuList(condition, pageArgs);
    }

    /**
     * Pattern 0 uses the general menu query. Pattern 1 chooses the system or application menu
     * query from condition.isSystem(). Any other pattern returns null, not an empty list.
     */
    public List<Menu> getMenuList(int pattern, Menu condition, int... pageArgs)
    {
        switch (pattern)
        {
            case 0:
                return getMenuList(condition, pageArgs);
            case 1:
                return condition.isSystem()
                    ? systemManageCache.getSysMenuList(condition, pageArgs)
                    : systemManageCache.getAppMenuList(condition, pageArgs);
            default:
                return null;
        }
    }

    /**
     * Mirrors getMenuList(int, ...); an unknown pattern yields 0 rather than null.
     */
    public int getMenuNum(int pattern, Menu condition)
    {
        switch (pattern)
        {
            case 0:
                return getMenuNum(condition);
            case 1:
                return condition.isSystem() ? systemManageCache.getSysMenuNum(condition)
                    : systemManageCache.getAppMenuNum(condition);
            default:
                return 0;
        }
    }

    public List<Menu> getMenuTree(String menuID, Locale locale, int searchDepth)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getMenuTree(menuID, locale, searchDepth);
    }

    public Role getRole(String roleID)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getRole(roleID);
    }

    public List<Role> getRoleList(Role condition, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getRoleList(condition, pageArgs);
    }

    /**
     * The cache is queried by login name, which is also the key that reloadUsers invalidates.
     */
    public User getUser(String loginName)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getUser(loginName);
    }

    public List<User> getUserList(User condition, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getUserList(condition, pageArgs);
    }

    public List<Button> getMenuButtonList(String menuID, Locale locale)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getMenuButtonList(menuID, locale);
    }

    public List<String> getRoleButtonCodes(String roleID)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getRoleButtonCodes(roleID);
    }

    public List<String> getRoleCommonIDs(String roleID)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getRoleCommonIDs(roleID);
    }

    public List<String> getRoleMenuIDs(String roleID)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getRoleMenuIDs(roleID);
    }

    public List<Staff> getAllStaffs(int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getAllStaffs(pageArgs);
    }

    public List<Button> getAllButtons(Locale locale, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getAllButtons(locale, pageArgs);
    }

    public List<CommonPrivilege> getAllCommonPrivileges(Locale locale, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getAllCommonPrivileges(locale, pageArgs);
    }

    public List<Role> getAllRoles(int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getAllRoles(pageArgs);
    }

    public List<User> getAllUsers(int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getAllUsers(pageArgs);
    }

    public List<User> getRoleUsers(String roleID, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getRoleUsers(roleID, pageArgs);
    }

    /**
     * The deleted entry is reloaded first, then each inserted entry in list order. Entries that
     * share a type and ID cause repeated reloads of the same key.
     */
    public void enhancedUpdateI18nList(I18n toDel, List<I18n> toInsert)
    {
        systemManageDB.enhancedUpdateI18nList(toDel, toInsert);
        reloadByType(toDel.getType(), toDel.getID());
        for (I18n i18n : toInsert)
        {
            reloadByType(i18n.getType(), i18n.getID());
        }
    }

    public List<CommonPrivilege> getRoleCommonList(String roleID, Locale locale)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getRoleCommonList(roleID, locale);
    }

    public List<Role> getUserRoles(String loginName)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getUserRoles(loginName);
    }

    public void updateUserRoleList(User condition, List<String> roleIDs)
    {
        // The login name is resolved from the database before the write, so that the user's
        // current roles can be read from the cache while they still reflect the old assignment.
        String loginName = getLoginName(condition);
        List<String> rolesToRefresh = new ArrayList<String>();
        // Both the roles the user is leaving and the roles they are joining are collected, because
        // each role's cached user membership changes; an ID in both lists is added twice.
        List<Role> oldRoles = getUserRoles(loginName);
        if (null != oldRoles)
        {
            for (Role oldRole : oldRoles)
            {
                rolesToRefresh.add(oldRole.getRoleID());
            }
        }
        if (null != roleIDs)
        {
            for (String newRole : roleIDs)
            {
                if (null != newRole)
                {
                    rolesToRefresh.add(newRole);
                }
            }
        }

        systemManageDB.updateUserRoleList(condition, roleIDs);
        // A failure to reload the user is swallowed only when roles still need reloading, so the
        // role caches are refreshed anyway. With no roles, the exception is rethrown.
        try
        {
            refreshCacheService.reloadUsers(loginName);
        }
        catch (SystemManageException e)
        {
            // 还有角色需要刷新时忽略用户缓存刷新异常，继续刷新角色缓存
            if (rolesToRefresh.isEmpty())
            {
                throw e;
            }
        }
        if (!rolesToRefresh.isEmpty())
        {
            refreshCacheService.reloadRoles(rolesToRefresh.toArray(new String[rolesToRefresh.size()]));
        }
    }

    /**
     * Login names are resolved before the write. If none resolve, neither the users nor the role
     * are reloaded, even though the database rows changed.
     */
    public void deleteUsersRole(List<User> users, String roleID)
    {
        List<String> usersToRefresh = new ArrayList<String>();
        if (null != users && !users.isEmpty())
        {
            String loginName = null;
            for (User user : users)
            {
                loginName = getLoginName(user);
                if (null != loginName)
                {
                    usersToRefresh.add(loginName);
                }
            }
        }
        systemManageDB.deleteUsersRole(users, roleID);
        if (!usersToRefresh.isEmpty())
        {
            // The finally block reloads the role even when the user reload throws; that exception
            // still propagates afterwards.
            try
            {
                refreshCacheService.reloadUsers(usersToRefresh.toArray(new String[usersToRefresh.size()]));
            }
            finally
            {
                refreshCacheService.reloadRoles(roleID);
            }
        }
    }

    /**
     * The steps match deleteUsersRole, except that a SystemManageException from the user reload is
     * swallowed, so the method returns normally after the role reload.
     */
    public void insertUsersRole(List<User> users, String roleID)
    {
        List<String> usersToRefresh = new ArrayList<String>();
        if (null != users && !users.isEmpty())
        {
            String loginName = null;
            for (User user : users)
            {
                loginName = getLoginName(user);
                if (null != loginName)
                {
                    usersToRefresh.add(loginName);
                }
            }
        }
        systemManageDB.insertUsersRole(users, roleID);
        if (!usersToRefresh.isEmpty())
        {
            try
            {
                refreshCacheService.reloadUsers(usersToRefresh.toArray(new String[usersToRefresh.size()]));
            }
            catch (SystemManageException e)
            {
                // 用户缓存刷新失败时仍然刷新角色缓存
            }
            refreshCacheService.reloadRoles(roleID);
        }
    }

    public void updateUserAuthorizedArea(User user, List<String> areaIDs)
    {
        systemManageDB.updateUserAuthorizedArea(user, areaIDs);
        // The login name is resolved after the write; the write changes authorized areas, not the
        // name, so the lookup still finds the user.
        refreshCacheService.reloadUsers(getLoginName(user));
    }

    public int getUserNum(User condition)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getUserNum(condition);
    }

    public List<Area> getAllAreas(Locale locale, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getAllAreas(locale, pageArgs);
    }

    public List<Organization> getAllOrgs(Locale locale, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getAllOrgs(locale, pageArgs);
    }

    public int getAreaNum(Area condition)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getAreaNum(condition);
    }

    public int getI18nNum(I18n condition)
    {
        // 国际化暂时留在DB存取
        return systemManageDB.getI18nNum(condition);
    }

    public int getLoginNum(Login condition)
    {
        // 登录日志缓存暂时不考虑，在SystemManageDB层实现
        return systemManageDB.getLoginNum(condition);
    }

    public int getOrganizationNum(Organization condition)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getOrganizationNum(condition);
    }

    public int getStaffNum(Staff condition)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getStaffNum(condition);
    }

    public List<Menu> getAllMenus(Locale locale, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getAllMenus(locale, pageArgs);
    }

    public int getButtonNum(Button condition)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getButtonNum(condition);
    }

    public int getCommonPrivilegeNum(CommonPrivilege condition)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getCommonPrivilegeNum(condition);
    }

    public int getMenuNum(Menu condition)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getMenuNum(condition);
    }

    public int getRoleNum(Role condition)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getRoleNum(condition);
    }

    /**
     * Privilege counts are read from the database, not the cache.
     */
    public int getPrivilegeNum(String authID, String type, String id)
    {
        return systemManageDB.getPrivilegeNum(authID, type, id);
    }

    public int getPrivRoleNum(String authID, String type, String id)
    {
        // 角色权限的数量查询
        return systemManageDB.getPrivRoleNum(authID, type, id);
    }

    /**
     * Resolves through getSingleUser using whichever of operator ID and name the user carries.
     */
    private String getLoginName(User user)
    {
        return getLoginName(user.getOperID(), user.getName());
    }

    private String getLoginName(String operID, String loginName)
    {
        User user = getSingleUser(operID, loginName);
        return null == user ? null : user.getName();
    }

    /**
     * With only the operator ID set, the query matches on that ID alone.
     */
    private String getLoginName(String operID)
    {
        return getLoginName(operID, null);
    }

    /**
     * Reverse lookup used by updateUser when the caller supplied only a login name.
     */
    private String getOperID(String loginName)
    {
        User user = getSingleUser(null, loginName);
        return null == user ? null : user.getOperID();
    }

    /**
     * Queries the database, not the cache, so the result reflects committed rows at call time. A
     * user is returned only when exactly one row matches. Zero or several matches, or both
     * arguments null, give null without throwing.
     */
    private User getSingleUser(String operID, String loginName)
    {
        User user = null;
        // With both keys null no query is issued, which avoids an unfiltered user list.
        if (null != operID || null != loginName)
        {
            User cond = new UserImpl();
            cond.setOperID(operID);
            cond.setName(loginName);
            List<User> users = systemManageDB.getUserList(cond);
            if (null != users && users.size() == 1)
            {
                user = users.get(0);
            }
        }
        return user;
    }

    public List<Method> getAllMethods(Locale locale, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getAllMethods(locale, pageArgs);
    }

    public Method getMethod(String methodID, Locale locale)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getMethod(methodID, locale);
    }

    public List<Method> getMethodList(Method condition, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getMethodList(condition, pageArgs);
    }

    public int getMethodNum(Method condition)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getMethodNum(condition);
    }

    public List<String> getRoleMethodIDs(String roleID, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getRoleMethodIDs(roleID, pageArgs);
    }

    public List<Method> getRoleMethodList(String roleID, Locale locale, int... pageArgs)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getRoleMethodList(roleID, locale, pageArgs);
    }

    public int getRoleMethodNum(String roleID)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getRoleMethodNum(roleID);
    }

    public List<String> getAreaPath(String areaID)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getAreaPath(areaID);
    }

    public List<String> getOrgPath(String orgID)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getOrgPath(orgID);
    }

    public List<String> getMenuPath(String menuID)
    {
        // 系统管理缓存DB层的查询
        return systemManageCache.getMenuPath(menuID);
    }

    /**
     * Clients are read and written only through the database; none of these methods touch the
     * cache or trigger a reload.
     */
    public int deleteClient(Client condition)
    {
        // 客户端和安全策略暂时只放在DB层实现
        return systemManageDB.deleteClient(condition);
    }

    public int deleteClientList(List<Client> conditions)
    {
        // 客户端和安全策略暂时只放在DB层实现
        return systemManageDB.deleteClientList(conditions);
    }

    public Client getClient(String clientIP)
    {
        // 客户端和安全策略暂时只放在DB层实现
        return systemManageDB.getClient(clientIP);
    }

    public List<Client> getClientList(Client condition, int... pageArgs)
    {
        // 客户端和安全策略暂时只放在DB层实现
        return systemManageDB.getClientList(condition, pageArgs);
    }

    public int getClientNum(Client condition)
    {
        // 客户端和安全策略暂时只放在DB层实现
        return systemManageDB.getClientNum(condition);
    }

    public String insertClient(Client client)
    {
        // 客户端和安全策略暂时只放在DB层实现
        return systemManageDB.insertClient(client);
    }

    public int updateClient(Client client)
    {
        // 客户端和安全策略暂时只放在DB层实现
        return systemManageDB.updateClient(client);
    }

    public List<String> getAuthorizedAreaList(String loginName)
    {
        return systemManageCache.getAuthorizedAreaList(loginName);
    }

    /**
     * Matches the string against each AttrType code in declaration order and dispatches on the
     * first match. A null type returns early, and an unmatched type reloads nothing.
     */
    private void reloadByType(final String type, String... ids)
    {
        if (null == type)
        {
            return;
        }
        for (SystemManageConstants.AttrType attrType : SystemManageConstants.AttrType.values())
        {
            if (attrType.getCode().equals(type))
            {
                reloadByType(attrType, ids);
                break;
            }
        }
    }

    /**
     * Each listed type maps to its own refresh call. Staff also refreshes dependent users after
     * the staff reload. Any AttrType not listed falls to default and reloads nothing.
     */
    private void reloadByType(final SystemManageConstants.AttrType type, String... ids)
    {
        switch (type)
        {
            case button:
                refreshCacheService.reloadButtons(ids);
                break;
            case commonPrivilege:
                refreshCacheService.reloadCommonPrivileges(ids);
                break;
            case menu:
                refreshCacheService.reloadMenus(ids);
                break;
            case role:
                refreshCacheService.reloadRoles(ids);
                break;
            case user:
                refreshCacheService.reloadUsers(ids);
                break;
            case staff:
                refreshCacheService.reloadStaffs(ids);
                reloadUsersByStaffID(ids);
                break;
            case method:
                refreshCacheService.reloadMethods(ids);
                break;
            case area:
                refreshCacheService.reloadAreas(ids);
                break;
            default:
                break;
        }
    }

    /**
     * Finds users whose origin type is staff and whose origin ID is one of the given staff IDs,
     * then reloads them by login name. The user list is read from the cache, so it reflects cached
     * links, not the database.
     */
    private void reloadUsersByStaffID(String... ids)
    {
        // 查询来源为这些员工的用户，刷新其缓存
        List<User> usersToRefresh = new ArrayList<User>(ids.length);
        // One condition object is reused for every ID, with only the origin ID overwritten each
        // pass. This works because each query finishes before the next overwrite.
        User userToDel = new UserImpl();
        userToDel.setOriginType(SystemManageConstants.UserOriginType.staff.getCode());
        for (String id : ids)
        {
            // Null IDs are skipped, so a null among the staff IDs does not turn into an unfiltered
            // origin query.
            if (null == id)
            {
                continue;
            }
            userToDel.setOriginID(id);
            List<User> users = systemManageCache.getUserList(userToDel);
            if (null != users)
            {
                usersToRefresh.addAll(users);
            }
        }
        if (null == usersToRefresh || usersToRefresh.isEmpty())
        {
            return;
        }
        List<String> loginNames = new ArrayList<String>(usersToRefresh.size());
        // A user returned for more than one staff ID appears more than once here and is reloaded
        // once per occurrence.
        for (User user : usersToRefresh)
        {
            loginNames.add(user.getName());
        }
        refreshCacheService.reloadUsers(loginNames.toArray(new String[loginNames.size()]));
    }

}
