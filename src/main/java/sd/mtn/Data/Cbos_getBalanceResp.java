/*
 * Carries a single Cbos_transResp, reached only through setResult and getResult from outside the
 * package.
 */
package sd.mtn.Data;

public class Cbos_getBalanceResp {
                
    Cbos_transResp result;

    public void setResult(Cbos_transResp result) {
        this.result = result;
    }

    public Cbos_transResp getResult() {
        return result;
    }
        
    
}
