package com.huawei.bme.commons.om.log.event;

import org.springframework.context.ApplicationEvent;

/**
 * <p>
 * Description: 用户日志事件
 * </p>
 * 
 */
public class UserLogEvent extends ApplicationEvent
{
    /**
     * A fixed serial version keeps serialized events readable across builds; changing it breaks
     * older serialized instances.
     */
    private static final long serialVersionUID = 5201799358414120061L;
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
    
    /**
     * 模块名称
     */
    private String moduleName = null;
    
    /**
     * 用户ID
     */
    private String userID = null;
    
    /**
     * @return the level
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * @param level
     *            the level to set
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
     * @param resourceID
     *            the resourceID to set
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
     * @param appInfo
     *            the appInfo to set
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
     * @param isEncrypt
     *            the isEncrypt to set
     */
    public void setEncrypt(boolean isEncrypt)
    {
        this.isEncrypt = isEncrypt;
    }

    
    /**
     * @return the moduleName
     */
    public String getModuleName()
    {
        return moduleName;
    }

    /**
     * @param moduleName
     *            the moduleName to set
     */
    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }
    
    /**
     * @param userID
     *            the userID to set
     */
    public void setUserID(String userID)
    {
        this.userID = userID;
    }    
    
    /**
     * @return the userID
     */
    public String getUserID()
    {
        return userID;
    }    
    /**
     * 构造函数
     * 
     * @param source
     */
    public UserLogEvent(Object source, int levelUe, long resourceIDUe, String[][] appInfoUe,
            boolean isEncrypt, String moduleName, String userID)
    {
        // Every field is assigned here, so the -1 and null initial values never survive
        // construction. userID is kept as given. UserLogImpl passes the raw value, so it can be
        // null even though the log record uses "" for null. appInfo is kept by reference.
        super(source);

        this.level = levelUe;
        this.resourceID = resourceIDUe;
        this.appInfo = appInfoUe;
        this.isEncrypt = isEncrypt;
        this.moduleName = moduleName;
        this.userID = userID;
    }

}
