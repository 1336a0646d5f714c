/*
 * Keeps organization records through named data-access commands: single and batch delete, filtered
 * and paged lists, counts, child counts, insert and update. List and count queries share
 * constructQueryRequest, so a count filters the same way as the list it pages, and only the
 * command label differs between the plain and "beyond level" forms. Insert draws a new ID from a
 * database sequence and writes it back onto the caller's object before inserting. Every command
 * runs on the shared DAS_CMD; the list readers close their DataResult in a finally block and
 * return null instead of an empty list.
 */
package com.huawei.bme.system.dao.impl;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.das.Sequence;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.dao.OrgDAO;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.domain.impl.OrganizationImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class OrgDAOImpl implements OrgDAO, SystemManageConstants {
	private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();
	
	/**
	 * Deletes by the organization's ID alone and returns the updated-row count reported by the
	 * command, or 0 for null.
	 */
	public int deleteOrganization(Organization org) {
		int deleteNum = 0;
		if(null!=org) {
			CmdRequest dasRequest = new CmdRequest();
			dasRequest.setNamingLabel("deleteOrg");
			dasRequest.addDataParam(OrgTable.orgID.name(), 12, org.getID());
			
			DataResult result = DAS_CMD.execute(dasRequest);
			deleteNum = result.getUpdatedRows();
		}

		return deleteNum;
	}

	/**
	 * Builds one batched "deleteOrg" command with one batch entry per organization and returns the
	 * total updated-row count.
	 */
	public int deleteOrgList(List<Organization> orgList) {
		int deleteNum = 0;
		if(null != orgList && !orgList.isEmpty()) {
			CmdRequest dasRequest = new CmdRequest();
			dasRequest.setNamingLabel("deleteOrg");
			
			for(Organization org : orgList) {
				// Null entries and entries with a null ID are skipped. For example, [A, null, B
				// without ID] yields a batch of one.
				if(null!=org && null!=org.getID()) {
					dasRequest.addBatchDataParam(OrgTable.orgID.name(), 12, org.getID());
					dasRequest.addBatch();
				}
			}
			
			// When no entry qualifies the command is not run at all and 0 is returned.
			if(dasRequest.getBatchCount()>0) {
				DataResult result = DAS_CMD.execute(dasRequest);
				deleteNum = result.getUpdatedRows();
			}
		}
		
		return deleteNum;
	}
	
	/**
	 * Uses the shared query builder under the "getOrg" label; see the private overload.
	 */
	public List<Organization> getOrganization(Organization org, int... offset) {
		return this.getOrganization(org, "getOrg", offset);
	}
	
	/**
	 * Same filters and paging as getOrganization, but run under the "getOrgBeyondLevel" label.
	 */
	public List<Organization> getOrgBeyondLevel(Organization org, int... offset) {
		return this.getOrganization(org, "getOrgBeyondLevel", offset);
	}
	
	/**
	 * Runs the filter request from constructQueryRequest under labelKey with paging. Consecutive
	 * rows for the same organization are folded into one object. Returns null for a null probe or
	 * no rows.
	 */
	private List<Organization> getOrganization(Organization org, String labelKey ,int... offset) {
		if(null==org) {
			return null;
		}
		
		CmdRequest dasRequest = this.constructQueryRequest(org);
		dasRequest.setNamingLabel(labelKey);
		dasRequest.setIsReturnRS(true);
		
		dasRequest = SystemManageUtil.setPageInfo(dasRequest, offset);
		DataResult result = DAS_CMD.execute(dasRequest);
		ResultSet rs = result.getResultSet();
		List<Organization> orgs = new ArrayList<Organization>();
		try {
			if(null != rs) {
				OrganizationImpl oi = null;
				String orgID = null;
				// Rows are grouped only when they are adjacent. For rows (A), (A, size, L), (B),
				// the second A row adds attribute size=L to the first object and B starts a new
				// one. If rows for A were not consecutive, A would appear twice.
				while(rs.next()) {
					orgID = rs.getString(OrgTable.orgID.name());
					if(null!=oi && oi.getID().equals(orgID)) {
						String attrName = rs.getString(ExtAttributeTable.attrName.name());
						String attrValue = rs.getString(ExtAttributeTable.attrValue.name());
						// A row with a null attribute name adds no attribute.
						if(null!=attrName) {
							oi.addExtAttribute(attrName, attrValue);
						}
					} else {
						oi = new OrganizationImpl(rs);
						oi.setLocale(org.getLocale());
						orgs.add(oi);
					}
				}
			}
		} catch(SQLException e) {
			throw new DASException("", e);
		}finally {
			result.close();
		}
		
		return orgs.isEmpty() ? null : orgs;
	}
	
	/**
	 * Loads every organization, unfiltered and unpaged, setting only ID, level and parent ID on
	 * each. No locale is applied.
	 */
	public List<Organization> getAllSimpleOrg() {
		CmdRequest dasRequest = new CmdRequest();
		dasRequest.setNamingLabel("getAllSimpleOrg");
		dasRequest.setIsReturnRS(true);
		DataResult result = DAS_CMD.execute(dasRequest);
		ResultSet rs = result.getResultSet();
		List<Organization> orgs = new ArrayList<Organization>();
		try {
			if(null != rs) {
				OrganizationImpl oi = null;
				while(rs.next()) {
					oi = new OrganizationImpl();
					oi.setID(rs.getString(OrgTable.orgID.name()));
					oi.setLevel(rs.getInt(OrgTable.orgLevel.name()));
					oi.setParentID(rs.getString(OrgTable.parentID.name()));
					orgs.add(oi);
				}
			}
		} catch(SQLException e) {
			throw new DASException("", e);
		}finally {
			result.close();
		}
		
		return orgs.isEmpty() ? null : orgs;
	}
	
	public int getOrganizationNum(Organization org) {
		return getOrganizationNum(org, "getOrgNum");
	}
	
	public int getOrgNumBeyondLevel(Organization org) {
		return getOrganizationNum(org, "getOrgNumBeyondLevel");
	}

	/**
	 * Counts with the same parameters that the list query of the same label builds, reading
	 * totalnum from the first row; returns 0 for a null probe or no data set.
	 */
	private int getOrganizationNum(Organization org, String labelKey) {
		int totalNum = 0;
		if(null!=org) {
			CmdRequest dasRequest = this.constructQueryRequest(org);
			dasRequest.setNamingLabel(labelKey);
			DataResult result = DAS_CMD.execute(dasRequest);
			DataSet ds = result.getDataSet();
			if(ds!=null && ds.getRowCount() > 0) {
				ds.next();
				totalNum = ds.getInt("totalnum");
			}
		}

		return totalNum;
	}
	
	/**
	 * Builds the filter parameters shared by the list and count queries. The caller sets the
	 * command label afterwards.
	 */
	private CmdRequest constructQueryRequest(Organization org) {
		CmdRequest dasRequest = new CmdRequest();

		dasRequest.addDataParam(OrgTable.orgID.name(), 12, org.getID());
		dasRequest.addDataParam(OrgTable.areaID.name(), 12, org.getAreaID());
		dasRequest.addDataParam(OrgTable.orgCode.name(), 12, org.getOrgCode());
		dasRequest.addDataParam(OrgTable.orgName.name(), 12, org.getI18nName());
		dasRequest.addDataParam(OrgTable.parentID.name(), 12, org.getParentID());
		dasRequest.addDataParam(OrgTable.orgType.name(), 12, org.getOrgType());
		/*
		 * a negative level is queried by its absolute value; level 0 adds no level filter
		 */
		int orgLevel = org.getLevel()<0?-org.getLevel():org.getLevel();
		if(0!=orgLevel) {
			dasRequest.addDataParam(OrgTable.orgLevel.name(), Types.INTEGER, orgLevel);
		}
		
		// Tags the request with the organization attribute-type code and the probe's locale,
		// matching what the list reader expects for extended attributes.
		dasRequest.addDataParam(AttrType.class.getSimpleName(), Types.VARCHAR, AttrType.organization.getCode());
		dasRequest.addDataParam(I18nTable.locale.name(), Types.VARCHAR, org.getLocale());

		return dasRequest;
	}
	
	/**
	 * Counts organizations whose parentID equals the given organization's ID; returns 0 for null
	 * or no data set.
	 */
	public int getChildOrgNum(Organization parentOrg) {
		int totalNum = 0;
		if(null != parentOrg) {
			CmdRequest dasRequest = new CmdRequest();
			dasRequest.setNamingLabel("getChildOrgNum");
			dasRequest.addDataParam(OrgTable.parentID.name(), 12, parentOrg.getID());
			DataResult result = DAS_CMD.execute(dasRequest);
			DataSet ds = result.getDataSet();
			if(ds!=null && ds.getRowCount()>0) {
				ds.next();
				totalNum = ds.getInt("totalnum");
			}
		}
		
		return totalNum;
	}

	/**
	 * Returns the generated ID, or null for a null organization.
	 */
	public String insertOrganization(Organization org) {
		String orgID = null;
		if(null!=org) {
			// The new ID is set on the caller's object before the insert, so the caller sees it
			// even if the insert then fails.
			orgID = Sequence.generateSeqBySequence("s_bme_organization");
			org.setID(orgID);
			CmdRequest dasRequest = new CmdRequest();
			dasRequest.setNamingLabel("insertOrg");

			dasRequest.addDataParam(OrgTable.orgID.name(), 12, org.getID());
			dasRequest.addDataParam(OrgTable.areaID.name(), 12, org.getAreaID());
			dasRequest.addDataParam(OrgTable.orgCode.name(), 12, org.getOrgCode());
			// Stores getName(), while queries filter on getI18nName().
			dasRequest.addDataParam(OrgTable.orgName.name(), 12, org.getName());
			dasRequest.addDataParam(OrgTable.parentID.name(), 12, org.getParentID());
			dasRequest.addDataParam(OrgTable.orgLevel.name(), Types.INTEGER, org.getLevel());
			dasRequest.addDataParam(OrgTable.orgType.name(), 12, org.getOrgType());
			dasRequest.addDataParam(OrgTable.contact.name(), 12, org.getContact());
			dasRequest.addDataParam(OrgTable.email.name(), 12, org.getEmail());
			dasRequest.addDataParam(OrgTable.zipcode.name(), 12, org.getZipcode());
			dasRequest.addDataParam(OrgTable.website.name(), 12, org.getWebsite());
			dasRequest.addDataParam(OrgTable.address.name(), 12, org.getAddress());
			dasRequest.addDataParam(OrgTable.telNum.name(), 12, org.getTelNum());
			dasRequest.addDataParam(OrgTable.remark.name(), 12, org.getRemark());
			dasRequest.addDataParam(OrgTable.orgDesc.name(), 12, org.getOrgDesc());
			dasRequest.addDataParam(OrgTable.createOperID.name(), 12, org.getCreateOperID());
			dasRequest.addDataParam(OrgTable.createDate.name(), Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(org.getCreateDate()));
			
			// The command's result is not read; success is taken as the absence of an exception.
			DAS_CMD.execute(dasRequest);
		}
		
		return orgID;
	}

	/**
	 * Rewrites the descriptive columns and update audit fields of the row matching the
	 * organization's ID, and returns the updated-row count. Parent, level and create fields are
	 * not sent.
	 */
	public int updateOrganization(Organization org) {
		int updateRows = 0;
		if(null!=org) {
			CmdRequest dasRequest = new CmdRequest();
			dasRequest.setNamingLabel("updateOrg"); 

			dasRequest.addDataParam(OrgTable.areaID.name(), 12, org.getAreaID());
			dasRequest.addDataParam(OrgTable.orgCode.name(), 12, org.getOrgCode());
			dasRequest.addDataParam(OrgTable.orgName.name(), 12, org.getName());
			dasRequest.addDataParam(OrgTable.orgType.name(), 12, org.getOrgType());
			dasRequest.addDataParam(OrgTable.contact.name(), 12, org.getContact());
			dasRequest.addDataParam(OrgTable.email.name(), 12, org.getEmail());
			dasRequest.addDataParam(OrgTable.zipcode.name(), 12, org.getZipcode());
			dasRequest.addDataParam(OrgTable.website.name(), 12, org.getWebsite());
			dasRequest.addDataParam(OrgTable.address.name(), 12, org.getAddress());
			dasRequest.addDataParam(OrgTable.telNum.name(), 12, org.getTelNum());
			dasRequest.addDataParam(OrgTable.remark.name(), 12, org.getRemark());
			dasRequest.addDataParam(OrgTable.orgDesc.name(), 12, org.getOrgDesc());
			dasRequest.addDataParam(OrgTable.updateOperID.name(), 12, org.getUpdateOperID());
			dasRequest.addDataParam(OrgTable.updateDate.name(), Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(org.getUpdateDate()));
			
			// The key is bound under the name SystemManageUtil.getPrefixName builds, which keeps
			// it apart from the orgID column name used elsewhere.
			dasRequest.addDataParam(SystemManageUtil.getPrefixName(OrgTable.orgID.name()), 12, org.getID());
			DataResult result = DAS_CMD.execute(dasRequest);
			updateRows = result.getUpdatedRows();
		}
		
		return updateRows;
	}
}
