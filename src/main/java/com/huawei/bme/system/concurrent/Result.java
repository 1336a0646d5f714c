package com.huawei.bme.system.concurrent;

/**
 * Title: Result<br>
 * Description:This Class record the execute result of a Task.The result will be
 * added to the Map, which will be return by the ExecutorService's execute
 * operator.
 * 
 */

public class Result {
    private String nodeNo = null;

    private Object retValue = null;

    /**
     * Always overwritten by the constructor.
     */
    private boolean successFlag = true;

    /**
     * On failure this holds the error message text. Task sets it to null on success.
     */
    private Object arg = null;

    /**
     * @param nodeNo
     * @param retValue
     * @param isSuccess
     * @param arg
     */
    public Result(String nodeNo, Object retValue, boolean isSuccess, Object arg) {
        super();

        this.nodeNo = nodeNo;
        this.retValue = retValue;
        this.successFlag = isSuccess;
        this.arg = arg;
    }

    public String getNodeNo() {
        return nodeNo;
    }

    public Object getRetValue() {
        return retValue;
    }

    public boolean isSuccess() {
        return successFlag;
    }

    public Object getArg() {
        return arg;
    }
}
