/*
 * Persists roles through the shared DAS_CMD by building CmdRequest objects whose parameters are
 * named after RoleTable columns. Queries and counts both start from constructQueryRequest, so
 * getRole and getRoleNum filter on the same fields. getRole then folds several rows per role into
 * one RoleImpl with extension attributes. insertRole draws the role ID from a sequence and writes
 * it back into the caller's object, and null input gives 0 or null instead of an exception.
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
import com.huawei.bme.system.dao.RoleDAO;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.impl.RoleImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 角色持久化Dao层。
 */

public class RoleDAOImpl implements RoleDAO, SystemManageConstants
{

    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();

    /**
     * 删除角色记录。
     * 
     * @param condition
     *            条件
     * @return 删除记录数
     */
    @Override
    public int deleteRole(Role condition)
    {
        int deleteNum = 0;
        // A null condition returns 0 without a command; only the condition's roleID is used, and
        // its other fields are ignored.
        if (null != condition)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteRole");
            cmdRequest.addDataParam(RoleTable.roleID.name(), Types.VARCHAR, condition.getRoleID());
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            // The returned count is whatever getUpdatedRows reports for the executed command.
            deleteNum = dataResult.getUpdatedRows();
        }
        return deleteNum;
    }

    /**
     * 删除多条角色记录。
     * 
     * @param conditions
     *            条件
     * @return 删除的角色记录数
     */
    @Override
    public int deleteRoleList(List<Role> conditions)
    {
        int deleteNum = 0;
        if ((null != conditions) && !conditions.isEmpty())
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteRole");
            for (Role condition : conditions)
            {
                // Null roles and roles without an ID are skipped, so a list such as [null, a role
                // with a null ID] yields no batch entry, no execute and a result of 0.
                if ((null != condition) && (null != condition.getRoleID()))
                {
                    cmdRequest.addBatchDataParam(RoleTable.roleID.name(), Types.VARCHAR, condition.getRoleID());
                    cmdRequest.addBatch();
                }
            }
            if (cmdRequest.getBatchCount() > 0)
            {
                DataResult dataResult = DAS_CMD.execute(cmdRequest);
                deleteNum = dataResult.getUpdatedRows();
            }
        }
        return deleteNum;
    }

    /**
     * 查询角色记录。
     * 
     * @param condition
     *            条件
     * @param pageArgs
     *            分页参数
     * @return 查询结果列表
     */
    @Override
    public List<Role> getRole(Role condition, int... pageArgs)
    {
        // A null condition returns null rather than an empty list, matching the empty-result case
        // at the end.
        if (null == condition)
        {
            return null;
        }
        // The filter parameters come from constructQueryRequest; the label and the ResultSet mode
        // are then set on that same request.
        CmdRequest cmdRequest = constructQueryRequest(condition);
        cmdRequest.setNamingLabel("getRole");
        cmdRequest.setIsReturnRS(true); // 返回ResultSet
        // Paging from pageArgs is applied last, and the returned request replaces the local one.
        cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);

        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();
        List<Role> list = new ArrayList<Role>();
        try
        {
            if (resultSet != null)
            {
                RoleImpl role = null;
                String roleID = null;
                while (resultSet.next())
                {
                    roleID = resultSet.getString(RoleTable.roleID.name());
                    // Rows for one role must arrive next to each other. A new RoleImpl is created
                    // whenever the roleID differs from the previous row's, so a role whose rows
                    // are split by another role's rows would appear twice in the list.
                    if ((null == role) || !role.getRoleID().equals(roleID))
                    {
                        role = new RoleImpl(resultSet);
                        list.add(role);
                    }
                    else
                    {
                        // Later rows of the same role only add the extension attribute carried on
                        // that row; rows whose attribute name is null are ignored.
                        String extName = resultSet.getString(ExtAttributeTable.attrName.name());
                        String extValue = resultSet.getString(ExtAttributeTable.attrValue.name());
                        if (null != extName)
                        {
                            role.addExtAttribute(extName, extValue);
                        }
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
        // An empty list is reported as null, so callers see null both for no matches and for a
        // null condition.
        return (list.isEmpty() ? null : list);
    }

    /**
     * 查询角色数。
     * 
     * @param condition
     *            条件
     * @return 查询结果数
     */
    @Override
    public int getRoleNum(Role condition)
    {
        int totalNum = 0;
        if (null != condition)
        {
            CmdRequest cmdRequest = constructQueryRequest(condition);
            cmdRequest.setNamingLabel("getRoleNum");

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            DataSet dataSet = dataResult.getDataSet();

            // The count is read from the totalnum column of the first row and stays 0 when the
            // DataSet is null or empty.
            if (dataSet != null && dataSet.getRowCount() > 0)
            {
                dataSet.next();
                totalNum = dataSet.getInt("totalnum");
            }
        }
        return totalNum;
    }

    /**
     * 构造查询请求。
     * 
     * @param condition
     *            条件
     * @return 查询请求
     */
    private CmdRequest constructQueryRequest(Role condition)
    {
        CmdRequest cmdRequest = new CmdRequest();
        // roleID and name are always added, even when they are null.
        cmdRequest.addDataParam(RoleTable.roleID.name(), Types.VARCHAR, condition.getRoleID());
        cmdRequest.addDataParam(RoleTable.name.name(), Types.VARCHAR, condition.getName());
        // A type of -1 leaves the type parameter out, so -1 means that no type was given; any
        // other value, including 0, is sent as an INTEGER.
        if (-1 != condition.getType())
        {
            cmdRequest.addDataParam(RoleTable.type.name(), Types.INTEGER, condition.getType());
        }
        // A fixed parameter named after the AttrType class carries the code of AttrType.role and
        // is sent with every query and count request.
        cmdRequest.addDataParam(AttrType.class.getSimpleName(), Types.VARCHAR, AttrType.role.getCode());
        return cmdRequest;
    }

    /**
     * 插入角色。
     * 
     * @param role
     *            被插入的角色
     * @return 角色ID
     */
    @Override
    public String insertRole(Role role)
    {
        String roleID = null;
        if (null != role)
        {
            // The sequence value is stored in the passed role before the request is built, so the
            // caller's object carries the new ID as well as receiving it as the return value. A
            // null role yields null and draws no sequence value.
            roleID = Sequence.generateSeqBySequence("s_bme_role");
            role.setRoleID(roleID);
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertRole");
            cmdRequest.addDataParam(RoleTable.roleID.name(), Types.VARCHAR, role.getRoleID());
            cmdRequest.addDataParam(RoleTable.name.name(), Types.VARCHAR, role.getName());
            cmdRequest.addDataParam(RoleTable.type.name(), Types.INTEGER, role.getType());
            cmdRequest.addDataParam(RoleTable.createOperID.name(), Types.VARCHAR, role.getCreateOperID());
            cmdRequest.addDataParam(RoleTable.createDate.name(), Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(role.getCreateDate()));
            DAS_CMD.execute(cmdRequest);
        }
        return roleID;
    }

    /**
     * 更新角色。
     * 
     * @param role
     *            被更新的角色
     * @return 更新数
     */
    @Override
    public int updateRole(Role role)
    {
        int updateRows = 0;
        if (null != role)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("updateRole");
            cmdRequest.addDataParam(RoleTable.name.name(), Types.VARCHAR, role.getName());
            cmdRequest.addDataParam(RoleTable.updateOperID.name(), Types.VARCHAR, role.getUpdateOperID());
            cmdRequest.addDataParam(RoleTable.updateDate.name(), Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(role.getUpdateDate()));
            // roleID, the record key, is sent under the name from SystemManageUtil.getPrefixName,
            // while name and the update audit fields use plain column names; type, createOperID
            // and createDate are not sent.
            cmdRequest.addDataParam(SystemManageUtil.getPrefixName(RoleTable.roleID.name()), Types.VARCHAR, role.getRoleID());
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            updateRows = dataResult.getUpdatedRows();
        }
        return updateRows;
    }

}
