/*
 * Builds an AlarmEvent from alarm details and hands it to the AlarmListenerDispatcher given
 * through setAlarmListenerDispatcher. That setter must be called first, because the field starts
 * as null and every publish path calls dispatchEvent on it. Overloads taking loose fields build a
 * new AlarmParam, while those taking an AlarmParam wrap it directly. Depending on the overload,
 * the event is tagged with the source class or with a module name, and the forms without a
 * uniagent code forward to the full ones with null.
 */
package com.huawei.bme.commons.om.alarm.event.impl;

import com.huawei.bme.commons.om.alarm.cbb.AlarmKind;
import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;
import com.huawei.bme.commons.om.alarm.event.AlarmEvent;
import com.huawei.bme.commons.om.alarm.event.AlarmPublisher;

public class AlarmPublisherImpl implements AlarmPublisher{
	
	private AlarmListenerDispatcher alarmListenerDispatcher = null;

	@Override
	public void publishEvent(Class<?> clazz, AlarmParam alarmParam) {
		// The given AlarmParam is wrapped unchanged, and the event carries the class but no module
		// name.
		AlarmEvent alarmEvent = new AlarmEvent(alarmParam);
		alarmEvent.setClazz(clazz);
		alarmListenerDispatcher.dispatchEvent(alarmEvent);
	}

	@Override
	public void publishEvent(Class<?> clazz,long alarmID, AlarmKind alarmKind,
			String locationInfo,String uniagentModuleCode) {
		AlarmParam alarmParam = new AlarmParam();
		alarmParam.setAlarmID(alarmID);
		alarmParam.setAlarmKind(alarmKind);
		alarmParam.setLocationInfo(locationInfo);
		// The uniagent code is set only when non-empty, so null or an empty string leaves the
		// AlarmParam's own value in place; the shorter overloads pass null to reach this branch.
		if(null!=uniagentModuleCode && uniagentModuleCode.length()>0){
			alarmParam.setUniagentModuleCode(uniagentModuleCode);
		}
		AlarmEvent alarmEvent = new AlarmEvent(alarmParam);
		alarmEvent.setClazz(clazz);
		alarmListenerDispatcher.dispatchEvent(alarmEvent);
	}

	@Override
	public void publishEvent(Class<?> clazz,String moduleName, long alarmID,
			AlarmKind alarmKind, String locationInfo,String uniagentModuleCode) {
		AlarmParam alarmParam = new AlarmParam();
		// The module name goes on the AlarmParam, but the event itself is still tagged with the
		// class, not the module name.
		alarmParam.setModuleName(moduleName);
		alarmParam.setAlarmID(alarmID);
		alarmParam.setAlarmKind(alarmKind);
		alarmParam.setLocationInfo(locationInfo);
		if(null!=uniagentModuleCode && uniagentModuleCode.length()>0){
			alarmParam.setUniagentModuleCode(uniagentModuleCode);
		}
		AlarmEvent alarmEvent = new AlarmEvent(alarmParam);
		alarmEvent.setClazz(clazz);
		alarmListenerDispatcher.dispatchEvent(alarmEvent);
	}

	@Override
	public void publishEvent(String moduleName, AlarmParam alarmParam) {
		AlarmEvent alarmEvent = new AlarmEvent(alarmParam);
		// Here the module name is set on the event only; the param keeps whatever module name the
		// caller gave it.
		alarmEvent.setModuleName(moduleName);
		alarmListenerDispatcher.dispatchEvent(alarmEvent);
	}

	@Override
	public void publishEvent(String moduleName, long alarmID, AlarmKind alarmKind,
			String locationInfo,String uniagentModuleCode) {
		AlarmParam alarmParam = new AlarmParam();
		alarmParam.setModuleName(moduleName);
		alarmParam.setAlarmID(alarmID);
		alarmParam.setAlarmKind(alarmKind);
		if(null!=uniagentModuleCode && uniagentModuleCode.length()>0){
			alarmParam.setUniagentModuleCode(uniagentModuleCode);
		}
		alarmParam.setLocationInfo(locationInfo);
		AlarmEvent alarmEvent = new AlarmEvent(alarmParam);
		// Unlike the class-based form above, the module name is placed on both the param and the
		// event.
		alarmEvent.setModuleName(moduleName);
		alarmListenerDispatcher.dispatchEvent(alarmEvent);
	}

	public AlarmListenerDispatcher getAlarmListenerDispatcher() {
		return alarmListenerDispatcher;
	}

	public void setAlarmListenerDispatcher(
			AlarmListenerDispatcher alarmListenerDispatcher) {
		this.alarmListenerDispatcher = alarmListenerDispatcher;
	}

	@Override
	public void publishEvent(Class<?> clazz, long alarmID, AlarmKind alarmKind,
			String locationInfo) {
		publishEvent(clazz,alarmID, alarmKind,locationInfo,null);
	}

	@Override
	public void publishEvent(Class<?> clazz, String moduleName, long alarmID,
			AlarmKind alarmKind, String locationInfo) {
		publishEvent(clazz,moduleName, alarmID,alarmKind,locationInfo,null);
	}

	@Override
	public void publishEvent(String moduleName, long alarmID, AlarmKind alarmKind,
			String locationInfo) {
		publishEvent(moduleName, alarmID,alarmKind,locationInfo,null);
		
	}

}
