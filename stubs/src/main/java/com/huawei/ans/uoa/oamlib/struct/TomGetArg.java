/*
 * Stand-in for the OAM agent client library com.huawei.ans.uoa.oamlib (not served by any registry): only the members
 * the OM code calls.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A query of the agent for the values of performance items (OIDs) of a module.
 */
public class TomGetArg implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long sequence_ID;

    private char[] moduleCode;

    private String[] arrOID;

    public long getSequence_ID()
    {
        return sequence_ID;
    }

    public void setSequence_ID(long sequence_ID)
    {
        this.sequence_ID = sequence_ID;
    }

    public char[] getModuleCode()
    {
        return moduleCode;
    }

    public void setModuleCode(char[] moduleCode)
    {
        this.moduleCode = moduleCode;
    }

    public String[] getArrOID()
    {
        return arrOID;
    }

    public void setArrOID(String[] arrOID)
    {
        this.arrOID = arrOID;
    }

    @Override
    public String toString()
    {
        return "TomGetArg[" + "sequence_ID=" + sequence_ID + ", "
                + "moduleCode=" + (null == moduleCode ? null : String.valueOf(moduleCode)) + ", "
                + "arrOID=" + Arrays.toString(arrOID) + "]";
    }
}
