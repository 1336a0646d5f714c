/*
 * Holds one named SQL parameter as a name, a JDBC type code and a value. The typed setters store
 * only the value and leave the type unchanged, so a parameter filled by setInt keeps type 0 unless
 * setDataType is called.
 */
package com.huawei.bme.das;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 命名SQL的一个参数：名称、JDBC类型（java.sql.Types）和值。
 */
public class DataParam implements Serializable
{
    private static final long serialVersionUID = -2358112870411650527L;

    private String paramName;

    private int dataType;

    private Object value;

    public String getParamName()
    {
        return paramName;
    }

    public void setParamName(String paramName)
    {
        this.paramName = paramName;
    }

    public int getDataType()
    {
        return dataType;
    }

    public void setDataType(int dataType)
    {
        this.dataType = dataType;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    public void setString(String value)
    {
        this.value = value;
    }

    public void setInt(int value)
    {
        this.value = Integer.valueOf(value);
    }

    public void setTimestamp(Timestamp value)
    {
        this.value = value;
    }

    /**
     * 复制当前的名称、类型和值，批量执行时每行保存一份。
     */
    DataParam copy()
    {
        // Copies the value reference, so a mutable value such as a Timestamp changed afterwards
        // changes every row that holds it.
        DataParam param = new DataParam();
        param.paramName = paramName;
        param.dataType = dataType;
        param.value = value;
        return param;
    }
}
