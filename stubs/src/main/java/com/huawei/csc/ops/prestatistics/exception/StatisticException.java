/*
 * Stand-in for the outside statistics library com.huawei.csc.ops.prestatistics (not served by any registry): only
 * the members the call-link trace calls.
 */
package com.huawei.csc.ops.prestatistics.exception;

/**
 * Thrown when the statistics can not be started.
 */
public class StatisticException extends Exception
{
    private static final long serialVersionUID = 1L;

    public StatisticException(String message)
    {
        super(message);
    }
}
