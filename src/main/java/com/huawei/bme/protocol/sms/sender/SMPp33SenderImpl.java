/*
 * Sends SMS text through an SMPP 3.3 device connection, one submit message per destination number.
 * The constructor gets the DeviceService instance, initialises it and opens a connection for the
 * device named in protocol config, turning a DeviceException into a ProtocolException.
 * Single-number methods wrap the number in a one-element array and delegate to the array versions.
 * Those build each message with getMessage and send it either asynchronously with its own callback
 * or synchronously, collecting sequence IDs. A DeviceException on one number is logged and the
 * loop moves on to the next.
 */
package com.huawei.bme.protocol.sms.sender;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.context.impl.DataContextImpl;
import com.huawei.bme.protocol.ProtocolConfig;
import com.huawei.bme.protocol.ProtocolException;
import com.huawei.bme.protocol.sms.AsyncSmsCallBack;
import com.huawei.bme.protocol.sms.SenderSms;
import com.huawei.uniportal.comm.base.PMessage;
import com.huawei.uniportal.comm.smpp33.message.SMPP33SubmitSmMessage;
import com.huawei.uniportal.deviceservice.DeviceException;
import com.huawei.uniportal.deviceservice.DeviceService;
import com.huawei.uniportal.deviceservice.smpp33.SMPP33DeviceConnection;
import com.huawei.uniportal.utilities.Args;

public class SMPp33SenderImpl implements SenderSms
{
    /**
     * Set by the constructor; the array send methods log an init error and send nothing while this
     * is null.
     */
    SMPP33DeviceConnection connnection = null;

    private DeviceService serviceFactory = null;
    
    /**
     * Read once when the class loads; the constructor uses it to pick the device whose connection
     * is opened.
     */
    private static String DEVICE_NAME = ProtocolConfig.getValue("sms.device.name");
    
    private static final DebugLog debugLogger = LogFactory.getDebugLog(DataContextImpl.class);
    
    public SMPp33SenderImpl()
    {
        try
        {
            serviceFactory = DeviceService.getInstance();
            // The service is initialised before any connection is requested from it.
            serviceFactory.init();
            // The configured device must yield an SMPP 3.3 connection for this cast to succeed;
            // only DeviceException is converted to ProtocolException below.
            connnection = (SMPP33DeviceConnection)serviceFactory.createDeviceConnection(DEVICE_NAME, null);
        }
        catch(DeviceException e)
        {
            throw new ProtocolException("405410405", e);
        }
    }
    
    public void asynSendSms(String mobileNo, String message)
    {
        String[] mobileNos = null;
        // A null or empty number sends nothing and logs nothing.
        if(mobileNo != null && mobileNo.length() >0)
        {
            mobileNos = new String[1];
            mobileNos[0] = new String(mobileNo);
            asynSendSms(mobileNos, message);
        }

    }
    
    public String syncSendSms(String mobileNo, String message)
    {
        String[] mobileNos = null;
        if(mobileNo != null && mobileNo.length() >0)
        {
            mobileNos = new String[1];
            mobileNos[0] = new String(mobileNo);
            // Gives the sequence ID string for this one number, or null if its send failed; a null
            // or empty number returns null without sending.
            return syncSendSms(mobileNos, message)[0];
        }
        return null;
    }
    
    public void asynSendSms(String[] mobileNos, String message)
    {
        if(connnection != null && serviceFactory != null)
        {
            if(mobileNos != null && mobileNos.length > 0)
            {
                SMPP33SubmitSmMessage msg = null;
                for(int i = 0; i < mobileNos.length; i++)
                {
                    // A fresh callback is created for every message, so no two sends share one.
                    AsyncSmsCallBack callBack = new AsyncSmsCallBack();

                    msg = getMessage(mobileNos[i], message);
                    try
                    {
                        // Each number has its own try, so a failure is logged and the loop
                        // continues with the next number.
                        connnection.asynSend(msg, callBack);
                    }
                    catch(DeviceException e)
                    {
                        debugLogger.error("Send message to " + mobileNos[i] + "failed", e);
                    }
                    catch(Throwable e)
                    {
                        debugLogger.error("Send message to " + mobileNos[i] + "failed", e);
                    }
                }
            }
            else
            {
                debugLogger.error(" mobile no is null.");
            }
        }
        else
        {
            debugLogger.error(" sms init failed.");
        }
    }
    
    public String[] syncSendSms(String[] mobileNos, String message)
    {
        if(connnection != null && serviceFactory != null)
        {
            String[] repMsg = null;
            if(mobileNos != null && mobileNos.length > 0)
            {
                // Parallel to mobileNos: index i holds the sequence ID for number i, or null if
                // that send failed.
                repMsg = new String[mobileNos.length];
                
                SMPP33SubmitSmMessage msg = null;
                PMessage resp = null;
                String respStr = null;
                for(int i = 0; i < mobileNos.length; i++)
                {
                    msg = getMessage(mobileNos[i], message);
                    resp = null;
                    try
                    {
                        // Only DeviceException is caught here; any other exception runs the
                        // finally block and then leaves the method.
                        resp = connnection.synSend(msg);

                    }
                    catch(DeviceException e)
                    {
                        debugLogger.error("Send message to " + mobileNos[i] + "failed", e);
                    }
                    finally
                    {
                          //如果异常，这里应该是null 
                        respStr = null;
                        // resp is reset to null before each send, so it stays null when synSend
                        // throws; a failure on the second of three numbers gives [id, null, id].
                        if(resp != null)
                        {
                            respStr =  String.valueOf(resp.getSequenceID());
                        }
                        
                        // 当发送成功，返回sequence id，
                        // 当发送失败，返回null
                        repMsg[i] = respStr;
                    }
                }
            }
            else
            {
                debugLogger.error(" mobile no is null.");
            }
            // Still null when mobileNos is null or empty, since the array is only allocated for a
            // non-empty input.
            return repMsg;
        }
        else
        {
            debugLogger.error(" sms init failed.");
            return null;
        }
    }
    
    private SMPP33SubmitSmMessage getMessage(String mobileNo, String message)
    {

        Args args = new Args();
        // getBytes uses the platform default charset, and a null message throws
        // NullPointerException here.
        args.set("short_message", message.getBytes());
        args.set("destination_addr", mobileNo);

        return new SMPP33SubmitSmMessage(args);
    }
    
}
