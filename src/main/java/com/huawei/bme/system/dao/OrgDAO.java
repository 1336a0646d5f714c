package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.Organization;

import java.util.List;

/**
 * org DAO basic CRUD interface
 */
public interface OrgDAO
{
    /**
     * Query organization by conditions.
     * 
     * @param org
     *            Conditions
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return Query result, return null if result is empty.
     */
    List<Organization> getOrganization(Organization org, int... pageArgs);
    
    /**
     * get all organization simple info,including ID and parent ID.
     * 
     * @return Query result, return null if result is empty.
     */
    List<Organization> getAllSimpleOrg();
    
    /**
     * Query organization number by conditions.
     * 
     * @param org
     *            Conditions
     * @return organization number
     */
    int getOrganizationNum(Organization org);
    
    /**
     * Query organization by conditions. This method will also search the
     * organization within his level and display them all.
     * 
     * @param org
     *            Conditions
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return Query result, return null if result is empty.
     */
    List<Organization> getOrgBeyondLevel(Organization org, int... pageArgs);
    
    /**
     * Query organization number by conditions. This method will also search the
     * organization within his level and count them all.
     * 
     * @param org
     *            Conditions
     * @return organization number
     */
    
    int getOrgNumBeyondLevel(Organization org);
    
    /**
     * Query organization's child organization number.
     * 
     * @param parentOrg
     *            Conditions
     * @return organization number
     */
    int getChildOrgNum(Organization parentOrg);
    
    /**
     * Update organization information.
     * 
     * @param org
     *            Wait to update organization.
     * @return Affected rows number.
     */
    int updateOrganization(Organization org);
    
    /**
     * Insert organization.
     * 
     * @param org
     *            Insert organization information.
     * @return The organization's UUID.
     */
    String insertOrganization(Organization org);
    
    /**
     * Delete organization.
     * 
     * @param org
     *            Delete organization information.
     * @return Affected rows number.
     */
    int deleteOrganization(Organization org);
    
    /**
     * Delete multi orgs.
     * 
     * @param orgList
     *            Orgs collection which need delete.
     * @return Affected rows number.
     */
    int deleteOrgList(List<Organization> orgList);
}
