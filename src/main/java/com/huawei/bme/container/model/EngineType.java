package com.huawei.bme.container.model;

/**
 * 
 *declare the engineType
 *  pojo is the default engine
 */
public enum EngineType {
    /**
     * Names match the engine attribute values in DefinitionConstants, such as bsh.
     */
    pojo,
    groovy,
    bsh,
    jruby
}
