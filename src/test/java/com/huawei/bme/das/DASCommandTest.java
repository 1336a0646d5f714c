/*
 * Runs the DAO classes through the DASCommand from DASCommandFactory against an H2 in-memory
 * database that TestUtils creates and fills on first start. All tests share that one database and
 * may run in any order. Each one therefore counts relative to what was already there, removes what
 * it adds, or uses keys no other test uses. Errors are checked by the exception codes their
 * callers look for. Several cases check that caller text is bound as data.
 */
package com.huawei.bme.das;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.bme.TestUtils;
import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.das.monitor.DataSourceService;
import com.huawei.bme.das.monitor.DataSourceServiceImpl;
import com.huawei.bme.das.monitor.dsmonitor.ConnectionMonitorInfo;
import com.huawei.bme.das.spring.datasource.PooledDataSource;
import com.huawei.bme.das.spring.scan.DBProductNamesHolder;
import com.huawei.bme.system.dao.impl.RoleDAOImpl;
import com.huawei.bme.system.dao.impl.UserAreaPrivDAOImpl;
import com.huawei.bme.system.dao.impl.UserDAOImpl;
import com.huawei.bme.system.devicemgr.DeviceBean;
import com.huawei.bme.system.devicemgr.DeviceUtil;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.impl.RoleImpl;
import com.huawei.bme.system.domain.impl.UserImpl;
import com.huawei.bme.system.nodemgr.util.MonitorDBUtil;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

/**
 * The program's DAO classes run their named commands against the shipped SQL file and schema, on an H2 database in
 * Oracle mode made on first start.
 */
public class DASCommandTest
{
    /**
     * The shared command object, used directly by the data source monitor test.
     */
    private static final DASCommand CMD = DASCommandFactory.getDASCommand();

    private static PooledDataSource dataSource;

    @BeforeClass
    public static void startDatabase() throws Exception
    {
        dataSource = TestUtils.startMemoryDatabase("dastest");
        dataSource.afterPropertiesSet(); // a second start finds the schema and leaves it
    }

    @AfterClass
    public static void stopDatabase() throws Exception
    {
        // ContextHolder is cleared before the pool closes so the static context in use here does
        // not carry into other test classes.
        ContextHolder.clearCtx();
        dataSource.close();
    }

    /**
     * Builds a type-2 role created by operator 1. A null ID lets insertRole assign one and return
     * it.
     */
    private static Role role(String name, String roleID)
    {
        RoleImpl role = new RoleImpl();
        role.setName(name);
        role.setRoleID(roleID);
        role.setType(2);
        role.setCreateOperID("1");
        role.setCreateDate(new Date());
        return role;
    }

    @Test
    public void firstStartCreatesAdministratorAndOracleProduct()
    {
        UserImpl admin = new UserImpl();
        admin.setName("sysadmin");
        // The first start creates exactly one user named sysadmin.
        assertEquals(1, new UserDAOImpl().getUserNum(admin));
        // an empty list of authorized areas matches no user
        admin.setAuthorizedAreaList(new ArrayList<String>());
        assertEquals(0, new UserDAOImpl().getUserNum(admin));
        assertEquals("ORACLE", DBProductNamesHolder.getDSProductName(DASCommand.DATA_SOURCE));
        // the time label is chosen by the product name
        assertTrue(Math.abs(MonitorDBUtil.getDBSysTime().getTime() - System.currentTimeMillis()) < 60000L);
    }

    @Test
    public void roleDAOInsertsQueriesUpdatesAndDeletes()
    {
        RoleDAOImpl dao = new RoleDAOImpl();
        RoleImpl all = new RoleImpl();
        // Counting against before keeps the test independent of roles that other tests left.
        int before = dao.getRoleNum(all);
        String first = dao.insertRole(role("operators", null));
        String second = dao.insertRole(role("auditors", null));
        String third = dao.insertRole(role("guests", null));
        // null filters drop out: every role counts; a name filter finds one
        assertEquals(before + 3, dao.getRoleNum(all));
        assertEquals(1, dao.getRoleNum(role("auditors", null)));

        // second page of one row among the roles of type 2, read from a live ResultSet
        RoleImpl type2 = new RoleImpl();
        type2.setType(2);
        List<Role> page = dao.getRole(type2, 2, 1);
        assertEquals(1, page.size());
        assertEquals("auditors", page.get(0).getName());

        Role renamed = role("operators2", first);
        renamed.setUpdateOperID("1");
        // updateRole matches the role by the ID of the first insert and returns 1 for the one row
        // changed.
        assertEquals(1, dao.updateRole(renamed));
        assertEquals(1, dao.getRoleNum(role("operators2", null)));
        assertEquals(1, dao.deleteRole(renamed));
        // batched delete: the unknown ID deletes nothing
        assertEquals(2, dao.deleteRoleList(Arrays.asList(role(null, second), role(null, third), role(null, "none"))));
        // The count is back at the start: the first role was deleted on its own, and the second
        // and third in the batch.
        assertEquals(before, dao.getRoleNum(all));
    }

