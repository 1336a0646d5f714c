package com.huawei.bme.system;

import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.Client;
import com.huawei.bme.system.domain.I18n;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.Staff;
import com.huawei.bme.system.domain.User;

import java.util.List;
import java.util.Locale;

/**
 * 系统管理 - 数据库访问接口
 */
public interface SystemManageDB extends SystemManage {

    //---------------------------------------------------------------------------------------
    //按钮管理
    /**
     * 根据roleID获取按钮授权数目
     * @param roleID
     * @param menuID 菜单ID
     * @param buttonCode 按钮功能代码
     * @return
     */
	int getPrivilegeNum(String roleID,String menuID,String buttonCode);
	
	/**
     * 根据roleID获取按钮/菜单授权数目
     *@param roleID
     *@param menuID 菜单ID可为null
     *@param buttonCode 按钮编码
     *@return
     */
	int getPrivRoleNum(String roleID,String menuID,String buttonCode);
	 /**
     * 更新按钮
     * @param button
     * @return
     */
    int updateButton(Button button);

    /**
     * 创建按钮
     * @param button
     * @return
     */
    String insertButton(Button button);

    /**
     * 删除按钮
     * @param button
     * @return 删除结果：主要是影响到角色与按钮的关联关系
     */
    int deleteButton(Button button);

    /**
     * 批量删除按钮
     * @param buttons
     * @return 删除结果：主要是影响到角色与按钮的关联关系
     */
    int deleteButtonList(List<Button> buttons);

    //---------------------------------------------------------------------------------------
    //菜单管理
    /**
     * 更新菜单信息
     * @param menu 需要包含以下属性信息：ID、国际化名称、图标文件名、取证跳转类名、权限关联标识
     * @return
     */
    int updateMenu(Menu menu);

    /**
     * 创建系统菜单
     * @param menu
     * @return
     */
    String insertMenu(Menu menu);

    /**
     * 删除系统菜单
     * @param menu
     * @return
     */
    int deleteMenu(Menu menu);

    /**
     * 批量删除系统菜单
     * @param menus
     * @return
     */
    int deleteMenuList(List<Menu> menus);

    /**
     * 删除系统菜单树
     * @param menu
     * @return
     */
    int deleteMenuTree(Menu menu);

    /**
     * 批量删除系统菜单树
     * @param menus
     * @return
     */
    int deleteMenuTreeList(List<Menu> menus);

    //---------------------------------------------------------------------------------------
    //角色、权限、用户管理
    /**
     * 更新角色信息
     * @param role 包含属性：roleID、name、descr
     * @return
     */
    int updateRole(Role role);

    /**
     * 批量创建角色、方法、常用权限的权限关联
     * @param role
     * @param privilegeType 权限类型：1-常用权限，2-方法权限
     * @param privilegedIDList 需要进行授权的权限ID
     */
    void insertRolePrivileges(Role role,String privilegeType,List<String> privilegedIDList);

    /**
     * 批量删除角色、方法、常用权限的权限关联
     * @param role
     * @param privilegeType 权限类型：1-常用权限，2-方法权限
     * @param cancelIDList 需要进行回收的权限ID
     */
    void deleteRolePrivileges(Role role,String privilegeType,List<String> cancelIDList);

    /**
     * 更新角色：需要进行常用权限的单独设置
     * @param role
     * @param commonIDList 单独授权的常用权限ID
     */
    void updateRoleCommonRight(Role role,List<String> commonIDList);

    /**
     * 更新角色：需要进行方法的单独设置
     * @param role
     * @param methodIDList 单独授权的方法权限ID
     */
    void updateRoleMethod(Role role,List<String> methodIDList);

    /**
     * 更新角色：需要进行菜单按钮授权的单独设置
     * @param role
     * @param menuIDList 单独授权的菜单ID
     * @param buttonCodeList 单独授权的按钮编码
     */
    void updateRoleMenuButton(Role role,List<String> menuIDList,List<String> buttonCodeList);

    /**
     * 更新角色、菜单的关联关系
     * @param role
     * @param menuIDList 需要进行授权的菜单ID
     */
    void updateRoleMenu(Role role,List<String> menuIDList);

    /**
     * 更新角色、按钮的关联关系
     * @param role
     * @param buttonCodeList 需要进行授权的按钮编码
     */
    void updateRoleButton(Role role,List<String> buttonCodeList);

