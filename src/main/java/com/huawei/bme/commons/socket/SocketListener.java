package com.huawei.bme.commons.socket;

/**
 * Marker interface for socket listeners.
 */
public interface SocketListener
{

}
