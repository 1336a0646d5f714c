/**
 * Sets this package's XML namespace; without elementFormDefault, child elements stay unqualified.
 */
@XmlSchema(namespace = "http://www.huawei.com/bme/cbsinterface/querymgr")
package com.huawei.bme.cbsinterface.querymgr;

import javax.xml.bind.annotation.XmlSchema;
