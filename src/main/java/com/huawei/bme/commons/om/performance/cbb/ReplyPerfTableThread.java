/*
 * A daemon loop that blocks on the table query queue and answers each query with one row per
 * stored value of the measure name mapped from the table OID. The module is resolved from its
 * module code to its Performance, and the reply goes through CoamAccess.replyQueryTable. A nonzero
 * result is logged, an interrupt ends the thread, and runtime failures are logged before the next
 * query.
 */
package com.huawei.bme.commons.om.performance.cbb;

import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.bme.commons.om.util.UOAAccessFacade;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.List;

/**
 * 取出性能表查询, 以表OID对应指标采集的值(每个值一行)回复Agent
 */
public class ReplyPerfTableThread extends Thread
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ReplyPerfTableThread.class);

    public ReplyPerfTableThread()
    {
        super("ReplyPerfTableThread");
        setDaemon(true);
    }

    @Override
    public void run()
    {
        while (true)
        {
            try
            {
                TGetTable arg = (TGetTable) PerformanceQueueFactory.take(PerformanceQueueFactory.getPerfTableQueue())
                        .getParam();
                UOAAccessFacade facade = UOAAccessFacade.getInstance();
                Performance performance = PerformanceFactory.getPerformance(facade.getModuleNameByModuleCode(String
                        .valueOf(arg.getModuleCode())));
                // getValues never returns null, so rows is null only when the module has no
                // Performance. That case and an unknown name both reply with zero rows.
                List<String> rows = null == performance ? null : performance.getValues(facade.getNameByOID(arg
                        .getStrTableOID()));
                String[] table = null == rows ? new String[0] : rows.toArray(new String[rows.size()]);
                int result = CoamAccess.getInstance().replyQueryTable(arg.getSequence_ID(), arg.getStrTableOID(), table);
                if (0 != result)
                {
                    DEBUGGER.error("Reply table performance failed. Sequence id is:" + arg.getSequence_ID()
                            + ", result is:" + result);
                }
            }
            catch (InterruptedException e)
            {
                return;
            }
            catch (RuntimeException e)
            {
                DEBUGGER.error("Reply table performance failed.", e);
            }
        }
    }
}
