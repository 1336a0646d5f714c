package com.huawei.bme.commons.pool;

import com.huawei.bme.commons.exception.GeneralBMEException;

/**
 * 
 * The exception for pool package
 * 
 */
public class PoolException extends GeneralBMEException {
    /**
     * A fixed value keeps serialized instances readable after recompiling.
     */
    private static final long serialVersionUID = 4138732629529141956L;

    /**
     * @see GeneralBMEException
     */
    public PoolException() {
        super();
    }

    /**
     * @see GeneralBMEException
     * @param cause the boot exception
     */
    public PoolException(Throwable cause) {
        super(cause);
    }

    /**
     * @see GeneralBMEException
     * @param exceptionCode specific errorCode
     */
    public PoolException(String exceptionCode) {
        super(exceptionCode);
    }

    /**
     * @see GeneralBMEException
     * @param exceptionCode specific errorCode
     * @param cause the root cause
     */
    public PoolException(String exceptionCode, Throwable cause) {
        // The null arg routes this form through the code, arg and cause constructor with no
        // message argument.
        super(exceptionCode, null, cause);
    }

    /**
     * @see GeneralBMEException
     * @param exceptionCode specific errorCode
     * @param arg the argument to format message
     */
    public PoolException(String exceptionCode, Object arg) {
        // Overload choice uses the static type. A cause typed as Throwable picks the cause form,
        // while one typed as Object lands here as a message argument.
        super(exceptionCode, arg);
    }

    /**
     * @see GeneralBMEException
     * @param exceptionCode specific errorCode
     * @param arg the argument to format message
     * @param cause the root cause
     */
    public PoolException(String exceptionCode, Object arg, Throwable cause) {
        super(exceptionCode, arg, cause);
    }
}
