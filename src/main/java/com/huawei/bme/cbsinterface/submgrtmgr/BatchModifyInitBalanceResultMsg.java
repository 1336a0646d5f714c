/*
 * Root JAXB binding for the BatchModifyInitBalanceResultMsg reply, which carries only a result
 * header.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.ResultHeader;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must name every mapped field, so any field added later has to be listed there as well,
 * or JAXB rejects the mapping when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "resultHeader"
})
@XmlRootElement(name = "BatchModifyInitBalanceResultMsg")
public class BatchModifyInitBalanceResultMsg {

    // A null header is dropped from the output rather than rejected.
    @XmlElement(name = "ResultHeader", required = true)
    protected ResultHeader resultHeader;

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

}
