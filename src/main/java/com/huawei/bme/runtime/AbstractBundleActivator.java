/*
 * Base OSGi activator. On start it records the bundle, lets the subclass register its policy URLs,
 * and subscribes itself to service and bundle events; stop unsubscribes and lets the subclass
 * unregister. Bundle events pass through isNeedDealBundle before reaching the doBundleChanged
 * hook. hasResourceByPolicyId walks a uconfig policy's default source, extension sources and
 * referenced policies. It turns each source string into a root path and a file pattern, and
 * collects matching bundle entries as RankURLs with rising ranks.
 */
package com.huawei.bme.runtime;

import com.huawei.bme.commons.uconfig.ConfigureSource;
import com.huawei.bme.commons.uconfig.PolicyRefSource;
import com.huawei.bme.commons.uconfig.RankURL;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UPolicyHolder;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.net.URL;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.osgi.framework.AllServiceListener;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.SynchronousBundleListener;
import org.w3c.dom.Document;

/**
 * 自定义的BundleActivator，方便在bundle start和stop的时候做一些注册等操作
 * 
 */
public abstract class AbstractBundleActivator implements BundleActivator, AllServiceListener, SynchronousBundleListener {

    /** 日志对象 */
    private static DebugLog debugger = null;

    private Bundle bundle = null;

    private BundleContext bundleContext = null;

    @Override
    public void start(BundleContext context) throws Exception {
        bundle = context.getBundle();
        // registerPolicyURL runs before bundleContext is assigned, so getBundleContext returns
        // null inside it on a first start; getBundle already works.
        registerPolicyURL();
        bundleContext = context;
        // Listeners are added last, so events arrive only after policy registration.
        bundleContext.addServiceListener(this);
        bundleContext.addBundleListener(this);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Uses the context saved by start rather than the argument, so start must have run on this
        // instance first.
        bundleContext.removeServiceListener(this);
        bundleContext.removeBundleListener(this);
        unregisterPolicyURL();
    }

    /**
     * 注册Bundle独有的策略信息
     */
    protected abstract void registerPolicyURL();

    /**
     * 取消注册的Bundle独有的策略信息
     */
    protected abstract void unregisterPolicyURL();

    /**
     * @return bundle
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * 构建RankURL
     * 
     * @param rank 权重
     * @param url 资源路径
     * @return
     */
    public static RankURL createRankURL(int rank, URL url) {
        return new RankURL(rank, url);
    }

    /**
     * 根据rankURLs重新构造策略文档<br>
     * 
     * @param policyID
     * @param rankURLs
     * @return
     */
    public Document addPolicyURL(String policyID, List<RankURL> rankURLs) {
        return UConfigHelper.addPolicyURL(policyID, rankURLs);
    }

    /**
     * 移除策略中声明的资源
     * 
     * @param policyID
     * @param rankURLs
     */
    public void removePolicyURL(String policyID, List<RankURL> rankURLs) {
        UConfigHelper.removePolicyURL(policyID, rankURLs);
    }

    /**
     * @return bundle的context
     */
    public BundleContext getBundleContext() {
        return bundleContext;
    }

    @Override
    public void serviceChanged(ServiceEvent event) {
    }

    @Override
    public void bundleChanged(BundleEvent event) {
        Bundle bundle = event.getBundle();
        String bundleName = bundle.getSymbolicName();
        if (getLogger().isDebugEnable()) {
            getLogger().debug("Getting bundle status change event.Bundle is [" + bundle + "]");
        }
        // Only bundles with a symbolic name that isNeedDealBundle accepts reach doBundleChanged;
        // all others are logged and ignored.
        if (null != bundleName && isNeedDealBundle(bundle)) {
            if (getLogger().isDebugEnable()) {
                getLogger().debug("Begin to execute bundle change operation.Bundle is [" + bundle + "]");
            }
            // Because this class is a SynchronousBundleListener, this runs inside the framework's
            // event delivery, and slow work here delays the bundle state change.
            doBundleChanged(event);
            if (getLogger().isDebugEnable()) {
                getLogger().debug("Bundle change opreation execute successful.Bundle is [" + bundle + "]");
            }
        } else {
            if (getLogger().isDebugEnable()) {
                getLogger().debug(
                    "The symbolic name of bundle is not start with \"com.huawei\",so ignore the bundle change event."
                            + "Bundle is [" + bundle + "]");
            }
        }
    }

