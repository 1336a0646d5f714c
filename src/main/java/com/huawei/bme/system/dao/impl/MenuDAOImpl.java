package com.huawei.bme.system.dao.impl;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.das.Sequence;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.dao.MenuDAO;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.impl.MenuImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Implement if there are DAS_CMD.executes
 * 
 */
public class MenuDAOImpl implements MenuDAO, SystemManageConstants
{
    /**
     * Das command Instance
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();

    /**
     * Delete menu
     * 
     * @param condition
     *            the menu to delete, should not be null
     * @return the number of success delete
     */
    public int deleteMenu(Menu condition)
    {
        int deleteNum = 0;

        if (null != condition)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteMenu");

            // Deletion is by menu ID only. Every other field of the condition is ignored.
            cmdRequest.addDataParam(MenuTable.menuID.name(), Types.VARCHAR, condition.getID());

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            deleteNum = dataResult.getUpdatedRows();
        }

        return deleteNum;
    }

    /**
     * Delete menu list
     * 
     * @param conditions
     *            the menu list to delete, should not be null
     * @return the number of success deleted
     */
    public int deleteMenuList(List<Menu> conditions)
    {
        int deleteNum = 0;

        if (null != conditions && !conditions.isEmpty())
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteMenu");

            for (Menu condition : conditions)
            {
                // Null entries and entries without an ID are skipped. If none remain, no command
                // runs and 0 is returned.
                if (null != condition && null != condition.getID())
                {
                    cmdRequest.addBatchDataParam(MenuTable.menuID.name(), Types.VARCHAR, condition.getID());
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
     * Get menu list use partitions
     * 
     * @param condition
     *            the query condition
     * @param pageArgs
     *            the paging arguments
     * @return menu list
     */
    public List<Menu> getMenu(Menu condition, int... pageArgs)
    {
        return getMenu(condition, "getMenu", pageArgs);
    }

    /**
     * Get menus beyond level in menu tree use partitions
     * 
     * @param condition
     *            the query condition
     * @param pageArgs
     *            the paging arguments
     * @return Menu menu list
     */
    public List<Menu> getMenuBeyondLevel(Menu condition, int... pageArgs)
    {
        return getMenu(condition, "getMenuBeyondLevel", pageArgs);
    }

    /**
     * Get menu list use partitions
     * 
     * @param condition
     *            the query condition
     * @param namingLabel
     *            the NL to get menu info
     * @param pageArgs
     *            the paging arguments
     * @return menu list
     */
    private List<Menu> getMenu(Menu condition, String namingLabel, int... pageArgs)
    {
        if (null == condition)
        {
            return null;
        }

        CmdRequest cmdRequest = constructQueryRequest(condition);
        cmdRequest.setNamingLabel(namingLabel);
        // The raw ResultSet is requested so that rows can be folded per menu. That result must be
        // closed, which the finally block does on every path.
        cmdRequest.setIsReturnRS(true);

        // Set partition info
        cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);

        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();

        List<Menu> list = new ArrayList<Menu>();

        try
        {
            if (resultSet != null)
            {
                // A menu with several extended attributes comes back as several consecutive rows
                // sharing one menu ID. menu holds the object built from the latest new ID, so the
                // query must keep those rows adjacent. If they are split, the same menu is added
                // to the list twice.
                MenuImpl menu = null;
                String extName, extValue;
                String menuID = null;

                while (resultSet.next())
                {
                    // Attention: Here need get menu id first
                    menuID = resultSet.getString(MenuTable.menuID.name());

                    // Same menu as the previous row: only collect its extended attribute
                    if (null != menu && menu.getID().equals(menuID))
                    {
                        extName = resultSet.getString(ExtAttributeTable.attrName.name());
                        extValue = resultSet.getString(ExtAttributeTable.attrValue.name());

                        // A row with no attribute name adds nothing, but it is still treated as
                        // belonging to the current menu.
                        if (null != extName)
                        {
                            menu.addExtAttribute(extName, extValue);
                        }
                        continue;
                    }

                    // create Menu object
                    menu = new MenuImpl(resultSet);
                    // The locale is not read from the row, so it is copied from the query
                    // condition onto every menu.
                    menu.setLocale(condition.getLocale());
                    list.add(menu);
                }
            }
        }
        catch (SQLException ex)
        {
            // SQLException is wrapped in DASException with an empty message, so callers see only
            // that unchecked type.
            throw new DASException("", ex);
        }
        finally
        {
            dataResult.close();
        }

        // Returns null, not an empty list, when nothing matches. getAllSimpleMenu does the same.
        return (list.isEmpty() ? null : list);
    }

    /**
     * get all simple menu list
     * 
     * @return all menu list including MenuID, ParentID and Level
     */
    public List<Menu> getAllSimpleMenu()
    {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getAllSimpleMenu");
        cmdRequest.setIsReturnRS(true);

        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();

        List<Menu> list = new ArrayList<Menu>();
        try
        {
            if (resultSet != null)
            {
                while (resultSet.next())
                {
                    // Only ID, parent ID and level are filled in. Every other field keeps the
                    // MenuImpl default.
                    MenuImpl menu = new MenuImpl();

                    menu.setID(resultSet.getString(MenuTable.menuID.name()));
                    menu.setParentID(resultSet.getString(MenuTable.parentID.name()));
                    menu.setLevel(resultSet.getInt(MenuTable.menuLevel.name()));

                    list.add(menu);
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

        return (list.isEmpty() ? null : list);
    }

    /**
     * Get menu total number
     * 
     * @param condition
     *            the query condition
     * @return total number
     */
    public int getMenuNum(Menu condition)
    {
        return getMenuNum(condition, "getMenuNum");
    }

    /**
     * Get menus beyond level in menu tree total number
     * 
     * @param condition
     *            the query condition
     * @return total number
     */
    public int getMenuNumBeyondLevel(Menu condition)
    {
        return getMenuNum(condition, "getMenuNumBeyondLevel");
    }

    /**
     * Get menu total number
     * 
     * @param condition
     *            the query condition
     * @param namingLabel
     *            the NL to get menu number
     * @return total number
     */
    private int getMenuNum(Menu condition, String namingLabel)
    {
        int totalNum = 0;

        if (null != condition)
        {
            CmdRequest cmdRequest = constructQueryRequest(condition);
            cmdRequest.setNamingLabel(namingLabel);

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
     * Construct query request
     * 
     * @param condition
     *            the query condition, should not be null
     * @return CmdRequest
     */
    private CmdRequest constructQueryRequest(Menu condition)
    {
        // No naming label is set here. Each caller sets its own, so the list and count queries
        // share identical filters. condition must not be null; both callers check this first.
        CmdRequest cmdRequest = new CmdRequest();

        cmdRequest.addDataParam(MenuTable.menuID.name(), Types.VARCHAR, condition.getID());
        cmdRequest.addDataParam(MenuTable.name.name(), Types.VARCHAR, condition.getI18nName());
        cmdRequest.addDataParam(MenuTable.parentID.name(), Types.VARCHAR, condition.getParentID());

        // the level must positive while querying
        int level = (condition.getLevel() < 0 ? -condition.getLevel() : condition.getLevel());
        if (0 != level)
        {
            cmdRequest.addDataParam(MenuTable.menuLevel.name(), Types.INTEGER, level);
        }
        // A status of -1 means "no filter". Any other value, including 0, is sent.
        if (-1 != condition.getStatus())
        {
            cmdRequest.addDataParam(MenuTable.status.name(), Types.INTEGER, condition.getStatus());
        }

        cmdRequest.addDataParam(PrivilegeTable.authID.name(), Types.VARCHAR, condition.getAuthID());

        // The attribute type is always the menu code, so only menu extended attributes are joined.
        cmdRequest.addDataParam(AttrType.class.getSimpleName(), Types.VARCHAR, AttrType.menu.getCode());
        cmdRequest.addDataParam(I18nTable.locale.name(), Types.VARCHAR, condition.getLocale());

        return cmdRequest;
    }

    /**
     * Get child menu total number
     * 
     * @param parentMenu
     *            the parent menu
     * @return total number
     */
    public int getChildMenuNum(Menu parentMenu)
    {
        int totalNum = 0;

        if (null != parentMenu)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("getChildMenuNum");

            // Counts direct children by parent ID only. The result is 0 for a null parent or an
            // empty result.
            cmdRequest.addDataParam(MenuTable.parentID.name(), Types.VARCHAR, parentMenu.getID());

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
     * Insert menu
     * 
     * @param menu
     *            the menu to insert, should not be null
     * @return menu ID
     */
    public String insertMenu(Menu menu)
    {
        String menuID = null;

        if (null != menu)
        {
            // Get new menu ID from sequence
            menuID = Sequence.generateSeqBySequence("s_bme_menu");
            menu.setID(menuID);

            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertMenu");

            cmdRequest.addDataParam(MenuTable.menuID.name(), Types.VARCHAR, menu.getID());
            cmdRequest.addDataParam(MenuTable.name.name(), Types.VARCHAR, menu.getName());
            cmdRequest.addDataParam(MenuTable.action.name(), Types.VARCHAR, menu.getAction());
            // Boolean flags are stored as 1 for true and 0 for false. updateMenu uses the same
            // encoding.
            cmdRequest.addDataParam(MenuTable.isLeaf.name(), Types.INTEGER, (menu.isLeaf() ? 1 : 0));
            cmdRequest.addDataParam(MenuTable.menuLevel.name(), Types.INTEGER, menu.getLevel());
            cmdRequest.addDataParam(MenuTable.parentID.name(), Types.VARCHAR, menu.getParentID());
            cmdRequest.addDataParam(MenuTable.menuOrder.name(), Types.INTEGER, menu.getOrder());
            cmdRequest.addDataParam(MenuTable.isSystem.name(), Types.INTEGER, (menu.isSystem() ? 1 : 0));
            cmdRequest.addDataParam(MenuTable.isHttps.name(), Types.INTEGER, (menu.isHttps() ? 1 : 0));
            cmdRequest.addDataParam(MenuTable.status.name(), Types.INTEGER, menu.getStatus());
            cmdRequest.addDataParam(MenuTable.createOperID.name(), Types.VARCHAR, menu.getCreateOperID());
            cmdRequest.addDataParam(MenuTable.createDate.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(menu.getCreateDate()));

            DAS_CMD.execute(cmdRequest);
        }

        return menuID;
    }

    /**
     * Update menu
     * 
     * @param menu
     *            the menu to update, should not be null
     * @return the number of success updated
     */
    public int updateMenu(Menu menu)
    {
        int updateRows = 0;

        if (null != menu)
        {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("updateMenu");

            // Level, parent ID, system flag, status and creation fields are not sent, so the
            // update cannot move a menu or change those columns.
            cmdRequest.addDataParam(MenuTable.name.name(), Types.VARCHAR, menu.getName());
            cmdRequest.addDataParam(MenuTable.action.name(), Types.VARCHAR, menu.getAction());
            cmdRequest.addDataParam(MenuTable.isLeaf.name(), Types.INTEGER, (menu.isLeaf() ? 1 : 0));
            cmdRequest.addDataParam(MenuTable.menuOrder.name(), Types.INTEGER, menu.getOrder());
            cmdRequest.addDataParam(MenuTable.isHttps.name(), Types.INTEGER, (menu.isHttps() ? 1 : 0));
            cmdRequest.addDataParam(MenuTable.updateOperID.name(), Types.VARCHAR, menu.getUpdateOperID());
            cmdRequest.addDataParam(MenuTable.updateDate.name(), Types.TIMESTAMP, SystemManageUtil
                    .getSQLTimeStamp(menu.getUpdateDate()));

            // we should update by the key
            cmdRequest.addDataParam(SystemManageUtil.getPrefixName(MenuTable.menuID.name()), Types.VARCHAR, menu
                    .getID());

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            updateRows = dataResult.getUpdatedRows();
        }

        return updateRows;
    }
}
