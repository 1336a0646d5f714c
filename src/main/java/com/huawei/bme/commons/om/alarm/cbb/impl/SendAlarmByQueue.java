/*
 * Holds a bounded, shared first-in-first-out list of alarms that could not be delivered, and
 * replays them in order. Both add and execute lock the QUEUE monitor, so adding and replaying
 * never interleave.
 */
package com.huawei.bme.commons.om.alarm.cbb.impl;

import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.bme.commons.om.util.UOAAccessFacade;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.LinkedList;

/**
 * Agent未连接或发送失败时缓存告警, 连接Agent后(UOAAccess.onUOAConnected)按顺序补发
 */
public final class SendAlarmByQueue
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(SendAlarmByQueue.class);

    // 最多缓存的告警数, 超过时丢弃最早的告警
    private static final int MAX_QUEUE_SIZE = 1000;

    private static final LinkedList<TAlarmAttr> QUEUE = new LinkedList<TAlarmAttr>();

    private SendAlarmByQueue()
    {
    }

    /**
     * 缓存一条告警
     */
    public static void add(TAlarmAttr alarmAttr)
    {
        synchronized (QUEUE)
        {
            // With 1000 alarms held, adding another first removes the head, so the queue never
            // holds more than 1000 entries.
            if (QUEUE.size() >= MAX_QUEUE_SIZE)
            {
                DEBUGGER.warn("Alarm queue is full, drop the oldest alarm:" + QUEUE.poll());
            }
            QUEUE.add(alarmAttr);
        }
    }

    /**
     * 按顺序补发缓存的告警, 遇到发送失败时停止, 其余告警留待下次
     */
    public static void execute()
    {
        synchronized (QUEUE)
        {
            while (!QUEUE.isEmpty())
            {
                // The head is only peeked, and it is removed after a successful send. A failed
                // alarm therefore stays first and is retried on the next call, which keeps the
                // order.
                if (!UOAAccessFacade.getInstance().sendAlarm(QUEUE.peek()))
                {
                    DEBUGGER.warn("Send queued alarm failed, " + QUEUE.size() + " alarm(s) are kept.");
                    return;
                }
                QUEUE.poll();
            }
        }
    }
}
