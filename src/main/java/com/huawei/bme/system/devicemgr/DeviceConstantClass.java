/*
 * Holds only public string constants for device management: a remote service name, dotted keys for
 * a query, status and switch setting, and numeric-looking message codes. The existing comments
 * pair these codes with outcomes such as a node starting or being deleted, add, update, query or
 * delete failures, invalid input, and forbidden actions on the local node. None of them carries
 * logic; other code compares against them or passes them on as plain strings.
 */
package com.huawei.bme.system.devicemgr;

/**
 * Declares constants only, with no methods, so every use depends on matching these exact string
 * values.
 */
public class DeviceConstantClass
{
    /**
     * A plain string with no compile-time link to the service it names, so renaming that service
     * elsewhere needs the same change here.
     */
    public static final String DEVICE_REMOTE_SERVICE = "deviceStatusService";
    
    /**
     * The value is compared or looked up as an exact string, so it must be kept character for
     * character as written, including its case.
     */
    public static final String SELECT_All = "BME.CONSOLE.COM.SELECT.SELSECTAll";
    
     /**
     * 节点正在启动
     */
    public static final String DEVICE_IS_STARTED = "405478501";

    /**
     * 设备已被删除
     */
    public static final String DEVICE_IS_DELETED = "405478502";
 
    /**
     * 节点编号不能包含逗号
     */
    public static final String BME_NODECODE_CANNOT_CONTAIN_COMMA = "405478504";
    
    
    /**
     * HTTP端口号需要为数字
     */
    public static final String HTTP_PORT_MUSTISNUMBER = "405478506";
    
    /**
     * 查询设备失败
     */
    public static final String QUERY_DEVICE_FAILED="405478507";
    
    /**
     * 添加设备失败
     */
    public static final String ADD_DEVICE_FAILED="405478508";
    
    /**
     * 修改设备失败
     */
    public static final String UPDATE_DEVICE_FAILED="405478509";
    
    /**
     * 删除设备失败
     */
    public static final String DELETE_DEVICE_FAILED="405478510";
    
    /**
     * ip地址格式不对
     */
    public static final String IPADDRESS_IS_INVALID = "405478511";
    
    /**
     * 设备状态
     */
    public static final String DEVICE_SATUS = "BME.SYSTEM.DEVICESTATUS";
    
    /**
     * 设备是否切换
     */
    public static final String DEVICE_SWITCH = "BME.CONSOLE.SWITCHTYPE";
    /**
     * 删除成功
     */
    public static final String DEVICE_DELETEED_SUCCESS = "405421001";
    /**
     * 不能删除本节点
     */
    public static final String SYSTEM_TASK_CANNOTDELETE = "405478203";
    
    /**
     * 不允许暂停本节点
     */
    public static final String SYSTEM_TASK_CANNOTPAUSE = "405478204";
    
    /**
     * 不允许撤销调度
     */
    public static final String SYSTEM_TASK_CANNOTDESTROY = "405478205";
    
    /**
     * 节点编号不能为空
     */
    public static final String BME_NODECODE_CANNOT_ISNULL = "405478206";
    
    
}
