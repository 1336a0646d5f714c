/*
 * Gathers the shared constants of the system-management module: string labels that name SQL
 * statements, database sequence names, names for begin/end range criteria, message and session
 * keys, type and status codes, and JBoss Cache Fqn paths that hang each entity tree under one
 * SystemManage root node. Nested enums give numeric codes to the fields of the staff,
 * organization, area, user, role, privilege, menu, button, method, i18n, client,
 * extended-attribute and login tables. Other enums encode login status, menu type, authentication
 * result, user origin and attribute type. The Fqn paths and the line separator are computed once,
 * when the interface is first initialized.
 */
package com.huawei.bme.system;

import org.jboss.cache.Fqn;

/**
 * Fields declared in an interface are implicitly public, static and final. The int and String
 * literals here are compile-time constants, which the compiler copies into every class that reads
 * them, so changing one of their values means recompiling those classes too.
 */
public interface SystemManageConstants
{
    /**
     * 连接IN条件中最多可以放置的元素个数
     */
    public static final int IN_NUMBER = 250;
    
    /**
     * 在执行更新操作时支持修改旧值的参数的命名前缀
     */
    public static final String SQL_PREFIX_OLD = "old";
    
    /**
     * totalnum在获取用户数、方法集数等的SQL中是count方法返回的名称，如果有改动将导致程序执行失败
     */
    public static final String SQLPARAMNAME_TOTALNUM = "totalnum";
    
    /**
     * 用户相关SQL语句标识
     */
    public final static String SQLLABEL_GET_USER = "getUser";
    /**
     * Each Num label shares its stem with a get label, as getUserNum does with getUser; per the
     * totalnum note above, the count statements behind such labels must return their count under
     * that name.
     */
    public final static String SQLLABEL_GET_USER_NUM = "getUserNum";
    public final static String SQLLABEL_INSERT_USER = "insertUser";
    public final static String SQLLABEL_DEL_USER = "deleteUser";
    public final static String SQLLABEL_UPDATE_USER = "updateUser";
    
    /**
     * The user–area labels key their lookups by operID, the field coded 1 in both UserAreaTable
     * and UserTable below.
     */
    public final static String SQLLABEL_GET_USER_AREAIDS = "getAreaIDsByOperID";
    /**
     * This value differs from the one above only by its final s, so confusing the two silently
     * selects the other statement.
     */
    public final static String SQLLABEL_GET_USERS_AREAIDS = "getAreaIDsByOperIDs";
    public final static String SQLLABEL_GET_ALL_USERS_AREAIDS = "getAllUserAreaIDs";
    public final static String SQLLABEL_INSERT_USER_AREAS = "insertUserAreas";
    public final static String SQLLABEL_DEL_USER_AREAS = "deleteUserAreas";
    
    /**
     * Only the string value identifies a statement, and here it does not match the constant's
     * wording: SQLLABEL_GET_USERS_BY_ROLEID holds the singular getUserByRoleID.
     */
    public final static String SQLLABEL_GET_USERNAMES_BY_ROLEIDS = "getUserNamesByRoleIDs";
    public final static String SQLLABEL_GET_USERS_BY_ROLEID = "getUserByRoleID";
    
    /**
     * SQLLABEL_GET_ROLES_BY_OPERID also holds a singular value, getRoleByOperID, and the two Num
     * labels after it differ only by a trailing s.
     */
    public final static String SQLLABEL_GET_ROLES_BY_OPERID = "getRoleByOperID";
    public final static String SQLLABEL_GET_ROLE_USER_NUM = "getRoleUserNum";
    public final static String SQLLABEL_GET_ROLE_USER_NUMS = "getRoleUserNums";
    
