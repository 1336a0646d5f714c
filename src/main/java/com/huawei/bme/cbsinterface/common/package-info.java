/**
 * Types shared by the query and subscriber-management messages.
 */
@XmlSchema(namespace = "http://www.huawei.com/bme/cbsinterface/common", elementFormDefault = XmlNsForm.QUALIFIED)
package com.huawei.bme.cbsinterface.common;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
