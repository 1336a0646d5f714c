package com.huawei.bme.task.scheduler;

import com.huawei.bme.task.TaskDefinition;

import java.util.Calendar;

/**
 * 调度器：按任务定义计算执行时刻。TaskDefinition.getMode() 为其类名。
 */
public interface TaskScheduler
{
    /**
     * @return after 之后的下一个执行时刻；不再执行时为 null
     */
    Calendar getNextRunTime(TaskDefinition definition, Calendar after);
}
