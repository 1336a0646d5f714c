/*
 * Wraps the reply to a payment-relation management call as an XML root element that pairs a common
 * result header with the operation's own result. JAXB reads and writes the two fields directly,
 * header first as propOrder fixes, so the getters and setters serve only Java callers.
 */
package com.huawei.bme.cbsinterface.submgrtmgr;

import com.huawei.bme.cbsinterface.common.ResultHeader;
import com.huawei.bme.cbsinterface.submgrt.ManagePaymentRelationResult;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is used to package the response data of the ManagePaymentRelation API, including headers containing response information.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"resultHeader","managePaymentRelationResult"})
@XmlRootElement(name = "ManagePaymentRelationResultMsg")
public class ManagePaymentRelationResultMsg {

    // Written first, and marked as mandatory in the generated schema.
    @XmlElement(name = "ResultHeader", required = true)
    protected ResultHeader resultHeader;
    // Written second, after the header.
    @XmlElement(name = "ManagePaymentRelationResult", required = true)
    protected ManagePaymentRelationResult managePaymentRelationResult;

    /**
     * 获取resultHeader属性的值。
     */
    public ResultHeader getResultHeader() {
        return resultHeader;
    }

    /**
     * 设置resultHeader属性的值。
     */
    public void setResultHeader(ResultHeader value) {
        // Plain assignment with no checks; a null value leaves the element out when marshalled.
        this.resultHeader = value;
    }

    /**
     * 获取managePaymentRelationResult属性的值。
     */
    public ManagePaymentRelationResult getManagePaymentRelationResult() {
        return managePaymentRelationResult;
    }

    /**
     * 设置managePaymentRelationResult属性的值。
     */
    public void setManagePaymentRelationResult(ManagePaymentRelationResult value) {
        this.managePaymentRelationResult = value;
    }
}
