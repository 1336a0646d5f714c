package com.huawei.bme.commons.om.perform.module;

/**
 * 指标的原始值项(MeasureObject.originalValue的元素)
 */
public class ObjectValueItem
{
}
