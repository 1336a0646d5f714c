// Stand-in for the billing system's subscriber management (an outside system) that the project's
// client sd.mtn.ocs.SubmgrtMgr calls. Changes the subscribers of a BillingStore.
package standin.selfcare;

import com.huawei.bme.cbsinterface.common.Account;
import com.huawei.bme.cbsinterface.common.Customer;
import com.huawei.bme.cbsinterface.common.SimpleProperty;
import com.huawei.bme.cbsinterface.submgrt.BatchModifyInitBalanceRequest;
import com.huawei.bme.cbsinterface.submgrt.ChangeCustBasicInforRequest;
import com.huawei.bme.cbsinterface.submgrt.ManagePaymentRelationRequest;
import com.huawei.bme.cbsinterface.submgrt.ManagePaymentRelationResult;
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

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

import sd.mtn.ocs.SubmgrtMgr;
import standin.selfcare.BillingStore.Subscriber;

@WebService(endpointInterface = "sd.mtn.ocs.SubmgrtMgr", serviceName = "SubmgrtMgrService",
        portName = "SubmgrtServicePort", targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
public class SubmgrtMgrStandIn implements SubmgrtMgr {

    private final BillingStore store;

    public SubmgrtMgrStandIn(BillingStore store) {
        this.store = store;
    }

    public BatchModifyInitBalanceResultMsg batchModifyInitBalance(BatchModifyInitBalanceRequestMsg msg) {
        BatchModifyInitBalanceResultMsg r = new BatchModifyInitBalanceResultMsg();
        synchronized (store) {
            try {
                BatchModifyInitBalanceRequest req = msg.getBatchModifyInitBalanceRequest();
                List<Subscriber> batch = new ArrayList<Subscriber>();
                for (String no : req.getSubscriberNo()) {
                    batch.add(store.get(no));
                }
                for (Subscriber s : batch) {
                    s.setBalance(req.getInitBalance(), "InitBalance");
                }
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public ChangeAccountBasicInforResultMsg changeAccountBasicInfor(ChangeAccountBasicInforRequestMsg msg) {
        ChangeAccountBasicInforResultMsg r = new ChangeAccountBasicInforResultMsg();
        synchronized (store) {
            try {
                Account given = msg.getChangeAccountBasicInforRequest().getAccount();
                Account a = store.get(msg.getChangeAccountBasicInforRequest().getSubscriberNo()).account;
                if (given != null) {
                    a.setAccountName(SelfCareStandIns.keep(given.getAccountName(), a.getAccountName()));
                    a.setBillCycle(SelfCareStandIns.keep(given.getBillCycle(), a.getBillCycle()));
                    a.setCreditLevel(given.getCreditLevel() == null ? a.getCreditLevel() : given.getCreditLevel());
                }
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public ChangeAcctBillCycleResultMsg changeAcctBillCycle(ChangeAcctBillCycleRequestMsg msg) {
        ChangeAcctBillCycleResultMsg r = new ChangeAcctBillCycleResultMsg();
        synchronized (store) {
            try {
                store.get(msg.getChangeAcctBillCycleRequest().getSubscriberNo()).account
                        .setBillCycle(msg.getChangeAcctBillCycleRequest().getBillCycle());
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public ChangeCreditLevelResultMsg changeCreditLevel(ChangeCreditLevelRequestMsg msg) {
        ChangeCreditLevelResultMsg r = new ChangeCreditLevelResultMsg();
        synchronized (store) {
            try {
                store.get(msg.getChangeCreditLevelRequest().getSubscriberNo()).account
                        .setCreditLevel(msg.getChangeCreditLevelRequest().getCreditLevel());
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public ChangeCustBasicInforResultMsg changeCustBasicInfor(ChangeCustBasicInforRequestMsg msg) {
        ChangeCustBasicInforResultMsg r = new ChangeCustBasicInforResultMsg();
        synchronized (store) {
            try {
                ChangeCustBasicInforRequest req = msg.getChangeCustBasicInforRequest();
                Customer c = store.get(req.getSubscriberNo()).customer;
                if (req.getCustomer() != null) {
                    c.setFirstName(SelfCareStandIns.keep(req.getCustomer().getFirstName(), c.getFirstName()));
                    c.setLastName(SelfCareStandIns.keep(req.getCustomer().getLastName(), c.getLastName()));
                }
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public ChangeMSISDNResultMsg changeMSISDN(ChangeMSISDNRequestMsg msg) {
        ChangeMSISDNResultMsg r = new ChangeMSISDNResultMsg();
        synchronized (store) {
            try {
                store.renumber(msg.getChangeMSISDNRequest().getSubscriberNo(),
                        msg.getChangeMSISDNRequest().getNewSubscriberNo());
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public ChangeSIMResultMsg changeSIM(ChangeSIMRequestMsg msg) {
        ChangeSIMResultMsg r = new ChangeSIMResultMsg();
        synchronized (store) {
            try {
                store.get(msg.getChangeSIMRequest().getSubscriberNo()).properties
                        .put("IMSI", msg.getChangeSIMRequest().getImsi());
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public ChangeSubscriberBasicInforResultMsg changeSubscriberBasicInfor(ChangeSubscriberBasicInforRequestMsg msg) {
        ChangeSubscriberBasicInforResultMsg r = new ChangeSubscriberBasicInforResultMsg();
        synchronized (store) {
            try {
                Subscriber s = store.get(msg.getChangeSubscriberBasicInforRequest().getSubscriberNo());
                for (SimpleProperty p : msg.getChangeSubscriberBasicInforRequest().getSimpleProperty()) {
                    if (p.getValue() == null) {
                        s.properties.remove(p.getId());
                    } else {
                        s.properties.put(p.getId(), p.getValue());
                    }
                }
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }

    public ManagePaymentRelationResultMsg managePaymentRelation(ManagePaymentRelationRequestMsg msg) {
        ManagePaymentRelationResultMsg r = new ManagePaymentRelationResultMsg();
        synchronized (store) {
            try {
                ManagePaymentRelationRequest req = msg.getManagePaymentRelationRequest();
                Subscriber s = store.get(req.getSubscriberNo());
                for (ManagePaymentRelationRequest.PaymentRelation p : req.getPaymentRelation()) {
                    store.get(p.getPayerNo());
                    if (!"Add".equals(p.getOperType()) && !"Delete".equals(p.getOperType())) {
                        throw new Refusal(BillingStore.REFUSED, "Unknown OperType " + p.getOperType());
                    }
                }
                for (ManagePaymentRelationRequest.PaymentRelation p : req.getPaymentRelation()) {
                    if ("Add".equals(p.getOperType())) {
                        s.payers.add(p.getPayerNo());
                    } else {
                        s.payers.remove(p.getPayerNo());
                    }
                }
                ManagePaymentRelationResult body = new ManagePaymentRelationResult();
                for (String payer : s.payers) {
                    ManagePaymentRelationResult.PaymentRule rule = new ManagePaymentRelationResult.PaymentRule();
                    rule.setPayerNo(payer);
                    body.getPaymentRule().add(rule);
                }
                r.setManagePaymentRelationResult(body);
                r.setResultHeader(BillingStore.ok(msg.getRequestHeader()));
            } catch (Refusal e) {
                r.setResultHeader(e.header(msg.getRequestHeader()));
            }
        }
        return r;
    }
}
