package com.huawei.bme.meta;

/**
 * 属性与所引用类型之间的关联方式
 */
public enum AssociationType {
}
