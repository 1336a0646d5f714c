package sd.mtn.Vas;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Service endpoint interface of the MCN service. Nothing in the project calls an MCN operation,
 * so the port has only the one operation JAX-WS needs to build it: ping answers with the text it
 * is sent.
 */
@WebService(name = "MCN", targetNamespace = "http://Vas.mtn.sd/")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface MCN {

    @WebMethod
    @WebResult(name = "pingResponse", targetNamespace = "http://Vas.mtn.sd/", partName = "pingResponse")
    public String ping(
        @WebParam(name = "ping", targetNamespace = "http://Vas.mtn.sd/", partName = "ping")
        String message);

}
