/*
 * Reads, counts, inserts, updates and deletes button records through the shared DAS_CMD command,
 * building one CmdRequest per call with a naming label and typed parameters. The list queries
 * (getButton, fastGetButton, fullGetButton) read a ResultSet in which one button can span several
 * rows. Each extra row of the same button code adds one extension attribute to the Button built
 * from that code's first row. getButton and getButtonNum share constructQueryRequest, so a page
 * and its total count use the same filter. Empty query results come back as null rather than as
 * empty lists.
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
import com.huawei.bme.system.dao.ButtonDAO;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.impl.ButtonImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Button data access object<br>
 * All public methods check their arguments for null<br>
 */
public class ButtonDAOImpl implements ButtonDAO, SystemManageConstants {
    /**
     * One command object from the factory, shared by every method and every instance; each call
     * builds its own CmdRequest, so no request state is carried between calls.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory
            .getDASCommand();

    /**
     * delete the button
     */
    public int deleteButton(Button condition) {

        // Stays 0 when condition is null, because no command is executed then.
        int deleteNum = 0;

        if (null != condition) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteButton");

            // Only the button code is bound, so deletion is by code alone and all other fields of
            // condition are ignored; a null code is still sent.
            cmdRequest.addDataParam(
                    SystemManageConstants.ButtonTable.buttonCode.name(),
                    Types.VARCHAR, condition.getButtonCode());

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            deleteNum = dataResult.getUpdatedRows();
        }

