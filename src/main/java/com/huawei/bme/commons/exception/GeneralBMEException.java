package com.huawei.bme.commons.exception;

/**
 * 通用异常
 *
 */
public class GeneralBMEException extends BMEException {
    
    private static final long serialVersionUID = 8257508390552117359L;
    
    /**
     * <默认构造函数>
     */
    public GeneralBMEException() {
        // Behaves exactly like BMEException. XMLException builds on this class.
        super();
    }
    
    /**
     * <有参构造函数>
     * @param nested <nestedThrowable>
     */
    public GeneralBMEException(Throwable nested) {
        super(nested);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     */
    public GeneralBMEException(String exceptionCode) {
        super(exceptionCode);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param nested <nestedThrowable>
     */
    public GeneralBMEException(String exceptionCode, Throwable nested) {
        super(exceptionCode, nested);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param exceptionArgs <异常参数>
     */
    public GeneralBMEException(String exceptionCode, Object exceptionArgs) {
        // One argument fills {0}. An array passed with static type Object is not spread.
        super(exceptionCode, exceptionArgs);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param exceptionArg <异常参数>
     * @param nested <nestedThrowable>
     */
    public GeneralBMEException(String exceptionCode, Object exceptionArg, Throwable nested) {
        super(exceptionCode, exceptionArg, nested);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param exceptionArgs <异常参数>
     */
    public GeneralBMEException(String exceptionCode, Object[] exceptionArgs) {
        // Element i of the array fills {i}. A null array leaves placeholders unformatted in
        // getMessage.
        super(exceptionCode, exceptionArgs);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param exceptionArgs <异常参数>
     * @param nested <封装的异常>
     */
    public GeneralBMEException(String exceptionCode, Object[] exceptionArgs, Throwable nested) {
        super(exceptionCode, exceptionArgs, nested);
    }
}
