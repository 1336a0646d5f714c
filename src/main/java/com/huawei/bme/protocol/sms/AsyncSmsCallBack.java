/*
 * Logs, at debug level, the sequence and command IDs of a sent SMS message and of its response
 * when an asynchronous call completes.
 */
package com.huawei.bme.protocol.sms;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.uniportal.comm.base.PMessage;
import com.huawei.uniportal.comm.base.proxy.AsynCallBack;

/**
 * SMS asynchronous call back
 *
 */
public class AsyncSmsCallBack implements AsynCallBack
{
    private static DebugLog logger = LogFactory.getDebugLog(AsyncSmsCallBack.class);
    
    @Override
    public void callBack(PMessage send, PMessage receive)
    {
        // Each ID stays -1 when its message is null, so a missing response is still logged instead
        // of failing.
        int sendID = -1;
        int sendTracID = -1;
        int receiveID = -1;
        int receiveTracID = -1;
        
        if (send != null)
        {
            sendID = send.getSequenceID();
            // The command ID is reported as the transaction id in the log line below.
            sendTracID = send.getCommandID();
        }
        if (receive != null)
        {
            receiveID = receive.getSequenceID();
            receiveTracID = receive.getCommandID();
        }
        
        // This check skips building the concatenated string when debug logging is off.
        if (logger.isDebugEnable())
        {
            logger.debug("Message " + sendID + " has been received, the message id is :"
                    + receiveID + ". The source message transaction id is: " + sendTracID
                    + " , and the response transaction id is :" + receiveTracID);
        }
    }
}
