package sd.mtn.cbos;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * The WSDL string appears in this annotation and as the default of wsdlLocation below. Both
 * copies must change together.
 */
@WebServiceClient(name = "GMPPUSSDService", 
                  wsdlLocation = "http://172.16.198.10/GMPPMediatorUSSDServiceBean/GMPPUSSDService?wsdl",
                  targetNamespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/") 
public class GMPPUSSDService_Service extends Service {

    private static URL wsdlLocationURL;
    private static Logger logger;
    // The system property points the service at another WSDL (e.g. a stand-in on this machine).
    private static final String wsdlLocation = System.getProperty("sd.mtn.cbos.GMPPUSSDService_Service.wsdlLocation",
            "http://172.16.198.10/GMPPMediatorUSSDServiceBean/GMPPUSSDService?wsdl");

    static {
        try {
            // The logger is assigned first inside the try, so the catch below can use it if any
            // URL construction throws.
            logger = Logger.getLogger(GMPPUSSDService_Service.class.getName());
            // Gives the URL of this class's package directory, or null when the class loader
            // cannot supply one.
            URL baseUrl  = GMPPUSSDService_Service.class.getResource(".");
            if (baseUrl == null) {
                wsdlLocationURL = GMPPUSSDService_Service.class.getResource(wsdlLocation);
                if (wsdlLocationURL == null) {
                    baseUrl = new File(".").toURL();
                    wsdlLocationURL = new URL(baseUrl, wsdlLocation);
                }
            } else {
                // Appends a trailing slash so relative resolution keeps the last segment: base
                // ".../cbos" plus "x" gives ".../x", but ".../cbos/" gives ".../cbos/x".
                if (!baseUrl.getPath().endsWith("/")) {
                    baseUrl = new URL(baseUrl, baseUrl.getPath() + "/");
                }
                // The WSDL string is an absolute http URL, so resolving it against baseUrl returns
                // that same URL. The base matters only for a relative location.
                wsdlLocationURL = new URL(baseUrl, wsdlLocation);
            }
        } catch (MalformedURLException e) {
            // On failure wsdlLocationURL stays null, and the no-argument constructor passes that
            // null to Service.
            logger.log(Level.WARNING, "Failed to create wsdlLocationURL using " + wsdlLocation, e);
        }
    }


    public GMPPUSSDService_Service() {
        // The namespace and local name must match the service element in the WSDL, or Service
        // cannot locate it.
        super(wsdlLocationURL, new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "GMPPUSSDService"));
    }

    /**
     * Lets a caller supply a different WSDL location and service name instead of the static
     * defaults.
     */
    public GMPPUSSDService_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    
    /**
     * 
     * @return
     *     returns GMPPUSSDService
     */
    @WebEndpoint(name = "GMPPUSSDServicePort")
    public GMPPUSSDService getGMPPUSSDServicePort() {
        return super.getPort(new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "GMPPUSSDServicePort"), GMPPUSSDService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns GMPPUSSDService
     */
    @WebEndpoint(name = "GMPPUSSDServicePort")
    public GMPPUSSDService getGMPPUSSDServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.wswrapper.cbos.ggs.welrotec.com/", "GMPPUSSDServicePort"), GMPPUSSDService.class, features);
    }

}
