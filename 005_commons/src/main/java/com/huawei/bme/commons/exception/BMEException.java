/*
 * Base unchecked exception that keeps an error code, optional format parameters, an optional
 * message and a wrapped throwable in an ExceptionBean, and turns them into localized text when
 * asked. Every constructor creates an ExceptionConfig, which records the locale at construction
 * time. Both getMessage and getExceptionInfo look up the code's texts through that config.
 * getMessage builds a single line and chains the cause's message after " <-- ". getExceptionInfo
 * returns separate description, cause and solution texts, each formatted with the same parameters.
 */
package com.huawei.bme.commons.exception;

import com.huawei.bme.commons.errhandle.ErrorInfo;
import com.huawei.bme.commons.i18n.ResourceUtil;

import java.text.MessageFormat;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * 异常基类
 *
 */
public abstract class  BMEException extends RuntimeException{
	
	private static final long serialVersionUID = 477816283856688396L;

	/**
	 * Protected so subclasses can set a code after calling a super constructor, as XMLException
	 * does with its fixed code.
	 */
	protected ExceptionBean exceptionBean = new ExceptionBean();
	/**
     * <封装的exception>
     */
    private Throwable nestedThrowable = null;
    
    /**
     * <语言环境>
     */
    private ExceptionConfig config = null;
    
    /**
     * <默认构造函数>
     */
    public BMEException() 
    { 
        super(); 
        // The locale is fixed here, at construction, from the current data context; setConfigure
        // can later replace the whole config with one for another locale.
        config = new ExceptionConfig();
    }
    
