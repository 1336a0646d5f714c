/*
 * Wraps a single MSISDN String that stays null until setMSISDN runs.
 */
package sd.mtn.Data;

public class QueryGSM {

    public QueryGSM() {
    }

    String MSISDN;

    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }

    public String getMSISDN() {
        return MSISDN;
    }
}
