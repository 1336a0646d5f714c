/*
 * Keeps an in-memory tree cache of system-management data loaded from SystemManageDB: menus with
 * their buttons, common privileges, methods, roles, users, areas, organizations and staff. Reload
 * methods read rows from the database, attach localized names from I18n rows, then take the lock
 * for that kind of data and replace entries under its root path in TreeCacheFacade. Lookup methods
 * read only from the cache without locking. They filter through a CacheComparator, stamp the
 * requested locale on each result, and page the list with SystemManageUtil.getListByPage. Both
 * collaborators can be swapped through setters, but defaults are created with each instance.
 */
package com.huawei.bme.system.impl;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.SystemManageCache;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.SystemManageDB;
import com.huawei.bme.system.SystemManageException;
import com.huawei.bme.system.cache.CacheComparator;
import com.huawei.bme.system.cache.CacheUtil;
import com.huawei.bme.system.cache.DefaultComparator;
import com.huawei.bme.system.cache.TreeCacheFacade;
import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.CommonPrivilege;
import com.huawei.bme.system.domain.I18n;
import com.huawei.bme.system.domain.I18nCommon;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.Method;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.Staff;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.domain.impl.I18nImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jboss.cache.Fqn;

/**
 * Every write to the cache goes through TreeCacheFacade.getInstance(). The lock objects are
 * static, so all instances of this class serialize their writes for a given kind of data on the
 * same monitor.
 */
public class SystemManageCacheImpl extends AbstractSystemManageCache {
    
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(SystemManageCacheImpl.class);
    
    /**
     * Guards both the system and the application menu roots. Buttons are stored inside their
     * menus, so button reloads also run under this lock.
     */
    private static final Object MENU_LOCK = new Object();
    
    /**
     * Each lock below guards only writes to its own root. Getters never take these locks, so a
     * reader can observe a root between its clearing and its refilling during a full reload.
     */
    private static final Object COMMON_LOCK = new Object();
    
    private static final Object METHOD_LOCK = new Object();
    
    private static final Object ROLE_LOCK = new Object();
    
    private static final Object USER_LOCK = new Object();
    
    private static final Object AREA_LOCK = new Object();
    
    private static final Object ORG_LOCK = new Object();
    
    private static final Object STAFF_LOCK = new Object();
    
    /**
     * Source for every reload in this class. It is replaced through setSystemManageDB.
     */
    private SystemManageDB systemManageDB = new SystemManageDBImpl();
    
    /**
     * Decides which cached objects pass the condition in every get*List method. It is replaced
     * through setComparator.
     */
    private CacheComparator comparator = new DefaultComparator();
    
    /**
     * No null check is made, so the value must be non-null before any reload runs.
     */
    public void setSystemManageDB(SystemManageDB systemManageDB) {
        this.systemManageDB = systemManageDB;
    }
    
    /**
     * Reloads the eight kinds one after another, each under its own lock. A reader can therefore
     * see new menus alongside old roles while this is running. Buttons have no step of their own
     * because they are rebuilt with the menus. Returns this so calls can be chained.
     */
    public SystemManageCache reload() {
        reloadAllMenus();
        reloadAllCommonPrivileges();
        reloadAllMethods();
        reloadAllRoles();
        reloadAllUsers();
        reloadAllAreas();
        reloadAllOrgs();
        reloadAllStaffs();
        return this;
    }
    
    /**
     * Reloads buttons by reloading the menus that own them. A null or empty argument falls back to
     * a full menu reload. Codes that match no button, either in the cache or in the database, are
     * dropped. When two codes belong to the same menu, that menu ID is passed on twice.
     */
    public void reloadButtonList(String... buttonCodes) {
        if (null == buttonCodes || 0 == buttonCodes.length) {
            reloadAllButtons();
        } else {
            // Buttons are cached inside their menus, so the owning menus are reloaded.
            List<String> menuIDs = new ArrayList<String>(buttonCodes.length);
            Button button = null;
            for (String buttonCode : buttonCodes) {
                if (null != buttonCode) {
                    // The cache is tried first. The database is the fallback for a button that was
                    // added since the last load and is not cached yet.
                    button = getButton(buttonCode);
                    if (null == button) {
                        button = systemManageDB.getButton(buttonCode);
                    }
                    if (null != button) {
                        menuIDs.add(button.getMenuID());
                    }
                }
            }
            
            // This guard matters. Calling reloadMenuList with an empty array would reload every
            // menu, so when none of the given codes resolve, nothing is reloaded at all.
            if (!menuIDs.isEmpty()) {
                reloadMenuList(menuIDs.toArray(new String[menuIDs.size()]));
            }
        }
    }
    
    /**
     * Reloads the given common privileges one by one. A null or empty argument triggers the full
     * reload. Unlike the menu reload, the database reads here run while COMMON_LOCK is held. Null
     * IDs are skipped.
     */
    public void reloadCommonPrivilegeList(String... commonIDs) {
        if (null == commonIDs || 0 == commonIDs.length) {
            reloadAllCommonPrivileges();
        } else {
            CommonPrivilege common = null;
            // One condition object is reused for the whole loop. Only its ID changes per entry,
            // and the type is fixed once here.
            I18n cond = new I18nImpl();
            cond.setType(SystemManageConstants.AttrType.commonPrivilege.getCode());
            
            List<I18n> i18ns = null;
            synchronized (COMMON_LOCK) {
                for (String commonID : commonIDs) {
                    if (null == commonID) {
                        continue;
                    }
                    
                    common = systemManageDB.getCommonPrivilege(commonID);
                    if (null != common) {
                        cond.setID(commonID);
                        i18ns = systemManageDB.getI18nList(cond);
                        setI18nList(common, i18ns);
                        
                        // Keyed by the requested ID, while reloadAllCommonPrivileges keys by
                        // getCommonID(). The two agree only when the database returns the
                        // privilege under the ID it was asked for.
                        TreeCacheFacade.getInstance().put(COMMON_ROOT_PATH, commonID, common);
                    } else {
                        // When a privilege is no longer in the database, this call drops it from
                        // the cache, so a partial reload also handles deletions.
                        TreeCacheFacade.getInstance().removeData(COMMON_ROOT_PATH, commonID);
                    }
                }
            }
        }
    }
    
    /**
     * Same flow as reloadCommonPrivilegeList, but for methods under METHOD_ROOT_PATH and
     * METHOD_LOCK. A missing method is removed from the cache, and the database reads run inside
     * the lock.
     */
    public void reloadMethodList(String... methodIDs) {
        if (null == methodIDs || 0 == methodIDs.length) {
            reloadAllMethods();
        } else {
            Method method = null;
            I18n cond = new I18nImpl();
            cond.setType(SystemManageConstants.AttrType.method.getCode());
            
            List<I18n> i18ns = null;
            synchronized (METHOD_LOCK) {
                for (String methodID : methodIDs) {
                    if (null == methodID) {
                        continue;
                    }
                    
                    method = systemManageDB.getMethod(methodID);
                    if (null != method) {
                        cond.setID(methodID);
                        i18ns = systemManageDB.getI18nList(cond);
                        setI18nList(method, i18ns);
                        
                        TreeCacheFacade.getInstance().put(METHOD_ROOT_PATH, methodID, method);
                    } else {
                        TreeCacheFacade.getInstance().removeData(METHOD_ROOT_PATH, methodID);
                    }
                }
            }
        }
    }
    
