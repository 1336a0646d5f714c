package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.Area;

import java.util.List;

/**
 * area DAO Basic CRUD interface
 */
public interface AreaDAO
{
    /**
     * Query area by conditions.
     * 
     * @param area
     *            Conditions
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return Query result, return null if result is empty.
     */
    List<Area> getArea(Area area, int... pageArgs);
    
    /**
     * get all area simple info,including ID and parent ID.
     * 
     * @return Query result, return null if result is empty.
     */
    List<Area> getAllSimpleArea();
    
    /**
     * Query area number by conditions.
     * 
     * @param area
     *            Conditions
     * @return area number
     */
    int getAreaNum(Area area);
    
    /**
     * Query area by conditions. This method will also search the area within
     * his level and display them all.
     * 
     * @param area
     *            Conditions
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return Query result, return null if result is empty.
     */
    List<Area> getAreaBeyondLevel(Area area, int... pageArgs);
    
    /**
     * Query area number by conditions. This method will also search the area
     * within his level and count them all.
     * 
     * @param area
     *            Conditions
     * @return area number
     */
    int getAreaNumBeyondLevel(Area area);
    
    /**
     * Query child area number.
     * 
     * @param parentArea
     *            Conditions
     * @return area number
     */
    int getChildAreaNum(Area parentArea);
    
    /**
     * Update area information.
     * 
     * @param area
     *            Wait to update area.
     * @return Affected rows number.
     */
    int updateArea(Area area);
    
    /**
     * Insert area.
     * 
     * @param area
     *            Insert area information.
     * @return The area's UUID.
     */
    String insertArea(Area area);
    
    /**
     * Delete area.
     * 
     * @param area
     *            Delete area information.
     * @return Affected rows number.
     */
    int deleteArea(Area area);
    
    /**
     * Delete multi areas.
     * 
     * @param areaList
     *            Areas collection which need delete.
     * @return Affected rows number.
     */
    int deleteAreaList(List<Area> areaList);
}
