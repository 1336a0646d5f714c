/*
 * Root JAXB binding for the ChangeCustBasicInforResultMsg reply, with a result header as its sole
 * child element.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.ResultHeader;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access reads the header field directly; any field added later must also appear in
 * propOrder, or the JAXB context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "resultHeader"
})
@XmlRootElement(name = "ChangeCustBasicInforResultMsg")
public class ChangeCustBasicInforResultMsg {

    // Nothing enforces required here, so an unset header is omitted from the output.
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
