/*
 * Holds a call-screen setting as an optional numeric type followed by a list of screened-number
 * entries, bound field by field in that order.
 */
package com.huawei.bme.cbsinterface.subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * User call screen setting. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CallScreen", propOrder = {"callScreenType","callScreenNoInfoList"})
public class CallScreen {

    // Boxed Integer, so an unset type stays null and is left out of the XML.
    @XmlElement(name = "CallScreenType")
    protected Integer callScreenType;
    @XmlElement(name = "CallScreenNoInfoList")
    protected List<CallScreenNoInfo> callScreenNoInfoList;

    /**
     * 获取callScreenType属性的值。
     */
    public Integer getCallScreenType() {
        return callScreenType;
    }

    /**
     * 设置callScreenType属性的值。
     */
    public void setCallScreenType(Integer value) {
        this.callScreenType = value;
    }

    /**
     * 获取callScreenNoInfoList属性的值。
     */
    public List<CallScreenNoInfo> getCallScreenNoInfoList() {
        // Created on first call; the returned list is the live field, so anything added through it
        // is marshalled.
        if (callScreenNoInfoList == null) {
            callScreenNoInfoList = new ArrayList<CallScreenNoInfo>();
        }
        return callScreenNoInfoList;
    }

}
