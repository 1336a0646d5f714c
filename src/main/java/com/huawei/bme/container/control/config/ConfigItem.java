/*
 * Pairs an item type with a class name. A new item starts with type "default" and a null class
 * name, and neither setter checks the value it stores.
 */
package com.huawei.bme.container.control.config;

/**
 * 配置条目：条目类型和实现类名
 */
public class ConfigItem
{
    /**
     * 缺省条目类型：FixtureLifeCycle实现类
     */
    public static final String DEFAULT_ITEM_TYPE = "default";

    private String type = DEFAULT_ITEM_TYPE;

    private String className;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }
}
