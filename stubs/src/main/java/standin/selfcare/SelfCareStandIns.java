// Starts the stand-ins for the outside services of part 001 (GMPP USSD mediator, billing query and
// subscriber management, MCN) on one local HTTP port, with JAX-WS endpoints.
package standin.selfcare;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.ws.Endpoint;

/**
 * Run: mvn -q exec:java -Dexec.mainClass=standin.selfcare.SelfCareStandIns [-Dexec.args=PORT]
 * (default port 8090). It prints the system properties that point the project's clients here.
 */
public class SelfCareStandIns {

    public final GmppStandIn gmpp = new GmppStandIn();
    public final BillingStore billing = new BillingStore();
    public final HttpServer server;

    public SelfCareStandIns(int port) throws IOException {
        // The runtime's JMX monitoring of endpoints is of no use here and slows the start by seconds.
        if (System.getProperty("com.sun.xml.ws.monitoring.endpoint") == null) {
            System.setProperty("com.sun.xml.ws.monitoring.endpoint", "false");
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        publish("/GMPPMediatorUSSDServiceBean/GMPPUSSDService", gmpp);
        publish("/services/QueryMgrService", new QueryMgrStandIn(billing));
        publish("/services/SubmgrtMgrService", new SubmgrtMgrStandIn(billing));
        publish("/MCNService", new McnStandIn());
        server.start();
    }

    private void publish(String path, Object implementor) {
        Endpoint.create(implementor).publish(server.createContext(path));
    }

    /** The system properties, each naming the WSDL of one stand-in, that the clients read. */
    public Map<String, String> wsdlLocations() {
        String base = "http://localhost:" + server.getAddress().getPort();
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("sd.mtn.cbos.GMPPUSSDService_Service.wsdlLocation", base + "/GMPPMediatorUSSDServiceBean/GMPPUSSDService?wsdl");
        m.put("sd.mtn.ocs.QueryMgrService.wsdlLocation", base + "/services/QueryMgrService?wsdl");
        m.put("sd.mtn.ocs.SubmgrtMgrService.wsdlLocation", base + "/services/SubmgrtMgrService?wsdl");
        m.put("sd.mtn.Vas.MCNService.wsdlLocation", base + "/MCNService?wsdl");
        return m;
    }

    /** The given value, or the old one when none is given: a change leaves out what it does not change. */
    static String keep(String given, String old) {
        return given == null ? old : given;
    }

    public static void main(String[] args) throws IOException {
        SelfCareStandIns s = new SelfCareStandIns(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        s.gmpp.openMerchant("249910000001", "1111", "100000");
        s.billing.open("249920000001", "Amna", "Osman", "1", 5000, "BASIC");
        System.out.println("Stand-ins started. Merchant wallet 249910000001 (PIN 1111), subscriber 249920000001.");
        System.out.println("Point the clients here with:");
        for (Map.Entry<String, String> e : s.wsdlLocations().entrySet()) {
            System.out.println("  -D" + e.getKey() + "=" + e.getValue());
        }
    }
}