    /**
     * 提供给子类,以便自定义bundle变更处理.
     * 
     * @param event
     */
    public void doBundleChanged(BundleEvent event) {

    }

    /**
     * bundle是否包含策略文件中指定的资源
     * 
     * @param bundle
     * @param policyId
     * @param initRank
     * @param rankURLList
     * @return 包含返回true 否则返回为false
     */
    protected boolean hasResourceByPolicyId(Bundle bundle, String policyId, int initRank, List<RankURL> rankURLList) {
        if (getLogger().isDebugEnable()) {
            getLogger().debug(
                "Begin to check the bundle has the resources of uconfig policy or not. The policy id is " + policyId
                        + ", the bundle is :" + bundle + ", the rank url list size is: " + rankURLList.size());
        }
        // holdRank keeps the starting rank, and a match is reported when initRank has moved. Each
        // matching source bumps the rank for the next one: with initRank 5, a matching default
        // source gets rank 5 and a matching ext source gets 6, leaving 7 and returning true.
        int holdRank = initRank;
        try {
            // An unknown policy or any other failure, including a NullPointerException, ends in
            // the catch and returns false; URLs already added stay in rankURLList.
            UPolicyHolder uPolicy = UConfigHelper.getPolicy(policyId);
            ConfigureSource defConfig = uPolicy.getDefaultSource();

            if (null != defConfig) {
                String defSource = defConfig.getSource();
                if (isMatchResource(bundle, defSource, initRank, rankURLList)) {
                    initRank++;
                }
            }

            List<ConfigureSource> extSourceList = uPolicy.getExtSources();
            if (null != extSourceList && !extSourceList.isEmpty()) {
                for (ConfigureSource extConfg : extSourceList) {
                    if (isMatchResource(bundle, extConfg.getSource(), initRank, rankURLList)) {
                        initRank++;
                    }
                }
            }

            List<PolicyRefSource> list = uPolicy.getPolicy_Ref_Id();
            if (null != list && !list.isEmpty()) {
                for (PolicyRefSource policyRefSource : list) {
                    // A referenced policy recurses with the current rank and, if it matches,
                    // advances this level's rank by one, however many ranks it used inside.
                    if (hasResourceByPolicyId(bundle, policyRefSource.getId(), initRank, rankURLList)) {
                        initRank++;
                    }
                }
                if (getLogger().isDebugEnable()) {
                    getLogger().debug(
                        "End to check the bundle has the resources of uconfig policy or not. The policy id is"
                                + policyId + ", the bundle is :" + bundle + ", the rank url list size is: "
                                + rankURLList.size() + ", the result is " + (holdRank != initRank));
                }
                return holdRank != initRank;
            }

        } catch (Throwable th) {
            if (getLogger().isDebugEnable()) {
                getLogger().debug(
                    "Check the bundle uconfig resources failed. The policy id is" + policyId + ", the bundle is :"
                            + bundle + ", the rank url list size is: " + rankURLList.size(), th);
            }
            return false;
        }

        return holdRank != initRank;
    }

