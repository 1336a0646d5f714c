/*
 * Stand-in for the SMPP33DeviceConnection class of the uniportal device library (not served by
 * any registry). In place of an SMS centre it accepts each message, gives it the next sequence ID,
 * appends "sequence id<TAB>destination_addr<TAB>short_message" to its file (named by
 * DeviceService: <product.home>/<device name>.submitted.txt) and answers with a submit_sm_resp of
 * the same sequence ID; asynSend answers the callback from another thread.
 */
package com.huawei.uniportal.deviceservice.smpp33;

import com.huawei.uniportal.comm.base.PMessage;
import com.huawei.uniportal.comm.base.proxy.AsynCallBack;
import com.huawei.uniportal.comm.smpp33.message.SMPP33SubmitSmMessage;
import com.huawei.uniportal.deviceservice.DeviceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.atomic.AtomicInteger;

public class SMPP33DeviceConnection
{
    /** SMPP 3.3 command_id of submit_sm_resp. */
    public static final int SUBMIT_SM_RESP = 0x80000004;

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final File submittedFile;

    public SMPP33DeviceConnection(File submittedFile)
    {
        this.submittedFile = submittedFile;
    }

    public PMessage synSend(PMessage msg) throws DeviceException
    {
        msg.setSequenceID(SEQUENCE.incrementAndGet());
        keep(msg);
        PMessage resp = new PMessage(SUBMIT_SM_RESP);
        resp.setSequenceID(msg.getSequenceID());
        return resp;
    }

    public void asynSend(final PMessage msg, final AsynCallBack callBack) throws DeviceException
    {
        final PMessage resp = synSend(msg);
        Thread answer = new Thread("smpp33-callback-" + msg.getSequenceID())
        {
            public void run()
            {
                callBack.callBack(msg, resp);
            }
        };
        answer.setDaemon(true);
        answer.start();
    }

    private synchronized void keep(PMessage msg) throws DeviceException
    {
        String to = "";
        String text = "";
        if (msg instanceof SMPP33SubmitSmMessage)
        {
            SMPP33SubmitSmMessage submit = (SMPP33SubmitSmMessage) msg;
            to = String.valueOf(submit.getArgs().get("destination_addr"));
            Object body = submit.getArgs().get("short_message");
            text = body instanceof byte[] ? new String((byte[]) body) : String.valueOf(body);
        }
        try
        {
            Writer out = new OutputStreamWriter(new FileOutputStream(submittedFile, true), "UTF-8");
            try
            {
                out.write(msg.getSequenceID() + "\t" + to + "\t" + text + "\n");
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            throw new DeviceException("cannot keep message " + msg.getSequenceID(), e);
        }
    }
}
