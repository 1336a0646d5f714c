/*
 * Delivers alarm events to listeners held in one static list shared by all instances. When the
 * static flag is unset, dispatchEvent first runs startup, which fills that list through
 * mergetExtensionList from the extension base class and then sets the flag. Listeners are called
 * in list order, and an exception from one is logged without stopping the rest.
 */
package com.huawei.bme.commons.om.alarm.event.impl;

import com.huawei.bme.commons.om.alarm.event.AlarmEvent;
import com.huawei.bme.commons.om.alarm.event.AlarmListener;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.extension.AbstractExtensionable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections.CollectionUtils;

public class AlarmListenerDispatcher extends AbstractExtensionable {
	/**
	 * 调试对象
	 */
	private static final DebugLog DEBUGGER = LogFactory
			.getDebugLog(AlarmListener.class);
	
	private static AtomicBoolean isStarted = new AtomicBoolean(false);
	
	private static List<AlarmListener> alarmListenerList = new ArrayList<AlarmListener>();
	
	public void startup(){
		mergetExtensionList(alarmListenerList,false);
		isStarted.set(true);
	}

	/**
	 * 派发告警事件
	 * @param alarmEvent
	 */
	public void dispatchEvent(AlarmEvent alarmEvent) {
		if (!isStarted.get()) {
			startup();
		}
		if (CollectionUtils.isEmpty(alarmListenerList)) {
			return;
		}
		for (AlarmListener listener : alarmListenerList) {
			try {
				listener.onEvent(alarmEvent);
			} catch ( Exception e) {
				// Only a fixed message is logged; the exception object is not passed to the
				// logger.
				DEBUGGER.error("Dispath alarm event failed!");
			}
		}
	}

	public static List<AlarmListener> getAlarmListenerList() {
		return alarmListenerList;
	}

	/**
	 * Both the list and the flag are class fields, so these static setters change them for every
	 * instance at once.
	 */
	public static void setAlarmListenerList(List<AlarmListener> alarmListenerList) {
		AlarmListenerDispatcher.alarmListenerList = alarmListenerList;
	}

	public static AtomicBoolean getIsStarted() {
		return isStarted;
	}

	public static void setIsStarted(AtomicBoolean isStarted) {
		AlarmListenerDispatcher.isStarted = isStarted;
	}

	
}
