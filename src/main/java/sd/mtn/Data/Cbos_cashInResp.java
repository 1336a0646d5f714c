/*
 * Holds a single Cbos_transResp result, stored and returned through its setter and getter.
 */
package sd.mtn.Data;

public class Cbos_cashInResp {
        
    Cbos_transResp result;

    public void setResult(Cbos_transResp result) {
        this.result = result;
    }

    public Cbos_transResp getResult() {
        return result;
    }
    
}
