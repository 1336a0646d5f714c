package com.huawei.bme.container.control.config;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * 配置结果描述
 * 
 */
public class ConfigData
{
    /**
     * 配置条目数据
     */
    private List<ConfigItem> configItems;

    /**
     * 构造函数
     */
    public ConfigData()
    {
        this.configItems = new LinkedList<ConfigItem>();
    }

    /**
     * 构造函数
     * 
     * @param items
     */
    public ConfigData(List<ConfigItem> items)
    {
        // Shallow copy into a modifiable list. Later changes to the caller's list do not show
        // here.
        this.configItems = new LinkedList<ConfigItem>(Arrays.asList((ConfigItem[]) ArrayUtils.clone(items
                .toArray(new ConfigItem[items.size()]))));
    }

    /**
     * 返回修改的配置条目
     * 
     * @return
     */
    public List<ConfigItem> getConfigItems()
    {
        // Returns the live list, not a copy.
        return configItems;
    }

    /**
     * addConfigItem
     * 
     * @param item
     */
    public void addConfigItem(ConfigItem item)
    {
        this.configItems.add(item);
    }
}