    public final static String SQLLABEL_DEL_USER_ROLE = "deleteUserRole";
    public final static String SQLLABEL_INSERT_USER_ROLE = "insertUserRole";
    /**
     * SQLLABEL_GET_ALL_USER_ROLES on the next line holds getAllUserRoleIDs, so its value adds IDs
     * to the constant's wording.
     */
    public final static String SQLLABEL_GET_USER_ROLEIDS = "getUserRoleIDs";
    public final static String SQLLABEL_GET_ALL_USER_ROLES = "getAllUserRoleIDs";
    /**
     * 角色相关SQL语句标识
     */
    public final static String SQLLABEL_GET_ROLE = "getRole";
    public final static String SQLLABEL_GET_ROLE_NUM = "getRoleNum";
    public final static String SQLLABEL_INSERT_ROLE = "insertRole";
    public final static String SQLLABEL_DEL_ROLE = "deleteRole";
    public final static String SQLLABEL_UPDATE_ROLE = "updateRole";
    /**
     * Although they sit under the role heading, the labels from here down to
     * SQLLABEL_UPDATE_BUTTON have menu and button stems in their values.
     */
    public final static String SQLLABEL_GET_MENU = "getMenu";
    public final static String SQLLABEL_GET_ALL_SIMPLE_MENU = "getAllSimpleMenu";
    public final static String SQLLABEL_GET_MENU_NUM = "getMenuNum";
    //获取小于等于某个层级的功能项集合
    public final static String SQLLABEL_GET_MENU_BEYOND_LEVEL = "getMenuBeyondLevel";
    //获取小于等于某个层级的功能项数量
    public final static String SQLLABEL_GET_MENU_NUM_BEYOND_LEVEL = "getMenuNumBeyondLevel";
    /**
     * getChildMenuNum is a separate label from the level-bounded count above it. The org and area
     * groups repeat the same three: a level-bounded list, a level-bounded count and a child count.
     */
    public final static String SQLLABEL_GET_CHILD_MENU_NUM = "getChildMenuNum";
    public final static String SQLLABEL_INSERT_MENU = "insertMenu";
    public final static String SQLLABEL_DEL_MENU = "deleteMenu";
    public final static String SQLLABEL_UPDATE_MENU = "updateMenu";
    public final static String SQLLABEL_GET_BUTTON = "getButton";
    public final static String SQLLABEL_GET_BUTTON_NUM = "getButtonNum";
    public final static String SQLLABEL_GET_BUTTON_IN_MENU = "getButtonsInMenu";
    /**
     * This constant is spelled SQLLABLE_ rather than SQLLABEL_, so a search by the usual prefix
     * misses it. Its value, getAllButtons, carries no menu qualifier, unlike getButtonsInMenu
     * above.
     */
    public final static String SQLLABLE_GET_ALL_BUTTON = "getAllButtons";
    public final static String SQLLABEL_INSERT_BUTTON = "insertButton";
    public final static String SQLLABEL_DEL_BUTTON = "deleteButton";
    public final static String SQLLABEL_UPDATE_BUTTON = "updateButton";
    /**
     * 通用权限相关的SQL语句标识
     */
    public final static String SQLLABEL_GET_COMMON_PRIV = "getCommonPriv";
    public final static String SQLLABEL_GET_COMMON_PRIV_NUM = "getCommonPrivNum";
    public final static String SQLLABEL_GET_COMMON_PRIV_BY_ROLE = "getCommonPrivByRole";
    /**
     * 方法集相关的SQL语句标识
     */
    public final static String SQLLABEL_GET_METHOD = "getMethod";
    public final static String SQLLABEL_GET_METHOD_NUM = "getMethodNum";
    public final static String SQLLABEL_GET_METHOD_BY_ROLE = "getMethodByRole";
    
    /**
     * privilege表相关SQL语句标识
     */
    public final static String SQLLABEL_GET_PRIV_NUM = "getPrivNum";
    /**
     * The insert, update and delete privilege labels spell out privilege in their values, while
     * the get labels use the short stem Priv.
     */
    public final static String SQLLABEL_INSERT_PRIV = "insertPrivilege";
    public final static String SQLLABEL_UPDATE_PRIV = "updatePrivilege";
    public final static String SQLLABEL_DEL_PRIV = "deletePrivilege";
    public final static String SQLLABEL_GET_PRIV_ROLE_NUM = "getPrivRoleNum";
    
