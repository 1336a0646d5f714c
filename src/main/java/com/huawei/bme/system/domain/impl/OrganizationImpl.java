/*
 * Holds one organization node and fills it from a query row through either a DataSet or a JDBC
 * ResultSet. Both constructors copy the same organization columns, then add an optional extension
 * attribute and localized name. The parent ID and level place the node in the hierarchy. The
 * organization name column lands in the inherited name field, and the address column lands in
 * addr. Organizations sort by their ID string, not by level or name.
 */
package com.huawei.bme.system.domain.impl;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants.ExtAttributeTable;
import com.huawei.bme.system.SystemManageConstants.I18nTable;
import com.huawei.bme.system.SystemManageConstants.OrgTable;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 组织机构实现
 * @see Organization
 *
 */
public class OrganizationImpl extends AbstractI18nExtOper implements Organization
{
    private static final long serialVersionUID = -7835040349337935867L;

    /**
     * 组织机构的联系地址
     */
    private String addr;

    /**
     * 组织机构的所属地区
     */
    private String areaID;

    /**
     * 组织机构的联系人
     */
    private String contact;

    /**
     * 组织机构的电子邮件
     */
    private String email;

    /**
     * 组织机构的编码
     */
    private String orgCode;

    /**
     * 组织机构的描述
     */
    private String orgDesc;

    /**
     * 组织机构的标识
     */
    private String orgID;

    /**
     * 组织机构的类型
     */
    private String orgType;

    /**
     * 组织机构的上级组织机构
     */
    private String parentID;

    /**
     * 组织机构的层次
     */
    private int level;

    /**
     * 组织机构的备注信息
     */
    private String remark;

    /**
     * 组织机构的联系电话
     */
    private String telNum;

    /**
     * 组织机构的网址
     */
    private String website;

    /**
     * 组织机构的邮政编码
     */
    private String zipcode;
    
    /**
     * This leaves every field declared here null, and level at 0, until the setters are used.
     */
    public OrganizationImpl()
    {
        // Default Constructor
    }

    public OrganizationImpl(DataSet rs)
    {
        super();

        this.orgID = rs.getString(OrgTable.orgID.name());
        this.areaID = rs.getString(OrgTable.areaID.name());
        this.orgCode = rs.getString(OrgTable.orgCode.name());
        // The orgName column is stored in the inherited name field rather than in a field of this
        // class.
        this.name = rs.getString(OrgTable.orgName.name());
        this.parentID = rs.getString(OrgTable.parentID.name());
        this.level = rs.getInt(OrgTable.orgLevel.name());
        this.orgType = rs.getString(OrgTable.orgType.name());
        this.contact = rs.getString(OrgTable.contact.name());
        this.email = rs.getString(OrgTable.email.name());
        this.zipcode = rs.getString(OrgTable.zipcode.name());
        this.website = rs.getString(OrgTable.website.name());
        // The address column maps to addr, which getAddress and setAddress expose.
        this.addr = rs.getString(OrgTable.address.name());
        this.telNum = rs.getString(OrgTable.telNum.name());
        this.remark = rs.getString(OrgTable.remark.name());
        this.orgDesc = rs.getString(OrgTable.orgDesc.name());
        // Both timestamp columns go through SystemManageUtil.getUtilDate before landing in the
        // inherited date fields.
        this.createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(OrgTable.createDate.name()));
        this.createOperID = rs.getString(OrgTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(OrgTable.updateDate.name()));
        this.updateOperID = rs.getString(OrgTable.updateOperID.name());
        
        String attrName = rs.getString(ExtAttributeTable.attrName.name());
        String attrValue = rs.getString(ExtAttributeTable.attrValue.name());
        
        // Only a row whose extension name and value are both non-null adds an attribute, so each
        // row contributes at most one pair.
        if (null != attrName && null != attrValue)
        {
            this.addExtAttribute(attrName, attrValue);
        }
        
        String message = rs.getString(I18nTable.message.name());
        String locale = rs.getString(I18nTable.locale.name());
        
