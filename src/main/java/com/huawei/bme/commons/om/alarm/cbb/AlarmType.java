/*
 * Five alarm categories, each holding a fixed description string assigned by the private
 * constructor.
 */
package com.huawei.bme.commons.om.alarm.cbb;

public enum AlarmType {
	/**
	 * 通信告警
	 */
	COMMUNICATION("通信告警"),
	
	/**
	 * 服务质量告警
	 */
	QoS("服务质量告警"),
	
	
	/**
	 * 设备告警
	 */
	EQUIPMENT("设备告警"),
	
	
	/**
	 * 处理失败告警
	 */
	PROCESSING_ERROR("处理失败告警"),
	
	/**
	 * 环境告警
	 */
	ENVIRONMENT("环境告警");
	
	private String description;

    private AlarmType(String d) {
        this.description = d;
    }

    /**
     * Returns the description, not the constant name that toString gives.
     */
    public String description() {
        return description;
    }

}
