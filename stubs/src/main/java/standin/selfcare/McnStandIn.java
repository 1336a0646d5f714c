// Stand-in for the MCN service (an outside system) that the project's client sd.mtn.Vas.MCN
// reaches. The project calls no MCN operation; ping is the one the port has.
package standin.selfcare;

import javax.jws.WebService;

import sd.mtn.Vas.MCN;

@WebService(endpointInterface = "sd.mtn.Vas.MCN", serviceName = "MCNService", portName = "MCNPort",
        targetNamespace = "http://Vas.mtn.sd/")
public class McnStandIn implements MCN {

    public String ping(String message) {
        return message;
    }
}
