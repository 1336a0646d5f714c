/*
 * Declares the subscriber-management operations as a JAX-WS port that SubmgrtMgrService hands out
 * as a proxy. Every method takes one request message object, which bare document style sends as
 * the whole SOAP body, and returns the one result message unmarshalled from the reply body. The
 * three ObjectFactory classes in @XmlSeeAlso put the submgrtmgr message classes and the types of
 * the submgrt and common packages into the JAXB context that the proxy marshals with. The
 * interface holds no state, and its calls need no order among themselves.
 */
package sd.mtn.ocs;

import com.huawei.bme.cbsinterface.submgrtmgr.BatchModifyInitBalanceRequestMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.BatchModifyInitBalanceResultMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeAccountBasicInforRequestMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeAccountBasicInforResultMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeAcctBillCycleRequestMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeAcctBillCycleResultMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeCreditLevelRequestMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeCreditLevelResultMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeCustBasicInforRequestMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeCustBasicInforResultMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeMSISDNRequestMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeMSISDNResultMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeSIMRequestMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeSIMResultMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeSubscriberBasicInforRequestMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeSubscriberBasicInforResultMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ManagePaymentRelationRequestMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ManagePaymentRelationResultMsg;
import com.huawei.bme.cbsinterface.submgrtmgr.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Service endpoint interface of the billing system's subscriber management, in the style of
 * QueryMgr: document/literal, bare, one request message in and one result message out per
 * operation, each named by the message classes of cbsinterface.submgrtmgr.
 */
@WebService(targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr", name = "SubmgrtMgr")
@XmlSeeAlso({ObjectFactory.class, com.huawei.bme.cbsinterface.submgrt.ObjectFactory.class, com.huawei.bme.cbsinterface.common.ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE, style = SOAPBinding.Style.DOCUMENT)
public interface SubmgrtMgr {

    // The action string goes out as the SOAPAction of the request. The request object becomes the
    // body element BatchModifyInitBalanceRequestMsg in the submgrtmgr namespace, so this name and
    // namespace must match the WSDL for the server to dispatch the call.
    @WebMethod(action = "batchModifyInitBalance")
    @WebResult(name = "BatchModifyInitBalanceResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr", partName = "BatchModifyInitBalanceResultMsg")
    public BatchModifyInitBalanceResultMsg batchModifyInitBalance(
        @WebParam(partName = "BatchModifyInitBalanceRequestMsg", name = "BatchModifyInitBalanceRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
        BatchModifyInitBalanceRequestMsg batchModifyInitBalanceRequestMsg
    );

    // The reply body must carry ChangeAccountBasicInforResultMsg in this namespace for the proxy
    // to unmarshal it into the declared return type.
    @WebMethod(action = "changeAccountBasicInfor")
    @WebResult(name = "ChangeAccountBasicInforResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr", partName = "ChangeAccountBasicInforResultMsg")
    public ChangeAccountBasicInforResultMsg changeAccountBasicInfor(
        @WebParam(partName = "ChangeAccountBasicInforRequestMsg", name = "ChangeAccountBasicInforRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
        ChangeAccountBasicInforRequestMsg changeAccountBasicInforRequestMsg
    );

    // In bare style each message has a single body part, named here by partName. A second
    // parameter on this method would not fit that binding.
    @WebMethod(action = "changeAcctBillCycle")
    @WebResult(name = "ChangeAcctBillCycleResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr", partName = "ChangeAcctBillCycleResultMsg")
    public ChangeAcctBillCycleResultMsg changeAcctBillCycle(
        @WebParam(partName = "ChangeAcctBillCycleRequestMsg", name = "ChangeAcctBillCycleRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
        ChangeAcctBillCycleRequestMsg changeAcctBillCycleRequestMsg
    );

    // A call on the proxy blocks until the reply arrives. A SOAP fault comes back as a
    // SOAPFaultException, and a transport failure as a WebServiceException, instead of as a result
    // object.
    @WebMethod(action = "changeCreditLevel")
    @WebResult(name = "ChangeCreditLevelResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr", partName = "ChangeCreditLevelResultMsg")
    public ChangeCreditLevelResultMsg changeCreditLevel(
        @WebParam(partName = "ChangeCreditLevelRequestMsg", name = "ChangeCreditLevelRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
        ChangeCreditLevelRequestMsg changeCreditLevelRequestMsg
    );

    // Action strings begin in lower case and element names in upper case. Each pair has to be kept
    // in step with the WSDL on its own, because neither is derived from the other.
    @WebMethod(action = "changeCustBasicInfor")
    @WebResult(name = "ChangeCustBasicInforResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr", partName = "ChangeCustBasicInforResultMsg")
    public ChangeCustBasicInforResultMsg changeCustBasicInfor(
        @WebParam(partName = "ChangeCustBasicInforRequestMsg", name = "ChangeCustBasicInforRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
        ChangeCustBasicInforRequestMsg changeCustBasicInforRequestMsg
    );

    // Only the name and targetNamespace in @WebParam reach the wire. The Java parameter name does
    // not, so renaming that parameter changes nothing on the wire.
    @WebMethod(action = "changeMSISDN")
    @WebResult(name = "ChangeMSISDNResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr", partName = "ChangeMSISDNResultMsg")
    public ChangeMSISDNResultMsg changeMSISDN(
        @WebParam(partName = "ChangeMSISDNRequestMsg", name = "ChangeMSISDNRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
        ChangeMSISDNRequestMsg changeMSISDNRequestMsg
    );

    // The result class lives in submgrtmgr, but the types nested inside it can come from the
    // submgrt or common packages. Removing one of their ObjectFactory classes from @XmlSeeAlso
    // would leave those types out of the JAXB context.
    @WebMethod(action = "changeSIM")
    @WebResult(name = "ChangeSIMResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr", partName = "ChangeSIMResultMsg")
    public ChangeSIMResultMsg changeSIM(
        @WebParam(partName = "ChangeSIMRequestMsg", name = "ChangeSIMRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
        ChangeSIMRequestMsg changeSIMRequestMsg
    );

    // Follows the same pattern as the other operations. One request element in, one result element
    // out, both in the submgrtmgr namespace and both named after the message classes.
    @WebMethod(action = "changeSubscriberBasicInfor")
    @WebResult(name = "ChangeSubscriberBasicInforResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr", partName = "ChangeSubscriberBasicInforResultMsg")
    public ChangeSubscriberBasicInforResultMsg changeSubscriberBasicInfor(
        @WebParam(partName = "ChangeSubscriberBasicInforRequestMsg", name = "ChangeSubscriberBasicInforRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
        ChangeSubscriberBasicInforRequestMsg changeSubscriberBasicInforRequestMsg
    );

    // This is the last operation of the port. An operation added to the WSDL needs a matching
    // method here, with its own action, element names and message classes.
    @WebMethod(action = "managePaymentRelation")
    @WebResult(name = "ManagePaymentRelationResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr", partName = "ManagePaymentRelationResultMsg")
    public ManagePaymentRelationResultMsg managePaymentRelation(
        @WebParam(partName = "ManagePaymentRelationRequestMsg", name = "ManagePaymentRelationRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
        ManagePaymentRelationRequestMsg managePaymentRelationRequestMsg
    );
}
