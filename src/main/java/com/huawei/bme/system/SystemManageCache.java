package com.huawei.bme.system;

import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.Menu;

import java.util.List;
import java.util.Locale;

/**
* Description: 权限平台统一缓存接口</br>
*/
public interface SystemManageCache extends SystemManage {
    
    /**
     * 重新加载数据
     * @return 缓存对象
     */
    SystemManageCache reload();
    
    /**
     * 重新加载通用权限 <br>
     * <br>
     * 如果id为空，则重新加载所有通用权限<br>
     * 如果id不为空，则重新加载该id的通用权限，及该权限的父权限。父权限查询是逐级向上的
     * @param ids 所有需要重新加载的通用权限标识
     */
    void reloadCommonPrivilegeList(String... ids);
    
    /**
     * 重新加载方法权限 <br>
     * <br>
     * 如果id为空，则重新加载所有方法权限<br>
     * 如果id不为空，则重新加载该id的方法权限及其包含的上级通用权限
     * @param ids 所以需要重新加载的方法权限标识
     */
    void reloadMethodList(String... ids);
    
    /**
     * 重新加载菜单列表 <br>
     * <br>
     * 如果id为空，则重新加载所有菜单列表<br>
     * 如果id不为空，则只重新加载该id及其上级菜单列表。上级菜单查询时逐级向上的，直到根菜单。
     * @param ids 所以需要重新加载的菜单标识
     */
    void reloadMenuList(String... ids);
    
    /**
     * 重新加载某个项对应的菜单树 <br>
     * <br>
     * 如果menuId为空，则重新加载所有菜单树<br>
     * 如果menuId不为空，则只重新加载该menuId及其上级菜单树。上级菜单查询时逐级向上的，直到根菜单。
     * @param menuId 所以需要重新加载的菜单标识
     */
    void reloadMenusTree(String menuId);
    
    /**
     * 加载按钮列表
     * <br>
     * <br>
     * 如果ids为空，则重新加载所有按钮列表<br>
     * 如果ids不为空，则只重新加载该按钮列表 。
     * @param ids ids
     */
    public void reloadButtonList(String... ids);
    
    /**
     * 加载角色列表
     * <br>
     * <br>
     * 如果ids为空，则重新加载所有角色列表<br>
     * 如果ids不为空，则只重新加载该角色列表 。
     * @param ids ids
     */
    public void reloadRoleList(String... ids);
    
    /**
     * 加载用户列表
     * <br>
     * <br>
     * 如果ids为空，则重新加载所有用户列表<br>
     * 如果ids不为空，则只重新加载该用户列表 。
     * @param ids ids
     */
    public void reloadUserList(String... ids);
    
    /**
     * 加载地域列表
     * <br>
     * <br>
     * 如果ids为空，则重新加载所有地域列表<br>
     * 如果ids不为空，则只重新加载该id以及其上级地域列表 。
     * @param ids ids
     */
    public void reloadAreaList(String... ids);
    
    /**
     * 重新加载地域的树
     * <br>
     * <br>
     * 如果areaId为空，则重新加载所有地域的树<br>
     * 如果areaId不为空，则只重新加载该地域 areaId，以及其上级地域的树 。
     * @param areaId areaId
     */
    public void reloadAreasTree(String areaId);
    
    /**
     * 加载员工列表
     * <br>
     * <br>
     * 如果ids为空，则重新加载所有员工列表<br>
     * 如果ids不为空，则只重新加载该员工列表 。
     * @param ids ids
     */
    public void reloadStaffList(String... ids);
    
    /**
     * 加载组织列表
     * <br>
     * <br>
     * 如果ids为空，则重新加载所有组织列表<br>
     * 如果ids不为空，则只重新加载该id以及其上级组织列表 。
     * @param ids ids
     */
    public void reloadOrgList(String... ids);
    
    /**
     * 重新加载组织的树
     * <br>
     * <br>
     * 如果orgId为空，则重新加载所有组织的树<br>
     * 如果orgId不为空，则重新加载该组织 orgId，以及其上级组织的树 。
     * @param orgId orgId
     */
    void reloadOrgsTree(String orgId);
    
    /**
     * 获取菜单
     * @param id 菜单标识
     * @param isLoadChild 是否查询下级
     * @param mode 模式：可见、不可见、超级管理员
     * @return 菜单
     */
    public Menu getMenu(String id, int isLoadChild, String mode);
    
    /**
     * 获取菜单
     * @param id 菜单标识
     * @param isLoadChild 是否查询下级
     * @param mode 模式：可见、不可见、超级管理员
     * @param lang 语言
     * @return 菜单
     */
    Menu getMenu(String id, int isLoadChild, String mode, Locale lang);
    
