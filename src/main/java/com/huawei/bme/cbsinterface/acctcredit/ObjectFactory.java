package com.huawei.bme.cbsinterface.acctcredit;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry of {@link com.huawei.bme.cbsinterface.acctcredit}, which holds no type the query service uses.
 */
@XmlRegistry
public class ObjectFactory {

}
