/*
 * Reads and writes login records through a single shared DASCommand, held statically, that every
 * method uses. Each public method builds a CmdRequest, gives it a naming label, binds parameters
 * named after LoginTable columns, executes it and reads the result. getLogin and getLoginNum pass
 * through the same constructQueryCondition builder, so a paged query and its count apply identical
 * filters. For status and authFailedCount, the value -1 means the field is left out when querying
 * and updating. Every public method checks for null input and returns 0 or null without executing
 * any command.
 */
package com.huawei.bme.system.dao.impl;

import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.das.Sequence;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.dao.LoginDAO;
import com.huawei.bme.system.domain.ExtAttribute;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.domain.impl.LoginImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implement if there are DAS_CMD.executes
 * 
 */
public class LoginDAOImpl implements LoginDAO, SystemManageConstants
{
    /**
     * DAS command instance
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();

    /**
     * Log record
     */
    private static final DebugLog LOGGER = LogFactory.getDebugLog(LoginDAOImpl.class);

    /**
     * Delete login
     * 
     * @param condition
     *            the login to delete, should not be null
     * @return the number of success deleted
     */
    public int deleteLogin(Login condition)
    {
        int deleteNum = 0;
        // A null condition returns 0 without executing any command.
        if (null != condition)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteLogin");

            // Only the login name is bound, so every other field of the condition is ignored when
            // deleting.
            cmdRequest.addDataParam(LoginTable.name.name(), Types.VARCHAR, condition.getLoginName());

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            // The result is the updated-row count reported by the DAS result, not a count of
            // requested names.
            deleteNum = dataResult.getUpdatedRows();
        }

