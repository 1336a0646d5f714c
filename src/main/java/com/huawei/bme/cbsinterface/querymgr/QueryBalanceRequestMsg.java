/*
 * Forms the root QueryBalanceRequestMsg element: a RequestHeader followed by a QueryBalanceRequest
 * body, both bound through fields. The empty XmlType name makes the type anonymous, so it exists
 * only as this root element.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.query.QueryBalanceRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of queryBalance: RequestHeader, then the QueryBalanceRequest body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"requestHeader","queryBalanceRequest"})
@XmlRootElement(name = "QueryBalanceRequestMsg")
public class QueryBalanceRequestMsg {

    // Both parts are marked required but start null. Set the header and the body before
    // marshalling, or the null elements are simply left out.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    @XmlElement(name = "QueryBalanceRequest", required = true)
    protected QueryBalanceRequest queryBalanceRequest;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    public QueryBalanceRequest getQueryBalanceRequest() {
        return queryBalanceRequest;
    }

    public void setQueryBalanceRequest(QueryBalanceRequest value) {
        this.queryBalanceRequest = value;
    }

}