        return deleteNum;

    }

    /**
     * delete list of button
     */
    public int deleteButtonList(List<Button> conditions) {
        int deleteNum = 0;

        if (null != conditions && !conditions.isEmpty()) {

            // The whole list goes out as one request, with each usable entry added as one batch
            // row.
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteButton");

            for (Button condition : conditions) {

                // Null entries and entries without a code are skipped, so three entries with one
                // lacking a code give two batch rows.
                if (null != condition && null != condition.getButtonCode()) {
                    // batch
                    cmdRequest.addBatchDataParam(
                            SystemManageConstants.ButtonTable.buttonCode.name(),
                            Types.VARCHAR, condition.getButtonCode());
                    cmdRequest.addBatch();
                }
            }

            // When every entry was skipped, no command runs and 0 is returned.
            if (cmdRequest.getBatchCount() > 0) {
                DataResult dataResult = DAS_CMD.execute(cmdRequest);
                deleteNum = dataResult.getUpdatedRows();
            }
        }

        return deleteNum;
    }

    /**
     * get the button by pagination
     */
    public List<Button> getButton(Button condition, int... pageArgs) {

        if (null == condition) {
            return null;
        }

        // The naming label is set here because constructQueryRequest leaves it unset, which lets
        // getButtonNum reuse the same filter under its own label.
        CmdRequest cmdRequest = constructQueryRequest(condition);
        cmdRequest.setNamingLabel("getButton");
        // Asks for a ResultSet, read below through getResultSet, rather than the DataSet that
        // getButtonNum reads.
        cmdRequest.setIsReturnRS(true);

        // page
        cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);

        DataResult dataResult = DAS_CMD.execute(cmdRequest);
        ResultSet resultSet = dataResult.getResultSet();

        // Filled in row order, so buttons appear in the order the query returns them.
        List<Button> list = new ArrayList<Button>();

        try {
            if (resultSet != null) {
                ButtonImpl button = null;
                String buttonCode = null;
                // Rows are grouped by comparing each code with the previous button only. Codes A,
                // A, B give button A, one extension attribute added to A, then button B. The rows
                // of one code must therefore be adjacent; otherwise the same code starts a second
                // Button.
                while (resultSet.next()) {
                    buttonCode = resultSet
                            .getString(SystemManageConstants.ButtonTable.buttonCode
                                    .name());

                    // further rows of the same button carry its ext-attrs
                    if (null != button
                            && button.getButtonCode().equals(buttonCode)) {
                        String extName = resultSet
                                .getString(SystemManageConstants.ExtAttributeTable.attrName
                                        .name());
                        String extValue = resultSet
                                .getString(SystemManageConstants.ExtAttributeTable.attrValue
                                        .name());

                        // A row whose attribute name is null adds nothing to the current button.
                        if (null != extName) {
                            button.addExtAttribute(extName, extValue);
                        }

                    } else {
                        // first row of a new button
                        button = new ButtonImpl(resultSet);
                        // The locale comes from the query condition, not from the row.
                        button.setLocale(condition.getLocale());
                        list.add(button);
                    }
                }
            }
        } catch (SQLException ex) {
            // A read failure is rethrown as the unchecked DASException with an empty message,
            // keeping the SQLException as its cause.
            throw new DASException("", ex);
        } finally {
            // Closed in finally, so the DataResult is released whether the loop finishes or
            // throws.
            dataResult.close();
        }

        // No rows, or a null ResultSet, give null instead of an empty list, so callers must check
        // for null.
        return (list.isEmpty() ? null : list);
    }

    /**
     * get the row number of button
     */
    public int getButtonNum(Button condition) {

        // Stays 0 when condition is null or the count query returns no rows.
        int totalNum = 0;

        if (null != condition) {
            CmdRequest cmdRequest = constructQueryRequest(condition);
            cmdRequest.setNamingLabel("getButtonNum");

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            DataSet dataSet = dataResult.getDataSet();

            if (dataSet != null && dataSet.getRowCount() > 0) {
                dataSet.next();
                // The count query's first row carries the total in the column named totalnum.
                totalNum = dataSet.getInt("totalnum");
            }

        }

        return totalNum;

    }

    /**
     * construct the query condition for query button
     */
    private CmdRequest constructQueryRequest(Button condition) {
        // Only parameters are set here; each caller adds its own naming label, so the page query
        // and the count query filter identically.
        CmdRequest cmdRequest = new CmdRequest();

        // The code, name and menu parameters are bound even when null. The name value comes from
        // getI18nName, not from getName.
        cmdRequest.addDataParam(
                SystemManageConstants.ButtonTable.buttonCode.name(),
                Types.VARCHAR, condition.getButtonCode());

        cmdRequest.addDataParam(SystemManageConstants.ButtonTable.name.name(),
                Types.VARCHAR, condition.getI18nName());

        cmdRequest.addDataParam(SystemManageConstants.ButtonTable.menuID.name(),
                Types.VARCHAR, condition.getMenuID());

        // status -1: do not use this condition
        if (-1 != condition.getStatus()) {
            // Bound only when status is not -1, so -1 drops the status filter while 0 or 1 filter
            // on that value.
            cmdRequest.addDataParam(
                    SystemManageConstants.ButtonTable.status.name(),
                    Types.INTEGER, condition.getStatus());
        }

        // condition authID
        cmdRequest.addDataParam(
                SystemManageConstants.PrivilegeTable.authID.name(),
                Types.VARCHAR, condition.getAuthID());

        // The parameter key is the simple class name, AttrType, and the value is fixed to the
        // button type code, so only button extension attributes are joined in.
        cmdRequest.addDataParam(
                SystemManageConstants.AttrType.class.getSimpleName(),
                Types.VARCHAR, SystemManageConstants.AttrType.button.getCode());

        cmdRequest.addDataParam(
                SystemManageConstants.I18nTable.locale.name(), Types.VARCHAR,
                condition.getLocale());

        return cmdRequest;

    }

    /**
     * get the buttons of the given menus
     */
    public List<Button> getButton(List<String> menuIDs, String defaultLocale) {
        // A null list returns null without any query; an empty list still goes on to the query
        // below.
        if (null == menuIDs) {
            return null;
        }

        List<Button> buttons = new ArrayList<Button>();

        // small lists are queried with an IN condition, larger ones are
        // filtered from all buttons
        if (menuIDs.size() < 250) {
            // 249 IDs take the IN-condition path, while 250 or more load every button and filter
            // in memory. Both helpers fill the buttons list in place, so their return values are
            // not used here.
            fastGetButton(menuIDs, defaultLocale, buttons);
        } else {
            fullGetButton(menuIDs, defaultLocale, buttons);
        }

        // An empty buttons list is turned into null, matching the other query methods.
        return buttons.isEmpty() ? null : buttons;
    }

    /**
     * get the buttons of the given menus by an IN condition on the menu IDs
     * 
     * @param menuIDs
     * @param defaultLocale
     * @param buttons
     * @return
     */
    private List<Button> fastGetButton(final List<String> menuIDs,
            String defaultLocale, List<Button> buttons) {
        CmdRequest cmdRequest = new CmdRequest();
        // Binds all requested menu IDs as a single parameter rather than one parameter per ID.
        cmdRequest.setNamingLabel("getButtonsInMenu");
        cmdRequest.setIsReturnRS(true);

        // menuID is concat by ','
        String parentMenuIDs = SystemManageUtil.constuctInCondition(menuIDs);

        // constuctInCondition turns the whole list into one VARCHAR value, which is bound under
        // the menuID parameter name.
        cmdRequest.addDataParam(SystemManageConstants.ButtonTable.menuID.name(),
                Types.VARCHAR, parentMenuIDs);

        cmdRequest.addDataParam(
                SystemManageConstants.AttrType.class.getSimpleName(),
                Types.VARCHAR, SystemManageConstants.AttrType.button.getCode());

        cmdRequest.addDataParam(
                SystemManageConstants.I18nTable.locale.name(), Types.VARCHAR,
                defaultLocale);

        DataResult dataResult = DAS_CMD.execute(cmdRequest);

        ResultSet resultSet = dataResult.getResultSet();

        try {
            if (resultSet != null) {
                ButtonImpl button = null;
                String buttonCode = null;
                // Rows are grouped by the same rule as in getButton: a row with the previous
                // button's code only adds an extension attribute.
                while (resultSet.next()) {

                    buttonCode = resultSet
                            .getString(SystemManageConstants.ButtonTable.buttonCode
                                    .name());

                    if (null != button
                            && button.getButtonCode().equals(buttonCode)) {
                        String extName = resultSet
                                .getString(SystemManageConstants.ExtAttributeTable.attrName
                                        .name());
                        String extValue = resultSet
                                .getString(SystemManageConstants.ExtAttributeTable.attrValue
                                        .name());

                        if (null != extName) {
                            button.addExtAttribute(extName, extValue);
                        }

                    } else {
                        // first row of a new button
                        button = new ButtonImpl(resultSet);
                        // Every button gets the locale argument, because there is no condition
                        // object on this path.
                        button.setLocale(defaultLocale);
                        buttons.add(button);
                    }
                }
            }
        } catch (SQLException ex) {
            throw new DASException("", ex);
        } finally {
            dataResult.close();
        }

        // Returns the same list that was passed in, now holding the added buttons.
        return buttons;

    }

    /**
     * get all buttons and keep those of the given menus
     * 
     * @param menuIDs
     * @param defaultLocale
     * @param buttons
     * @return
     */
    private List<Button> fullGetButton(List<String> menuIDs,
            String defaultLocale, List<Button> buttons) {
        CmdRequest cmdRequest = new CmdRequest();
        // No menu parameter is bound, so every button for the locale is returned and the menu
        // filter is applied row by row below.
        cmdRequest.setNamingLabel("getAllButtons");
        cmdRequest.setIsReturnRS(true);

        cmdRequest.addDataParam(
                SystemManageConstants.AttrType.class.getSimpleName(),
                Types.VARCHAR, SystemManageConstants.AttrType.button.getCode());

        cmdRequest.addDataParam(
                SystemManageConstants.I18nTable.locale.name(), Types.VARCHAR,
                defaultLocale);

        DataResult dataResult = DAS_CMD.execute(cmdRequest);

        ResultSet resultSet = dataResult.getResultSet();

        try {
            if (null != resultSet) {

                ButtonImpl button = null;
                String menuID = null;
                String buttonCode = null;
                while (resultSet.next()) {
                    menuID = resultSet
                            .getString(SystemManageConstants.MenuTable.menuID
                                    .name());

                    // contains scans menuIDs for each row. Rows of other menus are skipped without
                    // touching button, so grouping continues across them.
                    if (menuIDs.contains(menuID)) {

                        buttonCode = resultSet
                                .getString(SystemManageConstants.ButtonTable.buttonCode
                                        .name());

                        if (null != button
                                && button.getButtonCode().equals(buttonCode)) {
                            String extName = resultSet
                                    .getString(SystemManageConstants.ExtAttributeTable.attrName
                                            .name());
                            String extValue = resultSet
                                    .getString(SystemManageConstants.ExtAttributeTable.attrValue
                                            .name());

                            if (null != extName) {
                                button.addExtAttribute(extName, extValue);
                            }

                        } else {
                            // first row of a new button
                            button = new ButtonImpl(resultSet);
                            button.setLocale(defaultLocale);
                            buttons.add(button);
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            throw new DASException("", ex);
        } finally {
            dataResult.close();
        }

        return buttons;
    }

    /**
     * insert button and return its button code
     */
    public String insertButton(Button button) {
        String buttonCode = null;

        if (null != button) {
            // generate buttonCode from SQL sequence
            buttonCode = Sequence.generateSeqBySequence("s_bme_button");
            // The sequence value is written into the caller's Button before the insert, so the
            // object and the returned code match. The insert's row count is not read.
            button.setButtonCode(buttonCode);

            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertButton");

            cmdRequest.addDataParam(
                    SystemManageConstants.ButtonTable.buttonCode.name(),
                    Types.VARCHAR, button.getButtonCode());

            // The insert stores getName, whereas the query filter binds getI18nName.
            cmdRequest.addDataParam(
                    SystemManageConstants.ButtonTable.name.name(),
                    Types.VARCHAR, button.getName());

            cmdRequest.addDataParam(
                    SystemManageConstants.ButtonTable.menuID.name(),
                    Types.VARCHAR, button.getMenuID());

            cmdRequest.addDataParam(
                    SystemManageConstants.ButtonTable.status.name(),
                    Types.INTEGER, button.getStatus());

            cmdRequest.addDataParam(
                    SystemManageConstants.ButtonTable.createOperID.name(),
                    Types.VARCHAR, button.getCreateOperID());

            // createDate is converted to an SQL timestamp before it is bound as TIMESTAMP.
            cmdRequest.addDataParam(
                    SystemManageConstants.ButtonTable.createDate.name(),
                    Types.TIMESTAMP,
                    SystemManageUtil.getSQLTimeStamp(button.getCreateDate()));

            DAS_CMD.execute(cmdRequest);

        }

        return buttonCode;
    }

    /**
     * update a button, except the button code
     */
    public int updateButton(Button button) {

        // Stays 0 when button is null.
        int updateRows = 0;

        if (null != button) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("updateButton");

            cmdRequest.addDataParam(
                    SystemManageConstants.ButtonTable.name.name(),
                    Types.VARCHAR, button.getName());

            cmdRequest.addDataParam(
                    SystemManageConstants.ButtonTable.updateOperID.name(),
                    Types.VARCHAR, button.getUpdateOperID());

            cmdRequest.addDataParam(
                    SystemManageConstants.ButtonTable.updateDate.name(),
                    Types.TIMESTAMP,
                    SystemManageUtil.getSQLTimeStamp(button.getUpdateDate()));

            // The button code is bound under the name from getPrefixName, apart from the plain
            // column names of the new values. It acts as the row key, and only the name, operator
            // and date are set.
            cmdRequest.addDataParam(SystemManageUtil
                    .getPrefixName(SystemManageConstants.ButtonTable.buttonCode
                            .name()), Types.VARCHAR, button.getButtonCode());

            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            updateRows = dataResult.getUpdatedRows();
        }

        return updateRows;

    }

}
