/*
 * Mirrors Spring application contexts and bean-named OSGi services published by handled bundles
 * into ContextRegistry. start stores the bundle context, registers this object as a service
 * listener and then loads whatever is already published; serviceChanged keeps the registry current
 * afterwards. ApplicationContext services go to appliactionContextChanged, which keeps one holder
 * per bundle keyed by bundle.toString() and also feeds the unified holder. Services carrying the
 * org.springframework.osgi.bean.name property go to osgiServiceChanged, which updates
 * osgiServices. That one map instance is shared by the unified holder and every ContextHolderImpl,
 * so they all see each update.
 */
package com.huawei.bme.container;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextHolderImpl;
import com.huawei.bme.container.control.ContextRegistry;
import com.huawei.bme.container.control.IContextHolder;
import com.huawei.bme.container.extension.ExtensionManager;
import com.huawei.bme.runtime.BundleResourceScanUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.AllServiceListener;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleListener;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;
import org.springframework.context.ApplicationContext;

public class ContainerActivator implements BundleActivator,
		AllServiceListener, BundleListener {

	private static final DebugLog DEBUGGER = LogFactory
			.getDebugLog(ContainerActivator.class);

	/**
	 * Used only to build debug messages; an event type with no entry here prints as "null".
	 */
	private static final Map<Integer, String> EVENT_MESSAGE = new HashMap<Integer, String>(
			4);

	private BundleContext context = null;

	/**
	 * Keyed by Spring bean name, so a service from another bundle with the same name replaces the
	 * earlier entry; a concurrent map because listener callbacks write to it.
	 */
	private Map<String, Object> osgiServices = new ConcurrentHashMap<String, Object>();

	static {
		EVENT_MESSAGE.put(ServiceEvent.MODIFIED, "modified");
		EVENT_MESSAGE.put(ServiceEvent.MODIFIED_ENDMATCH, "modified end match");
		EVENT_MESSAGE.put(ServiceEvent.REGISTERED, "registered");
		EVENT_MESSAGE.put(ServiceEvent.UNREGISTERING, "unregistered");
	}

	@Override
	public void start(BundleContext context) throws Exception {

		// The listener is added before existing services are loaded, so no change in between is
		// missed.
		this.context = context;
		this.context.addServiceListener(this);
		initContextRegistry();

	}

	@Override
	public void stop(BundleContext context) throws Exception {

		// The listener is removed before the registry and map are cleared, so no late event can
		// put entries back.
		context.removeServiceListener(this);
		ContextRegistry.clear();
		this.osgiServices.clear();
	}

	private void initContextRegistry() {

		// The map is handed to the unified holder before it is filled, so the holder sees entries
		// as they are added.
		ContextRegistry.getContextHolder().setOsgiServices(this.osgiServices);
		initApplicationContexts();
		initOSGiService();
	}

	private void initApplicationContexts() {

		try {
			// Every ApplicationContext service is listed; each one from a handled bundle is set on
			// the unified holder and also wrapped in its own holder under bundle.toString().
			ServiceReference[] sfs = context.getAllServiceReferences(
					ApplicationContext.class.getName(), null);
			if (null == sfs || sfs.length == 0) {
				return;
			}
			for (ServiceReference sf : sfs) {
				Bundle bundle = sf.getBundle();
				if (BundleResourceScanUtil.isNeedDealBundle(bundle)) {
					ApplicationContext appContext = (ApplicationContext) context
							.getService(sf);
					if (DEBUGGER.isDebugEnable()) {
						DEBUGGER.debug("Try to add an application to "
								+ "unite context registry,"
								+ " bundle is :[" + bundle + "] ,context is :["
								+ appContext + ']');
					}
					ContextRegistry.getContextHolder().setContext(appContext);
					IContextHolder contextHolder = new ContextHolderImpl(
							appContext, osgiServices);
					if (DEBUGGER.isDebugEnable()) {
						DEBUGGER.debug("Add an application "
								+ "to independence context registry,"
								+ " bundle is :[" + bundle + "], context is :["
								+ contextHolder + ']');
					}
					ContextRegistry.setContextHolder(bundle.toString(),
							contextHolder);
				}
			}
		} catch (InvalidSyntaxException e) {
			// A lookup failure is only logged, and start still goes on to load the OSGi services.
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Failed to initContextRegistry", e);
			}
		}

	}

	private void initOSGiService() {

		try {
			// With no class and no filter this lists every service; only those from handled
			// bundles that carry a bean name are kept.
			ServiceReference[] sfs = context.getAllServiceReferences(null, null);
			if (null == sfs || sfs.length == 0) {
				return;
			}
			for (ServiceReference sf : sfs) {
				Bundle bundle = sf.getBundle();
				String beanName = (String) sf
						.getProperty("org.springframework.osgi.bean.name");
				if (BundleResourceScanUtil.isNeedDealBundle(bundle)
						&& null != beanName) {
					Object service = context.getService(sf);
					osgiServices.put(beanName, service);
					if (DEBUGGER.isDebugEnable()) {
						DEBUGGER.debug("Add an OSGi service to "
								+ "OSGi services registry, "
								+ "service name is [" + beanName
								+ "], bundle is :[" + bundle
								+ "], OSGi services size is :"
								+ osgiServices.size() + "service is :["
								+ service + ']');
					}
				}
			}
		} catch (InvalidSyntaxException e) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Failed to initOSGiService", e);
			}
		}

	}

	@Override
	public void serviceChanged(ServiceEvent event) {
		ServiceReference sf = event.getServiceReference();
		// Events from bundles that are not handled return before getService, so their service use
		// count is not raised here.
		if (!BundleResourceScanUtil.isNeedDealBundle(sf.getBundle())) {
			return;
		}
		Object service = context.getService(sf);
		// The ApplicationContext check comes first, so a context that also carries a bean name is
		// never put into osgiServices.
		if (service instanceof ApplicationContext) {
			if (DEBUGGER.isDebugEnable()) {
				DEBUGGER.debug("Service[" + service + "] "
						+ EVENT_MESSAGE.get(event.getType()));
			}
			appliactionContextChanged((ApplicationContext) service, event);
		} else {
			String beanName = (String) sf
					.getProperty("org.springframework.osgi.bean.name");
			if (null != beanName) {
				if (DEBUGGER.isDebugEnable()) {
					DEBUGGER.debug("Service[" + beanName + '{' + service + "}] "
							+ EVENT_MESSAGE.get(event.getType()));
				}
				osgiServiceChanged(beanName, service, event);
			} else {
				// Services without a bean name are not tracked, so the reference taken by
				// getService is released at once.
				context.ungetService(sf);
			}

		}
	}

	private void appliactionContextChanged(ApplicationContext service,
			ServiceEvent event) {
		Bundle bundle = event.getServiceReference().getBundle();
		if (!BundleResourceScanUtil.isNeedDealBundle(bundle)){
			return;//quit if it's the Bundle which not generate by customer
		}
		// ExtensionManager is cleared on every context event from a handled bundle, including
		// MODIFIED_ENDMATCH, which changes nothing else here.
		ExtensionManager.getInstance().clear();
		// MODIFIED is treated like REGISTERED: a new holder replaces the previous one under the
		// same bundle key.
		if (ServiceEvent.MODIFIED == event.getType()
				|| ServiceEvent.REGISTERED == event.getType()) {
			IContextHolder contextHolder = new ContextHolderImpl(service,
					this.osgiServices);
			if (DEBUGGER.isDebugEnable()) {
				DEBUGGER.debug("Add a context to "
						+ "independence context registry, bundle is :["
						+ bundle + "], context is :[" + contextHolder + ']');
			}
			ContextRegistry.setContextHolder(bundle.toString(), contextHolder);
			if (DEBUGGER.isDebugEnable()) {
				DEBUGGER.debug("Try to add a context "
						+ "to unite context registry,"
						+ " bundle is :[" + bundle + "] ,context is :["
						+ service + ']');
			}
			ContextRegistry.getContextHolder().setContext(service);
		} else if (ServiceEvent.UNREGISTERING == event.getType()) {
			
			if (DEBUGGER.isDebugEnable()) {
				DEBUGGER.debug("Try to remove a context "
						+ "from independence context registry,"
						+ " bundle is :[" + bundle + "] ,context is :["
						+ service + ']');
			}
			// Removal uses the same bundle.toString() key that registration used.
			ContextRegistry.removeContextHolder(bundle.toString());
			if (DEBUGGER.isDebugEnable()) {
				DEBUGGER.debug("Try to remove a context "
						+ "from unite context registry, "
						+ "bundle is :[" + bundle + "] ,context is :[" + service
						+ ']');
			}
			ContextRegistry.getContextHolder().clearCtx(service);

		}
	}

	private void osgiServiceChanged(String serviceName, Object service,
			ServiceEvent event) {

		Bundle bundle = event.getServiceReference().getBundle();
		if (!BundleResourceScanUtil.isNeedDealBundle(bundle)){
			return;//quit if it's the Bundle which not generate by customer
		}
		// The same map instance is handed over again on every service event.
		ContextRegistry.getContextHolder().setOsgiServices(this.osgiServices);
		if (ServiceEvent.MODIFIED == event.getType()
				|| ServiceEvent.REGISTERED == event.getType()) {
			osgiServices.put(serviceName, service);
			if (DEBUGGER.isDebugEnable()) {
				DEBUGGER.debug("Added an OSGi service[" + serviceName + '{'
						+ service + "}] to OSGi services registry, "
						+ "bundle is :[" + bundle + "], OSGi services size :"
						+ osgiServices.size());
			}
		} else if (ServiceEvent.UNREGISTERING == event.getType()) {

			osgiServices.remove(serviceName);
			if (DEBUGGER.isDebugEnable()) {
				DEBUGGER.debug("Removed an OSGi service[" + serviceName + '{'
						+ service + "}] from OSGi services registry, "
						+ "bundle is :[" + bundle + "], OSGi services size :"
						+ osgiServices.size());
			}

		}
	}

	@Override
	public void bundleChanged(BundleEvent event) {
		// Only STOPPED is handled. The holder is looked up by bundle.toString().
		if (event.getType() == BundleEvent.STOPPED) {
			// Only the per-bundle holder is removed here; the context stays in the unified holder
			// until an UNREGISTERING event reaches clearCtx.
			ContextRegistry.removeContextHolder(event.getBundle()
					.toString());
		}
	}

}
