/*
 * Ties system management to the container context: initSystemManage runs once the context has
 * loaded, destroySystemManage runs before it closes, and the other two hooks do nothing.
 */
package com.huawei.bme.system.util;

import com.huawei.bme.container.control.policy.FixturePolicy;

/**
 * 系统管理的启动策略：容器上下文加载后初始化系统管理，关闭前销毁<br/>
 * web.xml中以context-param "policy"配置
 * @see SystemManageUtil
 */
public class SystemManagePolicy implements FixturePolicy {

    public void doBeforeContextLoad() {
    }

    public void doAfterContextLoad() {
        SystemManageUtil.initSystemManage();
    }

    public void doBeforeContextClose() {
        SystemManageUtil.destroySystemManage();
    }

    public void doAfterContextClose() {
    }
}
