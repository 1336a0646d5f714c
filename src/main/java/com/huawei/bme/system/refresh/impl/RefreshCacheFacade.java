/*
 * Exposes one shared entry point that reloads each kind of system-management cache through a
 * RefreshServiceImpl, passing null as the node list on every reload call. Each reload method
 * forwards its IDs to the matching RefreshService method and hands the returned per-node result
 * map to parseResults. parseResults turns any unexpected node outcome into a
 * SystemManageException. Callers get no return value, so normal completion means no node reported
 * anything other than the two accepted outcome strings.
 */
package com.huawei.bme.system.refresh.impl;

import com.huawei.bme.system.SystemManageException;
import com.huawei.bme.system.refresh.RefreshService;

import java.util.Map;

public final class RefreshCacheFacade
{
    /**
     * Node outcomes equal to this or to FAILED are accepted by parseResults; any other text marks
     * that node as erroneous.
     */
    private static final String SUCCESS = "success";

    private static final String FAILED = "failed";

    /**
     * Created eagerly when the class loads; together with the private constructor, this is the
     * only instance.
     */
    private static RefreshCacheFacade facade = new RefreshCacheFacade();

    private final RefreshService refreshCacheService = new RefreshServiceImpl();

    private RefreshCacheFacade()
    {

    }

    public static RefreshCacheFacade getRefreshCacheFacade()
    {
        return facade;
    }

    public void reloadMenus(String... menuIDs)
    {
        parseResults(refreshCacheService.reloadMenus(null, menuIDs));
    }

    public void reloadMenuTree(String menuID)
    {
        parseResults(refreshCacheService.reloadMenuTree(null, menuID));
    }

    public void reloadButtons(String... buttonCodes)
    {
        parseResults(refreshCacheService.reloadButtons(null, buttonCodes));
    }

    public void reloadRoles(String... roleIDs)
    {
        parseResults(refreshCacheService.reloadRoles(null, roleIDs));
    }

    public void reloadUsers(String... loginNames)
    {
        parseResults(refreshCacheService.reloadUsers(null, loginNames));
    }

    public void reloadStaffs(String... staffIDs)
    {
        parseResults(refreshCacheService.reloadStaffs(null, staffIDs));
    }

    public void reloadAreas(String... areaIDs)
    {
        parseResults(refreshCacheService.reloadAreas(null, areaIDs));
    }

    public void reloadAreaTree(String areaID)
    {
        parseResults(refreshCacheService.reloadAreaTree(null, areaID));
    }

    public void reloadOrgs(String... orgIDs)
    {
        parseResults(refreshCacheService.reloadOrgs(null, orgIDs));
    }

    public void reloadOrgTree(String orgID)
    {
        parseResults(refreshCacheService.reloadOrgTree(null, orgID));
    }

    public void reloadCommonPrivileges(String... commonIDs)
    {
        parseResults(refreshCacheService.reloadCommonPrivileges(null, commonIDs));
    }

    public void reloadMethods(String... methodIDs)
    {
        parseResults(refreshCacheService.reloadMethods(null, methodIDs));
    }

    /**
     * A null or empty result map means there is nothing to check, and the method returns quietly.
     * Otherwise, every node key whose value is neither success nor failed is appended with a
     * trailing comma, and the last comma is cut off before throwing. For example, {n1=success,
     * n2=timeout, n3=x} yields n2,n3, in the map's iteration order.
     */
    private void parseResults(Map<String, String> resultMap)
    {
        if (null == resultMap || resultMap.isEmpty())
        {
            return;
        }
        StringBuffer nodeNumbers = new StringBuffer();
        String msg = null;
        for (Map.Entry<String, String> result : resultMap.entrySet())
        {
            msg = result.getValue();
            if (!SUCCESS.equals(msg) && !FAILED.equals(msg))
            {
                nodeNumbers.append(result.getKey()).append(',');
            }
        }
        if (nodeNumbers.length() > 0)
        {
            throw new SystemManageException("405478161", nodeNumbers.substring(0,
                    nodeNumbers.length() - 1));
        }
    }

}
