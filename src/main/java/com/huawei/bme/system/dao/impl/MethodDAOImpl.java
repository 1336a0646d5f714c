/*
 * Reads method records through named data-access commands: a filtered, paged list, a matching
 * count, and a paged list of the methods granted to one role. Each query puts its filter values
 * into a CmdRequest as named parameters, along with the method attribute-type code and a locale,
 * then runs it on the shared DAS_CMD. List queries turn each result-set row into a MethodImpl,
 * give it the queried locale, and close the DataResult in a finally block. The list methods return
 * null rather than an empty list when nothing matches.
 */
package com.huawei.bme.system.dao.impl;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.dao.MethodDAO;
import com.huawei.bme.system.domain.Method;
import com.huawei.bme.system.domain.impl.MethodImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class MethodDAOImpl implements MethodDAO, SystemManageConstants {
	/**
	 * Single command executor shared by every method in this class, obtained once when the class
	 * loads.
	 */
	private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();
	
	/**
	 * Filters by every field of the probe m and passes the offset varargs to
	 * SystemManageUtil.setPageInfo for paging; returns null for a null probe or when no row
	 * matches.
	 */
	public List<Method> getMethod(Method m, int... offset) {
		if(null==m) {
			return null;
		}
		
		CmdRequest dasRequest = new CmdRequest();
		dasRequest.setNamingLabel("getMethod"); 
		
		dasRequest.setIsReturnRS(true);
		
		// The literal 12 is the java.sql.Types.VARCHAR code, so these parameters are bound the
		// same way as the Types.VARCHAR ones below.
		dasRequest.addDataParam(MethodTable.methodID.name(), 12, m.getID());
		dasRequest.addDataParam(MethodTable.name.name(), 12, m.getI18nName());
		dasRequest.addDataParam(MethodTable.className.name(), 12, m.getClassName());
		dasRequest.addDataParam(MethodTable.type.name(), 12, m.getType());
		dasRequest.addDataParam(MethodTable.module.name(), 12, m.getModule());
		dasRequest.addDataParam(PrivilegeTable.authID.name(), 12, m.getAuthID());
		
		// Sends the method attribute-type code and the probe's locale so the command can pick the
		// attribute type and language of the returned rows.
		dasRequest.addDataParam(AttrType.class.getSimpleName(), Types.VARCHAR, AttrType.method.getCode());
		dasRequest.addDataParam(I18nTable.locale.name(), Types.VARCHAR, m.getLocale());
		
		dasRequest = SystemManageUtil.setPageInfo(dasRequest, offset);
		DataResult result = DAS_CMD.execute(dasRequest);
		ResultSet rs = result.getResultSet();
		List<Method> methods = new ArrayList<Method>();
		try {
			if(null != rs) {
				MethodImpl mi = null;
				while(rs.next()) {
					mi = new MethodImpl(rs);
					// Each row gets the probe's locale, so every returned method carries the
					// locale it was queried in.
					mi.setLocale(m.getLocale());
					methods.add(mi);
				}
			}
		} catch(SQLException e) {
			// A read failure is rethrown as DASException, and the finally block still closes the
			// result.
			throw new DASException("", e);
		}finally {
			result.close();
		}
		
		return methods.isEmpty() ? null : methods;
	}

	/**
	 * Sends the same filter parameters as getMethod but no paging, so the count matches the full
	 * unpaged list. It reads the totalnum column of the first row and returns 0 for a null probe
	 * or an empty or missing data set.
	 */
	public int getMethodNum(Method m) {
		if(null==m) {
			return 0;
		}

		CmdRequest request = new CmdRequest();
		request.setNamingLabel("getMethodNum");

		request.addDataParam(MethodTable.methodID.name(), 12, m.getID());
		request.addDataParam(MethodTable.name.name(), 12, m.getI18nName());
		request.addDataParam(MethodTable.className.name(), 12, m.getClassName());
		request.addDataParam(MethodTable.type.name(), 12, m.getType());
		request.addDataParam(MethodTable.module.name(), 12, m.getModule());
		request.addDataParam(PrivilegeTable.authID.name(), 12, m.getAuthID());

		request.addDataParam(AttrType.class.getSimpleName(), Types.VARCHAR, AttrType.method.getCode());
		request.addDataParam(I18nTable.locale.name(), Types.VARCHAR, m.getLocale());

		DataResult dr = DAS_CMD.execute(request);
		DataSet set = dr.getDataSet();
		if(set!=null && set.getRowCount() > 0) {
			set.next();
			return set.getInt(("totalnum"));
		}

		return 0;
	}
	
	/**
	 * Lists the methods linked to roleID in the given locale, with optional paging. A null roleID
	 * runs no query and, like an empty result, returns null.
	 */
	public List<Method> getRoleMethodList(String roleID, String locale, int... offset) {
		List<Method> methodList = new ArrayList<Method>();
		
		if (null != roleID) {
			CmdRequest dasRequest = new CmdRequest();
			dasRequest.setNamingLabel("getMethodByRole");
			dasRequest.setIsReturnRS(true);
			
			dasRequest.addDataParam(RolePrivTable.roleID.name(), Types.VARCHAR, roleID);
			dasRequest.addDataParam(AttrType.class.getSimpleName(), Types.VARCHAR, AttrType.method.getCode());
			dasRequest.addDataParam(I18nTable.locale.name(), Types.VARCHAR, locale);
			
			dasRequest = SystemManageUtil.setPageInfo(dasRequest, offset);
			DataResult result = DAS_CMD.execute(dasRequest);
			ResultSet rs = result.getResultSet();
			
			try {
				if (null != rs) {
					MethodImpl m = null;
					while (rs.next()) {
						m = new MethodImpl(rs);
						m.setLocale(locale);
						methodList.add(m);
					}
				}
			} catch (SQLException e) {
				throw new DASException("", e);
			} finally {
				result.close();
			}
		}
		
		return methodList.isEmpty() ? null : methodList;
	}
}
