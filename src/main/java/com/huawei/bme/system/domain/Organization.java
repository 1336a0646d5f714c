package com.huawei.bme.system.domain;

import java.io.Serializable;

/**
 * An organization is a tree node that also belongs to an area by area ID, which ties the
 * organization tree to the area tree. The contact, email, zip code, website, address, phone
 * number, remark and description are free strings with no format rules at this level.
 */
public interface Organization extends TreeNode, I18nCommon, Serializable, ExtAttributeCommon, OperationRecord, Comparable<Organization>
{
    /**
     * 获得区域ID
     * 
     * @return String
     * @see
     */
    String getAreaID();

    /**
     * Takes an area ID, which is a different value from the area code that Area holds.
     */
    void setAreaID(String areaID);

    /**
     * 获得机构编号
     * 
     * @return String
     * @see
     */
    String getOrgCode();

    /**
     * 设置机构编号
     * 
     * @param orgCode
     * @see
     */
    void setOrgCode(String orgCode);

    /**
     * 获得机构类型
     * 
     * @return String
     * @see
     */
    String getOrgType();

    /**
     * 设置机构类型
     * 
     * @param orgType
     * @see
     */
    void setOrgType(String orgType);

    /**
     * 获得机构联系人
     * 
     * @return String
     * @see
     */
    String getContact();

    /**
     * 设置机构联系人
     * 
     * @param contact
     * @see
     */
    void setContact(String contact);

    /**
     * 获得机构联系人email
     * 
     * @return String
     * @see
     */
    String getEmail();

    /**
     * 设置机构联系人email
     * 
     * @param email
     * @see
     */
    void setEmail(String email);

    /**
     * 获得机构zipcode
     * 
     * @return String
     * @see
     */
    String getZipcode();

    /**
     * 设置机构zipcode
     * 
     * @param zipcode
     * @see
     */
    void setZipcode(String zipcode);

    /**
     * 获得机构web site
     * 
     * @return String
     * @see
     */
    String getWebsite();

    /**
     * 设置机构web site
     * 
     * @param website
     * @see
     */
    void setWebsite(String website);

    /**
     * 获得机构address
     * 
     * @return String
     * @see
     */
    String getAddress();

    /**
     * 设置机构address
     * 
     * @param address
     * @see
     */
    void setAddress(String address);

    /**
     * 获得机构telephone number
     * 
     * @return String
     * @see
     */
    String getTelNum();

    /**
     * 设置机构telephone number
     * 
     * @param telNum
     * @see
     */
    void setTelNum(String telNum);

    /**
     * 获得机构remark
     * 
     * @return String
     * @see
     */
    String getRemark();

    /**
     * 设置机构remark
     * 
     * @param remark
     * @see
     */
    void setRemark(String remark);

    /**
     * 获取机构描述
     * 
     * @return String
     * @see
     */
    String getOrgDesc();

    /**
     * 设置机构描述
     * 
     * @param orgDesc
     * @see
     */
    void setOrgDesc(String orgDesc);
}
