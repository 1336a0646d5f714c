/*
 * Collects per-method timing statistics in PerfItem records keyed as "package.SimpleClass.method".
 * start records the current time for the calling thread. end takes that time back, computes the
 * elapsed milliseconds, and updates current, max, min and total times plus the success or failure
 * counts, depending on whether a throwable was passed. It then publishes the item through an event
 * publisher. end only records a call when the same thread ran start for the same key first.
 */
package com.huawei.bme.container.performance.collector;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextRegistry;
import com.huawei.bme.container.performance.domain.PerfItem;
import com.huawei.bme.container.performance.domain.PerfItemMgr;
import com.huawei.bme.container.performance.event.PerfEventPublisher;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 默认性能采集实现
 * 
 * 
 */
public class DefaultPerfCollector {
	/**
	 * 写日志对象
	 */
	private static final DebugLog DEBUGGER = LogFactory
			.getDebugLog(DefaultPerfCollector.class);
	/**
	 * Looked up lazily from the context on the first end call for which the "perfEventPublisher"
	 * bean exists, then kept for all later calls.
	 */
	private static PerfEventPublisher publisher = null;

	/**
	 * 监控方法执行前操作
	 * 
	 * <br/>
	 * 
	 * @param obj
	 * @param method
	 */
	public static void start(Object obj, Method method) {
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("start recording performance ");
		}

		// 获取类名和方法
		String[] names = getClassNames(obj);
		String key = names[0] + "." + names[1] + "." + method.getName();
		// Checks without a lock first, then re-checks under the records lock, so two threads
		// racing on a new key cannot both create and append an item.
		PerfItem perfItem = PerfItemMgr.getRecord(key);
		if (null == perfItem) {
			synchronized (PerfItemMgr.getRecords()) {
				perfItem = PerfItemMgr.getRecord(key);
				if (null == perfItem) {
					perfItem = new PerfItem();
					perfItem.setProtocolType(names[0]);
					perfItem.setServiceType(names[1]);
					perfItem.setSourceType(method.getName());
					PerfItemMgr.appendRecord(key, perfItem);
				}
			}
		}
		// 保存方法开始执行时间
		perfItem.getStartTimes().put(Thread.currentThread(),
				System.currentTimeMillis());
	}

	/**
	 * 性能记录方法执行后操作
	 * 
	 * <br/>
	 * 
	 * @param obj
	 * @param method
	 * @param args
	 * @param e
	 */
	public static void end(Object obj, Method method, Object[] args, Throwable e) {
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("end recording performance ");
		}

		// 获取类名和方法
		String[] names = getClassNames(obj);
		String key = names[0] + "." + names[1] + "." + method.getName();
		PerfItem perfItem = PerfItemMgr.getRecord(key);

		// Locking the item makes the read-then-write updates of its counters atomic across threads
		// that time the same method.
		synchronized (perfItem) {
			// 记录当前方法执行后时间
			Object startTime = perfItem.getStartTimes().remove(
					Thread.currentThread());
			// No start time exists for this thread, for example when start was never called, so
			// nothing is counted.
			if (null == startTime) {
				return;
			}
			// Example: start stored 1000 and now is 1250, so 250 ms is added to both totals, and a
			// max of 200 rises to 250.
			long executeTime = System.currentTimeMillis() - (Long) startTime;

			perfItem.setCurrentExecutedTime(executeTime);

			// 记录最大时间
			if (executeTime > perfItem.getMaxTime()) {
				perfItem.setMaxTime(executeTime);
			}

			// 记录最小时间
			if (executeTime < perfItem.getMinTime()) {
				perfItem.setMinTime(executeTime);
			}

			// 记录总执行时间
			perfItem.setTotalTimeAll(executeTime + perfItem.getTotalTimeAll());

			// 记录一个时间段内总时间
			perfItem.setTotalTimeInPeriod(executeTime
					+ perfItem.getTotalTimeInPeriod());

			// A null throwable counts as a success. Any throwable, including one thrown by the
			// target method, counts as a failure.
			if (null == e) {
				// 成功次数加1
				perfItem.setSuccessNumberInPeriod(perfItem
						.getSuccessNumberInPeriod() + 1);
				// 统计总成功次数
				perfItem.setTotalSuccessNumber(perfItem.getTotalSuccessNumber() + 1);
			} else {
				// 失败次数加1
				perfItem.setFailNumberInPeriod(perfItem.getFailNumberInPeriod() + 1);
				// 统计总失败次数
				perfItem.setTotalFailNumber(perfItem.getTotalFailNumber() + 1);
			}
			// 如果当前事件发布器为空，从上下文容器中取出来
			if (null == publisher
					&& ContextRegistry.getContextHolder().containsBean(
							"perfEventPublisher")) {
				publisher = (PerfEventPublisher) ContextRegistry
						.getContextHolder().getBean("perfEventPublisher");
			}
			// 如果当前事件发布器不为空，进行事件发布
			if (null != publisher) {
				publisher.publishPerfEvent(obj, method, args, perfItem);
			}

		}

	}

	/**
	 * 获取协议类型和调用的服务类
	 * 
	 * <br/>
	 * 
	 * @param obj
	 * @return 包名和类名
	 */
	private static String[] getClassNames(Object obj) {
		String[] result = new String[2];
		Object dst = obj;

		// 判断调用对象是否通过JDK方式生成的代理类
		if (obj instanceof Proxy) {
			// 如果是JDK方式生成的拦截器将代理对象还原成调用者
			PerformanceInvocationHandler handler = (PerformanceInvocationHandler) Proxy
					.getInvocationHandler(obj);

			// For a JDK proxy, the names come from the target wrapped by the handler rather than
			// from the proxy class. This assumes the handler is a PerformanceInvocationHandler.
			dst = handler.getObj();
		}

		// 取调用服务对象类名
		String fullname = dst.getClass().getCanonicalName();
		// Example: "com.a.b.FooService" gives the package part "com.a.b".
		result[0] = fullname.substring(0, fullname.lastIndexOf("."));

		result[1] = dst.getClass().getSimpleName();
		// 如果调用类是通过CGLib的方式进行代理的，去掉对应的标识
		if (!(obj instanceof Proxy)) {
			// For a non-JDK-proxy object, the CGLIB suffix is cut off, so
			// "FooService$$EnhancerByCGLIB$$1a2b" becomes "FooService".
			result[1] = result[1].substring(0,
					result[1].lastIndexOf("$$EnhancerByCGLIB$$"));
		}

		return result;
	}
}
