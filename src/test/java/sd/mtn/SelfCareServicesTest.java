package sd.mtn;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.common.SimpleProperty;
import com.huawei.bme.cbsinterface.query.QueryBalanceRequest;
import com.huawei.bme.cbsinterface.query.QueryCustomerRequest;
import com.huawei.bme.cbsinterface.querymgr.QueryBalanceRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryCustomerRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryCustomerResultMsg;
import com.huawei.bme.cbsinterface.submgrt.ChangeSubscriberBasicInforRequest;
import com.huawei.bme.cbsinterface.submgrtmgr.ChangeSubscriberBasicInforRequestMsg;
import com.welrotec.ggs.cbos.wswrapper.ws.GmppResponse;

import sd.mtn.Vas.MCNPortClient;
import sd.mtn.cbos.GMPPUSSDService;
import sd.mtn.cbos.GMPPUSSDServicePortClient;
import sd.mtn.cbos.GMPPUSSDService_Service;
import sd.mtn.ocs.QueryMgr;
import sd.mtn.ocs.QueryMgrService;
import sd.mtn.ocs.QueryMgrServicePortClient;
import sd.mtn.ocs.SubmgrtMgrService;
import sd.mtn.ocs.SubmgrtServicePortClient;
import standin.selfcare.GmppStandIn;
import standin.selfcare.SelfCareStandIns;

/**
 * The clients of part 001 against the stand-ins, started on a free local port; the system
 * properties point every client's WSDL there.
 */
public class SelfCareServicesTest {

    private static SelfCareStandIns standIns;

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new SelfCareStandIns(0);
        for (Map.Entry<String, String> e : standIns.wsdlLocations().entrySet()) {
            System.setProperty(e.getKey(), e.getValue());
        }
        standIns.gmpp.openMerchant("249910000001", "1111", "1000");
        standIns.billing.open("249920000001", "Amna", "Osman", "1", 5000);
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.server.stop(0);
    }

    @Test
    public void eachPortClientReachesItsPort() {
        GMPPUSSDServicePortClient.main(new String[0]);
        QueryMgrServicePortClient.main(new String[0]);
        SubmgrtServicePortClient.main(new String[0]);
        MCNPortClient.main(new String[0]);
    }

    @Test
    public void consumersRegisterTopUpAndTransfer() {
        GMPPUSSDService gmpp = new GMPPUSSDService_Service().getGMPPUSSDServicePort();
        String pinA = ok(gmpp.registerConsumerAtMerchant("249911000001", "249910000001", "1111"));
        String pinB = ok(gmpp.registerConsumerAtMerchant("249911000002", "249910000001", "1111"));
        ok(gmpp.cashIn("249910000001", "300", "1111", "249911000001"));
        String transfer = ok(gmpp.transferMoneyP2P("249911000001", "120", pinA, "249911000002"));

        assertEquals("180", ok(gmpp.getSVABalance("249911000001", pinA, Boolean.TRUE)));
        assertEquals("120", ok(gmpp.getSVABalance("249911000002", pinB, Boolean.TRUE)));
        String lastOfA = ok(gmpp.getLastTransactions("249911000001", pinA, Boolean.TRUE));
        assertEquals(transfer + ":P2P:-120:249911000002", lastOfA.split(";")[0]);
        assertEquals(2, lastOfA.split(";").length);
        assertEquals(transfer + ":P2P:120:249911000001", ok(gmpp.getLastTransactions("249911000002", pinB, Boolean.TRUE)));
    }

    @Test
    public void wrongPinIsRefused() {
        GMPPUSSDService gmpp = new GMPPUSSDService_Service().getGMPPUSSDServicePort();
        String pin = ok(gmpp.registerConsumerAtMerchant("249911000003", "249910000001", "1111"));
        ok(gmpp.cashIn("249910000001", "50", "1111", "249911000003"));
        String wrong = pin.equals("0000") ? "9999" : "0000";

        assertEquals(GmppStandIn.WRONG_PIN, gmpp.transferMoneyP2P("249911000003", "20", wrong, "249910000001").getErrorCode());
        assertEquals(GmppStandIn.WRONG_PIN, gmpp.getSVABalance("249911000003", wrong, Boolean.TRUE).getErrorCode());
        assertEquals("50", ok(gmpp.getSVABalance("249911000003", pin, Boolean.TRUE)));
    }

    @Test
    public void subscriberIsQueriedAndItsBasicInformationChanged() {
        QueryMgr query = new QueryMgrService().getQueryMgrServicePort();
        QueryBalanceRequestMsg balance = new QueryBalanceRequestMsg();
        balance.setRequestHeader(new RequestHeader());
        balance.setQueryBalanceRequest(new QueryBalanceRequest());
        balance.getQueryBalanceRequest().setSubscriberNo("249920000001");
        assertEquals(5000L, query.queryBalance(balance).getQueryBalanceResult().getBalance());

        ChangeSubscriberBasicInforRequestMsg change = new ChangeSubscriberBasicInforRequestMsg();
        change.setRequestHeader(new RequestHeader());
        change.setChangeSubscriberBasicInforRequest(new ChangeSubscriberBasicInforRequest());
        change.getChangeSubscriberBasicInforRequest().setSubscriberNo("249920000001");
        SimpleProperty language = new SimpleProperty();
        language.setId("Language");
        language.setValue("Arabic");
        change.getChangeSubscriberBasicInforRequest().getSimpleProperty().add(language);
        assertEquals("0", new SubmgrtMgrService().getSubmgrtServicePort().changeSubscriberBasicInfor(change)
                .getResultHeader().getResultCode());

        QueryCustomerRequestMsg customer = new QueryCustomerRequestMsg();
        customer.setRequestHeader(new RequestHeader());
        customer.setQueryCustomerRequest(new QueryCustomerRequest());
        customer.getQueryCustomerRequest().setSubscriberNo("249920000001");
        QueryCustomerResultMsg result = query.queryCustomer(customer);
        assertEquals("0", result.getResultHeader().getResultCode());
        assertEquals("Amna", result.getQueryCustomerResult().getCustomer().getFirstName());
        SimpleProperty read = result.getQueryCustomerResult().getSimpleProperty().get(0);
        assertEquals("Language=Arabic", read.getId() + "=" + read.getValue());
    }

    /** The value a successful reply carries; fails the test on an error code. */
    private static String ok(GmppResponse r) {
        assertEquals(r.getErrorDescription(), GmppStandIn.OK, r.getErrorCode());
        return r.getReturnCode();
    }
}
