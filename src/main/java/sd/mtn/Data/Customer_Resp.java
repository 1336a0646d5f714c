/*
 * Holds one response record as thirteen text fields, each with a plain getter and setter and no
 * other logic. A caller fills it by calling setters in any order and reads it back through the
 * getters. Any field whose setter never ran reads back as null. Because the fields are
 * package-private, other classes in sd.mtn.Data can also read or write them directly without going
 * through the accessors.
 */
package sd.mtn.Data;

public class Customer_Resp {

    public Customer_Resp() {
    }

    /**
     * Every value, including the date and amount fields further down, is kept as an unparsed
     * String. No format, sign or range check happens here, so an empty or malformed value is
     * stored and returned exactly as given.
     */
    String Code;
    String ResultCode;
    String ResultDescr;
    String TransSerial;
    String LogStatus;
    String QueryDetails;
    String Type;
    String InvDate;
    String InvAmount;
    String PAST_DUE;
    String UNBILLED;
    /**
     * Each amount field is independent: setting PAST_DUE or UNBILLED never updates TOTAL or
     * Credit, and nothing here derives one value from another.
     */
    String TOTAL;
    String Credit;

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getCode() {
        return Code;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultDescr(String ResultDescr) {
        this.ResultDescr = ResultDescr;
    }

    public String getResultDescr() {
        return ResultDescr;
    }

    public void setTransSerial(String TransSerial) {
        this.TransSerial = TransSerial;
    }

    public String getTransSerial() {
        return TransSerial;
    }

    public void setLogStatus(String LogStatus) {
        this.LogStatus = LogStatus;
    }

    public String getLogStatus() {
        return LogStatus;
    }

    public void setQueryDetails(String QueryDetails) {
        this.QueryDetails = QueryDetails;
    }

    public String getQueryDetails() {
        return QueryDetails;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getType() {
        return Type;
    }

    public void setInvDate(String InvDate) {
        this.InvDate = InvDate;
    }

    public String getInvDate() {
        return InvDate;
    }

    public void setInvAmount(String InvAmount) {
        this.InvAmount = InvAmount;
    }

    public String getInvAmount() {
        return InvAmount;
    }

    public void setPAST_DUE(String PAST_DUE) {
        this.PAST_DUE = PAST_DUE;
    }

    public String getPAST_DUE() {
        return PAST_DUE;
    }

    public void setUNBILLED(String UNBILLED) {
        this.UNBILLED = UNBILLED;
    }

    public String getUNBILLED() {
        return UNBILLED;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public void setCredit(String Credit) {
        this.Credit = Credit;
    }

    public String getCredit() {
        return Credit;
    }
}
