/*
 * Builds JAX-WS client proxies for SubmgrtMgr. A static initializer resolves the WSDL URL once,
 * when the class loads. The no-argument constructor pairs that URL with the SubmgrtMgrService
 * name. getSubmgrtServicePort then returns a proxy bound to the named port.
 */
package sd.mtn.ocs;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Client of the billing system's subscriber management. Its host is not in the project, so the
 * default WSDL is the stand-in's on this machine; the system property
 * sd.mtn.ocs.SubmgrtMgrService.wsdlLocation points it elsewhere.
 */
@WebServiceClient(name = "SubmgrtMgrService",
                  wsdlLocation = "http://localhost:8090/services/SubmgrtMgrService?wsdl",
                  targetNamespace = "http://www.huawei.com/bme/cbsinterface/submgrtmgr")
public class SubmgrtMgrService extends Service {

    private static URL wsdlLocationURL;
    private static Logger logger = Logger.getLogger(SubmgrtMgrService.class.getName());

    static {
        // The property is read only at class initialization, so it must be set before this class
        // is first touched.
        String wsdlLocation = System.getProperty("sd.mtn.ocs.SubmgrtMgrService.wsdlLocation",
                "http://localhost:8090/services/SubmgrtMgrService?wsdl");
        try {
            wsdlLocationURL = new URL(wsdlLocation);
        } catch (MalformedURLException e) {
            // On a malformed value the URL stays null and the class still loads. The no-argument
            // constructor then passes that null to Service.
            logger.log(Level.WARNING, "Failed to create wsdlLocationURL using " + wsdlLocation, e);
        }
    }

    public SubmgrtMgrService() {
        super(wsdlLocationURL, new QName("http://www.huawei.com/bme/cbsinterface/submgrtmgr", "SubmgrtMgrService"));
    }

    /**
     * Lets a caller supply its own WSDL and service name, bypassing the system property entirely.
     */
    public SubmgrtMgrService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "SubmgrtServicePort")
    public SubmgrtMgr getSubmgrtServicePort() {
        // This QName must name a port in the WSDL that was loaded.
        return super.getPort(new QName("http://www.huawei.com/bme/cbsinterface/submgrtmgr", "SubmgrtServicePort"), SubmgrtMgr.class);
    }

}
