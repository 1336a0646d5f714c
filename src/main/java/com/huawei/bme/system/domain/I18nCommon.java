package com.huawei.bme.system.domain;

/**
 * The plain name is separate from the internationalized names; the overloads that take a locale
 * read or write the name for that language, so one object can hold several.
 */
public interface I18nCommon 
{
    /**
     * 获得名字
     * 
     * @return String
     * @see
     */
    String getName();
    
    /**
     * 设置名字
     * 
     * @param name
     * @see
     */
    void setName(String name);
    
    /**
     * 获得国际化语言
     * 
     * @return String
     * @see
     */
    String getLocale();
    
    /**
     * 设置国际化语言
     * 
     * @param locale
     * @see
     */
    void setLocale(String locale);
    
    /**
     * 获得国际化名字
     * 
     * @return String
     * @see
     */
    String getI18nName();
    
    /**
     * 设置国际化名字
     * 
     * @param name
     * @see
     */
    void setI18nName(String name);
    
    /**
     * 获得对应语言的国际化名字
     * 
     * @param locale
     * @return String
     * @see
     */
    String getI18nName(String locale);
    
    /**
     * 设置对应语言的国际化名字
     * 
     * @param locale
     * @param name
     * @see
     */
    void setI18nName(String locale, String name);
}
