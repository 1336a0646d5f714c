/*
 * Pairs a display name with a list of ObjectValueItem entries; PerformanceListener takes lists of
 * these objects as input and returns them as output.
 */
package com.huawei.bme.commons.om.perform.module;

import java.util.List;

public class MeasureObject
{
    
    /**
     * Stays null until setOriginalValue is called, because neither constructor creates a list.
     */
    private List<ObjectValueItem> originalValue;
    
    private String displayName;
    
    public MeasureObject(final String displayName)
    {
        this.displayName = displayName;
    }
    
    public MeasureObject()
    {
    }
    
    public List<ObjectValueItem> getOriginalValue()
    {
        // Hands back the stored list itself, so changes the caller makes to it show in this
        // object.
        return originalValue;
    }
    
    /**
     * 原始指标值
     * @param originalValue
     */
    public void setOriginalValue(final List<ObjectValueItem> originalValue)
    {
        this.originalValue = originalValue;
    }
    
    public String getDisplayName()
    {
        return displayName;
    }
    
    public void setDisplayName(final String displayName)
    {
        this.displayName = displayName;
    }
    
    @Override
    public String toString()
    {
        return "MeasureObject [originalValue=" + originalValue
                + ", displayName=" + displayName + "]";
    }
    
}
