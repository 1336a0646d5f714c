package com.huawei.bme.system;

import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.CommonPrivilege;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.Method;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.Staff;
import com.huawei.bme.system.domain.User;

import java.util.List;
import java.util.Locale;

/**
* Description: 权限平台统一缓存接口</br>
*/
public interface SystemManage
{
    /**
     * 获取通用权限
     * @param id
     * @return 通用权限对象
     */
    public CommonPrivilege getCommonPrivilege(String id);
    
    /**
     * 获取通用权限<br>
     * @param id 通用权限ID
     * @param lang 语言
     * @return 通用权限
     */
    public CommonPrivilege getCommonPrivilege(String id, Locale lang);
    
    /**
     * 获取通用权限 列表
     * @param filter
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 通用权限列表
     */
    public List<CommonPrivilege> getCommonPrivilegeList(CommonPrivilege filter, int... cacheFlagArr);
    
    /**
     * 获取通用权限数量
     * @param filter
     * @return 通用权限数量
     */
    public int getCommonPrivilegeNum(CommonPrivilege filter);
    
    /**
     * 获取所有通用权限列表
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有通用权限列表
     */
    public List<CommonPrivilege> getAllCommonPrivileges(int... cacheFlagArr);
    
    /**
     * 获取所有通用权限列表
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有通用权限列表
     */
    public List<CommonPrivilege> getAllCommonPrivileges(Locale lang, int... cacheFlagArr);
    
    /**
     * 获取方法权限
     * @param id 方法权限ID
     * @return 方法权限
     */
    public Method getMethod(String id);
    
    /**
     * 获取方法权限<br>
     * @param id 方法权限ID
     * @param lang 语言
     * @return 方法权限
     */
    public Method getMethod(String id, Locale lang);
    
    /**
     * 根据过滤器获取方法权限列表
     * @param filter 过滤器
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 方法权限列表
     */
    public List<Method> getMethodList(Method filter, int... cacheFlagArr);
    
    /**
     * 获取方法权限数量
     * @param filter
     * @return 方法权限数量
     */
    public int getMethodNum(Method filter);
    
    /**
     * 获取所有方法权限
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有方法权限
     */
    public List<Method> getAllMethods(int... cacheFlagArr);
    
    /**
     * 获取所有方法权限
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有方法权限
     */
    public List<Method> getAllMethods(Locale lang, int... cacheFlagArr);
    
    /**
     * 获取按钮信息
     * @param buttonId 按钮ID
     * @return 按钮信息对象
     */
    public Button getButton(String buttonId);
    
    /**
     * 获取按钮权限<br>
     * @param id 按钮权限ID
     * @param lang 语言
     * @return 按钮权限
     */
    public Button getButton(String id, Locale lang);
    
    /**
     * 根据过滤器获取按钮权限列表
     * @param filter 过滤器
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 按钮列表
     */
    public List<Button> getButtonList(Button filter, int... cacheFlagArr);
    
    /**
     * 获取按钮数量
     * @param filter
     * @return 按钮数量
     */
    public int getButtonNum(Button filter);
    
    /**
     * 获取所有按钮权限
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有按钮
     */
    public List<Button> getAllButtons(int... cacheFlagArr);
    
    /**
     * 获取所有按钮权限
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有按钮
     */
    public List<Button> getAllButtons(Locale lang, int... cacheFlagArr);
    
    /**
     * 获取单个菜单信息
     * @param id 菜单标识
     * @return 菜单
     */
    public Menu getMenu(String id);
    
    /**
     * 获取单个菜单<br>
     * @param id 菜单ID
     * @param lang 语言
     * @return 菜单
     */
    public Menu getMenu(String id, Locale lang);
    
    /**
     * 获得菜单层次路径
     * @param id 菜单标识
     * @return 层次路径
     */
    public List<String> getMenuPath(String id);
    
    /**
     * 获取菜单按钮列表
     * @param id 菜单ID
     * @return 按钮列表
     */
    public List<Button> getMenuButtonList(String id);
    
    /**
     * 获取菜单按钮列表
     * @param id 菜单ID
     * @param lang 语言
     */
    public List<Button> getMenuButtonList(String id, Locale lang);
    
    /**
     * 根据菜单标识获取菜单树
     * @param id 菜单标识
     * @return 菜单树
     */
    public List<Menu> getMenuTree(String id);
    
    /**
     * 根据菜单标识获取菜单树
     * @param id 菜单标识
     * @param lang 语言
     * @return 菜单树
     */
    public List<Menu> getMenuTree(String id, Locale lang);
    
    /**
     * 根据菜单标识获取某层次菜单树<br>
     * 如果level=1，为获取第1层菜单树；如果level=2，为获取第2层菜单树
     * @param id 菜单标识
     * @param maxLevel 最大层次
     * @return 菜单树
     */
    public List<Menu> getMenuTree(String id, int maxLevel);
    
