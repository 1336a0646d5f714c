/*
 * Serializable holder for one policy id string, written by setId and read back unchanged by getId.
 */
package com.huawei.bme.commons.uconfig;

import java.io.Serializable;

/**
 * The reference to the policy
 *
 */
public class PolicyRefSource implements Serializable
{
    private static final long serialVersionUID = 4571200001145524736L;

    /**
     * Stays null until setId is called, and setId stores any value given, null included.
     */
    private String id;

    public String getId()
    {
        return id;
    }

    public void setId(String policyId)
    {
        id = policyId;
    }

}