    /**
     * Works in two phases. First it builds fresh Menu objects with menu and button names, making
     * one I18n query per menu and one per button, all outside the lock. Then, under MENU_LOCK, it
     * removes the requested IDs and puts the rebuilt menus at the path CacheUtil.generateMenuPath
     * computes for each one.
     */
    public void reloadMenuList(String... menuIDs) {
        if (null == menuIDs || 0 == menuIDs.length) {
            reloadAllMenus();
        } else {
            List<Menu> newMenus = new ArrayList<Menu>();
            I18n cond = new I18nImpl();
            List<I18n> i18ns = null;
            List<Button> buttons = null;
            for (String menuID : menuIDs) {
                if (null == menuID) {
                    continue;
                }
                Menu menu = systemManageDB.getMenu(menuID);
                if (null == menu) {
                    continue;
                }
                
                // The type has to be reset on every pass because the button loop below switches
                // the shared condition to the button type.
                cond.setType(SystemManageConstants.AttrType.menu.getCode());
                cond.setID(menu.getID());
                i18ns = systemManageDB.getI18nList(cond);
                setI18nList(menu, i18ns);
                
                buttons = menu.getButtons();
                if (null != buttons) {
                    cond.setType(SystemManageConstants.AttrType.button.getCode());
                    for (Button button : buttons) {
                        cond.setID(button.getButtonCode());
                        i18ns = systemManageDB.getI18nList(cond);
                        setI18nList(button, i18ns);
                    }
                }
                
                newMenus.add(menu);
            }
            
            synchronized (MENU_LOCK) {
                // The removal uses the full requested array, not newMenus. Menus the database no
                // longer returns never reach newMenus, so this step is what takes them out. The
                // removal is applied under both the system and the application roots.
                TreeCacheFacade.getInstance().removeAllChildrenData(SYS_MENUBUTTON_ROOT_PATH, menuIDs);
                TreeCacheFacade.getInstance().removeAllChildrenData(APP_MENUBUTTON_ROOT_PATH, menuIDs);
                for (Menu menu : newMenus) {
                    TreeCacheFacade.getInstance().put(CacheUtil.generateMenuPath(menu), menu.getID(), menu);
                }
            }
        }
    }
    
    /**
     * A null ID only logs an error and returns, with no exception. The value "root", in any letter
     * case, triggers a full menu reload. Otherwise the method fetches the subtree from the
     * database plus every menu and button I18n row, two queries in total whatever the subtree
     * size, and groups the rows by ID before taking the lock.
     */
    public void reloadMenusTree(String menuID) {
        if (null == menuID) {
            DEBUGGER.error("Failed to reloadMenusTree. Cause:menuID is null.");
        } else if (menuID.equalsIgnoreCase("root")) {
            reloadAllMenus();
        } else {
            List<Menu> newMenus = systemManageDB.getMenuTree(menuID);
            I18n cond = new I18nImpl();
            cond.setType(SystemManageConstants.AttrType.menu.getCode());
            List<I18n> menuI18ns = systemManageDB.getI18nList(cond);
            cond.setType(SystemManageConstants.AttrType.button.getCode());
            List<I18n> buttonI18ns = systemManageDB.getI18nList(cond);
            Map<String, List<I18n>> menuI18nMap = convertI18nMap(menuI18ns);
            Map<String, List<I18n>> buttonI18nMap = convertI18nMap(buttonI18ns);
            
            synchronized (MENU_LOCK) {
                // The old subtree is read from the cache inside the lock, and all of it is removed
                // before the new one is put. For example, if the cache holds A with children B and
                // C and the database now returns only A and B, the method removes A, B and C and
                // then puts A and B back, so C is gone.
                List<Menu> oldMenus = getMenuTree(menuID);
                if (null != oldMenus) {
                    for (Menu menu : oldMenus) {
                        TreeCacheFacade.getInstance().removeData(CacheUtil.generateMenuPath(menu), menu.getID());
                    }
                }
                
                if (null != newMenus) {
                    List<Button> buttons = null;
                    for (Menu menu : newMenus) {
                        // The map returns null for a menu that has no I18n rows. setI18nList
                        // treats null as nothing to apply.
                        setI18nList(menu, menuI18nMap.get(menu.getID()));
                        
                        buttons = menu.getButtons();
                        if (null != buttons) {
                            for (Button button : buttons) {
                                setI18nList(button, buttonI18nMap.get(button.getButtonCode()));
                            }
                        }
                        
                        TreeCacheFacade.getInstance().put(CacheUtil.generateMenuPath(menu), menu.getID(), menu);
                    }
                }
            }
        }
    }
    
    /**
     * Same two-phase flow as reloadMenuList, but with a single root, AREA_ROOT_PATH. Areas the
     * database no longer returns are removed by the removeAllChildrenData call, because they never
     * reach newAreas.
     */
    public void reloadAreaList(String... areaIDs) {
        if (null == areaIDs || 0 == areaIDs.length) {
            reloadAllAreas();
        } else {
            List<Area> newAreas = new ArrayList<Area>();
            I18n cond = new I18nImpl();
            List<I18n> i18ns = null;
            for (String areaID : areaIDs) {
                if (null == areaID) {
                    continue;
                }
                Area area = systemManageDB.getArea(areaID);
                if (null == area) {
                    continue;
                }
                
                cond.setType(SystemManageConstants.AttrType.area.getCode());
                cond.setID(area.getID());
                i18ns = systemManageDB.getI18nList(cond);
                setI18nList(area, i18ns);
                
                newAreas.add(area);
            }
            
            synchronized (AREA_LOCK) {
                TreeCacheFacade.getInstance().removeAllChildrenData(AREA_ROOT_PATH, areaIDs);
                for (Area area : newAreas) {
                    TreeCacheFacade.getInstance().put(CacheUtil.generateAreaPath(area), area.getID(), area);
                }
            }
        }
    }
    
    /**
     * Mirrors reloadMenusTree for areas. Null logs and returns, "root" in any case reloads
     * everything, and otherwise the subtree currently cached under the ID is removed and the one
     * from the database is put in its place.
     */
    public void reloadAreasTree(String areaID) {
        if (null == areaID) {
            DEBUGGER.error("Failed to reloadAreasTree. Cause:areaID is null.");
        } else if (areaID.equalsIgnoreCase("root")) {
            reloadAllAreas();
        } else {
            List<Area> newAreas = systemManageDB.getAreaTree(areaID);
            I18n cond = new I18nImpl();
            cond.setType(SystemManageConstants.AttrType.area.getCode());
            List<I18n> areaI18ns = systemManageDB.getI18nList(cond);
            Map<String, List<I18n>> areaI18nMap = convertI18nMap(areaI18ns);
            
            synchronized (AREA_LOCK) {
                // The cached subtree is read inside AREA_LOCK, so the set of nodes removed is the
                // one present at that moment.
                List<Area> oldAreas = getAreaTree(areaID);
                if (null != oldAreas) {
                    for (Area area : oldAreas) {
                        TreeCacheFacade.getInstance().removeData(CacheUtil.generateAreaPath(area), area.getID());
                    }
                }
                
                if (null != newAreas) {
                    for (Area area : newAreas) {
                        setI18nList(area, areaI18nMap.get(area.getID()));
                        TreeCacheFacade.getInstance().put(CacheUtil.generateAreaPath(area), area.getID(), area);
                    }
                }
            }
        }
    }
    
