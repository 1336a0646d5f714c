/*
 * Schedules every registered TimerTask on one shared Timer, using a start delay and a period held
 * as strings. toLong parses each string and falls back to 300000 ms if parsing fails. validate
 * then clamps the value into 120000–600000 ms. startup and stop fetch the bean named
 * "startFileSetMonitor" from ContextHolder and call start or cancel on it rather than on this
 * instance. A cancelled java.util.Timer cannot schedule again, and the same TimerTask cannot be
 * scheduled twice, so start must run at most once and never after cancel.
 */
package com.huawei.bme.container.monitor.file;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动文件监控服务
 * 
 * <br/>
 * 
 */
public class StartFileSetMonitor {
	/**
	 * 监控Bean在属性文件中的名称
	 */
	private static final String START_MONITOR_BEAN_NAME = "startFileSetMonitor";

	/**
	 * 写日志对象
	 */
	private static final DebugLog DEBUGLOGGER = LogFactory
			.getDebugLog(StartFileSetMonitor.class);

	/**
	 * 默认是300000毫秒 即300秒
	 */
	private static final String DEFAULT_VALUE = "300000";

	/**
	 * 轮询最小间隔 120000毫秒，即120秒
	 */
	private static final long MIN_VALUE = 120000;

	/**
	 * 轮询最大间隔 600000毫秒，即600秒
	 */
	private static final long MAX_VALUE = 600000;

	/**
	 * 执行轮询任务的定时器
	 */
	private Timer timer = new Timer();

	/**
	 * 注册进来的TimerTask集合
	 */
	private List<TimerTask> taskList = new ArrayList<TimerTask>();

	/**
	 * 开始轮询时间
	 */
	private String delay = DEFAULT_VALUE;

	/**
	 * 轮询的时间间隔
	 */
	private String period = DEFAULT_VALUE;

	/**
	 * 通过获取在属性文件中待轮询的TimerTask集合，根据配置的开始时间和轮询时间间隔， 进行轮询，更新已修改的文件集合的内容
	 */
	public void start() {
		// 轮询开始时间限制在120秒到600秒之间
		long longDelay = this.toLong(delay);
		// Examples: "60000" becomes 120000, "900000" becomes 600000, and "abc" becomes 300000,
		// which is inside the range and kept.
		longDelay = this.validate(longDelay);
		// 轮询间隔时间限制在120秒到600秒之间
		long longPeriod = this.toLong(period);
		longPeriod = this.validate(longPeriod);

		// All tasks share one delay, one period and one Timer thread. schedule is fixed-delay, so
		// a slow task postpones the runs of the others.
		for (int i = 0; i < taskList.size(); i++) {
			timer.schedule(taskList.get(i), longDelay, longPeriod);
		}
	}

	/**
	 * 取消监控，并输出取消成功信息
	 */
	public void cancel() {
		// Stops every scheduled task at once. This instance cannot be started again afterwards.
		timer.cancel();
		if (DEBUGLOGGER.isInfoEnable()) {
			DEBUGLOGGER.info("Stop the files monitor!");
		}
	}

	/**
	 * 方法的作用开启从属性文件中的配置BeanName是 “startFileSetMonitor”的Bean的start方法
	 */
	public void startup() {
		// The cast throws ClassCastException if the bean under this name is of another type.
		StartFileSetMonitor bean = (StartFileSetMonitor) ContextHolder
				.getBean(START_MONITOR_BEAN_NAME);
		bean.start();
	}

	/**
	 * 方法的作用是关闭从属性文件中的配置BeanName是 “startFileSetMonitor”的Bean的cancel方法
	 */
	public void stop() {
		StartFileSetMonitor bean = (StartFileSetMonitor) ContextHolder
				.getBean(START_MONITOR_BEAN_NAME);
		bean.cancel();
	}

	/**
	 * 转换时间间隔
	 * 
	 * <br/>
	 * 
	 * @param value
	 * @return 转换后的值，转换失败时返回默认值
	 */
	private long toLong(String value) {
		try {
			// Long.valueOf throws NumberFormatException for a null or non-numeric string, and both
			// cases fall back to the default.
			return Long.valueOf(value);
		} catch (Exception e) {
			if (DEBUGLOGGER.isErrorEnable()) {
				DEBUGLOGGER.error("Input the paramter:[" + value
						+ "] error,we will use the default value:[" + DEFAULT_VALUE
						+ "]");
			}
			return Long.valueOf(DEFAULT_VALUE);
		}

	}

	/**
	 * 校验时间间隔
	 * 
	 * <br/>
	 * 
	 * @param lvalue
	 * @return 限制在最小值与最大值之间的值
	 */
	private long validate(long lvalue) {
		// Both bounds are inclusive: 120000 and 600000 are returned unchanged.
		if (lvalue < MIN_VALUE) {
			if (DEBUGLOGGER.isErrorEnable()) {
				DEBUGLOGGER.error("Input the paramter:[" + lvalue
						+ "] error,we will use the default minimum value:["
						+ MIN_VALUE + "].The value ranged from " + MIN_VALUE
						+ " to " + MAX_VALUE + ".");
			}
			return MIN_VALUE;
		} else if (lvalue > MAX_VALUE) {
			if (DEBUGLOGGER.isErrorEnable()) {
				DEBUGLOGGER.error("Input the paramter:[" + lvalue
						+ "] error,we will use the default maximum value:["
						+ MAX_VALUE + "].The value ranged from " + MIN_VALUE
						+ " to " + MAX_VALUE + ".");
			}
			return MAX_VALUE;
		} else {
			return lvalue;
		}

	}

	/**
	 * @return the taskList
	 */
	public List<TimerTask> getTaskList() {
		return taskList;
	}

	/**
	 * @param taskList
	 *            the taskList to set
	 */
	public void setTaskList(List<TimerTask> taskList) {
		this.taskList = taskList;
	}

	/**
	 * @return the delay
	 */
	public String getDelay() {
		return delay;
	}

	/**
	 * @param delay
	 *            the delay to set
	 */
	public void setDelay(String delay) {
		this.delay = delay;
	}

	/**
	 * @return the period
	 */
	public String getPeriod() {
		return period;
	}

	/**
	 * @param period
	 *            the period to set
	 */
	public void setPeriod(String period) {
		this.period = period;
	}

}
