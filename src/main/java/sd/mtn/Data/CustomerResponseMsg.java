/*
 * Carries one customer record as plain String properties: identity and subscription fields, SIM
 * codes, an address split into many parts, billing amounts and a ResultCode/ResultDesc pair. Each
 * setter and getter only assigns or returns its field, with no checks, defaults or conversion, so
 * a field never set reads back as null. No logic ties the fields together; whoever fills the
 * object decides which fields are populated.
 */
package sd.mtn.Data;

public class CustomerResponseMsg {
    
    /**
     * The fields have no access modifier, so any class in sd.mtn.Data can read or overwrite them
     * directly without the accessors. Code in other packages must go through the get and set
     * methods.
     */
    String MSISDN;
    String PREPOST_PAID;
    String Name;
    String Status;
    String IDType;
    String IDNo;
    /**
     * ADDRESS, STREET, ZONE and POSTAL_ADDRS sit apart from the finer address fields declared
     * below. Nothing here keeps the two groups consistent, so a caller that fills both must keep
     * them in step itself.
     */
    String ADDRESS;
    String STREET ;
    String LANG;    
    String REGISTERED;
    String MOBILEMONEY;
    String ZONE ;         
    String POSTAL_ADDRS ;
    String CARDNo;
    String TARIFF_PROFILE;
    String LAST4DIGITS;    
    /**
     * PIN, PIN2, PUK and PUK2 are kept as ordinary Strings, so a value such as 0123 comes back as
     * 0123 rather than losing its leading zero as a number would.
     */
    String PIN;
    String PIN2;
    String PUK;
    String PUK2;                
    String ADDRESS_ID;
    String CUST_TYPE;
    String CUST_NO;
    String PREFERED_ADDRESS;
    String ADDRESS_TYPE;
    String POST_AREA;
    String PO_BOX;
    String STREET_NO;
    String BUILD_NO;
    String BUILDING;
    String APARTMENT;
    String ADDRS_AREA;
    String ADDRS_BLOCK;
    String ZIP_CODE;
    String GOVERNATE;
    String VILLAGE;
    String FLOOR;
    String DISTRICT;
    String DIRECTIONS;
    String SEGMENT;
    String PRICE_PLAN;
    /**
     * PAST_DUE, UNBILLED and BALANCE are Strings, not numbers, so the text comes back exactly as
     * set: 12.50 keeps its trailing zero, and no arithmetic or rounding happens here. A caller
     * that sums them must parse each one and handle null or non-numeric text.
     */
    String PAST_DUE;
    String UNBILLED;
    String BALANCE;            
    /**
     * ResultCode and ResultDesc are set independently of each other, so a code can be present
     * without a description, or the reverse.
     */
    String ResultCode;
    String ResultDesc;

