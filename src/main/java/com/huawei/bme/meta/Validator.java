package com.huawei.bme.meta;

/**
 * 属性的校验器
 */
public interface Validator {
}