    /**
     * Same two-phase flow as reloadAreaList, applied to organizations under ORG_ROOT_PATH and
     * ORG_LOCK.
     */
    public void reloadOrgList(String... orgIDs) {
        if (null == orgIDs || 0 == orgIDs.length) {
            reloadAllOrgs();
        } else {
            List<Organization> newOrgs = new ArrayList<Organization>();
            I18n cond = new I18nImpl();
            List<I18n> i18ns = null;
            for (String orgID : orgIDs) {
                if (null == orgID) {
                    continue;
                }
                Organization org = systemManageDB.getOrganization(orgID);
                if (null == org) {
                    continue;
                }
                
                cond.setType(SystemManageConstants.AttrType.organization.getCode());
                cond.setID(org.getID());
                i18ns = systemManageDB.getI18nList(cond);
                setI18nList(org, i18ns);
                
                newOrgs.add(org);
            }
            
            synchronized (ORG_LOCK) {
                TreeCacheFacade.getInstance().removeAllChildrenData(ORG_ROOT_PATH, orgIDs);
                for (Organization org : newOrgs) {
                    TreeCacheFacade.getInstance().put(CacheUtil.generateOrgPath(org), org.getID(), org);
                }
            }
        }
    }
    
    /**
     * Mirrors reloadAreasTree for organizations. The organization I18n rows are fetched in a
     * single query and grouped by ID before the lock is taken.
     */
    public void reloadOrgsTree(String orgID) {
        if (null == orgID) {
            DEBUGGER.error("Failed to reloadOrgsTree. Cause:orgID is null.");
        } else if (orgID.equalsIgnoreCase("root")) {
            reloadAllOrgs();
        } else {
            List<Organization> newOrgs = systemManageDB.getOrgTree(orgID);
            I18n cond = new I18nImpl();
            cond.setType(SystemManageConstants.AttrType.organization.getCode());
            List<I18n> orgI18ns = systemManageDB.getI18nList(cond);
            Map<String, List<I18n>> orgI18nMap = convertI18nMap(orgI18ns);
            
            synchronized (ORG_LOCK) {
                List<Organization> oldOrgs = getOrgTree(orgID);
                if (null != oldOrgs) {
                    for (Organization org : oldOrgs) {
                        TreeCacheFacade.getInstance().removeData(CacheUtil.generateOrgPath(org), org.getID());
                    }
                }
                
                if (null != newOrgs) {
                    for (Organization org : newOrgs) {
                        setI18nList(org, orgI18nMap.get(org.getID()));
                        TreeCacheFacade.getInstance().put(CacheUtil.generateOrgPath(org), org.getID(), org);
                    }
                }
            }
        }
    }
    
    /**
     * Roles carry no I18n names, so each one is fetched and then put or removed directly. The
     * database reads run while ROLE_LOCK is held, and null IDs are skipped.
     */
    public void reloadRoleList(String... roleIDs) {
        if (null == roleIDs || 0 == roleIDs.length) {
            reloadAllRoles();
        } else {
            synchronized (ROLE_LOCK) {
                for (String roleID : roleIDs) {
                    if (null == roleID) {
                        continue;
                    }
                    
                    Role role = systemManageDB.getRole(roleID);
                    if (null != role) {
                        TreeCacheFacade.getInstance().put(ROLE_ROOT_PATH, roleID, role);
                    } else {
                        TreeCacheFacade.getInstance().removeData(ROLE_ROOT_PATH, roleID);
                    }
                }
            }
        }
    }
    
    /**
     * Entries are keyed by the login name passed here, while reloadAllUsers keys by
     * User.getName(). Callers must pass the value getName returns, or the cache ends up holding
     * the same user under two keys.
     */
    public void reloadUserList(String... loginNames) {
        if (null == loginNames || 0 == loginNames.length) {
            reloadAllUsers();
        } else {
            synchronized (USER_LOCK) {
                for (String loginName : loginNames) {
                    if (null == loginName) {
                        continue;
                    }
                    
                    User user = systemManageDB.getUser(loginName);
                    if (null != user) {
                        TreeCacheFacade.getInstance().put(USER_ROOT_PATH, loginName, user);
                    } else {
                        TreeCacheFacade.getInstance().removeData(USER_ROOT_PATH, loginName);
                    }
                }
            }
        }
    }
    
    /**
     * Same flow as reloadRoleList, applied to staff keyed by staff ID under STAFF_ROOT_PATH.
     */
    public void reloadStaffList(String... staffIDs) {
        if (null == staffIDs || 0 == staffIDs.length) {
            reloadAllStaffs();
        } else {
            synchronized (STAFF_LOCK) {
                for (String staffID : staffIDs) {
                    if (null == staffID) {
                        continue;
                    }
                    
                    Staff staff = systemManageDB.getStaff(staffID);
                    if (null != staff) {
                        TreeCacheFacade.getInstance().put(STAFF_ROOT_PATH, staffID, staff);
                    } else {
                        TreeCacheFacade.getInstance().removeData(STAFF_ROOT_PATH, staffID);
                    }
                }
            }
        }
    }
    
    /**
     * Buttons exist only inside Menu objects in the cache, so a full button reload is a full menu
     * reload.
     */
    private void reloadAllButtons() {
        reloadAllMenus();
    }
    
    /**
     * All database reads and I18n grouping finish before MENU_LOCK is taken, so the lock covers
     * only the cache updates. If getAllMenus returns null, both roots are still cleared and the
     * menu cache ends up empty.
     */
    private void reloadAllMenus() {
        DEBUGGER.info("Begin to reloadAllMenus.");
        
        List<Menu> menus = systemManageDB.getAllMenus();
        I18n cond = new I18nImpl();
        cond.setType(SystemManageConstants.AttrType.menu.getCode());
        List<I18n> menuI18ns = systemManageDB.getI18nList(cond);
        cond.setType(SystemManageConstants.AttrType.button.getCode());
        List<I18n> buttonI18ns = systemManageDB.getI18nList(cond);
        Map<String, List<I18n>> menuI18nMap = convertI18nMap(menuI18ns);
        Map<String, List<I18n>> buttonI18nMap = convertI18nMap(buttonI18ns);
        
        synchronized (MENU_LOCK) {
            // The whole root is cleared, including the nested paths that generateMenuPath builds.
            // This drops every menu, not just the ones being reloaded.
            TreeCacheFacade.getInstance().remove(SYS_MENUBUTTON_ROOT_PATH);
            TreeCacheFacade.getInstance().remove(APP_MENUBUTTON_ROOT_PATH);
            if (null != menus) {
                List<Button> buttons = null;
                for (Menu menu : menus) {
                    setI18nList(menu, menuI18nMap.get(menu.getID()));
                    
                    buttons = menu.getButtons();
                    if (null != buttons) {
                        for (Button button : buttons) {
                            setI18nList(button, buttonI18nMap.get(button.getButtonCode()));
                        }
                    }
                    
                    TreeCacheFacade.getInstance().put(CacheUtil.generateMenuPath(menu), menu.getID(), menu);
                }
            }
        }
        
        DEBUGGER.info("Finish to reloadAllMenus.");
    }
    