        // The localized name is set only when the message and the locale are both present.
        if (null != message && null != locale)
        {
            this.setI18nName(message, locale);
        }
    }

    /**
     * This uses the same column mapping as the DataSet constructor. An SQLException from any read
     * propagates, and no instance is produced.
     */
    public OrganizationImpl(ResultSet rs) throws SQLException
    {
        super();
        this.orgID = rs.getString(OrgTable.orgID.name());
        this.areaID = rs.getString(OrgTable.areaID.name());
        this.orgCode = rs.getString(OrgTable.orgCode.name());
        this.name = rs.getString(OrgTable.orgName.name());
        this.parentID = rs.getString(OrgTable.parentID.name());
        this.level = rs.getInt(OrgTable.orgLevel.name());
        this.orgType = rs.getString(OrgTable.orgType.name());
        this.contact = rs.getString(OrgTable.contact.name());
        this.email = rs.getString(OrgTable.email.name());
        this.zipcode = rs.getString(OrgTable.zipcode.name());
        this.website = rs.getString(OrgTable.website.name());
        this.addr = rs.getString(OrgTable.address.name());
        this.telNum = rs.getString(OrgTable.telNum.name());
        this.remark = rs.getString(OrgTable.remark.name());
        this.orgDesc = rs.getString(OrgTable.orgDesc.name());
        this.createDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(OrgTable.createDate.name()));
        this.createOperID = rs.getString(OrgTable.createOperID.name());
        this.updateDate = SystemManageUtil.getUtilDate(rs
                .getTimestamp(OrgTable.updateDate.name()));
        this.updateOperID = rs.getString(OrgTable.updateOperID.name());
        
        String attrName = rs.getString(ExtAttributeTable.attrName.name());
        String attrValue = rs.getString(ExtAttributeTable.attrValue.name());
        
        if (null != attrName && null != attrValue)
        {
            this.addExtAttribute(attrName, attrValue);
        }
        
        String message = rs.getString(I18nTable.message.name());
        String locale = rs.getString(I18nTable.locale.name());
        
        if (null != message && null != locale)
        {
            this.setI18nName(message, locale);
        }
    }

    public String getAddress()
    {
        return this.addr;
    }

    public String getAreaID()
    {
        return this.areaID;
    }

    public String getContact()
    {
        return this.contact;
    }

    public String getEmail()
    {
        return this.email;
    }

    public String getOrgCode()
    {
        return this.orgCode;
    }

    public String getOrgDesc()
    {
        return this.orgDesc;
    }

    /**
     * This is the organization's own identifier and the only key that compareTo uses.
     */
    public String getID()
    {
        return this.orgID;
    }

    public String getOrgType()
    {
        return this.orgType;
    }

    /**
     * Callers can rebuild the tree from the parent ID together with the level; this class never
     * checks one against the other.
     */
    public String getParentID()
    {
        return this.parentID;
    }

    public String getRemark()
    {
        return this.remark;
    }

    public String getTelNum()
    {
        return this.telNum;
    }

    public String getWebsite()
    {
        return this.website;
    }

    public String getZipcode()
    {
        return this.zipcode;
    }

    public void setAddress(String address)
    {
        this.addr = address;
    }

    public void setAreaID(String areaID)
    {
        this.areaID = areaID;
    }

    public void setContact(String contact)
    {
        this.contact = contact;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setOrgCode(String orgCode)
    {
        this.orgCode = orgCode;
    }

    public void setOrgDesc(String orgDesc)
    {
        this.orgDesc = orgDesc;
    }

    /**
     * This replaces the identifier that compareTo sorts on. Changing it after the object is placed
     * in a sorted collection leaves that collection's ordering stale.
     */
    public void setID(String id)
    {
        this.orgID = id;
    }

    public void setOrgType(String orgType)
    {
        this.orgType = orgType;
    }

    public void setParentID(String parentID)
    {
        this.parentID = parentID;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setTelNum(String telNum)
    {
        this.telNum = telNum;
    }

    public void setWebsite(String website)
    {
        this.website = website;
    }

    public void setZipcode(String zipcode)
    {
        this.zipcode = zipcode;
    }

    /**
     * This is read from the orgLevel column, and it is 0 for instances made with the no-argument
     * constructor.
     */
    public int getLevel()
    {
        return this.level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * Compares IDs with String.compareTo, which is case-sensitive and works character by
     * character, so both IDs must be non-null. For example, ORG10 sorts before ORG9 because '1'
     * precedes '9', and B001 sorts before a001 because uppercase letters come first.
     */
    public int compareTo(Organization arg0)
    {
        return getID().compareTo(arg0.getID());
    }

}
