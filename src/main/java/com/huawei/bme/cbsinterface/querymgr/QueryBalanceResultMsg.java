/*
 * Binds the top-level QueryBalanceResultMsg XML document to Java through JAXB: a result header
 * followed by the balance query result. Each part is reached through a plain getter and setter
 * pair, with no checks and no copying.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.ResultHeader;
import com.huawei.bme.cbsinterface.query.QueryBalanceResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB read and write the two fields directly rather than through the
 * accessors, and propOrder puts the header before the result when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "resultHeader",
    "queryBalanceResult"
})
@XmlRootElement(name = "QueryBalanceResultMsg")
public class QueryBalanceResultMsg {

    // required only marks the element as mandatory in the schema mapping; a null value here is
    // left out of the output rather than rejected.
    @XmlElement(name = "ResultHeader", required = true)
    protected ResultHeader resultHeader;
    @XmlElement(name = "QueryBalanceResult", required = true)
    protected QueryBalanceResult queryBalanceResult;

    /**
     * 获取resultHeader属性的值。
     * 
     * @return
     *     possible object is
     *     {@link ResultHeader }
     *     
     */
    public ResultHeader getResultHeader() {
        return resultHeader;
    }

    /**
     * 设置resultHeader属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link ResultHeader }
     *     
     */
    public void setResultHeader(ResultHeader value) {
        this.resultHeader = value;
    }

    /**
     * 获取queryBalanceResult属性的值。
     * 
     * @return
     *     possible object is
     *     {@link QueryBalanceResult }
     *     
     */
    public QueryBalanceResult getQueryBalanceResult() {
        return queryBalanceResult;
    }

    /**
     * 设置queryBalanceResult属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link QueryBalanceResult }
     *     
     */
    public void setQueryBalanceResult(QueryBalanceResult value) {
        // Stores the caller's object itself, so later changes to that object show up when the
        // message is marshalled.
        this.queryBalanceResult = value;
    }

}
