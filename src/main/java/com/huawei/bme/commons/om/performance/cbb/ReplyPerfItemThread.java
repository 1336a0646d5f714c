/*
 * A daemon loop that blocks on the item query queue and resolves the queried module's Performance
 * from its module code. It answers each OID with the stored values of the matching measure name,
 * joined by commas, through CoamAccess.replyQueryConfig. A nonzero result is only logged, an
 * interrupt ends the thread, and runtime failures are logged before the next query.
 */
package com.huawei.bme.commons.om.performance.cbb;

import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.bme.commons.om.util.UOAAccessFacade;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import org.apache.commons.lang.StringUtils;

/**
 * 取出性能指标查询, 按OID取模块Performance采集的值回复Agent(每个OID一个值, 多值以逗号分隔)
 */
public class ReplyPerfItemThread extends Thread
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ReplyPerfItemThread.class);

    public ReplyPerfItemThread()
    {
        super("ReplyPerfItemThread");
        setDaemon(true);
    }

    @Override
    public void run()
    {
        while (true)
        {
            try
            {
                // The element must hold a TomGetArg. Anything else throws ClassCastException,
                // which is logged and skipped.
                TomGetArg arg = (TomGetArg) PerformanceQueueFactory.take(PerformanceQueueFactory.getPerfConfigQueue())
                        .getParam();
                UOAAccessFacade facade = UOAAccessFacade.getInstance();
                Performance performance = PerformanceFactory.getPerformance(facade.getModuleNameByModuleCode(String
                        .valueOf(arg.getModuleCode())));
                String[] arrOID = null == arg.getArrOID() ? new String[0] : arg.getArrOID();
                String[] values = new String[arrOID.length];
                for (int i = 0; i < arrOID.length; i++)
                {
                    // Positions line up with arrOID. The values ["3", "5"] become "3,5". An
                    // unknown module gives "" for every OID, and an unknown name gives "" because
                    // its list is empty.
                    values[i] = null == performance ? "" : StringUtils.join(performance.getValues(facade.getNameByOID(arrOID[i])), ',');
                }
                int result = CoamAccess.getInstance().replyQueryConfig(arg.getSequence_ID(), arrOID, values);
                if (0 != result)
                {
                    DEBUGGER.error("Reply config item performance failed. Sequence id is:" + arg.getSequence_ID()
                            + ", result is:" + result);
                }
            }
            catch (InterruptedException e)
            {
                return;
            }
            catch (RuntimeException e)
            {
                DEBUGGER.error("Reply config item performance failed.", e);
            }
        }
    }
}
