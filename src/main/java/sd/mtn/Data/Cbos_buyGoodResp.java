/*
 * Response wrapper holding one Cbos_transResp, which stays null until setResult is called.
 */
package sd.mtn.Data;

public class Cbos_buyGoodResp {
        
    Cbos_transResp result;

    public void setResult(Cbos_transResp result) {
        this.result = result;
    }

    public Cbos_transResp getResult() {
        return result;
    }
    
}
