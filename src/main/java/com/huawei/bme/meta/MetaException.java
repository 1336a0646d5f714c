package com.huawei.bme.meta;

import com.huawei.bme.commons.exception.BMEException;

/**
 * 
 * MetaContext Exception
 * 
 */
public class MetaException extends BMEException {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -7153042984705408826L;

    /**
     * Instantiates a new  meta exception.
     */
    public MetaException() {
        super();
    }

    /**
     * Instantiates a new  meta exception.
     *
     * @param exceptionCode the exception code
     * @param exceptionArg the exception arg
     * @param cause the cause
     */
    public MetaException(String exceptionCode, Object exceptionArg, Throwable cause) {
        // An Object[] argument selects the Object[] overload below, because Java picks the more
        // specific match. This overload receives every other single argument.
        super(exceptionCode, exceptionArg, cause);
    }

    /**
     * Instantiates a new  meta exception.
     *
     * @param exceptionCode the exception code
     * @param exceptionArgs the exception args
     */
    public MetaException(String exceptionCode, Object exceptionArgs) {
        // The same overload rule applies here: an array argument goes to the (String, Object[])
        // constructor and not to this one.
        super(exceptionCode, exceptionArgs);
    }

    /**
     * Instantiates a new  meta exception.
     *
     * @param exceptionCode the exception code
     * @param exceptionArgs the exception args
     * @param cause the cause
     */
    public MetaException(String exceptionCode, Object[] exceptionArgs, Throwable cause) {
        super(exceptionCode, exceptionArgs, cause);
    }

    /**
     * Instantiates a new  meta exception.
     *
     * @param exceptionCode the exception code
     * @param exceptionArgs the exception args
     */
    public MetaException(String exceptionCode, Object[] exceptionArgs) {
        super(exceptionCode, exceptionArgs);
    }

    /**
     * Instantiates a new  meta exception.
     *
     * @param exceptionCode the exception code
     * @param cause the cause
     */
    public MetaException(String exceptionCode, Throwable cause) {
        super(exceptionCode, cause);
    }

    /**
     * Instantiates a new  meta exception.
     *
     * @param exceptionCode the exception code
     */
    public MetaException(String exceptionCode) {
        super(exceptionCode);
    }

    /**
     * Instantiates a new  meta exception.
     *
     * @param cause the cause
     */
    public MetaException(Throwable cause) {
        // Only a cause is given here, with no exception code.
        super(cause);
    }

}
