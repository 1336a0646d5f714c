/*
 * Mutable, cloneable carrier for one alarm's data, passed to AlarmFilter.accpet and to the
 * AlarmPublisher methods. Fields start as null, except alarmID, which starts at -1. The
 * eight-argument constructor fills everything except alarmTime and uniagentModuleCode, which can
 * only be set through their own setters. toString writes every field, and clone gives a
 * field-by-field copy.
 */
package com.huawei.bme.commons.om.alarm.cbb;

/**
 * 告警参数类。包含了告警要输的重要信息
 */
public class AlarmParam implements Cloneable {
    /**
     * 构造StringBuilder时给出的长度
     */
    private static final int STRING_BUF_SIZE = 100;

    /**
     * 模块名称
     */
    private String moduleName = null;
    /**
     * 告警号
     */
    private long alarmID = -1L;
    /**
     * 告警等级
     */
    private AlarmKind alarmKind = null;
    /**
     * 告警定位信息
     */
    private String locationInfo = null;
    /**
     * 告警附加信息
     */
    private String additionalInfo = null;
    /**
     * 业务使用者
     */
    private String serviceUser = null;
    /**
     * 服务提供者
     */
    private String serviceProvider = null;
    /**
     * 安全告警监测机
     */
    private String securityAlarmDetector = null;
    /**
     * 告警时间
     */
    private String alarmTime = null;
       
    /**
     * uniagent模块编码
     */
    private String uniagentModuleCode = null;
    
    /**
     * 默认构造函数
     */
    public AlarmParam() {
    }

    /**
     * 构造函数
     * 
     * @param moduleName
     *            告警的模块名称
     * @param alarmID
     *            告警号
     * @param alarmKind
     *            告警等级
     * @param locationInfo
     *            告警定位信息
     * @param additionalInfo
     *            告警附加信息
     * @param serviceUser
     *            业务使用者
     * @param serviceProvider
     *            服务提供者
     * @param securityAlarmDetector
     *            安全告警监测机
     * 
     */
    public AlarmParam(final String moduleName, final long alarmID, final AlarmKind alarmKind,
            final String locationInfo, final String additionalInfo, final String serviceUser,
            final String serviceProvider, final String securityAlarmDetector) {
        // Each setter assigns only its own field, so their order does not matter. No argument is
        // checked, so nulls are stored as given.
        setAdditionalInfo(additionalInfo);
        setAlarmID(alarmID);
        setAlarmKind(alarmKind);
        setLocationInfo(locationInfo);
        setModuleName(moduleName);
        setSecurityAlarmDetector(securityAlarmDetector);
        setServiceProvider(serviceProvider);
        setServiceUser(serviceUser);
    }

    /**
     * 获取告警的附加信息
     * 
     * @return 告警的附加信息
     */
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * 修改告警的附加信息
     * 
     * @param additionalInfo
     *            告警的附加信息
     */
    public void setAdditionalInfo(final String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * 获取告警的告警号
     * 
     * @return 告警的告警号
     */
    public long getAlarmID() {
        return alarmID;
    }

    /**
     * 修改告警的告警号
     * 
     * @param alarmID
     *            告警的告警号
     */
    public void setAlarmID(final long alarmID) {
        this.alarmID = alarmID;
    }

    /**
     * 获取告警的等级
     * 
     * @return 获取告警的等级
     */
    public AlarmKind getAlarmKind() {
        return alarmKind;
    }

    /**
     * 修改告警的等级
     * 
     * @param alarmKind
     *            告警的等级
     */
    public void setAlarmKind(final AlarmKind alarmKind) {
        this.alarmKind = alarmKind;
    }

    /**
     * 获取告警的定位信息
     * 
     * @return 告警的定位信息
     */
    public String getLocationInfo() {
        return locationInfo;
    }

    /**
     * 修改告警的定位信息
     * 
     * @param locationInfo
     *            告警的定位信息
     */
    public void setLocationInfo(final String locationInfo) {
        this.locationInfo = locationInfo;
    }

    /**
     * 获取告警的发出模块名称
     * 
     * @return 告警的发出模块名称
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * 修改告警的发出模块名称
     * 
     * @param moduleName
     *            告警的发出模块名称
     */
    public void setModuleName(final String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * 获取安全告警监测机
     * 
     * @return 安全告警监测机
     */
    public String getSecurityAlarmDetector() {
        return securityAlarmDetector;
    }

    /**
     * 设置安全告警监测机
     * 
     * @param securityAlarmDetector
     *            安全告警监测机
     */
    public void setSecurityAlarmDetector(final String securityAlarmDetector) {
        this.securityAlarmDetector = securityAlarmDetector;
    }

    /**
     * 获取服务提供者
     * 
     * @return 服务提供者
     */
    public String getServiceProvider() {
        return serviceProvider;
    }

    /**
     * 修改服务提供者
     * 
     * @param serviceProvider
     *            服务提供者
     */
    public void setServiceProvider(final String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * 获取业务使用者
     * 
     * @return 业务使用者
     */
    public String getServiceUser() {
        return serviceUser;
    }

    /**
     * 修改业务使用者
     * 
     * @param serviceUser
     *            业务使用者
     */
    public void setServiceUser(final String serviceUser) {
        this.serviceUser = serviceUser;
    }

    @Override
    public String toString() {
        // 100 is only an initial capacity, and the builder grows past it for long field values.
        StringBuilder sb = new StringBuilder(STRING_BUF_SIZE);
        // Null fields print as "null", and alarmKind prints its enum name rather than its
        // description. For example, module "m", ID 5 and kind FAULT give
        // "AlarmParam:moduleName=m;alarmID=5;AlarmKind=FAULT;..." ending with "alarmTime=null."
        // when no time is set.
        sb.append("AlarmParam:").append("moduleName=").append(moduleName).append(';').append("alarmID=").append(alarmID)
                .append(';').append("AlarmKind=").append(alarmKind).append(';').append("locationInfo=")
                .append(locationInfo).append(';').append("additionalInfo=").append(additionalInfo).append(';')
                .append("serviceUser=").append(serviceUser).append(';').append("serviceProvider=")
                .append(serviceProvider).append(';').append("securityAlarmDetector=").append(securityAlarmDetector)
                .append(';').append("uniagentModuleCode=")
                .append(uniagentModuleCode).append(';').append("alarmTime=").append(alarmTime).append('.');
        return sb.toString();
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

	/**
	 * The time is kept as a free-form String with no format check.
	 */
	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	/**
	 * Not covered by either constructor, so it stays null unless set here.
	 */
	public void setUniagentModuleCode(String uniagentModuleCode) {
		this.uniagentModuleCode = uniagentModuleCode;
	}

	public String getUniagentModuleCode() {
		return this.uniagentModuleCode;
	}

}
