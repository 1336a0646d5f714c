/*
 * Exercises the generated GMPP, MCN and OCS service clients against the local servers of
 * SelfCareStandIns, which one class-wide setup starts once and seeds with a merchant and a billing
 * subscriber. The setup also copies the server's WSDL locations into system properties before any
 * test creates a client. The GMPP test chains registration, cash-in and a P2P transfer on that
 * shared merchant. The OCS test queries a balance, changes a subscriber property and reads it
 * back. The helper ok turns any GMPP error code into a test failure and hands back the reply's
 * value.
 */
package sd.mtn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

import sd.mtn.Vas.MCNService;
import sd.mtn.cbos.GMPPUSSDService;
import sd.mtn.cbos.GMPPUSSDService_Service;
import sd.mtn.ocs.QueryMgr;
import sd.mtn.ocs.QueryMgrService;
import sd.mtn.ocs.SubmgrtMgrService;
import standin.selfcare.GmppStandIn;
import standin.selfcare.SelfCareStandIns;

/**
 * The clients of part 001 against the stand-ins, started on a free local port; the system
 * properties point every client's WSDL there.
 */
public class SelfCareServicesTest {

    /**
     * Shared by every test of the class and stopped only after all of them, so data written by one
     * test, such as registered consumers or a changed subscriber property, stays on the server for
     * the others.
     */
    private static SelfCareStandIns standIns;

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new SelfCareStandIns(0);
        // Each key is a system property name and each value a WSDL location on the port chosen
        // above; they are set here, before any test builds a client.
        for (Map.Entry<String, String> e : standIns.wsdlLocations().entrySet()) {
            System.setProperty(e.getKey(), e.getValue());
        }
        // Seeds merchant 249910000001 with PIN 1111, which the GMPP test uses both to register
        // consumers and to cash in.
        standIns.gmpp.openMerchant("249910000001", "1111", "1000");
        // Seeds subscriber 249920000001 with first name Amna and 5000, the values the OCS test
        // asserts as name and balance.
        standIns.billing.open("249920000001", "Amna", "Osman", "1", 5000);
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.server.stop(0);
    }

    @Test
    public void consumersRegisterTopUpAndTransfer() {
        GMPPUSSDService gmpp = new GMPPUSSDService_Service().getGMPPUSSDServicePort();
        // Registration hands back the consumer's PIN as the reply's return code; both consumers
        // register at the same merchant with the merchant's PIN.
        String pinA = ok(gmpp.registerConsumerAtMerchant("249911000001", "249910000001", "1111"));
        String pinB = ok(gmpp.registerConsumerAtMerchant("249911000002", "249910000001", "1111"));
        // The merchant cashes in 300 to consumer A, which covers the 120 transferred next.
        ok(gmpp.cashIn("249910000001", "300", "1111", "249911000001"));
        String transfer = ok(gmpp.transferMoneyP2P("249911000001", "120", pinA, "249911000002"));

        // 300 cashed in minus the 120 sent to B gives the 180 expected for A.
        assertEquals("180", ok(gmpp.getSVABalance("249911000001", pinA, Boolean.TRUE)));
        // B's last transactions show the one transfer as id:P2P:amount:sender, with the id taken
        // from the transfer reply.
        assertEquals(transfer + ":P2P:120:249911000001", ok(gmpp.getLastTransactions("249911000002", pinB, Boolean.TRUE)));
        // Picks a PIN sure to differ from the one A was issued, whatever the server returned.
        String wrong = pinA.equals("0000") ? "9999" : "0000";
        // The refusal is checked by its error code directly, since ok would fail the test on any
        // error code.
        assertEquals(GmppStandIn.WRONG_PIN, gmpp.getSVABalance("249911000001", wrong, Boolean.TRUE).getErrorCode());
    }

    @Test
    public void mcnClientGetsItsPort() {
        // Only checks that a port can be built; no operation is called on it.
        assertNotNull(new MCNService().getMCNPort());
    }

    @Test
    public void subscriberIsQueriedAndItsBasicInformationChanged() {
        QueryMgr query = new QueryMgrService().getQueryMgrServicePort();
        QueryBalanceRequestMsg balance = new QueryBalanceRequestMsg();
        balance.setRequestHeader(new RequestHeader());
        balance.setQueryBalanceRequest(new QueryBalanceRequest());
        // The subscriber number is set through the getter on the body object set just above, so
        // the body must be set first.
        balance.getQueryBalanceRequest().setSubscriberNo("249920000001");
        // Matches the 5000 seeded for this subscriber in the class setup.
        assertEquals(5000L, query.queryBalance(balance).getQueryBalanceResult().getBalance());

        ChangeSubscriberBasicInforRequestMsg change = new ChangeSubscriberBasicInforRequestMsg();
        change.setRequestHeader(new RequestHeader());
        change.setChangeSubscriberBasicInforRequest(new ChangeSubscriberBasicInforRequest());
        change.getChangeSubscriberBasicInforRequest().setSubscriberNo("249920000001");
        SimpleProperty language = new SimpleProperty();
        language.setId("Language");
        language.setValue("Arabic");
        // The property is added to the list the getter returns, which the request then carries.
        change.getChangeSubscriberBasicInforRequest().getSimpleProperty().add(language);
        // Result code 0 marks the change as accepted; the customer query below is checked the same
        // way.
        assertEquals("0", new SubmgrtMgrService().getSubmgrtServicePort().changeSubscriberBasicInfor(change)
                .getResultHeader().getResultCode());

        QueryCustomerRequestMsg customer = new QueryCustomerRequestMsg();
        customer.setRequestHeader(new RequestHeader());
        customer.setQueryCustomerRequest(new QueryCustomerRequest());
        customer.getQueryCustomerRequest().setSubscriberNo("249920000001");
        QueryCustomerResultMsg result = query.queryCustomer(customer);
        assertEquals("0", result.getResultHeader().getResultCode());
        assertEquals("Amna", result.getQueryCustomerResult().getCustomer().getFirstName());
        // The first property of the customer reply must be the Language value just changed, which
        // shows the change reached the subscriber on the server.
        SimpleProperty read = result.getQueryCustomerResult().getSimpleProperty().get(0);
        assertEquals("Language=Arabic", read.getId() + "=" + read.getValue());
    }

    /** The value a successful reply carries; fails the test on an error code. */
    private static String ok(GmppResponse r) {
        // The error description serves as the failure message, so a failing call shows the
        // server's reason; on success the return code carries the value, such as a PIN, a balance
        // or a transaction id.
        assertEquals(r.getErrorDescription(), GmppStandIn.OK, r.getErrorCode());
        return r.getReturnCode();
    }
}