    /**
     * 获取某一层次的菜单列表
     * @param level 菜单层次
     * @return 菜单列表
     */
    public List<Menu> getMenuListByLevel(int level);
    
    /**
     * 获取某一层次的菜单列表<br>
     * 可以按指定语言进行排序
     * @param level 菜单层次
     * @param lang 语言
     * @return 菜单列表
     */
    public List<Menu> getMenuListByLevel(int level, Locale lang);
    
    /**
     * 获取下级菜单
     * @param menuId 菜单标识
     * @return 下级菜单列表
     */
    public List<Menu> getChildMenuList(String menuId);
    
    /**
     * 获取下级菜单<br>
     * 可以按指定语言进行排序
     * @param menuId 菜单标识
     * @param lang 语言
     * @return 下级菜单
     */
    public List<Menu> getChildMenuList(String menuId, Locale lang);
    
    /**
     * 获得系统管理菜单
     * @param id 菜单标识
     * @return 菜单
     */
    public Menu getSysMenu(String id);
    
    /**
     * 获得系统管理菜单<br>
     * 按指定语言进行排序。
     * @param id 菜单标识
     * @param lang 语言
     * @return 菜单
     */
    public Menu getSysMenu(String id, Locale lang);
    
    /**
     * 获得系统管理层次路径
     * @param id 菜单标识
     * @return 层次路径
     */
    List<String> getSysMenuPath(String id);
    
    /**
     * 获得系统管理菜单
     * @param id 菜单标识
     * @param isLoadChild 是否查询下级
     * @param mode 模式：可见、不可见、超级管理员
     * @return 菜单
     */
    public Menu getSysMenu(String id, int isLoadChild, String mode);
    
    /**
     * 获得系统管理菜单<br>
     * 按指定语言进行排序。
     * @param id 菜单标识
     * @param isLoadChild 是否查询下级
     * @param mode 模式：可见、不可见、超级管理员
     * @param lang 语言
     * @return 菜单
     */
    public Menu getSysMenu(String id, int isLoadChild, String mode, Locale lang);
    
    /**
     * 获取某一层次的系统管理菜单列表
     * @param level 菜单层次
     * @return 菜单列表
     */
    public List<Menu> getSysMenuListByLevel(int level);
    
    /**
     * 获取某一层次的系统管理菜单列表<br>
     * 按指定语言进行排序。
     * @param level 菜单层次
     * @param lang 语言
     * @return 菜单列表
     */
    public List<Menu> getSysMenuListByLevel(int level, Locale lang);
    
    /**
     * 获取下级系统管理菜单
     * @param id 上级菜单标识
     * @return 下级系统管理菜单
     */
    public List<Menu> getChildSysMenuList(String id);
    
    /**
     * 获取下级系统管理菜单<br>
     * 按指定语言进行排序。
     * @param id 上级ID
     * @param lang 语言
     * @return 下级系统管理菜单
     */
    List<Menu> getChildSysMenuList(String id, Locale lang);
    
    /**
     * 获得系统管理按钮列表
     * @param menuId 菜单标识
     * @return 按钮列表
     */
    public List<Button> getSysMenuButtonList(String menuId);
    
    /**
     * 获得系统管理按钮列表<br>
     * 排序方式按照指定语言方式进行。<br>
     * @param menuId 菜单标识
     * @param lang 语言
     * @return 按钮列表
     */
    public List<Button> getSysMenuButtonList(String menuId, Locale lang);
    
    /**
     * 获取系统管理菜单树
     * @param id 菜单父ID
     * @return 子树
     */
    public List<Menu> getSysMenuTree(String id);
    
    /**
     * 获取系统管理菜单树<br>
     * 排序方式按照指定语言进行。
     * @param id 菜单父ID
     * @param lang 语言
     * @return 子树
     */
    public List<Menu> getSysMenuTree(String id, Locale lang);
    
    /**
     * 获取系统管理某一层次菜单树
     * @param id 父菜单ID
     * @param maxLevel 最大层次，如果level=1，为获取下1层菜单树；如果level=2，为获取下2层菜单树
     * @return 菜单树
     */
    public List<Menu> getSysMenuTree(String id, int maxLevel);
    
    /**
     * 获取系统管理某一层次菜单树<br>
     * 排序方式按照指定语言进行。
     * @param id 父菜单ID
     * @param lang 语言
     * @param maxLevel 最大层次，如果level=1，为获取下1层菜单树；如果level=2，为获取下2层菜单树
     * @return 菜单树
     */
    public List<Menu> getSysMenuTree(String id, Locale lang, int maxLevel);
    
