/*
 * Abstract provider that adds a settable policy ID for subclasses to read.
 */
package com.huawei.bme.runtime;

public abstract class UConfigDynamicDataProvider extends AbstractDynamicDataProvider {

	private String policyId = null;

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
}
