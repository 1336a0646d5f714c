/*
 * Response holder for one Cbos_transResp; nothing is validated, so null may be set.
 */
package sd.mtn.Data;

public class Cbos_getLastTransResp {
            
    Cbos_transResp result;

    public void setResult(Cbos_transResp result) {
        this.result = result;
    }

    public Cbos_transResp getResult() {
        return result;
    }
    
}
