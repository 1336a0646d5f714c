/*
 * Registry that JAXB uses to find and build the submgrt request and result types. Each factory
 * method returns a fresh empty instance, and no state is shared between calls.
 */
package com.huawei.bme.cbsinterface.submgrt;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * XmlRegistry lets a JAXBContext built for this package discover every class listed here through
 * these methods.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The public no-argument constructor lets JAXB create the factory reflectively.
     */
    public ObjectFactory() {
    }

    public ManagePaymentRelationResult createManagePaymentRelationResult() {
        return new ManagePaymentRelationResult();
    }
    
    public ManagePaymentRelationRequest createManagePaymentRelationRequest() {
        return new ManagePaymentRelationRequest();
    }
    
    public ChangeSubscriberBasicInforRequest createChangeSubscriberBasicInforRequest() {
        return new ChangeSubscriberBasicInforRequest();
    }
    
    public BatchModifyInitBalanceRequest createBatchModifyInitBalanceRequest() {
        return new BatchModifyInitBalanceRequest();
    }
    
    public ChangeAcctBillCycleRequest createChangeAcctBillCycleRequest() {
        return new ChangeAcctBillCycleRequest();
    }
    
    public ChangeCreditLevelRequest createChangeCreditLevelRequest() {
        return new ChangeCreditLevelRequest();
    }
    
    public ChangeAccountBasicInforRequest createChangeAccountBasicInforRequest() {
        return new ChangeAccountBasicInforRequest();
    }
    
    public ChangeSIMRequest createChangeSIMRequest() {
        return new ChangeSIMRequest();
    }
    
    public ChangeMSISDNRequest createChangeMSISDNRequest() {
        return new ChangeMSISDNRequest();
    }
    
    public ChangeCustBasicInforRequest createChangeCustBasicInforRequest() {
        return new ChangeCustBasicInforRequest();
    }

    /**
     * These nested types are created without an outer instance, so PaymentRule and PaymentRelation
     * are static nested classes, and each gets its own factory method named after both classes.
     */
    public ManagePaymentRelationResult.PaymentRule createManagePaymentRelationResultPaymentRule() {
        return new ManagePaymentRelationResult.PaymentRule();
    }
    
    public ManagePaymentRelationRequest.PaymentRelation createManagePaymentRelationRequestPaymentRelation() {
        return new ManagePaymentRelationRequest.PaymentRelation();
    }

}
