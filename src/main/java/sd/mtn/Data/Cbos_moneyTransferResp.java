/*
 * Wraps a Cbos_transResp result; the setter replaces any earlier value without checking it.
 */
package sd.mtn.Data;

public class Cbos_moneyTransferResp {
            
    Cbos_transResp result;

    public void setResult(Cbos_transResp result) {
        this.result = result;
    }

    public Cbos_transResp getResult() {
        return result;
    }
    
}
