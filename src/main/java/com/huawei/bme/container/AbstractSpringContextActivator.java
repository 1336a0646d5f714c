package com.huawei.bme.container;

import com.huawei.bme.commons.util.ResolverHolder;
import com.huawei.bme.runtime.AbstractBundleActivator;
import com.huawei.bme.runtime.DynamicDataProvider;
import com.huawei.bme.runtime.OsgiBundleResourcePatternResolverEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.osgi.framework.BundleEvent;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;
import org.springframework.context.ApplicationContext;

/**
 * support dynamic policy
 * 
 */
public abstract class AbstractSpringContextActivator extends
		AbstractBundleActivator {

	/**
	 * Holds the DynamicDataProvider beans found in this bundle's own Spring context. Every access
	 * except the unlocked pre-check in doBundleChanged synchronizes on the list itself.
	 */
	private List<DynamicDataProvider> ddpList = new ArrayList<DynamicDataProvider>();

	/**
	 * register the defined schema to provide the service for business xml
	 * 
	 * required to implement in the sub class for loading the customer's schema
	 * file(s), append the code here if required to resolve the uconfig's schema
	 */
	protected void registerPolicyURL() {

	}

	/**
	 * unregister the defined schema which has been registered at start method
	 * required to implement in the sub class for loading the customer's schema
	 * file(s), append the code here if required to resolve the uconfig's schema
	 */
	protected void unregisterPolicyURL() {

	}

	/**
	 * Be sure to call supper's method in sub class when override this method
	 */
	@Override
	public void serviceChanged(ServiceEvent event) {

		ServiceReference sf = event.getServiceReference();

		Object service = this.getBundleContext().getService(sf);
		try {

		// Reacts only to ApplicationContext services that this same bundle registered, matched by
		// bundle id. Services from other bundles are ignored here.
		if (sf.getBundle().getBundleId() == this.getBundle().getBundleId()
				&& service instanceof ApplicationContext) {

			if (ServiceEvent.REGISTERED == event.getType()) {

				@SuppressWarnings("rawtypes")
				Map map = ((ApplicationContext) service)
						.getBeansOfType(DynamicDataProvider.class);
				// Providers are collected before the subclass callback, so they are already in the
				// list when it runs. A second REGISTERED event appends the same beans again.
				if (!map.isEmpty()) {
					synchronized (ddpList) {
						ddpList.addAll(map.values());
					}
				}
				onBundleSrpingContextRegistered((ApplicationContext) service);
			} else if (ServiceEvent.UNREGISTERING == event.getType()) {
				// The list is emptied before the subclass callback, so no refresh starts while the
				// context is going away.
				synchronized (ddpList) {
					if (!ddpList.isEmpty()) {
						ddpList.clear();
					}
				}

				onBundleSrpingContextUnregistering((ApplicationContext) service);

			}
		}
		} finally {
			this.getBundleContext().ungetService(sf);
		}
	}

	/**
	 * Be sure to call supper's method in sub class when override this method
	 */
	@Override
	public void doBundleChanged(BundleEvent event) {

		// Unlocked fast path that skips the lock when there are no providers. The check is
		// repeated under the lock because serviceChanged may clear the list in between.
		if (!ddpList.isEmpty()) {
			synchronized (ddpList) {
				if (!ddpList.isEmpty()) {
					if (event.getType() == BundleEvent.STARTING
							|| event.getType() == BundleEvent.STOPPING) {

						// STARTING adds a resolver for the bundle and STOPPING removes one. The
						// refresh comes after that step so providers see the changed set of
						// resources.
						if (BundleEvent.STARTING == event.getType()) {
							ResolverHolder
									.setResolver(new OsgiBundleResourcePatternResolverEx(
											event.getBundle()));
						} else {
							ResolverHolder
									.removeResolver(new OsgiBundleResourcePatternResolverEx(
											event.getBundle()));
						}
						// Refreshes run while the lock is held, so a concurrent unregistration
						// waits until they finish.
						for (DynamicDataProvider ddp : ddpList) {
							ddp.refresh();
						}
					}
				}
			}
		}

	}

	/**
	 * after the bundle context created, this callback method will be invoked
	 * 
	 * @param applicationContext
	 */
	public abstract void onBundleSrpingContextRegistered(
			ApplicationContext applicationContext);

	/**
	 * before the bundle context unregistered, this callback method will be
	 * invoked
	 * 
	 * @param applicationContext
	 */
	public abstract void onBundleSrpingContextUnregistering(
			ApplicationContext applicationContext);

}