        return deleteNum;
    }

    /**
     * Delete login list
     * 
     * @param conditions
     *            the login list to delete, should not be null
     * @return the number of success deleted
     */
    public int deleteLoginList(List<Login> conditions)
    {
        int deleteNum = 0;

        // A null or empty list returns 0 and executes nothing.
        if (null != conditions && !conditions.isEmpty())
        {
            CmdRequest cmdRequest = new CmdRequest();
            // Uses the same "deleteLogin" label as the single delete, but binds the name as a
            // batch parameter for each row.
            cmdRequest.setNamingLabel("deleteLogin");

            for (Login condition : conditions)
            {
                // Entries that are null or have no login name are skipped; for example, a list of
                // [a, null, b] gives two batch rows.
                if (null != condition && null != condition.getLoginName())
                {
                    cmdRequest.addBatchDataParam(LoginTable.name.name(), Types.VARCHAR, condition.getLoginName());
                    // addBatch is called after the row's parameter is added; reversing these two
                    // calls would attach the parameter to the wrong row.
                    cmdRequest.addBatch();
                }
            }

            // If every entry was skipped, the batch count is 0 and nothing is executed, so the
            // method returns 0.
            if (cmdRequest.getBatchCount() > 0)
            {
                DataResult dataResult = DAS_CMD.execute(cmdRequest);
                deleteNum = dataResult.getUpdatedRows();
            }
        }

        return deleteNum;
    }

    /**
     * Get login list use partitions
     * 
     * @param condition
     *            the query condition
     * @param pageArgs
     *            the paging arguments
     * @return login list
     */
    public List<Login> getLogin(Login condition, int... pageArgs)
    {
        if (null == condition)
        {
            // A null condition returns null rather than an empty list.
            return null;
        }

        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getLogin");

        constructQueryCondition(cmdRequest, condition);

        // setPageInfo returns the request to use, so its result replaces the local reference;
        // pageArgs may be empty.
        cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);

        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        DataSet dataSet = dataResult.getDataSet();

        List<Login> list = null;
        // The list stays null when there are no rows, so callers must test for null rather than
        // for an empty list.
        if (dataSet != null && dataSet.getRowCount() > 0)
        {
            list = new ArrayList<Login>(dataSet.getRowCount());

            while (dataSet.next())
            {
                // LoginImpl is built from the row that next() has just positioned, so next() must
                // run first.
                Login login = new LoginImpl(dataSet);
                list.add(login);
            }
        }

        return list;
    }

    /**
     * Get login total number
     * 
     * @return total number
     */
    public int getLoginNum(Login condition)
    {
        int totalNum = 0;
        if (null != condition)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("getLoginNum");

            constructQueryCondition(cmdRequest, condition);

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            DataSet dataSet = dataResult.getDataSet();

            // The count query is read as a single row whose "totalnum" column holds the total; an
            // empty or null data set leaves the total at 0.
            if (dataSet != null && dataSet.getRowCount() > 0)
            {
                dataSet.next();
                totalNum = dataSet.getInt("totalnum");
            }
        }

        return totalNum;
    }

    /**
     * Construct query condition
     * 
     * @param cmdRequest
     *            the CmdRequest need to add condition, should not be null
     */
    private void constructQueryCondition(CmdRequest cmdRequest, Login condition)
    {
        // String fields are bound whatever their value, including null, while the two integer
        // fields below are bound only when they are not -1.
        cmdRequest.addDataParam(LoginTable.loginID.name(), Types.VARCHAR, condition.getLoginID());
        cmdRequest.addDataParam(LoginTable.name.name(), Types.VARCHAR, condition.getLoginName());
        cmdRequest.addDataParam(LoginTable.password.name(), Types.VARCHAR, condition.getPassword());
        cmdRequest.addDataParam(LoginTable.lastLoginIP.name(), Types.VARCHAR, condition.getLastLoginIP());
        cmdRequest.addDataParam(LoginTable.sessionID.name(), Types.VARCHAR, condition.getSessionID());
        // -1 means no status filter; for example, a status of -1 adds no parameter, while a status
        // of 0 binds 0.
        if (-1 != condition.getStatus())
        {
            cmdRequest.addDataParam(LoginTable.status.name(), Types.INTEGER, condition.getStatus());
        }
        cmdRequest.addDataParam(LoginTable.nodeCode.name(), Types.VARCHAR, condition.getNodeCode());
        cmdRequest.addDataParam(LoginTable.lastFailedIP.name(), Types.VARCHAR, condition.getLastFailedIP());
        if (-1 != condition.getAuthFailedCount())
        {
            cmdRequest.addDataParam(LoginTable.authFailedCount.name(), Types.INTEGER, condition.getAuthFailedCount());
        }

        // Extended attributes supply range bounds that the login fields cannot express. Each key
        // is checked on its own, so a range can have only a begin or only an end.
        Map<String, ExtAttribute> exts = condition.getExtAttributes();
        if (null != exts)
        {
            // begin and end are reused for both date ranges; each one is assigned just before it
            // is used.
            String begin, end;
            if (exts.containsKey("lastLoginDateBegin"))
            {
                begin = exts.get("lastLoginDateBegin").getAttrValue();
                // The attribute text is parsed with DateUtils.getDateTime and then converted to a
                // SQL timestamp before it is bound.
                cmdRequest.addDataParam("lastLoginDateBegin", Types.TIMESTAMP, SystemManageUtil
                        .getSQLTimeStamp(DateUtils.getDateTime(begin)));
            }
            if (exts.containsKey("lastLoginDateEnd"))
            {
                end = exts.get("lastLoginDateEnd").getAttrValue();
                cmdRequest.addDataParam("lastLoginDateEnd", Types.TIMESTAMP, SystemManageUtil
                        .getSQLTimeStamp(DateUtils.getDateTime(end)));
            }
            if (exts.containsKey("lastFailedDateBegin"))
            {
                begin = exts.get("lastFailedDateBegin").getAttrValue();
                cmdRequest.addDataParam("lastFailedDateBegin", Types.TIMESTAMP, SystemManageUtil
                        .getSQLTimeStamp(DateUtils.getDateTime(begin)));
            }
            if (exts.containsKey("lastFailedDateEnd"))
            {
                end = exts.get("lastFailedDateEnd").getAttrValue();
                cmdRequest.addDataParam("lastFailedDateEnd", Types.TIMESTAMP, SystemManageUtil
                        .getSQLTimeStamp(DateUtils.getDateTime(end)));
            }

            if (exts.containsKey("authFailedCountBegin"))
            {
                // If the text is not an integer, the NumberFormatException is logged at debug
                // level and only this bound is dropped. For example, "abc" adds no
                // authFailedCountBegin parameter and the query still runs.
                try
                {
                    int countBegin = Integer.valueOf(exts.get("authFailedCountBegin").getAttrValue());
                    cmdRequest.addDataParam("authFailedCountBegin", Types.INTEGER, countBegin);
                }
                catch (NumberFormatException e)
                {
                    LOGGER.debug("Failed to get AUTH_FAILED_COUNT_BEGIN", e);
                }

            }

            if (exts.containsKey("authFailedCountEnd"))
            {
                try
                {
                    // Handled like the begin bound: an unparsable value is logged and skipped
                    // rather than failing the query.
                    int countEnd = Integer.valueOf(exts.get("authFailedCountEnd").getAttrValue());
                    cmdRequest.addDataParam("authFailedCountEnd", Types.INTEGER, countEnd);
                }
                catch (NumberFormatException e)
                {
                    LOGGER.debug("Failed to get AUTH_FAILED_COUNT_END", e);
                }
            }
        }
    }

    /**
     * Insert login
     * 
     * @param login
     *            the login to insert, should not be null
     * @return login ID
     */
    public String insertLogin(Login login)
    {
        String loginID = null;

        if (null != login)
        {
            // The ID comes from the "s_bme_login" sequence before the insert and is written back
            // into the caller's login object, so the caller sees it there as well as in the return
            // value.
            loginID = Sequence.generateSeqBySequence("s_bme_login");
            login.setLoginID(loginID);

            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertLogin");

            // Unlike the update, every column is bound here without the -1 check, including status
            // and authFailedCount.
            cmdRequest.addDataParam(LoginTable.loginID.name(), Types.VARCHAR, login.getLoginID());
            cmdRequest.addDataParam(LoginTable.name.name(), Types.VARCHAR, login.getLoginName());
            cmdRequest.addDataParam(LoginTable.password.name(), Types.VARCHAR, login.getPassword());
            cmdRequest.addDataParam(LoginTable.lastLoginIP.name(), Types.VARCHAR, login.getLastLoginIP());
            cmdRequest.addDataParam(LoginTable.sessionID.name(), Types.VARCHAR, login.getSessionID());
            cmdRequest.addDataParam(LoginTable.lastLoginDate.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(login.getLastLoginDate()));
            cmdRequest.addDataParam(LoginTable.status.name(), Types.INTEGER, login.getStatus());
            cmdRequest.addDataParam(LoginTable.nodeCode.name(), Types.VARCHAR, login.getNodeCode());
            cmdRequest.addDataParam(LoginTable.lastFailedIP.name(), Types.VARCHAR, login.getLastFailedIP());
            cmdRequest.addDataParam(LoginTable.lastFailedDate.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(login.getLastFailedDate()));
            cmdRequest.addDataParam(LoginTable.authFailedCount.name(), Types.INTEGER, login.getAuthFailedCount());

            // The execution result is not inspected; the generated ID is returned whatever the row
            // count.
            DAS_CMD.execute(cmdRequest);
        }

        // Returns null when login is null, since no ID was generated.
        return loginID;
    }

    /**
     * Update login
     * 
     * @param login
     *            the login to update, should not be null
     * @return the number of success updated
     */
    public int updateLogin(Login login)
    {
        int updateRows = 0;

        if (null != login)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("updateLogin");

            // The login name is not among the updated fields; it serves only as the key bound at
            // the end.
            cmdRequest.addDataParam(LoginTable.password.name(), Types.VARCHAR, login.getPassword());
            cmdRequest.addDataParam(LoginTable.lastLoginIP.name(), Types.VARCHAR, login.getLastLoginIP());
            cmdRequest.addDataParam(LoginTable.sessionID.name(), Types.VARCHAR, login.getSessionID());
            cmdRequest.addDataParam(LoginTable.lastLoginDate.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(login.getLastLoginDate()));
            // A status of -1 leaves the status parameter out of the update request; the same rule
            // applies to authFailedCount below.
            if (-1 != login.getStatus())
            {
                cmdRequest.addDataParam(LoginTable.status.name(), Types.INTEGER, login.getStatus());
            }
            cmdRequest.addDataParam(LoginTable.nodeCode.name(), Types.VARCHAR, login.getNodeCode());
            cmdRequest.addDataParam(LoginTable.lastFailedIP.name(), Types.VARCHAR, login.getLastFailedIP());
            cmdRequest.addDataParam(LoginTable.lastFailedDate.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(login.getLastFailedDate()));
            if (-1 != login.getAuthFailedCount())
            {
                cmdRequest.addDataParam(LoginTable.authFailedCount.name(), Types.INTEGER, login.getAuthFailedCount());
            }

            // The key is bound under the prefixed form of the name column from
            // SystemManageUtil.getPrefixName, which keeps it apart from the parameters being set.
            cmdRequest.addDataParam(SystemManageUtil.getPrefixName(LoginTable.name.name()), Types.VARCHAR, login
                    .getLoginName());

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            // Returns the updated-row count, which is 0 when login is null.
            updateRows = dataResult.getUpdatedRows();
        }

        return updateRows;
    }
}
