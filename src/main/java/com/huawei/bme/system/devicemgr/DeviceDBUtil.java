/*
 * Bridges DeviceBean and two storage paths. Writes copy bean fields into a new Node and hand it to
 * NodeDAO; the switch tag always comes from the isSwitch setting, never from the bean. Reads build
 * a CmdRequest from a QueryCondition, run it through the shared DAS_COMMAND, and map each result
 * row back to a DeviceBean. On both the filter side and the row side, status is derived by
 * comparing heartbeat times against a cutoff of database time minus the disconnect interval. The
 * paged and count request builders must apply the same filters, or page contents and totals will
 * disagree.
 */
package com.huawei.bme.system.devicemgr;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.nodemgr.CMonitorConfig;
import com.huawei.bme.system.nodemgr.NodeMgrConstants;
import com.huawei.bme.system.nodemgr.dao.NodeDAO;
import com.huawei.bme.system.nodemgr.domain.Node;
import com.huawei.bme.system.nodemgr.util.MonitorDBUtil;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 访问DB底层接口的工具类,将返回的dataSet转化成数据实体
 *
 */
public class DeviceDBUtil
{
    /**
     * A single command object, created once at class load and shared by every query method.
     */
    private static final DASCommand DAS_COMMAND = DASCommandFactory.getDASCommand();
	
    /**
     * Read once when the class loads, defaulting to false; later changes to the setting are not
     * seen by this class.
     */
    private static final boolean isSwitch = CMonitorConfig.getBoolean(NodeMgrConstants.MonitorConfig.isSwitch.name(), false);
    /**
     * 本地方法，创建节点信息
     * @param device 节点信息
     * @return 节点号
     */
    public static String createDevice(DeviceBean device){
    	// Returned unchanged, so the caller gets back the same node number it supplied.
    	String nodeNumber = device.getNodeNumber();
    	
    	Node node = new Node();
    	node.setContextPath(device.getContextPath());
    	// httpPort is stored as a string; Integer.parseInt throws NumberFormatException for null
    	// or non-numeric text such as "80a", before NodeDAO is called.
    	node.setHttpPort(Integer.parseInt(device.getHttpPort()));
    	node.setIpAddress(device.getIpAddress());
    	// The bean's own switchTag is not used here; the stored tag is 1 or 0 purely from the
    	// isSwitch setting.
    	if(isSwitch){//如果配置上可切换，则node信息设置上可切换
    	    node.setSwitchTag(1);
    	}else{
    	    node.setSwitchTag(0);
    	}
    	// Heartbeat and registration times are not taken from the bean; they are passed as null.
    	node.setLastLiveTime(null);
    	node.setNodeCode(device.getNodeNumber());
    	node.setRegistryTime(null);
    	node.setStatus(device.getStatus());
    	node.setVersion(device.getVersion());
    	NodeDAO nodeDAO = new NodeDAO();
    	nodeDAO.CreateNode(node);
        return nodeNumber;
    }
    /**
     * 本地方法，更新节点信息
     * @param device 节点信息
     */
    public static void updateDevice(DeviceBean device){
    	// A null bean fails here with GeneralBMEException; the other two write methods would fail
    	// on the first getter call instead.
    	if(device == null){
    		throw new GeneralBMEException();
    	}
    	Node node = new Node();
    	node.setContextPath(device.getContextPath());
    	// The same parse rule as createDevice applies: a null or non-numeric port throws before
    	// any update is made.
    	node.setHttpPort(Integer.parseInt(device.getHttpPort()));
    	node.setIpAddress(device.getIpAddress());
    	if(isSwitch){//如果配置上可切换，则node信息设置上可切换
            node.setSwitchTag(1);
        }else{
            node.setSwitchTag(0);
        }
    	node.setLastLiveTime(null);
    	node.setNodeCode(device.getNodeNumber());
    	node.setRegistryTime(null);
    	node.setStatus(device.getStatus());
    	node.setVersion(device.getVersion());
    	NodeDAO nodeDAO = new NodeDAO();
    	nodeDAO.UpdateNode(node);
    }
    
    /**
     * 本地方法，更新节点的status字段
     * @param device 节点信息，更新后更改status的值
     */
    public static void updateDeviceStatus(DeviceBean device){
    	// Only four fields are set (switch tag, node code, status and version); context path,
    	// address, port and times keep whatever a new Node holds when it goes to the same
    	// UpdateNode call as updateDevice.
    	Node node = new Node();
    	if(isSwitch){//如果配置上可切换，则node信息设置上可切换
            node.setSwitchTag(1);
        }else{
            node.setSwitchTag(0);
        }
    	node.setNodeCode(device.getNodeNumber());
    	node.setStatus(device.getStatus());
    	node.setVersion(device.getVersion());
    	NodeDAO nodeDAO = new NodeDAO();
    	nodeDAO.UpdateNode(node);
    }
   
