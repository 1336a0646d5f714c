/*
 * Static helpers that check in-memory monitor policies and fetch monitoring services from the
 * container. The policy checks take the caller's map of policy ID to policy. One scans every value
 * for a matching method signature, and the others look up by ID. The two getters look up a named
 * service through ContextHolder and return null when the object is not of the expected type, so
 * callers must handle null.
 */
package com.huawei.bme.container.monitor;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.container.monitor.data.MonitorDataSaveToDBbatch;
import com.huawei.bme.container.monitor.policy.MonitorPolicy;
import com.huawei.bme.container.monitor.policy.MonitorPolicyExecutor;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorUtils {
    private static final DebugLog debugLog = LogFactory.getDebugLog(MonitorUtils.class);

    /**
     * 判断指定的方法声明是否存在于内存的监控策略中
     * 
     * @param methodSignature 方法声明
     * @param mapMonitorPolicies 内存中的监控策略
     * 
     */
    public static boolean isMethodBeenMonitored(String methodSignature, ConcurrentHashMap<String, MonitorPolicy> mapMonitorPolicies) {

        // 参数的空值校验
        if (null == methodSignature || null == mapMonitorPolicies || mapMonitorPolicies.isEmpty()) {
            // A null signature, a null map or an empty map all mean that nothing is monitored.
            return false;
        }

        // 遍历内存中的监控策略，查找匹配的方法声明
        Collection<MonitorPolicy> c = mapMonitorPolicies.values();
        // The map is keyed by policy ID, not by signature, so the values are scanned in turn and
        // the first matching signature returns true.
        for (Iterator<MonitorPolicy> it = c.iterator(); it.hasNext();) {
            MonitorPolicy mp = it.next();
            if (null != mp &&
                methodSignature.equals(mp.getMethodSignature())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断policyID是否存在于内存中
     */
    public static boolean isPolicyExist(String policyID, ConcurrentHashMap<String, MonitorPolicy> mapMonitorPolicies) {
        // Only the key is checked, and the stored policy's content is not compared.
        // ConcurrentHashMap rejects a null key, so policyID must not be null.
        boolean isPolicyAdded = false;

        // 判断指定的监控策略是否存在于内存中
        if (mapMonitorPolicies.containsKey(policyID)) {
            isPolicyAdded = true;
        }
        return isPolicyAdded;
    }

    /**
     * 判断MonitorPolicy是否存在于内存的MonitorPolicy池中
     *
     */
    public static boolean isPolicyExist(MonitorPolicy policy,
                                        ConcurrentHashMap<String, MonitorPolicy> mapMonitorPolicies) {
        // The policy counts as present only when its ID is mapped and the stored policy equals the
        // given one, so an ID held with different policy content gives false. The policy argument
        // must not be null.
        boolean isPolicyAdded = false;
        String policyID = policy.getPolicyID();
        // 判断指定的监控策略是否存在于内存中
        if (mapMonitorPolicies.containsKey(policyID)) {
            MonitorPolicy mp = mapMonitorPolicies.get(policyID);
            if (null != mp && policy.equals(mp)) {
                isPolicyAdded = true;
            }
        }
        return isPolicyAdded;
    }

    /**
     * 获取监控策略（MonitorPolicy）执行器
     */
    public static MonitorPolicyExecutor getMonitorPolicyExec() {
        // instanceof is false for null, so an unregistered service also returns null.
        Object obj = ContextHolder.getService(MonitorConsts.MONITOR_EXECUTOR);
        if (!(obj instanceof MonitorPolicyExecutor)) {
            return null;
        }
        return (MonitorPolicyExecutor) obj;
    }

    /**
     * 获取异步批处理监控数据存储的对象
     */
    public static MonitorDataSaveToDBbatch getMonitorSaveToDBBatch() {
        MonitorDataSaveToDBbatch saveBatch = null;
        // Any exception from the lookup is logged at debug level and turned into a null result, so
        // the caller's business flow continues.
        try {
            Object obj = ContextHolder.getService(MonitorConsts.MONITOR_SAVETODBBATCH);
            if (!(obj instanceof MonitorDataSaveToDBbatch)) {
                return null;
            }
            saveBatch =  (MonitorDataSaveToDBbatch) obj;
        } catch (Exception e) {
            //不影响业务逻辑，异常时返回null
            if (debugLog.isDebugEnable()) {
                debugLog.debug("an error occurred: " + e.toString() + ", return null.");
            }
        }
        return saveBatch;
    }
}
