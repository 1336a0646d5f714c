package com.huawei.bme.commons.util.debug;

/**
 * The call-link trace id and sequence number of the current call, written into each log record.
 */
public interface ITraceMessage
{
	String getTraceID();

	String getSeq();
}
