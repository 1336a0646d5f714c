/*
 * Holds one MeasureObject together with a list of string values for it, the element type returned
 * by PerformanceListener.getMeasObjectsValues.
 */
package com.huawei.bme.commons.om.perform.module;

import java.util.ArrayList;
import java.util.List;

public class MeasureObjectValues
{
    
    /**
     * 指标实例
     */
    private MeasureObject measureObject;
    
    private List<String> values;
    
    {
        // The instance initializer runs before the body of either constructor, so values starts as
        // an empty list even with the no-argument constructor.
        values = new ArrayList<String>();
    }
    
    public MeasureObjectValues(final MeasureObject measureObject)
    {
        this.measureObject = measureObject;
    }
    
    public MeasureObjectValues()
    {
    }
    
    public List<String> getValues()
    {
        return values;
    }
    
    /**
     * 指标数值列表。
     * @param values
     */
    public void setValues(final List<String> values)
    {
        // Replaces the list reference; passing null makes getValues return null.
        this.values = values;
    }
    
    public void setMeasureObject(final MeasureObject measureObject)
    {
        this.measureObject = measureObject;
    }
    
    public MeasureObject getMeasureObject()
    {
        return measureObject;
    }
    
    @Override
    public String toString()
    {
        return "MeasureObjectValues [measureObject=" + measureObject
                + ", values=" + values + "]";
    }
    
}