    /**
     * rolePriv表相关SQL语句标识
     */
    public final static String SQLLABEL_GET_ROLE_ALL_PRIVS = "getRoleAllPrivs";
    /**
     * Role-privilege labels come in three scopes: one role's privileges, every role's, and one
     * role's filtered by type. The delete labels cover one role's privileges in full, a set of
     * them, or those of one type.
     */
    public final static String SQLLABEL_GET_ALL_ROLE_ALL_PRIVS = "getAllRoleAllPrivs";
    public final static String SQLLABEL_GET_ROLE_PRIVS_BY_TYPE = "getRolePrivsByType";
    public final static String SQLLABEL_GET_ROLE_PRIV_NUM = "getRolePrivNum";
    public final static String SQLLABEL_DEL_ROLE_ALL_PRIVS = "deleteRoleAllPrivs";
    public final static String SQLLABEL_DEL_ROLE_PRIVS = "deleteRolePrivs";
    public final static String SQLLABEL_DEL_ROLE_PRIVS_BY_TYPE = "deleteRolePrivsByType";
    public final static String SQLLABEL_GET_PRIV_BY_OBJECT = "getPrivByObject";
    /**
     * This constant also uses the SQLLABLE_ spelling; its value getPrivByObjType sits beside
     * getPrivByObject on the line above.
     */
    public final static String SQLLABLE_GET_PRIV_BY_OBJTYPE = "getPrivByObjType";
    public final static String SQLLABEL_INSERT_ROLE_PRIVS = "insertRolePrivs";
    /**
     * 人员相关SQL语句标识
     */
    public final static String SQLLABEL_GET_STAFF = "getStaff";
    /**
     * The staff, org, area, login, client and i18n groups all reuse the verbs get, Num, insert,
     * delete and update, each value being the verb followed by the entity stem, as in deleteStaff.
     */
    public final static String SQLLABEL_GET_STAFF_NUM = "getStaffNum";
    public final static String SQLLABEL_INSERT_STAFF = "insertStaff";
    public final static String SQLLABEL_DEL_STAFF = "deleteStaff";
    public final static String SQLLABEL_UPDATE_STAFF = "updateStaff";
    /**
     * 组织机构相关SQL语句标识
     */
    public final static String SQLLABEL_GET_ORG = "getOrg";
    public final static String SQLLABEL_GET_ALL_SIMPLE_ORG = "getAllSimpleOrg";
    public final static String SQLLABEL_GET_ORG_NUM = "getOrgNum";
    //获取小于等于某个层级的组织机构集合
    public final static String SQLLABEL_GET_ORG_BEYOND_LEVEL = "getOrgBeyondLevel";
    //获取小于等于某个层级的组织机构数量
    public final static String SQLLABEL_GET_ORG_NUM_BEYOND_LEVEL = "getOrgNumBeyondLevel";
    public final static String SQLLABEL_GET_CHILD_ORG_NUM = "getChildOrgNum";
    public final static String SQLLABEL_INSERT_ORG = "insertOrg";
    public final static String SQLLABEL_DEL_ORG = "deleteOrg";
    public final static String SQLLABEL_UPDATE_ORG = "updateOrg";
    /**
     * 区域相关SQL语句标识
     */
    public final static String SQLLABEL_GET_AREA = "getArea";
    public final static String SQLLABEL_GET_ALL_SIMPLE_AREA = "getAllSimpleArea";
    public final static String SQLLABEL_GET_AREA_NUM = "getAreaNum";
    //获取小于等于某个层级的区域集合
    public final static String SQLLABEL_GET_AREA_BEYOND_LEVEL = "getAreaBeyondLevel";
    //获取小于等于某个层级的区域数量
    public final static String SQLLABEL_GET_AREA_NUM_BEYOND_LEVEL = "getAreaNumBeyondLevel";
    public final static String SQLLABEL_GET_CHILD_AREA_NUM = "getChildAreaNum";
    public final static String SQLLABEL_INSERT_AREA = "insertArea";
    public final static String SQLLABEL_DEL_AREA = "deleteArea";
    public final static String SQLLABEL_UPDATE_AREA = "updateArea";
    /**
     * 用户登录相关SQL语句标识
     */
    public final static String SQLLABEL_GET_LOGIN = "getLogin";
    public final static String SQLLABEL_GET_LOGIN_NUM = "getLoginNum";
    public final static String SQLLABEL_INSERT_LOGIN = "insertLogin";
    public final static String SQLLABEL_DEL_LOGIN = "deleteLogin";
    public final static String SQLLABEL_UPDATE_LOGIN = "updateLogin";
    /**
     * 登陆检测客户端相关SQL语句标识
     */
    public final static String SQLLABEL_GET_CLIENT = "getClient";
    public final static String SQLLABEL_GET_CLIENT_NUM = "getClientNum";
    public final static String SQLLABEL_INSERT_CLIENT = "insertClient";
    public final static String SQLLABEL_DEL_CLIENT = "deleteClient";
    public final static String SQLLABEL_UPDATE_CLIENT = "updateClient";
    /**
     * 扩展属性相关SQL语句标识
     */
    public final static String SQLLABEL_INSERT_EXTATTR = "insertExtAttr";
    public final static String SQLLABEL_DEL_EXTATTR = "deleteExtAttr";
    public final static String SQLLABEL_UPDATE_EXTATTR = "updateExtAttr";
    /**
     * 国际化相关SQL语句标识
     */
    public final static String SQLLABEL_GET_I18N = "getI18n";
    public final static String SQLLABEL_GET_I18N_NUM = "getI18nNum";
    public final static String SQLLABEL_INSERT_I18N = "insertI18n";
    public final static String SQLLABEL_DEL_I18N = "deleteI18n";
    public final static String SQLLABEL_UPDATE_I18N = "updateI18n";     
    
    

