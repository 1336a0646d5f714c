/*
 * Wraps protocol failures in a GeneralBMEException whose error code is kept in the inherited
 * exceptionBean. Constructors that are given no code use 405410204.
 */
package com.huawei.bme.protocol;

import com.huawei.bme.commons.exception.GeneralBMEException;

public class ProtocolException extends GeneralBMEException
{
    private static final long serialVersionUID = 1L;
    
    public ProtocolException()
    {
        exceptionBean.setCode("405410204");
    }
    
    public ProtocolException(String errorCode, Object arg)
    {
        super(errorCode, arg);
    }
    
    public ProtocolException(String errorCode)
    {
        exceptionBean.setCode(errorCode);
    }
    
    /**
     * The cause goes to the superclass first, and only then is the code set on exceptionBean. The
     * no-code cause constructor does the same with the default code.
     */
    public ProtocolException(String errorCode, Throwable cause)
    {
        super(cause);
        exceptionBean.setCode(errorCode);
    }
    
    public ProtocolException(Throwable cause)
    {
        super(cause);
        exceptionBean.setCode("405410204");
    }
    
    public ProtocolException(Object[] errorArgs)
    {
        super("405410204", errorArgs);
    }
    
    public ProtocolException(Object[] errorArgs, Throwable cause)
    {
        super("405410204", errorArgs, cause);
    }
    
    public ProtocolException(String errorCode, Object[] errorArgs, Throwable cause)
    {
        super(errorCode, errorArgs, cause);
    }
}
