/*
 * Defines constants for the device table and its access through the data layer: the table name,
 * column and parameter names, statement naming labels, and status values. The column names are
 * spelled the same as the DeviceBean property names. DeviceDBUtil reads these column names from
 * result rows, binds these parameter names into CmdRequest, and selects statements by label.
 * Status comes in two forms: ints that are stored on DeviceBean, and strings that are compared
 * against a query condition.
 */
package com.huawei.bme.system.devicemgr;

/**
 * 节点DB表及SQL名词定义模块
 */
public interface DeviceDBConfig
{

    //************ 节点DB表字段常量定义****************
    /**
     * 节点表表名定义
     */
    public static final String TABLES_DEVICE = "t_bme_Device";
    /**
     * 设备ID字段
     */
    public static final String DEVICE_ID = "deviceId";
    /**
     * 节点编号字段
     */
    public static final String DEVICE_NODENUMBER = "nodeNumber";
    
    /**
     * 设备版本号字段
     */
    public static final String DEVICE_VERSION = "version";
    
    /**
     * 设备IP地址字段
     */
    public static final String DEVICE_IPADDRESS = "ipAddress";
    /**
     * 端口号字段
     */
    public static final String DEVICE_HTTPPORT = "httpPort";
    /**
     * 设备ContextPath
     */
    public static final String DEVICE_CONTEXTPATH = "contextPath";
    /**
     * 节点状态
     */
    public static final String DEVICE_STATUS = "status";
    /**
     * 节点是否可切换
     */
    public static final String DEVICE_ISSWITCH = "switchTag";
    
    /**
     * 节点注册时间
     */
    public static final String DEVICE_REGISTRYTIME = "registryTime";
    
    /**
     * 节点心跳时间
     */
    public static final String DEVICE_LASTLIVETIME = "lastLiveTime";

    /**
     * 节点无效时间
     */
    public static final String INVALID_TIMESTAMP="invalidTime";
    
    /**
     * 节点有效时间
     */
    public static final String VALID_TIMESTAMP="validTime";
    
    /**
     * 节点注册时间开始
     */
    public static final String DEVICE_REGISTRY_STARTTIME="registryStartTime";
    

    /**
     * 节点注册时间结束
     */
    public static final String DEVICE_REGISTRY_ENDTIME="registryEndTime";
    
    /**
     * From here down the values are naming labels, passed to CmdRequest.setNamingLabel to pick a
     * statement in the data-access layer. Each label must match a statement defined under exactly
     * that name.
     */
    public static final String INSERT_DEVICE ="insertDevice";
    
    public static final String UPDATE_DEVICE ="updateDevice";
    
    public static final String UPDATE_DEVICE_STATUS ="updateDeviceStatus";
    
    public static final String DELETE_DEVICE ="deleteDevice";
    
    /**
     * Used both for a single lookup by node number and for paged listing; the two cases differ
     * only in the parameters and paging that are set.
     */
    public static final String GET_DEVICELIST ="getDeviceList";
    
    /**
     * Both count statements are read as one number taken from column 1 of the result.
     */
    public static final String COUNT_DEVICELIST_LENGTH ="countDeviceListSize";
    public static final String COUNT_ENABLE_DEVICELIST_LENGTH ="countEnableDeviceListSize";
    
    /**
     * Differs from GET_DEVICELIST only in the label, so any narrowing to enabled devices has to
     * happen in the statement itself.
     */
    public static final String GET_ENABLEDEVICELIST ="getEnableDeviceList";
    
    public static final String IS_EXIST_DEVICE="isExistDevice";
    
    
    /**
     * Int status values that constructDeviceBeanFromDataSet sets from heartbeat age: 1 when the
     * last heartbeat is more recent than the disconnect interval, and 0 when it is as old or
     * older.
     */
    public static final int DEVICE_STATUS_ISNOMAL = 1;
    public static final int DEVICE_STATUS_ISEXCEPTION = 0;
    
    /**
     * String forms compared against the condition's status. Only "0" selects the invalidTime
     * filter; any other non-empty value, not just "1", selects validTime.
     */
    public static final String DEVICE_STATUS_OK = "1";
    public static final String DEVICE_STATUS_NOTOK = "0";
    
}
