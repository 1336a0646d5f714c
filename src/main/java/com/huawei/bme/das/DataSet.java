/*
 * Copies query rows into memory when it is built, so the connection can be closed. Reading is
 * forward-only, like a ResultSet: next moves a cursor that starts before the first row, and the
 * getters read the current row by column label or 1-based index. Labels are upper-cased with the
 * English locale both when stored and when looked up, which makes matching case-insensitive. A
 * missing column, or a read with no current row, raises DASException with the SQL-failed code.
 */
package com.huawei.bme.das;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 断开连接的结果集：查询结果的全部行，列按名称（不区分大小写）或从1开始的序号读取。
 */
public class DataSet implements Serializable
{
    private static final long serialVersionUID = -5460467021282926165L;

    private final Map<String, Integer> columns = new HashMap<String, Integer>();

    private final List<Object[]> rows = new ArrayList<Object[]>();

    private int cursor = -1;

    /**
     * 读取结果集中剩余的行（最多maxRows行，0为不限）。
     */
    DataSet(ResultSet resultSet, int maxRows) throws SQLException
    {
        ResultSetMetaData meta = resultSet.getMetaData();
        int count = meta.getColumnCount();
        // The loop runs backwards, so with duplicate labels the first column wins. Two columns
        // labelled ID at positions 1 and 3 map ID to 1.
        for (int i = count; i >= 1; i--)
        {
            columns.put(meta.getColumnLabel(i).toUpperCase(Locale.ENGLISH), Integer.valueOf(i));
        }
        // Starts from the result set's current position; run has already skipped the rows before
        // the page.
        while ((maxRows <= 0 || rows.size() < maxRows) && resultSet.next())
        {
            Object[] row = new Object[count];
            for (int i = 0; i < count; i++)
            {
                row[i] = resultSet.getObject(i + 1);
            }
            rows.add(row);
        }
    }

    public boolean next()
    {
        // Past the last row this returns false and leaves the cursor in place, so getters still
        // read the last row.
        if (cursor + 1 < rows.size())
        {
            cursor++;
            return true;
        }
        return false;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public String getString(String column)
    {
        return getString(indexOf(column));
    }

    public String getString(int column)
    {
        Object value = get(column);
        return null == value ? null : value.toString();
    }

    public int getInt(String column)
    {
        return getInt(indexOf(column));
    }

    public int getInt(int column)
    {
        Object value = get(column);
        if (value instanceof Number)
        {
            return ((Number)value).intValue();
        }
        // Null gives 0. Numbers are cut by intValue, so BigDecimal 3.7 gives 3. Text is trimmed
        // and parsed, and text that is not a number throws NumberFormatException.
        return null == value ? 0 : Integer.parseInt(value.toString().trim());
    }

    public Timestamp getTimestamp(String column)
    {
        return getTimestamp(indexOf(column));
    }

    public Timestamp getTimestamp(int column)
    {
        Object value = get(column);
        if (null == value || value instanceof Timestamp)
        {
            return (Timestamp)value;
        }
        // Date subclasses such as java.sql.Date are converted through their milliseconds. Any
        // other value must match Timestamp.valueOf's yyyy-mm-dd hh:mm:ss[.f...] form.
        if (value instanceof java.util.Date)
        {
            return new Timestamp(((java.util.Date)value).getTime());
        }
        return Timestamp.valueOf(value.toString());
    }

    private int indexOf(String column)
    {
        Integer index = columns.get(column.toUpperCase(Locale.ENGLISH));
        if (null == index)
        {
            throw new DASException(DASCommand.CODE_SQL_FAILED, new SQLException("Column not found: " + column));
        }
        return index.intValue();
    }

    private Object get(int column)
    {
        if (cursor < 0 || cursor >= rows.size())
        {
            throw new DASException(DASCommand.CODE_SQL_FAILED, new SQLException("No current row"));
        }
        // An index outside 1 to the column count throws ArrayIndexOutOfBoundsException.
        return rows.get(cursor)[column - 1];
    }
}