    /**
     * 对应SQL语句中的各序列名
     */
    public final static String SEQUENCES_COMMON = "s_bme_commonprivilege";
    /**
     * Sequence names are plain database identifiers in the form s_bme_ plus a table stem. The user
     * sequence is s_bme_operator, which follows the operator wording of UserTable's operID rather
     * than the constant's name.
     */
    public final static String SEQUENCES_BUTTON = "s_bme_button";
    public final static String SEQUENCES_MENU = "s_bme_menu";
    public final static String SEQUENCES_PRIVILEGE = "s_bme_privilege";
    public final static String SEQUENCES_ROLE = "s_bme_role";
    public final static String SEQUENCES_USER = "s_bme_operator";
    public final static String SEQUENCES_AREA = "s_bme_area";
    public final static String SEQUENCES_ORG = "s_bme_organization";
    public final static String SEQUENCES_STAFF = "s_bme_staff";
    public final static String SEQUENCES_LOGIN = "s_bme_login";

    /**
     * These six names form begin/end pairs whose stems match enum fields below. lastFailedDate and
     * authFailedCount appear in both ClientTable and LoginTable, and lastLoginDate appears in
     * LoginTable. Appending Begin or End to a stem gives each bound, so lastLoginDate yields
     * lastLoginDateBegin and lastLoginDateEnd.
     */
    public final static String LAST_FAILED_DATE_BEGIN = "lastFailedDateBegin";
    public final static String LAST_FAILED_DATE_END = "lastFailedDateEnd";
    public final static String LAST_LOGIN_DATE_BEGIN = "lastLoginDateBegin";
    public final static String LAST_LOGIN_DATE_END = "lastLoginDateEnd";
    public final static String AUTH_FAILED_COUNT_BEGIN = "authFailedCountBegin";
    public final static String AUTH_FAILED_COUNT_END = "authFailedCountEnd";

    /**
     * The client sequence is declared apart from the others but follows the same s_bme_ pattern.
     */
    public final static String SEQUENCES_CLIENT = "s_bme_client";


    /**
     * 无效类型值，为了安全一般为-1，因为这类数据类型大多都是从1开始
     */
    public static final int INVALID_TYPE = -1;

    /**
     * 默认类型，以后无论有多少类型，默认类型都往往从1开始
     */
    public static final int DEFAULT_TYPE = 1;
    
    /**
     * SystemManageFacade
     */
    public static final String SYSTEM_MANAGE_FACADE = "systemManageFacade";
    
    /**
     * Cache
     */
    public static final String SYSTEM_MANAGE_CACHE = "systemManageCache";
    
    /**
     * DB
     */
    public static final String SYSTEM_MANAGE_DB = "systemManageDB";
    
    /**
     * SecurityManage
     */
    public static final String SECURITY_MANAGE = "securityManage";

    /**
     * sysConfig中的配置项key值
     */
    public static final String SYSTEM_MANAGE_FILE_KEY = "system.jbosscachefile";
    /**
     * sysConfig中的配置项value值
     */
    public static final String SYSTEM_MANAGE_FILE_PATH = "bme.system-service.xml";

    /**
     * 树的跟节点标识
     */
    public static final String TREE_ROOT = "root";

    /**
     * 树的跟节点level
     */
    public static final int ROOT_LEVEL = 0;

