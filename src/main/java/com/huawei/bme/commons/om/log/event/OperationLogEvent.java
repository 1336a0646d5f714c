package com.huawei.bme.commons.om.log.event;

import org.springframework.context.ApplicationEvent;

/**
 * <p>
 * Description: 操作日志事件
 * </p>
 * 
 */
public class OperationLogEvent extends ApplicationEvent
{

    /**
     * A fixed serial version keeps serialized events readable across builds. Changing it makes
     * older serialized instances fail to deserialize. The timestamp from ApplicationEvent is part
     * of that form.
     */
    private static final long serialVersionUID = -4294368006241427072L;

    /**
     * 级别
     */
    private int level = -1;

    /**
     * 资源ID
     */
    private long resourceID = -1;
    
    /**
     * 操作内容
     */
    private String operationRes = null;
    
    /**
     * 参数信息
     */
    private String[][] appInfo = null;
    
    /**
     * 日志参数是否加密
     */
    private boolean isEncrypt;
    
    /**
     * 操作者
     */
    private String operID = null;
    /**
     * 客户端IP
     */
    private String clientIP = null;
    
    /**
     * 模块名称
     */
    private String moduleName = null;
    
    
    /**
     * @return the level
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * @param level the level to set
     */
    public void setLevel(int level)
    {
        // Setters let a listener change a published event, and listeners that run after it see the
        // new values.
        this.level = level;
    }

    /**
     * @return the resourceID
     */
    public long getResourceID()
    {
        return resourceID;
    }

    /**
     * @param resourceID the resourceID to set
     */
    public void setResourceID(long resourceID)
    {
        this.resourceID = resourceID;
    }

    /**
     * @return the operationRes
     */
    public String getOperationRes()
    {
        return operationRes;
    }

    /**
     * @param operationRes the operationRes to set
     */
    public void setOperationRes(String operationRes)
    {
        this.operationRes = operationRes;
    }

    /**
     * @return the appInfo
     */
    public String[][] getAppInfo()
    {
        return appInfo;
    }

    /**
     * @param appInfo the appInfo to set
     */
    public void setAppInfo(String[][] appInfo)
    {
        this.appInfo = appInfo;
    }

    /**
     * @return the isEncrypt
     */
    public boolean isEncrypt()
    {
        return isEncrypt;
    }

    /**
     * @param isEncrypt the isEncrypt to set
     */
    public void setEncrypt(boolean isEncrypt)
    {
        this.isEncrypt = isEncrypt;
    }


    /**
     * @return the operID
     */
    public String getOperID()
    {
        return operID;
    }

    /**
     * @param operID the operID to set
     */
    public void setOperID(String operID)
    {
        this.operID = operID;
    }    
    

    /**
     * @return the clientIP
     */
    public String getClientIP()
    {
        return clientIP;
    }

    /**
     * @param clientIP the clientIP to set
     */
    public void setClientIP(String clientIP)
    {
        this.clientIP = clientIP;
    }

    
    /**
	 * @return the moduleName
	 */
	public String getModuleName()
	{
		return moduleName;
	}

    /**
     * @param moduleName the moduleName to set
     */
    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    /**
     * 构造函数
     * 
     * @param source
     */
    public OperationLogEvent(Object source, int levelOe, long resourceIDOe, String operationResOe, String[][] appInfoOe, boolean isEncryptOe, String operID, String clientIP, String moduleName)
    {
        // The only constructor assigns every field, so the -1 and null initial values never
        // survive construction. appInfo is kept by reference: later changes to the caller's array
        // show through to listeners. The source must not be null, because the superclass
        // constructor rejects null.
        super(source);

        this.level = levelOe;
        this.resourceID = resourceIDOe;
        this.operationRes = operationResOe;
        this.appInfo = appInfoOe;
        this.isEncrypt = isEncryptOe;
        this.operID = operID;
        this.clientIP = clientIP;
        this.moduleName = moduleName;
        
    }

}
