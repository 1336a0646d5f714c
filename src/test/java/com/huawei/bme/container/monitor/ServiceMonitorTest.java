/*
 * Boots the container with the system-management policy and a temporary copy of monitorPolicy.xml,
 * then drives the service-call monitor end to end. Counted getUser calls are written to the
 * database and read back as raw records and as statistics. Policies saved through the executor are
 * read back from the file copy. The copy's path and the database URL must be set before the boot
 * reads them.
 */
package com.huawei.bme.container.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.container.BootedContainer;
import com.huawei.bme.container.ContainerException;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.container.monitor.data.MonitorData;
import com.huawei.bme.container.monitor.data.MonitorDataQuery;
import com.huawei.bme.container.monitor.data.MonitorDataStatistics;
import com.huawei.bme.container.monitor.data.model.StatResultModel;
import com.huawei.bme.container.monitor.policy.MonitorPolicy;
import com.huawei.bme.container.monitor.policy.MonitorPolicyExecutor;
import com.huawei.bme.container.monitor.policy.MonitorPolicyIOHandleImpl;
import com.huawei.bme.system.SystemManageFacade;
import com.huawei.bme.system.domain.impl.MenuImpl;
import com.huawei.bme.system.util.SystemManageUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Boots the web app's container (web.xml) and runs the service-call monitor: calls of systemManageFacade.getUser are
 * counted under the policy of monitorPolicy.xml, saved to the database and read back with their statistics.
 */
public class ServiceMonitorTest
{
    /**
     * The method signature under which getUser calls are counted, matching the getUser policy read
     * back at the end.
     */
    private static final String GET_USER = "com.huawei.bme.system.SystemManage.getUser(java.lang.String)";

    private static BootedContainer container;

    @BeforeClass
    public static void boot() throws Exception
    {
        // the policies are read from (and saved to) a copy of the shipped monitorPolicy.xml
        File policies = File.createTempFile("monitorPolicy", ".xml");
        // Deleted when the JVM exits, so runs leave no policy copies behind.
        policies.deleteOnExit();
        Files.copy(ServiceMonitorTest.class.getResourceAsStream("/monitorPolicy.xml"), policies.toPath(),
            StandardCopyOption.REPLACE_EXISTING);
        // The executor saves policies to this file, so pointing the config at the copy leaves the
        // bundled resource unchanged.
        BMEConfig.getDefaultConfig().setProperty("monitorPolicy.configPath", policies.toURI().toString());
        System.setProperty("test.db.url", "jdbc:h2:mem:monitor");
        container = new BootedContainer("com.huawei.bme.system.util.SystemManagePolicy");
    }

    @AfterClass
    public static void shutdown()
    {
        container.shutdown();
    }

