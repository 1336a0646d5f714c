package com.huawei.bme.das;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.container.monitor.data.MonitorData;
import com.huawei.bme.container.monitor.data.MonitorDataQueryImpl;
import com.huawei.bme.container.monitor.data.MonitorDataSaveToDBbatch;
import com.huawei.bme.container.monitor.data.MonitorDataStatisticsImpl;
import com.huawei.bme.das.monitor.DataSourceService;
import com.huawei.bme.das.monitor.DataSourceServiceImpl;
import com.huawei.bme.das.monitor.dsmonitor.ConnectionMonitorInfo;
import com.huawei.bme.das.spring.datasource.PooledDataSource;
import com.huawei.bme.das.spring.scan.DBProductNamesHolder;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.core.io.ClassPathResource;

/**
 * Named commands against the shipped SQL file and schema, on an H2 database in Oracle mode made on first start.
 */
public class DASCommandTest
{
    private static final DASCommand CMD = DASCommandFactory.getDASCommand();

    private static PooledDataSource dataSource;

    @BeforeClass
    public static void startDatabase() throws Exception
    {
        dataSource = new PooledDataSource();
        dataSource.setDriverClassName("org.h2.Driver");
        dataSource.setUrl("jdbc:h2:mem:dastest;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1");
        dataSource.setUsername("sa");
        dataSource.setDbType("ORACLE");
        dataSource.setSchemaScript(new ClassPathResource("das/das-schema.sql"));
        dataSource.setSchemaTable("t_bme_operator");
        dataSource.afterPropertiesSet();
        dataSource.afterPropertiesSet(); // a second start finds the schema and leaves it
        StaticApplicationContext ctx = new StaticApplicationContext();
        ctx.getBeanFactory().registerSingleton(DASCommand.DATA_SOURCE, dataSource);
        ctx.refresh();
        ContextHolder.clearCtx();
        ContextHolder.setCtx(ctx);
    }

    @AfterClass
    public static void stopDatabase() throws Exception
    {
        ContextHolder.clearCtx();
        dataSource.close();
    }

    private static CmdRequest request(String label, Object... nameTypeValue)
    {
        CmdRequest request = new CmdRequest();
        request.setNamingLabel(label);
        for (int i = 0; i < nameTypeValue.length; i += 3)
        {
            request.addDataParam((String)nameTypeValue[i], (Integer)nameTypeValue[i + 1], nameTypeValue[i + 2]);
        }
        return request;
    }

    private static int count(String label, Object... nameTypeValue)
    {
        DataSet dataSet = CMD.execute(request(label, nameTypeValue)).getDataSet();
        assertTrue(dataSet.next());
        return dataSet.getInt("totalnum");
    }

    private static String insertRole(String name, int type)
    {
        String roleID = Sequence.generateSeqBySequence("s_bme_role");
        CMD.execute(request("insertRole", "roleID", Types.VARCHAR, roleID, "name", Types.VARCHAR, name, "type",
            Types.INTEGER, type, "createOperID", Types.VARCHAR, "1", "createDate", Types.TIMESTAMP,
            new Timestamp(System.currentTimeMillis())));
        return roleID;
    }

    @Test
    public void firstStartCreatesAdministratorAndOracleProduct()
    {
        assertEquals(1, count("getUserNum", "name", Types.VARCHAR, "sysadmin", "AttrType", Types.VARCHAR, "4"));
        assertEquals("ORACLE", DBProductNamesHolder.getDSProductName(DASCommand.DATA_SOURCE));
        DataSet time = CMD.execute(request("getOracleDBTime")).getDataSet();
        assertTrue(time.next());
        assertTrue(Math.abs(time.getTimestamp(1).getTime() - System.currentTimeMillis()) < 60000L);
    }

    @Test
    public void roleInsertQueryUpdateDelete() throws Exception
    {
        int before = count("getRoleNum", "AttrType", Types.VARCHAR, "5");
        String first = insertRole("operators", 2);
        insertRole("auditors", 2);
        insertRole("guests", 2);
        // a null filter drops out: every role counts; a name filter finds one
        assertEquals(before + 3, count("getRoleNum", "roleID", Types.VARCHAR, null, "name", Types.VARCHAR, null,
            "AttrType", Types.VARCHAR, "5"));
        assertEquals(1, count("getRoleNum", "name", Types.VARCHAR, "auditors", "AttrType", Types.VARCHAR, "5"));

        CmdRequest page = request("getRole", "roleID", Types.VARCHAR, null, "name", Types.VARCHAR, null,
            "type", Types.INTEGER, 2, "AttrType", Types.VARCHAR, "5");
        page.setIsReturnRS(true);
        page.setPageBegin(2);
        page.setPageLength(1);
        DataResult result = CMD.execute(page);
        ResultSet rs = result.getResultSet();
        assertTrue(rs.next());
        assertEquals("auditors", rs.getString("name"));
        assertFalse(rs.next());
        result.close();

        CmdRequest update = request("updateRole", "name", Types.VARCHAR, "operators2", "updateOperID", Types.VARCHAR,
            null, "updateDate", Types.TIMESTAMP, null, "oldroleID", Types.VARCHAR, first);
        assertEquals(1, CMD.execute(update).getUpdatedRows());
        assertEquals(1, count("getRoleNum", "name", Types.VARCHAR, "operators2"));

        CmdRequest delete = new CmdRequest();
        delete.setNamingLabel("deleteRole");
        delete.addBatchDataParam("roleID", Types.VARCHAR, first);
        delete.addBatch();
        delete.addBatchDataParam("roleID", Types.VARCHAR, "no-such-role");
        delete.addBatch();
        assertEquals(1, CMD.execute(delete).getUpdatedRows());
        assertEquals(0, count("getRoleNum", "roleID", Types.VARCHAR, first));
    }

