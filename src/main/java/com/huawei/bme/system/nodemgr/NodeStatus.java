/*
 * Collects startup problem messages in a static list; getNodeStatusInfo returns that same list
 * object, which later calls keep appending to.
 */
package com.huawei.bme.system.nodemgr;

import java.util.ArrayList;
import java.util.List;

public class NodeStatus
{
    // 保存节点启动日志的一些异常情况信息
    private static List<String> statusInfoLists = new ArrayList<String>();

    public static void setNodeStatusInfo(String statusInfo)
    {
        statusInfoLists.add(statusInfo);
    }

    public static List getNodeStatusInfo()
    {
        return statusInfoLists;
    }
}
