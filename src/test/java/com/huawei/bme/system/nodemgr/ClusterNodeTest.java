/*
 * Checks cluster behaviour of this web app node against rows written straight into the shared node
 * table. startNode picks a free port, copies bme.properties with that port appended under target,
 * points the app at the copy, clears the boot wait flag of NodeMgr and DeviceManagerProcess by
 * reflection and then waits up to 30 s until registration writes node1's row with that port. The
 * tests insert rows for node2 and node3 through addNode to drive cache refresh, session kick-off,
 * the device scan and task takeover. Methods run in name order because the last one,
 * whenStoppedTheNodeIsMarkedDown, stops the node; cleanUp then reaches the database over plain
 * JDBC.
 */
package com.huawei.bme.system.nodemgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.TestUtils;
import com.huawei.bme.remoting.WebAppNode;
import com.huawei.bme.system.SystemManageCache;
import com.huawei.bme.system.devicemgr.DeviceManagerProcess;
import com.huawei.bme.system.devicemgr.util.ScheduleScanDeviceStatus;
import com.huawei.bme.system.nodemgr.dao.NodeDAO;
import com.huawei.bme.system.nodemgr.domain.Node;
import com.huawei.bme.system.domain.impl.LoginImpl;
import com.huawei.bme.system.domain.impl.RoleImpl;
import com.huawei.bme.system.listener.ActiveOperatorListener;
import com.huawei.bme.system.nodemgr.util.MonitorDBUtil;
import com.huawei.bme.system.security.CheckSession;
import com.huawei.bme.system.util.SystemManageUtil;
import com.huawei.bme.task.ITask;
import com.huawei.bme.task.TaskDefinition;
import com.huawei.bme.task.TaskMgrTest.CountingTask;
import com.huawei.bme.task.impl.TaskImpl;
import com.huawei.bme.task.manage.TaskMgr;
import com.huawei.bme.task.util.DatabaseUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionEvent;
import javax.sql.DataSource;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.remoting.httpinvoker.HttpInvokerServiceExporter;

