/**
 * QUALIFIED puts child elements, not only root elements, into this package's namespace.
 */
@XmlSchema(namespace = "http://www.huawei.com/bme/cbsinterface/submgrt", elementFormDefault = XmlNsForm.QUALIFIED)
package com.huawei.bme.cbsinterface.submgrt;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
