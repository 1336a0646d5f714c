/*
 * Reads and writes localized message rows, keyed by ID, type and locale, through the DAS command
 * layer. Every method builds a CmdRequest, sets a command label and parameters named after
 * I18nTable columns, and runs it on the single static DASCommand. Deletes and updates return the
 * result's updated-row count. Queries either map rows into I18nImpl objects or read a single
 * count. The two queries share constructQueryRequest, so both filter on the same three columns.
 * Null input yields 0, null or no action instead of a command.
 */
package com.huawei.bme.system.dao.impl;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataParam;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.dao.I18nDAO;
import com.huawei.bme.system.domain.I18n;
import com.huawei.bme.system.domain.impl.I18nImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class I18nDAOImpl implements I18nDAO, SystemManageConstants {

    /**
     * One command object, obtained when the class loads and shared by every method and instance.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();

    /* (non-Javadoc)
     * @see com.huawei.bme.system.dao.I18nDAO#deleteI18n(com.huawei.bme.system.domain.I18n)
     */
    public int deleteI18n(I18n condition) {
        int deleteNum = 0;

        // A null condition skips the call and reports 0 deleted rows.
        if (null != condition) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteI18n");
            cmdRequest.addDataParam(I18nTable.i18nID.name(), Types.VARCHAR,
                    condition.getID());
            cmdRequest.addDataParam(I18nTable.i18nType.name(), Types.VARCHAR,
                    condition.getType());
            cmdRequest.addDataParam(I18nTable.locale.name(), Types.VARCHAR,
                    condition.getLocale());

            DataResult dataResult = DAS_CMD.execute(cmdRequest);

            deleteNum = dataResult.getUpdatedRows();
        }

        return deleteNum;
    }

    /* (non-Javadoc)
     * @see com.huawei.bme.system.dao.I18nDAO#deleteI18nList(java.util.List)
     */
    public int deleteI18nList(List<I18n> conditions) {
        int deleteNum = 0;
        if (null != conditions && !conditions.isEmpty()) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("deleteI18n");
            // Null conditions are skipped, and each remaining element adds one batch row under the
            // shared deleteI18n label.
            for (I18n condition : conditions) {
                if (null != condition) {
                    cmdRequest.addBatchDataParam(I18nTable.i18nID.name(),
                            Types.VARCHAR, condition.getID());
                    cmdRequest.addBatchDataParam(I18nTable.i18nType.name(),
                            Types.VARCHAR, condition.getType());
                    cmdRequest.addBatchDataParam(I18nTable.locale.name(),
                            Types.VARCHAR, condition.getLocale());
                    cmdRequest.addBatch();
                }
            }

            // If every element was null, no row was batched, nothing runs and 0 is returned.
            if (cmdRequest.getBatchCount() > 0) {
                DataResult dataResult = DAS_CMD.execute(cmdRequest);

                // The count is whatever the DataResult of the single batch execution reports as
                // updated rows.
                deleteNum = dataResult.getUpdatedRows();
            }
        }

        return deleteNum;

    }

    /* (non-Javadoc)
     * @see com.huawei.bme.system.dao.I18nDAO#getI18n(com.huawei.bme.system.domain.I18n, int[])
     */
    public List<I18n> getI18n(I18n condition, int... pageArgs) {
        List<I18n> list = new ArrayList<I18n>();

        if (null != condition) {
            CmdRequest cmdRequest = constructQueryRequest(condition);

            // The label is set here because constructQueryRequest sets none, which lets getI18nNum
            // reuse the same filter under its own label.
            cmdRequest.setNamingLabel("getI18n");
            // Requests a ResultSet, which is read below; getI18nNum does not set this and reads a
            // DataSet instead.
            cmdRequest.setIsReturnRS(true);

            // The request returned by setPageInfo is the one executed, so the reassignment must
            // stay.
            cmdRequest = SystemManageUtil.setPageInfo(cmdRequest, pageArgs);

            DataResult dataResult = DAS_CMD.execute(cmdRequest);

            ResultSet resultSet = dataResult.getResultSet();
            try {
                if (resultSet != null) {
                    // Each row becomes one I18nImpl built from the cursor's current row.
                    while (resultSet.next()) {
                        list.add(new I18nImpl(resultSet));
                    }
                }
            } catch (SQLException ex) {
                // The SQLException becomes the cause of a DASException with an empty message.
                // Since the method declares no throws, DASException is unchecked.
                throw new DASException("", ex);
            } finally {
                // Runs both after all rows are read and when reading failed, so the result is
                // always closed.
                dataResult.close();
            }
        }

        // No rows is reported as null, not as an empty list: a null condition and a query with no
        // matches both give null, so callers must null-check.
        return (list.isEmpty() ? null : list);
    }

    /* (non-Javadoc)
     * @see com.huawei.bme.system.dao.I18nDAO#getI18nNum(com.huawei.bme.system.domain.I18n)
     */
    public int getI18nNum(I18n condition) {
        int totalNum = 0;

        if (null != condition) {
            CmdRequest cmdRequest = constructQueryRequest(condition);

            cmdRequest.setNamingLabel("getI18nNum");

            DataResult dataResult = DAS_CMD.execute(cmdRequest);

            DataSet dataSet = dataResult.getDataSet();

            // A missing DataSet or zero rows leave totalNum at 0.
            if (dataSet != null && dataSet.getRowCount() > 0) {
                // next() moves onto the first row before getInt reads its totalnum column; only
                // that row is read.
                dataSet.next();
                totalNum = dataSet.getInt("totalnum");
            }
        }

        return totalNum;

    }

    /**
     * Adds only the three filter parameters and sets no label, so each caller must set its own
     * label before executing. condition must be non-null, and both callers check this first.
     */
    private CmdRequest constructQueryRequest(I18n condition) {
        CmdRequest cmdRequest = new CmdRequest();

        cmdRequest.addDataParam(I18nTable.i18nID.name(), Types.VARCHAR,
                condition.getID());
        cmdRequest.addDataParam(I18nTable.i18nType.name(), Types.VARCHAR,
                condition.getType());
        cmdRequest.addDataParam(I18nTable.locale.name(), Types.VARCHAR,
                condition.getLocale());

        return cmdRequest;
    }

    /* (non-Javadoc)
     * @see com.huawei.bme.system.dao.I18nDAO#insertI18n(com.huawei.bme.system.domain.I18n)
     */
    public void insertI18n(I18n i18n) {
        if (null != i18n) {

            CmdRequest cmdRequest = new CmdRequest();

            cmdRequest.setNamingLabel("insertI18n");

            cmdRequest.addDataParam(I18nTable.i18nID.name(), Types.VARCHAR,
                    i18n.getID());
            cmdRequest.addDataParam(I18nTable.i18nType.name(), Types.VARCHAR,
                    i18n.getType());
            cmdRequest.addDataParam(I18nTable.locale.name(), Types.VARCHAR,
                    i18n.getLocale());
            cmdRequest.addDataParam(I18nTable.message.name(), Types.VARCHAR,
                    i18n.getMessage());
            cmdRequest.addDataParam(I18nTable.createOperID.name(),
                    Types.VARCHAR, i18n.getCreateOperID());
            // createDate goes through getSQLTimeStamp to fit the TIMESTAMP parameter. Unlike
            // insertI18nList, no defaults are filled in here for a missing creator or date.
            cmdRequest.addDataParam(I18nTable.createDate.name(),
                    Types.TIMESTAMP, SystemManageUtil
                            .getSQLTimeStamp(i18n.getCreateDate()));

            DAS_CMD.execute(cmdRequest);
        }

    }

    /* (non-Javadoc)
     * @see com.huawei.bme.system.dao.I18nDAO#insertI18nList(java.util.List)
     */
    public void insertI18nList(List<I18n> i18ns) {
        if (null != i18ns && !i18ns.isEmpty()) {

            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertI18n");
            // Six parameters are created once and reused for every row. Their names and types are
            // set only here, and the loop below changes just their values before each addBatch.
            DataParam idParam = cmdRequest.addParam();
            DataParam typeParam = cmdRequest.addParam();
            DataParam localeParam = cmdRequest.addParam();
            DataParam msgParam = cmdRequest.addParam();
            DataParam createOperParam = cmdRequest.addParam();
            DataParam createDateParam = cmdRequest.addParam();

            idParam.setParamName(I18nTable.i18nID.name());
            typeParam.setParamName(I18nTable.i18nType.name());
            localeParam.setParamName(I18nTable.locale.name());
            msgParam.setParamName(I18nTable.message.name());
            createOperParam.setParamName(I18nTable.createOperID.name());
            createDateParam.setParamName(I18nTable.createDate.name());

            idParam.setDataType(Types.VARCHAR);
            typeParam.setDataType(Types.VARCHAR);
            localeParam.setDataType(Types.VARCHAR);
            msgParam.setDataType(Types.VARCHAR);
            createOperParam.setDataType(Types.VARCHAR);
            createDateParam.setDataType(Types.TIMESTAMP);

            for (I18n i18n : i18ns) {
                // Null elements and elements lacking an ID, type, locale or message are skipped
                // silently. For a list of three where one element has a null message, two rows are
                // batched.
                if ((null != i18n) && (null != i18n.getID())
                        && (null != i18n.getType())
                        && (null != i18n.getLocale())
                        && (null != i18n.getMessage())) {

                    idParam.setString(i18n.getID());
                    typeParam.setString(i18n.getType());
                    localeParam.setString(i18n.getLocale());
                    msgParam.setString(i18n.getMessage());

                    // A missing creator falls back to SystemManageUtil.getOperID().
                    if (null != i18n.getCreateOperID()) {
                        createOperParam.setString(i18n.getCreateOperID());
                    } else {
                        createOperParam
                                .setString(SystemManageUtil.getOperID());
                    }
                    // A missing creation date falls back to the current time at the moment this
                    // row is batched.
                    if (null != i18n.getCreateDate()) {
                        createDateParam.setTimestamp(SystemManageUtil
                                .getSQLTimeStamp(i18n.getCreateDate()));
                    } else {
                        createDateParam.setTimestamp(SystemManageUtil
                                .getSQLTimeStamp(new Date()));
                    }

                    cmdRequest.addBatch();
                }
            }

            // If every element was skipped, no row was batched and the command is not run.
            if (cmdRequest.getBatchCount() > 0) {
                DAS_CMD.execute(cmdRequest);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.huawei.bme.system.dao.I18nDAO#updateI18n(com.huawei.bme.system.domain.I18n)
     */
    public int updateI18n(I18n i18n) {
        int updateRows = 0;

        if (null != i18n) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("updateI18n");

            // message, updateOperID and updateDate use plain column names, while the key columns
            // below go through getPrefixName. The key parameters and the other three thus reach
            // the labelled command under distinct names.
            cmdRequest.addDataParam(I18nTable.message.name(), Types.VARCHAR,
                    i18n.getMessage());
            cmdRequest.addDataParam(I18nTable.updateOperID.name(),
                    Types.VARCHAR, i18n.getUpdateOperID());
            cmdRequest.addDataParam(I18nTable.updateDate.name(),
                    Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(i18n
                            .getUpdateDate()));

            cmdRequest.addDataParam(SystemManageUtil
                    .getPrefixName(I18nTable.i18nID.name()), Types.VARCHAR,
                    i18n.getID());
            cmdRequest.addDataParam(SystemManageUtil
                    .getPrefixName(I18nTable.i18nType.name()), Types.VARCHAR,
                    i18n.getType());
            cmdRequest.addDataParam(SystemManageUtil.getPrefixName(I18nTable.locale.name()), Types.VARCHAR, i18n.getLocale());

            DataResult dataResult = DAS_CMD.execute(cmdRequest);

            // The updated-row count is returned; 0 comes back instead when i18n is null and
            // nothing runs.
            updateRows = dataResult.getUpdatedRows();
        }

        return updateRows;
    }
}
