package com.huawei.bme.system.refresh;

import com.huawei.bme.commons.uconfig.UPolicies;
import com.huawei.bme.commons.uconfig.UPolicy;

import java.util.Collection;
import java.util.Map;

/**
 * 对产品配置指定策略刷新的接口定义.
 */
public interface RefreshUConfig
{
    /**
     * 刷新成功的描述内容.
     */
    String SUCCESS = "success";

    /**
     * 获取产品配置中某个策略信息.
     *
     * @param policyID
     *            策略ID
     * @return 策略信息, 不存在或数据异常则返回NULL
     */
    UPolicy getUPolicies(String policyID);

    /**
     * 获取所有产品策略信息.
     *
     * @return 产品策略信息
     */
    UPolicies getUPolicies();

    /**
     * <p>
     * 刷新指定产品配置策略.
     * </p>
     * <p>
     * 供其他组件调用,刷新当前组件中指定产品配置策略
     * </p>
     *
     * @param policies
     *            要刷新的全部策略ID列表,为空时返回NULL
     *
     * @return 刷新的结果集合,key为策略ID,value为刷新成功标识或与对应的策略ID关联的异常描述
     */
    Map<String, String> refreshUPolicies(Collection<String> policies);
}
