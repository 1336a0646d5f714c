/*
 * Builds the root QueryBalanceTransferInfoRequestMsg element from a common RequestHeader and a
 * QueryBalanceTransferInfoRequest body, written in that order. The empty XmlType name makes the
 * type anonymous and ties it to this root element alone.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.query.QueryBalanceTransferInfoRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of queryBalanceTransferInfo: RequestHeader, then the QueryBalanceTransferInfoRequest body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"requestHeader","queryBalanceTransferInfoRequest"})
@XmlRootElement(name = "QueryBalanceTransferInfoRequestMsg")
public class QueryBalanceTransferInfoRequestMsg {

    // The header carries the transaction id and the body the subscriber number. Both fields start
    // null and are marked required, and a null one is omitted when marshalled.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // Each setter stores the given object itself, so later changes to that object show up in this
    // message.
    @XmlElement(name = "QueryBalanceTransferInfoRequest", required = true)
    protected QueryBalanceTransferInfoRequest queryBalanceTransferInfoRequest;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    public QueryBalanceTransferInfoRequest getQueryBalanceTransferInfoRequest() {
        return queryBalanceTransferInfoRequest;
    }

    public void setQueryBalanceTransferInfoRequest(QueryBalanceTransferInfoRequest value) {
        this.queryBalanceTransferInfoRequest = value;
    }

}
