package com.huawei.bme.cbsinterface.submgrtmgr;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each JAXB-bound object in {@link com.huawei.bme.cbsinterface.submgrtmgr}. 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Creates a ChangeSubscriberBasicInforRequestMsg object instance.
     * 
     * @return ChangeSubscriberBasicInforRequestMsg.
     */
    public ChangeSubscriberBasicInforRequestMsg createChangeSubscriberBasicInforRequestMsg() {
        // JAXB reads this registry when a context is built from the package name. Each message
        // type needs a create method here to be known to that context.
        return new ChangeSubscriberBasicInforRequestMsg();
    }

    /**
     * Creates a ChangeCreditLevelResultMsg object instance.
     * 
     * @return ChangeCreditLevelResultMsg.
     */
    public ChangeCreditLevelResultMsg createChangeCreditLevelResultMsg() {
        return new ChangeCreditLevelResultMsg();
    }

    /**
     * Creates a ChangeAcctBillCycleResultMsg object instance.
     * 
     * @return ChangeAcctBillCycleResultMsg.
     */
    public ChangeAcctBillCycleResultMsg createChangeAcctBillCycleResultMsg() {
        return new ChangeAcctBillCycleResultMsg();
    }

    /**
     * Creates a BatchModifyInitBalanceRequestMsg object instance.
     * 
     * @return BatchModifyInitBalanceRequestMsg.
     */
    public BatchModifyInitBalanceRequestMsg createBatchModifyInitBalanceRequestMsg() {
        // Every factory method returns a new, empty instance. Nothing is cached or shared, so
        // callers may change the result freely.
        return new BatchModifyInitBalanceRequestMsg();
    }
    
    /**
     * Creates a ChangeMSISDNResultMsg object instance.
     * 
     * @return ChangeMSISDNResultMsg.
     */
    public ChangeMSISDNResultMsg createChangeMSISDNResultMsg() {
        return new ChangeMSISDNResultMsg();
    }

    /**
     * Creates a ChangeSIMResultMsg object instance.
     * 
     * @return ChangeSIMResultMsg.
     */
    public ChangeSIMResultMsg createChangeSIMResultMsg() {
        return new ChangeSIMResultMsg();
    }

    /**
     * Creates a ChangeCustBasicInforResultMsg object instance.
     * 
     * @return ChangeCustBasicInforResultMsg.
     */
    public ChangeCustBasicInforResultMsg createChangeCustBasicInforResultMsg() {
        return new ChangeCustBasicInforResultMsg();
    }

    /**
     * Creates a ChangeAcctBillCycleRequestMsg object instance.
     * 
     * @return ChangeAcctBillCycleRequestMsg.
     */
    public ChangeAcctBillCycleRequestMsg createChangeAcctBillCycleRequestMsg() {
        return new ChangeAcctBillCycleRequestMsg();
    }

    /**
     * Creates a ChangeCreditLevelRequestMsg object instance.
     * 
     * @return ChangeCreditLevelRequestMsg.
     */
    public ChangeCreditLevelRequestMsg createChangeCreditLevelRequestMsg() {
        return new ChangeCreditLevelRequestMsg();
    }
    
    /**
     * Creates a ChangeAccountBasicInforResultMsg object instance.
     * 
     * @return ChangeAccountBasicInforResultMsg.
     */
    public ChangeAccountBasicInforResultMsg createChangeAccountBasicInforResultMsg() {
        return new ChangeAccountBasicInforResultMsg();
    }

    /**
     * Creates a BatchModifyInitBalanceResultMsg object instance.
     * 
     * @return BatchModifyInitBalanceResultMsg.
     */
    public BatchModifyInitBalanceResultMsg createBatchModifyInitBalanceResultMsg() {
        return new BatchModifyInitBalanceResultMsg();
    }

    /**
     * Creates a ManagePaymentRelationRequestMsg object instance.
     * 
     * @return ManagePaymentRelationRequestMsg.
     */
    public ManagePaymentRelationRequestMsg createManagePaymentRelationRequestMsg() {
        // Request and result types come in pairs per operation. When adding an operation, add both
        // methods so neither direction is left out of the context.
        return new ManagePaymentRelationRequestMsg();
    }

    /**
     * Creates a ChangeAccountBasicInforRequestMsg object instance.
     * 
     * @return ChangeAccountBasicInforRequestMsg.
     */
    public ChangeAccountBasicInforRequestMsg createChangeAccountBasicInforRequestMsg() {
        return new ChangeAccountBasicInforRequestMsg();
    }

    /**
     * Creates a ChangeSIMRequestMsg object instance.
     * 
     * @return ChangeSIMRequestMsg.
     */
    public ChangeSIMRequestMsg createChangeSIMRequestMsg() {
        return new ChangeSIMRequestMsg();
    }
    
    /**
     * Creates a ChangeSubscriberBasicInforResultMsg object instance.
     * 
     * @return ChangeSubscriberBasicInforResultMsg.
     */
    public ChangeSubscriberBasicInforResultMsg createChangeSubscriberBasicInforResultMsg() {
        return new ChangeSubscriberBasicInforResultMsg();
    }

    /**
     * Creates a ManagePaymentRelationResultMsg object instance.
     * 
     * @return ManagePaymentRelationResultMsg.
     */
    public ManagePaymentRelationResultMsg createManagePaymentRelationResultMsg() {
        // The returned message has both child elements null. Callers must set the header and the
        // result, since the schema requires them.
        return new ManagePaymentRelationResultMsg();
    }

    /**
     * Creates a ChangeMSISDNRequestMsg object instance.
     * 
     * @return ChangeMSISDNRequestMsg.
     */
    public ChangeMSISDNRequestMsg createChangeMSISDNRequestMsg() {
        return new ChangeMSISDNRequestMsg();
    }

    /**
     * Creates a ChangeCustBasicInforRequestMsg object instance.
     * 
     * @return ChangeCustBasicInforRequestMsg.
     */
    public ChangeCustBasicInforRequestMsg createChangeCustBasicInforRequestMsg() {
        return new ChangeCustBasicInforRequestMsg();
    }

}
