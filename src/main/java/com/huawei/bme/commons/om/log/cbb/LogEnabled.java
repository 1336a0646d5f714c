/*
 * Declares level checks that an implementer answers for debug, info and error logging.
 */
package com.huawei.bme.commons.om.log.cbb;

public interface LogEnabled
{
    public abstract boolean isDebugEnabled();
    
    public abstract boolean isInfoEnabled();
    
    public abstract boolean isErrorEnabled();
}
