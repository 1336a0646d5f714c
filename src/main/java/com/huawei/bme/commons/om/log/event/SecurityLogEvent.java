package com.huawei.bme.commons.om.log.event;

import org.springframework.context.ApplicationEvent;

/**
 * <p>
 * Description: 安全日志事件
 * </p>
 * 
 */
public class SecurityLogEvent extends ApplicationEvent
{
    /**
     * A fixed serial version keeps serialized events readable across builds; changing it breaks
     * older serialized instances.
     */
    private static final long serialVersionUID = -3659252288668466153L;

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
	 * @return the moduleName
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * @param moduleName the moduleName to set
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
     * 构造函数
     * 
     * @param source
     */
    public SecurityLogEvent(Object source, int levelSe, long resourceIDSe, String operationResSe, String[][] appInfoSe, boolean isEncrypt, String operID, String moduleName)
    {
        // The only constructor assigns every field, so the -1 and null initial values never
        // survive construction. It keeps the operator ID but no client IP, unlike the operation
        // event. appInfo is kept by reference, and the source must not be null.
        super(source);

        this.level = levelSe;
        this.resourceID = resourceIDSe;
        this.operationRes = operationResSe;
        this.appInfo = appInfoSe;
        this.isEncrypt = isEncrypt;
        this.operID = operID;
        this.moduleName = moduleName;
        
    }

}
