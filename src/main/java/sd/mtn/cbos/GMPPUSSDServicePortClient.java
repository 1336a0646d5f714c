package sd.mtn.cbos;

import javax.xml.ws.WebServiceRef;

public class GMPPUSSDServicePortClient {

    @WebServiceRef
    private static GMPPUSSDService_Service gMPPUSSDService_Service;

    public static void main(String[] args) {
        // Note that the injected javax.xml.ws.Service reference as well as port objects are not thread safe.
        // If the calling of port operations may lead to race condition some synchronization is required.
        gMPPUSSDService_Service = new GMPPUSSDService_Service();
        gMPPUSSDService_Service.getGMPPUSSDServicePort();
    }

}
