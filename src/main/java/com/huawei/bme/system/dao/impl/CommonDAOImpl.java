/*
 * Reads common privilege records, either by a filter condition with paging and a matching count,
 * or as the full list for one role ID. Each call builds a CmdRequest for the shared DAS_CMD
 * command and maps each DataSet row to a CommonPrivilegeImpl. Each result gets the requested
 * locale, and a query with no rows returns null.
 */
package com.huawei.bme.system.dao.impl;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.dao.CommonDAO;
import com.huawei.bme.system.domain.CommonPrivilege;
import com.huawei.bme.system.domain.impl.CommonPrivilegeImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * common priv data access object implementation<br>
 * All public methods check their arguments for null<br>
 */
public class CommonDAOImpl implements CommonDAO, SystemManageConstants {

    /**
     * One command object from the factory, shared by every method and every instance.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory
            .getDASCommand();

    /**
     * get the common priv information (allow empty information)
     */
    public List<CommonPrivilege> getCommonPrivilege(CommonPrivilege condition,
            int... pageArgs) {
        List<CommonPrivilege> list = null;

        if (null != condition) {
            // Built by the same helper as getCommonPrivilegeNum, so the page and the total count
            // use identical filters; the naming label is added afterwards.
            CmdRequest cmdRequest = constructQueryRequest(condition);
            cmdRequest.setNamingLabel("getCommonPriv");

            // page
            cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            DataSet dataSet = dataResult.getDataSet();

            if (dataSet != null && dataSet.getRowCount() > 0) {
                list = new ArrayList<CommonPrivilege>(dataSet
                        .getRowCount());
                CommonPrivilegeImpl commonPriv = null;
                while (dataSet.next()) {
                    commonPriv = new CommonPrivilegeImpl(dataSet);
                    // The locale comes from the condition, not from the row.
                    commonPriv.setLocale(condition.getLocale());

                    list.add(commonPriv);
                }
            }
        }

        // Null when condition is null or nothing matches.
        return list;
    }

    /**
     * get the number of the Common Privilege entities by the condition
     * 
     * @param condition
     * @return the number of the Common Privilege entities
     */
    public int getCommonPrivilegeNum(CommonPrivilege condition) {
        int totalNum = 0;

        if (null != condition) {
            CmdRequest cmdRequest = constructQueryRequest(condition);
            cmdRequest.setNamingLabel("getCommonPrivNum");

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            DataSet dataSet = dataResult.getDataSet();

            if (dataSet != null && dataSet.getRowCount() > 0) {
                dataSet.next();
                // The total is read from the totalnum column of the count query's first row.
                totalNum = dataSet.getInt("totalnum");
            }

        }

        return totalNum;

    }

    /**
     * construct the query request params
     * 
     * @param condition
     * @return CmdRequest
     */
    private CmdRequest constructQueryRequest(CommonPrivilege condition) {
        CmdRequest cmdRequest = new CmdRequest();

        // The ID and name, taken from getI18nName, are bound even when null.
        cmdRequest.addDataParam(SystemManageConstants.CommonPrivTable.commonID
                .name(), Types.VARCHAR, condition.getCommonID());

        cmdRequest.addDataParam(SystemManageConstants.CommonPrivTable.name
                .name(), Types.VARCHAR, condition.getI18nName());

        // The attribute type is fixed to the common privilege code under the key AttrType, so only
        // that type's extension attributes match.
        cmdRequest.addDataParam(
                SystemManageConstants.AttrType.class.getSimpleName(),
                Types.VARCHAR, SystemManageConstants.AttrType.commonPrivilege
                        .getCode());

        cmdRequest.addDataParam(
                SystemManageConstants.I18nTable.locale.name(),
                Types.VARCHAR, condition.getLocale());

        return cmdRequest;
    }

    /**
     * get all the common privileges of the role
     * 
     * @param roleID
     * @param locale
     * @return
     */
    public List<CommonPrivilege> getRoleCommonList(String roleID, String locale) {
        List<CommonPrivilege> list = null;

        // A null roleID returns null without running a query.
        if (null != roleID) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("getCommonPrivByRole");

            cmdRequest.addDataParam(SystemManageConstants.RolePrivTable.roleID
                    .name(), Types.VARCHAR, roleID);

            cmdRequest.addDataParam(
                    SystemManageConstants.AttrType.class.getSimpleName(),
                    Types.VARCHAR,
                    SystemManageConstants.AttrType.commonPrivilege.getCode());

            cmdRequest.addDataParam(
                    SystemManageConstants.I18nTable.locale.name(),
                    Types.VARCHAR, locale);

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            DataSet dataSet = dataResult.getDataSet();
            if (dataSet != null && dataSet.getRowCount() > 0) {
                list = new ArrayList<CommonPrivilege>(dataSet
                        .getRowCount());
                CommonPrivilegeImpl commonPriv = null;
                while (dataSet.next()) {
                    commonPriv = new CommonPrivilegeImpl(dataSet);
                    // Every privilege gets the locale argument that was also bound as the query
                    // parameter.
                    commonPriv.setLocale(locale);

                    list.add(commonPriv);
                }

            }

        }

        return list;
    }

}
