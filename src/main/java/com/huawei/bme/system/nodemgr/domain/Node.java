/*
 * Carries one node registration row: ID and code, version, IP, HTTP port, context path, registry
 * and last-live times, a switch tag, a status and five extension strings. Two constructors map the
 * current row of a JDBC ResultSet or a DAS DataSet by NodeTable column names, converting
 * timestamps to java.util.Date; the other two start from defaults. NodeDAO.UpdateNode relies on
 * those defaults: -1 for port and switchTag and null for strings and dates mean "leave unchanged".
 * The status is recomputed from lastLiveTime on every getStatus call.
 */
package com.huawei.bme.system.nodemgr.domain;

import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.nodemgr.NodeMgrConstants.NodeTable;
import com.huawei.bme.system.nodemgr.util.NodeUtil;
import com.huawei.bme.system.util.SystemManageUtil;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class Node implements Serializable
{
	private static final long serialVersionUID = -4838497486140703925L;
	
    /**
     * Starts as an empty string rather than null; NodeDAO.CreateNode replaces it with a sequence
     * value.
     */
    private String nodeID ="";
    
    private String nodeCode = null;
    
    private String version = null;
    
    private Date registryTime = null;
    
    private String ipAddress = null;
    
    /**
     * -1 marks "no port", and UpdateNode skips the column in that case.
     */
    private int httpPort=-1;
    
    private String contextPath = null;
    
    private Date lastLiveTime = null;
    
    /**
     * -1 marks "no switch tag", and UpdateNode skips the column in that case.
     */
    private int switchTag =-1;
    
    /**
     * The initial 1 lasts only until the first getStatus call rewrites it.
     */
    private int status=1;
    
    private String ext1 = null;
    
    private String ext2 = null;
    
    private String ext3 = null;
    
    private String ext4 = null;
    
    private String ext5 = null;
    
    public Node()
    {}
    
    public Node(String nodeCode)
    {
    	this.nodeCode=nodeCode;
    }
    
    /**
     * Reads the cursor's current row, so the caller must already have called next(). JDBC getInt
     * returns 0 for SQL NULL, so a row without a port maps to 0, not the -1 marker.
     */
    public Node(ResultSet rs) throws SQLException{    	
    	    nodeID=rs.getString(NodeTable.nodeID.name());
    	    nodeCode=rs.getString(NodeTable.nodeCode.name());
    	    contextPath=rs.getString(NodeTable.contextPath.name());
    	    httpPort=rs.getInt(NodeTable.httpPort.name());
    	    ipAddress=rs.getString(NodeTable.ipAddress.name());
    	    // Timestamps are converted to java.util.Date so both constructors produce the same
    	    // field types.
    	    lastLiveTime=SystemManageUtil.getUtilDate(rs.getTimestamp(NodeTable.lastLiveTime.name()));
    	    registryTime=SystemManageUtil.getUtilDate(rs.getTimestamp(NodeTable.registryTime.name()));
    	    switchTag=rs.getInt(NodeTable.switchTag.name());
    	    status=rs.getInt(NodeTable.status.name());
    	    version=rs.getString(NodeTable.version.name());
    	    ext1=rs.getString(NodeTable.ext1.name());
    	    ext2=rs.getString(NodeTable.ext2.name());
    	    ext3=rs.getString(NodeTable.ext3.name());
    	    ext4=rs.getString(NodeTable.ext4.name());
    	    ext5=rs.getString(NodeTable.ext5.name());   	    
    }
    
    /**
     * Maps the same columns as the ResultSet constructor, reading from the DataSet's current row
     * instead.
     */
    public Node(DataSet dataSet) throws SQLException{    	
	    nodeID=dataSet.getString(NodeTable.nodeID.name());
	    nodeCode=dataSet.getString(NodeTable.nodeCode.name());
	    contextPath=dataSet.getString(NodeTable.contextPath.name());
	    httpPort=dataSet.getInt(NodeTable.httpPort.name());
	    ipAddress=dataSet.getString(NodeTable.ipAddress.name());
	    lastLiveTime=SystemManageUtil.getUtilDate(dataSet.getTimestamp(NodeTable.lastLiveTime.name()));
	    registryTime=SystemManageUtil.getUtilDate(dataSet.getTimestamp(NodeTable.registryTime.name()));
	    switchTag=dataSet.getInt(NodeTable.switchTag.name());
	    status=dataSet.getInt(NodeTable.status.name());
	    version=dataSet.getString(NodeTable.version.name());
	    ext1=dataSet.getString(NodeTable.ext1.name());
	    ext2=dataSet.getString(NodeTable.ext2.name());
	    ext3=dataSet.getString(NodeTable.ext3.name());
	    ext4=dataSet.getString(NodeTable.ext4.name());
	    ext5=dataSet.getString(NodeTable.ext5.name());
    }

	public String getNodeID()
	{
		return nodeID;
	}

	public void setNodeID(String nodeID)
	{
		this.nodeID = nodeID;
	}

	public String getNodeCode()
	{
		return nodeCode;
	}

	public void setNodeCode(String nodeCode)
	{
		this.nodeCode = nodeCode;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public int getHttpPort()
	{
		return httpPort;
	}

	public void setHttpPort(int httpPort)
	{
		this.httpPort = httpPort;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	/**
	 * Recomputes the status from the last live time: 1 if the node is still valid, otherwise 0.
	 */
	public int getStatus()
	{
		// This overwrites the field on every call, so a value from setStatus survives only until
		// the next read; NodeDAO writes the recomputed value.
		if(NodeUtil.isNodeValid(lastLiveTime)){
			status=1;
		}else{
			status=0;
		}
		return status;
	}

	/**
	 * The value set here is replaced as soon as getStatus runs.
	 */
	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getContextPath()
	{
		return contextPath;
	}

	public void setContextPath(String contextPath)
	{
		this.contextPath = contextPath;
	}

	public Date getRegistryTime()
	{
		return registryTime;
	}

	public void setRegistryTime(Date registryTime)
	{
		this.registryTime = registryTime;
	}

	public Date getLastLiveTime()
	{
		return lastLiveTime;
	}

	public void setLastLiveTime(Date lastLiveTime)
	{
		this.lastLiveTime = lastLiveTime;
	}

	public void setSwitchTag(int switchTag)
	{
		this.switchTag = switchTag;
	}

	public int getSwitchTag()
	{
		return switchTag;
	}

	public void setExt1(String ext1)
	{
		this.ext1 = ext1;
	}

	public String getExt1()
	{
		return ext1;
	}

	public void setExt2(String ext2)
	{
		this.ext2 = ext2;
	}

	public String getExt2()
	{
		return ext2;
	}

	public void setExt3(String ext3)
	{
		this.ext3 = ext3;
	}

	public String getExt3()
	{
		return ext3;
	}

	public void setExt4(String ext4)
	{
		this.ext4 = ext4;
	}

	public String getExt4()
	{
		return ext4;
	}

	public void setExt5(String ext5)
	{
		this.ext5 = ext5;
	}

	public String getExt5()
	{
		return ext5;
	}
	
		
}
