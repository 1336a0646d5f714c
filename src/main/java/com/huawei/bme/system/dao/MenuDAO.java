package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.Menu;

import java.util.List;

/**
 * menu data access object
 */
public interface MenuDAO
{
    /**
     * Query menu data by conditions.
     * 
     * @param menu
     *            Conditions
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return If no menu data found, return null or empty.
     */
    List<Menu> getMenu(Menu menu, int... pageArgs);
    
    /**
     * get all menu simple info,including ID and parent ID.
     * 
     * @return Query result, return null if result is empty.
     */
    List<Menu> getAllSimpleMenu();
    
    /**
     * Query menu number by conditions.
     * 
     * @param menu
     *            Conditions
     * @return menu number
     */
    int getMenuNum(Menu menu);
    
    /**
     * Query menu by conditions. This method will also search the menu within
     * his level and display them all.
     * 
     * @param menu
     *            Conditions
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return If no menu data found, return null or empty.
     */
    List<Menu> getMenuBeyondLevel(Menu menu, int... pageArgs);
    
    /**
     * Query menu number by conditions. This method will also search the menu
     * within his level and count them all.
     * 
     * @param menu
     *            Conditions
     * @return menu number
     */
    int getMenuNumBeyondLevel(Menu menu);
    
    /**
     * Query child menu number.
     * 
     * @param parentMenu
     *            Conditions
     * @return menu number
     */
    int getChildMenuNum(Menu parentMenu);
    
    /**
     * Update menu information.
     * 
     * @param menu
     *            Wait to update menu.
     * @return Affected rows number.
     */
    int updateMenu(Menu menu);
    
    /**
     * Insert menu.
     * 
     * @param menu
     *            Insert menu information.
     * @return The menu's UUID.
     */
    String insertMenu(Menu menu);
    
    /**
     * Delete menu.
     * 
     * @param menu
     *            Delete menu information.
     * @return Affected rows number.
     */
    int deleteMenu(Menu menu);
    
    /**
     * Delete multi menus.
     * 
     * @param menuList
     *            Menu collection which need delete.
     * @return Affected rows number.
     */
    int deleteMenuList(List<Menu> menuList);
}
