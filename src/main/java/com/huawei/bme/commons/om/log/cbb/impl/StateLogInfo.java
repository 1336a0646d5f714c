/*
 * Holds one status log entry built by StateLogImpl: level, static text, application info with its
 * format array, exception and module name. It also holds a trace id taken from TraceMgr when the
 * object is created. An entry may wait in a per-thread buffer before it is written, so that id
 * reflects creation time, not write time.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.util.trace.TraceMgr;

public class StateLogInfo
{
	private int logLevel;

	private String staticText = null;
	
	private Object[][] appInfo = (Object[][])null;
    
	private Throwable exceptionInfo = null;
	
	private String[] format = null;

    private String moduleName = null;	
    
    public Object[][] getAppInfo()
    {
      return appInfo;
    }
    
       /**
        * Set by a field initializer at construction and never by a setter, so it cannot be changed
        * afterwards.
        */
       String traceID = TraceMgr.getTraceInfo().getTraceID();

    public String getTraceID()
    {
      return traceID;
    }

    public void setAppInfo(Object[][] appInfo)
    {
      this.appInfo = appInfo;
    }

    public Throwable getExceptionInfo()
    {
      return exceptionInfo;
    }

    public void setExceptionInfo(Throwable exceptionInfo)
    {
      this.exceptionInfo = exceptionInfo;
    }


    public String[] getFormat()
    {
      return format;
    }

    public void setFormat(String[] format)
    {
      this.format = format;
    }


    public int getLogLevel()
    {
      return logLevel;
    }

    public void setLogLevel(int logLevel)
    {
      this.logLevel = logLevel;
    }


    public String getStaticText()
    {
      return staticText;
    }

    public void setStaticText(String staticText)
    {
      this.staticText = staticText;
    }


    public String getModuleName() 
    {
        return moduleName;
    }

    public void setModuleName(String moduleName) 
    {
        this.moduleName = moduleName;
    }
    
    
}