    /**
     * 创建角色
     * @param role
     * @return
     */
    String insertRole(Role role);

    /**
     * 删除角色：无直接关联用户的角色删除才有效，会清理角色与方法的关联
     * @param role
     * @return
     */
    int deleteRole(Role role);

    /**
     * 批量删除角色：无直接关联用户的角色删除才有效，会清理角色与方法的关联
     * @param roles
     * @return
     */
    int deleteRoleList(List<Role> roles);

    /**
     * 更新用户信息
     * @param user  更新内容
     * @return
     */
    int updateUser(User user);

    /**
     * 针对用户进行角色授权设置
     * @param user
     * @param roleIDList 需要设置的角色ID，重新设置：即已存在的关联关系将被删除，只建立以下传入角色的关联关系
     */
    void updateUserRoleList(User user,List<String> roleIDList);

    /**
     * 针对用户进行角色授权批量设置
     * @param users
     * @param roleID
     */
    void insertUsersRole(List<User> users,String roleID);

    /**
     * 批量取消用户角色的授权
     * @param users
     * @param roleID
     */
    void deleteUsersRole(List<User> users,String roleID);

    /**
     * 更新用户的授权区域
     * @param user
     * @param authorizedAreaIDList 授权区域
     */
    void updateUserAuthorizedArea(User user, List<String> authorizedAreaIDList);
    
    /**
     * 创建用户
     * @param user
     * @return
     */
    String insertUser(User user);

    /**
     * 删除用户：用户注销，内部也只是注销，只是在用户ID后追加特定标识
     * @param user
     * @return
     */
    int deleteUser(User user);

    /**
     *  批量删除用户：用户注销，内部也只是注销，只是在用户ID后追加特定标识
     * @param users
     * @return
     */
    int deleteUserList(List<User> users);

    /**
     * 更新职员信息
     * @param staff
     * @return
     */
    int updateStaff(Staff staff);

    /**
     * 添加职员信息，同时进行用户注册
     * @param staff
     * @return 职员ID
     */
    String insertStaff(Staff staff);

    /**
     * 删除职员信息，同时注销用户
     * @param staff
     * @return
     */
    int deleteStaff(Staff staff);

    /**
     * 批量删除职员信息，同时注销用户
     * @param staffList
     * @return
     */
    int deleteStaffList(List<Staff> staffList);

    //---------------------------------------------------------------------------------------
    //组织、区域管理
    /**
     * 更新组织信息
     * @param org 需要包含以下属性：组织ID、国际化名称、父组织ID、简写、类型、地址
     * @return
     */
    int updateOrganization(Organization org);

    /**
     * 创建组织信息
     * @param org
     * @return
     */
    String insertOrganization(Organization org);

    /**
     * 删除组织信息
     * @param org
     * @return
     */
    int deleteOrganization(Organization org);

    /**
     * 批量删除组织信息
     * @param orgs
     * @return
     */
    int deleteOrgList(List<Organization> orgs);

    /**
     * 删除组织树：包含子组织，用户直接属于该组织的职员、用户将被直接删除
     * @param org
     * @return
     */
    int deleteOrgTree(Organization org);

    /**
     * 批量删除组织树：包含子组织，用户直接属于该组织的职员、用户将被直接删除
     * @param orgs
     * @return
     */
    int deleteOrgTreeList(List<Organization> orgs);

    /**
     * 更新区域信息
     * @param area 需要包含以下属性：区域ID、国际化名称、父区域ID、代码
     * @return
     */
    int updateArea(Area area);

    /**
     * 创建区域信息
     * @param area
     * @return
     */
    String insertArea(Area area);

    /**
     * 删除区域信息
     * @param area
     * @return
     */
    int deleteArea(Area area);

    /**
     * 删除区域信息列表
     * @param areas
     * @return
     */
    int deleteAreaList(List<Area> areas);

    /**
     * 删除区域信息树：包含子区域
     * @param area
     * @return
     */
    int deleteAreaTree(Area area);

    /**
     * 批量删除区域信息树：包含子区域
     * @param areas
     * @return
     */
    int deleteAreaTreeList(List<Area> areas);
    
    //---------------------------------------------------------------------------------------
    //登录策略、客户端应用管理
    /**
     * 根据ID获取登录策略
     * @param ID
     * @return 登录策略
     */
    Login getLogin(String ID);

