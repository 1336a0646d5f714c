/*
 * Creates an MCNService instance in main, replacing any injected reference, and requests its port.
 */
package mtn.sd.Vas;

import javax.xml.ws.WebServiceRef;

public class MCNPortClient {

    @WebServiceRef
    private static MCNService mCNService;
    
    public static void main(String[] args) {
        mCNService = new MCNService();
        mCNService.getMCNPort();
    }

}
