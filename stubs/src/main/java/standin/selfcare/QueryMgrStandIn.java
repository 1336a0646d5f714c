// Stand-in for the billing system's query service (an outside system) that the project's client
// sd.mtn.ocs.QueryMgr calls. Answers from the subscribers of a BillingStore.
package standin.selfcare;

import com.huawei.bme.cbsinterface.common.Account;
import com.huawei.bme.cbsinterface.common.Customer;
import com.huawei.bme.cbsinterface.common.SimpleProperty;
import com.huawei.bme.cbsinterface.query.QueryBalanceResult;
import com.huawei.bme.cbsinterface.query.QueryBalanceTransferInfoResult;
import com.huawei.bme.cbsinterface.query.QueryCustomerResult;
import com.huawei.bme.cbsinterface.query.QueryLastTranInfoResult;
import com.huawei.bme.cbsinterface.query.QueryProductOrderResult;
import com.huawei.bme.cbsinterface.query.QuerySubCosIDResult;
import com.huawei.bme.cbsinterface.querymgr.QueryBalanceRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryBalanceResultMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryBalanceTransferInfoRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryBalanceTransferInfoResultMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryCustomerRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryCustomerResultMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryLastTranInfoRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryLastTranInfoResultMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryProductOrderRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryProductOrderResultMsg;
import com.huawei.bme.cbsinterface.querymgr.QuerySubCosIDRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QuerySubCosIDResultMsg;
import com.huawei.bme.cbsinterface.subscribe.Product;

import java.util.Map;

import javax.jws.WebService;

import sd.mtn.ocs.QueryMgr;
import standin.selfcare.BillingStore.Subscriber;
import standin.selfcare.BillingStore.Tran;

@WebService(endpointInterface = "sd.mtn.ocs.QueryMgr", serviceName = "QueryMgrService",
        portName = "QueryMgrServicePort", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr")
public class QueryMgrStandIn implements QueryMgr {

    private final BillingStore store;

    public QueryMgrStandIn(BillingStore store) {
        this.store = store;
    }

    public QueryCustomerResultMsg queryCustomer(QueryCustomerRequestMsg msg) {
        QueryCustomerResultMsg r = new QueryCustomerResultMsg();
        synchronized (store) {
            try {
                Subscriber s = store.get(msg.getQueryCustomerRequest().getSubscriberNo());
                QueryCustomerResult body = new QueryCustomerResult();
                Customer c = new Customer();
                c.setFirstName(s.customer.getFirstName());
                c.setLastName(s.customer.getLastName());
                body.setCustomer(c);
                Account a = new Account();
                a.setAccountName(s.account.getAccountName());
                a.setBillCycle(s.account.getBillCycle());
                a.setCreditLevel(s.account.getCreditLevel());
                body.setAccount(a);
                for (Map.Entry<String, String> e : s.properties.entrySet()) {
                    SimpleProperty p = new SimpleProperty();
                    p.setId(e.getKey());
                    p.setValue(e.getValue());
                    body.getSimpleProperty().add(p);
                }
                r.setQueryCustomerResult(body);
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public QueryBalanceResultMsg queryBalance(QueryBalanceRequestMsg msg) {
        QueryBalanceResultMsg r = new QueryBalanceResultMsg();
        synchronized (store) {
            try {
                QueryBalanceResult body = new QueryBalanceResult();
                body.setBalance(store.get(msg.getQueryBalanceRequest().getSubscriberNo()).balance);
                r.setQueryBalanceResult(body);
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public QueryProductOrderResultMsg queryProductOrder(QueryProductOrderRequestMsg msg) {
        QueryProductOrderResultMsg r = new QueryProductOrderResultMsg();
        synchronized (store) {
            try {
                QueryProductOrderResult body = new QueryProductOrderResult();
                for (String id : store.get(msg.getQueryProductOrderRequest().getSubscriberNo()).products) {
                    Product p = new Product();
                    p.setProductID(id);
                    body.getProduct().add(p);
                }
                r.setQueryProductOrderResult(body);
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public QueryLastTranInfoResultMsg queryLastTranInfo(QueryLastTranInfoRequestMsg msg) {
        QueryLastTranInfoResultMsg r = new QueryLastTranInfoResultMsg();
        synchronized (store) {
            try {
                Subscriber s = store.get(msg.getQueryLastTranInfoRequest().getSubscriberNo());
                QueryLastTranInfoResult body = new QueryLastTranInfoResult();
                if (!s.trans.isEmpty()) {
                    Tran t = s.trans.get(s.trans.size() - 1);
                    body.setTranType(t.type);
                    body.setAmount(t.amount);
                    body.setBalance(t.balance);
                }
                r.setQueryLastTranInfoResult(body);
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public QueryBalanceTransferInfoResultMsg queryBalanceTransferInfo(QueryBalanceTransferInfoRequestMsg msg) {
        QueryBalanceTransferInfoResultMsg r = new QueryBalanceTransferInfoResultMsg();
        synchronized (store) {
            try {
                QueryBalanceTransferInfoResult body = new QueryBalanceTransferInfoResult();
                for (Tran t : store.get(msg.getQueryBalanceTransferInfoRequest().getSubscriberNo()).trans) {
                    body.setTransferCount(body.getTransferCount() + 1);
                    body.setTransferAmount(body.getTransferAmount() + t.amount);
                }
                r.setQueryBalanceTransferInfoResult(body);
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public QuerySubCosIDResultMsg querySubCosID(QuerySubCosIDRequestMsg msg) {
        QuerySubCosIDResultMsg r = new QuerySubCosIDResultMsg();
        synchronized (store) {
            try {
                QuerySubCosIDResult body = new QuerySubCosIDResult();
                body.setCosID(store.get(msg.getQuerySubCosIDRequest().getSubscriberNo()).cosId);
                r.setQuerySubCosIDResult(body);
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }
}