    /**
     * 树的第一级节点level
     */
    public static final int FIRST_LEVEL = 1;

    /**
     * Fqn分隔符
     */
    public static final String TREE_PATH_SEPARATOR = "/";


    /**
     * 系统管理根节点路径
     */
    public static final Fqn SYSTEM_MANAGE_ROOT_PATH = new Fqn(
            new Object[] {"SystemManage"});

    /**
     * 系统功能菜单及功能按钮根节点路径
     */
    public static final Fqn SYS_MENUBUTTON_ROOT_PATH = new Fqn(
            SYSTEM_MANAGE_ROOT_PATH, new Object[] {"SysMenuButton"});

    /**
     * 应用功能菜单及功能按钮根节点路径
     */
    public static final Fqn APP_MENUBUTTON_ROOT_PATH = new Fqn(
            SYSTEM_MANAGE_ROOT_PATH, new Object[] {"AppMenuButton"});

    /**
     * 区域树根节点路径
     */
    public static final Fqn AREA_ROOT_PATH = new Fqn(SYSTEM_MANAGE_ROOT_PATH,
            new Object[] {"Area"});

    /**
     * 机构树根节点路径
     */
    public static final Fqn ORG_ROOT_PATH = new Fqn(SYSTEM_MANAGE_ROOT_PATH,
            new Object[] {"Org"});


    /**
     * 员工树根节点路径
     */
    public static final Fqn STAFF_ROOT_PATH = new Fqn(SYSTEM_MANAGE_ROOT_PATH,
            new Object[] {"Staff"});


    /**
     * 通用权限树根节点路径
     */
    public static final Fqn COMMON_ROOT_PATH = new Fqn(SYSTEM_MANAGE_ROOT_PATH,
            new Object[] {"Common"});

    /**
     * 方法集树根节点路径
     */
    public static final Fqn METHOD_ROOT_PATH = new Fqn(SYSTEM_MANAGE_ROOT_PATH,
            new Object[] {"Method"});

    /**
     * 角色树根节点路径
     */
    public static final Fqn ROLE_ROOT_PATH = new Fqn(SYSTEM_MANAGE_ROOT_PATH,
            new Object[] {"Role"});


    /**
     * 用户树根节点路径
     */
    public static final Fqn USER_ROOT_PATH = new Fqn(SYSTEM_MANAGE_ROOT_PATH,
            new Object[] {"User"});

    /**
     * 系统换行符
     */
    public static final String FILE_LINE_SEPARATOR = System
            .getProperty("line.separator");

    /**
     * 系统默认角色，角色类型
     */
    public static final int SYSTEM_DEFAULT_ROLE = 0;
    /**
     * 普通角色，角色类型
     */
    public static final int NORMAL_ROLE = 1;

    /**
     * 系统默认用户，用户类型
     */
    public static final int SYSTEM_DEFAULT_USER = 0;
    /**
     * 普通用户，用户类型
     */
    public static final int NORMAL_USER = 1;

    /**
     * 顶级管理员用户
     */
    public static final String SUPPER_USER_NAME = "sysadmin";

    /**
     * 系统默认功能菜单，菜单类别值
     */
    public static final int DEFAULT_MENU = 0;

    /**
     * 系统默认功能按钮，按钮类别值 
     */
    public static final int DEFAULT_BUTTON = 0;

    /**
     * 系统默认值，区域最大层级数量
     */
    public static final int DEFAULT_MAX_AREA_LEVEL = 10;

    /**
     * 系统默认值，机构最大层级数量
     */
    public static final int DEFAULT_MAX_ORG_LEVEL = 10;

    /**
     * 默认中区域最大级别属性
     */
    public static final String MAX_AREA_LEVEL = "area.max.level";

    /**
     * 默认中机构最大级别属性
     */
    public static final String MAX_ORG_LEVEL = "organization.max.level";

    /**
     * 树节点状态属性中节点有效状态
     */
    public static final int NODE_STATUS_VALID = 1;
    
    /**
     * The trailing dot lets a caller append a suffix directly: concatenating 3 gives
     * BME.SYSTEM.AUTH.3 with no separator to add.
     */
    public static final String AUTH_CODE_PREFIX = "BME.SYSTEM.AUTH.";
    
