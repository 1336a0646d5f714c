/*
 * Holds one policy's settings exactly as given to the constructor: an ID, a default configuration
 * source, two further source lists, a template string and references to other policies. The list
 * getters return read-only views of the stored lists, so callers cannot add or remove entries, but
 * later changes to the original lists still show through.
 */
package com.huawei.bme.commons.uconfig;

import java.util.Collections;
import java.util.List;

public class UPolicyHolder {
	private String policyID;
	private ConfigureSource defaultSource;
	private List<ConfigureSource> extSources;
	private List<ConfigureSource> uniSources;
	private String template;
	private List<PolicyRefSource> policy_Ref_Id;
	
	public UPolicyHolder(String policyID,
             ConfigureSource defaultSource, 
             List<ConfigureSource> extSources, 
             List<ConfigureSource> uniSources,
             String template,
             List<PolicyRefSource> policy_Ref_Id) {
		this.policyID = policyID;
		this.defaultSource = defaultSource;
		this.extSources = extSources;
		this.uniSources = uniSources;
		this.template = template;
		this.policy_Ref_Id = policy_Ref_Id;
	}
	
	public ConfigureSource getDefaultSource() {
		return defaultSource;
	}

	public List<ConfigureSource> getExtSources() {
		// Collections.unmodifiableList throws NullPointerException on null, so each list getter
		// fails if that list was constructed as null.
		return Collections.unmodifiableList(extSources);
	}

	public List<PolicyRefSource> getPolicy_Ref_Id() {
		return Collections.unmodifiableList(policy_Ref_Id);
	}

	public String getPolicyID() {
		return policyID;
	}

	public String getTemplate() {
		return template;
	}

	public List<ConfigureSource> getUniSources() {
		return Collections.unmodifiableList(uniSources);
	}

}
