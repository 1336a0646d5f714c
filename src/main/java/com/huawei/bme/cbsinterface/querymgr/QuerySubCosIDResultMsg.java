/*
 * Carries the reply to querySubCosID as a JAXB root element; field access lets unmarshalling fill
 * resultHeader and querySubCosIDResult directly, and the getters return what was read.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.ResultHeader;
import com.huawei.bme.cbsinterface.query.QuerySubCosIDResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of querySubCosID: ResultHeader, then the QuerySubCosIDResult body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"resultHeader","querySubCosIDResult"})
@XmlRootElement(name = "QuerySubCosIDResultMsg")
public class QuerySubCosIDResultMsg {

    // propOrder writes the header before the result body, and its entries must match these field
    // names for JAXB to accept the class.
    @XmlElement(name = "ResultHeader", required = true)
    protected ResultHeader resultHeader;
    // Left null when the reply has no QuerySubCosIDResult element.
    @XmlElement(name = "QuerySubCosIDResult", required = true)
    protected QuerySubCosIDResult querySubCosIDResult;

    public ResultHeader getResultHeader() {
        return resultHeader;
    }

    public void setResultHeader(ResultHeader value) {
        this.resultHeader = value;
    }

    public QuerySubCosIDResult getQuerySubCosIDResult() {
        return querySubCosIDResult;
    }

    public void setQuerySubCosIDResult(QuerySubCosIDResult value) {
        this.querySubCosIDResult = value;
    }

}
