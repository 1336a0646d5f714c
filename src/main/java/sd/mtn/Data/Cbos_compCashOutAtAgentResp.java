/*
 * Wraps one Cbos_transResp as result; getResult returns whatever setResult last stored, or null.
 */
package sd.mtn.Data;

public class Cbos_compCashOutAtAgentResp {
            
    Cbos_transResp result;

    public void setResult(Cbos_transResp result) {
        this.result = result;
    }

    public Cbos_transResp getResult() {
        return result;
    }
    
}