    /**
     * 本地方法，删除节点，根据节点号删除相应节点信息
     * @param nodeNumber 待删除节点的节点号
     */
    public static void deleteDevice(String nodeNumber){
        // The node number goes straight to NodeDAO, with no null or empty check here.
        NodeDAO nodeDAO = new NodeDAO();
        nodeDAO.delNode(nodeNumber);
    }
    
    /**
     * 本地方法，获取一个节点信息，根据节点号
     * @param nodeNumber 获取节点的节点号
     * @return 返回该节点的信息
     */
    public static DeviceBean getDevice(String nodeNumber){
        // Reuses the list statement, filtered by node number only and with no paging set.
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.addDataParam(DeviceDBConfig.DEVICE_NODENUMBER, Types.VARCHAR, nodeNumber);
        cmdRequest.setNamingLabel(DeviceDBConfig.GET_DEVICELIST);
        DataResult dataResult = DAS_COMMAND.execute(cmdRequest);
        DataSet dataSet = dataResult.getDataSet();
        // A missing result set or zero rows gives null; if several rows match, only the first one
        // is converted.
        if(dataSet == null || dataSet.getRowCount() <= 0){
        	return null;
        }
        // Moves the cursor onto the first row, because the converter reads whichever row is
        // current.
        dataSet.next();
        return constructDeviceBeanFromDataSet(dataSet);
    }
    
    /**
     * Returns a page of devices matching the condition. The list is empty, never null, when the
     * command returns no result.
     */
    public static List<DeviceBean> getDevices(QueryCondition condition, int pageBegin, int pageLength){
        List<DeviceBean> deviceList = new ArrayList<DeviceBean>();
        CmdRequest cmdRequest = null;

        cmdRequest = constructCmdRequest(condition, DeviceDBConfig.GET_DEVICELIST,pageBegin,pageLength);
        
        DataResult dataResult = DAS_COMMAND.execute(cmdRequest);
        if (null == dataResult)
        {
            return deviceList;
        }
        DataSet dataSet = dataResult.getDataSet();
        // Each row becomes one DeviceBean, in the order the statement returns them.
        while (dataSet.next())
        {
            DeviceBean deviceBean =  constructDeviceBeanFromDataSet(dataSet);
            deviceList.add(deviceBean);
        }
        return deviceList;
    }
    
    /**
     * 根据查询条件来查询符合条件的设备个数
     * 
     * @param condition 查询条件
     * @return 查询出的个数
     */
    
    public static int countDevicesLength(QueryCondition condition)
    {
        // Stays 0 when there are no rows; if several rows come back, the last row's first column
        // is the one kept.
        int count = 0;
        CmdRequest cmdRequest = null;
        
        cmdRequest = constructCountCmdRequest(condition, DeviceDBConfig.COUNT_DEVICELIST_LENGTH);
        
        DataResult dataResult = DAS_COMMAND.execute(cmdRequest);
        if (null == dataResult)
        {
            return 0;
        }
        DataSet dataSet = dataResult.getDataSet();
        while (dataSet.next())
        {
            count = dataSet.getInt(1);
        }
        
        return count;
    }
    
    /**
     * 根据查询条件来查询所有启用了的设备个数
     * @param condition 查询条件
     * @return 查询出的个数
     */
    
    public static int countEnableDevicesLength(QueryCondition condition)
    {
        // Same flow as countDevicesLength, differing only in the count label.
        int count = 0;
        CmdRequest cmdRequest = null;
        
        cmdRequest = constructCountCmdRequest(condition, DeviceDBConfig.COUNT_ENABLE_DEVICELIST_LENGTH);
        
        DataResult dataResult = DAS_COMMAND.execute(cmdRequest);
        if (null == dataResult)
        {
            return 0;
        }
        DataSet dataSet = dataResult.getDataSet();
        while (dataSet.next())
        {
            count = dataSet.getInt(1);
        }
        
        return count;
    }
    
    /**
     * Same flow as getDevices, differing only in the statement label.
     */
    public static List<DeviceBean> getEnableDevices(QueryCondition condition, int pageBegin, int pageLength){
        List<DeviceBean> deviceList = new ArrayList<DeviceBean>();
        CmdRequest cmdRequest = null;

        cmdRequest = constructCmdRequest(condition, DeviceDBConfig.GET_ENABLEDEVICELIST,pageBegin,pageLength);
        
        DataResult dataResult = DAS_COMMAND.execute(cmdRequest);
        if (null == dataResult)
        {
            return deviceList;
        }
        DataSet dataSet = dataResult.getDataSet();
        while (dataSet.next())
        {
            DeviceBean deviceBean =  constructDeviceBeanFromDataSet(dataSet);
            deviceList.add(deviceBean);
        }
        return deviceList;
    }
    /**
     * 根据查询条件来构造分页查询的DAS入参
     * 
     * @param condition 查询条件
     * @param sqlFlag 执行的sql语句
     * @param pageBegin 分页起始位置
     * @param pageLength 分页长度
     * @return 构造的DAS入参
     */
    
