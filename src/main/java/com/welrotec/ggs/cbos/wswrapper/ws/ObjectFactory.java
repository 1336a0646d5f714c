/*
 * Declares the JAXB registry for the web-service messages in this package, mapping each request
 * and response element in the service namespace to the Java class that carries it. Forty-two
 * static QName constants hold the element names. A set of no-argument factory methods hands out
 * empty message objects, and a matching set of one-argument methods wraps such an object in a
 * JAXBElement under its element name. JAXB reads the @XmlElementDecl annotations to decide which
 * class an incoming element becomes. The instance keeps no state, so calls may come in any order.
 */
package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _CardToSVA_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "cardToSVA");
    /**
     * Response elements are named as the request element plus the suffix "Response", as with
     * selfTopUp and selfTopUpResponse, and both halves of each pair are declared here.
     */
    private final static QName _SelfTopUpResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "selfTopUpResponse");
    private final static QName _CompleteCashOutAtMerchant_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "completeCashOutAtMerchant");
    /**
     * selfUnlock has its counterpart selfLock, and each has its own response element, four names
     * in all. Each name is matched separately, so none can stand in for another.
     */
    private final static QName _SelfUnlock_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "selfUnlock");
    private final static QName _ChangePinResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "changePinResponse");
    private final static QName _StartCashOutResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "startCashOutResponse");
    private final static QName _TransferMoneyP2PResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "transferMoneyP2PResponse");
    /**
     * The local name starts with a lower-case letter while the class name does not. The element
     * name on the wire comes only from this string, so renaming the class leaves the XML
     * unchanged.
     */
    private final static QName _GetLastTransactions_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "getLastTransactions");
    private final static QName _CompleteConsumerRegistration_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "completeConsumerRegistration");
    private final static QName _SelfUnlockResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "selfUnlockResponse");
    private final static QName _GetConsumerInfo_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "getConsumerInfo");
    private final static QName _CashInResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "cashInResponse");
    private final static QName _RegisterConsumerAtMerchant_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "registerConsumerAtMerchant");
    private final static QName _PayBill_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "payBill");
    private final static QName _CompleteConsumerRegistrationResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "completeConsumerRegistrationResponse");
    private final static QName _Distribute_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "distribute");
    private final static QName _PayBillResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "payBillResponse");
    private final static QName _TransferMoneyP2P_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "transferMoneyP2P");
    /**
     * The element is written "p2sBuyResponse" with only the first letter lowered, while the class
     * is P2SBuyResponse. XML names are case-sensitive, so this exact spelling has to match what
     * the service sends.
     */
    private final static QName _P2SBuyResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "p2sBuyResponse");
    /**
     * "getSVABalance" keeps the upper-case "SVA" in the middle of the name, unlike "svaToCard",
     * where it is lower case because it starts the name.
     */
    private final static QName _GetSVABalance_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "getSVABalance");
    private final static QName _UpdateConsumerInfoResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "updateConsumerInfoResponse");
    private final static QName _SelfTopUp_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "selfTopUp");
    private final static QName _GetSVABalanceResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "getSVABalanceResponse");
    /**
     * Compare "cardToSVA", whose "SVA" is upper case because it ends the name. Each spelling is
     * compared character for character when JAXB picks the Java class.
     */
    private final static QName _SvaToCardResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "svaToCardResponse");
    private final static QName _CashIn_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "cashIn");
    private final static QName _GetLastTransactionsResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "getLastTransactionsResponse");
    private final static QName _ConsumerRegistrationResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "consumerRegistrationResponse");
    private final static QName _RegisterConsumerAtMerchantResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "registerConsumerAtMerchantResponse");
    /**
     * consumerRegistration, completeConsumerRegistration and registerConsumerAtMerchant are three
     * separate elements with separate classes. A message sent under one name is never read as
     * another.
     */
    private final static QName _ConsumerRegistration_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "consumerRegistration");
    private final static QName _RechargeResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "rechargeResponse");
    private final static QName _SelfLockResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "selfLockResponse");
    private final static QName _SvaToCard_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "svaToCard");
    private final static QName _UpdateConsumerInfo_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "updateConsumerInfo");
    private final static QName _CompleteCashOutAtMerchantResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "completeCashOutAtMerchantResponse");
    private final static QName _P2SBuy_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "p2sBuy");
    private final static QName _ChangePin_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "changePin");
    private final static QName _GetConsumerInfoResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "getConsumerInfoResponse");
    private final static QName _CardToSVAResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "cardToSVAResponse");
    private final static QName _Recharge_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "recharge");
    private final static QName _DistributeResponse_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "distributeResponse");
    private final static QName _StartCashOut_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "startCashOut");
    /**
     * This is the last constant. The order of these fields has no effect on how JAXB maps the
     * elements.
     */
    private final static QName _SelfLock_QNAME = new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "selfLock");

    /**
     * JAXB creates the registry through reflection, so a public no-argument constructor has to
     * exist. The class has no instance fields, so one instance can serve any number of callers and
     * threads.
     */
    public ObjectFactory() {}

    /**
     * The no-argument factories each return a new, empty message object by calling that class's
     * own no-argument constructor. Any default field values therefore come from the message class,
     * not from here. JAXB may call these when it needs an object to fill during unmarshalling.
     */
    public ChangePinResponse createChangePinResponse() {
        return new ChangePinResponse();
    }

    public StartCashOutResponse createStartCashOutResponse() {
        return new StartCashOutResponse();
    }

    public SelfTopUpResponse createSelfTopUpResponse() {
        return new SelfTopUpResponse();
    }

    /**
     * This method shares its name with createCardToSVA(CardToSVA) further down, and Java picks
     * between them by the number of arguments. This one returns the bare object, and the other
     * returns it wrapped as an element ready to marshal.
     */
    public CardToSVA createCardToSVA() {
        return new CardToSVA();
    }

    public SelfUnlock createSelfUnlock() {
        return new SelfUnlock();
    }

    public CompleteCashOutAtMerchant createCompleteCashOutAtMerchant() {
        return new CompleteCashOutAtMerchant();
    }

    public RegisterConsumerAtMerchant createRegisterConsumerAtMerchant() {
        return new RegisterConsumerAtMerchant();
    }

    public CashInResponse createCashInResponse() {
        return new CashInResponse();
    }

    public GetConsumerInfo createGetConsumerInfo() {
        return new GetConsumerInfo();
    }

    public SelfUnlockResponse createSelfUnlockResponse() {
        return new SelfUnlockResponse();
    }

    public Distribute createDistribute() {
        return new Distribute();
    }

    public CompleteConsumerRegistrationResponse createCompleteConsumerRegistrationResponse() {
        return new CompleteConsumerRegistrationResponse();
    }

    public PayBill createPayBill() {
        return new PayBill();
    }

    public PayBillResponse createPayBillResponse() {
        return new PayBillResponse();
    }

    /**
     * A caller building a P2P transfer request takes the empty object from here, sets its fields,
     * and then passes it to the one-argument overload to give it the transferMoneyP2P element
     * name.
     */
    public TransferMoneyP2P createTransferMoneyP2P() {
        return new TransferMoneyP2P();
    }

    public TransferMoneyP2PResponse createTransferMoneyP2PResponse() {
        return new TransferMoneyP2PResponse();
    }

    public GetLastTransactions createGetLastTransactions() {
        return new GetLastTransactions();
    }

    public CompleteConsumerRegistration createCompleteConsumerRegistration() {
        return new CompleteConsumerRegistration();
    }

    public SelfTopUp createSelfTopUp() {
        return new SelfTopUp();
    }

    public GetSVABalanceResponse createGetSVABalanceResponse() {
        return new GetSVABalanceResponse();
    }

    public SvaToCardResponse createSvaToCardResponse() {
        return new SvaToCardResponse();
    }

    public CashIn createCashIn() {
        return new CashIn();
    }

    /**
     * The response objects also have plain factories, so code on either side of the call can
     * create them without JAXB.
     */
    public GetLastTransactionsResponse createGetLastTransactionsResponse() {
        return new GetLastTransactionsResponse();
    }

    public RegisterConsumerAtMerchantResponse createRegisterConsumerAtMerchantResponse() {
        return new RegisterConsumerAtMerchantResponse();
    }

    public ConsumerRegistrationResponse createConsumerRegistrationResponse() {
        return new ConsumerRegistrationResponse();
    }

    public SelfLockResponse createSelfLockResponse() {
        return new SelfLockResponse();
    }

    public RechargeResponse createRechargeResponse() {
        return new RechargeResponse();
    }

    public ConsumerRegistration createConsumerRegistration() {
        return new ConsumerRegistration();
    }

    public P2SBuyResponse createP2SBuyResponse() {
        return new P2SBuyResponse();
    }

    public GetSVABalance createGetSVABalance() {
        return new GetSVABalance();
    }

    public UpdateConsumerInfoResponse createUpdateConsumerInfoResponse() {
        return new UpdateConsumerInfoResponse();
    }

    public Recharge createRecharge() {
        return new Recharge();
    }

    public CardToSVAResponse createCardToSVAResponse() {
        return new CardToSVAResponse();
    }

    public GetConsumerInfoResponse createGetConsumerInfoResponse() {
        return new GetConsumerInfoResponse();
    }

    public SelfLock createSelfLock() {
        return new SelfLock();
    }

    /**
     * startCashOut and completeCashOutAtMerchant are separate element types, each with its own
     * response. This registry imposes no order between them.
     */
    public StartCashOut createStartCashOut() {
        return new StartCashOut();
    }

    public DistributeResponse createDistributeResponse() {
        return new DistributeResponse();
    }

    public UpdateConsumerInfo createUpdateConsumerInfo() {
        return new UpdateConsumerInfo();
    }

    public SvaToCard createSvaToCard() {
        return new SvaToCard();
    }

    public CompleteCashOutAtMerchantResponse createCompleteCashOutAtMerchantResponse() {
        return new CompleteCashOutAtMerchantResponse();
    }

    public P2SBuy createP2SBuy() {
        return new P2SBuy();
    }

    public ChangePin createChangePin() {
        return new ChangePin();
    }

    public ConsumerInfoResponse createConsumerInfoResponse() {
        return new ConsumerInfoResponse();
    }

    /**
     * Like the method above, this has no wrapping overload. A GmppResponse cannot be turned into a
     * named element through this factory.
     */
    public GmppResponse createGmppResponse() {
        return new GmppResponse();
    }

    /**
     * This is the last of the forty-five plain factories. Three more than the forty-two element
     * methods, because of the three types that have no element name.
     */
    public ConsumerInformation createConsumerInformation() {
        return new ConsumerInformation();
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "cardToSVA")
    public JAXBElement<CardToSVA> createCardToSVA(CardToSVA value) {
        // The JAXBElement arguments are the element name, the declared value class, a scope and
        // the value. A null scope marks the element as global rather than local to an enclosing
        // class. The value is held by reference, so changes made to it before marshalling appear
        // in the output.
        return new JAXBElement<CardToSVA>(_CardToSVA_QNAME, CardToSVA.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "selfTopUpResponse")
    public JAXBElement<SelfTopUpResponse> createSelfTopUpResponse(SelfTopUpResponse value) {
        // The declared type passed as the second argument must be the same class as the generic
        // parameter. Otherwise marshalling would describe the value with the wrong type.
        return new JAXBElement<SelfTopUpResponse>(_SelfTopUpResponse_QNAME, SelfTopUpResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "completeCashOutAtMerchant")
    public JAXBElement<CompleteCashOutAtMerchant> createCompleteCashOutAtMerchant(CompleteCashOutAtMerchant value) {
        // This follows the same pattern as the methods above. The name, the class and the QName
        // constant all refer to completeCashOutAtMerchant, and changing one of them alone breaks
        // the mapping.
        return new JAXBElement<CompleteCashOutAtMerchant>(_CompleteCashOutAtMerchant_QNAME, CompleteCashOutAtMerchant.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "selfUnlock")
    public JAXBElement<SelfUnlock> createSelfUnlock(SelfUnlock value) {
        return new JAXBElement<SelfUnlock>(_SelfUnlock_QNAME, SelfUnlock.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "changePinResponse")
    public JAXBElement<ChangePinResponse> createChangePinResponse(ChangePinResponse value) {
        // The wrapper is what lets changePinResponse be written as a top-level XML element.
        // Marshalling a bare ChangePinResponse instead depends on that class's own annotations.
        return new JAXBElement<ChangePinResponse>(_ChangePinResponse_QNAME, ChangePinResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "startCashOutResponse")
    public JAXBElement<StartCashOutResponse> createStartCashOutResponse(StartCashOutResponse value) {
        return new JAXBElement<StartCashOutResponse>(_StartCashOutResponse_QNAME, StartCashOutResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "transferMoneyP2PResponse")
    public JAXBElement<TransferMoneyP2PResponse> createTransferMoneyP2PResponse(TransferMoneyP2PResponse value) {
        return new JAXBElement<TransferMoneyP2PResponse>(_TransferMoneyP2PResponse_QNAME, TransferMoneyP2PResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "getLastTransactions")
    public JAXBElement<GetLastTransactions> createGetLastTransactions(GetLastTransactions value) {
        // The getLastTransactions request uses the QName from its constant. The response is
        // handled separately by createGetLastTransactionsResponse, which uses a different
        // constant.
        return new JAXBElement<GetLastTransactions>(_GetLastTransactions_QNAME, GetLastTransactions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "completeConsumerRegistration")
    public JAXBElement<CompleteConsumerRegistration> createCompleteConsumerRegistration(CompleteConsumerRegistration value) {
        return new JAXBElement<CompleteConsumerRegistration>(_CompleteConsumerRegistration_QNAME, CompleteConsumerRegistration.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "selfUnlockResponse")
    public JAXBElement<SelfUnlockResponse> createSelfUnlockResponse(SelfUnlockResponse value) {
        return new JAXBElement<SelfUnlockResponse>(_SelfUnlockResponse_QNAME, SelfUnlockResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "getConsumerInfo")
    public JAXBElement<GetConsumerInfo> createGetConsumerInfo(GetConsumerInfo value) {
        // Each call builds a new JAXBElement. Two calls with the same GetConsumerInfo produce two
        // wrappers that share one value object.
        return new JAXBElement<GetConsumerInfo>(_GetConsumerInfo_QNAME, GetConsumerInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "cashInResponse")
    public JAXBElement<CashInResponse> createCashInResponse(CashInResponse value) {
        return new JAXBElement<CashInResponse>(_CashInResponse_QNAME, CashInResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "registerConsumerAtMerchant")
    public JAXBElement<RegisterConsumerAtMerchant> createRegisterConsumerAtMerchant(RegisterConsumerAtMerchant value) {
        return new JAXBElement<RegisterConsumerAtMerchant>(_RegisterConsumerAtMerchant_QNAME, RegisterConsumerAtMerchant.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "payBill")
    public JAXBElement<PayBill> createPayBill(PayBill value) {
        // payBill and payBillResponse are matched separately. Unmarshalling a payBill element
        // never yields a PayBillResponse, because each name maps to exactly one declared class.
        return new JAXBElement<PayBill>(_PayBill_QNAME, PayBill.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "completeConsumerRegistrationResponse")
    public JAXBElement<CompleteConsumerRegistrationResponse> createCompleteConsumerRegistrationResponse(CompleteConsumerRegistrationResponse value) {
        return new JAXBElement<CompleteConsumerRegistrationResponse>(_CompleteConsumerRegistrationResponse_QNAME, CompleteConsumerRegistrationResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "distribute")
    public JAXBElement<Distribute> createDistribute(Distribute value) {
        // The distribute element maps to the Distribute class. Its response, distributeResponse,
        // is wrapped by its own method near the end of this class.
        return new JAXBElement<Distribute>(_Distribute_QNAME, Distribute.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "payBillResponse")
    public JAXBElement<PayBillResponse> createPayBillResponse(PayBillResponse value) {
        return new JAXBElement<PayBillResponse>(_PayBillResponse_QNAME, PayBillResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "transferMoneyP2P")
    public JAXBElement<TransferMoneyP2P> createTransferMoneyP2P(TransferMoneyP2P value) {
        // The class and local name differ only in the case of the first letter. The capital "P2P"
        // is kept in both the element and the class name.
        return new JAXBElement<TransferMoneyP2P>(_TransferMoneyP2P_QNAME, TransferMoneyP2P.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "p2sBuyResponse")
    public JAXBElement<P2SBuyResponse> createP2SBuyResponse(P2SBuyResponse value) {
        return new JAXBElement<P2SBuyResponse>(_P2SBuyResponse_QNAME, P2SBuyResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "getSVABalance")
    public JAXBElement<GetSVABalance> createGetSVABalance(GetSVABalance value) {
        // To add a new operation, a maintainer adds a QName constant, a no-argument factory and an
        // annotated wrapping method for both the request and the response. Skipping the annotated
        // method leaves JAXB without a mapping for that element name.
        return new JAXBElement<GetSVABalance>(_GetSVABalance_QNAME, GetSVABalance.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "updateConsumerInfoResponse")
    public JAXBElement<UpdateConsumerInfoResponse> createUpdateConsumerInfoResponse(UpdateConsumerInfoResponse value) {
        return new JAXBElement<UpdateConsumerInfoResponse>(_UpdateConsumerInfoResponse_QNAME, UpdateConsumerInfoResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "selfTopUp")
    public JAXBElement<SelfTopUp> createSelfTopUp(SelfTopUp value) {
        return new JAXBElement<SelfTopUp>(_SelfTopUp_QNAME, SelfTopUp.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "getSVABalanceResponse")
    public JAXBElement<GetSVABalanceResponse> createGetSVABalanceResponse(GetSVABalanceResponse value) {
        // The balance response wraps a GetSVABalanceResponse. Callers read the payload back with
        // getValue() on the returned element.
        return new JAXBElement<GetSVABalanceResponse>(_GetSVABalanceResponse_QNAME, GetSVABalanceResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "svaToCardResponse")
    public JAXBElement<SvaToCardResponse> createSvaToCardResponse(SvaToCardResponse value) {
        return new JAXBElement<SvaToCardResponse>(_SvaToCardResponse_QNAME, SvaToCardResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "cashIn")
    public JAXBElement<CashIn> createCashIn(CashIn value) {
        // cashIn follows the same pattern. The QName constant supplies the element name, and the
        // class literal supplies the type JAXB uses to marshal the value.
        return new JAXBElement<CashIn>(_CashIn_QNAME, CashIn.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "getLastTransactionsResponse")
    public JAXBElement<GetLastTransactionsResponse> createGetLastTransactionsResponse(GetLastTransactionsResponse value) {
        return new JAXBElement<GetLastTransactionsResponse>(_GetLastTransactionsResponse_QNAME, GetLastTransactionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "consumerRegistrationResponse")
    public JAXBElement<ConsumerRegistrationResponse> createConsumerRegistrationResponse(ConsumerRegistrationResponse value) {
        // consumerRegistrationResponse is a separate element from
        // completeConsumerRegistrationResponse. Their names share a suffix but are compared as
        // whole strings.
        return new JAXBElement<ConsumerRegistrationResponse>(_ConsumerRegistrationResponse_QNAME, ConsumerRegistrationResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "registerConsumerAtMerchantResponse")
    public JAXBElement<RegisterConsumerAtMerchantResponse> createRegisterConsumerAtMerchantResponse(RegisterConsumerAtMerchantResponse value) {
        return new JAXBElement<RegisterConsumerAtMerchantResponse>(_RegisterConsumerAtMerchantResponse_QNAME, RegisterConsumerAtMerchantResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "consumerRegistration")
    public JAXBElement<ConsumerRegistration> createConsumerRegistration(ConsumerRegistration value) {
        // The consumerRegistration request element maps to the ConsumerRegistration class under
        // the same global scope as every other element here.
        return new JAXBElement<ConsumerRegistration>(_ConsumerRegistration_QNAME, ConsumerRegistration.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "rechargeResponse")
    public JAXBElement<RechargeResponse> createRechargeResponse(RechargeResponse value) {
        return new JAXBElement<RechargeResponse>(_RechargeResponse_QNAME, RechargeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "selfLockResponse")
    public JAXBElement<SelfLockResponse> createSelfLockResponse(SelfLockResponse value) {
        // selfLockResponse completes the four lock and unlock elements declared by the constants
        // at the top of the class.
        return new JAXBElement<SelfLockResponse>(_SelfLockResponse_QNAME, SelfLockResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "svaToCard")
    public JAXBElement<SvaToCard> createSvaToCard(SvaToCard value) {
        return new JAXBElement<SvaToCard>(_SvaToCard_QNAME, SvaToCard.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "updateConsumerInfo")
    public JAXBElement<UpdateConsumerInfo> createUpdateConsumerInfo(UpdateConsumerInfo value) {
        // The update request wraps an UpdateConsumerInfo under the updateConsumerInfo name. The
        // response has its own constant and method.
        return new JAXBElement<UpdateConsumerInfo>(_UpdateConsumerInfo_QNAME, UpdateConsumerInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "completeCashOutAtMerchantResponse")
    public JAXBElement<CompleteCashOutAtMerchantResponse> createCompleteCashOutAtMerchantResponse(CompleteCashOutAtMerchantResponse value) {
        return new JAXBElement<CompleteCashOutAtMerchantResponse>(_CompleteCashOutAtMerchantResponse_QNAME, CompleteCashOutAtMerchantResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "p2sBuy")
    public JAXBElement<P2SBuy> createP2SBuy(P2SBuy value) {
        // The annotation spells the name "p2sBuy" exactly as the constant does. Both must change
        // together if the service's element name ever changes.
        return new JAXBElement<P2SBuy>(_P2SBuy_QNAME, P2SBuy.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "changePin")
    public JAXBElement<ChangePin> createChangePin(ChangePin value) {
        return new JAXBElement<ChangePin>(_ChangePin_QNAME, ChangePin.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "getConsumerInfoResponse")
    public JAXBElement<GetConsumerInfoResponse> createGetConsumerInfoResponse(GetConsumerInfoResponse value) {
        // This method is the one that produces the getConsumerInfoResponse element.
        // ConsumerInfoResponse, by contrast, has no element method in this class.
        return new JAXBElement<GetConsumerInfoResponse>(_GetConsumerInfoResponse_QNAME, GetConsumerInfoResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "cardToSVAResponse")
    public JAXBElement<CardToSVAResponse> createCardToSVAResponse(CardToSVAResponse value) {
        return new JAXBElement<CardToSVAResponse>(_CardToSVAResponse_QNAME, CardToSVAResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "recharge")
    public JAXBElement<Recharge> createRecharge(Recharge value) {
        // recharge and rechargeResponse form another request and response pair, each wrapped by
        // its own method.
        return new JAXBElement<Recharge>(_Recharge_QNAME, Recharge.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "distributeResponse")
    public JAXBElement<DistributeResponse> createDistributeResponse(DistributeResponse value) {
        return new JAXBElement<DistributeResponse>(_DistributeResponse_QNAME, DistributeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "startCashOut")
    public JAXBElement<StartCashOut> createStartCashOut(StartCashOut value) {
        // The startCashOut wrapper uses the constant of the same name. The matching response is
        // wrapped by createStartCashOutResponse earlier in the class.
        return new JAXBElement<StartCashOut>(_StartCashOut_QNAME, StartCashOut.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/", name = "selfLock")
    public JAXBElement<SelfLock> createSelfLock(SelfLock value) {
        // This is the last element method. With it, every one of the forty-two QName constants is
        // used by exactly one annotated method.
        return new JAXBElement<SelfLock>(_SelfLock_QNAME, SelfLock.class, null, value);
    }

}
