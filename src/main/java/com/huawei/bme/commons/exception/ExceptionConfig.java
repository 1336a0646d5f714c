/*
 * Holds the locale used to look up an exception code's texts through ErrorCodeHelp, and it hides
 * lookup failures by returning null.
 */
package com.huawei.bme.commons.exception;

import com.huawei.bme.commons.errhandle.ErrorCodeHelp;
import com.huawei.bme.commons.errhandle.ErrorInfo;
import com.huawei.bme.context.DataContextHolder;

import java.io.Serializable;
import java.util.Locale;

/**
 * 异常配置文件
 *
 */
public class ExceptionConfig implements Serializable{
    
    private static final long serialVersionUID = 1L;

    /** 
     * <语言环境>
     */
    private Locale locale;
    
    /**
     * <默认构造函数>
     */
    public ExceptionConfig() {
    	// Records the locale of the current data context when the config is built, which is
    	// usually while the exception is constructed.
    	locale = DataContextHolder.getDataContext().getLocale();
    }
    
    /**
     * <有参构造函数>
     * @param language <语言>
     * @param country <国家>
     */
    public ExceptionConfig(String language,String country) {
        locale = new Locale(language,country);
    }
    
    /**
     * 获取异常码对应的描述，找不到时返回"!异常码!"
     * @param prop <异常码>
     * @return <异常描述>
     */
    public String getProperties(String prop) {
    	// For a failed lookup this returns "!" + code + "!", e.g. "!405410209!".
    	ErrorInfo info = getExceptionInfo(prop);
    	if(info == null)
    		return '!' + prop + '!';
        return info.getDesc();
    }
    
    /**
     * 按当前语言环境获取异常信息，失败时返回null
     * @param key <异常码>
     * @return <返回错误信息>
     */
    public ErrorInfo getExceptionInfo(String key) {
    	ErrorInfo info = null;
    	// Any exception thrown by the lookup is swallowed, leaving info null.
    	try {
    		info = ErrorCodeHelp.getErrorInfo(key,
    				locale);
    	} catch (Exception ex) {
    		
    	}
    	return info;
    }
    
}