/**
 * This node (the web app in Jetty on a free port, its address from its bme.properties) registers through NodeMgr and
 * the device manager at start; a second node "node2" is its row in the shared node table: its device is scanned, and
 * once its heartbeat is old its cluster task is taken over by SwitchTask; at stop this node's row is marked down.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClusterNodeTest
{
    /**
     * Started once for all tests; stopped by the last test, not by cleanUp.
     */
    private static WebAppNode node;

    /**
     * The HTTP port handed to the node and written into its properties; registration must report
     * it back.
     */
    private static int port;

    /**
     * Built from the app's bmeDataSource bean; once the node is stopped, the last test and cleanUp
     * open their own JDBC connection instead.
     */
    private static JdbcTemplate jdbc;

    /** The tests' database (das.db.dir, set by the build), read after this node has stopped */
    private static final String DB_URL = "jdbc:h2:file:" + System.getProperty("das.db.dir") + "/bme;MODE=Oracle";

    /**
     * Binding port 0 lets the operating system choose a free port; the socket is closed so the
     * node can bind that number itself.
     */
    private static int freePort() throws Exception
    {
        ServerSocket socket = new ServerSocket(0);
        try
        {
            return socket.getLocalPort();
        }
        finally
        {
            socket.close();
        }
    }

    /**
     * Sets the static isBoot field of the given class to false; null is the target because the
     * field is static, and a class without that field throws NoSuchFieldException.
     */
    private static void skipBootWait(Class<?> clazz) throws Exception
    {
        Field isBoot = clazz.getDeclaredField("isBoot");
        isBoot.setAccessible(true);
        isBoot.set(null, false);
    }

    /**
     * Reads the row anew on each call, so the await in startNode sees registration as it happens;
     * it treats null as no row yet.
     */
    private static Node nodeRow(String nodeCode)
    {
        return new NodeDAO().getNodeInfo(nodeCode);
    }

    @BeforeClass
    public static void startNode() throws Exception
    {
        port = freePort();
        // The copy keeps every setting of the original and adds nodeinfo.httpPort; it is read and
        // written as ISO-8859-1, the encoding of .properties files, so the original's bytes are
        // kept.
        File settings = new File("target/cluster-node/bme.properties");
        FileUtils.writeStringToFile(settings, FileUtils.readFileToString(new File("src/main/resources/bme.properties"),
            StandardCharsets.ISO_8859_1) + "\nnodeinfo.httpPort=" + port + "\n", StandardCharsets.ISO_8859_1);
        // Both properties must be set before the node starts so that the app reads the copy and
        // the devicemgr profile at start-up.
        System.setProperty("bme.properties.dir", settings.toURI().toString());
        System.setProperty("spring.profiles.active", "devicemgr");
        // Cleared before start, so both classes see isBoot false from their first use.
        skipBootWait(NodeMgr.class);
        skipBootWait(DeviceManagerProcess.class);
        node = new WebAppNode(port).start();
        jdbc = new JdbcTemplate((DataSource) ContextHolder.getBean("bmeDataSource"));
        // a row of an earlier run is left to registration: it writes the row anew (10 s after the start)
        jdbc.update("DELETE FROM t_bme_node WHERE nodeCode IN ('node1', 'node2')");
        // Waits up to 30000 ms until node1's row exists with this run's port and NodeMgr holds a
        // node; the port check tells this run's row apart.
        TestUtils.await(() -> null != nodeRow("node1") && port == nodeRow("node1").getHttpPort()
            && null != NodeMgr.getNodeMgr().getNode(), 30000);
    }

    @AfterClass
    public static void cleanUp() throws Exception
    {
        // Uses its own connection because the last test stopped the node and with it the jdbc
        // template's data source; removes node3 and any node2 row a failed test left.
        Connection conn = DriverManager.getConnection(DB_URL, "bme", "bme");
        try
        {
            conn.createStatement().executeUpdate("DELETE FROM t_bme_node WHERE nodeCode IN ('node2', 'node3')");
        }
        finally
        {
            conn.close();
        }
    }

    /**
     * node2 gets the next port, or the one below when this node holds 65535, the highest port:
     * port 65535 gives 65534.
     */
    private static void addNode2(Timestamp lastLiveTime)
    {
        addNode("node2", "127.0.0.1", port + 1 == 65536 ? port - 1 : port + 1, lastLiveTime);
    }

    /**
     * Replaces any row of that code with a new one through NodeDAO.CreateNode, then sets its
     * heartbeat and status 1 in SQL; the callers pick the heartbeat, now for a live node or ten
     * minutes back for one seen stopped.
     */
    private static void addNode(String nodeCode, String ip, int httpPort, Timestamp lastLiveTime)
    {
        jdbc.update("DELETE FROM t_bme_node WHERE nodeCode = ?", nodeCode);
        Node row = new Node(nodeCode);
        row.setIpAddress(ip);
        row.setHttpPort(httpPort);
        row.setContextPath("bme");
        row.setVersion("V1");
        new NodeDAO().CreateNode(row);
        jdbc.update("UPDATE t_bme_node SET lastLiveTime = ?, status = 1 WHERE nodeCode = ?", lastLiveTime, nodeCode);
    }

    @Test
    public void cacheRefreshAfterAWriteReachesEveryEnabledNode() throws Exception
    {
        // node2: an HTTP invoker export of a systemManageCache that records the reloads it is asked for
        final List<String> reloads = Collections.synchronizedList(new ArrayList<String>());
        // node2's cache is a dynamic proxy behind a real HTTP invoker exporter, so a refresh
        // reaches it over HTTP; each call is recorded as the method name plus its arguments, e.g.
        // reloadRoleList[[42]].
        final HttpInvokerServiceExporter exporter = new HttpInvokerServiceExporter();
        exporter.setServiceInterface(SystemManageCache.class);
        exporter.setService(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {SystemManageCache.class},
            new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    reloads.add(method.getName() + Arrays.deepToString(args));
                    return null;
                }
            }));
        // Prepares the exporter before the first request it handles.
        exporter.afterPropertiesSet();
        // Port 0 lets Jetty choose a free port, read back from the connector once started.
        Server node2 = new Server(0);
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/bme");
        // The servlet path under /bme is where the facade sends the refresh; ServletException is
        // wrapped because this service() declares only IOException.
        context.addServlet(new ServletHolder(new HttpServlet()
        {
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException
            {
                try
                {
                    exporter.handleRequest(req, resp);
                }
                catch (javax.servlet.ServletException e)
                {
                    throw new IOException(e);
                }
            }
        }), "/service/systemManageCache");
        node2.setHandler(context);
        node2.start();
        try
        {
            // node2 is registered at its real port with a current heartbeat, so it counts as an
            // enabled node.
            addNode("node2", "127.0.0.1", ((ServerConnector) node2.getConnectors()[0]).getLocalPort(),
                new Timestamp(System.currentTimeMillis()));
            RoleImpl role = new RoleImpl();
            role.setName("cluster" + port);
            role.setType(1);
            // The insert is the write that must have pushed reloadRoleList with the new role's ID
            // to node2 by the time it returns, as the check follows at once.
            String roleID = SystemManageUtil.getSystemManageFacade().insertRole(role);
            assertTrue(reloads.toString(), reloads.contains("reloadRoleList[[" + roleID + "]]"));
            assertEquals(roleID, SystemManageUtil.getSystemManageFacade().getRole(roleID).getRoleID());
        }
        finally
        {
            // node2 is stopped and its row removed even when an assertion fails, so later tests
            // start without it.
            node2.stop();
            jdbc.update("DELETE FROM t_bme_node WHERE nodeCode = 'node2'");
        }
    }

    @Test
    public void loginOnAnotherNodeEndsTheSessionOfTheSameUser()
    {
        // A session holding an operator ID is handed to the listener as created, so the listener
        // knows it when the kick-off looks for the user.
        MockHttpSession session = new MockHttpSession();
        session.setAttribute("bme.context.operatorid", "clusterUser");
        new ActiveOperatorListener().sessionCreated(new HttpSessionEvent(session));
        // the user's last login was on node3, this web app under another address
        addNode("node3", "localhost", port, new Timestamp(System.currentTimeMillis()));
        LoginImpl oldLogin = new LoginImpl();
        oldLogin.setLoginName("clusterUser");
        oldLogin.setNodeCode("node3");
        // checkIsLogin sees the login on node3 as live before the kick-off and no longer after it;
        // the kick-off marks the matching session with the attribute checked below.
        assertTrue(CheckSession.checkIsLogin(oldLogin));
        assertTrue(CheckSession.kickoffLogin(oldLogin));
        assertEquals("true", session.getAttribute("bme.context.kickoff"));
        assertFalse(CheckSession.checkIsLogin(oldLogin));
    }

    @Test
    public void registrationWritesTheNodeRowWithItsAddress()
    {
        // The row registration wrote at start: the port from the properties copy, the loopback
        // address and the context path, with a heartbeat at most 60000 ms old.
        Node row = nodeRow("node1");
        assertEquals(port, row.getHttpPort());
        assertEquals("127.0.0.1", row.getIpAddress());
        assertEquals("bme", row.getContextPath());
        assertTrue("heartbeat", row.getLastLiveTime().getTime() > System.currentTimeMillis() - 60000);
    }

    @Test
    public void scanSetsADeviceThatDoesNotAnswerUnavailable() throws Exception
    {
        // node2 is alive by heartbeat, but no device answers at its address.
        addNode2(new Timestamp(System.currentTimeMillis()));
        TaskDefinition scan = new TaskDefinition();
        scan.setTaskClass(ScheduleScanDeviceStatus.class.getName());
        scan.setStartNow(true);
        // The scan starts at once; the await polls up to 10 s for node2's status to leave
        // NODE_STATUS_ISNOMAL, and the assertion then requires the exception status and no other.
        ITask task = TaskMgr.getTaskMgr().schedule(scan);
        TestUtils.await(() -> NodeMgrConstants.NODE_STATUS_ISNOMAL != jdbc.queryForInt("SELECT status FROM t_bme_node WHERE nodeCode = 'node2'"), 10000);
        assertEquals(NodeMgrConstants.NODE_STATUS_ISEXCEPTION, jdbc.queryForInt("SELECT status FROM t_bme_node WHERE nodeCode = 'node2'"));
        // Stops the scan so it no longer changes node rows in later tests.
        TaskMgr.getTaskMgr().cancel(task.getTaskID());
        jdbc.update("DELETE FROM t_bme_node WHERE nodeCode = 'node2'");
    }

    @Test
    public void takeoverOfTheClusterTaskOfANodeSeenStopped() throws Exception
    {
        // A heartbeat ten minutes old makes node2 count as disabled, while node1's recent
        // heartbeat keeps it enabled.
        addNode2(new Timestamp(System.currentTimeMillis() - 10 * 60 * 1000L));
        assertTrue(MonitorDBUtil.getDisabledNodeSet().contains("node2"));
        assertFalse(MonitorDBUtil.getDisabledNodeSet().contains("node1"));

        TaskDefinition definition = new TaskDefinition();
        definition.setTaskClass(CountingTask.class.getName());
        definition.setMode(TaskDefinition.RECUR_CYCLE);
        definition.setCycleInterval(1);
        definition.setCluster(true);
        // A recurring cluster task running each second is written to the task table as owned by
        // node2, without being scheduled on this node.
        ITask task = new TaskImpl("node2-task", definition, TaskMgr.STATUS_ACTIVE);
        DatabaseUtil.insertTask(task, TaskMgr.STATUS_ACTIVE, "node2");
        try
        {
            // Switching for node1 takes over tasks of disabled nodes: the task must run here
            // within 1500 ms and its row must then name node1.
            new SwitchTask("node1").switchTask();
            TestUtils.await(() -> CountingTask.RUNS.get() > 0, 1500);
            assertTrue(CountingTask.RUNS.get() > 0);
            assertEquals("node1", jdbc.queryForObject("SELECT nodeCode FROM t_bme_task WHERE taskID = 'node2-task'",
                String.class));
        }
        finally
        {
            // Cancelled in finally so the taken-over task does not keep running after the test.
            TaskMgr.getTaskMgr().cancel(task.getTaskID());
        }
    }

    @Test
    public void whenStoppedTheNodeIsMarkedDown() throws Exception
    {
        // Stopping the node is what marks node1 down; the row is read over a new connection
        // because the app's data source went away with the node.
        node.stop();
        Connection conn = DriverManager.getConnection(DB_URL, "bme", "bme");
        try
        {
            ResultSet rs = conn.createStatement().executeQuery("SELECT status FROM t_bme_node WHERE nodeCode = 'node1'");
            assertTrue(rs.next());
            assertEquals(NodeMgrConstants.NODE_STATUS_ISEXCEPTION, rs.getInt(1));
        }
        finally
        {
            conn.close();
        }
    }
}