    /**
     * Same pattern as reloadAllMenus, for areas under one root. A null result from getAllAreas
     * leaves the area cache empty.
     */
    private void reloadAllAreas() {
        DEBUGGER.info("Begin to reloadAllAreas.");
        
        List<Area> areas = systemManageDB.getAllAreas();
        I18n cond = new I18nImpl();
        cond.setType(SystemManageConstants.AttrType.area.getCode());
        List<I18n> areaI18ns = systemManageDB.getI18nList(cond);
        Map<String, List<I18n>> areaI18nMap = convertI18nMap(areaI18ns);
        
        synchronized (AREA_LOCK) {
            TreeCacheFacade.getInstance().remove(AREA_ROOT_PATH);
            if (null != areas) {
                for (Area area : areas) {
                    setI18nList(area, areaI18nMap.get(area.getID()));
                    
                    TreeCacheFacade.getInstance().put(CacheUtil.generateAreaPath(area), area.getID(), area);
                }
            }
        }
        
        DEBUGGER.info("Finish to reloadAllAreas.");
    }
    
    /**
     * Same pattern as reloadAllAreas, for organizations under ORG_ROOT_PATH.
     */
    private void reloadAllOrgs() {
        DEBUGGER.info("Begin to reloadAllOrgs.");
        
        List<Organization> orgs = systemManageDB.getAllOrgs();
        I18n cond = new I18nImpl();
        cond.setType(SystemManageConstants.AttrType.organization.getCode());
        List<I18n> orgI18ns = systemManageDB.getI18nList(cond);
        Map<String, List<I18n>> orgI18nMap = convertI18nMap(orgI18ns);
        
        synchronized (ORG_LOCK) {
            TreeCacheFacade.getInstance().remove(ORG_ROOT_PATH);
            if (null != orgs) {
                for (Organization org : orgs) {
                    setI18nList(org, orgI18nMap.get(org.getID()));
                    
                    TreeCacheFacade.getInstance().put(CacheUtil.generateOrgPath(org), org.getID(), org);
                }
            }
        }
        
        DEBUGGER.info("Finish to reloadAllOrgs.");
    }
    
    /**
     * Both the names and the cache entries are keyed by getCommonID(), so privileges with equal
     * IDs overwrite one another in the cache.
     */
    private void reloadAllCommonPrivileges() {
        DEBUGGER.info("Begin to reloadAllCommonPrivileges.");
        
        List<CommonPrivilege> commons = systemManageDB.getAllCommonPrivileges();
        I18n cond = new I18nImpl();
        cond.setType(SystemManageConstants.AttrType.commonPrivilege.getCode());
        List<I18n> i18ns = systemManageDB.getI18nList(cond);
        Map<String, List<I18n>> i18nMap = convertI18nMap(i18ns);
        
        synchronized (COMMON_LOCK) {
            // The flat kinds clear their root with removeData and then put every row back. A null
            // list from the database leaves the root empty.
            TreeCacheFacade.getInstance().removeData(COMMON_ROOT_PATH);
            if (null != commons) {
                for (CommonPrivilege common : commons) {
                    setI18nList(common, i18nMap.get(common.getCommonID()));
                    
                    TreeCacheFacade.getInstance().put(COMMON_ROOT_PATH, common.getCommonID(), common);
                }
            }
        }
        
        DEBUGGER.info("Finish to reloadAllCommonPrivileges.");
    }
    
    /**
     * Same pattern as reloadAllCommonPrivileges, for methods keyed by getID().
     */
    private void reloadAllMethods() {
        DEBUGGER.info("Begin to reloadAllMethods.");
        
        List<Method> methods = systemManageDB.getAllMethods();
        I18n cond = new I18nImpl();
        cond.setType(SystemManageConstants.AttrType.method.getCode());
        List<I18n> i18ns = systemManageDB.getI18nList(cond);
        Map<String, List<I18n>> i18nMap = convertI18nMap(i18ns);
        
        synchronized (METHOD_LOCK) {
            TreeCacheFacade.getInstance().removeData(METHOD_ROOT_PATH);
            if (null != methods) {
                for (Method method : methods) {
                    setI18nList(method, i18nMap.get(method.getID()));
                    
                    TreeCacheFacade.getInstance().put(METHOD_ROOT_PATH, method.getID(), method);
                }
            }
        }
        
        DEBUGGER.info("Finish to reloadAllMethods.");
    }
    
    /**
     * Roles need no I18n lookup. The root is cleared and refilled under ROLE_LOCK, keyed by
     * getRoleID().
     */
    private void reloadAllRoles() {
        DEBUGGER.info("Begin to reloadAllRoles.");
        
        List<Role> roles = systemManageDB.getAllRoles();
        
        synchronized (ROLE_LOCK) {
            TreeCacheFacade.getInstance().removeData(ROLE_ROOT_PATH);
            if (null != roles) {
                for (Role role : roles) {
                    TreeCacheFacade.getInstance().put(ROLE_ROOT_PATH, role.getRoleID(), role);
                }
            }
        }
        
        DEBUGGER.info("Finish to reloadAllRoles.");
    }
    
    /**
     * Users are keyed by getName(). reloadUserList and getUser look them up by login name, so both
     * rely on the two values being equal.
     */
    private void reloadAllUsers() {
        DEBUGGER.info("Begin to reloadAllUsers.");
        
        List<User> users = systemManageDB.getAllUsers();
        
        synchronized (USER_LOCK) {
            TreeCacheFacade.getInstance().removeData(USER_ROOT_PATH);
            if (null != users) {
                for (User user : users) {
                    TreeCacheFacade.getInstance().put(USER_ROOT_PATH, user.getName(), user);
                }
            }
        }
        
        DEBUGGER.info("Finish to reloadAllUsers.");
    }
    
    /**
     * Staff are keyed by getStaffID(), the same key that getStaff and reloadStaffList use.
     */
    private void reloadAllStaffs() {
        DEBUGGER.info("Begin to reloadAllStaffs.");
        
        List<Staff> staffs = systemManageDB.getAllStaffs();
        
        synchronized (STAFF_LOCK) {
            TreeCacheFacade.getInstance().removeData(STAFF_ROOT_PATH);
            if (null != staffs) {
                for (Staff staff : staffs) {
                    TreeCacheFacade.getInstance().put(STAFF_ROOT_PATH, staff.getStaffID(), staff);
                }
            }
        }
        
        DEBUGGER.info("Finish to reloadAllStaffs.");
    }
    
    /**
     * Groups I18n rows by their ID and keeps the input order within each group. For example, rows
     * (M1,en), (M2,en), (M1,zh) become {M1:[en,zh], M2:[en]}. Null input gives an empty map and
     * never null, so callers can call get on the result directly.
     */
    private Map<String, List<I18n>> convertI18nMap(List<I18n> i18ns) {
        Map<String, List<I18n>> i18nMap = new HashMap<String, List<I18n>>();
        if (null != i18ns) {
            String id = null;
            for (I18n i18n : i18ns) {
                id = i18n.getID();
                if (!i18nMap.containsKey(id)) {
                    i18nMap.put(id, new ArrayList<I18n>());
                }
                i18nMap.get(id).add(i18n);
            }
        }
        
        return i18nMap;
    }
    
    /**
     * Applies each row's message under its locale through setI18nName, in list order. If two rows
     * share a locale, the later row is applied last. A null list changes nothing.
     */
    private void setI18nList(I18nCommon object, List<I18n> i18ns) {
        if (null != i18ns) {
            for (I18n i18n : i18ns) {
                object.setI18nName(i18n.getMessage(), i18n.getLocale());
            }
        }
    }
    
