/*
 * Fans cache reloads and configuration policy queries out to the nodes named by the caller through
 * RefreshExecutor, giving a bean ID, its interface, a method name and parameter types for each
 * call. List and tree reloads all go to the systemManageCache bean through reloadCache or
 * reloadCacheTree. Data dictionary reloads go to refreshDataDict, and policy reads and refreshes
 * go to refreshUConfig. Each node's Result is then flattened: a reload becomes success or the text
 * of the Result's argument, while a policy call passes on the node's returned value, cast or
 * wrapped. The class holds no state beyond constants.
 */
package com.huawei.bme.system.refresh.impl;

import com.huawei.bme.commons.uconfig.UPolicies;
import com.huawei.bme.commons.uconfig.UPolicy;
import com.huawei.bme.system.SystemManageCache;
import com.huawei.bme.system.concurrent.RefreshExecutor;
import com.huawei.bme.system.concurrent.Result;
import com.huawei.bme.system.refresh.RefreshDataDict;
import com.huawei.bme.system.refresh.RefreshService;
import com.huawei.bme.system.refresh.RefreshUConfig;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefreshServiceImpl implements RefreshService
{
    /**
     * These names are passed to RefreshExecutor as the SystemManageCache method to run. The list
     * names go with a String[] parameter and the tree names with a single String, so each must
     * match such a method.
     */
    private static final String RELOAD_AREA_METHOD = "reloadAreaList";

    private static final String RELOAD_AREA_TREE_METHOD = "reloadAreasTree";

    private static final String RELOAD_ORG_METHOD = "reloadOrgList";

    private static final String RELOAD_ORG_TREE_METHOD = "reloadOrgsTree";

    private static final String RELOAD_ROLE_METHOD = "reloadRoleList";

    private static final String RELOAD_MENU_METHOD = "reloadMenuList";

    private static final String RELOAD_MENU_TREE_METHOD = "reloadMenusTree";

    private static final String RELOAD_BUTTON_METHOD = "reloadButtonList";

    private static final String RELOAD_COMMON_PRIV_METHOD = "reloadCommonPrivilegeList";

    private static final String RELOAD_STAFF_METHOD = "reloadStaffList";

    private static final String RELOAD_METHOD_METHOD = "reloadMethodList";

    private static final String RELOAD_USER_METHOD = "reloadUserList";

    /**
     * Bean ID and method name that target RefreshDataDict.reload, called with one String[]
     * parameter.
     */
    private static final String REFRESH_DATADICT_BEAN_ID = "refreshDataDict";

    private static final String RELOAD_DATADICT_METHOD = "reload";

    private static final String REFRESH_UCONFIG_BEAN_ID = "refreshUConfig";

    /**
     * Names both RefreshUConfig.getUPolicies overloads; the parameter type array sent with it
     * decides whether the no-argument or the String version runs.
     */
    private static final String GET_EXT_POLICIES_METHOD = "getUPolicies";

    private static final String REFRESH_POLICIES_METHOD = "refreshUPolicies";

    @Override
    public Map<String, UPolicies> getUPolicies(List<String> nodeNumbers, String policyID)
    {
        Map<String, Result> results = null;
        // A null or empty policy ID asks each node for all its policies through the no-argument
        // overload; otherwise the single-policy overload is called with the ID.
        if (null == policyID || 0 == policyID.length())
        {
            results = RefreshExecutor.execute(nodeNumbers, REFRESH_UCONFIG_BEAN_ID,
                    RefreshUConfig.class, GET_EXT_POLICIES_METHOD, new Class[]
                    {}, new Object[] {}, true);
        }
        else
        {
            results = RefreshExecutor.execute(nodeNumbers, REFRESH_UCONFIG_BEAN_ID,
                    RefreshUConfig.class, GET_EXT_POLICIES_METHOD, new Class[]
                    { String.class }, new Object[] { policyID }, true);
        }
        Map<String, UPolicies> resultMap = new HashMap<String, UPolicies>();
        // No results yields an empty map rather than null.
        if (null == results)
        {
            return resultMap;
        }

        if (null == policyID || 0 == policyID.length())
        {
            // Each node's return value is stored as is, so a node that returns null still appears
            // with a null value.
            for (Map.Entry<String, Result> result : results.entrySet())
            {
                resultMap.put(result.getKey(), (UPolicies) result.getValue().getRetValue());
            }
        }
        else
        {
            for (Map.Entry<String, Result> result : results.entrySet())
            {
                UPolicy policy = (UPolicy) result.getValue().getRetValue();
                // Nodes without the policy are left out, and a found policy is wrapped in a new
                // UPolicies holding only it, so both branches return the same value type.
                if (null != policy)
                {
                    UPolicies policies = new UPolicies();
                    policies.addPolicy(policy);
                    resultMap.put(result.getKey(), policies);
                }
            }
        }
        return resultMap;
    }

    @Override
    public Map<String, Map<String, String>> refreshUPolicies(Map<String, List<String>> policies)
    {
        Map<String, Map<String, String>> resultMap = new HashMap<String, Map<String, String>>();
        if (null == policies || policies.isEmpty())
        {
            return resultMap;
        }
        // Each node gets its own argument array whose single element is that node's policy ID
        // list, matching the one Collection parameter. For example, {A=[p1,p2]} makes node A run
        // refreshUPolicies([p1,p2]).
        Map<String, Object[]> ps = new HashMap<String, Object[]>();
        for (Map.Entry<String, List<String>> p : policies.entrySet())
        {
            ps.put(p.getKey(), new Object[] { p.getValue() });
        }
        // The target nodes are exactly the keys of the input map.
        Map<String, Result> results = RefreshExecutor.execute(policies.keySet(),
                REFRESH_UCONFIG_BEAN_ID, RefreshUConfig.class, REFRESH_POLICIES_METHOD, new Class[]
                { Collection.class }, ps, false);
        if (null == results)
        {
            return resultMap;
        }
        Map<String, String> retValue = null;
        for (Map.Entry<String, Result> result : results.entrySet())
        {
            // Each node's own map of policy ID to outcome is passed through unchanged.
            retValue = (Map<String, String>) result.getValue().getRetValue();
            resultMap.put(result.getKey(), retValue);
        }
        return resultMap;
    }

    @Override
    public Map<String, String> reloadAreas(List<String> nodeNumbers, String... ids)
    {
        return reloadCache(RELOAD_AREA_METHOD, nodeNumbers, ids);
    }

    @Override
    public Map<String, String> reloadButtons(List<String> nodeNumbers, String... ids)
    {
        return reloadCache(RELOAD_BUTTON_METHOD, nodeNumbers, ids);
    }

    @Override
    public Map<String, String> reloadCommonPrivileges(List<String> nodeNumbers, String... ids)
    {
        return reloadCache(RELOAD_COMMON_PRIV_METHOD, nodeNumbers, ids);
    }

    @Override
    public Map<String, String> reloadDataDicts(List<String> nodeNumbers, String... ids)
    {
        // The ids array is wrapped as the sole argument, so it fills the single String[] parameter
        // instead of being spread into separate arguments.
        Map<String, Result> results = RefreshExecutor.execute(nodeNumbers,
                REFRESH_DATADICT_BEAN_ID, RefreshDataDict.class, RELOAD_DATADICT_METHOD,
                new Class[] { String[].class }, new Object[] { ids }, false);

        return convertResults(results);
    }

    @Override
    public Map<String, String> reloadMenus(List<String> nodeNumbers, String... ids)
    {
        return reloadCache(RELOAD_MENU_METHOD, nodeNumbers, ids);
    }

    @Override
    public Map<String, String> reloadMethods(List<String> nodeNumbers, String... ids)
    {
        return reloadCache(RELOAD_METHOD_METHOD, nodeNumbers, ids);
    }

    @Override
    public Map<String, String> reloadRoles(List<String> nodeNumbers, String... ids)
    {
        return reloadCache(RELOAD_ROLE_METHOD, nodeNumbers, ids);
    }

    @Override
    public Map<String, String> reloadUsers(List<String> nodeNumbers, String... ids)
    {
        return reloadCache(RELOAD_USER_METHOD, nodeNumbers, ids);
    }

    @Override
    public Map<String, String> reloadAreaTree(List<String> nodeNumbers, String id)
    {
        return reloadCacheTree(RELOAD_AREA_TREE_METHOD, nodeNumbers, id);
    }

    @Override
    public Map<String, String> reloadMenuTree(List<String> nodeNumbers, String id)
    {
        return reloadCacheTree(RELOAD_MENU_TREE_METHOD, nodeNumbers, id);
    }

    /**
     * Shared by all list reloads: the chosen method name is run on SystemManageCache for each node
     * with the ids array as its one argument, and the outcome is flattened by convertResults.
     */
    private Map<String, String> reloadCache(String methodName, List<String> nodeNumbers,
            String... ids)
    {
        Map<String, Result> results = RefreshExecutor.execute(nodeNumbers,
                "systemManageCache", SystemManageCache.class, methodName, new Class[]
                { String[].class }, new Object[] { ids }, false);
        return convertResults(results);
    }

    /**
     * Works like reloadCache but for tree reloads, whose target methods take one root ID instead
     * of an array.
     */
    private Map<String, String> reloadCacheTree(String methodName, List<String> nodeNumbers,
            String id)
    {
        Map<String, Result> results = RefreshExecutor.execute(nodeNumbers,
                "systemManageCache", SystemManageCache.class, methodName, new Class[]
                { String.class }, new Object[] { id }, false);
        return convertResults(results);
    }

    /**
     * Expects a non-null map, since its size is read first. Each node maps to SUCCESS when its
     * Result reports success, and otherwise to String.valueOf of the Result's argument, so a null
     * argument becomes the text null.
     */
    private Map<String, String> convertResults(Map<String, Result> results)
    {
        Map<String, String> resultMap = new HashMap<String, String>(results.size());
        for (Map.Entry<String, Result> result : results.entrySet())
        {
            resultMap.put(result.getKey(), result.getValue().isSuccess() ? SUCCESS : String
                    .valueOf(result.getValue().getArg()));
        }
        return resultMap;
    }

    @Override
    public Map<String, String> reloadOrgTree(List<String> nodeNumbers, String orgID)
    {
        return reloadCacheTree(RELOAD_ORG_TREE_METHOD, nodeNumbers, orgID);
    }

    @Override
    public Map<String, String> reloadOrgs(List<String> nodeNumbers, String... orgIDs)
    {
        return reloadCache(RELOAD_ORG_METHOD, nodeNumbers, orgIDs);
    }

    @Override
    public Map<String, String> reloadStaffs(List<String> nodeNumbers, String... staffIDs)
    {
        return reloadCache(RELOAD_STAFF_METHOD, nodeNumbers, staffIDs);
    }

}
