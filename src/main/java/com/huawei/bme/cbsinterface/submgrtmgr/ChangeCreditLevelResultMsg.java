/*
 * Root JAXB binding for the ChangeCreditLevelResultMsg reply, which carries only a result header.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.ResultHeader;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The anonymous type ties this shape to its root element, and propOrder must list every field that
 * the class maps.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "resultHeader"
})
@XmlRootElement(name = "ChangeCreditLevelResultMsg")
public class ChangeCreditLevelResultMsg {

    // required is a mapping hint only; a null value is left out when marshalling.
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
