package com.huawei.bme.system.concurrent;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.ReflectionUtils;
import com.huawei.bme.remoting.HttpInvokerClientFactoryBean;
import com.huawei.bme.system.SystemManageException;

import java.util.concurrent.Callable;

import org.springframework.remoting.RemoteAccessException;

/**
 * Title: Task Description: A task is used to execute the target method of the
 * remote object.
 * 
 */
public class Task implements Callable<Result> {
    private String nodeNo = null;

    private String url = null;

    private String beanID = null;

    private Class targetClass = null;

    private String methodName = null;

    private Class[] argTypes = null;

    private Object[] args = null;

    /**
     * @param nodeNo
     * @param url
     * @param beanID
     * @param targetClass
     * @param methodName
     * @param argTypes
     * @param args
     */
    public Task(String nodeNo, String url, String beanID, Class targetClass, String methodName,
            Class[] argTypes, Object[] args) {
        super();

        this.nodeNo = nodeNo;
        this.url = url;
        this.beanID = beanID;
        this.targetClass = targetClass;
        this.methodName = methodName;

        // The arrays are shallow-copied, so later changes to the caller's arrays do not affect the
        // task. The argument objects themselves are shared.
        if (null != argTypes) {
            this.argTypes = argTypes.clone();
        }

        if (null != args) {
            this.args = args.clone();
        }
    }

    /**
     * constructer an object from a remote URL, and then invoke the target
     * method, return the return value.If the remote access or the invocation
     * fails, throws a exception.
     */
    public Result call() throws Exception {
        try {
            // Builds an HTTP invoker proxy for beanID at url and invokes methodName reflectively
            // on it.
            Object target = HttpInvokerClientFactoryBean.getService(beanID, url, targetClass);

            Object retValue = ReflectionUtils.invokeMethod(methodName, targetClass, target,
                    args, argTypes);

            return new Result(nodeNo, retValue, true, null);
        } catch (RemoteAccessException re) {
            // Parameters are node number then url, the order ResultHandleImpl reads. The inner
            // exception carries the same code and node parameter used for a disabled device.
            throw new SystemManageException("405478161", new String[] { nodeNo, url },
                    new GeneralBMEException("405478505",
                            new String[] { nodeNo }, re));
        } catch (Exception e) {
            // Any other failure gets the same outer code and parameters, with the original
            // exception as cause.
            throw new SystemManageException("405478161", new String[] { nodeNo, url }, e);
        }
    }
}
