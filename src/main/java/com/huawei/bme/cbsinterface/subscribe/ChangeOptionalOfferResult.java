/*
 * Carries the offer order entries for an optional-offer change, bound as repeated OfferOrderInfo
 * elements with the same shape as the account-offer result.
 */
package com.huawei.bme.cbsinterface.subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The information of change optional offer defined by operator. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeOptionalOfferResult", propOrder = {"offerOrderInfo"})
public class ChangeOptionalOfferResult {

    @XmlElement(name = "OfferOrderInfo")
    protected List<OfferOrderInfo> offerOrderInfo;

    /**
     * 获取属性的值。
     *
     * <p>以下语法片段供您配合本节进行说明：
     *
     * <pre>
     * getOfferOrderInfo().add(OfferOrderInfo);
     * </pre>
     *
     * <p>
     * 对于对象类型，返回此属性的了List。
     *
     */
    public List<OfferOrderInfo> getOfferOrderInfo() {
        // First access replaces null with an empty list, so the getter never returns null and
        // callers append to the field itself.
        if (offerOrderInfo == null) {
            offerOrderInfo = new ArrayList<OfferOrderInfo>();
        }
        return offerOrderInfo;
    }

}
