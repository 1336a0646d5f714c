/*
 * Serializable holder of the three texts that describe an error: what happened, why, and the
 * suggested solution. The no-argument constructor leaves all three null for the setters to fill
 * one by one. The three-argument constructor sets them in one step.
 */
package com.huawei.bme.commons.errhandle;

import java.io.Serializable;

/**
 * The texts of an error code: what happened, why, and what to do.
 */
public class ErrorInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String desc;

    private String cause;

    private String solution;

    public ErrorInfo()
    {
    }

    public ErrorInfo(String desc, String cause, String solution)
    {
        this.desc = desc;
        this.cause = cause;
        this.solution = solution;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getCause()
    {
        return cause;
    }

    public void setCause(String cause)
    {
        this.cause = cause;
    }

    public String getSolution()
    {
        return solution;
    }

    public void setSolution(String solution)
    {
        this.solution = solution;
    }
}
