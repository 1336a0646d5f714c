/*
 * Forms the root QueryBalanceTransferInfoResultMsg element: a ResultHeader, then a
 * QueryBalanceTransferInfoResult body, both bound through fields under an anonymous schema type.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.ResultHeader;
import com.huawei.bme.cbsinterface.query.QueryBalanceTransferInfoResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of queryBalanceTransferInfo: ResultHeader, then the QueryBalanceTransferInfoResult body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"resultHeader","queryBalanceTransferInfoResult"})
@XmlRootElement(name = "QueryBalanceTransferInfoResultMsg")
public class QueryBalanceTransferInfoResultMsg {

    // Both fields are marked required yet start null. The setters or unmarshalling fill them, so
    // the getters can return null on a new instance.
    @XmlElement(name = "ResultHeader", required = true)
    protected ResultHeader resultHeader;
    // The body's count and amount are primitives. A body object that exists but was never filled
    // therefore reads as zeros; only a missing body reads as null.
    @XmlElement(name = "QueryBalanceTransferInfoResult", required = true)
    protected QueryBalanceTransferInfoResult queryBalanceTransferInfoResult;

    public ResultHeader getResultHeader() {
        return resultHeader;
    }

    public void setResultHeader(ResultHeader value) {
        this.resultHeader = value;
    }

    public QueryBalanceTransferInfoResult getQueryBalanceTransferInfoResult() {
        return queryBalanceTransferInfoResult;
    }

    public void setQueryBalanceTransferInfoResult(QueryBalanceTransferInfoResult value) {
        this.queryBalanceTransferInfoResult = value;
    }

}
