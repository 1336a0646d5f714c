/*
 * Decides whether a configuration item may be added to a list. A null item is rejected. A
 * default-type item whose class instantiates to a FixtureLifeCycle is accepted, and a class that
 * cannot be loaded or instantiated rejects the item after a debug log. Every other item is judged
 * by the result of ReflectionUtils.invokeMethod, called with the item and the method name given at
 * construction.
 */
package com.huawei.bme.container.control.policy;

import com.huawei.bme.commons.util.ReflectionUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.FixtureLifeCycle;
import com.huawei.bme.container.control.config.ConfigItem;

import org.apache.commons.lang.StringUtils;

public class CommonItemChecker implements ItemChecker {
    private String checkMethod;
    
    private final DebugLog logger = LogFactory.getDebugLog(CommonItemChecker.class);

	public CommonItemChecker(String checkMethod){
		this.checkMethod = checkMethod;
	}
	
	@Override
	public boolean canAdd2List(ConfigItem item) {
		if(null == item){
			return false;
		}
		// items of the default type are accepted when their class implements FixtureLifeCycle
		try {
			if (ConfigItem.DEFAULT_ITEM_TYPE.equals(item.getType())) {
				// A new instance is built through the no-argument constructor on every call, so
				// the class must be loadable and instantiable here.
				Object bean = Class.forName(item.getClassName()).newInstance();
				if (bean instanceof FixtureLifeCycle) {
					return true;
				}
			}
        } catch (Exception ex) {
            if(logger.isDebugEnable()){
            	logger.debug("Can't get class for " + item.getClassName(), ex);
            }
            return false;
        }	
		Object result = ReflectionUtils.invokeMethod(checkMethod, item, null, null);
		// Only a non-empty String result accepts the item; null, any other type or an empty string
		// rejects it.
		if(null != result && result instanceof String && StringUtils.isNotEmpty((String)result)){
			return true;
		}else{
			return false;
		}
	}

}
