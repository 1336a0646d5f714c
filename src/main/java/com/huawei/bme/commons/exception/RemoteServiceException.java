/*
 * Gives remote-service failures their own exception type under BMERemoteException. Each
 * constructor forwards its arguments unchanged to the superclass constructor of the same shape, so
 * message and cause handling live entirely in the superclass.
 */
package com.huawei.bme.commons.exception;

public class RemoteServiceException extends BMERemoteException
{
    /**
     * Fixes the serialized class version, so serialized instances still deserialize after a
     * recompile. Changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8891343620305715984L;

    public RemoteServiceException()
    {
        super();
    }

    public RemoteServiceException(Throwable cause)
    {
        super(cause);
    }
    
    public RemoteServiceException(String exceptionCode)
    {
        super(exceptionCode);
    }
	
    public RemoteServiceException(String exceptionCode,
                              Throwable cause)
    {
        super(exceptionCode, cause);
    }
    
    /**
     * Passing a literal null as arg does not compile: (String, Throwable) and (String, Object[])
     * both match, and neither is more specific than the other. Cast the null to select an
     * overload.
     */
    public RemoteServiceException(String exceptionCode,
                              Object arg)
    {
        super(exceptionCode, arg);
    }
    
    public RemoteServiceException(String exceptionCode,
                              Object arg, Throwable cause)
    {
        super(exceptionCode, arg, cause);
    }   
    
    public RemoteServiceException(String exceptionCode,
                                  Object[] args)
    {
        super(exceptionCode, args);
    }
    
    public RemoteServiceException(String exceptionCode,
                                  Object[] args, Throwable cause)
    {
        super(exceptionCode, args, cause);
    }
    
}
