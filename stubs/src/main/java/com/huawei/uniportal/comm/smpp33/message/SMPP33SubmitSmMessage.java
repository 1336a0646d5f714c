/*
 * Stand-in for the SMPP33SubmitSmMessage class of the uniportal device library (not served by any
 * registry): an SMPP 3.3 submit_sm message built from its fields.
 */
package com.huawei.uniportal.comm.smpp33.message;

import com.huawei.uniportal.comm.base.PMessage;
import com.huawei.uniportal.utilities.Args;

public class SMPP33SubmitSmMessage extends PMessage
{
    /** SMPP 3.3 command_id of submit_sm. */
    public static final int SUBMIT_SM = 0x00000004;

    private final Args args;

    public SMPP33SubmitSmMessage(Args args)
    {
        super(SUBMIT_SM);
        this.args = args;
    }

    public Args getArgs()
    {
        return args;
    }
}
