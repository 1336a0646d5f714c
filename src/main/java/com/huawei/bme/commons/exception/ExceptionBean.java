package com.huawei.bme.commons.exception;

import java.io.Serializable;
import java.util.Map;

/**
 * What an exception of the framework carries: its code, an own message, the parameters of the code's texts and
 * free attributes.
 */
public class ExceptionBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String code;

    private String message;

    private Object[] parameters;

    private Map attributes;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public Object[] getParameters()
    {
        return parameters;
    }

    public void setParameters(Object[] parameters)
    {
        this.parameters = parameters;
    }

    public Map getAttributes()
    {
        return attributes;
    }

    public void setAttributes(Map attributes)
    {
        this.attributes = attributes;
    }
}