    private static CmdRequest constructCmdRequest(QueryCondition condition, String sqlFlag, int pageBegin, int pageLength)
    {
        // With a null condition, no filter parameters are bound; only the label and paging are
        // set.
        CmdRequest cmdRequest = new CmdRequest();
        if (condition != null)
        {
            // Whenever a condition exists, node number and IP are both bound, even when their
            // values are null.
            cmdRequest.addDataParam(DeviceDBConfig.DEVICE_NODENUMBER, Types.VARCHAR, condition.getNodeNumber());
            cmdRequest.addDataParam(DeviceDBConfig.DEVICE_IPADDRESS, Types.VARCHAR, condition.getIpAddress());
            
            // The status filter is not bound as a status; it becomes a time cutoff equal to now
            // minus the disconnect interval.
            if (condition.getStatus() != null && condition.getStatus().length() > 0)
            {
                // Database time is preferred, with local time used when it is null. For example, a
                // now of 1,000,000 ms and an interval of 60,000 ms give a cutoff of 940,000 ms.
                long currentTime = MonitorDBUtil.getDBSysTime()== null ? new Date().getTime() :MonitorDBUtil.getDBSysTime().getTime();
                long switchTimeInterval = CMonitorConfig.getDisNodeInterval();
                long invalidTimeStamp = currentTime - switchTimeInterval;
                Date invalidTime = new Date(invalidTimeStamp);
                
                // Status "0" binds the cutoff as invalidTime; any other non-empty status binds the
                // same cutoff as validTime, leaving it to the statement which side of the cutoff
                // matches.
                if (condition.getStatus().equals(DeviceDBConfig.DEVICE_STATUS_NOTOK))
                { 
                    cmdRequest.addDataParam(DeviceDBConfig.INVALID_TIMESTAMP, Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(invalidTime));
                }
                else
                { 
                    cmdRequest.addDataParam(DeviceDBConfig.VALID_TIMESTAMP, Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(invalidTime));
                }
            }
            // Registry bounds are strings on the condition, converted by DateUtils.getDateTime and
            // bound as SQL timestamps.
            if (condition.getRegistryStartTime() != null)
            {
                Date startTime = DateUtils.getDateTime(condition.getRegistryStartTime());
                cmdRequest.addDataParam(DeviceDBConfig.DEVICE_REGISTRY_STARTTIME, Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(startTime));
            }
            if (condition.getRegistryEndTime() != null)
            {
                Date endTime = DateUtils.getDateTime(condition.getRegistryEndTime());
                cmdRequest.addDataParam(DeviceDBConfig.DEVICE_REGISTRY_ENDTIME, Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(endTime));
            }
        }
        // The label and paging are set last, for both filtered and unfiltered requests.
        cmdRequest.setNamingLabel(sqlFlag);
        cmdRequest.setPageBegin(pageBegin);
        cmdRequest.setPageLength(pageLength);
        return cmdRequest;
    }
    /**
     * 构造统计符合条件的统计个数DAS入参
     * 
     * @param condition 查询的条件
     * @param sqlFlag 执行的sql语句
     * @return 构造的DAS入参
     */
    
