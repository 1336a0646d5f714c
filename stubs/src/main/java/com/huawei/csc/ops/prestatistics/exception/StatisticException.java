/*
 * Stand-in for the outside call statistics library com.huawei.csc.ops.prestatistics (not served by any
 * registry): only the members 010_trace calls.
 */
package com.huawei.csc.ops.prestatistics.exception;

/**
 * The statistics could not start.
 */
public class StatisticException extends Exception
{
    private static final long serialVersionUID = 1L;
}
