/**
 * Bodies of the query messages.
 */
@XmlSchema(namespace = "http://www.huawei.com/bme/cbsinterface/query", elementFormDefault = XmlNsForm.QUALIFIED)
package com.huawei.bme.cbsinterface.query;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
