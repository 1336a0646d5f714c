/*
 * Declares a state log with error, info and warn calls keyed by a message code. Each call can take
 * a string or object parameter table, a throwable, and trailing location strings. The interface
 * also declares level-enabled checks and a buffer group made of isBuffer, beginBuffer,
 * rollbackBuffer and commitBuffer. Only the method shapes are given here; the behaviour comes from
 * whichever class implements it.
 */
package com.huawei.bme.commons.util.proxy.log;

public interface StateLog {
    
    void error(String code);
    
    void errorOnce(String code);
    
    void error(String code,Throwable t);
    
    void errorOnce(String code,Throwable t);
    
    void error(String code,String[][] params);
    
    void error(String code,String[][] params,Throwable t);
    
    void error(String code,Object[][] param,String... location);
    
    void error(String code,Object[][] objects,Throwable t,String... location);
    
    void info(String code);
    
    void info(String code,String[][] params);
    
    void info(String code,Object[][] param,String... location);
    
    void info(String code,Throwable t);
    
    void info(String code,String[][] params,Throwable t);
    
    void warn(String code);
    
    void warnOnce(String code);
    
    void warn(String code,Throwable t);
    
    void warn(String code,String[][] params);
    
    void warn(String code,Object[][] params,String... location);
    
    void warn(String code,String[][] params,Throwable t);
    
    boolean isWarnEnabled();
    
    boolean isInfoEnabled();
    
    boolean isErrorEnabled();
    
    boolean isBuffer();
    
    void beginBuffer();
    
    void rollbackBuffer();

    void commitBuffer();
}
