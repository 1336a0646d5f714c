/*
 * Runs named SQL against the bmeDataSource bean. execute looks up the label's text, and run takes
 * a connection. build rewrites the template into JDBC text and lists the parameters in placeholder
 * order, and bind sets them. The result is an update count, a page copied into a DataSet, or an
 * open ResultSet. When the request holds batch rows, runBatch executes them in one transaction
 * instead. A recoverable or transient-connection SQLException is retried once when fault redo is
 * on; any other failure is wrapped in DASException with a code from errorCode. ConnectionMonitor
 * hears of each connection acquired, each SQL statement, each transaction and each release.
 */
package com.huawei.bme.das;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.das.monitor.dsmonitor.ConnectionMonitor;
import com.huawei.bme.das.monitor.dsmonitor.ConnectionMonitorInfo;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLRecoverableException;
import java.sql.SQLTransientConnectionException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

/**
 * 执行命名SQL的命令，数据源为Spring上下文中的bmeDataSource。
 * <p>
 * SQL文本中的":name"绑定同名参数；"{name}"绑定一个IN列表：参数值形如'a','b'（单引号内的''为一个单引号），
 * 每个元素绑定为一个参数；"[...]"是可选部分，其中任一参数为null或未加入时整段去掉，
 * 去掉后紧邻WHERE的逗号一并去掉（用于UPDATE的SET项）。
 */
public class DASCommand
{
    /** 数据源的bean名 */
    public static final String DATA_SOURCE = "bmeDataSource";

    static final String CODE_NO_LABEL = "405166001";

    static final String CODE_SQL_FAILED = "405166002";

    static final String CODE_NO_DATASOURCE = "405166003";

    static final String CODE_BAD_SEQUENCE = "405166004";

    static final String CODE_DUPLICATE_KEY = "405166013";

    static final String CODE_BATCH_DUPLICATE_KEY = "405166300";

    static final DebugLog DEBUGGER = LogFactory.getDebugLog(DASCommand.class);

    /**
     * A quoted literal is matched whole first, so brackets inside strings such as '[x]' stay
     * untouched. Group 1 is set only for a bracketed segment, and that segment ends at the first
     * ']', so brackets cannot nest.
     */
    private static final Pattern OPTIONAL = Pattern.compile("'(?:[^']|'')*'|\\[([^\\]]*)\\]");

    /**
     * The quoted-literal alternative keeps ':' and '{' inside strings from being read as
     * placeholders. Group 1 is a :name and group 2 a {name}; for example, in a = ':x' AND b = :y
     * only y is bound.
     */
    private static final Pattern PARAM = Pattern.compile("'(?:[^']|'')*'|:(\\w+)|\\{(\\w+)\\}");

    /**
     * Group 1 is the inside of a quoted item, with doubled quotes; group 2 is an unquoted run
     * without commas or quotes. For example, 'a','it''s', 3 yields a, it's and 3.
     */
    private static final Pattern LIST_ITEM = Pattern.compile("'((?:[^']|'')*)'|([^,']+)");

    /**
     * Removes the comma stranded when the last SET item was optional and dropped. For example, SET
     * a = :a, [b = :b] WHERE id = :id with b null becomes SET a = ?  WHERE id = ?.
     */
    private static final Pattern COMMA_BEFORE_WHERE = Pattern.compile(",\\s*(WHERE\\s)", Pattern.CASE_INSENSITIVE);

    /**
     * Holds no instance state; callers obtain the shared instance from
     * DASCommandFactory.getDASCommand.
     */
    DASCommand()
    {
    }

    /**
     * 执行请求的命名SQL。
     */
    public DataResult execute(CmdRequest request)
    {
        // An unknown label throws DASException before any connection is taken.
        return execute(request, DASCommandFactory.getSql(request.getNamingLabel()));
    }

