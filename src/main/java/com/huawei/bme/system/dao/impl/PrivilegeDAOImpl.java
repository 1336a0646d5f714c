/*
 * Stores and looks up privilege records, each carrying a generated privilege ID, an auth ID, an
 * object ID and an object type, together with the links between roles and those privileges. Every
 * method builds a CmdRequest whose parameters are named after PrivilegeTable or RolePrivTable
 * columns, selects a named command and runs it through the shared DAS_CMD. Granting objects to a
 * role takes two steps: insertRolePrivs first resolves the objects' privilege IDs through
 * getPrivIDsByObject, and only then batches the link rows. Both list lookups switch strategy at
 * 250 IDs, and most methods turn null input into a skipped command, a null result or zero.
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
import com.huawei.bme.system.dao.PrivilegeDAO;
import com.huawei.bme.system.domain.Privilege;
import com.huawei.bme.system.domain.impl.PrivilegeImpl;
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
 * 用户的权限Dao层实现。
 * 
 */
public class PrivilegeDAOImpl implements PrivilegeDAO, SystemManageConstants
{

    /**
     * One command executor obtained at class load and shared by every instance and every call in
     * this class; the methods keep no other state.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();

    /**
     * 根据业务ID和业务类型删除权限记录。
     * 
     * @param objectID
     *            业务ID
     * @param objectType
     *            业务类型
     */
    @Override
    public void deletePrivilege(String objectID, String objectType)
    {
        // Both keys are required; if either is null the method returns without sending any
        // command.
        if ((null != objectID) && (null != objectType))
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deletePrivilege");
            cmdRequest.addDataParam(PrivilegeTable.objectID.name(), Types.VARCHAR, objectID);
            cmdRequest.addDataParam(PrivilegeTable.objectType.name(), Types.VARCHAR, objectType);
            DAS_CMD.execute(cmdRequest);
        }
    }

    /**
     * 根据业务ID列表和业务类型删除权限记录。
     * 
     * @param objectIDs
     *            业务ID列表
     * @param objectType
     *            业务类型
     */
    @Override
    public void deletePrivilege(List<String> objectIDs, String objectType)
    {
        // A null type, a null list or an empty list means no command is sent.
        if ((null != objectType) && (null != objectIDs) && !objectIDs.isEmpty())
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deletePrivilege");
            // Each ID becomes one batch entry paired with the same objectType, so deleting IDs [a,
            // b] for type t sends the two entries (a, t) and (b, t) in a single execute.
            for (String objectID : objectIDs)
            {
                cmdRequest.addBatchDataParam(PrivilegeTable.objectID.name(), Types.VARCHAR, objectID);
                cmdRequest.addBatchDataParam(PrivilegeTable.objectType.name(), Types.VARCHAR, objectType);
                cmdRequest.addBatch();
            }
            // Batch entries are added only inside the loop, so execute runs only when at least one
            // entry exists.
            if (cmdRequest.getBatchCount() > 0)
            {
                DAS_CMD.execute(cmdRequest);
            }
        }
    }

    /**
     * 插入权限记录。
     * 
     * @param authID
     *            授权ID
     * @param objectID
     *            业务ID
     * @param objectType
     *            业务类型
     * @return 权限ID
     */
    @Override
    public String insertPrivilege(String authID, String objectID, String objectType)
    {
        String privID = null;
        // All three arguments must be non-null; otherwise no sequence value is drawn, nothing is
        // inserted and null is returned.
        if ((null != authID) && (null != objectID) && (null != objectType))
        {
            // The privilege ID is taken from the s_bme_privilege sequence before the insert is
            // built, and that same value is stored in the row and returned to the caller.
            privID = Sequence.generateSeqBySequence("s_bme_privilege");
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertPrivilege");
            cmdRequest.addDataParam(PrivilegeTable.privilegeID.name(), Types.VARCHAR, privID);
            cmdRequest.addDataParam(PrivilegeTable.authID.name(), Types.VARCHAR, authID);
            cmdRequest.addDataParam(PrivilegeTable.objectID.name(), Types.VARCHAR, objectID);
            cmdRequest.addDataParam(PrivilegeTable.objectType.name(), Types.VARCHAR, objectType);

            DAS_CMD.execute(cmdRequest);
        }
        return privID;
    }

    /**
     * 根据权限类型查询权限记录数。
     * 
     * @param authID
     *            授权ID
     * @param type
     *            业务类型
     * @param id
     *            业务ID
     * @return 权限记录数
     */
    @Override
    public int getPrivilegeNum(String authID, String type, String id)
    {
        // Unlike getPrivRoleNum, no argument is checked here: null values are passed to the
        // getPrivNum command as they are.
        int totalNum = 0;
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getPrivNum");
        cmdRequest.addDataParam(PrivilegeTable.authID.name(), Types.VARCHAR, authID);
        cmdRequest.addDataParam(PrivilegeTable.objectID.name(), Types.VARCHAR, id);
        cmdRequest.addDataParam(PrivilegeTable.objectType.name(), Types.VARCHAR, type);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        DataSet dataSet = dataResult.getDataSet();

        // The count comes from the totalnum column of the first row; a null or empty DataSet
        // leaves the result at 0.
        if (dataSet != null && dataSet.getRowCount() > 0)
        {
            // The cursor is advanced once, to the first row, before getInt reads from it.
            dataSet.next();
            totalNum = dataSet.getInt("totalnum");
        }
        return totalNum;
    }

    /**
     * 根据业务ID和业务类型查询已经授权的角色数。
     * 
     * @param authID
     *            授权ID
     * @param type
     *            业务类型
     * @param id
     *            业务ID
     * @return 已授权的角色数
     */
    @Override
    public int getPrivRoleNum(String authID, String type, String id)
    {
        int totalNum = 0;
        // Only id and type are required; authID may be null and is still passed. When the check
        // fails the method returns 0 without querying.
        if ((null != id) && (null != type))
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("getPrivRoleNum");
            cmdRequest.addDataParam(PrivilegeTable.authID.name(), Types.VARCHAR, authID);
            cmdRequest.addDataParam(PrivilegeTable.objectID.name(), Types.VARCHAR, id);
            cmdRequest.addDataParam(PrivilegeTable.objectType.name(), Types.VARCHAR, type);
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            DataSet dataSet = dataResult.getDataSet();

            if (dataSet != null && dataSet.getRowCount() > 0)
            {
                dataSet.next();
                totalNum = dataSet.getInt("totalnum");
            }
        }
        return totalNum;
    }

    /**
     * 获取角色的权限记录。
     * 
     * @param roleIDs
     *            列表
     * @return 角色对应的权限
     */
    @Override
    public Map<String, List<Privilege>> getRolePrivs(List<String> roleIDs)
    {
        // Returns null for a null or empty list. Otherwise it returns a map from role ID to that
        // role's privileges, in which roles that have no privilege get no key.
        Map<String, List<Privilege>> privsByType = null;
        if ((null != roleIDs) && !roleIDs.isEmpty())
        {
            // With fewer than 250 IDs, all IDs are sent inside one condition string. With 250 or
            // more, every role-privilege row is read and filtered in memory. For example, 249 IDs
            // go to fastGetRolePrivs and 250 go to fullGetRolePrivs.
            if (roleIDs.size() < 250)
            {
                privsByType = fastGetRolePrivs(roleIDs);
            }
            else
            {
                privsByType = fullGetRolePrivs(roleIDs);
            }
        }
        return privsByType;
    }

    /**
     * 根据角色ID列表获取权限的快速查询方法。
     * 
     * @param roleIDs
     *            角色ID 列表
     * @return 角色ID与角色权限的映射
     */
    private Map<String, List<Privilege>> fastGetRolePrivs(List<String> roleIDs)
    {
        Map<String, List<Privilege>> privsByType = null;
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getRoleAllPrivs");
        // Asks for a ResultSet instead of a DataSet, which is why the result is read through
        // getResultSet and the DataResult is closed in the finally block.
        cmdRequest.setIsReturnRS(true);
        // constuctInCondition folds the whole ID list into one string value, passed as the roleID
        // parameter, so getRoleAllPrivs receives every role in a single request.
        String condition = SystemManageUtil.constuctInCondition(roleIDs);
        cmdRequest.addDataParam(RolePrivTable.roleID.name(), Types.VARCHAR, condition);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();
        try
        {
            if (null != resultSet)
            {
                // The map is created only when a ResultSet came back. A null ResultSet makes the
                // method return null, while a ResultSet with no rows yields an empty map.
                privsByType = new HashMap<String, List<Privilege>>();
                String roleID = null;
                while (resultSet.next())
                {
                    roleID = resultSet.getString(RolePrivTable.roleID.name());
                    Privilege priv = new PrivilegeImpl(resultSet);
                    // Rows are grouped by their roleID column: the first row for a role creates
                    // its list, and later rows append to it in the order the command returns them.
                    if (!privsByType.containsKey(roleID))
                    {
                        List<Privilege> privs = new ArrayList<Privilege>();
                        privsByType.put(roleID, privs);
                    }
                    privsByType.get(roleID).add(priv);
                }
            }
        }
        catch (SQLException ex)
        {
            // An SQLException raised while reading rows is rethrown as the unchecked DASException
            // with the original as its cause; the finally block still closes the result.
            throw new DASException("", ex);
        }
        finally
        {
            dataResult.close();
        }
        return privsByType;
    }

    /**
     * 根据角色ID列表获取权限的全获取遍历查询方法。
     * 
     * @param roleIDs
     *            角色ID列表
     * @return 角色ID与角色权限的映射
     */
    private Map<String, List<Privilege>> fullGetRolePrivs(List<String> roleIDs)
    {
        Map<String, List<Privilege>> privsByType = null;
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getAllRoleAllPrivs");
        cmdRequest.setIsReturnRS(true);
        // No roleID parameter is sent: getAllRoleAllPrivs runs without a role filter, and every
        // returned row is read.
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();
        try
        {
            if (null != resultSet)
            {
                privsByType = new HashMap<String, List<Privilege>>();
                String roleID = null;
                while (resultSet.next())
                {
                    roleID = resultSet.getString(RolePrivTable.roleID.name());
                    // A row is kept only when its roleID is in the caller's list. List.contains
                    // scans linearly, so the work grows with rows times list size; for example,
                    // 10,000 rows against 300 IDs means up to 3,000,000 comparisons.
                    if (roleIDs.contains(roleID))
                    {
                        if (!privsByType.containsKey(roleID))
                        {
                            List<Privilege> privs = new ArrayList<Privilege>();
                            privsByType.put(roleID, privs);
                        }
                        // PrivilegeImpl is built from the current row only after the filter
                        // passes, so rows of other roles are never turned into objects.
                        privsByType.get(roleID).add(new PrivilegeImpl(resultSet));
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            throw new DASException("", ex);
        }
        finally
        {
            dataResult.close();
        }
        return privsByType;
    }

    /**
     * 根据业务类型获取业务ID。
     * 
     * @param roleID
     *            角色ID
     * @param objectType
     *            业务类型
     * @param pageArgs
     *            分页参数
     * @return 业务权限列表
     */
    @Override
    public List<String> getRoleObjectIDsByType(String roleID, String objectType, int... pageArgs)
    {
        List<String> objectIDsByType = new ArrayList<String>();
        // A null roleID skips the query; objectType and the paging arguments are not checked.
        if (null != roleID)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("getRolePrivsByType");
            cmdRequest.setIsReturnRS(true);
            cmdRequest.addDataParam(RolePrivTable.roleID.name(), Types.VARCHAR, roleID);
            cmdRequest.addDataParam(PrivilegeTable.objectType.name(), Types.VARCHAR, objectType);
            // setPageInfo returns the request to use, so the local variable is reassigned.
            // pageArgs is a varargs array and may be empty.
            cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            ResultSet resultSet = dataResult.getResultSet();
            try
            {
                if (null != resultSet)
                {
                    while (resultSet.next())
                    {
                        // Only the objectID column of each row is collected, in row order.
                        objectIDsByType.add(resultSet.getString(PrivilegeTable.objectID.name()));
                    }
                }
            }
            catch (SQLException ex)
            {
                throw new DASException("", ex);
            }
            finally
            {
                dataResult.close();
            }
        }
        // Callers get null, not an empty list, both when roleID is null and when no row matched.
        return (objectIDsByType.isEmpty() ? null : objectIDsByType);
    }

    /**
     * 删除角色的权限。
     * 
     * @param roleID
     *            角色ID
     */
    @Override
    public void deleteRolePrivs(String roleID)
    {
        // A null roleID means no command; otherwise only roleID is passed to deleteRoleAllPrivs.
        if (null != roleID)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteRoleAllPrivs");
            cmdRequest.addDataParam(RolePrivTable.roleID.name(), Types.VARCHAR, roleID);
            DAS_CMD.execute(cmdRequest);
        }
    }

    /**
     * 删除角色的权限。
     * 
     * @param roleIDs
     *            角色ID列表
     */
    @Override
    public void deleteRolePrivs(List<String> roleIDs)
    {
        // Uses the same deleteRoleAllPrivs command as the single-ID overload, with one batch entry
        // per list element; null elements are still added as batch values.
        if ((null != roleIDs) && !roleIDs.isEmpty())
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteRoleAllPrivs");
            for (String roleID : roleIDs)
            {
                cmdRequest.addBatchDataParam(RolePrivTable.roleID.name(), Types.VARCHAR, roleID);
                cmdRequest.addBatch();
            }
            if (cmdRequest.getBatchCount() > 0)
            {
                DAS_CMD.execute(cmdRequest);
            }
        }
    }

    /**
     * 删除角色的权限。
     * 
     * @param roleID
     *            角色ID
     * @param objectType
     *            权限类型
     */
    @Override
    public void deleteRolePrivs(String roleID, String objectType)
    {
        // Only roleID is checked; a null objectType is passed to deleteRolePrivs unchanged.
        if (null != roleID)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteRolePrivs");
            cmdRequest.addDataParam(RolePrivTable.roleID.name(), Types.VARCHAR, roleID);
            cmdRequest.addDataParam(PrivilegeTable.objectType.name(), Types.VARCHAR, objectType);
            DAS_CMD.execute(cmdRequest);
        }
    }

    /**
     * 根据业务类型和业务ID列表获取权限ID。
     * 
     * @param objectType
     *            业务类型
     * @param objectIDs
     *            业务ID列表
     * @return 权限ID列表
     */
    private List<String> getPrivIDsByObject(String objectType, List<String> objectIDs)
    {
        List<String> privIDs = new ArrayList<String>();
        // Returns null when the type or the list is missing, when the list is empty, and when no
        // privilege row matched, so callers must check for null before iterating.
        if ((null != objectType) && (null != objectIDs) && !objectIDs.isEmpty())
        {
            // Uses the same 250 split as getRolePrivs. Under 250, object IDs go into one condition
            // string; otherwise every privilege row of the type is read and filtered. Both helpers
            // append to the privIDs list passed in rather than returning their own list.
            if (objectIDs.size() < 250)
            {
                fastGetPrivIDsByObject(objectType, objectIDs, privIDs);
            }
            else
            {
                fullGetPrivIDsByObject(objectType, objectIDs, privIDs);
            }
        }
        return privIDs.isEmpty() ? null : privIDs;
    }

    /**
     * 根据业务类型和业务ID列表获取权限ID。快速获取方式。
     * 
     * @param objectType
     *            业务类型
     * @param objectIDs
     *            业务ID列表
     * @param privIDs
     *            权限ID列表
     */
    private void fastGetPrivIDsByObject(String objectType, List<String> objectIDs, List<String> privIDs)
    {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getPrivByObject");
        String condition = SystemManageUtil.constuctInCondition(objectIDs);
        cmdRequest.addDataParam(PrivilegeTable.objectID.name(), Types.VARCHAR, condition);
        cmdRequest.addDataParam(PrivilegeTable.objectType.name(), Types.VARCHAR, objectType);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        DataSet dataSet = dataResult.getDataSet();
        // This path reads a DataSet, not a ResultSet, and collects the privilegeID column of every
        // returned row.
        if (dataSet != null && dataSet.getRowCount() > 0)
        {
            while (dataSet.next())
            {
                privIDs.add(dataSet.getString(PrivilegeTable.privilegeID.name()));
            }
        }

    }

    /**
     * 根据业务类型和业务ID列表获取权限ID。全行遍历方式。
     * 
     * @param objectType
     *            业务类型
     * @param objectIDs
     *            业务ID列表
     * @param privIDs
     *            权限ID列表
     */
    private void fullGetPrivIDsByObject(String objectType, List<String> objectIDs, List<String> privIDs)
    {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getPrivByObjType");
        // Only objectType narrows the getPrivByObjType command; object IDs are matched in the loop
        // below.
        cmdRequest.setIsReturnRS(true);
        cmdRequest.addDataParam(PrivilegeTable.objectType.name(), Types.VARCHAR, objectType);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();
        try
        {
            if (null != resultSet)
            {
                String objectID = null;
                String privID = null;
                while (resultSet.next())
                {
                    objectID = resultSet.getString(PrivilegeTable.objectID.name());
                    // A privilege ID is kept when its row's objectID is in the requested list.
                    // Several rows may share one objectID, so the output can be longer than the
                    // input.
                    if (objectIDs.contains(objectID))
                    {
                        privID = resultSet.getString(PrivilegeTable.privilegeID.name());
                        privIDs.add(privID);
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            throw new DASException("", ex);
        }
        finally
        {
            dataResult.close();
        }
    }

    /**
     * 给角色插入权限记录。
     * 
     * @param roleID
     *            角色ID
     * @param objectType
     *            业务类型
     * @param objectIDs
     *            业务对象列表
     * @param createOperID
     *            创建者ID
     * @param createDate
     *            创建时间
     */
    @Override
    public void insertRolePrivs(String roleID, String objectType, List<String> objectIDs, String createOperID, Date createDate)
    {
        // roleID, objectType and a non-empty objectIDs list are all required; createOperID and
        // createDate are not checked.
        if ((null != roleID) && (null != objectType) && (null != objectIDs) && !objectIDs.isEmpty())
        {
            // Object IDs are first translated into privilege IDs. Objects with no privilege record
            // contribute nothing, and if none match, no insert is sent.
            List<String> privIDs = getPrivIDsByObject(objectType, objectIDs);
            if ((null != privIDs) && !privIDs.isEmpty())
            {
                CmdRequest cmdRequest = new CmdRequest();
                cmdRequest.setNamingLabel("insertRolePrivs");
                // Every batch entry repeats the same roleID, createOperID and creation time; only
                // privilegeID varies. For example, 3 objects whose lookup yields 5 privilege IDs
                // give 5 entries in one execute.
                for (String privilegeID : privIDs)
                {
                    // Null privilege IDs are skipped, which is why the batch count is checked
                    // before executing.
                    if (null != privilegeID)
                    {
                        cmdRequest.addBatchDataParam(RolePrivTable.roleID.name(), Types.VARCHAR, roleID);
                        cmdRequest.addBatchDataParam(RolePrivTable.privilegeID.name(), Types.VARCHAR, privilegeID);
                        cmdRequest.addBatchDataParam(RolePrivTable.createOperID.name(), Types.VARCHAR, createOperID);
                        // SystemManageUtil.getSQLTimeStamp converts createDate into the value sent
                        // as the TIMESTAMP parameter.
                        cmdRequest.addBatchDataParam(RolePrivTable.createDate.name(), Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(createDate));
                        cmdRequest.addBatch();
                    }
                }
                if (cmdRequest.getBatchCount() > 0)
                {
                    DAS_CMD.execute(cmdRequest);
                }
            }
        }
    }

    /**
     * 更新权限。
     * 
     * @param authID
     *            authID
     * @param objectID
     *            源业务ID
     * @param objectType
     *            业务类型
     */
    @Override
    public void updatePrivilege(String authID, String objectID, String objectType)
    {
        if ((null != authID) && (null != objectID) && (null != objectType))
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("updatePrivilege");
            cmdRequest.addDataParam(PrivilegeTable.authID.name(), Types.VARCHAR, authID);
            // authID is the value written, while objectID and objectType identify the record.
            // Those two are sent under names produced by SystemManageUtil.getPrefixName, the same
            // treatment updateRole gives roleID.
            cmdRequest.addDataParam(SystemManageUtil.getPrefixName(PrivilegeTable.objectID.name()), Types.VARCHAR, objectID);
            cmdRequest.addDataParam(SystemManageUtil.getPrefixName(PrivilegeTable.objectType.name()), Types.VARCHAR, objectType);

            DAS_CMD.execute(cmdRequest);
        }
    }

    /**
     * 删除角色权限。
     * 
     * @param roleID
     *            角色ID
     * @param objectType
     *            业务类型
     * @param objectID
     *            业务ID
     */
    @Override
    public void deleteRolePriv(String roleID, String objectType, String objectID)
    {
        // All three keys must be non-null. Role, type and object are sent together to
        // deleteRolePrivsByType, whereas deleteRolePrivs(String, String) passes only role and
        // type.
        if ((null != roleID) && (null != objectType) && (null != objectID))
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteRolePrivsByType");
            cmdRequest.addDataParam(RolePrivTable.roleID.name(), Types.VARCHAR, roleID);
            cmdRequest.addDataParam(PrivilegeTable.objectType.name(), Types.VARCHAR, objectType);
            cmdRequest.addDataParam(PrivilegeTable.objectID.name(), Types.VARCHAR, objectID);
            DAS_CMD.execute(cmdRequest);
        }
    }

    /**
     * 根据权限类型查询权限记录数。
     * 
     * @param roleID
     *            角色ID
     * @param objectType
     *            业务类型
     * @return 权限记录数
     */
    @Override
    public int getRoleObjectNum(String roleID, String objectType)
    {
        // No argument is checked; nulls are passed to getRolePrivNum. As in the other counters,
        // the result is the totalnum column of the first row, or 0 when nothing comes back.
        int totalNum = 0;
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getRolePrivNum");
        cmdRequest.addDataParam(RolePrivTable.roleID.name(), Types.VARCHAR, roleID);
        cmdRequest.addDataParam(PrivilegeTable.objectType.name(), Types.VARCHAR, objectType);
        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        DataSet dataSet = dataResult.getDataSet();
        if (dataSet != null && dataSet.getRowCount() > 0)
        {
            dataSet.next();
            totalNum = dataSet.getInt("totalnum");
        }
        return totalNum;
    }
}
