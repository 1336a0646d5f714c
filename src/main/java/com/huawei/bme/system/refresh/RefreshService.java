package com.huawei.bme.system.refresh;

import com.huawei.bme.commons.uconfig.UPolicies;

import java.util.List;
import java.util.Map;

/**
 * 控制面刷新相关缓存服务.
 */
public interface RefreshService
{
    /**
     * 刷新成功的标识，比如:success={@value}.
     */
    String SUCCESS = "success";

    /**
     * 刷新多个组件中指定功能列信息缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param menuIDs
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadMenus(List<String> nodeNumbers, String... menuIDs);

    /**
     * 刷新多个组件中指定功能树缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param menuID
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadMenuTree(List<String> nodeNumbers, String menuID);

    /**
     * 刷新多个组件中指定功能按钮信息缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param buttonCodes
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadButtons(List<String> nodeNumbers, String... buttonCodes);

    /**
     * 刷新多个组件中指定角色信息缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param roleIDs
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadRoles(List<String> nodeNumbers, String... roleIDs);

    /**
     * 刷新多个组件中指定用户信息缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param loginNames
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadUsers(List<String> nodeNumbers, String... loginNames);

    /**
     * 刷新多个组件中指定区域信息缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param areaIDs
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadAreas(List<String> nodeNumbers, String... areaIDs);

    /**
     * 刷新多个组件中指定区域树缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param areaID
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadAreaTree(List<String> nodeNumbers, String areaID);

    /**
     * 刷新多个组件中指定机构信息缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param orgIDs
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadOrgs(List<String> nodeNumbers, String... orgIDs);

    /**
     * 刷新多个组件中指定机构树缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param orgID
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadOrgTree(List<String> nodeNumbers, String orgID);

    /**
     * 刷新多个组件中指定功能点（通用功能）缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param commonIDs
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadCommonPrivileges(List<String> nodeNumbers, String... commonIDs);

    /**
     * 刷新多个组件中指定人员信息缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param staffIDs
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadStaffs(List<String> nodeNumbers, String... staffIDs);

    /**
     * 刷新多个组件中指定实体功能点（业务操作）缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param methodIDs
     *            要加载的缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadMethods(List<String> nodeNumbers, String... methodIDs);

    /**
     * 刷新多个组件中数据字典缓存.
     *
     * @param nodeNumbers
     *            要刷新的模块.
     * @param categoryIDs
     *            要加载的缓存, 为空时表示刷新所有的数据字典缓存.
     * @return 刷新结果
     */
    Map<String, String> reloadDataDicts(List<String> nodeNumbers, String... categoryIDs);

    /**
     * 获取多个组件中的配置策略.
     *
     * @param nodeNumbers
     *            要获取的模块.
     * @param policyID
     *            策略ID
     * @return 各组件的产品策略
     */
    Map<String, UPolicies> getUPolicies(List<String> nodeNumbers, String policyID);

    /**
     * 刷新多个组件中的配置策略.
     *
     * @param policies
     *            key=模块, value=要刷新的策略ID列表.
     * @return 各组件的刷新结果
     */
    Map<String, Map<String, String>> refreshUPolicies(Map<String, List<String>> policies);
}
