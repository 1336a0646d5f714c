package com.huawei.bme.container.monitor;

/**
 * 监控模块配置项定义
 */
public interface MonitorConsts {

    // 缺省数字
    int DEFAULT_NUMBER = 0;

    // 注册到spring容器中的服务名称
    String MONITOR_EXECUTOR = "monitorExecutor";

    // 持久化监控数据(批处理方式)服务名称
    String MONITOR_SAVETODBBATCH = "monitorSaveToDBBatch";


    // 插入监控数据的sql语句配置名
    String SQL_SAVEMONITORDATA = "saveMonitorData";

    // 根据日期号，查询监控数据的sql语句配置名
    String SQL_QUERYMONITORDATA_BYDATE = "queryMonitorData_01";

    // 根据方法方法及调用方法执行的时间段，查询该时间范围内的监控数据的sql语句配置名
    String SQL_QUERYMONITORDATA_BYMETHOD_DATE = "queryMonitorData_02";

    // 根据方法方法，查询此方法的监控数据的sql语句配置名
    String SQL_QUERYMONITORDATA_BYMETHOD = "queryMonitorData_03";

    // 根据方法方法，查询该方法监控数据总条数的sql语句配置名
    String SQL_QUERYMONITORDATA_COUNT_BYMETHOD = "queryMonitorData_04";

    // 根据方法方法及调用方法执行的时间段，查询该方法的该时间段内总调用次数的sql语句配置名
    String SQL_QUERYMONITORDATA_COUNT_BYMETHOD_DATE = "queryMonitorData_05";

    // 统计结果保存到stat_monitordata表中的sql语句配置名
    String SQL_SAVESTATISTICRESULT = "saveStatisticResult";

    // 查询存在DB中的监控策略的sql语句配置名
    String SQL_QUERY_ALLMONITORPOLICY = "queryMonitorPolicy_01";

    // 向DB中添加监控策略的sql语句配置名
    String SQL_ADDMONITORPOLICY = "saveMonitorPolicy_01";

    // 更新DB中已存在的监控策略的sql语句配置名
    String SQL_UPDATEMONITORPOLICY = "saveMonitorPolicy_02";

    // 删除DB中已存在的监控策略的sql语句配置名
    String SQL_DELETEMONITORPOLICY = "deleteMonitorPolicy_01";

    // 总条数的列名
    String COL_TOTALNUM = "totalnum";

    // 监控统计类型(次数)
    int STATTYPE_COUNTER = 0;

    // 监控统计类型(频率)
    int STATTYPE_FREQUENCY = 1;


}
