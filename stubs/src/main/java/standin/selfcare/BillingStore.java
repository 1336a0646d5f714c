// Stand-in for the billing system (an outside system) behind the project's clients
// sd.mtn.ocs.QueryMgr and sd.mtn.ocs.SubmgrtMgr: the subscribers both of them read and change.
package standin.selfcare;

import com.huawei.bme.cbsinterface.common.Account;
import com.huawei.bme.cbsinterface.common.Customer;
import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.common.ResultHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subscribers in memory: customer, account, basic information, class of service, balance with
 * its changes, ordered products and payers. ResultCode "0" is success, UNKNOWN_SUBSCRIBER and
 * REFUSED the errors.
 */
public class BillingStore {

    public static final String OK = "0";
    public static final String UNKNOWN_SUBSCRIBER = "1";
    public static final String REFUSED = "2";

    private final Map<String, Subscriber> subscribers = new HashMap<String, Subscriber>();

    /** Adds a subscriber, as the billing system's own provisioning would. */
    public synchronized void open(String subscriberNo, String firstName, String lastName, String cosId,
            long balance, String... products) {
        Subscriber s = new Subscriber();
        s.customer.setFirstName(firstName);
        s.customer.setLastName(lastName);
        s.cosId = cosId;
        s.balance = balance;
        for (String p : products) {
            s.products.add(p);
        }
        subscribers.put(subscriberNo, s);
    }

    Subscriber get(String subscriberNo) {
        Subscriber s = subscriberNo == null ? null : subscribers.get(subscriberNo);
        if (s == null) {
            throw new Refusal(UNKNOWN_SUBSCRIBER, "No subscriber " + subscriberNo);
        }
        return s;
    }

    void renumber(String subscriberNo, String newNo) {
        Subscriber s = get(subscriberNo);
        if (newNo == null || newNo.length() == 0 || subscribers.containsKey(newNo)) {
            throw new Refusal(REFUSED, "Number " + newNo + " cannot be given");
        }
        subscribers.remove(subscriberNo);
        subscribers.put(newNo, s);
    }

    static ResultHeader header(RequestHeader request, String code, String desc) {
        ResultHeader h = new ResultHeader();
        h.setTransactionId(request == null ? null : request.getTransactionId());
        h.setResultCode(code);
        h.setResultDesc(desc);
        return h;
    }

    static ResultHeader ok(RequestHeader request) {
        return header(request, OK, "Success");
    }

    static class Subscriber {
        final Customer customer = new Customer();
        final Account account = new Account();
        final Map<String, String> properties = new LinkedHashMap<String, String>();
        final List<String> products = new ArrayList<String>();
        final Set<String> payers = new LinkedHashSet<String>();
        final List<Tran> trans = new ArrayList<Tran>();
        String cosId;
        long balance;

        void setBalance(long newBalance, String type) {
            Tran t = new Tran();
            t.type = type;
            t.amount = newBalance - balance;
            t.balance = newBalance;
            trans.add(t);
            balance = newBalance;
        }
    }

    static class Tran {
        String type;
        long amount;
        long balance;
    }
}
