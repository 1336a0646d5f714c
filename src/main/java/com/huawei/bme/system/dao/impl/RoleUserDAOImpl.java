/*
 * Keeps the links between operators and roles by building CmdRequest objects that name a stored
 * command, then running them through one shared DASCommand. Queries that return a ResultSet either
 * group rows by key (role ID to user names, operator ID to role IDs) or fold adjacent rows of one
 * user or role into one object with its extension attributes. Each of these reads closes its
 * DataResult in a finally block and rethrows SQLException inside DASException. All four collection
 * reads return null instead of an empty collection. Counts read a "totalnum" column. Inserts and
 * multi-ID deletes queue one batch entry per usable ID and execute only when at least one entry
 * was queued.
 */
package com.huawei.bme.system.dao.impl;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.dao.RoleUserDAO;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.domain.impl.RoleImpl;
import com.huawei.bme.system.domain.impl.UserImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the operator-to-role assignments through named DAS commands.
 */
public class RoleUserDAOImpl implements RoleUserDAO, SystemManageConstants {
    /**
     * One executor, taken from DASCommandFactory once at class load, serves every method of every
     * instance.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();

    /**
     * All role IDs travel in one parameter built by constuctInCondition. Each returned row appends
     * its user name to the list of its role ID, in row order. Null or empty input skips the query
     * entirely. A name is appended once per row, so repeated rows give repeated names.
     */
    @Override
    public Map<String, List<String>> getRoleUserNames(List<String> roles) {
        Map<String, List<String>> namesByRole = new HashMap<String, List<String>>();
        if (null != roles && !roles.isEmpty()) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel(SQLLABEL_GET_USERNAMES_BY_ROLEIDS);
            cmdRequest.setIsReturnRS(true);
            cmdRequest.addDataParam(UserRoleTable.roleID.name(), Types.VARCHAR,
                    SystemManageUtil.constuctInCondition(roles));
            // Once the command has run, the DataResult must be closed whatever happens while
            // reading, which the finally block below ensures.
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            ResultSet resultSet = dataResult.getResultSet();
            try {
                if (null != resultSet) {
                    while (resultSet.next()) {
                        this.addID(namesByRole, resultSet.getString(UserRoleTable.roleID.name()),
                                resultSet.getString(UserTable.name.name()));
                    }
                }
            } catch (SQLException ex) {
                // SQLException is checked, so it leaves this method wrapped in DASException with
                // an empty message.
                throw new DASException("", ex);
            } finally {
                dataResult.close();
            }
        }
        // Both empty input and a query with no rows give null, not an empty map, so callers must
        // test for null.
        return namesByRole.isEmpty() ? null : namesByRole;
    }

    /**
     * The query is filtered by the staff origin type, the role ID and the user attribute type, and
     * pageArgs are applied through setPageInfo. Rows are walked in order, and each change of
     * operID starts a new UserImpl.
     */
    @Override
    public List<User> getRoleUsers(String roleID, int... pageArgs) {
        List<User> users = new ArrayList<User>();
        if (null != roleID) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel(SQLLABEL_GET_USERS_BY_ROLEID);
            cmdRequest.setIsReturnRS(true);
            cmdRequest.addDataParam(UserOriginType.class.getSimpleName(), Types.VARCHAR, UserOriginType.staff
                    .getCode());
            cmdRequest.addDataParam(UserRoleTable.roleID.name(), Types.VARCHAR, roleID);
            cmdRequest.addDataParam(AttrType.class.getSimpleName(), Types.VARCHAR, AttrType.user.getCode());
            cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            ResultSet resultSet = dataResult.getResultSet();
            try {
                if (resultSet != null) {
                    UserImpl user = null;
                    while (resultSet.next()) {
                        // Rows of one user are adjacent, one per extension attribute.
                        if (null != user && user.getOperID().equals(resultSet.getString(UserTable.operID.name()))) {
                            // Only the second and later rows of a user reach this branch. For
                            // example, rows (op1,a1), (op1,a2), (op2,-) give two users, with a2
                            // added to op1 here.
                            String extName = resultSet.getString(ExtAttributeTable.attrName.name());
                            String extValue = resultSet.getString(ExtAttributeTable.attrValue.name());
                            // A row whose attribute name is null adds nothing to the user.
                            if (null != extName) {
                                user.addExtAttribute(extName, extValue);
                            }
                        } else {
                            // The first row of each user is handed whole to the UserImpl
                            // constructor, so any attribute columns on that row are left to that
                            // constructor.
                            user = new UserImpl(resultSet);
                            users.add(user);
                        }
                    }
                }
            } catch (SQLException ex) {
                throw new DASException("", ex);
            } finally {
                dataResult.close();
            }
        }
        // A null roleID and an empty result both return null.
        return users.isEmpty() ? null : users;
    }

    /**
     * Works like getRoleUsers for a single operator: it filters by operID and the role attribute
     * type, applies no paging, and folds adjacent rows with the same roleID into one RoleImpl.
     */
    @Override
    public List<Role> getUserRoles(String userID) {
        List<Role> roles = new ArrayList<Role>();
        if (null != userID) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel(SQLLABEL_GET_ROLES_BY_OPERID);
            cmdRequest.setIsReturnRS(true);
            cmdRequest.addDataParam(UserRoleTable.operID.name(), Types.VARCHAR, userID);
            cmdRequest.addDataParam(AttrType.class.getSimpleName(), Types.VARCHAR, AttrType.role.getCode());
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            ResultSet resultSet = dataResult.getResultSet();
            try {
                if (resultSet != null) {
                    RoleImpl role = null;
                    while (resultSet.next()) {
                        // Rows of one role are adjacent, one per extension attribute.
                        if (null != role && role.getRoleID().equals(resultSet.getString(RoleTable.roleID.name()))) {
                            String extName = resultSet.getString(ExtAttributeTable.attrName.name());
                            String extValue = resultSet.getString(ExtAttributeTable.attrValue.name());
                            if (null != extName) {
                                role.addExtAttribute(extName, extValue);
                            }
                        } else {
                            // The first row of each role goes to the RoleImpl constructor; later
                            // rows with the same roleID only add attributes.
                            role = new RoleImpl(resultSet);
                            roles.add(role);
                        }
                    }
                }
            } catch (SQLException ex) {
                throw new DASException("", ex);
            } finally {
                dataResult.close();
            }
        }
        return roles.isEmpty() ? null : roles;
    }

    /**
     * A null role returns 0 without running any query.
     */
    @Override
    public int getRoleUserNum(String roleID) {
        if (null == roleID) {
            return 0;
        }
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel(SQLLABEL_GET_ROLE_USER_NUM);
        cmdRequest.addDataParam(UserRoleTable.roleID.name(), Types.VARCHAR, roleID);
        return this.getTotalNum(cmdRequest);
    }

    /**
     * Several roles share one IN-condition parameter. Whether an operator holding two of the
     * listed roles counts once or twice depends on the SQL behind SQLLABEL_GET_ROLE_USER_NUMS.
     */
    @Override
    public int getRoleUserNum(List<String> roleList) {
        if (null == roleList || roleList.isEmpty()) {
            return 0;
        }
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel(SQLLABEL_GET_ROLE_USER_NUMS);
        cmdRequest.addDataParam(UserRoleTable.roleID.name(), Types.VARCHAR,
                SystemManageUtil.constuctInCondition(roleList));
        return this.getTotalNum(cmdRequest);
    }

    /**
     * The count is read from the first row's "totalnum" column. next() must come first to move
     * onto that row. A null or empty DataSet gives 0.
     */
    private int getTotalNum(CmdRequest cmdRequest) {
        int totalNum = 0;
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        DataSet dataSet = dataResult.getDataSet();
        if (dataSet != null && dataSet.getRowCount() > 0) {
            dataSet.next();
            totalNum = dataSet.getInt("totalnum");
        }
        return totalNum;
    }

    /**
     * Uses the same command label as deleteUsersRole, but as a single execution with only operID
     * set, so every role link of that operator is removed.
     */
    @Override
    public void deleteUserRoles(String userID) {
        if (null == userID) {
            return;
        }
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel(SQLLABEL_DEL_USER_ROLE);
        cmdRequest.addDataParam(UserRoleTable.operID.name(), Types.VARCHAR, userID);
        DAS_CMD.execute(cmdRequest);
    }

    /**
     * Passing a null roleID makes each batch entry carry only the operator ID.
     */
    @Override
    public void deleteUserRoles(List<String> userIDs) {
        this.deleteUsersRole(userIDs, null);
    }

    /**
     * All entries share one operator, creator and date. Null and blank role IDs are skipped. For
     * example, roles ["r1", " ", null, "r2"] queue two entries. Duplicate role IDs are not removed
     * here.
     */
    @Override
    public void insertUserRoles(String userID, List<String> roleList, String operID, Date date) {
        if (null == userID || null == roleList || roleList.isEmpty()) {
            return;
        }
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel(SQLLABEL_INSERT_USER_ROLE);
        for (String roleID : roleList) {
            if (null != roleID && roleID.trim().length() > 0) {
                this.addUserRoleBatch(cmdRequest, userID, roleID, operID, date);
            }
        }
        // When every role was filtered out, no command runs at all.
        if (cmdRequest.getBatchCount() > 0) {
            DAS_CMD.execute(cmdRequest);
        }
    }

    /**
     * The reverse direction: one role for many operators. Only null operator IDs are skipped;
     * blank IDs are kept, and the roleID is not checked for blanks either.
     */
    @Override
    public void insertUsersRole(List<String> userIDs, String roleID, String operID, Date date) {
        if (null == userIDs || userIDs.isEmpty() || null == roleID) {
            return;
        }
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel(SQLLABEL_INSERT_USER_ROLE);
        for (String userID : userIDs) {
            if (null != userID) {
                this.addUserRoleBatch(cmdRequest, userID, roleID, operID, date);
            }
        }
        if (cmdRequest.getBatchCount() > 0) {
            DAS_CMD.execute(cmdRequest);
        }
    }

    /**
     * Adds the four column parameters of one link row and then calls addBatch, so those four
     * values form a single entry. The date is converted with getSQLTimeStamp and bound as
     * TIMESTAMP.
     */
    private void addUserRoleBatch(CmdRequest cmdRequest, String userID, String roleID, String operID, Date date) {
        cmdRequest.addBatchDataParam(UserRoleTable.operID.name(), Types.VARCHAR, userID);
        cmdRequest.addBatchDataParam(UserRoleTable.roleID.name(), Types.VARCHAR, roleID);
        cmdRequest.addBatchDataParam(UserRoleTable.createOperID.name(), Types.VARCHAR, operID);
        cmdRequest.addBatchDataParam(UserRoleTable.createDate.name(), Types.TIMESTAMP,
                SystemManageUtil.getSQLTimeStamp(date));
        cmdRequest.addBatch();
    }

    /**
     * Deletes the role links of the given operators; a null roleID deletes all their links.
     */
    @Override
    public void deleteUsersRole(List<String> userIDs, String roleID) {
        // A null or empty list returns without running anything.
        if (null == userIDs || userIDs.isEmpty()) {
            return;
        }
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel(SQLLABEL_DEL_USER_ROLE);
        for (String userID : userIDs) {
            if (null != userID) {
                cmdRequest.addBatchDataParam(UserRoleTable.operID.name(), Types.VARCHAR, userID);
                // The role parameter is added per entry, so every entry of one call has the same
                // shape: operator alone, or operator plus role.
                if (null != roleID) {
                    cmdRequest.addBatchDataParam(UserRoleTable.roleID.name(), Types.VARCHAR, roleID);
                }
                cmdRequest.addBatch();
            }
        }
        if (cmdRequest.getBatchCount() > 0) {
            DAS_CMD.execute(cmdRequest);
        }
    }

    /**
     * Null or empty input returns null without a query. With 300 IDs, for instance, every link is
     * read, and each row is kept only if List.contains finds its operID, which scans the whole ID
     * list once per row.
     */
    @Override
    public Map<String, List<String>> getUserRoleIDs(List<String> userIDs) {
        Map<String, List<String>> roleIDsByUser = new HashMap<String, List<String>>();
        if (null != userIDs && !userIDs.isEmpty()) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setIsReturnRS(true);
            // Fewer than 250 operators use one IN query, more read every link and filter here.
            boolean fast = userIDs.size() < 250;
            if (fast) {
                cmdRequest.setNamingLabel(SQLLABEL_GET_USER_ROLEIDS);
                cmdRequest.addDataParam(UserRoleTable.operID.name(), Types.VARCHAR,
                        SystemManageUtil.constuctInCondition(userIDs));
            } else {
                cmdRequest.setNamingLabel(SQLLABEL_GET_ALL_USER_ROLES);
            }
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            ResultSet resultSet = dataResult.getResultSet();
            try {
                if (null != resultSet) {
                    while (resultSet.next()) {
                        String operID = resultSet.getString(UserRoleTable.operID.name());
                        // In the IN-query case every row already matches, so the contains scan is
                        // skipped. Operators with no links get no key in the map.
                        if (fast || userIDs.contains(operID)) {
                            this.addID(roleIDsByUser, operID, resultSet.getString(UserRoleTable.roleID.name()));
                        }
                    }
                }
            } catch (SQLException ex) {
                throw new DASException("", ex);
            } finally {
                dataResult.close();
            }
        }
        return roleIDsByUser.isEmpty() ? null : roleIDsByUser;
    }

    /**
     * Creates the list for a key on first use, then appends. Order and duplicates are kept, and a
     * null key is stored like any other, because HashMap accepts it.
     */
    private void addID(Map<String, List<String>> idsByKey, String key, String id) {
        if (!idsByKey.containsKey(key)) {
            idsByKey.put(key, new ArrayList<String>());
        }
        idsByKey.get(key).add(id);
    }
}
