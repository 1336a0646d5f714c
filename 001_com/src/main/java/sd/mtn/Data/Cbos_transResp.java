package sd.mtn.Data;

/**
 * Outcome of one mobile-money request, as the Cbos_*Resp holders carry it: the service's error
 * code and description and its return code.
 */
public class Cbos_transResp {

    public Cbos_transResp() {
    }

    String errorCode;
    String errorDescription;
    String returnCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnCode() {
        return returnCode;
    }
}
