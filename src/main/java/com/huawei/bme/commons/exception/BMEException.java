/*
 * Defines an abstract unchecked exception whose text comes from an error code instead of being
 * passed in directly. Constructors store the code, the message parameters and an optional nested
 * throwable, and each creates its own ExceptionConfig. getMessage resolves the code through that
 * config, formats it with MessageFormat and appends the nested cause's message after " <-- ".
 * getExceptionInfo builds a description, cause and solution from the same code and parameters. A
 * custom message from setMessage is used only when the code is null, is UNKNOW_ERROR, or resolves
 * to the unconfigured marker, and a config swapped in with setConfigure affects every later call
 * of both methods.
 */
package com.huawei.bme.commons.exception;

import com.huawei.bme.commons.errhandle.ErrorInfo;
import com.huawei.bme.commons.uconfig.resource.ResourceUtil;

import java.text.MessageFormat;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * BME产品中所有应用级别异常的基类。
 * <p>
 * BME应用级异常是由异常代号控制的，异常信息根据异常代号从配置中读取，
 * 并使用异常信息参数进行格式化。
 */
public abstract class BMEException extends RuntimeException {
  private static final long serialVersionUID = 477816283856688396L;

  /**
   * Holds the code, the parameter array, the custom message and the attributes; it is protected,
   * so subclasses can set these values directly as well.
   */
  protected ExceptionBean exceptionBean = new ExceptionBean();

  /**
   * Replaces Throwable's own cause field: getCause returns this value, so initCause does not
   * change what getMessage appends or what a printed stack trace shows under Caused by.
   */
  private Throwable nestedThrowable = null;

  private ExceptionConfig config = null;

  /**
   * 业务异常构造子
   */
  public BMEException() {
    config = new ExceptionConfig();
  }

  /**
   * 业务异常构造子
   *
   * @param nested
   *          其它异常
   */
  public BMEException(Throwable nested) {
    config = new ExceptionConfig();
    nestedThrowable = nested;
  }

  /**
   * 该构造子将根据异常代号构造异常，
   * 构造此异常时，异常信息为空。
   * @param code
   *          异常代号。
   */
  public BMEException(String code) {
    config = new ExceptionConfig();
    exceptionBean.setCode(code);
  }

  /**
   * 该构造子将根据异常代号及其它异常构造异常，
   * 构造此异常时，异常信息为空。
   * @param code
   *          异常代号。
   * @param nested
   *          其它异常。
   */
  public BMEException(String code, Throwable nested) {
    config = new ExceptionConfig();
    exceptionBean.setCode(code);
    nestedThrowable = nested;
    
  }
  /**
   * 该构造子将根据异常代号及其异常信息参数构造异常，
   * 构造此异常时，异常信息为空。
   * @param code
   *          异常代号。
   * @param args              
   *          异常信息参数。
   */
  public BMEException(String code, Object args) {
    config = new ExceptionConfig();
    exceptionBean.setCode(code);
    // A single argument is wrapped in a one-element array so it fills {0}. Passing a bare null as
    // the second argument does not compile, because the Throwable and Object[] overloads are
    // equally specific.
    exceptionBean.setParameters(new Object[]{args});
    
  }
  /**
   * 该构造子将根据异常代号及其异常信息参数构造异常，
   * 构造此异常时，异常信息为空。
   * @param code
   *          异常代号。
   * @param args              
   *          异常信息参数。
   */
  public BMEException(String code, Object[] args) {
    config = new ExceptionConfig();
    exceptionBean.setCode(code);
    exceptionBean.setParameters(args);
    
  }
  
  /**
   * 该构造子将根据异常代号、其它异常及异常信息参数构造异常，
   * 构造此异常时，异常信息为空。
   * @param code
   *          异常代号。
   * @param args              
   *          异常信息参数。
   * @param nested
   *          其它异常。
   */
  public BMEException(String code, Object[] args,Throwable nested) {
    config = new ExceptionConfig();
    nestedThrowable = nested;
    exceptionBean.setCode(code);
    exceptionBean.setParameters(args);
    
  }
  
  /**
   * 该构造子将根据异常代号、其它异常及异常信息参数构造异常，
   * 构造此异常时，异常信息为空。
   * @param code
   *          异常代号。
   * @param args              
   *          异常信息参数。
   * @param nested
   *          其它异常。
   */
  public BMEException(String code, Object args,Throwable nested) {
    config = new ExceptionConfig();
    nestedThrowable = nested;
    exceptionBean.setCode(code);
    exceptionBean.setParameters(new Object[]{args});
    
  }
  /**
   * 得到异常代号
   *
   * @return 异常代号。
   */
  public String getExceptionCode() {
    return exceptionBean.getCode();
  }



