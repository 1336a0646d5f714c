/*
 * Decides whether a configuration item may be added to a list. Items of the default type whose
 * class instantiates to a FixtureLifeCycle are accepted outright; any other item is accepted only
 * when ReflectionUtils.invokeMethod, given checkMethod and the item, returns a non-empty String.
 */
package com.huawei.bme.container.control.policy;

import com.huawei.bme.commons.util.ReflectionUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.FixtureLifeCycle;
import com.huawei.bme.container.control.config.ConfigItem;

import org.apache.commons.lang.StringUtils;

public class CommonItemChecker implements ItemChecker
{
    private String checkMethod;
    private final DebugLog logger = LogFactory.getDebugLog(CommonItemChecker.class);

    public CommonItemChecker(String checkMethod)
    {
        this.checkMethod = checkMethod;
    }

    /*
     * 通用的检查项判断，DEFAULT_ITEM_TYPE。
     * （non-Javadoc）
     *
     * @see com.huawei.bme.container.control.policy.ItemChecker#canAdd2List(com.huawei.bme
     * .container.control.config.ConfigItem)
     */
    @Override
    public boolean canAdd2List(ConfigItem item)
    {
        if (item == null)
        {
            return false;
        }
        try
        {
            // The && short-circuits, so only items of the default type are instantiated; each such
            // call loads the class and creates a new instance through its no-argument constructor.
            if (ConfigItem.DEFAULT_ITEM_TYPE.equals(item.getType())
                    && Class.forName(item.getClassName()).newInstance() instanceof FixtureLifeCycle)
            {
                return true;
            }
        }
        catch (Exception e)
        {
            if (logger.isErrorEnable())
            {
                logger.error("Can't get class for " + item.getClassName(), e);
            }
            // A failure to load or instantiate the class rejects the item without trying the
            // reflective check.
            return false;
        }

        // Reached by default-type items that are not FixtureLifeCycle and by items of every other
        // type; a null, non-String or empty result rejects the item.
        Object obj = ReflectionUtils.invokeMethod(checkMethod, item, null, null);
        if (obj != null && obj instanceof String && StringUtils.isNotEmpty((String) obj))
        {
            return true;
        }
        return false;
    }
}
