package com.huawei.bme.container.control.policy;

import com.huawei.bme.container.control.config.ConfigItem;

/**
 * this interface is to support item( bean of services) can be used in list of FixtureLifeCycle.
 * 
 */
public interface ItemChecker {
	/**
	 * Decides per item; CommonItemChecker answers false for a null item.
	 */
	boolean canAdd2List(ConfigItem item);
}
