/*
 * Listener contract: an int type, strings for a condition map, and a depth per task ID.
 */
package com.huawei.bme.commons.util.trace;

import java.util.Map;

public interface TaskListener
{
	 public int getType();
	 
	public String[] onCompare(Map<String, String> taskCondition);
	
	public Long getDepth(String taskID);

	
}
