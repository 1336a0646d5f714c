/*
 * Declares the authentication checks of SecurityManage again, each taking the operator's Login as
 * an explicit first argument instead of reading it from elsewhere.
 */
package com.huawei.bme.system.security;

import com.huawei.bme.system.domain.Login;

/**
 * <p>
 * Title: SecurityProvider
 * </p>
 * <p>
 * Description: SecurityProvider
 * </p>
 * 
 */

public interface SecurityProvider {
	/**
	 * Returns an int code rather than a boolean, as SecurityManage.authenticate does.
	 */
	public int authenticate(Login operator);

	public boolean menuAuthenticate(Login operator, String menuID);

	public boolean buttonAuthenticate(Login operator, String buttonID);

	public boolean commonAuthenticate(Login operator, String id);

	public boolean methodAuthenticate(Login operator, String opName);

	public boolean methodAuthenByClassName(Login operator, String className);

	public boolean areaAuthenticate(Login operator, String classATypeID);

	/**
	 * The two-argument form adds an operateType such as VIEW or ADD on top of the privilege ID.
	 */
	public boolean privilegeAuthenticate(Login operator, String privilegeID,
			String operateType);

	public boolean privilegeAuthenticate(Login operator, String privilegeID);
}
