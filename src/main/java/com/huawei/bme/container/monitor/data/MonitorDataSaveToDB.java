/*
 * Writes one monitor record directly to the database by binding its five fields to the named
 * insert statement and running it on the calling thread. A DAS failure is logged and swallowed, so
 * the caller is not told and the record is not stored.
 */
package com.huawei.bme.container.monitor.data;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.monitor.MonitorConsts;
import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;

import java.sql.Timestamp;

/**
 * 监控信息保存类
 */
public class MonitorDataSaveToDB implements MonitorDataSave {
    private static final DebugLog logger = LogFactory.getDebugLog(MonitorDataSaveToDB.class);

    /**
     * 直接将监控数据存储到数据库
     */
    public void save(MonitorData data) {

        DASCommand dasCmd = DASCommandFactory.getDASCommand();
        CmdRequest cmdReq = new CmdRequest();
        cmdReq.setNamingLabel(MonitorConsts.SQL_SAVEMONITORDATA);
        cmdReq.addDataParam(
                "methodSignature",
                java.sql.Types.VARCHAR,
                data.getMethodSignature());
        // Epoch milliseconds are turned into SQL timestamps for both time columns.
        cmdReq.addDataParam(
                "methodInvocationBeginTime",
                java.sql.Types.TIMESTAMP,
                new Timestamp(data.getMethodInvocationBeginTime()));
        cmdReq.addDataParam(
                "methodInvocationEndTime",
                java.sql.Types.TIMESTAMP,
                new Timestamp(data.getMethodInvocationEndTime()));
        // The cost is narrowed to int for an INTEGER column, so a value beyond the int range
        // wraps.
        cmdReq.addDataParam(
                "methodInvocationCostTime",
                java.sql.Types.INTEGER,
                (int) (data.getMethodInvocationCostTime()));
        cmdReq.addDataParam(
                "additionalInfo",
                java.sql.Types.VARCHAR,
                data.getAdditionalInfo());
        // Only DASException is caught here; the error log does not include the record or the
        // exception.
        try {
            // 执行监控数据入库操作
            dasCmd.execute(cmdReq);
        } catch (DASException e) {
            logger.error("failed to save monitor data, because of the error of DB operation");
        }
    }
}
