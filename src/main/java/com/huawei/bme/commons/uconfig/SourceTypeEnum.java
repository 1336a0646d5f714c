package com.huawei.bme.commons.uconfig;

/**
 * Source Type
 */
public enum SourceTypeEnum {

    /** properties */
    properties,
    /** xml file */
    xml,
    /** jndi */
    jndi,
    /** system property */
    system,
    /** document */
    document
}