    /**
     * 根据过滤器获取系统管理菜单列表
     * @param filter 过滤器
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 菜单列表
     */
    public List<Menu> getSysMenuList(Menu filter, int... cacheFlagArr);
    
    /**
     * 获取系统管理菜单数量
     * @param filter
     * @return 菜单数量
     */
    public int getSysMenuNum(Menu filter);
    
    /**
     * 获取某个应用的菜单
     * @param id 菜单标识
     * @return 菜单
     */
    public Menu getAppMenu(String id);
    
    /**
     * 获取某个应用的的菜单<br>
     * 排序方式按照指定语言进行。<br>
     * @param id 菜单标识
     * @param lang 语言
     * @return 应用的菜单
     */
    public Menu getAppMenu(String id, Locale lang);
    
    /**
     * 获得某个应用的菜单层次路径
     * @param id 菜单标识
     * @return 菜单层次路径
     */
    public List<String> getAppMenuPath(String id);
    
    /**
     * 获取某个应用的的菜单
     * @param id 菜单标识
     * @param isLoadChild 是否查询下级菜单
     * @param mode 适用模式：超级管理员、可见模式
     * @return 应用的菜单
     */
    public Menu getAppMenu(String id, int isLoadChild, String mode);
    
    /**
     * 获取某个应用的的菜单<br>
     * 排序方式按照指定语言进行。<br>
     * @param id 菜单标识
     * @param lang 语言
     * @param isLoadChild 是否查询下级菜单
     * @param mode 适用模式：超级管理员、可见模式
     * @return 应用的菜单
     */
    public Menu getAppMenu(String id, int isLoadChild, String mode, Locale lang);
    
    /**
     * 获取某个应用某一层次的菜单列表
     * @param level 菜单层次
     * @return 菜单列表
     */
    public List<Menu> getAppMenuListByLevel(int level);
    
    /**
     * 获取某个应用某一层次的菜单列表<br>
     * 排序方式按照指定语言进行。
     * @param level 菜单层次
     * @param lang 语言
     * @return 菜单列表
     */
    public List<Menu> getAppMenuListByLevel(int level, Locale lang);
    
    /**
     * 获取某个应用下级的菜单
     * @param id 上级菜单标识
     * @return 菜单
     */
    public List<Menu> getChildAppMenuList(String id);
    
    /**
     * 获取某个应用下级的菜单<br>
     * 排序方式按照指定语言进行。
     * @param id 上级菜单标识
     * @param lang 语言
     * @return 菜单
     */
    public List<Menu> getChildAppMenuList(String id, Locale lang);
    
    /**
     * 获得某个应用按钮列表
     * @param menuId 菜单标识
     * @return 按钮列表
     */
    public List<Button> getAppMenuButtonList(String menuId);
    
    /**
     * 获得某个应用按钮列表<br>
     * 排序方式按照指定语言进行。
     * @param menuId 菜单标识
     * @param lang 语言
     * @return 按钮列表
     */
    public List<Button> getAppMenuButtonList(String menuId, Locale lang);
    
    /**
     * 获取某个应用的菜单树
     * @param id 上级菜单标识
     * @return 菜单树
     */
    public List<Menu> getAppMenuTree(String id);
    
    /**
     * 获取某个应用的的菜单树<br>
     * 排序方式按照指定语言进行。<br>
     * @param id 上级菜单标识
     * @param lang 语言
     * @return 应用的菜单
     */
    public List<Menu> getAppMenuTree(String id, Locale lang);
    
    /**
     * 获取某个应用某一层次的菜单树<br>
     *
     * @param id 菜单标识
     * @param maxLevel 菜单层次
     * @return 应用的菜单树
     */
    public List<Menu> getAppMenuTree(String id, int maxLevel);
    
    /**
     * 获取某个应用某一层次的菜单树<br>
     * 排序方式按照指定语言进行。<br>
     *
     * @param id 菜单标识
     * @param lang 语言
     * @param maxLevel 菜单层次
     * @return 应用的菜单树
     */
    List<Menu> getAppMenuTree(String id, Locale lang, int maxLevel);
    
    /**
     * 获取某个应用的菜单列表
     * @param filter 过滤器
     * @param cacheFlagArr : 0 - 从缓存中读取，1 - 直接从数据库中获取
     * @return 菜单列表
     */
    public List<Menu> getAppMenuList(Menu filter, int... cacheFlagArr);
    
    /**
     * 获取某个应用的菜单数量
     * @param filter
     * @return 菜单数量
     */
    public int getAppMenuNum(Menu filter);
}
