package com.huawei.bme.commons.util;

/**
 * Argument checks of the framework: the checks of Spring's Assert, throwing IllegalArgumentException.
 */
public abstract class Assert extends org.springframework.util.Assert
{
}