  /**
   * 获得异常信息。
   *
   * @return 包含异常信息的字符串。
   */
  public String getMessage() {
    StringBuilder bud = new StringBuilder();

    String code = this.exceptionBean.getCode() ;
    // A lookup result equal to !code.desc!, for example !E100.desc! for code E100, is taken to
    // mean the code has no configured text.
    String nocode = "!"+code+".desc!" ;
    String prop = config.getProperties(exceptionBean.getCode());
    if (code == null
        || code.equals("UNKNOW_ERROR")
        || prop.equals(nocode)) {
      if (exceptionBean.getMessage() != null) {
        // 对于未配置的异常代号，使用自定义的异常信息
        bud.append(exceptionBean.getMessage());
        // A cause whose message is null adds the text null, because StringBuilder appends a null
        // String that way.
        if (getCause() != null) {
          bud.append(" <-- ");
          bud.append(getCause().getMessage());
        }
        return bud.toString();
      } else {
        // Without a custom message, a null or UNKNOW_ERROR code returns the configured
        // UNKNOW_ERROR text, while an unconfigured code falls through to the normal lookup below.
        if (code == null
            || code.equals("UNKNOW_ERROR")) {
          bud.append(config.getProperties("UNKNOW_ERROR"));
          if (getCause() != null) {
            bud.append(" <-- ");
            bud.append(getCause().getMessage());
          }
          return bud.toString();
        }
      }
    }
    try {
      bud.append(config.getProperties(exceptionBean.getCode()));
    } catch (MissingResourceException mse) {
      // If the lookup throws MissingResourceException, the code is wrapped in the configured
      // prefix and suffix prompts and the method does not fail.
      bud.append(config.getProperties("preExceptionCodePrompt"));
      bud.append(exceptionBean.getCode());
      bud.append(config.getProperties("postExceptionCodePrompt"));
    }
    String message = bud.toString();
    
    if(exceptionBean.getParameters()!=null){
      // Example: the text File {0} missing with parameters {a.txt} becomes File a.txt missing, and
      // a cause whose message is io then makes it File a.txt missing <-- io.
      message = MessageFormat.format(message, exceptionBean.getParameters());
    }
    // The cause text is appended after formatting, so braces or quotes in it stay as written.
    if (getCause() != null) {
      message = message + " <-- " + getCause().getMessage();
    }
    return message;
  }

  /**
   * 返回异常属性.
   *
   * @return Map
   * @see Map
   */
  public Map getAttributes() {
    return exceptionBean.getAttributes();
  }

  /**
   * 设置异常属性
   *
   * @param attrs
   *          异常属性
   * @see Map
   */
  public void setAttributes(Map attrs) {
    exceptionBean.setAttributes(attrs);
  }

  /**
   * 设置配置。
   * @param config 异常配置
   */
  public void setConfigure(ExceptionConfig config){
    this.config = config;
  }

  /**
   * 当没有异常代号或异常代号未配置时，使用此自定义的异常信息。
   * @param msg 自定义的异常信息
   */
  public void setMessage(String msg){
    this.exceptionBean.setMessage(msg);
  }

  public Throwable getCause(){
    return nestedThrowable ;
  }

  /**
   * 得到该异常的参数
   * @return 异常信息参数
   */
  public Object[] getParamers(){
    return this.exceptionBean.getParameters();
  }

  /**
   * 得到该异常的完整异常信息
   * @return 包含描述、原因及解决方法的异常信息
   */
  public ErrorInfo getExceptionInfo(){
    ErrorInfo info = new ErrorInfo() ;
    String code = this.exceptionBean.getCode() ;
    String nocode = "!"+code+".desc!" ;

    // Null and UNKNOW_ERROR codes skip the config and read cause and solution from ResourceUtil.
    // Unlike in getMessage, the custom message here always goes through MessageFormat, even when
    // the parameters are null.
    if(code==null || code.equals("UNKNOW_ERROR") ){
      if(exceptionBean.getMessage()!=null){
        info.setDesc(MessageFormat.format(exceptionBean.getMessage(), exceptionBean.getParameters()));
        info.setCause(ResourceUtil.getMessage("UNKNOW_ERROR.cause"));
        info.setSolution(ResourceUtil.getMessage("UNKNOW_ERROR.solution"));
        return info ;
      }else{
        info.setDesc(ResourceUtil.getMessage("UNKNOW_ERROR.desc"));
        info.setCause(ResourceUtil.getMessage("UNKNOW_ERROR.cause"));
        info.setSolution(ResourceUtil.getMessage("UNKNOW_ERROR.solution"));
        return info ;
      }
    }
    // For any other code the config supplies the ErrorInfo. When the code is unconfigured and a
    // custom message exists, only the description is replaced by that message, while cause and
    // solution still come from the config and are formatted with the same parameters.
    info = config.getExceptionInfo(this.exceptionBean.getCode()) ;
    String prop = config.getProperties(exceptionBean.getCode());
    if ( prop.equals(nocode)) {
      if(exceptionBean.getMessage()!=null){
        info.setDesc(MessageFormat.format(exceptionBean.getMessage(), exceptionBean.getParameters()));
        info.setCause(MessageFormat.format(info.getCause(), exceptionBean.getParameters()));
        info.setSolution(MessageFormat.format(info.getSolution(), exceptionBean.getParameters()));
        return info ;
      }
    }

    // When the config returns null for a configured code, null is returned unchanged.
    if(info!=null){
      info.setDesc(MessageFormat.format(info.getDesc(), exceptionBean.getParameters()));
      info.setCause(MessageFormat.format(info.getCause(), exceptionBean.getParameters()));
      info.setSolution(MessageFormat.format(info.getSolution(), exceptionBean.getParameters()));
    }

    return info ;
  }

}
