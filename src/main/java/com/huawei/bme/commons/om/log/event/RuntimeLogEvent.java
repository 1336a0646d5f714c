package com.huawei.bme.commons.om.log.event;

import org.springframework.context.ApplicationEvent;

/**
 * <p>
 * Description: 运行日志事件
 * </p>
 * 
 */
public class RuntimeLogEvent extends ApplicationEvent
{

    /**
     * A fixed serial version keeps serialized events readable across builds; changing it breaks
     * older serialized instances.
     */
    private static final long serialVersionUID = 6986032017179433777L;
    
    /**
     * 级别
     */
    private int level = -1;
    
    /**
     * 资源ID
     */
    private long resourceID = -1;
    
    /**
     * 参数信息
     */
    private String[][] appInfo = null;
    
    /**
     * 日志参数是否加密
     */
    private boolean isEncrypt;
    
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
    public RuntimeLogEvent(Object source, int levelRe, long resourceIDRe, String[][] appInfo, boolean isEncrypt, String moduleName)
    {
        // Unlike the operation and security events, this one carries no operator or client IP.
        // appInfo is kept by reference, and the source must not be null.
        super(source);

        this.level = levelRe;
        this.resourceID = resourceIDRe;
        this.appInfo = appInfo;
        this.isEncrypt = isEncrypt;
        this.moduleName = moduleName;
    }

}
