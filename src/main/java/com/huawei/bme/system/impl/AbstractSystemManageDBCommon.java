/*
 * Supplies convenience overloads that fill in the default locale from SystemManageUtil.getLocale()
 * and, for organization trees, a search depth, then delegate to the full-argument versions defined
 * further down the hierarchy.
 */
package com.huawei.bme.system.impl;

import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.SystemManageDB;
import com.huawei.bme.system.domain.I18n;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.List;
import java.util.Locale;

/**
 * SystemManage Manager DB操作类抽象父类
 * 
 */
public abstract class AbstractSystemManageDBCommon extends AbstractSystemManage implements SystemManageDB, SystemManageConstants
{
    
    /**
     * {@inheritDoc}
     */
    public I18n getI18n(String id, String type)
    {
        // The default locale is fetched again on each call, not cached here.
        return getI18n(id, type, SystemManageUtil.getLocale());
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Organization getOrganization(String orgID)
    {
        return getOrganization(orgID, SystemManageUtil.getLocale());
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<Organization> getOrgTree(String orgID)
    {
        return getOrgTree(orgID, SystemManageUtil.getLocale());
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<Organization> getOrgTree(String orgID, Locale locale)
    {
        // An unspecified depth becomes a fixed 10000, so getOrgTree(orgID) goes to (orgID, default
        // locale) and then to (orgID, locale, 10000).
        return getOrgTree(orgID, locale, 10000);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<Organization> getOrgTree(String orgID, int searchDepth)
    {
        return getOrgTree(orgID, SystemManageUtil.getLocale(), searchDepth);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<Organization> getAllOrgs(int... pageArgs)
    {
        // The varargs array is forwarded as is, so page arguments reach the locale-aware
        // getAllOrgs unchanged.
        return getAllOrgs(SystemManageUtil.getLocale(), pageArgs);
    }
    
}
