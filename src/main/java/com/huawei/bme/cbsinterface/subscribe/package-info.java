/**
 * Qualifies every element in this package, nested ones included, with the subscribe namespace.
 */
@XmlSchema(namespace = "http://www.huawei.com/bme/cbsinterface/subscribe", elementFormDefault = XmlNsForm.QUALIFIED)
package com.huawei.bme.cbsinterface.subscribe;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
