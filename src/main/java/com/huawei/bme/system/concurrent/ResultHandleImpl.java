package com.huawei.bme.system.concurrent;

import com.huawei.bme.commons.concurrent.ResultHandler;
import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Title: ResultHandleImpl<br>
 * Description:This Class is used to handle every task execute result.
 * 
 */
public class ResultHandleImpl implements ResultHandler<Result> {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ResultHandleImpl.class);

    /**
     * Keyed by node number, so a later result for the same node replaces the earlier one.
     */
    private Map<String, Result> resultMap = new HashMap<String, Result>();

    private boolean throwException = false;

    ResultHandleImpl(boolean throwException) {
        this.throwException = throwException;
    }

    /**
     * @see com.huawei.bme.commons.concurrent.ResultHandler#beforeExecute()
     */
    public void beforeExecute() {
        // do nothing here
    }

    /**
     * @see com.huawei.bme.commons.concurrent.ResultHandler#exceptionHandle(java.lang.Throwable)
     */
    public boolean exceptionHandle(Throwable e) {
        // When exceptions are to be raised, nothing is recorded and false is returned.
        if (throwException) {
            return false;
        }

        if (e instanceof BMEException) {
            BMEException ex = (BMEException) e;

            Object[] ps = ex.getParamers();

            // Only code 405478161 with at least node number and url as parameters, the form Task
            // throws, becomes a failed Result. Anything else returns false.
            if ("405478161".equals(ex.getExceptionCode())
                    && null != ps && ps.length > 1) {
                String nodeNo = (String) ps[0];
                String url = (String) ps[1];

                Throwable cause = ex.getCause();

                Result result = null;

                /*
                 * for the Refresh operator, just need the exception cause no
                 * need the nodeno and url informations.
                 */
                if (cause instanceof BMEException) {
                    // Prefers the cause's description, so for a remote access failure the stored
                    // message comes from the inner 405478505 exception.
                    result = new Result(nodeNo, null, false, ((BMEException) cause)
                            .getExceptionInfo().getDesc());
                } else {
                    result = new Result(nodeNo, null, false, ex.getExceptionInfo().getDesc());
                }

                // add the Result to the resultMap
                resultMap.put(nodeNo, result);

                if (DEBUGGER.isErrorEnable()) {
                    DEBUGGER.error("Failed to refresh cache of remote node, nodeNumber = " + nodeNo
                            + ", url = " + url, e);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * @see com.huawei.bme.commons.concurrent.ResultHandler#handle(java.lang.Object)
     */
    public boolean handle(Result result) {
        // add the Result to the resultMap
        resultMap.put(result.getNodeNo(), result);

        return true;
    }

    /**
     * @see com.huawei.bme.commons.concurrent.ResultHandler#afterExecuted()
     */
    public void afterExecuted() {
        // do nothing here
    }

    /**
     * get the Result from the result Map after the tasks have been executed.
     */
    public Map<String, Result> getResultMap() {
        return resultMap;
    }
}
