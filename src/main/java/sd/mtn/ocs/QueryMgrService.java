package sd.mtn.ocs;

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
 * The WSDL string is repeated in this annotation, as the default of wsdlLocation below and in
 * QueryMgr. Every copy must change together.
 */
@WebServiceClient(name = "QueryMgrService", 
                  wsdlLocation = "http://172.21.24.100:8680/services/QueryMgrService/#%7Bhttp%3A%2F%2Fwww.huawei.com%2Fbme%2Fcbsinterface%2Fquerymgr%7DQueryMgrService?wsdl",
                  targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr") 
public class QueryMgrService extends Service {

    private static URL wsdlLocationURL;
    private static Logger logger;
    // The system property points the service at another WSDL (e.g. a stand-in on this machine).
    private static final String wsdlLocation = System.getProperty("sd.mtn.ocs.QueryMgrService.wsdlLocation",
            "http://172.21.24.100:8680/services/QueryMgrService/#%7Bhttp%3A%2F%2Fwww.huawei.com%2Fbme%2Fcbsinterface%2Fquerymgr%7DQueryMgrService?wsdl");

    static {
        try {
            // Assigned before anything can throw, because the catch logs through it.
            logger = Logger.getLogger(QueryMgrService.class.getName());
            // URL of this class's package directory, or null if the class loader gives none.
            URL baseUrl  = QueryMgrService.class.getResource(".");
            if (baseUrl == null) {
                wsdlLocationURL = QueryMgrService.class.getResource(wsdlLocation);
                if (wsdlLocationURL == null) {
                    baseUrl = new File(".").toURL();
                    wsdlLocationURL = new URL(baseUrl, wsdlLocation);
                }
            } else {
                // Without a trailing slash, relative resolution would replace the last path
                // segment rather than append to it.
                if (!baseUrl.getPath().endsWith("/")) {
                    baseUrl = new URL(baseUrl, baseUrl.getPath() + "/");
                }
                // The string is an absolute URL, so the base does not change the result. The base
                // is used only for relative locations.
                wsdlLocationURL = new URL(baseUrl, wsdlLocation);
            }
        } catch (MalformedURLException e) {
            // After this, wsdlLocationURL remains null and the no-argument constructor hands null
            // to Service.
            logger.log(Level.WARNING, "Failed to create wsdlLocationURL using " + wsdlLocation, e);
        }
    }


    public QueryMgrService() {
        // The QName must match the service element in the WSDL.
        super(wsdlLocationURL, new QName("http://www.huawei.com/bme/cbsinterface/querymgr", "QueryMgrService"));
    }

    public QueryMgrService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    

    /**
     * 
     * @return
     *     returns QueryMgr
     */
    @WebEndpoint(name = "QueryMgrServicePort")
    public QueryMgr getQueryMgrServicePort() {
        // The port QName must match the port element in the WSDL, and QueryMgr must carry the same
        // namespace.
        return super.getPort(new QName("http://www.huawei.com/bme/cbsinterface/querymgr", "QueryMgrServicePort"), QueryMgr.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns QueryMgr
     */
    @WebEndpoint(name = "QueryMgrServicePort")
    public QueryMgr getQueryMgrServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.huawei.com/bme/cbsinterface/querymgr", "QueryMgrServicePort"), QueryMgr.class, features);
    }

}