    /**
     * 根据菜单标识获取某层次菜单树<br>
     * 如果level=1，为获取第1层菜单树；如果level=2，为获取第2层菜单树
     * @param id 菜单标识
     * @param lang 语言
     * @param maxLevel 最大层次
     * @return 菜单树
     */
    public List<Menu> getMenuTree(String id, Locale lang, int maxLevel);
    
    /**
     * 获取所有菜单列表
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有菜单
     */
    public List<Menu> getAllMenus(int... cacheFlagArr);
    
    /**
     * 获取所有菜单列表
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有菜单
     */
    public List<Menu> getAllMenus(Locale lang, int... cacheFlagArr);
    
    /**
     * 根据过滤器获取菜单列表
     * @param filter 过滤器
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 菜单列表
     */
    public List<Menu> getMenuList(Menu filter, int... cacheFlagArr);
    
    /**
     * 获取菜单数量
     * @param filter
     * @return 菜单数量
     */
    public int getMenuNum(Menu filter);
    
    /**
     * 获取角色信息
     * @param id 角色标识
     * @return 角色信息对象
     */
    public Role getRole(String id);
    
    /**
     * 根据过滤器获取角色列表
     * @param filter 过滤器
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 角色列表
     */
    public List<Role> getRoleList(Role filter, int... cacheFlagArr);
    
    /**
     * 获取角色数量
     * @param filter
     * @return 角色数量
     */
    public int getRoleNum(Role filter);
    
    /**
     * 获取所有角色
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有角色列表
     */
    public List<Role> getAllRoles(int... cacheFlagArr);
    
    /**
     * 获取用户的角色列表
     * @param userId 用户标识
     * @return 角色列表
     */
    public List<Role> getUserRoles(String userId);
    
    /**
     * 获取角色的通用权限ID列表
     * @param roleId 角色ID
     * @return 通用权限ID列表
     */
    public List<String> getRoleCommonIDs(String roleId);
    
    /**
     * 获取角色的通用功能列表
     * @param roleId 角色ID
     * @return 通用功能列表
     */
    public List<CommonPrivilege> getRoleCommonList(String roleId);
    
    /**
     * 获取角色的通用功能列表
     * @param roleId 角色ID
     * @param lang 语言
     * @return 通用功能列表
     */
    public List<CommonPrivilege> getRoleCommonList(String roleId, Locale lang);
    
    /**
     * 根据角色标识获取方法权限ID列表
     * @param roleId 角色标识
     * @param methodType 方法类别
     * @return 方法权限ID列表
     */
    public List<String> getRoleMethodIDs(String roleId, int... methodType);
    
    /**
     * 获取角色的方法权限数量
     * @param roleId 角色ID
     * @return 方法权限数
     */
    public int getRoleMethodNum(String roleId);
    
    /**
     * 根据角色标识获取方法权限列表
     * @param roleId 角色标识
     * @param methodType 方法类别
     * @return 方法权限列表
     */
    public List<Method> getRoleMethodList(String roleId, int... methodType);
    
    /**
     * 根据角色标识获取方法权限列表
     * @param roleId 角色标识
     * @param locale 语言
     * @param methodType 方法类别
     * @return 方法权限列表
     */
    public List<Method> getRoleMethodList(String roleId, Locale locale, int... methodType);
    
    /**
     * 获取角色的菜单ID列表
     * @param roleId 角色ID
     * @return 菜单ID列表
     */
    public List<String> getRoleMenuIDs(String roleId);
    
    /**
     * 获取角色的按钮列表
     * @param roleId 角色ID
     * @return 按钮ID列表
     */
    public List<String> getRoleButtonCodes(String roleId);
    
    /**
     * 获取用户信息
     * @param userIdOrName 用户标识或用户名
     * @return 用户信息对象
     */
    public User getUser(String userIdOrName);
    
    /**
     * 根据过滤器获取用户列表
     * @param filter 过滤器
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 用户列表
     */
    public List<User> getUserList(User filter, int... cacheFlagArr);
    
    /**
     * 获取用户数量
     * @param filter
     * @return 用户数量
     */
    public int getUserNum(User filter);
    
    /**
     * 获取所有用户列表
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有用户列表
     */
    public List<User> getAllUsers(int... cacheFlagArr);
    
    /**
     * 根据角色标识获取用户列表
     * @param roleId 角色ID
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 用户列表
     */
    public List<User> getRoleUsers(String roleId, int... cacheFlagArr);
    
    /**
     * 获得用户有权限的地域列表
     * @param userId 用户标识
     * @return 地域列表
     */
    public List<String> getAuthorizedAreaList(String userId);
    
    /**
     * 获取地域信息
     * @param areaId 地域标识
     * @return 地域
     */
    public Area getArea(String areaId);
    
