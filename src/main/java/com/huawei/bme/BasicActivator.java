/*
 * Keeps a registry of per-bundle resource resolvers in step with the OSGi framework. start marks
 * the runtime as OSGi and adds a resolver for each bundle that isNeedDealBundle accepts and that
 * is starting, stopping or active. doBundleChanged adds or removes a resolver as other bundles
 * start or stop. The isFirstBundleChangeEvent flag makes the first bundle event rescan all bundles
 * once, and stop resets it while clearing the shared caches, so a later start begins from scratch.
 */
package com.huawei.bme;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.MergeNamingSqlTemplate;
import com.huawei.bme.commons.uconfig.XsltMergePolicy;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.ResolverHolder;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.runtime.AbstractBundleActivator;
import com.huawei.bme.runtime.OsgiBundleResourcePatternResolverEx;
import com.huawei.bme.runtime.RuntimeUtil;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;

/**
 * org.osgi.framework.BundleActivator 基础实现
 */
public class BasicActivator extends AbstractBundleActivator {
    
    /**
     * True until the first bundle event has run the one-time rescan; stop sets it back to true.
     */
    private boolean isFirstBundleChangeEvent = true;

    /**
     * Installs this activator's own bundle through setBasicResolver, not the setResolver call used
     * for other bundles.
     */
    protected void registerPolicyURL() {
        ResolverHolder.setBasicResolver(new OsgiBundleResourcePatternResolverEx(getBundle()));
    }
    
    protected void unregisterPolicyURL() {
        ResolverHolder.removeResolver(new OsgiBundleResourcePatternResolverEx(getBundle()));
    }

    public void start(BundleContext context) throws Exception {
        super.start(context);
        RuntimeUtil.setOSGiRuntime(true);
        initResolverHolderList(context);
    }
    
    private void initResolverHolderList(BundleContext context) {
        Bundle[] bundles = context.getBundles();
        for (Bundle bundle : bundles) {
            if (isNeedDealBundle(bundle)) {
                // OSGi state constants rise in the order UNINSTALLED, INSTALLED, RESOLVED,
                // STARTING, STOPPING, ACTIVE, so this admits starting, stopping or active bundles
                // and skips bundles that are only installed or resolved.
                if (bundle.getState() >= Bundle.STARTING) {
                    ResolverHolder.setResolver(new OsgiBundleResourcePatternResolverEx(bundle));
                }
            }
        }
    }

    public void stop(BundleContext context) throws Exception {
        
        super.stop(context);
        
        // Runs after super.stop and resets the state that start and bundle events filled
        // (resolvers, runtime flag, SQL labels, class cache, config, XSLT merge data), so a
        // restart rebuilds it.
        ResolverHolder.clear();
        RuntimeUtil.clearOSGiRuntimeFlag();
        MergeNamingSqlTemplate.cleanSqlLabelMap();
        ClassUtils.clearClassCache();
        BMEConfig.clear();
        SystemUtil.closeDebugLogLevelMonitor();
        XsltMergePolicy.clear();
        
        isFirstBundleChangeEvent = true;
    }

    @Override
    public void doBundleChanged(BundleEvent event) {
        
        /*
         * clear class cache on every bundle change.
         */
        ClassUtils.clearClassCache();

        Bundle bundle = event.getBundle();
        
        // This check comes before the own-bundle check, so an event about this bundle still
        // triggers the one-time rescan.
        if (isFirstBundleChangeEvent) {
            initResolverHolderList(getBundle().getBundleContext());
            isFirstBundleChangeEvent = false;
        }

        // Events about this activator's own bundle never add or remove a per-bundle resolver.
        if (bundle.getBundleId() == getBundle().getBundleId()) {
            return;
        } 

        int eventType = event.getType();
        // Other event types, such as INSTALLED, RESOLVED or UPDATED, leave the registry unchanged.
        if((eventType == BundleEvent.STARTING) || (eventType == BundleEvent.STARTED)) {
            ResolverHolder.setResolver(new OsgiBundleResourcePatternResolverEx(bundle));
        } else if((eventType == BundleEvent.STOPPING) || (eventType == BundleEvent.STOPPED) || 
                (eventType == BundleEvent.UNINSTALLED) || (eventType == BundleEvent.UNRESOLVED)) {
            ResolverHolder.removeResolver(new OsgiBundleResourcePatternResolverEx(bundle));
        }       
    }
}
