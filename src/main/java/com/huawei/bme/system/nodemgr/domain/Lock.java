/*
 * Carries one row of the lock table: the lock name, the node code stored with it, and the lock
 * time. The only constructor reads the current DataSet row by LockTable column names, so setters
 * can change a Lock only after it has been built from a row.
 */
package com.huawei.bme.system.nodemgr.domain;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.nodemgr.NodeMgrConstants.LockTable;
import com.huawei.bme.system.util.SystemManageUtil;

import java.io.Serializable;
import java.util.Date;

public class Lock implements Serializable
{
	 private static final long serialVersionUID = -4551596454493305354L;
	
	 private String lockName = null;

     private String nodeCode = null;
     
     private Date lockTime=null;
     
     /**
      * The DataSet must already sit on a row; the timestamp column is turned into a java.util.Date
      * through SystemManageUtil.
      */
     public Lock(DataSet dataSet)
     {
    	 lockName=dataSet.getString(LockTable.lockName.name());
    	 nodeCode=dataSet.getString(LockTable.nodeCode.name());
    	 lockTime=SystemManageUtil.getUtilDate(dataSet.getTimestamp(LockTable.lockTime.name()));
    	 
     }

	public Date getLockTime()
	{
		return lockTime;
	}

	public void setLockTime(Date lockTime)
	{
		this.lockTime = lockTime;
	}

	public String getLockName()
	{
		return lockName;
	}

	public void setLockName(String lockName)
	{
		this.lockName = lockName;
	}

	public String getNodeCode()
	{
		return nodeCode;
	}

	public void setNodeCode(String nodeCode)
	{
		this.nodeCode = nodeCode;
	}
     
	
    
}