    /**
     * 获取地域<br>
     * @param id 地域ID
     * @param lang 语言
     * @return 地域
     */
    public Area getArea(String id, Locale lang);
    
    /**
     * 获取地域层次路径
     * @param id 地域标识
     * @return 层次路径
     */
    public List<String> getAreaPath(String id);
    
    /**
     * 根据地域标识获取子地域树
     * @param areaId 地域标识
     * @return 子地域树
     */
    public List<Area> getAreaTree(String areaId);
    
    /**
     * 根据地域标识获取子地域树
     * @param areaId 地域标识
     * @return 子地域树
     */
    public List<Area> getAreaTree(String areaId, Locale lang);
    
    /**
     * 根据地域标识获取某层次子地域树<br>
     * 如果maxLevel=1，为获取下1层子地域树；如果level=2，为获取下2层子地域树
     * @param areaId 地域标识
     * @param maxLevel 最大层次
     * @return 子地域树
     */
    public List<Area> getAreaTree(String areaId, int maxLevel);
    
    /**
     * 根据地域标识获取某层次子地域树<br>
     * 如果maxLevel=1，为获取下1层子地域树；如果level=2，为获取下2层子地域树
     * @param areaId 地域标识
     * @param maxLevel 最大层次
     * @return 子地域树
     */
    public List<Area> getAreaTree(String areaId, Locale lang, int maxLevel);
    
    /**
     * 查询所有地域列表
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有地域列表
     */
    public List<Area> getAllAreas(int... cacheFlagArr);
    
    /**
     * 查询所有地域列表
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有地域列表
     */
    public List<Area> getAllAreas(Locale lang, int... cacheFlagArr);
    
    /**
     * 根据过滤器获取地域列表
     * @param filter 过滤器
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 地域信息列表
     */
    public List<Area> getAreaList(Area filter, int... cacheFlagArr);
    
    /**
     * 获取地域数量
     * @param filter
     * @return 地域数量
     */
    public int getAreaNum(Area filter);
    
    /**
     * 获取员工信息
     * @param staffId 员工标识
     * @return 员工
     */
    public Staff getStaff(String staffId);
    
    /**
     * 根据过滤器获取员工列表
     * @param filter 过滤器
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 员工列表
     */
    public List<Staff> getStaffList(Staff filter, int... cacheFlagArr);
    
    /**
     * 获取员工数量
     * @param filter 过滤器
     * @return 员工数量
     */
    public int getStaffNum(Staff filter);
    
    /**
     * 查询所有员工列表
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有员工列表
     */
    public List<Staff> getAllStaffs(int... cacheFlagArr);
    
    /**
     * 获取组织信息
     * @param orgId 组织id
     * @return 组织信息
     */
    public Organization getOrganization(String orgId);
    
    /**
     * 获取组织信息
     * @param orgId 组织id
     * @return 组织信息
     */
    public Organization getOrganization(String orgId, Locale lang);
    
    /**
     * 获取组织ID层次路径
     * @param orgId 组织id
     * @return 组织ID层次路径
     */
    public List<String> getOrgPath(String orgId);
    
    /**
     * 按组织标识获取下级组织树
     * @param id 组织标识
     * @return 下级树
     */
    public List<Organization> getOrgTree(String id);
    
    /**
     * 按组织标识获取下级组织树
     * @param id 组织标识
     * @return 下级树
     */
    public List<Organization> getOrgTree(String id, Locale lang);
    
    /**
     * 按组织标识获取某层次的下级组织树<br>
     * 如果level=1，为获取下1层的子树；如果level=2，为获取下2层的子树
     * @param id 组织标识
     * @param maxLevel 最大层次
     * @return 下级树
     */
    public List<Organization> getOrgTree(String id, int maxLevel);
    
    /**
     * 按组织标识获取某层次的下级组织树<br>
     * 如果level=1，为获取下1层的子树；如果level=2，为获取下2层的子树
     * @param id 组织标识
     * @param maxLevel 最大层次
     * @return 下级树
     */
    public List<Organization> getOrgTree(String id, Locale lang, int maxLevel);
    
    /**
     * 查询所有组织
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有组织
     */
    public List<Organization> getAllOrgs(int... cacheFlagArr);
    
    /**
     * 查询所有组织
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 所有组织
     */
    public List<Organization> getAllOrgs(Locale lang, int... cacheFlagArr);
    
    /**
     * 根据填写的过滤条件查询组织列表
     * @param org 要查询的过滤条件
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 组织列表
     */
    public List<Organization> getOrganizationList(Organization org, int... cacheFlagArr);
    
    /**
     * 获取组织数量
     * @param org 过滤条件
     * @return 组织数量
     */
    public int getOrganizationNum(Organization org);
}
