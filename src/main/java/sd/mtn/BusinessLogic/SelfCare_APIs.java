package sd.mtn.BusinessLogic;

public class SelfCare_APIs {
    
    /**
     * Package-private; every caller gets the same IMSI whatever msisdn is passed.
     */
    String getMyIMSI(String msisdn){
        
        String IMSI = "00120998653232";
        
        // Hit your database to get the data
        
        
        return IMSI;
    }
}