    /**
     * <有参构造函数>
     * @param nested <nestedThrowable>
     */
    public BMEException(Throwable nested) 
    {
        super();
        config = new ExceptionConfig();
        // The throwable is kept only in this field and is never passed to Throwable's own
        // constructor, so the overridden getCause is the only way to read it back.
        this.nestedThrowable = nested;
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     */
    public BMEException(String exceptionCode)
    {
    	super();
    	config = new ExceptionConfig();
    	exceptionBean.setCode(exceptionCode);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param nested <nestedThrowable>
     */
    public BMEException(String exceptionCode,Throwable nested)
    {
    	super();
    	config = new ExceptionConfig();
    	exceptionBean.setCode(exceptionCode);
    	this.nestedThrowable = nested;
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param exceptionArgs <异常参数>
     */
    public BMEException(String exceptionCode,Object exceptionArgs)
    {
    	super();
    	config = new ExceptionConfig();
    	exceptionBean.setCode(exceptionCode);
    	// Wrapping the single argument in a one-element array lets the message pattern refer to it
    	// as {0}.
    	exceptionBean.setParameters(new Object[]{exceptionArgs});
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param exceptionArgs <异常参数>
     */
	public BMEException(String exceptionCode,Object[] exceptionArgs)
    {
    	super();
    	config = new ExceptionConfig();
    	exceptionBean.setCode(exceptionCode);
    	exceptionBean.setParameters(exceptionArgs);
    }
    
	/**
	 * <有参构造函数>
	 * @param exceptionCode <异常码>
	 * @param exceptionArgs <异常参数>
	 * @param nested <nestedThrowable>
	 */
    public BMEException(String exceptionCode,Object[] exceptionArgs,Throwable nested)
    {
    	super();
    	config = new ExceptionConfig();
    	this.nestedThrowable = nested;
    	exceptionBean.setCode(exceptionCode);
    	exceptionBean.setParameters(exceptionArgs);
    }
    
    /**
     * <有参构造函数>
     * @param exceptionCode <异常码>
     * @param exceptionArg <异常参数>
     * @param nested <nestedThrowable>
     */
	public BMEException(String exceptionCode,Object exceptionArg,Throwable nested)
    {
    	super();
    	config = new ExceptionConfig();
    	this.nestedThrowable = nested;
    	exceptionBean.setCode(exceptionCode);
    	exceptionBean.setParameters(new Object[]{exceptionArg});
    }
    
	/**
	 * get exception code
	 * 
	 * @return exception code of type String
	 */
    public String getExceptionCode()
    {
    	return exceptionBean.getCode();
    }
    
    /**
	 * 获取异常消息
	 * @return 异常消息
	 * @see java.lang.Throwable#getMessage()
	 */
    public String getMessage()
    {
    	StringBuilder bud = new StringBuilder();
        String code = exceptionBean.getCode();
        // A looked-up text equal to this string means the resources hold no description for the
        // code; for code "405410209" it is "!405410209.desc!".
        String nocode = "!"+code+".desc!";
        String prop = config.getProperties(exceptionBean.getCode());
        //如果没有代码、未知异常或资源中没有该代码，则优先输出message
        if(code == null || code.equals("UNKNOW_ERROR") || prop.equals(nocode)){
        	//如果消息不为空，则直接输出message
        	if(exceptionBean.getMessage() != null){
        		//直接输出message
                bud.append(exceptionBean.getMessage());
                //判断是否有cause异常
                if (getCause() != null) {
                	//有cause异常，则附加cause异常
                    bud.append(" <-- ");
                    // When the cause is itself a BMEException its getMessage appends its own
                    // cause, so nested wraps read "a <-- b <-- c".
                    bud.append(getCause().getMessage());
                }
        		//直接返回
    	        return bud.toString();
        	}
        	// Reached only when no explicit message is set; a non-null code whose description is
        	// missing skips this block and falls through, printing the lookup string itself below.
        	if(code == null || code.equals("UNKNOW_ERROR")){
        		//消息为空，异常码也为空,则输出未知异常
        		bud.append(config.getProperties("UNKNOW_ERROR"));
        		//判断是否有cause异常
                if (getCause() != null) {
                	//有cause异常，则附加cause异常
                    bud.append(" <-- ");
                    bud.append(getCause().getMessage());
                }
        		//直接返回
    	        return bud.toString();
        	}
        }
        
        try {
        	//从资源文件获取code对应的信息
            bud.append(config.getProperties(exceptionBean.getCode()));
        }catch (MissingResourceException mse) {
            // Fallback text puts the raw code between two prompt texts that are also looked up
            // through config.
            bud.append(config.getProperties("preExceptionCodePrompt"));
            bud.append(exceptionBean.getCode());
            bud.append(config.getProperties("postExceptionCodePrompt"));
        }
        
        //判断是否有cause异常
        if (getCause() != null) {
        	//有cause异常，则附加cause异常
            bud.append(" <-- ");
            // The cause text is quoted when parameters are set, so MessageFormat keeps it literal.
            String causeMsg = String.valueOf(getCause().getMessage());
            // Example: cause text "can't {0}" becomes "'can''t {0}'", which the format call below
            // prints back as "can't {0}"; without parameters no formatting happens, so the text is
            // appended unquoted.
            bud.append(exceptionBean.getParameters() != null ? "'" + causeMsg.replace("'", "''") + "'" : causeMsg);
        }
        
        //消息格式化参数值
        String message = bud.toString();
        if(exceptionBean.getParameters()!=null)
        {
            // Placeholders are filled in order, e.g. description "File {0} not found" with
            // parameters {"a.xml"} gives "File a.xml not found"; a malformed pattern makes
            // MessageFormat throw IllegalArgumentException out of getMessage.
            message=MessageFormat.format(message, exceptionBean.getParameters());
        }
        
        return message;
        
    }
    
    
    /**
     * 获取异常属性
     * @return 异常属性
     */
    public Map getAttributes() {
    	return exceptionBean.getAttributes();
    }
    
    /**
     * 设置异常属性
     * @param attrs 异常属性
     */
    public void setAttributes(Map attrs) {
    	exceptionBean.setAttributes(attrs);
    }
    
    /**
     * 设置异常配置
     * @param config 异常配置
     */
    public void setConfigure(ExceptionConfig config){
    	this.config = config;
    }
    
    /**
     * 设置异常消息
     * @param msg 异常消息
     */
    public void setMessage(String msg) {
    	exceptionBean.setMessage(msg);
    }

	/**
	 * 获取封装的异常
	 * @return 封装的异常
	 */
    public Throwable getCause() 
    {
        // getMessage and getExceptionInfo read the cause only through this method, so it always
        // reflects the constructor argument.
        return this.nestedThrowable;
    }
    
    /**
     * Builds description, cause and solution texts for the code. A null code or UNKNOW_ERROR gets
     * fixed texts. Otherwise the texts come from config, and the parameters are applied to each of
     * them.
     */
    public ErrorInfo getExceptionInfo() {
    	ErrorInfo info = new ErrorInfo();
    	String code = exceptionBean.getCode();
    	String nocode = "!"+code+".desc!";
    	//如果未知异常，则从ExceptionBean取消息，cause取固定值
    	if(code == null || code.equals("UNKNOW_ERROR")){
    		if(exceptionBean.getMessage() != null){
    			info.setDesc(MessageFormat.format(exceptionBean.getMessage(), exceptionBean.getParameters()));
    			// The fixed UNKNOW_ERROR cause and solution texts are read through ResourceUtil
    			// directly, not through config.
    			info.setCause(ResourceUtil.getMessage("UNKNOW_ERROR.cause"));
    			info.setSolution(ResourceUtil.getMessage("UNKNOW_ERROR.solution"));
    		}else{
    			info.setDesc(ResourceUtil.getMessage("UNKNOW_ERROR.desc"));
    			info.setCause(ResourceUtil.getMessage("UNKNOW_ERROR.cause"));
    			info.setSolution(ResourceUtil.getMessage("UNKNOW_ERROR.solution"));
    		}
    		return info;
    	}
    	
    	// Null when config's lookup failed or returned nothing; in that case neither branch below
    	// runs and null is returned.
    	info = config.getExceptionInfo(exceptionBean.getCode());
    	String prop = config.getProperties(exceptionBean.getCode());
    	//如果没有正确的code，且消息不能为空
        if(info != null && prop.equals(nocode) && exceptionBean.getMessage() != null){
        	info.setDesc(MessageFormat.format(exceptionBean.getMessage(), exceptionBean.getParameters()));
        	info.setCause(MessageFormat.format(info.getCause(), exceptionBean.getParameters()));
        	info.setSolution(MessageFormat.format(info.getSolution(), exceptionBean.getParameters()));
        }else if(info!=null){
			info.setDesc(MessageFormat.format(info.getDesc(), exceptionBean.getParameters()));
			info.setCause(MessageFormat.format(info.getCause(), exceptionBean.getParameters()));
			info.setSolution(MessageFormat.format(info.getSolution(), exceptionBean.getParameters()));
		}
		return info;
    }
}
