/*
 * Stores and queries client records that hold a client IP and its authentication failures: last
 * failed name, last failed date and failure count. Each method builds one CmdRequest for the
 * shared DAS_CMD command. Deletes and updates locate rows by client IP, and inserts draw a new
 * client ID from a database sequence. getClient and getClientNum share constructQueryCondition,
 * which also turns optional extension attributes into date and count range bounds.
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
import com.huawei.bme.system.dao.ClientDAO;
import com.huawei.bme.system.domain.Client;
import com.huawei.bme.system.domain.ExtAttribute;
import com.huawei.bme.system.domain.impl.ClientImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Client(client device) data access object implementation<br>
 * All public methods check their arguments for null<br>
 */
public class ClientDAOImpl implements ClientDAO, SystemManageConstants {

    /**
     * One command object from the factory, shared by every method and every instance.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory
            .getDASCommand();
    /**
     * Used only to record count bounds that cannot be parsed as integers.
     */
    private static final DebugLog LOGGER = LogFactory
            .getDebugLog(ClientDAOImpl.class);

    public int deleteClient(Client condition) {

        int deleteNum = 0;

        if (null != condition) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteClient");

            // Deletion is by client IP alone; clientID and the other fields of condition are not
            // bound.
            cmdRequest.addDataParam(
                    SystemManageConstants.ClientTable.clientIP.name(),
                    Types.VARCHAR, condition.getClientIP());

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            deleteNum = dataResult.getUpdatedRows();
        }