    @Test
    public void batchedDAOInsertsQueriesAndDeletes()
    {
        UserAreaPrivDAOImpl dao = new UserAreaPrivDAOImpl();
        // The blank area ID is not stored, since u1 reads back with only a1 and a2.
        dao.insertUserAreas("u1", Arrays.asList("a1", "a2", " "), "1", new Date());
        // A user ID containing a quote checks that the value is bound as data.
        dao.insertUserAreas("u'2", Arrays.asList("a1"), "1", new Date());
        // the IN list is bound element by element: a quote stays data, an injected condition matches nothing
        Map<String, List<String>> areas = dao.getUserAreaIDs(Arrays.asList("u1", "u'2", "x') OR ('a'='a"));
        // Two users are found, and the injected text acts as a third ID that matches no row.
        assertEquals(2, areas.size());
        assertEquals(Arrays.asList("a1", "a2"), areas.get("u1"));
        assertEquals(Arrays.asList("a1"), areas.get("u'2"));
        // a duplicate row fails the whole batch with the batch code; none of its rows stays
        try
        {
            dao.insertUserAreas("u3", Arrays.asList("a1", "a1"), "1", new Date());
            fail();
        }
        catch (DASException e)
        {
            assertEquals("405166300", e.getExceptionCode());
        }
        assertNull(dao.getUserAreaIDs("u3"));
        dao.deleteUserAreas(Arrays.asList("u1", "u'2"));
        // A list query that finds no rows returns null as well.
        assertNull(dao.getUserAreaIDs(Arrays.asList("u1", "u'2")));
    }

    @Test
    public void duplicateKeyGivesTheCodeItsCallerHandles()
    {
        DeviceBean device = new DeviceBean();
        device.setNodeNumber("node-twice");
        device.setIpAddress("127.0.0.1");
        device.setHttpPort("8080");
        device.setContextPath("/bme");
        // The first add stores the device, and adding the same node number again hits the
        // duplicate key.
        DeviceUtil.addDevice(device);
        try
        {
            DeviceUtil.addDevice(device);
            fail();
        }
        catch (GeneralBMEException e)
        {
            // The caller wraps the database error: its own code is on the outer exception, and the
            // database layer's code is on the cause.
            assertEquals("405478508", e.getExceptionCode());
            assertEquals("405166013", ((DASException) e.getCause()).getExceptionCode());
        }
    }

    @Test
    public void sequenceHandsOutIncreasingIds()
    {
        long first = Long.parseLong(Sequence.generateSeqBySequence("s_bme_operator"));
        // Each call draws a new value larger than the one before.
        assertTrue(Long.parseLong(Sequence.generateSeqBySequence("s_bme_operator")) > first);
        try
        {
            // A name that would append a second statement must end in a DASException rather than a
            // value.
            Sequence.generateSeqBySequence("s_bme_role FROM DUAL; DROP TABLE t_bme_role; --");
            fail();
        }
        catch (DASException e)
        {
            assertEquals("405166004", e.getExceptionCode());
        }
    }

    @Test
    public void dataSourceServiceReportsPoolAndOpenConnection() throws Exception
    {
        DataSourceService service = new DataSourceServiceImpl();
        // Taken before monitoring starts so the test can check afterwards that the context is
        // still active.
        StaticApplicationContext ctx = (StaticApplicationContext)ContextHolder.getCtx();
        service.beginDataSourceMonitor();
        try
        {
            assertTrue(service.isMonitorDataSource());
            CmdRequest live = new CmdRequest();
            live.setNamingLabel("getRole");
            live.addDataParam("AttrType", Types.VARCHAR, "5");
            // Asking for the ResultSet keeps the connection open until result.close(), so the
            // monitor sees one connection in use.
            live.setIsReturnRS(true);
            DataResult result = CMD.execute(live);
            List<ConnectionMonitorInfo> open = service.getAllConnInfos(DASCommand.DATA_SOURCE);
            assertEquals(1, open.size());
            // The monitor reports the SQL that the open connection is running, here the getRole
            // query.
            assertTrue(open.get(0).getExecutingSql().contains("t_bme_role"));
            DataSourceInfo pool = service.getAllDataSource().get(0);
            assertEquals(DASCommand.DATA_SOURCE, pool.getDataSourceID());
            assertEquals("ORACLE", pool.getDbType());
            assertEquals(1, pool.getInUseConnectionCount());
            // Closing the result releases the connection, so both the connection list and the
            // in-use count drop to zero.
            result.close();
            assertEquals(0, service.getAllConnInfos(DASCommand.DATA_SOURCE).size());
            assertEquals(0, service.getAllDataSource().get(0).getInUseConnectionCount());
        }
        finally
        {
            // Ended in finally so monitoring does not stay on for other tests.
            service.endDataSourceMonitor();
        }
        assertFalse(service.isMonitorDataSource());
        // Ending the monitor turns it off without closing the shared context.
        assertTrue(ctx.isActive());
    }
}
