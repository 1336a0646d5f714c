// Part of the stand-ins for the outside self-care services (the GMPP mediator and the billing system): a request
// a stand-in refuses, with the error code and description its reply carries.
package standin.selfcare;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.common.ResultHeader;
import com.welrotec.ggs.cbos.wswrapper.ws.GmppResponse;

/**
 * A request a stand-in refuses: the error code and description its reply carries.
 */
class Refusal extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final String code;

    Refusal(String code, String message) {
        super(message);
        this.code = code;
    }

    /** The billing stand-ins' reply header. */
    ResultHeader header(RequestHeader request) {
        return BillingStore.header(request, code, getMessage());
    }

    /** The GMPP stand-in's reply. */
    <T extends GmppResponse> T reply(T r) {
        r.setErrorCode(code);
        r.setErrorDescription(getMessage());
        return r;
    }
}
