/*
 * Runs one validity check on a per-thread helper object. isValid builds the helper with
 * reInitValidateObject on the first call in each thread, keeps it in a ThreadLocal, and passes it
 * to doCheckIsValid. It then calls close with the final result, whether the check passed, failed
 * or threw. A thrown check is logged and turned into a result by matching its message against the
 * ignore list of the config looked up by checkerID; any match counts as valid. Subclasses supply
 * the three abstract steps.
 */
package com.huawei.bme.commons.validatecheck;

import org.apache.log4j.Logger;

/**
 * Abstract class for maintainer
 */
public abstract class AbstractValidateChecker implements ValidateChecker
{
    private static final Logger DEBUGGER = Logger.getLogger("datasource_check");
    /**
     * The checker id that register to manager
     */
    private String              checkerID;
    /**
     * A flag to control whether check the connection
     */
    private boolean             isCheck  = true;

    /**
     * Ignore-list substrings, loaded from config on the first failing check and then cached. If no
     * config or no list is found this stays null, so the lookup is tried again on the next
     * exception.
     */
    private String[] exceptions = null;

    /**
     * create obj local to thread
     */
    private ThreadLocal<Object> threadLocal;
    
    public AbstractValidateChecker(){
        threadLocal = new ThreadLocal<Object>();
    }
    
    
    /*
     * (non-Javadoc)
     * @see com.huawei.bme.commons.validatecheck.ValidateChecker#isValid
     * (com.huawei.bme.commons.validatecheck.ValidateObjectInfo)
     */
    @Override
    public boolean isValid(ValidateObjectInfo info)
    {
        Object obj = threadLocal.get();
        // Only the first call on each thread builds the helper; later calls on that thread reuse
        // it. If reInitValidateObject returns null, the helper is built again on the next call.
        if (null == obj)
        {
            obj = reInitValidateObject(info);
            
            threadLocal.set(obj);
        }
        boolean result = false;
        try
        {
            result = doCheckIsValid(info, obj);
        }
        catch (Exception e)
        {
            DEBUGGER.error("Failed to check obj. obj  = " + obj, e);
            // A check that throws counts as valid only when its message contains one of the
            // configured ignore substrings; otherwise it counts as invalid.
            result = exceptionFilter(info.getCheckedKey(), e);
        }
        finally
        {
            try
            {
                // Runs after success and after failure alike, and receives the final result.
                // Anything close throws is only logged, so it cannot change the returned value.
                close(info.getCheckedKey(), obj, result);
            }
            catch (Throwable e)
            {
                DEBUGGER.error("Exception occurs when call close() method of checker " + info.getCheckedKey(), e);
            }
        }
        return result;
    }

    /**
     * 
     * @param info
     * @param obj
     * @return
     */
    protected abstract boolean doCheckIsValid(ValidateObjectInfo info, Object obj) throws Exception;

    /**
     * 
     * @param info
     * @return
     */
    @Override
    public abstract Object reInitValidateObject(ValidateObjectInfo info);

    /**
     * 
     * @param checkedKey
     * @param object
     * @param result
     */
    protected abstract void close(String checkedKey, Object object, boolean result);

    /**
     * 
     * @param key
     * @param e
     * @return
     */
    private boolean exceptionFilter(String key, Exception e)
    {
        boolean isIgnoreException = false;
        String exceptionMsg = e.getMessage();
        if (null == exceptions)
        {
            ConfigInfo cfgInfo = Util.getInstance().getConfigInfoByID(checkerID);
            if(cfgInfo != null) {
                exceptions = cfgInfo.getIgnoreExceptions();
            }
        }
        // no ignore exceptions configed
        if(null == exceptions) {
            return false;
        }
        // An exception with a null message is never ignored, whatever the list holds.
        if(null != exceptionMsg) {
            // Any single match sets the flag, and later matches change nothing. For example, the
            // message "Connection reset by peer" against the list ["reset"] gives true.
            for (int i = 0; i < exceptions.length; i++)
            {
                if (exceptionMsg.indexOf(exceptions[i]) >= 0)
                {
                    isIgnoreException = true;
                }
            }
        }
        if(isIgnoreException) {
            DEBUGGER.warn("Check object failed. checkedObjID=" + key
                + ", but the exception configured to be ingored.", e);
        } else {
            DEBUGGER.error("Check object failed. checkedObjID=" + key, e);
        }
        return isIgnoreException;
    }
    
    protected ThreadLocal<Object> getThreadLocal()
    {
        return threadLocal;
    }

    /**
     * Replacing the holder hides every helper stored in the old one, so isValid builds a new
     * helper on each thread's next call.
     */
    protected void setThreadLocal(ThreadLocal<Object> obj)
    {
        this.threadLocal = obj;
    }
    
    /**
     * Each CheckThread loops only while this is true; setting it false ends those loops after
     * their current pass.
     */
    public boolean isCheck()
    {
        return isCheck;
    }

    public void setIsCheck(boolean flag)
    {
        this.isCheck = flag;
    }
}
