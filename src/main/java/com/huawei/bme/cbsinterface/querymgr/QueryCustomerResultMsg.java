/*
 * Forms the root QueryCustomerResultMsg element: a ResultHeader, then a QueryCustomerResult body
 * that holds customer, account and SimpleProperty entries.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.ResultHeader;
import com.huawei.bme.cbsinterface.query.QueryCustomerResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of queryCustomer: ResultHeader, then the QueryCustomerResult body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"resultHeader","queryCustomerResult"})
@XmlRootElement(name = "QueryCustomerResultMsg")
public class QueryCustomerResultMsg {

    // Both fields start null. Unmarshalling or the setters fill them, so the getters may return
    // null on a new instance.
    @XmlElement(name = "ResultHeader", required = true)
    protected ResultHeader resultHeader;
    @XmlElement(name = "QueryCustomerResult", required = true)
    protected QueryCustomerResult queryCustomerResult;

    public ResultHeader getResultHeader() {
        return resultHeader;
    }

    public void setResultHeader(ResultHeader value) {
        this.resultHeader = value;
    }

    // Returns the body object itself, so adding to its SimpleProperty list changes what this
    // message marshals.
    public QueryCustomerResult getQueryCustomerResult() {
        return queryCustomerResult;
    }

    public void setQueryCustomerResult(QueryCustomerResult value) {
        this.queryCustomerResult = value;
    }

}
