/*
 * Carries the reply to queryLastTranInfo as a JAXB root element; with field access, unmarshalling
 * writes resultHeader and queryLastTranInfoResult directly, and the getters return whatever was
 * read.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.ResultHeader;
import com.huawei.bme.cbsinterface.query.QueryLastTranInfoResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of queryLastTranInfo: ResultHeader, then the QueryLastTranInfoResult body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"resultHeader","queryLastTranInfoResult"})
@XmlRootElement(name = "QueryLastTranInfoResultMsg")
public class QueryLastTranInfoResultMsg {

    // Listed first in propOrder, so the header comes before the result body in the XML; a field
    // renamed without updating propOrder makes the JAXB context fail to build.
    @XmlElement(name = "ResultHeader", required = true)
    protected ResultHeader resultHeader;
    // Left null when the XML lacks this element, because JAXB sets a field only for an element it
    // finds.
    @XmlElement(name = "QueryLastTranInfoResult", required = true)
    protected QueryLastTranInfoResult queryLastTranInfoResult;

    public ResultHeader getResultHeader() {
        return resultHeader;
    }

    public void setResultHeader(ResultHeader value) {
        this.resultHeader = value;
    }

    public QueryLastTranInfoResult getQueryLastTranInfoResult() {
        return queryLastTranInfoResult;
    }

    public void setQueryLastTranInfoResult(QueryLastTranInfoResult value) {
        this.queryLastTranInfoResult = value;
    }

}
