package com.huawei.bme.commons.uconfig;

import java.io.Serializable;

/**
 * 资源对象实现类
 */
public class ConfigureSource implements Serializable {
    /**序列化对象*/
    private static final long serialVersionUID = 6176122735259831063L;

    /**资源源*/
    private String source;
    /**类型*/
    private String type = SourceTypeEnum.xml.toString();
    /**位置*/
    private String at;
    /**可选项*/
    private String optional;

    /**
     * 构造函数
     * 
     * @param source, 源路径
     * @param type, 类型
     * @param at, 位置
     * @param optional, 可选项
     */
    public ConfigureSource(String source, String type, String at, String optional) {
        super();
        this.source = source;
        // A null type is stored as given, and getType still reports xml.
        this.type = type;
        this.at = at;
        this.optional = optional;
    }

    /**
     * 默认构造函数
     */
    public ConfigureSource() {
        super();
    }

    /**
     * 返回目的地址
     * 
     * @return String, 目的地址
     */
    public String getAt() {
        return at;
    }

    /**
     * 设置目的地址
     * 
     * @param at,目的地址
     */
    public void setAt(String at) {
        this.at = at;
    }

    /**
     * 返回可选项
     * 
     * @return String, 可选项
     */
    public String getOptional() {
        return optional;
    }

    /**
     *设置可选项
     * 
     * @param optional，可选项
     */
    public void setOptional(String optional) {
        this.optional = optional;
    }

    /**
     * 返回源路径
     * 
     * @return String, 源路径
     */
    public String getSource() {
        return source;
    }

    /**
     * 设置源路径
     * 
     * @param source, 源路径
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 返回类型
     * 
     * @return String, 类型
     */
    public String getType() {
        // 缺省默认值
        return type == null ? SourceTypeEnum.xml.toString() : type;
    }

    /**
     * 设置类型
     * 
     * @param type, 类型
     */
    public void setType(String type) {
        this.type = type;
    }

}
