/*
 * Abstract body that TaskMgr runs: execute receives the ITask at each trigger, and TaskMgr calls
 * suspend, resume and cancel only while execute is running. The protected step counters are for
 * subclasses to report through the step getters.
 */
package com.huawei.bme.task.instance;

/**
 * 任务执行体。TaskMgr 每到执行时刻调用 execute，handBack 为该任务（ITask）；任务执行中被取消、删除、暂停、恢复、
 * 终止时调用对应方法，执行体不支持时返回 false 或抛出异常。
 */
public abstract class Task
{
    protected int currentStep = 0;

    protected int totalStep = 0;

    public abstract void execute(Object handBack);

    public abstract boolean cancel();

    public abstract boolean delete();

    public abstract boolean suspend();

    public abstract boolean resume();

    public abstract boolean terminate();

    public abstract int getCurrentStep();

    public abstract int getTotalStep();

    public int getTotalSteps()
    {
        return getTotalStep();
    }
}