    /**
     * Takes raw SQL text instead of a label; Sequence uses it this way.
     */
    DataResult execute(CmdRequest request, String sql)
    {
        try
        {
            try
            {
                return run(request, sql);
            }
            catch (SQLException e)
            {
                if (request.isFaultRedo()
                    && (e instanceof SQLRecoverableException || e instanceof SQLTransientConnectionException))
                {
                    // Calls run again, which asks the data source for a new connection. A second
                    // failure falls through to the outer catch, so there is at most one retry.
                    return run(request, sql);
                }
                throw e;
            }
        }
        catch (SQLException e)
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("Execute SQL failed, label=" + request.getNamingLabel(), e);
            }
            // The batch flag only chooses between the two duplicate-key codes.
            throw new DASException(errorCode(e, request.getBatchCount() > 0), e);
        }
    }

    /**
     * Any RuntimeException from the lookup, including a ClassCastException when the bean is not a
     * DataSource, becomes code 405166003.
     */
    static DataSource getDataSource()
    {
        try
        {
            return (DataSource)ContextHolder.getBean(DATA_SOURCE);
        }
        catch (RuntimeException e)
        {
            throw new DASException(CODE_NO_DATASOURCE, e);
        }
    }

    private DataResult run(CmdRequest request, String sql) throws SQLException
    {
        Connection conn = getDataSource().getConnection();
        boolean batch = request.getBatchCount() > 0;
        ConnectionMonitorInfo info = ConnectionMonitor.acquire(DATA_SOURCE, batch ? "batch" : "autoCommit");
        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean keepOpen = false;
        try
        {
            if (batch)
            {
                // runBatch closes its own statements. The finally block below then releases only
                // the connection, because rs and ps are still null.
                return new DataResult(runBatch(conn, request, sql, info));
            }
            List<DataParam> binds = new ArrayList<DataParam>();
            String text = build(sql, request.getParams(), binds);
            ps = conn.prepareStatement(text);
            int begin = Math.max(request.getPageBegin(), 1);
            int length = request.getPageLength();
            if (length > 0)
            {
                // Caps the driver's rows at the end of the page. For example, begin 11 and length
                // 10 give 20 rows: 10 are skipped and the DataSet reads 10.
                ps.setMaxRows(begin - 1 + length);
            }
            bind(ps, binds);
            long start = ConnectionMonitor.beginSql(info, text, binds);
            boolean isQuery = ps.execute();
            ConnectionMonitor.endSql(info, request.getNamingLabel(), start);
            if (!isQuery)
            {
                return new DataResult(ps.getUpdateCount());
            }
            rs = ps.getResultSet();
            // Skips begin-1 rows. If the result has fewer rows, the loop stops early and the
            // DataSet comes out empty.
            for (int i = 1; i < begin && rs.next(); i++)
            {
                // 跳过页首之前的行
            }
            if (request.isReturnRS())
            {
                // Setting keepOpen stops the finally block from closing anything. The DataResult
                // now owns the result set, statement, connection and monitor record, and its
                // caller must call close.
                keepOpen = true;
                return new DataResult(rs, ps, conn, info);
            }
            // DataSet copies the rows, so the finally block can close everything afterwards.
            return new DataResult(new DataSet(rs, length));
        }
        finally
        {
            if (!keepOpen)
            {
                DataResult.close(rs, ps, conn, info);
            }
        }
    }

    /**
     * 在一个事务中执行全部批量行；行生成的SQL相同的连续行合为一个JDBC批。
     */
    private int runBatch(Connection conn, CmdRequest request, String sql, ConnectionMonitorInfo info)
        throws SQLException
    {
        int rows = 0;
        PreparedStatement ps = null;
        String current = null;
        // Auto-commit is turned off so that every group of rows commits or rolls back together.
        conn.setAutoCommit(false);
        ConnectionMonitor.beginTrans(info);
        try
        {
            for (List<DataParam> row : request.getBatches())
            {
                List<DataParam> binds = new ArrayList<DataParam>();
                String text = build(sql, row, binds);
                // Consecutive rows that produce the same SQL share one statement. Rows A, B, A,
                // where optional parts differ, run as three separate JDBC batches.
                if (!text.equals(current))
                {
                    rows += flush(ps);
                    current = text;
                    ps = conn.prepareStatement(text);
                }
                bind(ps, binds);
                ps.addBatch();
            }
            // Only this final flush is timed and reported to the monitor; earlier groups are
            // flushed inside the loop.
            long start = ConnectionMonitor.beginSql(info, current, null);
            rows += flush(ps);
            ConnectionMonitor.endSql(info, request.getNamingLabel(), start);
            conn.commit();
            return rows;
        }
        catch (SQLException e)
        {
            // Rollback also undoes groups that were already flushed. The statement is closed here
            // because flush closes it only after executeBatch succeeds.
            conn.rollback();
            if (null != ps)
            {
                ps.close();
            }
            throw e;
        }
        finally
        {
            // Restores auto-commit before run's finally block gives the connection back.
            conn.setAutoCommit(true);
        }
    }

    private static int flush(PreparedStatement ps) throws SQLException
    {
        int rows = 0;
        if (null != ps)
        {
            for (int count : ps.executeBatch())
            {
                // Positive counts add as they are, SUCCESS_NO_INFO counts as one row, and zero or
                // EXECUTE_FAILED add nothing. For example, [1, -2, 0] gives 2.
                rows += count > 0 ? count : (count == PreparedStatement.SUCCESS_NO_INFO ? 1 : 0);
            }
            ps.close();
        }
        return rows;
    }

    /**
     * 由SQL模板和参数生成JDBC的SQL文本，按占位符顺序把要绑定的参数放入binds。
     */
    static String build(String sql, List<DataParam> params, List<DataParam> binds)
    {
        // A later parameter with the same name replaces an earlier one.
        Map<String, DataParam> byName = new HashMap<String, DataParam>();
        for (DataParam param : params)
        {
            byName.put(param.getParamName(), param);
        }
        StringBuffer kept = new StringBuffer();
        Matcher optional = OPTIONAL.matcher(sql);
        // First pass: each bracketed segment is either dropped or has its brackets removed. Quoted
        // literals are written back unchanged. For example, WHERE 1=1 [AND a = :a] with a null
        // becomes WHERE 1=1.
        while (optional.find())
        {
            String segment = optional.group(1);
            String replacement = optional.group();
            if (null != segment)
            {
                replacement = segment;
                Matcher names = PARAM.matcher(segment);
                while (names.find())
                {
                    String name = null != names.group(1) ? names.group(1) : names.group(2);
                    // Names inside quoted literals come back as null and are ignored. One missing
                    // or null-valued name is enough to drop the whole segment.
                    if (null != name && (null == byName.get(name) || null == byName.get(name).getValue()))
                    {
                        replacement = "";
                    }
                }
            }
            // quoteReplacement keeps any '$' or '\' in the SQL from being read as a group
            // reference.
            optional.appendReplacement(kept, Matcher.quoteReplacement(replacement));
        }
        optional.appendTail(kept);

        StringBuffer text = new StringBuffer();
        // Second pass: each :name becomes one '?' and each {name} becomes one '?' per list item.
        // binds fills in the same left-to-right order as the markers.
        Matcher matcher = PARAM.matcher(kept);
        while (matcher.find())
        {
            String replacement = matcher.group();
            if (null != matcher.group(1))
            {
                binds.add(param(byName, matcher.group(1)));
                replacement = "?";
            }
            else if (null != matcher.group(2))
            {
                replacement = bindList(param(byName, matcher.group(2)), binds);
            }
            matcher.appendReplacement(text, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(text);
        // " $1" puts back the captured WHERE and its following whitespace, led by a space in place
        // of the comma.
        return COMMA_BEFORE_WHERE.matcher(text).replaceAll(" $1");
    }

    private static DataParam param(Map<String, DataParam> byName, String name)
    {
        DataParam param = byName.get(name);
        // A name outside any optional segment that has no parameter binds SQL NULL as VARCHAR
        // instead of failing.
        return null == param ? varchar(name, null) : param;
    }

    private static DataParam varchar(String name, Object value)
    {
        DataParam param = new DataParam();
        param.setParamName(name);
        param.setDataType(Types.VARCHAR);
        param.setValue(value);
        return param;
    }

    /**
     * IN列表的每个元素绑定为一个VARCHAR参数；空列表绑定一个null（不匹配任何行）。
     */
    private static String bindList(DataParam list, List<DataParam> binds)
    {
        StringBuffer marks = new StringBuffer();
        if (null != list.getValue())
        {
            // Uses toString, so a list value that is not a String still works. For example,
            // 'a','b' becomes "?, ?" with two binds.
            Matcher item = LIST_ITEM.matcher(list.getValue().toString());
            while (item.find())
            {
                String value = null != item.group(1) ? item.group(1).replace("''", "'") : item.group(2).trim();
                // A blank unquoted run, such as the space in 'a', 'b', is skipped.
                if (null == item.group(1) && value.length() == 0)
                {
                    continue;
                }
                binds.add(varchar(list.getParamName(), value));
                marks.append(marks.length() == 0 ? "?" : ", ?");
            }
        }
        // A null value, or one with only blanks, gets a single NULL bind, so the SQL still reads
        // IN (?).
        if (marks.length() == 0)
        {
            binds.add(varchar(list.getParamName(), null));
            marks.append('?');
        }
        return marks.toString();
    }

    private static void bind(PreparedStatement ps, List<DataParam> binds) throws SQLException
    {
        for (int i = 0; i < binds.size(); i++)
        {
            DataParam param = binds.get(i);
            if (null == param.getValue())
            {
                // Type 0, the default of an unset type, falls back to VARCHAR. The declared type
                // matters only for nulls, because non-null values go through setObject.
                ps.setNull(i + 1, 0 == param.getDataType() ? Types.VARCHAR : param.getDataType());
            }
            else
            {
                ps.setObject(i + 1, param.getValue());
            }
        }
    }

    /**
     * 主键或唯一约束冲突（SQLState 23505，或Oracle的ORA-00001）给出调用者处理的冲突码。
     */
    private static String errorCode(SQLException e, boolean batch)
    {
        // Walks the cause chain. A BatchUpdateException with no cause moves on through
        // getNextException, where per-row failures are linked. For example, a batch failure whose
        // next exception has SQLState 23505 gives 405166300.
        for (Throwable t = e; t != null; t = (t instanceof BatchUpdateException && t.getCause() == null)
            ? ((SQLException)t).getNextException() : t.getCause())
        {
            if (t instanceof SQLException
                && ("23505".equals(((SQLException)t).getSQLState()) || 1 == ((SQLException)t).getErrorCode()))
            {
                return batch ? CODE_BATCH_DUPLICATE_KEY : CODE_DUPLICATE_KEY;
            }
        }
        return CODE_SQL_FAILED;
    }
}
