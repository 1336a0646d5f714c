/*
 * Declares the JAX-WS service contract for a SOAP service whose operations move money, manage PINs
 * and locks, and register or look up consumers. A JAX-WS runtime implements it by marshalling each
 * call's arguments into the JAXB request wrapper bean named on that method, sending it, and
 * unmarshalling the reply bean into the declared return type. Nothing here keeps state, checks
 * arguments or enforces an order between calls: amounts, PINs, identifiers and codes all travel as
 * strings exactly as passed. Every operation except getConsumerInfo returns a GmppResponse. SOAP
 * faults and transport failures surface as JAX-WS runtime exceptions rather than as return values.
 */
package sd.mtn.cbos;

import com.welrotec.ggs.cbos.wswrapper.ws.ConsumerInfoResponse;
import com.welrotec.ggs.cbos.wswrapper.ws.ConsumerInformation;
import com.welrotec.ggs.cbos.wswrapper.ws.GmppResponse;
import com.welrotec.ggs.cbos.wswrapper.ws.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and targetNamespace here fix the portType name and the namespace that every wrapper
 * element and action URI below repeats, so changing either desynchronises the interface from those
 * strings. wsdlLocation records where the service description is published.
 */
@WebService(name = "GMPPUSSDService", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", wsdlLocation = "http://203.0.113.10/GMPPMediatorUSSDServiceBean/GMPPUSSDService?wsdl")
@XmlSeeAlso({
    // Listing ObjectFactory pulls the wrapper package's JAXB classes into the binding context, so
    // GmppResponse, ConsumerInformation, ConsumerInfoResponse and the wrapper beans are known to
    // the marshaller; dropping it can leave those types unbound.
    ObjectFactory.class
})
public interface GMPPUSSDService {


    // The Distribute and DistributeResponse beans must expose properties matching these @WebParam
    // names, because the runtime copies arguments into them by name. targetNamespace set to the
    // empty string makes each child element unqualified, while the wrapper element itself sits in
    // the service namespace. The action URIs follow one pattern used throughout: namespace,
    // portType name, operation name, then Request or Response.
    @RequestWrapper(localName = "distribute", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.Distribute")
    @WebMethod
    @ResponseWrapper(localName = "distributeResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.DistributeResponse")
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/distributeRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/distributeResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse distribute(
        @WebParam(name = "sourceIdentifier", targetNamespace = "")
        String sourceIdentifier,
        @WebParam(name = "amount", targetNamespace = "")
        String amount,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "destinationIdentifier", targetNamespace = "")
        String destinationIdentifier);

    // All six parameters are strings, so the compiler cannot catch two of them being swapped at a
    // call site; for example, passing customerPayeeId where payeeId belongs still compiles and
    // sends the values under the wrong element names.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/rechargeRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/rechargeResponse")
    @RequestWrapper(localName = "recharge", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.Recharge")
    @ResponseWrapper(localName = "rechargeResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.RechargeResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse recharge(
        @WebParam(name = "sourceIdentifier", targetNamespace = "")
        String sourceIdentifier,
        @WebParam(name = "amount", targetNamespace = "")
        String amount,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "payeeId", targetNamespace = "")
        String payeeId,
        @WebParam(name = "customerPayeeId", targetNamespace = "")
        String customerPayeeId,
        @WebParam(name = "transactionName", targetNamespace = "")
        String transactionName);

    // This declaration lacks the public modifier that the other methods carry, but interface
    // methods are implicitly public, so it is exposed exactly like them.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/registerConsumerAtMerchantRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/registerConsumerAtMerchantResponse")
    @RequestWrapper(localName = "registerConsumerAtMerchant", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.RegisterConsumerAtMerchant")
    @ResponseWrapper(localName = "registerConsumerAtMerchantResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.RegisterConsumerAtMerchantResponse")
    @WebResult(targetNamespace = "")
    GmppResponse registerConsumerAtMerchant(
        @WebParam(name = "consumerIdentifier", targetNamespace = "")
        String consumerIdentifier,
        @WebParam(name = "managerMSISDN", targetNamespace = "")
        String managerMSISDN,
        @WebParam(name = "pin", targetNamespace = "")
        String pin);

    // The eight strings, including tan, kycType, kycValue and flowId, are sent unchanged in this
    // order. consumerIdentifier, managerMSISDN and pin use the same element names as in
    // registerConsumerAtMerchant, so one set of caller values can feed both operations.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/completeConsumerRegistrationRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/completeConsumerRegistrationResponse")
    @RequestWrapper(localName = "completeConsumerRegistration", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.CompleteConsumerRegistration")
    @ResponseWrapper(localName = "completeConsumerRegistrationResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.CompleteConsumerRegistrationResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse completeConsumerRegistration(
        @WebParam(name = "consumerIdentifier", targetNamespace = "")
        String consumerIdentifier,
        @WebParam(name = "managerMSISDN", targetNamespace = "")
        String managerMSISDN,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "serviceProviderId", targetNamespace = "")
        String serviceProviderId,
        @WebParam(name = "tan", targetNamespace = "")
        String tan,
        @WebParam(name = "kycType", targetNamespace = "")
        String kycType,
        @WebParam(name = "kycValue", targetNamespace = "")
        String kycValue,
        @WebParam(name = "flowId", targetNamespace = "")
        String flowId);

    // The argument order differs from recharge even though several fields share names: payeeId
    // comes first and amount second here. A caller copying recharge's order would therefore send a
    // source-style identifier as payeeId.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/selfTopUpRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/selfTopUpResponse")
    @RequestWrapper(localName = "selfTopUp", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.SelfTopUp")
    @ResponseWrapper(localName = "selfTopUpResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.SelfTopUpResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse selfTopUp(
        @WebParam(name = "payeeId", targetNamespace = "")
        String payeeId,
        @WebParam(name = "amount", targetNamespace = "")
        String amount,
        @WebParam(name = "consumerIdentifier", targetNamespace = "")
        String consumerIdentifier,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "transactionName", targetNamespace = "")
        String transactionName);

    // Same six element names as recharge, but positions differ: here payeeId is third and pin
    // fourth, whereas recharge has pin third and payeeId fourth. Call sites must follow each
    // method's own order, since every argument is a string.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/payBillRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/payBillResponse")
    @RequestWrapper(localName = "payBill", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.PayBill")
    @ResponseWrapper(localName = "payBillResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.PayBillResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse payBill(
        @WebParam(name = "sourceIdentifier", targetNamespace = "")
        String sourceIdentifier,
        @WebParam(name = "amount", targetNamespace = "")
        String amount,
        @WebParam(name = "payeeId", targetNamespace = "")
        String payeeId,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "customerPayeeId", targetNamespace = "")
        String customerPayeeId,
        @WebParam(name = "transactionName", targetNamespace = "")
        String transactionName);

    // Same four-string shape as distribute, but the first element is named consumerIdentifier
    // rather than sourceIdentifier; the wire names, not the positions, distinguish the two
    // requests.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/transferMoneyP2PRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/transferMoneyP2PResponse")
    @RequestWrapper(localName = "transferMoneyP2P", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.TransferMoneyP2P")
    @ResponseWrapper(localName = "transferMoneyP2PResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.TransferMoneyP2PResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse transferMoneyP2P(
        @WebParam(name = "consumerIdentifier", targetNamespace = "")
        String consumerIdentifier,
        @WebParam(name = "amount", targetNamespace = "")
        String amount,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "destinationIdentifier", targetNamespace = "")
        String destinationIdentifier);

    // The first argument is sent as managerMSISDN and the recipient as
    // destinationConsumerIdentifier, so this request carries no sourceIdentifier element at all.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/cashInRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/cashInResponse")
    @RequestWrapper(localName = "cashIn", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.CashIn")
    @ResponseWrapper(localName = "cashInResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.CashInResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse cashIn(
        @WebParam(name = "managerMSISDN", targetNamespace = "")
        String managerMSISDN,
        @WebParam(name = "amount", targetNamespace = "")
        String amount,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "destinationConsumerIdentifier", targetNamespace = "")
        String destinationConsumerIdentifier);

    // JAX-WS names each request element from the @WebParam name, not the Java parameter name; for
    // the first argument the two differ here, and only the annotation's spelling reaches the wire.
    // cashoutAll is a boxed Boolean, so a caller may pass null as well as true or false.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/startCashOutRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/startCashOutResponse")
    @RequestWrapper(localName = "startCashOut", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.StartCashOut")
    @ResponseWrapper(localName = "startCashOutResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.StartCashOutResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse startCashOut(
        @WebParam(name = "sourceIdetifier", targetNamespace = "")
        String sourceIdentifier,
        @WebParam(name = "amount", targetNamespace = "")
        String amount,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "cashOutAt", targetNamespace = "")
        String cashOutAt,
        @WebParam(name = "cashoutAll", targetNamespace = "")
        Boolean cashoutAll);

    // transactionId and tan are plain strings passed through unchanged. Nothing in this interface
    // links them to an earlier startCashOut reply, so any such pairing has to come from the
    // caller's own values.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/completeCashOutAtMerchantRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/completeCashOutAtMerchantResponse")
    @RequestWrapper(localName = "completeCashOutAtMerchant", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.CompleteCashOutAtMerchant")
    @ResponseWrapper(localName = "completeCashOutAtMerchantResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.CompleteCashOutAtMerchantResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse completeCashOutAtMerchant(
        @WebParam(name = "managerMSISDN", targetNamespace = "")
        String managerMSISDN,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "transactionId", targetNamespace = "")
        String transactionId,
        @WebParam(name = "tan", targetNamespace = "")
        String tan);

    // operationName overrides the Java method name, so the WSDL operation, the wrapper localName
    // and the action URIs all use p2sBuy while the Java method is p2SBuy. Renaming the Java method
    // leaves the wire contract intact; editing operationName does not.
    @WebMethod(operationName = "p2sBuy")
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/p2sBuyRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/p2sBuyResponse")
    @RequestWrapper(localName = "p2sBuy", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.P2SBuy")
    @ResponseWrapper(localName = "p2sBuyResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.P2SBuyResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse p2SBuy(
        @WebParam(name = "sourceIdentifier", targetNamespace = "")
        String sourceIdentifier,
        @WebParam(name = "amount", targetNamespace = "")
        String amount,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "destinationIdentifier", targetNamespace = "")
        String destinationIdentifier,
        @WebParam(name = "transactionName", targetNamespace = "")
        String transactionName);

    // isConsumer is a boxed Boolean and may be passed as null. The parameter shape is identical to
    // getLastTransactions, so only the operation name separates the two requests.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/getSVABalanceRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/getSVABalanceResponse")
    @RequestWrapper(localName = "getSVABalance", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.GetSVABalance")
    @ResponseWrapper(localName = "getSVABalanceResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.GetSVABalanceResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse getSVABalance(
        @WebParam(name = "sourceIdentifier", targetNamespace = "")
        String sourceIdentifier,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "isConsumer", targetNamespace = "")
        Boolean isConsumer);

    // Takes the same three elements as getSVABalance. Whatever list of transactions the service
    // returns arrives inside the GmppResponse bean; this signature adds no count or paging
    // parameter.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/getLastTransactionsRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/getLastTransactionsResponse")
    @RequestWrapper(localName = "getLastTransactions", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.GetLastTransactions")
    @ResponseWrapper(localName = "getLastTransactionsResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.GetLastTransactionsResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse getLastTransactions(
        @WebParam(name = "sourceIdentifier", targetNamespace = "")
        String sourceIdentifier,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "isConsumer", targetNamespace = "")
        Boolean isConsumer);

    // Only source, amount and pin are sent. Unlike cardToSVA, no ipin or expDate elements are part
    // of this request.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/svaToCardRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/svaToCardResponse")
    @RequestWrapper(localName = "svaToCard", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.SvaToCard")
    @ResponseWrapper(localName = "svaToCardResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.SvaToCardResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse svaToCard(
        @WebParam(name = "sourceIdentifier", targetNamespace = "")
        String sourceIdentifier,
        @WebParam(name = "amount", targetNamespace = "")
        String amount,
        @WebParam(name = "pin", targetNamespace = "")
        String pin);

    // ipin and expDate are opaque strings; no format or length is checked at this layer, so
    // whatever the caller passes is what the service receives.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/cardToSVARequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/cardToSVAResponse")
    @RequestWrapper(localName = "cardToSVA", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.CardToSVA")
    @ResponseWrapper(localName = "cardToSVAResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.CardToSVAResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse cardToSVA(
        @WebParam(name = "sourceIdentifier", targetNamespace = "")
        String sourceIdentifier,
        @WebParam(name = "amount", targetNamespace = "")
        String amount,
        @WebParam(name = "pin", targetNamespace = "")
        String pin,
        @WebParam(name = "ipin", targetNamespace = "")
        String ipin,
        @WebParam(name = "expDate", targetNamespace = "")
        String expDate);

    // newPin comes before oldPIN in the argument list, so reversing them at a call site still
    // compiles. XML element names are case sensitive, which means the oldPIN spelling must match
    // the wrapper bean and the service exactly.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/changePinRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/changePinResponse")
    @RequestWrapper(localName = "changePin", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.ChangePin")
    @ResponseWrapper(localName = "changePinResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.ChangePinResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse changePin(
        @WebParam(name = "sourceIdentifier", targetNamespace = "")
        String sourceIdentifier,
        @WebParam(name = "newPin", targetNamespace = "")
        String newPin,
        @WebParam(name = "oldPIN", targetNamespace = "")
        String oldPIN,
        @WebParam(name = "isConsumer", targetNamespace = "")
        Boolean isConsumer);

    // Takes consumerIdentifier, while selfUnlock takes sourceIdentifier. The two signatures look
    // alike but send differently named elements.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/selfLockRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/selfLockResponse")
    @RequestWrapper(localName = "selfLock", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.SelfLock")
    @ResponseWrapper(localName = "selfLockResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.SelfLockResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse selfLock(
        @WebParam(name = "consumerIdentifier", targetNamespace = "")
        String consumerIdentifier,
        @WebParam(name = "pin", targetNamespace = "")
        String pin);

    // The identifier element here is sourceIdentifier, not the consumerIdentifier that selfLock
    // sends, even though both operations carry just an identifier and a pin.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/selfUnlockRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/selfUnlockResponse")
    @RequestWrapper(localName = "selfUnlock", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.SelfUnlock")
    @ResponseWrapper(localName = "selfUnlockResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.SelfUnlockResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse selfUnlock(
        @WebParam(name = "sourceIdentifier", targetNamespace = "")
        String sourceIdentifier,
        @WebParam(name = "pin", targetNamespace = "")
        String pin);

    // The only operation taking a structured argument: the whole ConsumerInformation JAXB object
    // is marshalled as one consumerInformation child element. Its fields therefore travel under
    // that bean's own binding rather than as separate parameters.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/updateConsumerInfoRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/updateConsumerInfoResponse")
    @RequestWrapper(localName = "updateConsumerInfo", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.UpdateConsumerInfo")
    @ResponseWrapper(localName = "updateConsumerInfoResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.UpdateConsumerInfoResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse updateConsumerInfo(
        @WebParam(name = "consumerInformation", targetNamespace = "")
        ConsumerInformation consumerInformation);

    // The only operation whose reply is a ConsumerInfoResponse instead of a GmppResponse, so
    // callers handling results generically must treat it separately.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/getConsumerInfoRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/getConsumerInfoResponse")
    @RequestWrapper(localName = "getConsumerInfo", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.GetConsumerInfo")
    @ResponseWrapper(localName = "getConsumerInfoResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.GetConsumerInfoResponse")
    @WebResult(targetNamespace = "")
    public ConsumerInfoResponse getConsumerInfo(
        @WebParam(name = "consumerIdentifier", targetNamespace = "")
        String consumerIdentifier,
        @WebParam(name = "managerMSISDN", targetNamespace = "")
        String managerMSISDN,
        @WebParam(name = "pin", targetNamespace = "")
        String pin);

    // Unlike completeConsumerRegistration, this request carries no pin, managerMSISDN, tan or
    // flowId. It shares the serviceProviderId, kycType and kycValue element names with that
    // operation.
    @WebMethod
    @Action(input = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/consumerRegistrationRequest", output = "http://ws.wswrapper.cbos.ggs.welrotec.com/GMPPUSSDService/consumerRegistrationResponse")
    @RequestWrapper(localName = "consumerRegistration", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.ConsumerRegistration")
    @ResponseWrapper(localName = "consumerRegistrationResponse", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", className = "com.welrotec.ggs.cbos.wswrapper.ws.ConsumerRegistrationResponse")
    @WebResult(targetNamespace = "")
    public GmppResponse consumerRegistration(
        @WebParam(name = "serviceProviderId", targetNamespace = "")
        String serviceProviderId,
        @WebParam(name = "consumerIdentifier", targetNamespace = "")
        String consumerIdentifier,
        @WebParam(name = "kycType", targetNamespace = "")
        String kycType,
        @WebParam(name = "kycValue", targetNamespace = "")
        String kycValue);

}
