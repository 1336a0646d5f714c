/*
 * Response wrapper with an explicit empty constructor, holding one Cbos_transResp result set after
 * construction.
 */
package sd.mtn.Data;

public class Cbos_distributeResp {
            
public Cbos_distributeResp() {    }    
Cbos_transResp result;

    public void setResult(Cbos_transResp result) {
        this.result = result;
    }

    public Cbos_transResp getResult() {
        return result;
    }
}