    /**
     * 根据ID获取登录策略列表
     * @param condition  查询条件
     * @param queryCondition  起始条件、条目数量限制
     * @return 登录策略列表
     */
    List<Login> getLoginList(Login condition, int ...queryCondition);

    /**
     * 查询登录策路列表总数
     * @param condition  查询条件
     * @return 登录策略总数
     */
    int getLoginNum(Login condition);

    /**
     * 更新登录策略
     * @param login  登录策略
     * @return 更新结果
     */
    int updateLogin(Login login);

    /**
     * 创建登录策略
     * @param login
     * @return  登录策略ID
     */
    String insertLogin(Login login);

    /**
     * 删除登录策略
     * @param login
     * @return  删除结果：主要是影响到用户与策略的关联关系
     */
    int deleteLogin(Login login);

    /**
     * 批量删除登录策略
     * @param loginList
     * @return 删除结果：主要是影响到用户与策略的关联关系
     */
    int deleteLoginList(List<Login> loginList);

    
    /**
     * 根据ID获取客户端应用
     * @param ID
     * @return 客户端应用
     */
    Client getClient(String ID);

    /**
     * 根据ID获取客户端应用列表
     * @param condition  查询条件
     * @param queryCondition  起始条件、条目数量限制
     * @return 客户端应用
     */
    List<Client> getClientList(Client condition, int ...queryCondition);

    /**
     * 查询客户端应用数量
     * @param condition  查询条件
     * @return 客户端应用数量
     */
    int getClientNum(Client condition);

    /**
     * 更新客户端应用
     * @param client
     * @return 更新结果
     */
    int updateClient(Client client);

    /**
     * 创建客户端应用
     * @param client
     * @return 客户端应用ID
     */
    String insertClient(Client client);

    /**
     * 删除客户端应用
     * @param client
     * @return 删除结果：主要是影响到用户与app的关联关系
     */
    int deleteClient(Client client);

    /**
     * 批量删除客户端应用
     * @param list
     * @return 删除结果：主要是影响到用户与app的关联关系
     */
    int deleteClientList(List<Client> list);
    
    //---------------------------------------------------------------------------------------
    //国际化资源管理
    /**
     * 根据name获取国际化资源
     * @param name  国际化名称
     * @param type 类型：1-登录策略，2-菜单，3-区域，4-组织，5-按钮，6-常用权限，7-角色，9-用户
     * @return
     */
    I18n getI18n(String name,String type);

    /**
     * 根据name获取国际化资源
     * @param name  国际化名称
     * @param type 类型：1-登录策略，2-菜单，3-区域，4-组织，5-按钮，6-常用权限，7-角色，9-用户
     * @param locale 地区等，可为null，null将按默认条件查询；最终的判断依据：仍是(name，type)，只是在本地查询有多个结果时，将取最接近的locale信息
     * @return 国际化信息
     */
    I18n getI18n(String name,String type,Locale locale);

    /**
     * 获取国际化资源列表
     * @param condition  查询条件
     * @param queryCondition  起始条件、条目数量限制
     * @return 国际化资源列表
     */
    List<I18n> getI18nList(I18n condition,int ...queryCondition);

    /**
     * 获取查询到的总记录数量
     * @param condition  查询条件
     * @return 总记录数量
     */
    int getI18nNum(I18n condition);

    /**
     * 更新国际化资源
     * @param i18n
     * @return
     */
    int updateI18n(I18n i18n);

    /**
     * 创建国际化资源：如有重复(name,type)的记录将自行增强为(name,type,locale)的定位标识，如已存在该记录将报错
     * @param i18n  需要国际化的资源信息
     */
    void insertI18n(I18n i18n);

    /**
     * 删除国际化资源
     * @param i18n
     * @return
     */
    int deleteI18n(I18n i18n);

    /**
     * 删除国际化列表资源
     * @param conditionList
     * @return
     */
    int deleteI18nList(List<I18n> conditionList);

    /**
     * 智能化国际化资源更新：根据所给定的name信息，查询当前关联的(name,type)信息，然后匹配更新关联的内容信息
     * @param baseI18n  参考I18n
     * @param updateList 需要同步的条目信息，但在更新到关联条目的时候，name、type属性不进行同步
     */
    void enhancedUpdateI18nList(I18n baseI18n, List<I18n> updateList);

}
