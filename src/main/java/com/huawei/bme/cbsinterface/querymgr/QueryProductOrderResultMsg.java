/*
 * Carries the reply to queryProductOrder as a JAXB root element, using field access, so
 * unmarshalling fills resultHeader and queryProductOrderResult directly and the getters just
 * return them.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.ResultHeader;
import com.huawei.bme.cbsinterface.query.QueryProductOrderResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of queryProductOrder: ResultHeader, then the QueryProductOrderResult body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"resultHeader","queryProductOrderResult"})
@XmlRootElement(name = "QueryProductOrderResultMsg")
public class QueryProductOrderResultMsg {

    // propOrder places the header ahead of the result body in the XML, and its entries must match
    // these field names for the JAXB context to build.
    @XmlElement(name = "ResultHeader", required = true)
    protected ResultHeader resultHeader;
    // Remains null after unmarshalling when the reply has no QueryProductOrderResult element.
    @XmlElement(name = "QueryProductOrderResult", required = true)
    protected QueryProductOrderResult queryProductOrderResult;

    public ResultHeader getResultHeader() {
        return resultHeader;
    }

    public void setResultHeader(ResultHeader value) {
        this.resultHeader = value;
    }

    public QueryProductOrderResult getQueryProductOrderResult() {
        return queryProductOrderResult;
    }

    public void setQueryProductOrderResult(QueryProductOrderResult value) {
        this.queryProductOrderResult = value;
    }

}
