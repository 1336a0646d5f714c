/*
 * Remote EJB interface with three lookups, each keyed by a customer title string, returning typed
 * lists.
 */
package sd.mtn.Billing;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface TabsSessionEJB {

    List <CrmUserEquipments> getCrmUserEquipments(String custTitle);
    
    List <CcmGetData> getCcmGetData(String custTitle);
    
    List <VwMdwPospaidBasciinfo> getPostpaidBasicInfo(String custTitle);
    
}
