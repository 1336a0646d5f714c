package sd.mtn.ocs;

import javax.xml.ws.WebServiceRef;

public class QueryMgrServicePortClient {

    @WebServiceRef
    private static QueryMgrService queryMgrService;

    /**
     * The field is assigned here because nothing injects it in a standalone run. The returned port
     * is discarded.
     */
    public static void main(String[] args) {
        // Note that the injected javax.xml.ws.Service reference as well as port objects are not thread safe.
        // If the calling of port operations may lead to race condition some synchronization is required.
        queryMgrService = new QueryMgrService();
        queryMgrService.getQueryMgrServicePort();
    }

}
