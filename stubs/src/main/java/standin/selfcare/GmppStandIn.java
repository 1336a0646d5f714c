// Stand-in for the GMPP USSD mobile-money mediator (an outside system) that the project's client
// sd.mtn.cbos.GMPPUSSDService calls. Written from that interface alone; wallets live in memory.
package standin.selfcare;

import com.welrotec.ggs.cbos.wswrapper.ws.ConsumerInfoResponse;
import com.welrotec.ggs.cbos.wswrapper.ws.ConsumerInformation;
import com.welrotec.ggs.cbos.wswrapper.ws.GmppResponse;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

import javax.jws.WebService;

import sd.mtn.cbos.GMPPUSSDService;

/**
 * Wallets with PINs and balances, consumers and merchants (whose managers use merchant ops).
 * Every reply has errorCode "0" on success, else one of the codes below with a description;
 * returnCode carries the result: a transaction id, a balance, a PIN or TAN issued, or the last
 * transactions ("id:type:amount:counterparty", newest first, ';' between them).
 */
@WebService(endpointInterface = "sd.mtn.cbos.GMPPUSSDService", serviceName = "GMPPUSSDService",
        portName = "GMPPUSSDServicePort", targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/")
public class GmppStandIn implements GMPPUSSDService {

    public static final String OK = "0";
    public static final String UNKNOWN_WALLET = "1";
    public static final String WRONG_PIN = "2";
    public static final String NO_FUNDS = "3";
    public static final String LOCKED = "4";
    public static final String BAD_AMOUNT = "5";
    public static final String REFUSED = "6";
    static final int LAST_TRANSACTIONS = 5;

    private final Map<String, Wallet> wallets = new HashMap<String, Wallet>();
    private final Map<String, CashOut> cashOuts = new HashMap<String, CashOut>();
    private final SecureRandom random = new SecureRandom();
    private int lastId;

    /** Opens an active merchant wallet, the source of the money consumers get. */
    public synchronized void openMerchant(String id, String pin, String balance) {
        Wallet w = new Wallet(id, false);
        w.pin = pin;
        w.active = true;
        w.balance = new BigDecimal(balance);
        wallets.put(id, w);
    }

    public synchronized GmppResponse distribute(String source, String amount, String pin, String dest) {
        try {
            return ok(move(auth(source, pin, Boolean.FALSE), find(dest, Boolean.FALSE), amount(amount), "DISTRIBUTE", dest));
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse recharge(String source, String amount, String pin, String payeeId,
            String customerPayeeId, String transactionName) {
        return pay(source, pin, payeeId, amount, name(transactionName, "RECHARGE"), customerPayeeId, null);
    }

    public synchronized GmppResponse registerConsumerAtMerchant(String consumer, String manager, String pin) {
        try {
            auth(manager, pin, Boolean.FALSE);
            Wallet w = newConsumer(consumer);
            return ok(activate(w));
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse completeConsumerRegistration(String consumer, String manager, String pin,
            String serviceProviderId, String tan, String kycType, String kycValue, String flowId) {
        try {
            auth(manager, pin, Boolean.FALSE);
            Wallet w = wallets.get(consumer);
            if (w == null || w.active) {
                throw new Refusal(UNKNOWN_WALLET, "No registration waits for " + consumer);
            }
            if (!Objects.equals(w.tan, tan) || !Objects.equals(w.kycType, kycType)
                    || !Objects.equals(w.kycValue, kycValue)
                    || !Objects.equals(w.serviceProviderId, serviceProviderId)) {
                throw new Refusal(REFUSED, "TAN or KYC data do not match the registration");
            }
            return ok(activate(w));
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse selfTopUp(String payeeId, String amount, String consumer, String pin,
            String transactionName) {
        return pay(consumer, pin, payeeId, amount, name(transactionName, "SELF_TOP_UP"), null, Boolean.TRUE);
    }

    public synchronized GmppResponse payBill(String source, String amount, String payeeId, String pin,
            String customerPayeeId, String transactionName) {
        return pay(source, pin, payeeId, amount, name(transactionName, "PAY_BILL"), customerPayeeId, null);
    }

    public synchronized GmppResponse transferMoneyP2P(String consumer, String amount, String pin, String dest) {
        try {
            return ok(move(auth(consumer, pin, Boolean.TRUE), find(dest, Boolean.TRUE), amount(amount), "P2P", dest));
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse cashIn(String manager, String amount, String pin, String consumer) {
        try {
            return ok(move(auth(manager, pin, Boolean.FALSE), find(consumer, Boolean.TRUE), amount(amount), "CASH_IN", consumer));
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse startCashOut(String source, String amount, String pin, String cashOutAt,
            Boolean cashoutAll) {
        try {
            Wallet w = auth(source, pin, Boolean.TRUE);
            find(cashOutAt, Boolean.FALSE);
            BigDecimal sum = Boolean.TRUE.equals(cashoutAll) ? w.balance : amount(amount);
            checkDebit(w, sum);
            CashOut c = new CashOut();
            c.id = String.valueOf(++lastId);
            c.consumer = source;
            c.merchant = cashOutAt;
            c.amount = sum;
            c.tan = code(6);
            cashOuts.put(c.id, c);
            return ok(c.id + "," + c.tan);
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse completeCashOutAtMerchant(String manager, String pin, String transactionId,
            String tan) {
        try {
            auth(manager, pin, Boolean.FALSE);
            CashOut c = cashOuts.get(transactionId);
            if (c == null || !c.merchant.equals(manager)) {
                throw new Refusal(REFUSED, "No cash-out " + transactionId + " waits at " + manager);
            }
            if (!c.tan.equals(tan)) {
                throw new Refusal(REFUSED, "Wrong TAN");
            }
            String id = move(find(c.consumer, Boolean.TRUE), wallets.get(manager), c.amount, "CASH_OUT", manager);
            cashOuts.remove(transactionId);
            return ok(id);
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse p2SBuy(String source, String amount, String pin, String dest,
            String transactionName) {
        return pay(source, pin, dest, amount, name(transactionName, "P2S_BUY"), null, Boolean.TRUE);
    }

    public synchronized GmppResponse getSVABalance(String source, String pin, Boolean isConsumer) {
        try {
            return ok(auth(source, pin, isConsumer).balance.toPlainString());
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse getLastTransactions(String source, String pin, Boolean isConsumer) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String t : auth(source, pin, isConsumer).transactions) {
                sb.append(sb.length() == 0 ? "" : ";").append(t);
            }
            return ok(sb.toString());
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse svaToCard(String source, String amount, String pin) {
        try {
            Wallet w = auth(source, pin, null);
            BigDecimal sum = amount(amount);
            checkDebit(w, sum);
            w.balance = w.balance.subtract(sum);
            return ok(record(w, "SVA_TO_CARD", sum.negate(), "card"));
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse cardToSVA(String source, String amount, String pin, String ipin, String expDate) {
        try {
            Wallet w = auth(source, pin, null);
            BigDecimal sum = amount(amount);
            if (ipin == null || ipin.length() == 0 || expDate == null || expDate.length() == 0) {
                throw new Refusal(REFUSED, "Card PIN and expiry date are needed");
            }
            checkLock(w);
            w.balance = w.balance.add(sum);
            return ok(record(w, "CARD_TO_SVA", sum, "card"));
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse changePin(String source, String newPin, String oldPIN, Boolean isConsumer) {
        try {
            Wallet w = auth(source, oldPIN, isConsumer);
            if (newPin == null || newPin.length() == 0) {
                throw new Refusal(REFUSED, "The new PIN is empty");
            }
            w.pin = newPin;
            return ok(null);
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse selfLock(String consumer, String pin) {
        try {
            auth(consumer, pin, Boolean.TRUE).locked = true;
            return ok(null);
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse selfUnlock(String source, String pin) {
        try {
            auth(source, pin, null).locked = false;
            return ok(null);
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized GmppResponse updateConsumerInfo(ConsumerInformation info) {
        try {
            Wallet w = find(info == null ? null : info.getConsumerIdentifier(), Boolean.TRUE);
            ConsumerInformation old = w.info;
            old.setFullName(SelfCareStandIns.keep(info.getFullName(), old.getFullName()));
            old.setEmail(SelfCareStandIns.keep(info.getEmail(), old.getEmail()));
            old.setNationality(SelfCareStandIns.keep(info.getNationality(), old.getNationality()));
            old.setCity(SelfCareStandIns.keep(info.getCity(), old.getCity()));
            old.setState(SelfCareStandIns.keep(info.getState(), old.getState()));
            old.setStreet(SelfCareStandIns.keep(info.getStreet(), old.getStreet()));
            return ok(null);
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    public synchronized ConsumerInfoResponse getConsumerInfo(String consumer, String manager, String pin) {
        ConsumerInfoResponse resp = new ConsumerInfoResponse();
        try {
            auth(manager, pin, Boolean.FALSE);
            Wallet w = wallets.get(consumer);
            if (w == null || w.merchant) {
                throw new Refusal(UNKNOWN_WALLET, "No consumer " + consumer);
            }
            resp.setErrorCode(OK);
            resp.setFullName(w.info.getFullName());
            resp.setEmail(w.info.getEmail());
            resp.setNationality(w.info.getNationality());
            resp.setCity(w.info.getCity());
            resp.setState(w.info.getState());
            resp.setStreet(w.info.getStreet());
            resp.setClassOfServiceName(w.serviceProviderId);
            resp.setStatus(w.active ? "ACTIVE" : "PENDING");
            if (w.locked) {
                resp.getLocks().add("SELF_LOCK");
            }
            return resp;
        } catch (Refusal r) {
            return r.reply(resp);
        }
    }

    public synchronized GmppResponse consumerRegistration(String serviceProviderId, String consumer, String kycType,
            String kycValue) {
        try {
            Wallet w = newConsumer(consumer);
            w.serviceProviderId = serviceProviderId;
            w.kycType = kycType;
            w.kycValue = kycValue;
            w.tan = code(6);
            return ok(w.tan);
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    /** A payment from a wallet to a merchant (payee), for a customer's number where given. */
    private GmppResponse pay(String source, String pin, String payee, String amount, String type, String forNumber,
            Boolean isConsumer) {
        try {
            String to = forNumber == null ? payee : payee + "/" + forNumber;
            return ok(move(auth(source, pin, isConsumer), find(payee, Boolean.FALSE), amount(amount), type, to));
        } catch (Refusal r) {
            return r.reply(new GmppResponse());
        }
    }

    private Wallet newConsumer(String id) {
        if (id == null || id.length() == 0 || wallets.containsKey(id)) {
            throw new Refusal(REFUSED, "Wallet " + id + " cannot be registered");
        }
        Wallet w = new Wallet(id, true);
        wallets.put(id, w);
        return w;
    }

    /** Activates a consumer wallet and gives it a first PIN, which the reply carries. */
    private String activate(Wallet w) {
        w.active = true;
        w.tan = null;
        w.pin = code(4);
        return w.pin;
    }

    /** The active wallet of that id and kind (null kind: either), with its PIN checked. */
    private Wallet auth(String id, String pin, Boolean isConsumer) {
        Wallet w = find(id, isConsumer);
        if (!w.pin.equals(pin)) {
            throw new Refusal(WRONG_PIN, "Wrong PIN");
        }
        return w;
    }

    private Wallet find(String id, Boolean isConsumer) {
        Wallet w = id == null ? null : wallets.get(id);
        if (w == null || !w.active || (isConsumer != null && isConsumer.booleanValue() == w.merchant)) {
            throw new Refusal(UNKNOWN_WALLET, "No such wallet: " + id);
        }
        return w;
    }

    private String move(Wallet from, Wallet to, BigDecimal sum, String type, String toName) {
        checkDebit(from, sum);
        checkLock(to);
        from.balance = from.balance.subtract(sum);
        to.balance = to.balance.add(sum);
        String id = record(from, type, sum.negate(), toName);
        log(to, id, type, sum, from.id);
        return id;
    }

    private String record(Wallet w, String type, BigDecimal signed, String other) {
        String id = String.valueOf(++lastId);
        log(w, id, type, signed, other);
        return id;
    }

    private static void log(Wallet w, String id, String type, BigDecimal signed, String other) {
        w.transactions.addFirst(id + ":" + type + ":" + signed.toPlainString() + ":" + other);
        if (w.transactions.size() > LAST_TRANSACTIONS) {
            w.transactions.removeLast();
        }
    }

    private void checkDebit(Wallet w, BigDecimal sum) {
        checkLock(w);
        if (w.balance.compareTo(sum) < 0) {
            throw new Refusal(NO_FUNDS, "Balance too low");
        }
    }

    private void checkLock(Wallet w) {
        if (w.locked) {
            throw new Refusal(LOCKED, "Wallet " + w.id + " is locked");
        }
    }

    private BigDecimal amount(String amount) {
        try {
            BigDecimal sum = new BigDecimal(amount);
            if (sum.signum() > 0) {
                return sum;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Refusal(BAD_AMOUNT, "Bad amount: " + amount);
    }

    private String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static GmppResponse ok(String value) {
        GmppResponse r = new GmppResponse();
        r.setErrorCode(OK);
        r.setErrorDescription("Success");
        r.setReturnCode(value);
        return r;
    }

    private static String name(String given, String type) {
        return given == null || given.length() == 0 ? type : given;
    }

    private static class Wallet {
        final String id;
        final boolean merchant;
        final ConsumerInformation info = new ConsumerInformation();
        final LinkedList<String> transactions = new LinkedList<String>();
        String pin;
        BigDecimal balance = BigDecimal.ZERO;
        boolean active;
        boolean locked;
        String tan;
        String serviceProviderId;
        String kycType;
        String kycValue;

        Wallet(String id, boolean consumer) {
            this.id = id;
            this.merchant = !consumer;
            info.setConsumerIdentifier(id);
        }
    }

    private static class CashOut {
        String id;
        String consumer;
        String merchant;
        BigDecimal amount;
        String tan;
    }
}
