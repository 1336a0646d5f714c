/*
 * Remote EJB interface returning CrmUserInfo lists and an int from changepostpaidLang.
 */
package sd.mtn.Billing;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface DirectTabsSessionEJB {

    List<CrmUserInfo> getCrmUserInfoFindAll();

    int changepostpaidLang(String title, String firstname);

}