    /**
     * The next four keys share the BME.SYSTEM.ACTIONFILTER. stem but are complete literals, not
     * built from AUTH_CODE_PREFIX, so changing that prefix leaves them untouched.
     */
    public static final String UNVALID_IP = "BME.SYSTEM.ACTIONFILTER.UNVALIDIP";
    
    public static final String UNVALID_URL = "BME.SYSTEM.ACTIONFILTER.UNVALIDURL";
    
    public static final String NOT_LOGIN = "BME.SYSTEM.ACTIONFILTER.NOTLOGIN";
    
    public static final String USER_LOGGED = "BME.SYSTEM.ACTIONFILTER.LOGGED";
    
    public static final String SYSTEM_TIMEOUT = "BME.SYSTEM.ACTIONFILTER.TIMEOUT";
    
    /**
     * PASSOWRD, HISMENUID, LOGINID and MENUTYPE hold dotted lower-case keys whose text differs
     * from the constant names, so any code that reads or writes a value under one of them must go
     * through the same constant.
     */
    public static final String PASSOWRD = "login.password";
    
    public static final String HISMENUID = "his.menuID";
    
    public static final String LOGINID = "login.loginid";
    
    public static final String MENUTYPE="menu.type";
    
    /**
     * Both scheme names are lower case, so String.equals against an upper-case scheme returns
     * false, while equalsIgnoreCase matches.
     */
    public static final String HTTPS="https";
    
    public static final String HTTP="http";
    
    /**
     * commonRightsFlag has the same value, 1, as DEFAULT_TYPE, NORMAL_ROLE and NORMAL_USER, so an
     * int on its own does not show which of these meanings is intended.
     */
    public static final int commonRightsFlag=1;//通用权限标记
    
    /**
     * At 10000 this is a thousand times DEFAULT_MAX_AREA_LEVEL and DEFAULT_MAX_ORG_LEVEL, both 10.
     */
    public static final int MAX_SEARCH_DEPTH = 10000;
    
    /**
     * 人员表的枚举
     *
     */
    public enum StaffTable
    {
        /**
         * Codes run from 1 to 18 in declaration order, so here getCode() equals ordinal() + 1.
         * Because getCode returns the explicit number, reordering the constants would change
         * ordinal() while each name keeps its code; email stays 8.
         */
        staffID(1),
        staffCode(2),
        orgID(3),
        firstName(4),
        lastName(5),
        sex(6),
        birthday(7),
        email(8),
        telNum(9),
        hireDate(10),
        job(11),
        address(12),
        zipcode(13),
        remark(14),
        createOperID(15),
        createDate(16),
        updateOperID(17),
        updateDate(18)

        ;

        /**
         * Every constant above sets this through the int constructor, and getCode returns it
         * unchanged.
         */
        int code;

        private StaffTable()
        {}

