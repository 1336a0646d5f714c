/*
 * Buffers monitor records in an in-memory FIFO queue and writes them to the database in batches
 * through the DAS saveMonitorData named command. save appends a record and, once the queue holds
 * more than the threshold, drains exactly the threshold count of oldest records into one batched
 * request. destroy drains whatever is left. Both entry points are synchronized on the instance, so
 * only one drain runs at a time and records leave the queue in insertion order.
 */
package com.huawei.bme.container.monitor.data;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataParam;

import java.sql.Timestamp;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 
 * Monitor data将被采用batch机制保存到DB. 
 *
 */
public class MonitorDataSaveToDBbatch implements  MonitorDataSave {

    /**
     * debug log.
     */
    private static final DebugLog logger =
            LogFactory.getDebugLog(MonitorDataSaveToDBbatch.class);
    
    
    /**
     * 解析过后，存放在DB等位置的数据.
     */
    protected final LinkedBlockingQueue<MonitorData> methodInvocationList = 
        new LinkedBlockingQueue<MonitorData>();   
    
    
    /**
     * 初始化值，当invocationList采用此Max值进行大小限制.
     */
    private static final int INIT_BATCH_SAVE_SIZE = 100;
    
    /**
     * internal   invocationStrackMaxSize = 100.
     */
    private int invocationStrackMaxSize = INIT_BATCH_SAVE_SIZE;
    


    public LinkedBlockingQueue<MonitorData> getMethodInvocationList() {
        return methodInvocationList;
    }

    public int getInvocationStrackMaxSize() {
        return invocationStrackMaxSize;
    }

    public void setInvocationStrackMaxSize(int invocationStrackMaxSize) {
        this.invocationStrackMaxSize = invocationStrackMaxSize;
    }
    /**
     * @param data
     *            MonitorData objec
     *            to save MonitorData to a container
     *            MonitorData将被添加到容器methodInvocationList.
     *            在添加动作的工程中，如果发现Teh Size of methodInvocationList is more
     *            than invocationStrackMaxSize, 就采用batch机制
     */
    public synchronized void save(MonitorData data) {
       methodInvocationList.add(data);
      int size = methodInvocationList.size();
       // The check is strictly greater-than. With the default threshold of 100, the flush happens
       // on the 101st record: the 100 oldest entries are written and 1 stays queued.
       if (size > invocationStrackMaxSize) {
           batchSaveData(invocationStrackMaxSize);
       }
    } 
    

    public synchronized void destroy() {
       // Writes every remaining record in one batch; an empty queue makes no DAS request.
       if (methodInvocationList != null && !methodInvocationList.isEmpty()) {
           batchSaveData (methodInvocationList.size());
      } 
    }
    /*
     * 采用batch机制，将内存Container - methodInvocationList保存的数据写入到Database. 
     */
    private void batchSaveData(int batchSize) {
    
        DASCommand dasCmd = DASCommandFactory.getDASCommand();
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("saveMonitorData");
        cmdRequest.setFaultRedo(false);
        // The five DataParam objects are created once and reused. Each loop pass overwrites their
        // values and addBatch records them as one row, so the parameter names must match what the
        // saveMonitorData command expects.
        DataParam methodSignature = cmdRequest.addParam();
        methodSignature.setParamName("methodSignature");
        DataParam methodInvocationBeginTime = cmdRequest.addParam();
        methodInvocationBeginTime.setParamName("methodInvocationBeginTime");
        DataParam methodInvocationEndTime = cmdRequest.addParam();
        methodInvocationEndTime.setParamName("methodInvocationEndTime");
        DataParam methodInvocationCostTime = cmdRequest.addParam();
        methodInvocationCostTime.setParamName("methodInvocationCostTime");
        DataParam additionalInfo = cmdRequest.addParam();
        additionalInfo.setParamName("additionalInfo");
        
        // batch the oldest method invocations, output to db .  
        for (int i = 0; i < batchSize; i++) {
            // poll removes each record before the request runs, so records taken here are no
            // longer in the queue even if execute fails below.
            MonitorData oldestData = methodInvocationList.poll();
            methodSignature.setString(oldestData.getMethodSignature());
            // Begin and end times are epoch milliseconds wrapped as SQL timestamps; the cost time
            // is narrowed to int for its column.
            methodInvocationBeginTime.setTimestamp(new Timestamp(oldestData.getMethodInvocationBeginTime()));
            methodInvocationEndTime.setTimestamp(new Timestamp(oldestData.getMethodInvocationEndTime()));
            methodInvocationCostTime.setInt((int) (oldestData.getMethodInvocationCostTime()));
            additionalInfo.setString(oldestData.getAdditionalInfo());
            cmdRequest.addBatch();
          
        }
        try {
          dasCmd.execute(cmdRequest);
          logger.debug("[MonitorDataSaveToDBbatch.save()] has finished "
                          + batchSize + " MonitorData batch to DB.");
        } catch (DASException e) {
          // A DAS failure is only logged here; it is not rethrown to save or destroy.
          logger.error("batchSaveData is failed, because of the error of DB operation");
        }
    }
 
}
