package com.huawei.bme.commons.exception;

/**
 * XML异常
 *
 */
public class XMLException extends GeneralBMEException {

	private static final long serialVersionUID = 6592856684052131292L;
	
	/**
	 * XML异常码
	 */
	private static final String XML_EXCEPTION_CODE = "0405251234";
	
	/**
	 * 默认构造函数
	 */
	public XMLException() {
		// BMEException() sets no code, so it is set here after the implicit super().
		this.exceptionBean.setCode(XML_EXCEPTION_CODE);
	}
	
	/**
	 * 有参构造函数
	 * @param nested <内嵌异常>
	 */
	public XMLException(Throwable nested) {
		super(nested);
		this.exceptionBean.setCode(XML_EXCEPTION_CODE);
	}
	
	/**
	 * 有参构造函数
	 * @param param <异常参数>
	 */
	public XMLException(Object[] param) {
		super(XML_EXCEPTION_CODE, param);
	}
	
	/**
	 * 有参构造函数
	 * @param param <异常参数>
	 * @param nested <内嵌异常>
	 */
	public XMLException(Object[] param, Throwable nested) {
		super(XML_EXCEPTION_CODE, param, nested);
	}
	
	/**
	 * 有参构造函数
	 * @param message <构造异常消息，作为异常参数>
	 * @param nested <内嵌异常>
	 */
	public XMLException(String message, Throwable nested){
		// The message becomes parameter {0}, not the exception message.
		super(XML_EXCEPTION_CODE, message, nested);
	}
}
