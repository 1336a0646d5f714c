/*
 * Wraps a queryLastTranInfo call as a JAXB root element, so the whole message is marshalled to or
 * unmarshalled from XML as one unit, with JAXB binding the two fields directly instead of going
 * through the accessors.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.query.QueryLastTranInfoRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of queryLastTranInfo: RequestHeader, then the QueryLastTranInfoRequest body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"requestHeader","queryLastTranInfoRequest"})
@XmlRootElement(name = "QueryLastTranInfoRequestMsg")
public class QueryLastTranInfoRequestMsg {

    // propOrder puts this element first in the XML, and its entries must match the field names, so
    // renaming a field without updating propOrder stops the JAXB context from building.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // Stays null until the setter or the unmarshaller fills it, since nothing here creates a
    // default body.
    @XmlElement(name = "QueryLastTranInfoRequest", required = true)
    protected QueryLastTranInfoRequest queryLastTranInfoRequest;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    public QueryLastTranInfoRequest getQueryLastTranInfoRequest() {
        return queryLastTranInfoRequest;
    }

    public void setQueryLastTranInfoRequest(QueryLastTranInfoRequest value) {
        this.queryLastTranInfoRequest = value;
    }

}
