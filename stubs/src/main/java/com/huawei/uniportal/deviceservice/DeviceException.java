/*
 * Stand-in for the DeviceException class of the uniportal device library (not served by any
 * registry): a device could not be set up or a message could not be sent.
 */
package com.huawei.uniportal.deviceservice;

public class DeviceException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DeviceException(String message)
    {
        super(message);
    }

    public DeviceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
