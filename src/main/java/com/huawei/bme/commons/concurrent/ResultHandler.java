package com.huawei.bme.commons.concurrent;

/**
 * 结果处理器接口. <br>
 * 
 */
public interface ResultHandler<V> {

    /**
     * 开始执行任务<br>
     */
    void beforeExecute();

    /**
     * 处理结果. <br>
     * 
     * @param result 单个任务的执行结果
     * @return 是否继续处理下一个任务
     */
    boolean handle(V result);

    /**
     * 异常处理. <br>
     * 
     * @param t 单个任务的异常
     * @return 是否继续处理下一个任务
     */
    boolean exceptionHandle(Throwable t);

    /**
     * 执行完成<br>
     */
    void afterExecuted();
}