    /**
     * Each setter's parameter has the same name as its field, so the this. prefix is what makes
     * the assignment reach the field. Without it, the line would only reassign the parameter and
     * leave the field unchanged.
     */
    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }

    /**
     * Accessor names copy the field names exactly. A JavaBeans introspector keeps a name whose
     * first two letters are capitals, so getMSISDN maps to the property MSISDN while getName maps
     * to name.
     */
    public String getMSISDN() {
        return MSISDN;
    }

    public void setPREPOST_PAID(String PREPOST_PAID) {
        this.PREPOST_PAID = PREPOST_PAID;
    }

    public String getPREPOST_PAID() {
        return PREPOST_PAID;
    }

    public void setTARIFF_PROFILE(String TARIFF_PROFILE) {
        this.TARIFF_PROFILE = TARIFF_PROFILE;
    }

    public String getTARIFF_PROFILE() {
        return TARIFF_PROFILE;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStatus() {
        return Status;
    }

    public void setIDType(String IDType) {
        this.IDType = IDType;
    }

    public String getIDType() {
        return IDType;
    }

    public void setIDNo(String IDNo) {
        this.IDNo = IDNo;
    }

    public String getIDNo() {
        return IDNo;
    }

    public void setCARDNo(String CARDNo) {
        this.CARDNo = CARDNo;
    }

    public String getCARDNo() {
        return CARDNo;
    }

    /**
     * LAST4DIGITS is stored as given, with no check on its length or characters, so a longer or
     * empty string is kept unchanged.
     */
    public void setLAST4DIGITS(String LAST4DIGITS) {
        this.LAST4DIGITS = LAST4DIGITS;
    }

    public String getLAST4DIGITS() {
        return LAST4DIGITS;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public String getPIN() {
        return PIN;
    }

    public void setPIN2(String PIN2) {
        this.PIN2 = PIN2;
    }

    public String getPIN2() {
        return PIN2;
    }

    public void setPUK(String PUK) {
        this.PUK = PUK;
    }

    public String getPUK() {
        return PUK;
    }

    public void setPUK2(String PUK2) {
        this.PUK2 = PUK2;
    }

    public String getPUK2() {
        return PUK2;
    }

    public void setADDRESS_ID(String ADDRESS_ID) {
        this.ADDRESS_ID = ADDRESS_ID;
    }

    public String getADDRESS_ID() {
        return ADDRESS_ID;
    }

    public void setCUST_TYPE(String CUST_TYPE) {
        this.CUST_TYPE = CUST_TYPE;
    }

    public String getCUST_TYPE() {
        return CUST_TYPE;
    }

    public void setCUST_NO(String CUST_NO) {
        this.CUST_NO = CUST_NO;
    }

    public String getCUST_NO() {
        return CUST_NO;
    }

    /**
     * PREFERED_ADDRESS keeps that spelling in both the field and the accessor names, so a mapper
     * that matches by property name must use it as written.
     */
    public void setPREFERED_ADDRESS(String PREFERED_ADDRESS) {
        this.PREFERED_ADDRESS = PREFERED_ADDRESS;
    }

    public String getPREFERED_ADDRESS() {
        return PREFERED_ADDRESS;
    }

    public void setADDRESS_TYPE(String ADDRESS_TYPE) {
        this.ADDRESS_TYPE = ADDRESS_TYPE;
    }

    public String getADDRESS_TYPE() {
        return ADDRESS_TYPE;
    }

    public void setPOST_AREA(String POST_AREA) {
        this.POST_AREA = POST_AREA;
    }

    public String getPOST_AREA() {
        return POST_AREA;
    }

    public void setPO_BOX(String PO_BOX) {
        this.PO_BOX = PO_BOX;
    }

    public String getPO_BOX() {
        return PO_BOX;
    }

    public void setSTREET_NO(String STREET_NO) {
        this.STREET_NO = STREET_NO;
    }

    public String getSTREET_NO() {
        return STREET_NO;
    }

    public void setSTREET(String STREET) {
        this.STREET = STREET;
    }

    public String getSTREET() {
        return STREET;
    }

    public void setBUILD_NO(String BUILD_NO) {
        this.BUILD_NO = BUILD_NO;
    }

    public String getBUILD_NO() {
        return BUILD_NO;
    }

    public void setBUILDING(String BUILDING) {
        this.BUILDING = BUILDING;
    }

    public String getBUILDING() {
        return BUILDING;
    }

    public void setAPARTMENT(String APARTMENT) {
        this.APARTMENT = APARTMENT;
    }

    public String getAPARTMENT() {
        return APARTMENT;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRS_AREA(String ADDRS_AREA) {
        this.ADDRS_AREA = ADDRS_AREA;
    }

    public String getADDRS_AREA() {
        return ADDRS_AREA;
    }

    public void setADDRS_BLOCK(String ADDRS_BLOCK) {
        this.ADDRS_BLOCK = ADDRS_BLOCK;
    }

    public String getADDRS_BLOCK() {
        return ADDRS_BLOCK;
    }

    public void setZIP_CODE(String ZIP_CODE) {
        this.ZIP_CODE = ZIP_CODE;
    }

    public String getZIP_CODE() {
        return ZIP_CODE;
    }

    public void setGOVERNATE(String GOVERNATE) {
        this.GOVERNATE = GOVERNATE;
    }

    public String getGOVERNATE() {
        return GOVERNATE;
    }

    public void setVILLAGE(String VILLAGE) {
        this.VILLAGE = VILLAGE;
    }

    public String getVILLAGE() {
        return VILLAGE;
    }

    public void setZONE(String ZONE) {
        this.ZONE = ZONE;
    }

    public String getZONE() {
        return ZONE;
    }

    public void setPOSTAL_ADDRS(String POSTAL_ADDRS) {
        this.POSTAL_ADDRS = POSTAL_ADDRS;
    }

    public String getPOSTAL_ADDRS() {
        return POSTAL_ADDRS;
    }

    public void setFLOOR(String FLOOR) {
        this.FLOOR = FLOOR;
    }

    public String getFLOOR() {
        return FLOOR;
    }

    public void setDISTRICT(String DISTRICT) {
        this.DISTRICT = DISTRICT;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public void setDIRECTIONS(String DIRECTIONS) {
        this.DIRECTIONS = DIRECTIONS;
    }

    public String getDIRECTIONS() {
        return DIRECTIONS;
    }

    public void setSEGMENT(String SEGMENT) {
        this.SEGMENT = SEGMENT;
    }

    public String getSEGMENT() {
        return SEGMENT;
    }

    public void setPRICE_PLAN(String PRICE_PLAN) {
        this.PRICE_PLAN = PRICE_PLAN;
    }

    public String getPRICE_PLAN() {
        return PRICE_PLAN;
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

    /**
     * setBALANCE accepts null and overwrites any previous value, so calling it with null clears a
     * balance set earlier.
     */
    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setREGISTERED(String REGISTERED) {
        this.REGISTERED = REGISTERED;
    }

    public String getREGISTERED() {
        return REGISTERED;
    }

    public void setMOBILEMONEY(String MOBILEMONEY) {
        this.MOBILEMONEY = MOBILEMONEY;
    }

    public String getMOBILEMONEY() {
        return MOBILEMONEY;
    }

    public void setLANG(String LANG) {
        this.LANG = LANG;
    }

    public String getLANG() {
        return LANG;
    }

    /**
     * setResultCode stores the code without checking it against any set of values, so interpreting
     * it is left to the caller.
     */
    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultDesc(String ResultDesc) {
        this.ResultDesc = ResultDesc;
    }

    /**
     * getResultDesc, like the other getters, returns the stored reference itself, so the caller
     * sees exactly the String last set, or null.
     */
    public String getResultDesc() {
        return ResultDesc;
    }

}
