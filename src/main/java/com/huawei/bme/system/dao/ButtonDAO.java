package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.Button;

import java.util.List;

/**
 * button DAO
 */
public interface ButtonDAO
{
    /**
     * Query button data by conditions.
     * 
     * @param button
     *            Conditions
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return If no result found, return empty collection.
     */
    List<Button> getButton(Button button, int... pageArgs);
    
    /**
     * Query button data number by conditions.
     * 
     * @param button
     *            Conditions
     * @return button number
     */
    int getButtonNum(Button button);
    
    /**
     * Query menus' related buttons by limit roleID.
     * 
     * @param menus
     *            Menu collection.
     * @param role
     *            Limit user role
     * @return Query result, return null if result is empty.
     */
    List<Button> getButton(List<String> menus, String role);
    
    /**
     * Update button information.
     * 
     * @param button
     *            Wait to update button.
     * @return Affected rows number.
     */
    int updateButton(Button button);
    
    /**
     * Insert button.
     * 
     * @param button
     *            Insert button information.
     * @return The button's UUID.
     */
    String insertButton(Button button);
    
    /**
     * Delete button.
     * 
     * @param button
     *            Delete button information.
     * @return Affected rows number.
     */
    int deleteButton(Button button);
    
    /**
     * Delete multi buttons.
     * 
     * @param buttonList
     *            Buttons collection which need delete.
     * @return Affected rows number.
     */
    int deleteButtonList(List<Button> buttonList);
}
