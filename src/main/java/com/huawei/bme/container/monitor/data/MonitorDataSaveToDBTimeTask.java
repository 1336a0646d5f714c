/*
 * Buffers monitor records in memory and writes them to the database in batches whenever the task
 * scheduler calls execute. save only enqueues, and trims the oldest record when the queue passes
 * its cap. execute drains the number of records present when it starts, first in full batches of
 * 1000 and then in one remainder batch. The Task control hooks are inert: they report no progress
 * and refuse cancel, suspend and the other requests.
 */
package com.huawei.bme.container.monitor.data;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.monitor.MonitorConsts;
import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataParam;
import com.huawei.bme.task.instance.Task;

import java.sql.Timestamp;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 监控信息保存类,使用定时任务,批量提交方式
 */
public class MonitorDataSaveToDBTimeTask extends Task implements MonitorDataSave {
    private static final DebugLog logger = LogFactory.getDebugLog(MonitorDataSaveToDBTimeTask.class);
    /**
     * Thread-safe queue with no built-in bound, shared between callers of save and the execute
     * run; the cap is applied only in save.
     */
    private final LinkedBlockingQueue<MonitorData> queue = new LinkedBlockingQueue<MonitorData>();

    // 批处理的大小
    private static final int BATCH_INSERT_MAX_SIZE = 1000;

    // 队列最大可容纳大小
    private int maxSizeForQueueAllowed = 100000;

    public int getMaxSizeForQueueAllowed() {
        return maxSizeForQueueAllowed;
    }

    /**
     * Lowering the cap below the current size does not shrink the queue, because each save removes
     * at most one record.
     */
    public void setMaxSizeForQueueAllowed(int maxSizeForQueueAllowed) {
        this.maxSizeForQueueAllowed = maxSizeForQueueAllowed;
    }


    /**
     * Progress is not tracked, so both step counts are always 0.
     */
    @Override
    public int getCurrentStep() {
        return 0;
    }

    @Override
    public int getTotalStep() {
        return 0;
    }

    /**
     * Every control request returns false, meaning the action is not carried out.
     */
    @Override
    public boolean cancel() {
        return false;
    }

    @Override
    public boolean terminate() {
        return false;
    }

    @Override
    public boolean suspend() {
        return false;
    }

    @Override
    public boolean resume() {
        return false;
    }

    @Override
    public boolean delete() {
        return false;
    }

    public void save(MonitorData monitorData) {
        queue.add(monitorData);
        // The record is added before the cap is checked, so with a cap of 100000 the queue briefly
        // holds 100001 and the oldest entry is then dropped.
        if (queue.size() > maxSizeForQueueAllowed) {
            // 超出上限时丢弃最早的数据，防止内存溢出
            queue.poll();
        }
    }


    @Override
    public void execute(Object handback) {

        // Snapshot of the size. Records saved while this run is in progress are left for the next
        // run.
        int size = queue.size();
        // 队列中无数据，则退出
        if (size == 0) {
            return;
        }

        DASCommand dasCmd = DASCommandFactory.getDASCommand();

        // 有足够的批次
        int iTotal = size / BATCH_INSERT_MAX_SIZE;
        // A size of 2500 gives 2 full batches of 1000 followed by a remainder batch of 500. A size
        // of 800 runs only the remainder batch.
        if (iTotal >= 1) {
            for (int iBatch = 0; iBatch < iTotal; iBatch++) {
                CmdRequest cmdReq = new CmdRequest();
                cmdReq.setNamingLabel(MonitorConsts.SQL_SAVEMONITORDATA);
                // 失败时不重做
                cmdReq.setFaultRedo(false);
                // The five named parameters are created once per request and refilled for each
                // row. addBatch is called after all five values are set, so each call adds one
                // complete row.
                DataParam methodSignature = cmdReq.addParam();
                methodSignature.setParamName("methodSignature");
                DataParam methodInvocationBeginTime = cmdReq.addParam();
                methodInvocationBeginTime.setParamName("methodInvocationBeginTime");
                DataParam methodInvocationEndTime = cmdReq.addParam();
                methodInvocationEndTime.setParamName("methodInvocationEndTime");
                DataParam methodInvocationCostTime = cmdReq.addParam();
                methodInvocationCostTime.setParamName("methodInvocationCostTime");
                DataParam additionalInfo = cmdReq.addParam();
                additionalInfo.setParamName("additionalInfo");

                for (int i = 0; i < BATCH_INSERT_MAX_SIZE; i++) {
                    MonitorData data = queue.poll();
                    // poll returns null when the queue has fewer records than expected, for
                    // example after save trimmed one. That row is then skipped and the batch is
                    // smaller.
                    if (null != data) {
                        methodSignature.setString(data.getMethodSignature());
                        methodInvocationBeginTime
                                .setTimestamp(new Timestamp(data.getMethodInvocationBeginTime()));
                        methodInvocationEndTime.setTimestamp(new Timestamp(data.getMethodInvocationEndTime()));
                        methodInvocationCostTime.setInt((int) data.getMethodInvocationCostTime());
                        additionalInfo.setString(data.getAdditionalInfo());
                        cmdReq.addBatch();
                    }
                }

                // 监控数据批量入库
                try {
                    dasCmd.execute(cmdReq);
                } catch (DASException e) {
                    logger.error("DB operation is failed.");
                    // Records already polled for the failed batch are not put back. The rest of
                    // this run is skipped, and the records not yet polled stay queued for the next
                    // run.
                    return;
                }
            }
        }

        if (size % BATCH_INSERT_MAX_SIZE > 0) {
            CmdRequest cmdReq = new CmdRequest();
            cmdReq.setNamingLabel(MonitorConsts.SQL_SAVEMONITORDATA);
            // 失败时不重做
            cmdReq.setFaultRedo(false);
            DataParam methodSignature = cmdReq.addParam();
            methodSignature.setParamName("methodSignature");
            DataParam methodInvocationBeginTime = cmdReq.addParam();
            methodInvocationBeginTime.setParamName("methodInvocationBeginTime");
            DataParam methodInvocationEndTime = cmdReq.addParam();
            methodInvocationEndTime.setParamName("methodInvocationEndTime");
            DataParam methodInvocationCostTime = cmdReq.addParam();
            methodInvocationCostTime.setParamName("methodInvocationCostTime");
            DataParam additionalInfo = cmdReq.addParam();
            additionalInfo.setParamName("additionalInfo");

            // Takes the remainder of the snapshot, e.g. 500 when the size was 2500.
            for (int i = 0; i < size % BATCH_INSERT_MAX_SIZE; i++) {
                MonitorData data = queue.poll();
                if (null != data) {
                    methodSignature.setString(data.getMethodSignature());
                    methodInvocationBeginTime.setTimestamp(new Timestamp(data.getMethodInvocationBeginTime()));
                    methodInvocationEndTime.setTimestamp(new Timestamp(data.getMethodInvocationEndTime()));
                    methodInvocationCostTime.setInt((int) data.getMethodInvocationCostTime());
                    additionalInfo.setString(data.getAdditionalInfo());
                    cmdReq.addBatch();
                }
            }

            // 监控数据批量入库
            try {
                dasCmd.execute(cmdReq);
            } catch (DASException e) {
                logger.error("DB operation is failed.");
                return;
            }
        }
        // The logged count is the snapshot size, including any rows skipped because poll returned
        // null.
        if (logger.isDebugEnable()) {
            logger.debug("[MonitorDataSaveToDBTimeTask.execute()]Have finished " + size + " MonitorDatas to DB.");
        }
    }
}
