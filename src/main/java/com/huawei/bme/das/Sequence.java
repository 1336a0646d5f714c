/*
 * Returns the next value of a database sequence as a string by running SELECT name.NEXTVAL FROM
 * DUAL through the shared command.
 */
package com.huawei.bme.das;

import java.sql.SQLException;

/**
 * 数据库序列。
 */
public class Sequence
{
    /**
     * @param sequenceName 序列名（字母、数字、下划线）
     * @return 序列的下一个值
     */
    public static String generateSeqBySequence(String sequenceName)
    {
        // The name is concatenated into the SQL text, not bound, so it must be word characters
        // only. For example, SEQ_1 passes, while a.b or null fails with code 405166004.
        if (null == sequenceName || !sequenceName.matches("\\w+"))
        {
            throw new DASException(DASCommand.CODE_BAD_SEQUENCE, new SQLException("Bad sequence name: " + sequenceName));
        }
        // An empty request means no parameters, no paging and no batch, with fault redo on.
        DataSet dataSet = DASCommandFactory.getDASCommand()
            .execute(new CmdRequest(), "SELECT " + sequenceName + ".NEXTVAL FROM DUAL").getDataSet();
        dataSet.next();
        return dataSet.getString(1);
    }
}
