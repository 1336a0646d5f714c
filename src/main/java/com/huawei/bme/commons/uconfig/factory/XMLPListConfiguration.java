package com.huawei.bme.commons.uconfig.factory;

import org.apache.commons.configuration.plist.XMLPropertyListConfiguration;

/**
 * XML格式的属性列表(plist)配置
 */
public class XMLPListConfiguration extends XMLPropertyListConfiguration {
}
