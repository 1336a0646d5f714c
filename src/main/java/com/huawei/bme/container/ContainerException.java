package com.huawei.bme.container;

import com.huawei.bme.commons.exception.GeneralBMEException;

/**
 * ContainerException.
 */
public class ContainerException extends GeneralBMEException {
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 659285668405231292L;

    /**
	 * container error code.
	 */
    private static final String CONTAINER_EXCEPTION_CODE = "405410300";

    /**
     * constructor.
     */
    public ContainerException() {
        // The default container code is set after super(), so it replaces any code the base
        // constructor put in exceptionBean.
        super();
        exceptionBean.setCode(CONTAINER_EXCEPTION_CODE);
    }

    /**
     * constructor.
     * 
     * @param cause
     *            Throwable
     */
    public ContainerException(Throwable cause) {
        super(cause);
        exceptionBean.setCode(CONTAINER_EXCEPTION_CODE);
    }

    /**
     * constructor.
     * 
     * @param args
     *            Object[]
     */
    public ContainerException(Object[] args) {
        // The default code goes through the base constructor together with args, rather than being
        // set on exceptionBean afterwards.
        super(CONTAINER_EXCEPTION_CODE, args);
    }

    /**
     * constructor.
     * 
     * @param errorCode
     *            String
     */
    public ContainerException(String errorCode) {
        // The caller's errorCode replaces the default container code. It is set after super() in
        // the same way as the no-argument constructor.
        super();
        exceptionBean.setCode(errorCode);
    }

    /**
     * constructor.
     * 
     * @param errorCode
     *            String
     * @param cause
     *            Throwable
     */
    public ContainerException(String errorCode, Throwable cause) {
        super(cause);
        exceptionBean.setCode(errorCode);
    }

    /**
     * constructor.
     * 
     * @param args
     *            Object[]
     * @param cause
     *            Throwable
     */
    public ContainerException(Object[] args, Throwable cause) {
        super(CONTAINER_EXCEPTION_CODE, args, cause);
    }

    /**
     * constructor.
     * 
     * @param errorCode
     *            String
     * @param args
     *            Object[]
     * @param cause
     *            Throwable
     */
    public ContainerException(String errorCode, Object[] args, Throwable cause) {
        super(errorCode, args, cause);
    }

    /**
     * constructor.
     * 
     * @param errorCode
     *            String
     * @param arg
     *            Object
     * @param cause
     *            Throwable
     */
    public ContainerException(String errorCode, Object arg, Throwable cause) {
        super(errorCode, arg, cause);
    }

    /**
     * constructor.
     * 
     * @param errorCode
     *            String
     * @param args
     *            Object[]
     */
    public ContainerException(String errorCode, Object[] args) {
        super(errorCode, args);
    }

    /**
     * constructor.
     * 
     * @param errorCode
     *            String
     * @param arg
     *            Object
     */
    public ContainerException(String errorCode, Object arg) {
        super(errorCode, arg);
    }
}
