/*
 * Serves the local node's side of configuration policy queries and refreshes. It reads policies
 * from UConfigHelper and refreshes only the IDs that UConfigHelper lists as default policies.
 */
package com.huawei.bme.system.refresh.impl;

import com.huawei.bme.commons.uconfig.resource.ResourceUtil;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UPolicies;
import com.huawei.bme.commons.uconfig.UPolicy;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.refresh.RefreshUConfig;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RefreshUConfigImpl implements RefreshUConfig
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(RefreshUConfigImpl.class);

    /**
     * Appended to the message key, so the message text for an unknown policy ID is looked up with
     * that ID as its parameter.
     */
    private static final String SUFFIX_DESC = ".desc";

    @Override
    public UPolicy getUPolicies(String policyID)
    {
        UPolicy upolicy = null;
        // A null or empty ID, or no policies loaded, returns null.
        if (null != policyID && policyID.length() > 0)
        {
            UPolicies policies = UConfigHelper.getUPolicies();
            if (null != policies)
            {
                upolicy = UConfigHelper.getUPolicies().getPolicy(policyID);
            }
        }
        return upolicy;
    }

    @Override
    public UPolicies getUPolicies()
    {
        return UConfigHelper.getUPolicies();
    }

    @Override
    public Map<String, String> refreshUPolicies(Collection<String> policies)
    {

        // Null or empty input returns null, not an empty map.
        if (null == policies || policies.isEmpty())
        {
            return null;
        }
        Set<String> policyIDs = UConfigHelper.getDefaultPoliciesId();
        Map<String, String> result = new HashMap<String, String>();
        DEBUGGER.info("Begin to refresh UConfiguration policies.");

        // Known IDs are refreshed and marked SUCCESS. For example, [a, zz] with only a known gives
        // {a=success, zz=message}. A repeated ID is refreshed again and keeps a single map entry.
        for (String id : policies)
        {
            if (!policyIDs.contains(id))
            {
                String[] params =
                { id };
                // Unknown policy: report the resource message for it instead of refreshing
                String msg = ResourceUtil.getMessage("405410202" + SUFFIX_DESC,
                        params);
                result.put(id, msg);
                continue;
            }
            UConfigHelper.refreshPolicy(id);
            result.put(id, RefreshUConfig.SUCCESS);
        }

        DEBUGGER.info("Finish to refresh UConfiguration policies.");

        return result;
    }

}