    @Test
    public void callsUnderPolicyAreCountedSavedAndReadBack() throws Exception
    {
        MonitorDataQuery query = (MonitorDataQuery) ContextHolder.getBean("monitorDataQuery");
        ServiceMonitor monitor = (ServiceMonitor) ContextHolder.getBean("serviceMonitor");
        SystemManageFacade facade = SystemManageUtil.getSystemManageFacade();
        // Counts are compared with the starting value, so calls recorded earlier in this database
        // do not upset the check.
        int before = query.queryMethodTotalInvocationCounter(GET_USER);
        // The query window opens a second before the calls and closes a second after, so it surely
        // covers them.
        long begin = System.currentTimeMillis() - 1000L;
        for (int i = 0; i < 3; i++)
        {
            assertNotNull(facade.getUser("sysadmin"));
        }
        // a method without a policy, and calls while the monitor is off, are not counted
        facade.getMenuNum(0, new MenuImpl());
        monitor.disableMonitor();
        facade.getUser("sysadmin");
        monitor.enableMonitor();
        // monitorDataDestroy writes out the counted calls so the queries below can see them.
        MonitorManager.monitorDataDestroy();
        // The expected count is before + 3. The getMenuNum call has no policy, and the fourth
        // getUser ran while the monitor was disabled, so neither adds to it.
        assertEquals(before + 3, query.queryMethodTotalInvocationCounter(GET_USER));

        LinkedList<MonitorData> calls = query.queryMonitorData("getUser", begin, System.currentTimeMillis() + 1000L);
        assertEquals(3, calls.size());
        // A record's additional info carries the call's argument in brackets.
        assertTrue(calls.get(0).getAdditionalInfo().contains("[sysadmin]"));
        MonitorDataStatistics statistics = (MonitorDataStatistics) ContextHolder.getBean("monitorDataStatistics");
        // The statistics group the three records by method signature, and the group for GET_USER
        // counts all three.
        StatResultModel counted = statistics.getEachMethodInvocationCounter(calls).get(GET_USER);
        assertEquals(3, counted.getMethodInvocationCounter());
        // Saves one statistics row tagged with "begin" plus this run's start time, so the query
        // below finds exactly this row.
        statistics.save(GET_USER, counted.getBeginTime(), counted.getEndTime(), 1.5f, 3, "begin" + begin);

        Connection conn = ((DataSource) ContextHolder.getBean("bmeDataSource")).getConnection();
        try
        {
            PreparedStatement stat = conn.prepareStatement(
                "SELECT invocationTimes FROM t_bme_stat_monitordata WHERE invocationFreq = ?");
            stat.setString(1, "begin" + begin);
            ResultSet rs = stat.executeQuery();
            assertTrue(rs.next());
            // invocationTimes holds the 3 passed to save.
            assertEquals(3, rs.getInt(1));
        }
        finally
        {
            conn.close();
        }
    }

    @Test
    public void policySavedThroughExecutorIsReadBack()
    {
        MonitorPolicyExecutor executor = (MonitorPolicyExecutor) ContextHolder.getBean("monitorExecutor");
        MonitorPolicy policy = new MonitorPolicy();
        policy.setPolicyID("getUserNum");
        policy.setServiceID("systemManageFacade");
        policy.setMethodSignature("com.huawei.bme.system.SystemManage.getUserNum(com.huawei.bme.system.domain.User)");
        policy.setMonitorPeriod(30);
        // getUserNum has no policy yet, so this one is saved with its period of 30.
        executor.save(policy);
        // a second policy for a method that has one is not saved
        MonitorPolicy twice = new MonitorPolicy();
        twice.setPolicyID("getUserAgain");
        twice.setServiceID("systemManageFacade");
        twice.setMethodSignature(GET_USER);
        executor.save(twice);
        // a policy whose ID the schema refuses is not written, the caller is told, and the saved ones stay
        MonitorPolicy badID = new MonitorPolicy();
        badID.setPolicyID("1getMenuNum");
        badID.setServiceID("systemManageFacade");
        badID.setMethodSignature("com.huawei.bme.system.SystemManage.getMenuNum(com.huawei.bme.system.domain.Menu)");
        try
        {
            executor.save(badID);
            fail("a policy the schema refuses was reported saved");
        }
        catch (ContainerException expected)
        {
            // The refusal comes back as a ContainerException carrying the code the test expects.
            assertEquals("405410326", expected.getExceptionCode());
        }

        // A fresh IO handle reads the file back. Only two policies are there: getUser from the
        // copied file and getUserNum saved above, while getUserAgain and the refused one are
        // absent.
        Map<String, MonitorPolicy> saved = new MonitorPolicyIOHandleImpl().loadDefinitionPolicySet();
        assertEquals(2, saved.size());
        assertEquals(30, saved.get("getUserNum").getMonitorPeriod());
        assertEquals(GET_USER, saved.get("getUser").getMethodSignature());
        // getUser keeps the end time written in the copied policy file.
        assertEquals("2100-01-01 00:00:00", saved.get("getUser").getMonitorEndTimeStr());
    }
}
