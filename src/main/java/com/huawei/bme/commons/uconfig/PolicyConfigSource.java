package com.huawei.bme.commons.uconfig;

import java.util.Properties;

import org.w3c.dom.Document;

/**
 * 配置源，可以是properties或document.
 * 
 */
public interface PolicyConfigSource {

    /**
     * 返回转换成properties的内容，这里转换的含义是为了支持同一格式的提取，当只设A.B.C=attributeValue条目时，只需返回此属性即可.
     * 
     * @return Properties类型的内容
     */
    Properties getProperties();

    /**
     * 返回Document内容，这里Document内容的含义是为了支持不同格式配置源合并，如：properties值作属性值增加到合并的document中.
     * 
     * @return 返回Document内容
     */
    Document getDocument();
}
