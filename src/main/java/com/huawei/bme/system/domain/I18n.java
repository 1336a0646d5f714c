package com.huawei.bme.system.domain;

import java.io.Serializable;

/**
 * One translated text: a type, a locale and the message in that locale, with create and update
 * audit fields from OperationRecord.
 */
public interface I18n extends Serializable, OperationRecord
{
    /**
     * 获得多语资源记录ID
     * 
     * @return String
     * @see
     */
    String getID();

    /**
     * 设置多语资源记录ID
     * 
     * @param id
     * @see
     */
    void setID(String id);

    /**
     * 获得多语资源类型
     * 
     * @return String
     * @see
     */
    String getType();

    /**
     * 设置多语资源类型
     * 
     * @param type
     * @see
     */
    void setType(String type);

    /**
     * 获得多语资源所属语种
     * 
     * @return String
     * @see
     */
    String getLocale();

    /**
     * 设置多语资源所属语种
     * 
     * @param locale
     * @see
     */
    void setLocale(String locale);

    /**
     * 获得多语资源内容
     * 
     * @return String
     * @see
     */
    String getMessage();

    /**
     * 设置多语资源内容
     * 
     * @param message
     * @see
     */
    void setMessage(String message);

}
