package com.huawei.bme.system.domain.impl;

import com.huawei.bme.system.domain.I18nCommon;

import java.util.HashMap;
import java.util.Map;

/**
 * 含创建，更新操作属性，I18n的通用抽象类
 */
public abstract class AbstractI18nOperation extends AbstractOperationRecord implements I18nCommon
{
    /**
     * 默认名称
     */
    protected String name;

    /**
     * 国际化编码 
     */
    protected String locale;

    /**
     * 国际化的多语言名称
     */
    protected Map<String, String> i18nNames;

    /**
     * 功能描述 获取当前语言的国际化名称，若内存中没有，则返回name<br>
     * 输入参数<br>
     * 输出参数 @return <br>
     * 返回类型<br>
     * @see com.huawei.bme.system.domain.I18nCommon#getI18nName()
     */
    public String getI18nName()
    {
        // Looks up the current locale; while locale is null this always returns the default name.
        return getI18nName(locale);
    }

    /**
     * 功能描述 获取国际化名称<br>
     * 输入参数 @param locale 语言地区
     * 输出参数 @return <br>
     * 返回类型 @see com.huawei.bme.system.domain.I18nCommon#getI18nName(java.lang.String)
     */
    public String getI18nName(String locale)
    {
        String i18nName;
        // With no map or no locale the default name is returned.
        if (null == i18nNames || null == locale)
        {
            return name;
        }
        i18nName = i18nNames.get(locale);
        // A locale without an entry also falls back, e.g. only "en" stored and "fr" asked for
        // returns name.
        return (null == i18nName ? name : i18nName);

    }

    /**
     * 获取 locale的值
     * 
     * @return  locale的值
     * 
     */
    public String getLocale()
    {
        return locale;
    }

    /**
     * 获取 name的值
     * 
     * @return  name的值
     * 
     */
    public String getName()
    {
        return name;
    }

    /**
     * 功能描述 设置当前locale的国际化名称<br>
     * 输入参数 @param name 名称
     * 输出参数<br>
     * 返回类型 @see com.huawei.bme.system.domain.I18nCommon#setI18nName(java.lang.String)
     */
    public void setI18nName(String name)
    {
        // While this.locale is null this sets the default name, not a map entry.
        setI18nName(name, this.locale);

    }

    /**
     * 功能描述设置指定locale的国际化名称，locale为null时设置默认名称<br>
     * 输入参数 @param name 名称
     * 输入参数 @param locale 语言
     * 输出参数<br>
     * 返回类型<br>
     * @see com.huawei.bme.system.domain.I18nCommon#setI18nName(java.lang.String,
     *      java.lang.String)
     */
    public void setI18nName(String name, String locale)
    {
        // A non-null locale writes only the map and leaves name unchanged. A second call for the
        // same locale replaces the entry.
        if (null != locale)
        {
            if (null == i18nNames)
            {
                i18nNames = new HashMap<String, String>();
            }
            i18nNames.put(locale, name);
            return;
        }
        else
        {
            // Null locale means the default name.
            this.name = name;
        }
    }

    /**
     * 
     * 
     * sets
     */
    public void setLocale(String locale)
    {
        this.locale = locale;
    }

    /**
     * 
     * 
     * sets
     */
    public void setName(String name)
    {
        this.name = name;
    }

}
