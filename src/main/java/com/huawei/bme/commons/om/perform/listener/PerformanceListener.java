package com.huawei.bme.commons.om.perform.listener;

import com.huawei.bme.commons.om.perform.module.MeasureObject;
import com.huawei.bme.commons.om.perform.module.MeasureObjectValues;

import java.util.List;

/**
 * Source of performance data: lists the measure objects it offers and returns values for the
 * measure objects it is asked about.
 */
public interface PerformanceListener
{
    /**
     * Get the measure object values.
     * @param measureObjects Measure objects.
     * @param exParameters Extended parameters for implementation.
     * @return Measure object values.
     */
    public List<MeasureObjectValues> getMeasObjectsValues(
            final List<MeasureObject> measureObjects, final List<String> exParameters);
    
    
    
    /**
     * Get the measure objects.
     * @return Measure list.
     */
    public List<MeasureObject> getMeasObjects();
    
}