    /**
     * Throws when the condition is null. When the condition has no locale, the current one from
     * SystemManageUtil is written into the caller's condition object. The method then walks every
     * button of every menu returned by getAllMenus and keeps those that buttonMatch accepts.
     */
    public List<Button> getButtonList(Button condition, int... pageArgs) {
        if (null == condition) {
            DEBUGGER.error("Failed to getButtonList. Cause:condition is null.");
            throw new SystemManageException("405478127");
        }
        
        if (null == condition.getLocale()) {
            condition.setLocale(SystemManageUtil.getLocale().toString());
        }
        
        List<Button> buttons = null;
        
        List<Menu> menus = getAllMenus();
        if (null != menus) {
            for (Menu menu : menus) {
                List<Button> menuButtons = menu.getButtons();
                if (null != menuButtons) {
                    for (Button button : menuButtons) {
                        if (comparator.buttonMatch(condition, button)) {
                            // The list is created only on the first match. When nothing matches,
                            // getListByPage receives null rather than an empty list.
                            if (null == buttons) {
                                buttons = new ArrayList<Button>();
                            }
                            // getLocaleObject sets the condition's locale on the button it is
                            // handed and returns that same object.
                            buttons.add((Button)getLocaleObject(button, condition.getLocale()));
                        }
                    }
                }
            }
        }
        
        return SystemManageUtil.getListByPage(buttons, pageArgs);
    }
    
