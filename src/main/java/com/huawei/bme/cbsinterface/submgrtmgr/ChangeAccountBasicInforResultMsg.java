/*
 * Root JAXB binding for the ChangeAccountBasicInforResultMsg reply, holding a single result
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
 * Field access binds the header field directly, and propOrder lists it as the only child; any new
 * field must also be added to propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "resultHeader"
})
@XmlRootElement(name = "ChangeAccountBasicInforResultMsg")
public class ChangeAccountBasicInforResultMsg {

    // Marked required in the mapping only; a null header is omitted when marshalling.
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
