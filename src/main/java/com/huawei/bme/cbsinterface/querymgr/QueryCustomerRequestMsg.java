/*
 * Forms the root QueryCustomerRequestMsg element from a RequestHeader and a QueryCustomerRequest
 * body, in that order, bound through fields. The empty XmlType name keeps the type anonymous.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.query.QueryCustomerRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of queryCustomer: RequestHeader, then the QueryCustomerRequest body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"requestHeader","queryCustomerRequest"})
@XmlRootElement(name = "QueryCustomerRequestMsg")
public class QueryCustomerRequestMsg {

    // Both parts are marked required but start null, and a null part is left out when marshalled,
    // so set both before sending.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    @XmlElement(name = "QueryCustomerRequest", required = true)
    protected QueryCustomerRequest queryCustomerRequest;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    public QueryCustomerRequest getQueryCustomerRequest() {
        return queryCustomerRequest;
    }

    // Stores the given body object itself, not a copy.
    public void setQueryCustomerRequest(QueryCustomerRequest value) {
        this.queryCustomerRequest = value;
    }

}
