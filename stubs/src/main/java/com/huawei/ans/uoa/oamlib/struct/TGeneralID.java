/*
 * Stand-in for the OAM agent client library com.huawei.ans.uoa.oamlib (not served by any registry): only the members
 * the OM code calls.
 */
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * A general ID (for example a subscriber number) and its type.
 */
public class TGeneralID implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int generalIDType;

    private String generalID;

    public int getGeneralIDType()
    {
        return generalIDType;
    }

    public String getGeneralID()
    {
        return generalID;
    }

    public void setGeneralID(String generalID)
    {
        this.generalID = generalID;
    }

    @Override
    public String toString()
    {
        return "TGeneralID[" + "generalIDType=" + generalIDType + ", "
                + "generalID=" + generalID + "]";
    }
}
