/*
 * Answers authentication and authorization questions for a login, reading users, roles, methods
 * and area paths from a SystemManageCacheImpl it creates for itself. authenticate checks the login
 * name and password against the cached user and returns a UserAuthResult code. The button, common,
 * method and menu checks all pass through privilegeAuthenticate. That method builds a probe
 * Privilege, gathers the user's privileges from every role, and matches either by auth ID or by
 * object type and ID. A user whose name is "sysadmin" passes the privilege, class-name and area
 * checks without any matching.
 */
package com.huawei.bme.system.security.impl;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.SystemManageCache;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.domain.Method;
import com.huawei.bme.system.domain.Privilege;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.domain.impl.PrivilegeImpl;
import com.huawei.bme.system.impl.SystemManageCacheImpl;
import com.huawei.bme.system.security.SecurityProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全管理接口实现类<br/>
 */
public class SecurityProviderImpl implements SecurityProvider,
        SystemManageConstants {
    /**调试器*/
    private static final DebugLog DEBUGGER = LogFactory
    .getDebugLog(SecurityProviderImpl.class);

    /**缓存管理*/
    private final SystemManageCache systemManageCache = new SystemManageCacheImpl();

    /**
     * Checks run in a fixed order (bad parameters, unknown user, wrong password), and each returns
     * its own UserAuthResult code so the caller can tell the cause. Success is returned only when
     * all three checks pass.
     */
    public int authenticate(Login login) {
        if (null == login || null == login.getLoginName()) {
            DEBUGGER.error("Failed to authenticate. Cause:login or loginName is null.");
            return UserAuthResult.InvalidParameters.getCode();
        }
        User user = systemManageCache.getUser(login.getLoginName());
        if (null == user) {
            if (DEBUGGER.isInfoEnable()) {
                DEBUGGER.info("Failed to authenticate. Cause:user["
                        + login.getLoginName() + "] does not exist.");
            }
            return UserAuthResult.UserNotExist.getCode();
        }
        // The stored and supplied passwords are compared ignoring case.
        if (null != user.getPassword()
                && !user.getPassword().equalsIgnoreCase(login.getPassword())) {
            if (DEBUGGER.isInfoEnable()) {
                DEBUGGER.info("Failed to authenticate. Cause:user["
                        + login.getLoginName() + "]'s password is incorrect");
            }
            return UserAuthResult.IncorrectPassword.getCode();
        }
        return UserAuthResult.Success.getCode();
    }

    /**
     * The four typed checks below only supply their AttrType code as the object type. A privilege
     * therefore matches only when it carries the same type and the same ID.
     */
    public boolean buttonAuthenticate(Login login, String buttonCode) {
        return privilegeAuthenticate(login, AttrType.button.getCode(),
                buttonCode);
    }

    public boolean commonAuthenticate(Login login, String commonID) {
        return privilegeAuthenticate(login, AttrType.commonPrivilege.getCode(),
                commonID);
    }

    public boolean methodAuthenticate(Login login, String methodID) {
        return privilegeAuthenticate(login, AttrType.method.getCode(), methodID);
    }

    public boolean menuAuthenticate(Login login, String menuID) {
        return privilegeAuthenticate(login, AttrType.menu.getCode(), menuID);
    }

    /**
     * Only the object ID and type are set on the probe, so authID stays null and the list search
     * compares type and ID.
     */
    public boolean privilegeAuthenticate(Login login, String type, String id) {
        if (null == login || null == login.getLoginName() || null == type
                || null == id) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER
                        .error("Failed to authenticate privilege. Cause:parameter are invalid. login = "
                                + login + ", type = " + type + ", id = " + id);
            }
            return false;
        }
        Privilege priv = new PrivilegeImpl();
        priv.setObjectID(id);
        priv.setObjectType(type);

        return privilegeAuthenticate(login, priv);
    }

    /**
     * Only authID is set on the probe, so the list search compares auth IDs and ignores object
     * type and ID.
     */
    public boolean privilegeAuthenticate(Login login, String authID) {
        if (null == login || null == login.getLoginName() || null == authID) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER
                        .error("Failed to authenticate privilege. Cause:parameter are invalid. login = "
                                + login + ", authID = " + authID);
            }
            return false;
        }
        Privilege priv = new PrivilegeImpl();
        priv.setAuthID(authID);

        return privilegeAuthenticate(login, priv);
    }

    /**
     * A null list marks the "sysadmin" user and grants everything. An empty list, for an unknown
     * user or one without roles, falls through and yields false.
     */
    private boolean privilegeAuthenticate(Login login, Privilege priv) {
        List<Privilege> privList = getUserPrivilegeList(login);
        if (null == privList) {
            return true;
        }
        return privilegeAuthenticate(priv, privList);
    }

    /**
     * Privileges from all of the user's roles are merged into one list, keeping duplicates from
     * overlapping roles. Role IDs missing from the cache are logged and skipped. The result is
     * null only for "sysadmin".
     */
    private List<Privilege> getUserPrivilegeList(Login login) {
        List<Privilege> privList = new ArrayList<Privilege>();
        User user = systemManageCache.getUser(login.getLoginName());
        if (null == user) {
            if (DEBUGGER.isInfoEnable()) {
                DEBUGGER.info("Failed to authenticate privilege. Cause:user["
                        + login.getLoginName() + "] does not exist.");
            }
            return privList;
        }
        // Null, rather than an empty list, tells every caller that access is unrestricted.
        if ("sysadmin".equals(user.getName())) {
            return null;
        }
        List<String> roleIDs = user.getRoleList();
        if (null == roleIDs || roleIDs.isEmpty()) {
            // 用户未被指定角色
            if (DEBUGGER.isInfoEnable()) {
                DEBUGGER.info("Failed to privilegeAuthenticate. Cause: User["
                        + login.getLoginName()
                        + "] has not been assigned to any role.");
            }
            return privList;
        }
        Role role = null;
        List<Privilege> list = null;
        for (String roleID : roleIDs) {
            role = systemManageCache.getRole(roleID);
            if (null != role) {
                list = role.getPrivilegeList();
                if (null != list) {
                    privList.addAll(list);
                }
            } else {
                if (DEBUGGER.isInfoEnable()) {
                    DEBUGGER
                            .info("Failed to authenticate privilege. Cause:role["
                                    + roleID + "] does not exist.");
                }
            }
        }
        return privList;
    }

    /**
     * A non-null authID takes precedence, and object type and ID are then ignored. For example, a
     * probe with authID "A1" matches any privilege whose authID is "A1", whatever its type. Both
     * public entry points set type and ID whenever they leave authID null, so the second loop
     * never sees a null objectType or objectID.
     */
    private boolean privilegeAuthenticate(Privilege priv,
            List<Privilege> privList) {
        String authID = priv.getAuthID();
        String objectType = priv.getObjectType();
        String objectID = priv.getObjectID();
        if (null != authID) {
            for (Privilege privilege : privList) {
                if (authID.equals(privilege.getAuthID())) {
                    return true;
                }
            }
        } else {
            for (Privilege privilege : privList) {
                if (objectType.equals(privilege.getObjectType())
                        && objectID.equals(privilege.getObjectID())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks only at the user's method-type privileges. Each one's object ID is resolved to a
     * cached Method, and the check succeeds at the first method whose class name equals className.
     */
    public boolean methodAuthenByClassName(Login login, String className) {
        List<Privilege> privList = getUserPrivilegeList(login);
        if (null == privList) {
            return true;
        }
        String type = AttrType.method.getCode();
        Method method = null;
        for (Privilege priv : privList) {
            if (type.equals(priv.getObjectType())) {
                method = systemManageCache.getMethod(priv.getObjectID());
                if (method.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Grants access when any of the user's authorized area IDs appears in the path list that the
     * cache returns for areaID.
     */
    public boolean areaAuthenticate(Login login, String areaID) {
    	// 用户要有被指定到区域的权限才可以操作区域ID的设备
        if (null == login || null == login.getLoginName() || null == areaID) {
            DEBUGGER
                    .info("Failed to authenticate area privilege. Cause:login, loginName or areaID is null.");
            return false;
        }
        User user = systemManageCache.getUser(login.getLoginName());
        if (null == user) {
            if (DEBUGGER.isInfoEnable()) {
                DEBUGGER
                        .info("Failed to authenticate area privilege. Cause:user["
                                + login.getLoginName() + "] does not exist.");
            }
            return false;
        }
        if ("sysadmin".equals(user.getName())) {
            return true;
        }
        List<String> areaIDs = user.getAuthorizedAreaList();
        // A user with a null authorized-area list is refused.
        if (null != areaIDs) {
            List<String> path = systemManageCache.getAreaPath(areaID);
            for (String authrizedID : areaIDs) {
                if (path.contains(authrizedID)) {
                    return true;
                }
            }
        }
        return false;
    }

}
