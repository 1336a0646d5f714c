/*
 * Stand-in for the AsynCallBack interface of the uniportal device library (not served by any
 * registry): answered with the sent message and its response once an asynchronous send is done.
 */
package com.huawei.uniportal.comm.base.proxy;

import com.huawei.uniportal.comm.base.PMessage;

public interface AsynCallBack
{
    void callBack(PMessage send, PMessage receive);
}
