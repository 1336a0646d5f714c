/*
 * Stand-in for the OAM agent client library com.huawei.ans.uoa.oamlib (not served by any registry): only the members
 * the OM code calls.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * A query of the agent for the rows of a performance table (OID) of a module.
 */
public class TGetTable implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long sequence_ID;

    private char[] moduleCode;

    private String strTableOID;

    public long getSequence_ID()
    {
        return sequence_ID;
    }

    public char[] getModuleCode()
    {
        return moduleCode;
    }

    public String getStrTableOID()
    {
        return strTableOID;
    }

    @Override
    public String toString()
    {
        return "TGetTable[" + "sequence_ID=" + sequence_ID + ", "
                + "moduleCode=" + (null == moduleCode ? null : String.valueOf(moduleCode)) + ", "
                + "strTableOID=" + strTableOID + "]";
    }
}
