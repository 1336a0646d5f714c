package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.util.Assert;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * The UPolicies is used to record all the policies
 * </p>
 * 
 */
public class UPolicies implements Serializable
{

    private static final long serialVersionUID = -8216740046673601049L;

    /**
     * the registered policies
     */
    private Map<String, UPolicy> policies = new HashMap<String, UPolicy>();

    /**
     * was used to determine whether there policy named with id
     * 
     * @param id the policy's id
     * @return true or false
     */
    public boolean containsKey(String id)
    {
        // Lookup by exact id. A null id is accepted by the underlying HashMap.
        return policies.containsKey(id);
    }

    /**
     * users can register customized policies
     * 
     * @param policy the policy to be registered
     */
    public void addPolicy(UPolicy policy)
    {
        // A null policy or a policy with an empty id fails the assertion before anything is
        // stored. A later policy with the same id replaces the earlier one.
        Assert.notNull(policy);
        String key = policy.getPolicyID();
        Assert.isTrue(StringUtils.isNotEmpty(key));
        this.policies.put(key, policy);
    }

    /**
     * return all the policies registered in the system
     * 
     * @return policies
     */
    public Map<String, UPolicy> getAllPolicies()
    {
        // Returns the live internal map, so caller changes alter this registry.
        return this.policies;
    }

    /**
     * get the specified policy that is designed by the coder
     * 
     * @param policyId the policy's id
     * @return the policy, or null if none is registered with that id
     */
    public UPolicy getPolicy(String policyId)
    {
        // Returns null when no policy has that id.
        return this.policies.get(policyId);
    }
}