    @Test
    public void duplicateKeyGivesTheCodeCallersHandle()
    {
        insertRole("twice", 1);
        try
        {
            insertRole("twice", 1);
            fail();
        }
        catch (DASException e)
        {
            assertEquals("405166013", e.getExceptionCode());
        }
        CmdRequest batch = new CmdRequest();
        batch.setNamingLabel("insertUserAreas");
        for (int i = 0; i < 2; i++)
        {
            batch.addBatchDataParam("operID", Types.VARCHAR, "1");
            batch.addBatchDataParam("areaID", Types.VARCHAR, "dup");
            batch.addBatch();
        }
        try
        {
            CMD.execute(batch);
            fail();
        }
        catch (DASException e)
        {
            assertEquals("405166300", e.getExceptionCode());
        }
        // the batch ran in one transaction: its first row is gone too
        CmdRequest areas = request("getAreaIDsByOperID", "operID", Types.VARCHAR, "1");
        assertEquals(1, CMD.execute(areas).getDataSet().getRowCount());
    }

    @Test
    public void sequenceHandsOutIncreasingIds()
    {
        long first = Long.parseLong(Sequence.generateSeqBySequence("s_bme_operator"));
        assertTrue(Long.parseLong(Sequence.generateSeqBySequence("s_bme_operator")) > first);
        try
        {
            Sequence.generateSeqBySequence("s_bme_role FROM DUAL; DROP TABLE t_bme_role; --");
            fail();
        }
        catch (DASException e)
        {
            assertEquals("405166004", e.getExceptionCode());
        }
    }

    @Test
    public void inListIsBoundElementByElement()
    {
        CmdRequest ids = request("getAreaIDsByOperIDs", "operID", Types.VARCHAR, "'x''y','1'");
        DataSet dataSet = CMD.execute(ids).getDataSet();
        assertEquals(1, dataSet.getRowCount());
        dataSet.next();
        assertEquals("1", dataSet.getString("operID"));
        CmdRequest injected = request("getAreaIDsByOperIDs", "operID", Types.VARCHAR, "'x') OR ('a'='a");
        assertEquals(0, CMD.execute(injected).getDataSet().getRowCount());
    }

    @Test
    public void callMonitorBatchSavesAndReadsBack() throws Exception
    {
        MonitorDataSaveToDBbatch store = new MonitorDataSaveToDBbatch();
        store.setInvocationStrackMaxSize(2);
        for (int i = 0; i < 3; i++)
        {
            MonitorData data = new MonitorData();
            data.setMethodSignature("Demo.call()");
            data.setMethodInvocationBeginTime(1000L * i);
            data.setMethodInvocationEndTime(1000L * i + 5);
            data.setMethodInvocationCostTime(5);
            store.save(data);
        }
        assertEquals(2, count("queryMonitorData_04", "methodSignature", Types.VARCHAR, "Demo.call()"));
        store.destroy();
        assertEquals(3, new MonitorDataQueryImpl().queryMethodTotalInvocationCounter("Demo.call()"));
        MonitorDataStatisticsImpl statistics = new MonitorDataStatisticsImpl();
        assertEquals(2, statistics.getTotalMonitorData(1000L, 2005L).size());
        statistics.save("Demo.call()", 0L, 2005L, 5.0f, 3, "1.5");
        Connection conn = dataSource.getConnection();
        ResultSet rs = conn.createStatement().executeQuery("SELECT avgCostTime, invocationTimes FROM t_bme_stat_monitordata");
        assertTrue(rs.next());
        assertEquals(3, rs.getInt(2));
        conn.close();
    }

    @Test
    public void dataSourceServiceReportsPoolAndOpenConnection() throws Exception
    {
        DataSourceService service = new DataSourceServiceImpl();
        StaticApplicationContext ctx = (StaticApplicationContext)ContextHolder.getCtx();
        service.beginDataSourceMonitor();
        try
        {
            assertTrue(service.isMonitorDataSource());
            CmdRequest live = request("getRole", "AttrType", Types.VARCHAR, "5");
            live.setIsReturnRS(true);
            DataResult result = CMD.execute(live);
            List<ConnectionMonitorInfo> open = service.getAllConnInfos(DASCommand.DATA_SOURCE);
            assertEquals(1, open.size());
            assertTrue(open.get(0).getExecutingSql().contains("t_bme_role"));
            DataSourceInfo pool = service.getAllDataSource().get(0);
            assertEquals(DASCommand.DATA_SOURCE, pool.getDataSourceID());
            assertEquals("ORACLE", pool.getDbType());
            assertEquals(1, pool.getInUseConnectionCount());
            result.close();
            assertEquals(0, service.getAllConnInfos(DASCommand.DATA_SOURCE).size());
            assertEquals(0, service.getAllDataSource().get(0).getInUseConnectionCount());
        }
        finally
        {
            service.endDataSourceMonitor();
        }
        assertFalse(service.isMonitorDataSource());
        assertTrue(ctx.isActive());
    }
}
