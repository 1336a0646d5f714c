package sd.mtn.Billing;

import java.io.Serializable;

/**
 * Entity the billing session beans return. It crosses the remote interface by value, so it is
 * Serializable; no member of it is read anywhere in the project.
 */
public class CrmUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

}
