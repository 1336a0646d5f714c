/*
 * Holds one subscriber profile as fourteen private String fields, each reachable only through its
 * own getter and setter. Setters store the argument as given, with no trimming, format or null
 * check. A caller that skips a setter therefore reads null back from the matching getter. There is
 * no equality, copy or toString logic, so two profiles built from the same values are still
 * distinct objects.
 */
package sd.mtn.Data;

public class Postpaid_Profile {

    public Postpaid_Profile() {
    }

    /**
     * Numbers and codes such as subno, cardno, icc_number and imsi_number are kept as text, so
     * leading zeros and any non-digit characters survive unchanged, where a numeric type would
     * drop or reject them.
     */
    private String subno;
    private String status;
    private String contrno;
    private String prepost_paid;
    private String tariff_profile;
    private String cardno;
    private String icc_number;
    private String card_type;
    private String imsi_number;
    /**
     * The four code fields are stored and returned as plain text; no accessor transforms them on
     * the way in or out.
     */
    private String pin_code;
    private String pin2;
    private String puk_code;
    private String puk2_code;
    /**
     * Unlike the other fields this one starts with a capital letter, yet its accessors still
     * follow the getLang and setLang pattern.
     */
    private String Lang;

    public void setSubno(String subno) {
        this.subno = subno;
    }

    public String getSubno() {
        return subno;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setContrno(String contrno) {
        this.contrno = contrno;
    }

    public String getContrno() {
        return contrno;
    }

    public void setPrepost_paid(String prepost_paid) {
        this.prepost_paid = prepost_paid;
    }

    public String getPrepost_paid() {
        return prepost_paid;
    }

    public void setTariff_profile(String tariff_profile) {
        this.tariff_profile = tariff_profile;
    }

    public String getTariff_profile() {
        return tariff_profile;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getCardno() {
        return cardno;
    }

    public void setIcc_number(String icc_number) {
        this.icc_number = icc_number;
    }

    public String getIcc_number() {
        return icc_number;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setImsi_number(String imsi_number) {
        this.imsi_number = imsi_number;
    }

    public String getImsi_number() {
        return imsi_number;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public String getPin_code() {
        return pin_code;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }

    public String getPin2() {
        return pin2;
    }

    public void setPuk_code(String puk_code) {
        this.puk_code = puk_code;
    }

    public String getPuk_code() {
        return puk_code;
    }

    public void setPuk2_code(String puk2_code) {
        this.puk2_code = puk2_code;
    }

    public String getPuk2_code() {
        return puk2_code;
    }

    public void setLang(String Lang) {
        this.Lang = Lang;
    }

    public String getLang() {
        return Lang;
    }
}