    private static CmdRequest constructCountCmdRequest(QueryCondition condition, String sqlFlag)
    {
        // Applies the same filters as constructCmdRequest but no paging, so the count covers every
        // match rather than one page; any change to one filter block must be made in both.
        CmdRequest cmdRequest = new CmdRequest();
        if (condition != null)
        {
            cmdRequest.addDataParam(DeviceDBConfig.DEVICE_NODENUMBER, Types.VARCHAR, condition.getNodeNumber());
            cmdRequest.addDataParam(DeviceDBConfig.DEVICE_IPADDRESS, Types.VARCHAR, condition.getIpAddress());

            if (condition.getStatus() != null && condition.getStatus().length() > 0)
            {
                long currentTime = MonitorDBUtil.getDBSysTime()== null ? new Date().getTime() :MonitorDBUtil.getDBSysTime().getTime();
                long switchTimeInterval = CMonitorConfig.getDisNodeInterval();
                long invalidTimeStamp = currentTime - switchTimeInterval;
                Date invalidTime = new Date(invalidTimeStamp);
                
                if (condition.getStatus().equals(DeviceDBConfig.DEVICE_STATUS_NOTOK))
                { 
                    cmdRequest.addDataParam(DeviceDBConfig.INVALID_TIMESTAMP, Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(invalidTime));
                }
                else
                { 
                    cmdRequest.addDataParam(DeviceDBConfig.VALID_TIMESTAMP, Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(invalidTime));
                }
            }
            if (condition.getRegistryStartTime() != null)
            {
                Date startTime = DateUtils.getDateTime(condition.getRegistryStartTime());
                cmdRequest.addDataParam(DeviceDBConfig.DEVICE_REGISTRY_STARTTIME, Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(startTime));
            }
            if (condition.getRegistryEndTime() != null)
            {
                Date endTime = DateUtils.getDateTime(condition.getRegistryEndTime());
                cmdRequest.addDataParam(DeviceDBConfig.DEVICE_REGISTRY_ENDTIME, Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(endTime));
            }
        }
        cmdRequest.setNamingLabel(sqlFlag);
        return cmdRequest;
    }
	
	/**
	 * dataSet的值，设置到节点表字段中（转化成实体bean），用于查询结果时，直接将获得的值设置到数据实体中
	 * @param dataSet 查询结果集，已定位到当前行
	 * @return 转化后的节点信息
	 */
	private static DeviceBean constructDeviceBeanFromDataSet(DataSet dataSet){

		DeviceBean deviceBean = new DeviceBean();
		
		deviceBean.setDeviceId(dataSet.getString(DeviceDBConfig.DEVICE_ID));
		deviceBean.setVersion(dataSet.getString(DeviceDBConfig.DEVICE_VERSION));
		deviceBean.setNodeNumber(dataSet.getString(DeviceDBConfig.DEVICE_NODENUMBER));
		deviceBean.setIpAddress(dataSet.getString(DeviceDBConfig.DEVICE_IPADDRESS));
		// The port is read as an int and turned back into a string, for example 8080 becomes
		// "8080", to fit the bean's string field.
		int httpPort = dataSet.getInt(DeviceDBConfig.DEVICE_HTTPPORT);
		deviceBean.setHttpPort(String.valueOf(httpPort));
		deviceBean.setContextPath(dataSet.getString(DeviceDBConfig.DEVICE_CONTEXTPATH));
		// Status is never read from the table; it is derived here from how old the last heartbeat
		// is.
		java.util.Date lastLiveTime = SystemManageUtil.getUtilDate(dataSet.getTimestamp(DeviceDBConfig.DEVICE_LASTLIVETIME));
	      // With no heartbeat time, status keeps the bean default of 0 and lastLiveTime stays
	      // null.
	      if (lastLiveTime != null)
	        {
	            long nodeScanInterval = CMonitorConfig.getDisNodeInterval();
	            long currentTime = MonitorDBUtil.getDBSysTime()== null ? new Date().getTime() :MonitorDBUtil.getDBSysTime().getTime();
	            // 超过扫描间隔未收到心跳则视为异常
	            if (currentTime - lastLiveTime.getTime() >= nodeScanInterval) {
	                // The test uses >=, so with a 60,000 ms interval, a heartbeat 59,000 ms old
	                // gives 1 and one exactly 60,000 ms old gives 0.
	                deviceBean.setStatus(DeviceDBConfig.DEVICE_STATUS_ISEXCEPTION);
	            }else{
	                deviceBean.setStatus(DeviceDBConfig.DEVICE_STATUS_ISNOMAL);
	            }
		    	if (lastLiveTime != null)
		    	{
		    		deviceBean.setLastLiveTime(DateUtils.getDateTime(lastLiveTime));
		    	}
	        }
		// Read from the stored row, so it reflects the tag the write methods derived from isSwitch
		// at the time of writing.
		deviceBean.setSwitchTag(dataSet.getInt(DeviceDBConfig.DEVICE_ISSWITCH));
		
		// Registration time is formatted only when present; otherwise the bean field stays null.
		java.util.Date registerTime = SystemManageUtil.getUtilDate(dataSet.getTimestamp(DeviceDBConfig.DEVICE_REGISTRYTIME));
		if (registerTime != null)
		{
			deviceBean.setRegistryTime(DateUtils.getDateTime(registerTime));
		}

		return deviceBean;
	}
    
    /**
     * Builds a Node that carries only the node number and lets NodeDAO decide whether such a node
     * exists.
     */
    public static boolean isDeviceExist(String nodeNumber){
        NodeDAO nodeDAO = new NodeDAO();
        Node node = new Node(nodeNumber);
        return nodeDAO.isNodeExist(node);
    }
	
}
