/*
 * Reads and writes operator-to-area links through DAS named commands. Each method builds a
 * CmdRequest keyed by a naming label, binds parameters named after UserAreaTable columns and runs
 * it on one shared DASCommand. List writes go out as one batched request. Reads walk the returned
 * ResultSet, close the DataResult in a finally block and wrap SQLException in DASException. Bulk
 * lookups choose between an IN-list query and a full read filtered in memory, and both fill a map
 * through addAreaIDs.
 */
package com.huawei.bme.system.dao.impl;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.dao.UserAreaPrivDAO;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAreaPrivDAOImpl implements UserAreaPrivDAO, SystemManageConstants {
    /**
     * One DASCommand taken from the factory when the class loads, shared by every method and
     * instance.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();

    @Override
    public void deleteUserAreas(String operID) {
        // A null ID is ignored and nothing is sent.
        if (null == operID) {
            return;
        }
        /* 根据operID删除用户区域权限 */
        CmdRequest cmdRequest = new CmdRequest();
        // The single and list deletes use the same "deleteUserAreas" label: one bound operID per
        // execution, or one per batch row.
        cmdRequest.setNamingLabel("deleteUserAreas");
        cmdRequest.addDataParam(UserAreaTable.operID.name(), Types.VARCHAR, operID);
        DAS_CMD.execute(cmdRequest);
    }

    @Override
    public void deleteUserAreas(List<String> operIDs) {
        if (null == operIDs || operIDs.isEmpty()) {
            return;
        }
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("deleteUserAreas");
        // Null IDs are skipped; each kept ID is bound first and then closed off as one batch row
        // by addBatch, in that order.
        for (String operID : operIDs) {
            if (null != operID) {
                cmdRequest.addBatchDataParam(UserAreaTable.operID.name(), Types.VARCHAR, operID);
                cmdRequest.addBatch();
            }
        }
        // If every ID was null there are no batch rows and the command is not run, so [null, null]
        // deletes nothing.
        if (cmdRequest.getBatchCount() > 0) {
            DAS_CMD.execute(cmdRequest);
        }
    }

    @Override
    public List<String> getUserAreaIDs(String operID) {
        List<String> areaIDs = new ArrayList<String>();
        if (null != operID) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("getAreaIDsByOperID");
            // Asks DAS to return a ResultSet, which getResultSet reads below.
            cmdRequest.setIsReturnRS(true);
            cmdRequest.addDataParam(UserAreaTable.operID.name(), Types.VARCHAR, operID);
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            ResultSet resultSet = dataResult.getResultSet();
            try {
                if (null != resultSet) {
                    while (resultSet.next()) {
                        areaIDs.add(resultSet.getString(UserAreaTable.areaID.name()));
                    }
                }
            } catch (SQLException ex) {
                // SQLException is checked, so it is rewrapped as DASException, which leaves the
                // method without a throws clause.
                throw new DASException("", ex);
            } finally {
                // Closing in finally releases the result even when reading it fails.
                dataResult.close();
            }
        }
        // Callers get null, never an empty list, for a null ID or when no rows match.
        return areaIDs.isEmpty() ? null : areaIDs;
    }

    @Override
    public Map<String, List<String>> getUserAreaIDs(List<String> operIDs) {
        Map<String, List<String>> areaIDsByUser = new HashMap<String, List<String>>();
        if (null != operIDs && !operIDs.isEmpty()) {
            if (operIDs.size() < 250) {
                // 操作员ID少于250个时，按IN条件查询
                this.fastGetUserAreaIDs(operIDs, areaIDsByUser);
            } else {
                // 否则查询全部用户区域，再按操作员ID过滤
                this.fullGetUserAreaIDs(operIDs, areaIDsByUser);
            }
        }
        // Operators with no area rows get no key, and an empty map is returned as null, as is the
        // result for a null or empty list.
        return areaIDsByUser.isEmpty() ? null : areaIDsByUser;
    }

    private void fastGetUserAreaIDs(List<String> operIDs, Map<String, List<String>> areaIDsByUser) {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getAreaIDsByOperIDs");
        cmdRequest.setIsReturnRS(true);
        // constuctInCondition turns the whole list into one string, bound as the single operID
        // parameter.
        String condition = SystemManageUtil.constuctInCondition(operIDs);
        cmdRequest.addDataParam(UserAreaTable.operID.name(), Types.VARCHAR, condition);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();
        try {
            if (null != resultSet) {
                String operID = null;
                String areaID = null;
                while (resultSet.next()) {
                    operID = resultSet.getString(UserAreaTable.operID.name());
                    areaID = resultSet.getString(UserAreaTable.areaID.name());
                    this.addAreaIDs(areaIDsByUser, operID, areaID);
                }
            }
        } catch (SQLException ex) {
            throw new DASException("", ex);
        } finally {
            dataResult.close();
        }
    }

    private void fullGetUserAreaIDs(List<String> operIDs, Map<String, List<String>> areaIDsByUser) {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getAllUserAreaIDs");
        cmdRequest.setIsReturnRS(true);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();
        try {
            if (null != resultSet) {
                String operID = null;
                String areaID = null;
                while (resultSet.next()) {
                    operID = resultSet.getString(UserAreaTable.operID.name());
                    areaID = resultSet.getString(UserAreaTable.areaID.name());
                    // The query has no filter, so rows for operators outside the requested list
                    // are dropped here.
                    if (operIDs.contains(operID)) {
                        this.addAreaIDs(areaIDsByUser, operID, areaID);
                    }
                }
            }
        } catch (SQLException ex) {
            throw new DASException("", ex);
        } finally {
            dataResult.close();
        }
    }

    /**
     * Groups area IDs per operator in result order and creates the list the first time an operID
     * is seen; duplicate rows add duplicate entries.
     */
    private void addAreaIDs(Map<String, List<String>> areaIDsByUser, String operID, String areaID) {
        if (!areaIDsByUser.containsKey(operID)) {
            areaIDsByUser.put(operID, new ArrayList<String>());
        }
        areaIDsByUser.get(operID).add(areaID);
    }

    @Override
    public void insertUserAreas(String operID, List<String> areaIDs, String createOperID, Date createDate) {
        if (null == operID || null == areaIDs || areaIDs.isEmpty()) {
            return;
        }
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("insertUserAreas");
        for (String areaID : areaIDs) {
            // Blank or whitespace-only IDs are skipped, but trim only tests the value: " A1 " is
            // stored with its spaces.
            if (null != areaID && areaID.trim().length() > 0) {
                // Each row binds operID, areaID, creator and timestamp before addBatch closes it;
                // every field except areaID is the same on every row.
                cmdRequest.addBatchDataParam(UserAreaTable.operID.name(), Types.VARCHAR, operID);
                cmdRequest.addBatchDataParam(UserAreaTable.areaID.name(), Types.VARCHAR, areaID);
                cmdRequest.addBatchDataParam(UserAreaTable.createOperID.name(), Types.VARCHAR, createOperID);
                cmdRequest.addBatchDataParam(UserAreaTable.createDate.name(), Types.TIMESTAMP,
                        SystemManageUtil.getSQLTimeStamp(createDate));
                cmdRequest.addBatch();
            }
        }
        // As in the list delete, a list of only blank IDs runs nothing.
        if (cmdRequest.getBatchCount() > 0) {
            DAS_CMD.execute(cmdRequest);
        }
    }
}
