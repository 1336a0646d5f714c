package com.huawei.bme.cbsinterface.subscribe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An offer order named in the change-offer results.
 * No member of it is read anywhere in the project, so it carries none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OfferOrderInfo")
public class OfferOrderInfo {

}
