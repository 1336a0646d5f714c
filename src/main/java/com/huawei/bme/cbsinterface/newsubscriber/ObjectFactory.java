package com.huawei.bme.cbsinterface.newsubscriber;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry of {@link com.huawei.bme.cbsinterface.newsubscriber}, which holds no type the query service uses.
 */
@XmlRegistry
public class ObjectFactory {

}
