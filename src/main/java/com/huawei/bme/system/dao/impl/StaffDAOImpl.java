/*
 * Stores and reads staff records through the named DAS commands "deleteStaff", "getStaff",
 * "getStaffNum", "insertStaff" and "updateStaff", run by one shared DASCommand. The list query and
 * the count share the filter parameters from constructQueryRequest, and insert and update share
 * the business columns from addStaffColumns. A new column therefore goes into the helper once, not
 * into each method. getStaff folds adjacent rows of one staff member into one StaffImpl with
 * extension attributes and returns null when nothing matches. insertStaff takes the new ID from
 * the "s_bme_staff" sequence and writes it back into the object passed in.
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
import com.huawei.bme.system.dao.StaffDAO;
import com.huawei.bme.system.domain.Staff;
import com.huawei.bme.system.domain.impl.StaffImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 员工持久化Dao层。
 */

public class StaffDAOImpl implements StaffDAO, SystemManageConstants
{

    /**
     * One executor, taken from the factory at class load, is shared by all methods and instances.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();

    /**
     * 删除员工记录。
     * 
     * @param condition
     *            条件
     * @return 删除记录数
     */
    @Override
    public int deleteStaff(Staff condition)
    {
        // Only the staff ID of the condition is used; its other fields are ignored. A null
        // condition returns 0 without running a query.
        int deleteNum = 0;
        if (null != condition)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteStaff");
            cmdRequest.addDataParam(StaffTable.staffID.name(), Types.VARCHAR, condition.getStaffID());
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            // The result is the updated-row count that the DAS layer reports for this command.
            deleteNum = dataResult.getUpdatedRows();
        }
        return deleteNum;
    }

    /**
     * 删除多条员工记录。
     * 
     * @param conditions
     *            条件
     * @return 删除的员工记录数
     */
    @Override
    public int deleteStaffList(List<Staff> conditions)
    {
        // Queues one batch entry per condition with a non-null staff ID. For example, three
        // conditions, one null and one with a null ID, queue a single entry. With no entries
        // nothing runs and 0 is returned.
        int deleteNum = 0;
        if ((null != conditions) && !conditions.isEmpty())
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteStaff");
            for (Staff condition : conditions)
            {
                if ((null != condition) && (null != condition.getStaffID()))
                {
                    cmdRequest.addBatchDataParam(StaffTable.staffID.name(), Types.VARCHAR, condition.getStaffID());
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
     * 查询员工记录。
     * 
     * @param condition
     *            条件
     * @param pageArgs
     *            分页参数
     * @return 查询结果列表
     */
    @Override
    public List<Staff> getStaff(Staff condition, int... pageArgs)
    {
        // A null condition returns null, the same value callers get when nothing matches.
        if (null == condition)
        {
            return null;
        }
        // The filter parameters are set first, then the label. setPageInfo returns the request to
        // use, hence the reassignment.
        CmdRequest cmdRequest = constructQueryRequest(condition);
        cmdRequest.setNamingLabel("getStaff");
        cmdRequest.setIsReturnRS(true); // 返回ResultSet
        cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);

        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();
        List<Staff> list = new ArrayList<Staff>();
        try
        {
            if (resultSet != null)
            {
                StaffImpl staff = null;
                String staffID = null;
                while (resultSet.next())
                {
                    // Each row's staff ID is compared with the previous staff member's. A change
                    // starts a new StaffImpl, and the same ID adds an extension attribute.
                    staffID = resultSet.getString(StaffTable.staffID.name());
                    // 同一员工的多个扩展属性为相邻的多行
                    if ((null == staff) || !staff.getStaffID().equals(staffID))
                    {
                        // The first row of each staff member is passed whole to the StaffImpl
                        // constructor, which reads that row's columns.
                        staff = new StaffImpl(resultSet);
                        list.add(staff);
                    }
                    else
                    {
                        String extName = resultSet.getString(ExtAttributeTable.attrName.name());
                        String extValue = resultSet.getString(ExtAttributeTable.attrValue.name());
                        // Rows with a null attribute name add nothing.
                        if (null != extName)
                        {
                            staff.addExtAttribute(extName, extValue);
                        }
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            // The checked SQLException is rethrown wrapped in DASException with an empty message.
            throw new DASException("", ex);
        }
        finally
        {
            // The result is closed even when reading fails, since the ResultSet belongs to it.
            dataResult.close();
        }
        // No matching rows gives null, not an empty list.
        return (list.isEmpty() ? null : list);
    }

    /**
     * 查询员工数。
     * 
     * @param condition
     *            条件
     * @return 查询结果数
     */
    @Override
    public int getStaffNum(Staff condition)
    {
        // Uses the same filters as getStaff but without paging, and reads "totalnum" from the
        // first row. A null condition or an empty DataSet gives 0.
        int totalNum = 0;
        if (null != condition)
        {
            CmdRequest cmdRequest = constructQueryRequest(condition);
            cmdRequest.setNamingLabel("getStaffNum");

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
     * 构造查询请求。
     * 
     * @param condition
     *            条件
     * @return 查询请求
     */
    private CmdRequest constructQueryRequest(Staff condition)
    {
        // Binds staffID, staffCode, orgID, firstName, lastName and the staff attribute type.
        // Fields left null in the condition are still bound as null parameters. The caller sets
        // the naming label afterwards.
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.addDataParam(StaffTable.staffID.name(), Types.VARCHAR, condition.getStaffID());
        cmdRequest.addDataParam(StaffTable.staffCode.name(), Types.VARCHAR, condition.getStaffCode());
        cmdRequest.addDataParam(StaffTable.orgID.name(), Types.VARCHAR, condition.getOrgID());
        cmdRequest.addDataParam(StaffTable.firstName.name(), Types.VARCHAR, condition.getFirstName());
        cmdRequest.addDataParam(StaffTable.lastName.name(), Types.VARCHAR, condition.getLastName());
        cmdRequest.addDataParam(AttrType.class.getSimpleName(), Types.VARCHAR, AttrType.staff.getCode());
        return cmdRequest;
    }

    /**
     * 插入员工。
     * 
     * @param staff
     *            被插入的员工
     * @return 员工ID
     */
    @Override
    public String insertStaff(Staff staff)
    {
        // A null staff returns null without generating an ID.
        String staffID = null;
        if (null != staff)
        {
            // The ID is drawn before the insert and set on the caller's object, so that object
            // carries its new ID even when the return value is ignored.
            staffID = Sequence.generateSeqBySequence("s_bme_staff");
            staff.setStaffID(staffID);
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertStaff");
            cmdRequest.addDataParam(StaffTable.staffID.name(), Types.VARCHAR, staff.getStaffID());
            // Binding order is ID, then the shared business columns, then the creator and the
            // creation date.
            addStaffColumns(cmdRequest, staff);
            cmdRequest.addDataParam(StaffTable.createOperID.name(), Types.VARCHAR, staff.getCreateOperID());
            cmdRequest.addDataParam(StaffTable.createDate.name(), Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(staff.getCreateDate()));
            DAS_CMD.execute(cmdRequest);
        }
        return staffID;
    }

    /**
     * 更新员工。
     * 
     * @param staff
     *            被更新的员工
     * @return 更新数
     */
    @Override
    public int updateStaff(Staff staff)
    {
        int updateRows = 0;
        if (null != staff)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("updateStaff");
            addStaffColumns(cmdRequest, staff);
            cmdRequest.addDataParam(StaffTable.updateOperID.name(), Types.VARCHAR, staff.getUpdateOperID());
            cmdRequest.addDataParam(StaffTable.updateDate.name(), Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(staff.getUpdateDate()));
            // The staff ID key is bound under the name from getPrefixName, not under the plain
            // column name that the query and insert use.
            cmdRequest.addDataParam(SystemManageUtil.getPrefixName(StaffTable.staffID.name()), Types.VARCHAR, staff.getStaffID());
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            updateRows = dataResult.getUpdatedRows();
        }
        return updateRows;
    }

    /**
     * 员工的各业务列。
     */
    private void addStaffColumns(CmdRequest cmdRequest, Staff staff)
    {
        // Shared by insert and update. Birthday and hire date go through getSQLTimeStamp as
        // TIMESTAMP, and every other field is bound as VARCHAR.
        cmdRequest.addDataParam(StaffTable.staffCode.name(), Types.VARCHAR, staff.getStaffCode());
        cmdRequest.addDataParam(StaffTable.orgID.name(), Types.VARCHAR, staff.getOrgID());
        cmdRequest.addDataParam(StaffTable.firstName.name(), Types.VARCHAR, staff.getFirstName());
        cmdRequest.addDataParam(StaffTable.lastName.name(), Types.VARCHAR, staff.getLastName());
        cmdRequest.addDataParam(StaffTable.sex.name(), Types.VARCHAR, staff.getSex());
        cmdRequest.addDataParam(StaffTable.birthday.name(), Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(staff.getBirthday()));
        cmdRequest.addDataParam(StaffTable.email.name(), Types.VARCHAR, staff.getEmail());
        cmdRequest.addDataParam(StaffTable.telNum.name(), Types.VARCHAR, staff.getTelNum());
        cmdRequest.addDataParam(StaffTable.hireDate.name(), Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(staff.getHireDate()));
        cmdRequest.addDataParam(StaffTable.job.name(), Types.VARCHAR, staff.getJob());
        cmdRequest.addDataParam(StaffTable.address.name(), Types.VARCHAR, staff.getAddress());
        cmdRequest.addDataParam(StaffTable.zipcode.name(), Types.VARCHAR, staff.getZipCode());
        cmdRequest.addDataParam(StaffTable.remark.name(), Types.VARCHAR, staff.getRemark());
    }

}
