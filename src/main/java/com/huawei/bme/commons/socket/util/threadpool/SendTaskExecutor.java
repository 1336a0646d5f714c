package com.huawei.bme.commons.socket.util.threadpool;

import java.util.concurrent.Executor;

/**
 * SendTaskExecutor is used to execute the send task
 * which come from the clients or servers.
 *
 */
public class SendTaskExecutor extends AbstractExecutor implements Executor
{
    /**
     * SendTaskExeutor default constructor
     */
    public SendTaskExecutor(){
    }
    
    /**
     * @see Executor#execute(Runnable)
     */
    public void execute(Runnable command)
    {
        // initialize must have been called first. Before that, or after dispose, executor is null.
        executor.execute(command);
    }
}
