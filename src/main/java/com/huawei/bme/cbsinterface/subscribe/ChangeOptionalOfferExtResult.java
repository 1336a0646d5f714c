package com.huawei.bme.cbsinterface.subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The information of new offer and service returned to client when adding an optional offer. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeOptionalOfferExtResult", propOrder = {"offerOrderInfo"})
public class ChangeOptionalOfferExtResult {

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
        // There is no setter. Callers fill the result by adding to this list, which is created on
        // first call and never returned as null.
        if (offerOrderInfo == null) {
            offerOrderInfo = new ArrayList<OfferOrderInfo>();
        }
        return offerOrderInfo;
    }

}
