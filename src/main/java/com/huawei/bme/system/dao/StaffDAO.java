package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.Staff;

import java.util.List;

/**
 * Staff DAO basic CRUD interface
 */
public interface StaffDAO
{
    /**
     * Get staff by conditions.
     * 
     * @param staff
     *            Conditions
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return If no staff data found, return empty.
     */
    List<Staff> getStaff(Staff staff, int... pageArgs);
    
    /**
     * Get staff number by conditions.
     * 
     * @param staff
     *            Conditions
     * @return staff number
     */
    int getStaffNum(Staff staff);
    
    /**
     * Update staff information.
     * 
     * @param staff
     *            Wait to update staff.
     * @return Affected rows number.
     */
    int updateStaff(Staff staff);
    
    /**
     * Insert staff.
     * 
     * @param staff
     *            Insert staff information.
     * @return The staff's UUID.
     */
    String insertStaff(Staff staff);
    
    /**
     * Delete staff.
     * 
     * @param staff
     *            Delete staff information.
     * @return Affected rows number.
     */
    int deleteStaff(Staff staff);
    
    /**
     * Delete multi staffs.
     * 
     * @param staffList
     *            staffs collection which need delete.
     * @return Affected rows number.
     */
    int deleteStaffList(List<Staff> staffList);
}
