/**
 * Places this package's root elements in the submgrtmgr namespace; child elements stay
 * unqualified.
 */
@XmlSchema(namespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
package com.huawei.bme.cbsinterface.submgrtmgr;

import javax.xml.bind.annotation.XmlSchema;