    /**
     * Reads only from the cache, with no database fallback. A missing ID gives null, because
     * getLocaleObject passes null through.
     */
    public CommonPrivilege getCommonPrivilege(String commonID, Locale locale) {
        if (null == commonID || null == locale) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getCommonPrivilege. Cause:commonID[" + commonID + "] or locale[" + locale
                               + "] is null.");
            }
            throw new SystemManageException("405478128");
        }
        
        CommonPrivilege common = (CommonPrivilege)TreeCacheFacade.getInstance().get(COMMON_ROOT_PATH, commonID);
        return (CommonPrivilege)getLocaleObject(common, locale);
    }
    
    /**
     * When the condition has an ID, only that entry is checked and the result is an immutable
     * single-element list. Otherwise every cached privilege is tested. As in getButtonList, a
     * missing locale is written into the caller's condition.
     */
    public List<CommonPrivilege> getCommonPrivilegeList(CommonPrivilege condition, int... pageArgs) {
        if (null == condition) {
            DEBUGGER.error("Failed to getCommonPrivilegeList. Cause:condition is null.");
            throw new SystemManageException("405478128");
        }
        
        if (null == condition.getLocale()) {
            condition.setLocale(SystemManageUtil.getLocale().toString());
        }
        
        List<CommonPrivilege> commons = null;
        if (null != condition.getCommonID()) {
            CommonPrivilege common = getCommonPrivilege(condition.getCommonID());
            if (null != common && comparator.commonMatch(condition, common)) {
                commons = Collections.singletonList((CommonPrivilege)getLocaleObject(common, condition.getLocale()));
            }
        } else {
            // The root's data comes back as a raw Map, and its values are cast one by one.
            Map commonMap = TreeCacheFacade.getInstance().get(COMMON_ROOT_PATH);
            if (null != commonMap) {
                for (Object common : commonMap.values()) {
                    if (comparator.commonMatch(condition, (CommonPrivilege)common)) {
                        if (null == commons) {
                            commons = new ArrayList<CommonPrivilege>();
                        }
                        commons.add((CommonPrivilege)getLocaleObject(common, condition.getLocale()));
                    }
                }
            }
        }
        
        return SystemManageUtil.getListByPage(commons, pageArgs);
    }
    
    /**
     * Cache-only lookup that returns null for an unknown ID. A null ID throws.
     */
    public Role getRole(String roleID) {
        if (null == roleID) {
            DEBUGGER.error("Failed to getRole. Cause:roleID is null.");
            throw new SystemManageException("405478135");
        }
        
        return (Role)TreeCacheFacade.getInstance().get(ROLE_ROOT_PATH, roleID);
    }
    
    /**
     * Roles are not localized, so no locale handling happens here. An ID in the condition narrows
     * the check to one cached role, and otherwise all cached roles are scanned.
     */
    public List<Role> getRoleList(Role condition, int... pageArgs) {
        if (null == condition) {
            DEBUGGER.error("Failed to getRoleList. Cause: condition is null.");
            throw new SystemManageException("405478135");
        }
        
        List<Role> roles = null;
        if (null != condition.getRoleID()) {
            Role role = getRole(condition.getRoleID());
            if (null != role && comparator.roleMatch(condition, role)) {
                roles = Collections.singletonList(role);
            }
        } else {
            Map roleMap = TreeCacheFacade.getInstance().get(ROLE_ROOT_PATH);
            if (null != roleMap) {
                for (Object role : roleMap.values()) {
                    if (comparator.roleMatch(condition, (Role)role)) {
                        if (null == roles) {
                            roles = new ArrayList<Role>();
                        }
                        roles.add((Role)role);
                    }
                }
            }
        }
        
        return SystemManageUtil.getListByPage(roles, pageArgs);
    }
    
    /**
     * Looks the user up by login name, the same key the reload methods use. Returns null when the
     * user is absent.
     */
    public User getUser(String loginName) {
        if (null == loginName) {
            DEBUGGER.error("Failed to getUser. Cause:loginName is null.");
            throw new SystemManageException("405478143");
        }
        
        return (User)TreeCacheFacade.getInstance().get(USER_ROOT_PATH, loginName);
    }
    
    /**
     * A name in the condition narrows the check to the single user cached under that key.
     * Otherwise every cached user is tested with userMatch.
     */
    public List<User> getUserList(User condition, int... pageArgs) {
        if (null == condition) {
            DEBUGGER.error("Failed to getUserList. Cause: condition is null.");
            throw new SystemManageException("405478143");
        }
        
        List<User> users = null;
        if (null != condition.getName()) {
            User user = getUser(condition.getName());
            if (null != user && comparator.userMatch(condition, user)) {
                users = Collections.singletonList(user);
            }
        } else {
            Map userMap = TreeCacheFacade.getInstance().get(USER_ROOT_PATH);
            if (null != userMap) {
                for (Object user : userMap.values()) {
                    if (comparator.userMatch(condition, (User)user)) {
                        if (null == users) {
                            users = new ArrayList<User>();
                        }
                        users.add((User)user);
                    }
                }
            }
        }
        
        return SystemManageUtil.getListByPage(users, pageArgs);
    }
    
    /**
     * Copies the cached values into a new list, sets the requested locale on each element, and
     * then pages the result. When the root holds no data, the method yields whatever getListByPage
     * makes of null.
     */
    public List<CommonPrivilege> getAllCommonPrivileges(Locale locale, int... pageArgs) {
        if (null == locale) {
            DEBUGGER.error("Failed to getAllCommonPrivileges. Cause:locale is null.");
            throw new SystemManageException("405478128");
        }
        
        List<CommonPrivilege> commons = null;
        Map commonMap = TreeCacheFacade.getInstance().get(COMMON_ROOT_PATH);
        if (null != commonMap) {
            commons = new ArrayList<CommonPrivilege>(commonMap.values());
        }
        
        return SystemManageUtil.getListByPage(getLocaleList(commons, locale), pageArgs);
    }
    
    /**
     * Unlike the privilege and method versions, an empty map here gives an empty list rather than
     * null.
     */
    public List<Role> getAllRoles(int... pageArgs) {
        List<Role> roles = null;
        Map roleMap = TreeCacheFacade.getInstance().get(ROLE_ROOT_PATH);
        if (null != roleMap) {
            roles = new ArrayList<Role>(roleMap.values());
        }
        
        return SystemManageUtil.getListByPage(roles, pageArgs);
    }
    
    public List<User> getAllUsers(int... pageArgs) {
        List<User> users = null;
        Map userMap = TreeCacheFacade.getInstance().get(USER_ROOT_PATH);
        if (null != userMap) {
            users = new ArrayList<User>(userMap.values());
        }
        
        return SystemManageUtil.getListByPage(users, pageArgs);
    }
    
    public List<Staff> getAllStaffs(int... pageArgs) {
        List<Staff> staffs = null;
        Map staffMap = TreeCacheFacade.getInstance().get(STAFF_ROOT_PATH);
        if (null != staffMap) {
            staffs = new ArrayList<Staff>(staffMap.values());
        }
        
        return SystemManageUtil.getListByPage(staffs, pageArgs);
    }
    
    /**
     * Sets the locale on each menu and on each of its buttons, in place. It returns the same list
     * it was given, and null passes through.
     */
    private List<Menu> setMenusLocale(List<Menu> menus, Locale locale) {
        if (null != menus && null != locale) {
            for (Menu menu : menus) {
                menu.setLocale(locale.toString());
                getLocaleList(menu.getButtons(), locale);
            }
        }
        
        return menus;
    } 
    
    /**
     * A null locale returns the list untouched. Otherwise the locale's string form is used, for
     * example Locale("zh","CN") becomes "zh_CN".
     */
    @SuppressWarnings("unchecked")
    private List getLocaleList(List list, Locale locale) {
        return null != locale ? getLocaleList(list, locale.toString()) : list;
    }
    
    /**
     * Every element must implement I18nCommon, or the cast throws ClassCastException. Elements are
     * changed in place and the same list is returned.
     */
    private List getLocaleList(List list, String locale) {
        if (null != list && null != locale) {
            for (Object object : list) {
                ((I18nCommon)object).setLocale(locale);
            }
        }
        
        return list;
    }
    
    /**
     * Same null rule as the list version. The object is returned as given when the locale is null.
     */
    private Object getLocaleObject(Object object, Locale locale) {
        return null != locale ? getLocaleObject(object, locale.toString()) : object;
    }
    
    /**
     * Any non-null object must implement I18nCommon. The locale is set on the object passed in,
     * and that same object is returned.
     */
    private Object getLocaleObject(Object object, String locale) {
        if (null != object && null != locale) {
            ((I18nCommon)object).setLocale(locale);
        }
        
        return object;
    }
    
    /**
     * Uses the current locale from SystemManageUtil. getMenuList relies on this overload for
     * lookups by ID.
     */
    private Menu getMenu(boolean isSystem, String menuID) {
        return getMenu(isSystem, menuID, SystemManageUtil.getLocale());
    }
    
    /**
     * Throws when the ID or locale is null. The path comes from CacheUtil.getMenuPath for the root
     * chosen by isSystem. An ID that is not cached gives null.
     */
    @Override
    protected Menu getMenu(boolean isSystem, String menuID, Locale locale) {
        if (null == menuID || null == locale) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getMenu. Cause:menuID[" + menuID + "] or locale[" + locale + "] is null.");
            }
            throw new SystemManageException("405478122");
        }
        
        Fqn basicPath = CacheUtil.getBasicMenuPath(isSystem);
        Fqn menuPath = CacheUtil.getMenuPath(basicPath, menuID);
        Menu menu = (Menu)TreeCacheFacade.getInstance().get(menuPath, menuID);
        
        return (Menu)getLocaleObject(menu, locale);
    }
    
    /**
     * Reads the entry directly at the path built from level and parentID, so the caller must
     * already know where the menu sits. A level below 1 or a null argument throws.
     */
    @Override
    protected Menu getMenu(boolean isSystem, String menuID, int level, String parentID, Locale locale) {
        if (null == menuID || null == locale || level < 1 || null == parentID) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getMenu. Cause:parameter are invalid, menuID = " + menuID + ", locale = "
                               + locale + ", level = " + level + ", parentID = " + parentID);
            }
            throw new SystemManageException("405478122");
        }
        
        Fqn basicPath = CacheUtil.getBasicMenuPath(isSystem);
        Fqn menuPath = CacheUtil.generateTreePath(basicPath, level, parentID);
        Menu menu = (Menu)TreeCacheFacade.getInstance().get(menuPath, menuID);
        
        return (Menu)getLocaleObject(menu, locale);
    }
    
    /**
     * Uses the current locale from SystemManageUtil, as the other private menu overloads do.
     */
    private List<Menu> getChildMenuList(boolean isSystem, String parentID) {
        return getChildMenuList(isSystem, parentID, SystemManageUtil.getLocale());
    }
    
    /**
     * Returns the direct children of parentID under the chosen root, with the locale set on each
     * menu and on its buttons.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected List<Menu> getChildMenuList(boolean isSystem, String parentID, Locale locale) {
        if (null == parentID || null == locale) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getChildMenuList. Cause:parentID[" + parentID + "] or locale[" + locale
                               + "] is null.");
            }
            throw new SystemManageException("405478122");
        }
        
        Fqn basicPath = CacheUtil.getBasicMenuPath(isSystem);
        List menus = CacheUtil.getChildTreeNodes(basicPath, parentID);
        return setMenusLocale(menus, locale);
    }
    
    private List<Menu> getMenuListByLevel(boolean isSystem, int level) {
        return getMenuListByLevel(isSystem, level, SystemManageUtil.getLocale());
    }
    
    /**
     * Levels start at 1, so zero or a negative level throws. The nodes at that depth are localized
     * in place.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected List<Menu> getMenuListByLevel(boolean isSystem, int level, Locale locale) {
        if (level <= 0 || null == locale) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getMenuListByLevel. Cause:parameters are invalid, level = " + level
                               + ", locale = " + locale);
            }
            throw new SystemManageException("405478122");
        }
        
        Fqn basicPath = CacheUtil.getBasicMenuPath(isSystem);
        List menus = CacheUtil.getTreeNodesByLevel(basicPath, level);
        return setMenusLocale(menus, locale);
    }
    
    /**
     * Asks for a search depth of 10000 levels, which covers any subtree shallower than that.
     */
    private List<Menu> getMenuTree(boolean isSystem, String menuID) {
        return getMenuTree(isSystem, menuID, SystemManageUtil.getLocale(), 10000);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected List<Menu> getMenuTree(boolean isSystem, String menuID, Locale locale, int searchDepth) {
        // A search depth of 0 is accepted. Only negative depths, a null ID or a null locale throw.
        if (null == menuID || null == locale || searchDepth < 0) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getMenuTree. Cause: menuID[" + menuID + "], locale[" + locale
                               + "] or searchDepth[" + searchDepth + "] is invalid.");
            }
            throw new SystemManageException("405478122");
        }
        
        Fqn basicPath = CacheUtil.getBasicMenuPath(isSystem);
        List menus = CacheUtil.getSubTreeNodes(basicPath, menuID, searchDepth);
        return setMenusLocale(menus, locale);
    }
    
    /**
     * Picks a candidate set from the most specific field in the condition. An ID comes first, then
     * a parent ID, then a level above 0, and otherwise the whole tree from "root". Each candidate
     * is then filtered with menuMatch. For example, a condition with both parent "P" and level 2
     * collects P's children only, and menuMatch alone decides whether the level still counts.
     */
    @Override
    protected List<Menu> getMenuList(boolean isSystem, Menu condition, int... pageArgs) {
        if (null == condition) {
            DEBUGGER.error("Failed to getMenuList. Cause:condition is null.");
            throw new SystemManageException("405478122");
        }
        
        if (null == condition.getLocale()) {
            condition.setLocale(SystemManageUtil.getLocale().toString());
        }
        
        List<Menu> menusToCompare = null;
        if (null != condition.getID()) {
            Menu menu = getMenu(isSystem, condition.getID());
            if (null != menu) {
                menusToCompare = Collections.singletonList(menu);
            }
        } else if (null != condition.getParentID()) {
            menusToCompare = getChildMenuList(isSystem, condition.getParentID());
        } else if (condition.getLevel() > 0) {
            menusToCompare = getMenuListByLevel(isSystem, condition.getLevel());
        } else {
            menusToCompare = getMenuTree(isSystem, "root");
        }
        
        List<Menu> menus = null;
        if (null != menusToCompare) {
            for (Menu menu : menusToCompare) {
                if (comparator.menuMatch(condition, menu)) {
                    if (null == menus) {
                        menus = new ArrayList<Menu>();
                    }
                    // The candidates already carry the current locale from the helper lookups.
                    // This call overwrites it with the condition's locale.
                    menus.add((Menu)getLocaleObject(menu, condition.getLocale()));
                }
            }
        }
        
        return SystemManageUtil.getListByPage(menus, pageArgs);
    }
    
    /**
     * Both a missing root and an empty one give null before paging. The other getAll methods treat
     * an empty map differently.
     */
    public List<Method> getAllMethods(Locale locale, int... pageArgs) {
        if (null == locale) {
            DEBUGGER.error("Failed to getAllMethods. Cause:locale is null.");
            throw new SystemManageException("405478171");
        }
        
        List<Method> methods = null;
        Map methodMap = TreeCacheFacade.getInstance().get(METHOD_ROOT_PATH);
        if (null != methodMap && !methodMap.isEmpty()) {
            methods = new ArrayList<Method>(methodMap.values());
        }
        
        return SystemManageUtil.getListByPage(getLocaleList(methods, locale), pageArgs);
    }
    
    /**
     * Cache-only lookup under METHOD_ROOT_PATH. Null arguments throw, and an unknown ID gives
     * null.
     */
    public Method getMethod(String methodID, Locale locale) {
        if (null == methodID || null == locale) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getMethod. Cause:methodID[" + methodID + "] or locale[" + locale
                               + "] is null.");
            }
            throw new SystemManageException("405478171");
        }
        
        Method method = (Method)TreeCacheFacade.getInstance().get(METHOD_ROOT_PATH, methodID);
        return (Method)getLocaleObject(method, locale);
    }
    
    /**
     * Follows the same ID-or-scan flow as getCommonPrivilegeList. A missing locale is written into
     * the caller's condition, and matches are localized to that locale.
     */
    public List<Method> getMethodList(Method condition, int... pageArgs) {
        if (null == condition) {
            DEBUGGER.error("Failed to getMethodList. Cause:condition is null.");
            throw new SystemManageException("405478171");
        }
        
        if (null == condition.getLocale()) {
            condition.setLocale(SystemManageUtil.getLocale().toString());
        }
        
        List<Method> methods = null;
        if (null != condition.getID()) {
            Method method = getMethod(condition.getID());
            if (null != method && comparator.methodMatch(condition, method)) {
                methods = Collections.singletonList((Method)getLocaleObject(method, condition.getLocale()));
            }
        } else {
            Map methodMap = TreeCacheFacade.getInstance().get(METHOD_ROOT_PATH);
            if (null != methodMap) {
                for (Object method : methodMap.values()) {
                    if (comparator.methodMatch(condition, (Method)method)) {
                        if (null == methods) {
                            methods = new ArrayList<Method>();
                        }
                        methods.add((Method)getLocaleObject(method, condition.getLocale()));
                    }
                }
            }
        }
        
        return SystemManageUtil.getListByPage(methods, pageArgs);
    }
    
    /**
     * The menu may be null if it is not cached, and it is passed to CacheUtil.getNodePath
     * unchanged.
     */
    @Override
    protected List<String> getMenuPath(boolean isSystem, String menuID) {
        if (null == menuID) {
            DEBUGGER.error("Failed to getMenuPath. Cause:menuID is null.");
            throw new SystemManageException("405478122");
        }

        Menu menu = getMenu(isSystem, menuID);
        Fqn basicPath = CacheUtil.getBasicMenuPath(isSystem);
        return CacheUtil.getNodePath(basicPath, menu);
    }
    
    /**
     * The lookup path comes from CacheUtil.getAreaPath(areaID), so the caller needs only the ID.
     * Null arguments throw.
     */
    public Area getArea(String areaID, Locale locale) {
        if (null == areaID || null == locale) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getArea. Cause:areaID[" + areaID + "] or locale[" + locale + "] is null.");
            }
            throw new SystemManageException("405478104");
        }
        
        Fqn areaPath = CacheUtil.getAreaPath(areaID);
        Area area = (Area)TreeCacheFacade.getInstance().get(areaPath, areaID);
        
        return (Area)getLocaleObject(area, locale);
    }
    
    /**
     * Chooses candidates in the same order as getMenuList: ID, then parent ID, then level, then
     * the whole tree from "root". The child and level helpers are given the condition's locale
     * directly.
     */
    public List<Area> getAreaList(Area condition, int... pageArgs) {
        if (null == condition) {
            DEBUGGER.error("Failed to getAreaList. Cause:condition is null.");
            throw new SystemManageException("405478104");
        }
        
        if (null == condition.getLocale()) {
            condition.setLocale(SystemManageUtil.getLocale().toString());
        }
        
        List<Area> areasToCompare = null;
        if (null != condition.getID()) {
            Area area = getArea(condition.getID());
            if (null != area) {
                areasToCompare = Collections.singletonList(area);
            }
        } else if (null != condition.getParentID()) {
            areasToCompare = getChildAreaList(condition.getParentID(), condition.getLocale());
        } else if (condition.getLevel() > 0) {
            areasToCompare = getAreaListByLevel(condition.getLevel(), condition.getLocale());
        } else {
            areasToCompare = getAreaTree("root");
        }
        
        List<Area> areas = null;
        if (null != areasToCompare) {
            for (Area area : areasToCompare) {
                if (comparator.areaMatch(condition, area)) {
                    if (null == areas) {
                        areas = new ArrayList<Area>();
                    }
                    areas.add((Area)getLocaleObject(area, condition.getLocale()));
                }
            }
        }
        
        return SystemManageUtil.getListByPage(areas, pageArgs);
    }
    
    /**
     * The area may be null when it is not cached. The path is resolved under AREA_ROOT_PATH.
     */
    public List<String> getAreaPath(String areaID) {
        if (null == areaID) {
            DEBUGGER.error("Failed to getAreaPath. Cause:areaID is null.");
            throw new SystemManageException("405478104");
        }
        
        Area area = getArea(areaID);
        return CacheUtil.getNodePath(AREA_ROOT_PATH, area);
    }
    
    @SuppressWarnings("unchecked")
    public List<Area> getAreaTree(String areaID, Locale locale, int searchDepth) {
        if (null == areaID || null == locale || searchDepth < 0) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getAreaTree. Cause:Input parameter is invalid. areaID[" + areaID
                               + "], locale[" + locale + "], searchDepth[" + searchDepth + "].");
            }
            throw new SystemManageException("405478104");
        }
        
        List areas = CacheUtil.getSubTreeNodes(AREA_ROOT_PATH, areaID, searchDepth);
        return getLocaleList(areas, locale);
    }
    
    @SuppressWarnings("unchecked")
    private List<Area> getChildAreaList(String parentID, String locale) {
        if (null == parentID || null == locale) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getChildAreaList. Cause:parentID[" + parentID + "] or locale[" + locale
                               + "] is null.");
            }
            throw new SystemManageException("405478104");
        }
        
        List areas = CacheUtil.getChildTreeNodes(AREA_ROOT_PATH, parentID);
        return getLocaleList(areas, locale);
    }
    
    @SuppressWarnings("unchecked")
    private List<Area> getAreaListByLevel(int level, String locale) {
        if (level <= 0 || null == locale) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getAreaListByLevel. Cause:parameters are invalid, level = " + level
                               + ", locale = " + locale);
            }
            throw new SystemManageException("405478104");
        }
        
        List areas = CacheUtil.getTreeNodesByLevel(AREA_ROOT_PATH, level);
        return getLocaleList(areas, locale);
    }
    
    /**
     * Same flow as getAreaPath, resolving the organization's path under ORG_ROOT_PATH.
     */
    public List<String> getOrgPath(String orgID) {
        if (null == orgID) {
            DEBUGGER.error("Failed to getOrgPath. Cause:orgID is null.");
            throw new SystemManageException("405478110");
        }
        
        Organization org = getOrganization(orgID);
        return CacheUtil.getNodePath(ORG_ROOT_PATH, org);
    }
    
    @SuppressWarnings("unchecked")
    public List<Organization> getOrgTree(String orgID, Locale locale, int searchDepth) {
        if (null == orgID || null == locale || searchDepth < 0) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getOrgTree. Cause:Input parameter is invalid. orgID[" + orgID
                               + "], locale[" + locale + "], searchDepth[" + searchDepth + "].");
            }
            throw new SystemManageException("405478110");
        }
        
        List orgs = CacheUtil.getSubTreeNodes(ORG_ROOT_PATH, orgID, searchDepth);
        return getLocaleList(orgs, locale);
    }
    
    /**
     * The path comes from CacheUtil.getOrgPath(orgID). Returns null when the organization is not
     * cached.
     */
    public Organization getOrganization(String orgID, Locale locale) {
        if (null == orgID || null == locale) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getOrganization. Cause:orgID[" + orgID + "] or locale[" + locale
                               + "] is null.");
            }
            throw new SystemManageException("405478110");
        }
        
        Fqn orgPath = CacheUtil.getOrgPath(orgID);
        Organization org = (Organization)TreeCacheFacade.getInstance().get(orgPath, orgID);
        return (Organization)getLocaleObject(org, locale);
    }
    
    /**
     * Same candidate order and filtering as getAreaList, using orgMatch and the organization
     * helpers below.
     */
    public List<Organization> getOrganizationList(Organization condition, int... pageArgs) {
        if (null == condition) {
            DEBUGGER.error("Failed to getOrganizationList. Cause:condition is null.");
            throw new SystemManageException("405478110");
        }
        
        if (null == condition.getLocale()) {
            condition.setLocale(SystemManageUtil.getLocale().toString());
        }
        
        List<Organization> orgsToCompare = null;
        if (null != condition.getID()) {
            Organization org = getOrganization(condition.getID());
            if (null != org) {
                orgsToCompare = Collections.singletonList(org);
            }
        } else if (null != condition.getParentID()) {
            orgsToCompare = getChildOrgList(condition.getParentID(), condition.getLocale());
        } else if (condition.getLevel() > 0) {
            orgsToCompare = getOrgListByLevel(condition.getLevel(), condition.getLocale());
        } else {
            orgsToCompare = getOrgTree("root");
        }
        
        List<Organization> orgs = null;
        if (null != orgsToCompare) {
            for (Organization org : orgsToCompare) {
                if (comparator.orgMatch(condition, org)) {
                    if (null == orgs) {
                        orgs = new ArrayList<Organization>();
                    }
                    orgs.add((Organization)getLocaleObject(org, condition.getLocale()));
                }
            }
        }
        
        return SystemManageUtil.getListByPage(orgs, pageArgs);
    }
    
    @SuppressWarnings("unchecked")
    private List<Organization> getChildOrgList(String parentID, String locale) {
        if (null == parentID || null == locale) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getChildOrgList. Cause:parentID[" + parentID + "] or locale[" + locale
                               + "] is null.");
            }
            throw new SystemManageException("405478110");
        }
        
        List orgs = CacheUtil.getChildTreeNodes(ORG_ROOT_PATH, parentID);
        return getLocaleList(orgs, locale);
    }
    
    @SuppressWarnings("unchecked")
    private List<Organization> getOrgListByLevel(int level, String locale) {
        if (level <= 0 || null == locale) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to getOrgListByLevel. Cause:parameters are invalid, level = " + level
                               + ", locale = " + locale);
            }
            throw new SystemManageException("405478110");
        }
        
        List orgs = CacheUtil.getTreeNodesByLevel(ORG_ROOT_PATH, level);
        return getLocaleList(orgs, locale);
    }
    
    /**
     * Cache-only lookup by staff ID. Returns null when the staff member is absent.
     */
    public Staff getStaff(String staffID) {
        if (null == staffID) {
            DEBUGGER.error("Failed to getStaff. Cause:staffID is null.");
            throw new SystemManageException("405478115");
        }
        
        return (Staff)TreeCacheFacade.getInstance().get(STAFF_ROOT_PATH, staffID);
    }
    
    /**
     * Staff are not localized. An ID in the condition narrows the check to one cached entry, and
     * otherwise all staff are scanned with staffMatch.
     */
    public List<Staff> getStaffList(Staff condition, int... pageArgs) {
        if (null == condition) {
            DEBUGGER.error("Failed to getStaffList. Cause: condition is null.");
            throw new SystemManageException("405478115");
        }
        
        List<Staff> staffs = null;
        if (null != condition.getStaffID()) {
            Staff staff = getStaff(condition.getStaffID());
            if (null != staff && comparator.staffMatch(condition, staff)) {
                staffs = Collections.singletonList(staff);
            }
        } else {
            Map staffMap = TreeCacheFacade.getInstance().get(STAFF_ROOT_PATH);
            if (null != staffMap) {
                for (Object staff : staffMap.values()) {
                    if (comparator.staffMatch(condition, (Staff)staff)) {
                        if (null == staffs) {
                            staffs = new ArrayList<Staff>();
                        }
                        staffs.add((Staff)staff);
                    }
                }
            }
        }
        
        return SystemManageUtil.getListByPage(staffs, pageArgs);
    }
    
    /**
     * Replaces the matcher used by every get*List method from then on. No null check is made.
     */
    public void setComparator(CacheComparator comparator) {
        this.comparator = comparator;
    }

}
