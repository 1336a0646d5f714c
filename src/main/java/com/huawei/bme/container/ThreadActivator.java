/*
 * Ties the performance event publisher to the bundle's life: start calls startPublish and stop
 * calls stopPublish. Each call is followed by a debug message.
 */
package com.huawei.bme.container;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.performance.util.PerfPeriodicEventPublisherThread;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Starts and stops the periodic performance event publisher with the bundle.
 */
public class ThreadActivator implements BundleActivator {
	private static final DebugLog DEBUGGER = LogFactory
			.getDebugLog(ContainerActivator.class);
	/**
	 * One static instance is shared by every activator instance loaded by the same class loader,
	 * so a restart calls startPublish again on the same object.
	 */
	private static final PerfPeriodicEventPublisherThread thread = new PerfPeriodicEventPublisherThread();

	@Override
	public void start(BundleContext context) throws Exception {

		thread.startPublish();
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("ThreadActivator started");
		}
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		thread.stopPublish();
		if (DEBUGGER.isDebugEnable()) {
			DEBUGGER.debug("ThreadActivator ended");
		}

	}

}
