/*
 * Lets JAXB, through the XmlRegistry annotation, find one no-argument factory method per bound
 * class of this package, each returning a new, empty instance that the caller or the unmarshaller
 * then fills.
 */
package com.huawei.bme.cbsinterface.subscribe;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory methods for each JAXB-bound type of {@link com.huawei.bme.cbsinterface.subscribe}.
 */
@XmlRegistry
public class ObjectFactory {

    public BundleSubscriber createBundleSubscriber() {
        return new BundleSubscriber();
    }

    /**
     * BundleSubscriber.Product is a nested class separate from the top-level Product built by
     * createProduct, so each type needs its own factory method.
     */
    public BundleSubscriber.Product createBundleSubscriberProduct() {
        return new BundleSubscriber.Product();
    }

    public CallScreen createCallScreen() {
        return new CallScreen();
    }

    /**
     * Returns an instance with no members, matching the empty CallScreenNoInfo class.
     */
    public CallScreenNoInfo createCallScreenNoInfo() {
        return new CallScreenNoInfo();
    }

    public ChangeAccountOfferResult createChangeAccountOfferResult() {
        return new ChangeAccountOfferResult();
    }

    public ChangeOptionalOfferExtResult createChangeOptionalOfferExtResult() {
        return new ChangeOptionalOfferExtResult();
    }

    public ChangeOptionalOfferResult createChangeOptionalOfferResult() {
        return new ChangeOptionalOfferResult();
    }

    public EffectMode createEffectMode() {
        return new EffectMode();
    }

    public OfferOrderInfo createOfferOrderInfo() {
        return new OfferOrderInfo();
    }

    public Product createProduct() {
        return new Product();
    }

}
