package com.huawei.bme.commons.exception;

/**
 * 业务异常
 *
 */
public class BusinessBMEException extends BMEException {
    
    /** 
     * 序列号
     */
    private static final long serialVersionUID = 2386454626103370481L;

    /**
     * <默认构造函数>
     */
    public BusinessBMEException() {
        // Adds nothing to BMEException. Code, parameters and locale handling are all inherited.
        super();
    }
    
    /**
     * <有参构造函数>
     * @param nested <nestedThrowable>
     */
    public BusinessBMEException(Throwable nested) {
        super(nested);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     */
    public BusinessBMEException(String exceptionCode) {
        super(exceptionCode);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param nested <nestedThrowable>
     */
    public BusinessBMEException(String exceptionCode, Throwable nested) {
        super(exceptionCode, nested);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param exceptionArgs <异常参数>
     */
    public BusinessBMEException(String exceptionCode, Object exceptionArgs) {
        // BMEException wraps a single argument into a one-element array, so it fills {0}. An array
        // passed with static type Object is wrapped too, not spread.
        super(exceptionCode, exceptionArgs);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param exceptionArg <异常参数>
     * @param nested <nestedThrowable>
     */
    public BusinessBMEException(String exceptionCode, Object exceptionArg, Throwable nested) {
        super(exceptionCode, exceptionArg, nested);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param exceptionArgs <异常参数>
     */
    public BusinessBMEException(String exceptionCode, Object[] exceptionArgs) {
        // The array is kept as given, and element i fills {i}.
        super(exceptionCode, exceptionArgs);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param exceptionArgs <异常参数>
     * @param nested <封装的异常>
     */
    public BusinessBMEException(String exceptionCode, Object[] exceptionArgs, Throwable nested) {
        super(exceptionCode, exceptionArgs, nested);
    }
}
