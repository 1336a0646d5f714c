package sd.mtn.Vas;

import javax.xml.ws.WebServiceRef;

public class MCNPortClient {

    @WebServiceRef
    private static MCNService mCNService;

    /**
     * Outside a container the field is not injected, so main assigns it itself. The port it
     * fetches is discarded.
     */
    public static void main(String[] args) {
        // Note that the injected javax.xml.ws.Service reference as well as port objects are not thread safe.
        // If the calling of port operations may lead to race condition some synchronization is required.
        mCNService = new MCNService();
        mCNService.getMCNPort();
    }

}
