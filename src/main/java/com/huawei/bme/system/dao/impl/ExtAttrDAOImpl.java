/*
 * Writes extended attribute rows through the DAS command layer. Each method fills a CmdRequest
 * with parameters named after ExtAttributeTable columns, picks a command by label, and runs it on
 * the single static DASCommand. The list methods add one batch row per element and run the command
 * once, and only when at least one row was batched. Null or empty input makes every method return
 * without running a command, and no method reports a row count back to its caller.
 */
package com.huawei.bme.system.dao.impl;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.dao.ExtAttrDAO;
import com.huawei.bme.system.domain.ExtAttribute;
import com.huawei.bme.system.domain.impl.ExtAttributeImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.Types;
import java.util.Collection;
import java.util.List;

public class ExtAttrDAOImpl implements ExtAttrDAO, SystemManageConstants {

    /**
     * Obtained once when the class loads and shared by every method and instance; the class holds
     * no other state.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();

    /* (non-Javadoc)
     * @see com.huawei.bme.system.dao.ExtAttrDAO#deleteExtAttr(com.huawei.bme.system.domain.ExtAttribute)
     */
    public void deleteExtAttr(ExtAttribute condition) {
        if (null != condition) {

            // The cast requires condition to be an ExtAttributeImpl; any other ExtAttribute
            // implementation throws ClassCastException here, before a request is built.
            ExtAttributeImpl condImpl = (ExtAttributeImpl) condition;

            CmdRequest cmdRequest = new CmdRequest();

            cmdRequest.setNamingLabel("deleteExtAttr");

            // Only refID, refType and attrName are sent as parameters; attrValue is not part of
            // the delete.
            cmdRequest.addDataParam(ExtAttributeTable.refID.name(),
                    Types.VARCHAR, condImpl.getRefID());
            cmdRequest.addDataParam(ExtAttributeTable.refType.name(),
                    Types.VARCHAR, condImpl.getRefType());
            cmdRequest.addDataParam(ExtAttributeTable.attrName.name(),
                    Types.VARCHAR, condImpl.getAttrName());

            DAS_CMD.execute(cmdRequest);
        }
    }

    /* (non-Javadoc)
     * @see com.huawei.bme.system.dao.ExtAttrDAO#deleteExtAttrList(java.util.List)
     */
    public void deleteExtAttrList(List<ExtAttribute> conditions) {
        if (null != conditions && !conditions.isEmpty()) {

            CmdRequest cmdRequest = new CmdRequest();

            // Same label as the single delete, but values go through the batch methods, so one
            // execution covers every element.
            cmdRequest.setNamingLabel("deleteExtAttr");

            for (ExtAttribute condition : conditions) {
                // Null elements are skipped rather than failing, so a list holding only nulls
                // leaves the batch empty.
                if (null != condition) {
                    cmdRequest.addBatchDataParam(ExtAttributeTable.refID.name(),
                            Types.VARCHAR, ((ExtAttributeImpl) condition)
                                    .getRefID());
                    cmdRequest.addBatchDataParam(ExtAttributeTable.refType
                            .name(), Types.VARCHAR,
                            ((ExtAttributeImpl) condition).getRefType());
                    cmdRequest.addBatchDataParam(ExtAttributeTable.attrName
                            .name(), Types.VARCHAR,
                            ((ExtAttributeImpl) condition).getAttrName());

                    cmdRequest.addBatch();
                }

            }

            // With a list such as [null, null], addBatch never ran and the command is not
            // executed.
            if (cmdRequest.getBatchCount() > 0) {
                DAS_CMD.execute(cmdRequest);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.huawei.bme.system.dao.ExtAttrDAO#insertExtAttrList(java.lang.String, java.lang.String, java.util.Collection)
     */
    public void insertExtAttrList(String refID, String refType,
            Collection<ExtAttribute> extAttrs) {
        if (null != refID && null != refType && null != extAttrs
                && !extAttrs.isEmpty()) {

            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("insertExtAttr");
            for (ExtAttribute extAttr : extAttrs) {
                // refID and refType come from the arguments and repeat in every row, and only
                // attrName and attrValue vary per element. Three attributes of one owner therefore
                // become three rows that share the same reference.
                cmdRequest.addBatchDataParam(ExtAttributeTable.refID.name(),
                        Types.VARCHAR, refID);
                cmdRequest.addBatchDataParam(ExtAttributeTable.refType.name(),
                        Types.VARCHAR, refType);
                cmdRequest.addBatchDataParam(ExtAttributeTable.attrName.name(),
                        Types.VARCHAR, extAttr.getAttrName());
                cmdRequest.addBatchDataParam(
                        ExtAttributeTable.attrValue.name(), Types.VARCHAR,
                        extAttr.getAttrValue());
                cmdRequest.addBatch();
            }

            if (cmdRequest.getBatchCount() > 0) {
                DAS_CMD.execute(cmdRequest);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.huawei.bme.system.dao.ExtAttrDAO#updateExtAttr(java.lang.String, java.lang.String, java.util.Collection)
     */
    public void updateExtAttr(String refID, String refType,
            Collection<ExtAttribute> extAttrs) {

        if (null != refID && null != refType && null != extAttrs
                && !extAttrs.isEmpty()) {
            CmdRequest cmdRequest = new CmdRequest();
            cmdRequest.setNamingLabel("updateExtAttr");

            for (ExtAttribute extAttr : extAttrs) {
                // The three identifying columns are named through getPrefixName while attrValue
                // keeps its plain column name. The key parameters and the value parameter thus
                // reach the labelled command under distinct names, the same split updateI18n uses.
                cmdRequest.addBatchDataParam(SystemManageUtil
                        .getPrefixName(ExtAttributeTable.refID.name()),
                        Types.VARCHAR, refID);
                cmdRequest.addBatchDataParam(SystemManageUtil
                        .getPrefixName(ExtAttributeTable.refType.name()),
                        Types.VARCHAR, refType);
                cmdRequest.addBatchDataParam(SystemManageUtil
                        .getPrefixName(ExtAttributeTable.attrName.name()),
                        Types.VARCHAR, extAttr.getAttrName());
                cmdRequest.addBatchDataParam(
                        ExtAttributeTable.attrValue.name(), Types.VARCHAR,
                        extAttr.getAttrValue());

                cmdRequest.addBatch();
            }

            if (cmdRequest.getBatchCount() > 0) {
                DAS_CMD.execute(cmdRequest);
            }
        }

    }

}
