/*
 * Bundle activator that starts and stops an optional fragment activator, and resets the alarm
 * listener dispatcher when an application context service changes. The fragment object is built by
 * reflection from a fixed class name and cached in a field once it turns out to implement
 * OsgiFragmentActivator. Both start and stop run the superclass step first and only then call the
 * fragment. serviceChanged filters events down to ApplicationContext services from bundles at
 * least in STARTING state and accepted by isNeedDealBundle. For those events it replaces the
 * dispatcher's static started flag and listener list.
 */
package com.huawei.bme.commons.om;

import com.huawei.bme.commons.om.alarm.event.impl.AlarmListenerDispatcher;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.runtime.AbstractBundleActivator;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;
import org.springframework.context.ApplicationContext;

public class OMActivator extends AbstractBundleActivator {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(OMActivator.class);

    /**
     * Stays null until reflective creation yields an OsgiFragmentActivator, so every start or stop
     * call retries creation while it is null.
     */
    private OsgiFragmentActivator osgiFragmentActivator = null;

    /**
     * defines the name of class included in the bundle
     */
    private static final String FRAGMENT_CLASSNAME = "com.huawei.bme.commons.om.UOAOsgiActivator";

    /**
     * If super.start throws, the fragment is never started.
     */
    @Override
    public void start(final BundleContext context) throws Exception {
        super.start(context);
        osgiFragmentActivator =
                osgiFragmentActivator != null ? osgiFragmentActivator : this.getOsgiFragmentActivator();
        if (null != osgiFragmentActivator) {
            osgiFragmentActivator.start();
        }
    }

    /**
     * If start never obtained an instance, stop tries to create one here and then calls stop on
     * it.
     */
    @Override
    public void stop(final BundleContext context) throws Exception {
        super.stop(context);
        osgiFragmentActivator =
                osgiFragmentActivator != null ? osgiFragmentActivator : this.getOsgiFragmentActivator();
        if (null != osgiFragmentActivator) {
            osgiFragmentActivator.stop();
        }
    }

    protected void registerPolicyURL() {
    }

    protected void unregisterPolicyURL() {
    }

    /**
     * Resets the alarm listener dispatcher when an application context service
     * of a bundle that is starting, active or stopping changes.
     */
    public void serviceChanged(ServiceEvent event) {
        // The service is fetched only for the instanceof test and released at once, so the usage
        // count taken by getService is not kept.
        ServiceReference sf = event.getServiceReference();
        Object service = getBundleContext().getService(sf);
        boolean isAppContext = service instanceof ApplicationContext;
        getBundleContext().ungetService(sf);
        if (isAppContext) {
            Bundle bundle = event.getServiceReference().getBundle();
            // Uses the standard OSGi state bits: RESOLVED (4) is below STARTING (8) and returns
            // here, while STOPPING (16) and ACTIVE (32) go on.
            if (bundle.getState() < Bundle.STARTING) {
                return;
            }
            if (!isNeedDealBundle(bundle)) {
                return;
            }
            //先清空所有的监听器，并将分发器标记为未启动
            AlarmListenerDispatcher.setIsStarted(new AtomicBoolean(false));
            AlarmListenerDispatcher.setAlarmListenerList(new ArrayList<>());
        }
    }

    /**
     * Any exception from creation is logged at warn level and swallowed. The field is assigned
     * only when the new object implements the interface, so the method returns the earlier value,
     * which may be null, if creation fails or yields another type.
     */
    private OsgiFragmentActivator getOsgiFragmentActivator() {
        try {
            Object obj = ClassUtils.createClass(FRAGMENT_CLASSNAME);
            if (obj instanceof OsgiFragmentActivator) {
                osgiFragmentActivator = (OsgiFragmentActivator) obj;
            }
        } catch (Exception ex) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("Get uoa start instance failed", ex);
            }
        }
        return osgiFragmentActivator;
    }
}
