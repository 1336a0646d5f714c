/*
 * Supplies the short overloads of SystemManage by filling in defaults and delegating to the fuller
 * overloads, which are not defined in this class. A missing locale is read from
 * SystemManageUtil.getLocale() at each call, so it follows whatever that helper returns at that
 * moment, and a missing tree level becomes 10000. Offset varargs are forwarded as the same array,
 * so an empty offset list reaches the full method empty. Tree lookups without both extras take two
 * hops, first adding the locale and then the level.
 */
package com.huawei.bme.system.impl;

import com.huawei.bme.system.SystemManage;
import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.CommonPrivilege;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.Method;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.List;
import java.util.Locale;

public abstract class AbstractSystemManage implements SystemManage
{
    
    // 部分方法的默认实现
    @Override
    public List<Area> getAllAreas(int... offset)
    {
        
        // Only the locale is added here; how offset is read is up to the locale overload.
        return this.getAllAreas(SystemManageUtil.getLocale(), offset);
    }
    
    @Override
    public List<Button> getAllButtons(int... offset)
    {
        
        return this.getAllButtons(SystemManageUtil.getLocale(), offset);
    }
    
    @Override
    public List<CommonPrivilege> getAllCommonPrivileges(int... offset)
    {
        
        return this.getAllCommonPrivileges(SystemManageUtil.getLocale(), offset);
    }
    
    @Override
    public List<Menu> getAllMenus(int... offset)
    {
        
        return this.getAllMenus(SystemManageUtil.getLocale(), offset);
    }
    
    @Override
    public List<Method> getAllMethods(int... offset)
    {
        
        return this.getAllMethods(SystemManageUtil.getLocale(), offset);
    }
    
    @Override
    public Area getArea(String areaID)
    {
        
        return this.getArea(areaID, SystemManageUtil.getLocale());
    }
    
    @Override
    public List<Area> getAreaTree(String rootAreaID)
    {
        
        // Example: getAreaTree("A") calls getAreaTree("A", locale), which then calls
        // getAreaTree("A", locale, 10000).
        return this.getAreaTree(rootAreaID, SystemManageUtil.getLocale());
    }
    
    @Override
    public List<Area> getAreaTree(String rootAreaID, Locale locale)
    {
        
        return this.getAreaTree(rootAreaID, locale, 10000);
    }
    
    @Override
    public List<Area> getAreaTree(String rootAreaID, int rootLevel)
    {
        
        // A caller-given level skips the 10000 default and goes straight to the three-argument
        // overload.
        return this.getAreaTree(rootAreaID, SystemManageUtil.getLocale(), rootLevel);
    }
    
    @Override
    public Button getButton(String buttonID)
    {
        return this.getButton(buttonID, SystemManageUtil.getLocale());
    }
    
    @Override
    public CommonPrivilege getCommonPrivilege(String commonID)
    {
        return this.getCommonPrivilege(commonID, SystemManageUtil.getLocale());
    }
    
    @Override
    public Menu getMenu(String menID)
    {
        return this.getMenu(menID, SystemManageUtil.getLocale());
    }
    
    @Override
    public List<Button> getMenuButtonList(String menuID)
    {
        
        return this.getMenuButtonList(menuID, SystemManageUtil.getLocale());
    }
    
    @Override
    public List<Menu> getMenuTree(String menID)
    {
        
        return this.getMenuTree(menID, SystemManageUtil.getLocale());
    }
    
    @Override
    public List<Menu> getMenuTree(String rootMenuID, Locale locale)
    {
        
        return this.getMenuTree(rootMenuID, locale, 10000);
    }
    
    public List<Menu> getMenuTree(String rootMenuID, int rootLevel)
    {
        
        return this.getMenuTree(rootMenuID, SystemManageUtil.getLocale(), rootLevel);
    }
    
    @Override
    public Method getMethod(String MethodID)
    {
        return this.getMethod(MethodID, SystemManageUtil.getLocale());
    }
    
    @Override
    public List<CommonPrivilege> getRoleCommonList(String roleID)
    {
        return this.getRoleCommonList(roleID, SystemManageUtil.getLocale());
    }
    
    @Override
    public List<Method> getRoleMethodList(String roleID, int... offset)
    {
        // Both roleID and offset pass through unchanged; only the locale is inserted between them.
        return this.getRoleMethodList(roleID, SystemManageUtil.getLocale(), offset);
    }
    
    @Override
    public List<Organization> getAllOrgs(int... offset)
    {
        return this.getAllOrgs(SystemManageUtil.getLocale(), offset);
    }
    
    @Override
    public List<Organization> getOrgTree(String orgId)
    {
        return this.getOrgTree(orgId, SystemManageUtil.getLocale());
    }
    
    @Override
    public List<Organization> getOrgTree(String orgId, Locale locale)
    {
        // Organisation trees use the same 10000 level default as area and menu trees.
        return this.getOrgTree(orgId, locale, 10000);
    }
    
    @Override
    public List<Organization> getOrgTree(String orgId, int level)
    {
        return this.getOrgTree(orgId, SystemManageUtil.getLocale(), level);
    }
    
    @Override
    public Organization getOrganization(String orgId)
    {
        // Single-object lookups such as this one take just one hop, adding the locale and
        // returning the delegate's result as is.
        return this.getOrganization(orgId, SystemManageUtil.getLocale());
    }
}