        private StaffTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            // The result never comes from ordinal(), so persisted or transmitted codes do not
            // depend on declaration order.
            return code;
        }
    }
    /**
     * 组织机构表的枚举
     *
     */
    public enum OrgTable
    {
        /**
         * OrgTable follows the StaffTable pattern with codes 1 to 19. Shared names are still
         * distinct constants with their own codes: StaffTable.email.getCode() is 8, but
         * OrgTable.email.getCode() is 9, so a code means nothing without its enum.
         */
        orgID(1),
        areaID(2),
        orgCode(3),
        orgName(4),
        parentID(5),
        orgLevel(6),
        orgType(7),
        contact(8),
        email(9),
        zipcode(10),
        website(11),
        address(12),
        telNum(13),
        remark(14),
        orgDesc(15),
        createOperID(16),
        createDate(17),
        updateOperID(18),
        updateDate(19)

        ;

        int code;

        private OrgTable()
        {}

        private OrgTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 区域的枚举
     *
     */
    public enum AreaTable
    {
        /**
         * AreaTable codes run from 1 to 9, and the createOperID-to-updateDate audit quartet closes
         * the enum, as it does in StaffTable and OrgTable.
         */
        areaID(1),
        parentID(2),
        areaCode(3),
        areaName(4),
        areaLevel(5),
        createOperID(6),
        createDate(7),
        updateOperID(8),
        updateDate(9)

        ;

        int code;

        private AreaTable()
        {}

        private AreaTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }

    /**
     * 用户与区域关系
     *
     */
    public enum UserAreaTable
    {
        /**
         * UserAreaTable, UserRoleTable and RolePrivTable share one layout: two ID fields coded 1
         * and 2, then the four audit fields coded 3 to 6.
         */
        operID(1),
        areaID(2),
        createOperID(3),
        createDate(4),
        updateOperID(5),
        updateDate(6)

        ;

        int code;

        private UserAreaTable()
        {}

        private UserAreaTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 用户角色关系
     *
     */
    public enum UserRoleTable
    {
        operID(1),
        roleID(2),
        createOperID(3),
        createDate(4),
        updateOperID(5),
        updateDate(6)

        ;

        int code;

        private UserRoleTable()
        {}

        private UserRoleTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 用户的枚举
     */
    public enum UserTable
    {
        /**
         * UserTable runs to 14. effectiveTime and expiredTime come after the audit fields, so they
         * take 13 and 14, after updateDate at 12.
         */
        operID(1),
        name(2),
        password(3),
        language(4),
        /**
         * Codes in this enum are ints, while the UserOriginType enum below carries String codes: 1
         * for staff and 2 for external.
         */
        originType(5),
        originID(6),
        status(7),
        type(8),
        createOperID(9),
        createDate(10),
        updateOperID(11),
        updateDate(12),
        effectiveTime(13),
        expiredTime(14)
        ;

        int code;

        private UserTable()
        {}

        private UserTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 角色权限关系表的枚举
     */
    public enum RolePrivTable
    {
        roleID(1),
        privilegeID(2),
        createOperID(3),
        createDate(4),
        updateOperID(5),
        updateDate(6)

        ;

        int code;

        private RolePrivTable()
        {}

        private RolePrivTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 角色表的枚举
     */
    public enum RoleTable
    {
        roleID(1),
        name(2),
        /**
         * The role-type values are the ints SYSTEM_DEFAULT_ROLE (0) and NORMAL_ROLE (1) declared
         * above; type itself is field 3 of RoleTable.
         */
        type(3),
        createOperID(4),
        createDate(5),
        updateOperID(6),
        updateDate(7)

        ;

        int code;

        private RoleTable()
        {}

        private RoleTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 权限表的枚举
     */
    public enum PrivilegeTable
    {
        /**
         * PrivilegeTable has no audit fields, so its codes end at objectID, 4.
         */
        privilegeID(1),
        authID(2),
        objectType(3),
        objectID(4)

        ;

        int code;

        private PrivilegeTable()
        {}

        private PrivilegeTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 功能项的枚举
     */
    public enum MenuTable
    {
        menuID(1),
        name(2),
        action(3),
        isLeaf(4),
        menuLevel(5),
        rootID(6),
        parentID(7),
        menuOrder(8),
        isSystem(9),
        status(10),
        createOperID(11),
        createDate(12),
        updateOperID(13),
        updateDate(14),
        /**
         * isHttps comes last at 15, after the audit fields, so createOperID through updateDate
         * keep codes 11 to 14.
         */
        isHttps(15)

        ;

        int code;

        private MenuTable()
        {}

        private MenuTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 功能按钮的枚举
     */
    public enum ButtonTable
    {
        /**
         * ButtonTable begins with buttonCode rather than an ID field, and menuID is field 3.
         */
        buttonCode(1),
        name(2),
        menuID(3),
        status(4),
        createOperID(5),
        createDate(6),
        updateOperID(7),
        updateDate(8)

        ;

        int code;

        private ButtonTable()
        {}

        private ButtonTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 通用权限的枚举
     */
    public enum CommonPrivTable
    {
        /**
         * CommonPrivTable keeps only the creation audit fields, so its codes stop at createDate,
         * 4.
         */
        commonID(1),
        name(2),
        createOperID(3),
        createDate(4)

        ;

        int code;

        private CommonPrivTable()
        {}

        private CommonPrivTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 方法集的枚举
     */
    public enum MethodTable
    {
        /**
         * MethodTable codes run from 1 to 10 and end at updateDate.
         */
        methodID(1),
        name(2),
        className(3),
        type(4),
        module(5),
        methodOrder(6),
        createOperID(7),
        createDate(8),
        updateOperID(9),
        updateDate(10)
 
        ;

        int code;

        private MethodTable()
        {}

        private MethodTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 国际化的枚举
     */
    public enum I18nTable
    {
        /**
         * I18nTable codes run from 1 to 8; locale and message are 3 and 4.
         */
        i18nID(1),
        i18nType(2),
        locale(3),
        message(4),
        createOperID(5),
        createDate(6),
        updateOperID(7),
        updateDate(8)

        ;

        int code;

        private I18nTable()
        {}

        private I18nTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    
    /**
     * 
     * 客户端表的枚举
     */
    public enum ClientTable
    {
        /**
         * The last two codes, lastFailedDate (4) and authFailedCount (5), share their stems with
         * the begin/end range names declared near the sequences.
         */
        clientID(1),
        clientIP(2),
        lastFailedName(3),
        lastFailedDate(4),
        authFailedCount(5)

        ;

        int code;

        private ClientTable()
        {}

        private ClientTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 扩展属性的枚举
     */
    public enum ExtAttributeTable
    {
        /**
         * ExtAttributeTable has no audit fields; its four int codes end at attrValue. The AttrType
         * enum below codes its kinds as Strings instead.
         */
        refID(1),
        refType(2),
        attrName(3),
        attrValue(4)

        ;

        int code;

        private ExtAttributeTable()
        {}

        private ExtAttributeTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 用户登录的枚举
     */
    public enum LoginTable
    {
        /**
         * LoginTable runs from 1 to 11. lastLoginDate, lastFailedDate and authFailedCount match
         * stems of the range names, and status is field 7.
         */
        loginID(1),
        name(2),
        password(3),
        lastLoginIP(4),
        lastLoginDate(5),
        sessionID(6),
        status(7),
        nodeCode(8),
        lastFailedIP(9),
        lastFailedDate(10),
        authFailedCount(11)

        ;

        int code;

        private LoginTable()
        {}

        private LoginTable(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }

    /**
     * 
     * 用户登录的状态枚举
     */
    public enum LoginStatus
    {
        /**
         * Unlike the table enums, these codes start at 0, so getCode() equals ordinal(): Offline
         * is 0 and Online is 1.
         */
        Offline(0),
        Online(1);

        int code;

        private LoginStatus()
        {}

        private LoginStatus(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
    
    /**
     * 
     * 功能菜单类型的枚举
     */
    public enum MenuType
    {
        /**
         * MenuType codes also start at 0 and match ordinal(). Inside this enum's body, the simple
         * name System resolves to the constant below rather than java.lang.System, so code added
         * here must write java.lang.System in full.
         */
        System(0),
        Application(1),
        All(2)
        ;

        int code;

        private MenuType()
        {}

        private MenuType(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }

    /**
     * 
     * 用户登录的结果
     */
    public enum UserAuthResult
    {
        /**
         * Success is 0 and each failure has its own code from 1 to 5, so a result of getCode() ==
         * 0 alone identifies success.
         */
        Success(0),
        InvalidParameters(1),
        UserNotExist(2),
        IncorrectPassword(3),
        ClientIsLocked(4),
        UserIsLocked(5)
        ;

        int code;

        private UserAuthResult()
        {}

        private UserAuthResult(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }

    /**
     * 
     * 用户的来源类型
     *
     */
    public enum UserOriginType
    {
        /**
         * These codes are Strings, so they must be compared with equals rather than ==;
         * Integer.parseInt(staff.getCode()) gives 1.
         */
        staff("1"),
        external("2")

        ;

        String code;

        private UserOriginType()
        {}

        private UserOriginType(String code)
        {
            this.code = code;
        }

        /**
         * This returns a String, unlike the int-coded table enums, so mixing the two styles needs
         * an explicit conversion.
         */
        public String getCode()
        {
            return code;
        }
    }
    /**
     * 
     * 属性的类型
     *
     */
    public enum AttrType
    {
        /**
         * Codes are the strings 1 to 10 in declaration order. Compared as text, 10 sorts before 2,
         * so sorting by getCode() places method between area and organization.
         */
        area("1"),
        organization("2"),
        staff("3"),
        user("4"),
        role("5"),
        commonPrivilege("6"),
        menu("7"),
        button("8"),
        login("9"),
        method("10")
        ;

        String code;

        private AttrType()
        {}

        private AttrType(String code)
        {
            this.code = code;
        }

        /**
         * Like UserOriginType, this returns the String passed to the constructor, so numeric
         * comparisons need parsing first.
         */
        public String getCode()
        {
            return code;
        }
    }

}