        return deleteNum;

    }

    /**
     * delete list of client
     */
    public int deleteClientList(List<Client> conditions) {
        int deleteNum = 0;

        if (null != conditions && !conditions.isEmpty()) {

            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteClient");

            for (Client condition : conditions) {

                // Null entries and entries without an IP are skipped, so they add no batch row.
                if (null != condition && null != condition.getClientIP()) {
                    // batch
                    cmdRequest.addBatchDataParam(
                            SystemManageConstants.ClientTable.clientIP.name(),
                            Types.VARCHAR, condition.getClientIP());

                    cmdRequest.addBatch();
                }
            }

            // When no entry had an IP, nothing is executed and 0 is returned.
            if (cmdRequest.getBatchCount() > 0) {
                DataResult dataResult = DAS_CMD.execute(cmdRequest);
                deleteNum = dataResult.getUpdatedRows();
            }
        }

        return deleteNum;
    }

    /**
     * get clients information (allow empty information)
     */
    public List<Client> getClient(Client condition, int... pageArgs) {
        List<Client> list = null;

        if (null != condition) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("getClient");

            // Fills this request in place with the same filter that getClientNum uses, so a page
            // and its total count agree.
            constructQueryCondition(cmdRequest, condition);

            // page
            cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            DataSet dataSet = dataResult.getDataSet();

            if (dataSet != null && dataSet.getRowCount() > 0) {
                // Sized to the row count, with one ClientImpl built from each row in order.
                list = new ArrayList<Client>(dataSet.getRowCount());
                while (dataSet.next()) {
                    Client client = new ClientImpl(dataSet);
                    list.add(client);
                }
            }
        }

        // Null when condition is null or no rows match.
        return list;
    }

    /**
     * get the clients number by the condition
     */
    public int getClientNum(Client condition) {
        int totalNum = 0;

        if (null != condition) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("getClientNum");

            constructQueryCondition(cmdRequest, condition);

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
     * construct query condition for query client list<br>
     */
    private void constructQueryCondition(CmdRequest cmdRequest, Client condition) {

        // The ID, IP and last failed name are bound even when null.
        cmdRequest.addDataParam(SystemManageConstants.ClientTable.clientID
                .name(), Types.VARCHAR, condition.getClientID());

        cmdRequest.addDataParam(SystemManageConstants.ClientTable.clientIP
                .name(), Types.VARCHAR, condition.getClientIP());

        cmdRequest.addDataParam(
                SystemManageConstants.ClientTable.lastFailedName.name(),
                Types.VARCHAR, condition.getLastFailedName());

        // An exact failure-count filter is bound only when the count is not -1.
        if (-1 != condition.getAuthFailedCount()) {
            cmdRequest.addDataParam(
                    SystemManageConstants.ClientTable.authFailedCount.name(),
                    Types.INTEGER, condition.getAuthFailedCount());
        }

        // Range bounds travel as extension attributes under fixed keys. Each bound is added only
        // when its key is present, so a range may be open at either end.
        Map<String, ExtAttribute> exts = condition.getExtAttributes();

        if (null != exts) {
            if (exts.containsKey("lastFailedDateBegin")) {
                String begin = exts.get("lastFailedDateBegin").getAttrValue();
                // The stored string is parsed with DateUtils.getDateTime, then converted to an SQL
                // timestamp.
                cmdRequest.addDataParam("lastFailedDateBegin", Types.TIMESTAMP,
                        SystemManageUtil.getSQLTimeStamp(DateUtils
                                .getDateTime(begin)));
            }

            if (exts.containsKey("lastFailedDateEnd")) {
                String end = exts.get("lastFailedDateEnd").getAttrValue();
                cmdRequest.addDataParam("lastFailedDateEnd", Types.TIMESTAMP,
                        SystemManageUtil.getSQLTimeStamp(DateUtils
                                .getDateTime(end)));
            }

            if (exts.containsKey("authFailedCountBegin")) {

                try {
                    // Integer.valueOf throws NumberFormatException for a value such as abc, or for
                    // null. That bound is then logged and left out, while the other bounds are
                    // still added.
                    int countBegin = Integer.valueOf(exts.get(
                            "authFailedCountBegin").getAttrValue());

                    cmdRequest.addDataParam("authFailedCountBegin",
                            Types.INTEGER, countBegin);
                } catch (NumberFormatException e) {

                    // some message attr get error will not impact other attr
                    LOGGER.debug("Failed to get AUTH_FAILED_COUNT_BEGIN", e);
                }

            }

            if (exts.containsKey("authFailedCountEnd")) {
                try {
                    int countEnd = Integer.valueOf(exts.get(
                            "authFailedCountEnd").getAttrValue());
                    cmdRequest.addDataParam("authFailedCountEnd",
                            Types.INTEGER, countEnd);
                } catch (NumberFormatException e) {
                    // Same handling as the lower bound: an unparsable upper bound is dropped,
                    // leaving the range open at the top.
                    LOGGER.debug("Failed to get AUTH_FAILED_COUNT_END", e);
                }

            }
        }
    }

    /**
     * insert client and return its client ID<br>
     */
    public String insertClient(Client client) {
        String clientID = null;

        if (null != client) {
            // generate clientID from SQL sequence
            clientID = Sequence.generateSeqBySequence("s_bme_client");
            // The generated ID is written into the caller's Client before the insert and then
            // returned.
            client.setClientID(clientID);

            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertClient");

            cmdRequest.addDataParam(SystemManageConstants.ClientTable.clientID
                    .name(), Types.VARCHAR, client.getClientID());

            cmdRequest.addDataParam(SystemManageConstants.ClientTable.clientIP
                    .name(), Types.VARCHAR, client.getClientIP());

            cmdRequest.addDataParam(
                    SystemManageConstants.ClientTable.lastFailedName.name(),
                    Types.VARCHAR, client.getLastFailedName());

            cmdRequest.addDataParam(
                    SystemManageConstants.ClientTable.lastFailedDate.name(),
                    Types.TIMESTAMP,
                    SystemManageUtil.getSQLTimeStamp(client.getLastFailedDate()));

            // The count is inserted as given, including -1; unlike updateClient, there is no -1
            // skip here.
            cmdRequest.addDataParam(
                    SystemManageConstants.ClientTable.authFailedCount.name(),
                    Types.INTEGER, client.getAuthFailedCount());

            DAS_CMD.execute(cmdRequest);

        }

        return clientID;

    }

    /**
     * update client<br>
     * 
     * @param client
     *            client object which will be updated
     * @return update client number
     */
    public int updateClient(Client client) {
        int updateRows = 0;

        if (null != client) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("updateClient");

            // The last failed name and date are always overwritten, even when null.
            cmdRequest.addDataParam(
                    SystemManageConstants.ClientTable.lastFailedName.name(),
                    Types.VARCHAR, client.getLastFailedName());

            cmdRequest.addDataParam(
                    SystemManageConstants.ClientTable.lastFailedDate.name(),
                    Types.TIMESTAMP,
                    SystemManageUtil.getSQLTimeStamp(client.getLastFailedDate()));

            if (-1 != client.getAuthFailedCount()) {
                // -1: do not update this field
                cmdRequest.addDataParam(
                        SystemManageConstants.ClientTable.authFailedCount
                                .name(), Types.INTEGER, client
                                .getAuthFailedCount());
            }

            // The row is found by client IP, bound under the name from getPrefixName apart from
            // the columns being set.
            cmdRequest.addDataParam(SystemManageUtil
                    .getPrefixName(SystemManageConstants.ClientTable.clientIP
                            .name()), Types.VARCHAR, client.getClientIP());

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            updateRows = dataResult.getUpdatedRows();
        }

        return updateRows;

    }

}
