/*
 * Holds one Cbos_transResp result, null by default, read and written through plain accessors.
 */
package sd.mtn.Data;

public class Cbos_stratCashOutResp {
    
            
    Cbos_transResp result;

    public void setResult(Cbos_transResp result) {
        this.result = result;
    }

    public Cbos_transResp getResult() {
        return result;
    }
}
