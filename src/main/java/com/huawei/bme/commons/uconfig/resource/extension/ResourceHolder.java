package com.huawei.bme.commons.uconfig.resource.extension;

import java.util.Locale;

/**
 * 资源查找接口，用于i18n的处理
 *
 */

public interface ResourceHolder {
    /**
     * 查找数字化的描述信息
     * @param code 数字化编码
     * @param locale 地区标识
     */
    public String findString(String code, Locale locale);
    
    /**
     * 查找非数字化（不带签名的字符串）描述信息
     * 独立这个方法使用处：BLE、DAO、PDF表格抬头展现等各种在Facade层之下没有签名签名进行处理的地方
     * @param unisigString 无签名字符串，即描述信息
     * @param locale 地区标识
     */
    public String findStringNoSigned(String unisigString, Locale locale);
}
