package sd.mtn.Vas;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Client of the MCN service. Its host is not in the project, so the default WSDL is the stand-in's
 * on this machine; the system property sd.mtn.Vas.MCNService.wsdlLocation points it elsewhere.
 */
@WebServiceClient(name = "MCNService",
                  wsdlLocation = "http://localhost:8090/MCNService?wsdl",
                  targetNamespace = "http://Vas.mtn.sd/")
public class MCNService extends Service {

    private static URL wsdlLocationURL;
    private static Logger logger = Logger.getLogger(MCNService.class.getName());

    static {
        String wsdlLocation = System.getProperty("sd.mtn.Vas.MCNService.wsdlLocation", "http://localhost:8090/MCNService?wsdl");
        try {
            wsdlLocationURL = new URL(wsdlLocation);
        } catch (MalformedURLException e) {
            logger.log(Level.WARNING, "Failed to create wsdlLocationURL using " + wsdlLocation, e);
        }
    }

    public MCNService() {
        super(wsdlLocationURL, new QName("http://Vas.mtn.sd/", "MCNService"));
    }

    public MCNService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "MCNPort")
    public MCN getMCNPort() {
        return super.getPort(new QName("http://Vas.mtn.sd/", "MCNPort"), MCN.class);
    }

}
