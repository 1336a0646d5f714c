/*
 * Holds one CosID string as a JAXB bean, bound through its field.
 */
package com.huawei.bme.cbsinterface.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The subscriber's class of service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuerySubCosIDResult", propOrder = {"cosID"})
public class QuerySubCosIDResult {

    // Marked required in the schema, yet a fresh instance holds null until setCosID runs.
    @XmlElement(name = "CosID", required = true)
    protected String cosID;

    public String getCosID() {
        return cosID;
    }

    public void setCosID(String value) {
        this.cosID = value;
    }

}
