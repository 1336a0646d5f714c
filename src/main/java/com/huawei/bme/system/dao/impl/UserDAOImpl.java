/*
 * Maps operator records to DAS named commands. Delete, query, count, insert and update each build
 * a CmdRequest, bind parameters named after UserTable and related columns, and run it on one
 * shared DASCommand. Queries and counts share constructQueryCondition, so the same filters drive
 * both a page of users and their total. These filters include the fixed staff origin code, the
 * user attribute type code and an optional quoted area list. getUser folds consecutive rows for
 * one operator into a single UserImpl carrying its extension attributes, and insertUser draws each
 * new operID from a database sequence before writing.
 */
package com.huawei.bme.system.dao.impl;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.das.Sequence;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.dao.UserDAO;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.domain.impl.UserImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class UserDAOImpl implements UserDAO, SystemManageConstants {
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();

    @Override
    public int deleteUser(User condition) {
        // Returns 0 for a null condition, otherwise the rows DAS reports as updated; only the
        // condition's operID is bound and its other fields play no part.
        int deleteNum = 0;
        if (null != condition) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteUser");
            cmdRequest.addDataParam(UserTable.operID.name(), Types.VARCHAR, condition.getOperID());
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            deleteNum = dataResult.getUpdatedRows();
        }
        return deleteNum;
    }

    @Override
    public int deleteUserList(List<User> conditions) {
        int deleteNum = 0;
        if (null != conditions && !conditions.isEmpty()) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteUser");
            for (User condition : conditions) {
                // Conditions that are null or lack an operID are skipped; if none remain, the
                // command is not run and 0 is returned.
                if (null != condition && null != condition.getOperID()) {
                    cmdRequest.addBatchDataParam(UserTable.operID.name(), Types.VARCHAR, condition.getOperID());
                    cmdRequest.addBatch();
                }
            }
            if (cmdRequest.getBatchCount() > 0) {
                DataResult dataResult = DAS_CMD.execute(cmdRequest);
                // The count comes from the single DataResult of the whole batch.
                deleteNum = dataResult.getUpdatedRows();
            }
        }
        return deleteNum;
    }

    @Override
    public List<User> getUser(User condition, int... pageArgs) {
        List<User> users = new ArrayList<User>();
        if (null != condition) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("getUser");
            cmdRequest.setIsReturnRS(true);
            constructQueryCondition(cmdRequest, condition);
            // setPageInfo returns the request to use, so its result replaces cmdRequest; pageArgs
            // may be empty.
            cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            ResultSet resultSet = dataResult.getResultSet();
            try {
                if (resultSet != null) {
                    UserImpl user = null;
                    while (resultSet.next()) {
                        // Rows carry joined extension attributes, so one operator can span several
                        // rows. A row whose operID matches the last built user only adds its
                        // attribute, and any other row starts a new UserImpl from that row. This
                        // assumes an operator's rows arrive together: A, A, B gives two users,
                        // while A, B, A gives three.
                        if (null != user && user.getOperID().equals(resultSet.getString(UserTable.operID.name()))) {
                            // 扩展属性
                            String extName = resultSet.getString(ExtAttributeTable.attrName.name());
                            String extValue = resultSet.getString(ExtAttributeTable.attrValue.name());
                            // A null attribute name, as on a row without an attribute, adds
                            // nothing.
                            if (null != extName) {
                                user.addExtAttribute(extName, extValue);
                            }
                        } else {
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
        // Gives null, not an empty list, for a null condition or no rows.
        return users.isEmpty() ? null : users;
    }

    @Override
    public int getUserNum(User condition) {
        int totalNum = 0;
        if (null != condition) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("getUserNum");
            constructQueryCondition(cmdRequest, condition);
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            DataSet dataSet = dataResult.getDataSet();
            // The total is read from the first row's "totalnum" column; a missing or empty DataSet
            // leaves 0.
            if (dataSet != null && dataSet.getRowCount() > 0) {
                dataSet.next();
                totalNum = dataSet.getInt("totalnum");
            }
        }
        return totalNum;
    }

    /**
     * Binds the filters shared by getUser and getUserNum. Condition fields are bound even when
     * null, while a type of -1 leaves the type parameter unbound.
     */
    private void constructQueryCondition(CmdRequest cmdRequest, User condition) {
        // 用户来源类型的查询条件
        cmdRequest.addDataParam(UserOriginType.class.getSimpleName(), Types.VARCHAR, UserOriginType.staff
                .getCode());
        // 用户表的查询条件
        cmdRequest.addDataParam(UserTable.operID.name(), Types.VARCHAR, condition.getOperID());
        cmdRequest.addDataParam(UserTable.name.name(), Types.VARCHAR, condition.getName());
        cmdRequest.addDataParam(UserTable.password.name(), Types.VARCHAR, condition.getPassword());
        cmdRequest.addDataParam(UserTable.originType.name(), Types.VARCHAR, condition.getOriginType());
        cmdRequest.addDataParam(UserTable.originID.name(), Types.VARCHAR, condition.getOriginID());
        if (-1 != condition.getType()) {
            cmdRequest.addDataParam(UserTable.type.name(), Types.INTEGER, condition.getType());
        }
        // 扩展属性表的查询条件
        cmdRequest.addDataParam(AttrType.class.getSimpleName(), Types.VARCHAR, AttrType.user.getCode());
        // 关联查询
        List<String> areaIDs = condition.getAuthorizedAreaList();
        // A null list adds no area filter, and an empty one matches no user. Each ID is quoted and
        // inner quotes doubled, so ["A1", "O'K"] becomes 'A1','O''K' once the trailing comma is cut.
        if (null != areaIDs) {
            StringBuffer buf = new StringBuffer();
            for (String areaID : areaIDs) {
                // 转义单引号，防止拼接的IN条件被注入
                buf.append('\'').append(String.valueOf(areaID).replace("'", "''")).append("',");
            }
            // Math.max keeps the end index at 0 for an empty list, where buf has no trailing comma
            // and length minus one would be -1 and make substring throw.
            cmdRequest.addDataParam(UserAreaTable.areaID.name(), Types.VARCHAR, buf.substring(0, Math.max(0, buf.length() - 1)));
        }
    }

    @Override
    public String insertUser(User user) {
        String operID = null;
        if (null != user) {
            // The new ID comes from the "s_bme_operator" sequence and is set on the passed user
            // before binding, so both the caller's object and the return value carry it; a null
            // user returns null and draws no ID.
            operID = Sequence.generateSeqBySequence("s_bme_operator");
            user.setOperID(operID);
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertUser");
            cmdRequest.addDataParam(UserTable.operID.name(), Types.VARCHAR, user.getOperID());
            cmdRequest.addDataParam(UserTable.name.name(), Types.VARCHAR, user.getName());
            cmdRequest.addDataParam(UserTable.password.name(), Types.VARCHAR, user.getPassword());
            cmdRequest.addDataParam(UserTable.language.name(), Types.VARCHAR, user.getLanguage());
            cmdRequest.addDataParam(UserTable.originType.name(), Types.VARCHAR, user.getOriginType());
            cmdRequest.addDataParam(UserTable.originID.name(), Types.VARCHAR, user.getOriginID());
            cmdRequest.addDataParam(UserTable.status.name(), Types.INTEGER, user.getStatus());
            cmdRequest.addDataParam(UserTable.type.name(), Types.INTEGER, user.getType());
            cmdRequest.addDataParam(UserTable.createOperID.name(), Types.VARCHAR, user.getCreateOperID());
            cmdRequest.addDataParam(UserTable.createDate.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(user.getCreateDate()));
            cmdRequest.addDataParam(UserTable.effectiveTime.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(user.getEffectiveTime()));
            cmdRequest.addDataParam(UserTable.expiredTime.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(user.getExpiredTime()));

            DAS_CMD.execute(cmdRequest);
        }
        return operID;
    }

    @Override
    public int updateUser(User user) {
        int updateRows = 0;
        if (null != user) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("updateUser");
            // Type and the creation fields are not bound here, unlike in insertUser; the update
            // and timestamp fields come from the user object.
            cmdRequest.addDataParam(UserTable.name.name(), Types.VARCHAR, user.getName());
            cmdRequest.addDataParam(UserTable.password.name(), Types.VARCHAR, user.getPassword());
            cmdRequest.addDataParam(UserTable.language.name(), Types.VARCHAR, user.getLanguage());
            cmdRequest.addDataParam(UserTable.originType.name(), Types.VARCHAR, user.getOriginType());
            cmdRequest.addDataParam(UserTable.originID.name(), Types.VARCHAR, user.getOriginID());
            cmdRequest.addDataParam(UserTable.status.name(), Types.INTEGER, user.getStatus());
            cmdRequest.addDataParam(UserTable.effectiveTime.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(user.getEffectiveTime()));
            cmdRequest.addDataParam(UserTable.expiredTime.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(user.getExpiredTime()));
            cmdRequest.addDataParam(UserTable.updateOperID.name(), Types.VARCHAR, user.getUpdateOperID());
            cmdRequest.addDataParam(UserTable.updateDate.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(user.getUpdateDate()));
            // operID is bound under the name getPrefixName derives from the column name, kept
            // apart from the column values above.
            cmdRequest.addDataParam(SystemManageUtil.getPrefixName(UserTable.operID.name()), Types.VARCHAR, user
                    .getOperID());
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            // Returns 0 for a null user, otherwise the rows DAS reports as updated.
            updateRows = dataResult.getUpdatedRows();
        }
        return updateRows;
    }
}