    /**
     * 判断是否存在指定的资源.
     * 
     * @param bundle bundle
     * @param source 资源路径
     * @param rank 资源权重
     * @param rankURLList
     * @return 存在则返回true 否则返回为false
     */
    protected boolean isMatchResource(Bundle bundle, String source, int rank, List<RankURL> rankURLList) {
        if (getLogger().isDebugEnable()) {
            getLogger().debug(
                "Begin to check the bundle has resource of uconfig source. The source is " + source
                        + ", the bundle is " + bundle);
        }
        String root = "/";
        String fileNamePattern = "*";
        String newSource = source;
        // Everything up to the first ':' is dropped, so "classpath:conf/app.xml" becomes
        // "conf/app.xml".
        if (StringUtils.indexOf(source, ':') >= 0) {
            newSource = StringUtils.substring(source, StringUtils.indexOf(source, ':') + 1);
        }
        boolean done = false;
        // A backslash anywhere in source turns every backslash into '/', so Windows-style paths
        // are matched as bundle paths.
        if (StringUtils.indexOf(source, '\\') >= 0) {
            done = true;
            newSource = StringUtils.replaceChars(newSource, '\\', '/');
        }
        if (StringUtils.indexOf(newSource, '/') >= 0) {
            done = true;
            if (StringUtils.endsWith(newSource, "/")) {
                root = newSource;
            } else {
                // temp is the last path segment, and only a segment with a '.' after its first
                // character counts as a file name. "conf/app.xml" gives root "conf/" and pattern
                // "app.xml", while "conf/sub" keeps root "/" and pattern "*".
                String temp = StringUtils.substring(newSource, StringUtils.lastIndexOf(newSource, '/') + 1);
                if (temp.indexOf('.') > 0) {
                    // StringUtils.replace removes every occurrence of the segment from the path,
                    // not only the trailing one.
                    root = StringUtils.replace(newSource, temp, "");
                    fileNamePattern = temp;
                }
            }
        }
        // A source without any separator, e.g. "app.xml", becomes a bare pattern searched at the
        // bundle root.
        if (!done) {
            fileNamePattern = newSource;
        }
        return checkResource(bundle, root, fileNamePattern, source, rank, rankURLList);
    }

    /**
     * 检查bundle是否包含指定的资源
     * 
     * @param bundle
     * @param root
     * @param fileNamePattern
     * @param source
     * @param rank
     * @param rankURLList
     * @return
     */
    private boolean checkResource(Bundle bundle, String root, String fileNamePattern, String source, int rank,
            List<RankURL> rankURLList) {

        try {
            if (getLogger().isDebugEnable()) {
                getLogger().debug(
                    "The root of source is " + root + ", the file Name pattern is " + fileNamePattern
                            + ", the bundle is " + bundle);
            }
            // With recurse false, findEntries looks only directly under root, in this bundle and
            // its attached fragments, and returns null when nothing matches.
            Enumeration enu = bundle.findEntries(root, fileNamePattern, false);
            if (enu != null && enu.hasMoreElements()) {
                if (getLogger().isDebugEnable()) {
                    getLogger().debug(
                        "The bundle has the resources ? " + enu.hasMoreElements() + ", the bundle is " + bundle
                                + ",the source is " + source);
                }
                // Every matching entry gets the same rank that was passed in.
                while (enu.hasMoreElements()) {
                    rankURLList.add(createRankURL(rank, (URL) enu.nextElement()));
                }
                return true;
            }
        } catch (Exception ex) {
        }

        // Reached both when nothing matched and when findEntries threw, since that exception is
        // swallowed.
        if (getLogger().isDebugEnable()) {
            getLogger().debug(
                "End to check the bundle has resource of uconfig source. The source is " + source
                        + ", the bundle is " + bundle + ", the result is false");
        }

        return false;
    }

    /**
     * 
     * @return log object
     */
    private DebugLog getLogger() {
        // Creates the static logger on first use; the lock is taken on this instance, not on the
        // class.
        if (null == debugger) {
            synchronized (this) {
                if (null == debugger) {
                    debugger = LogFactory.getDebugLog(AbstractBundleActivator.class);
                }
            }
        }
        return debugger;
    }

    /**
     * 判断Bundle是否需要进行处理
     * 
     * @param bundle
     * @return
     */
    public boolean isNeedDealBundle(Bundle bundle) {
        // Subclasses can override this to change which bundles reach doBundleChanged; by default
        // it defers to BundleResourceScanUtil.
        return BundleResourceScanUtil.isNeedDealBundle(bundle);
    }

}
