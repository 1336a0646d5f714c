/*
 * Binds a queryProductOrder call as a JAXB root element, so the message is marshalled to and from
 * XML as one unit, with JAXB reading and writing both fields directly rather than through the
 * accessors.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.query.QueryProductOrderRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of queryProductOrder: RequestHeader, then the QueryProductOrderRequest body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"requestHeader","queryProductOrderRequest"})
@XmlRootElement(name = "QueryProductOrderRequestMsg")
public class QueryProductOrderRequestMsg {

    // Named first in propOrder, so the header is written before the body; the names in propOrder
    // must match the field names or JAXB rejects the class.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // Left null until set, as nothing here creates a default body.
    @XmlElement(name = "QueryProductOrderRequest", required = true)
    protected QueryProductOrderRequest queryProductOrderRequest;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    public QueryProductOrderRequest getQueryProductOrderRequest() {
        return queryProductOrderRequest;
    }

    public void setQueryProductOrderRequest(QueryProductOrderRequest value) {
        this.queryProductOrderRequest = value;
    }

}
