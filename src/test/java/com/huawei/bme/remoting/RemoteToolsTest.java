/*
 * Starts the web app once for the class in an embedded Jetty node and calls its HTTP invoker
 * exports in three ways: through a DeviceStatusService proxy from HttpInvokerClientFactoryBean,
 * and through the main methods of TraceTool and DASMonitorTool. The run helper captures the
 * console text that each tool produces. The tool tests pair each command that changes a setting
 * with a query that reads it back, so the order of steps inside each test matters.
 */
package com.huawei.bme.remoting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.bme.TestUtils;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.system.devicemgr.DeviceStatusService;
import com.huawei.bme.tool.DASMonitorTool;
import com.huawei.bme.tool.TraceTool;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web app's HTTP invoker exports (servlet "remoting" on /service/*) called by HttpInvokerClientFactoryBean and by
 * the command-line tools TraceTool and DASMonitorTool.
 */
public class RemoteToolsTest
{
    /**
     * Shared by all tests; started before the first and stopped after the last.
     */
    private static WebAppNode node;

    @BeforeClass
    public static void startWebApp() throws Exception
    {
        node = new WebAppNode().start();
    }

    @AfterClass
    public static void stopWebApp() throws Exception
    {
        node.stop();
    }

    /**
     * trace picks TraceTool, otherwise DASMonitorTool; the result is what TestUtils.output
     * captures while that tool's main runs with args.
     */
    private static String run(boolean trace, String... args)
    {
        return TestUtils.output(() ->
        {
            if (trace)
            {
                TraceTool.main(args);
            }
            else
            {
                DASMonitorTool.main(args);
            }
        });
    }

    @Test
    public void beanOfTheNodeIsCalledOverHttpInvoker()
    {
        DeviceStatusService service = (DeviceStatusService) HttpInvokerClientFactoryBean.getService(
            "deviceStatusService", node.serviceUrl(), DeviceStatusService.class);
        // The node runs in this JVM, so the remote bean must report the same node code as the
        // local SystemUtil.
        assertEquals(SystemUtil.getNodeCode(), service.getDeviceNodeNumber());
        assertTrue(service.getDeviceStatusFlag());
    }

    @Test
    public void traceToolRunsEachOperation()
    {
        String url = node.serviceUrl();
        // A reply starting with "0|" counts as success; its last space-separated word is the id
        // that operation 2 takes below.
        String added = run(true, "1", url, "MSISDN=8613900000001", "5");
        assertTrue(added, added.startsWith("0|"));
        assertTrue(run(true, "3", url).contains("8613900000001"));
        // For a reply "0|... abc", the text after the last space is "abc", and removing it must
        // also succeed.
        assertTrue(run(true, "2", url, added.substring(added.lastIndexOf(' ') + 1)).startsWith("0|"));
        // After the removal, operation 3 must no longer list the number.
        assertTrue(!run(true, "3", url).contains("8613900000001"));
        run(true, "4", url, "DEBUG");
        assertTrue(run(true, "5", url).contains("DEBUG"));
        run(true, "7", url, "true");
        assertTrue(run(true, "6", url).contains("true"));
        // Operation 8 is only required to print something.
        assertTrue(run(true, "8", url, "|").length() > 0);
    }

    @Test
    public void dasMonitorToolRunsEachCommand()
    {
        String url = node.serviceUrl();
        run(false, "beginDataSourceMonitor", url);
        assertTrue(run(false, "isMonitorDataSource", url).startsWith("Datasource monitor is on"));
        run(false, "endDataSourceMonitor", url);
        assertTrue(run(false, "isMonitorDataSource", url).startsWith("Datasource monitor is off"));
        run(false, "beginSqlMonitor", url);
        assertTrue(run(false, "isMonitorSql", url).startsWith("SQL monitor is on"));
        run(false, "endDataSqlMonitor", url);
        assertTrue(run(false, "isMonitorSql", url).startsWith("SQL monitor is off"));
        // The connection log is turned on with the argument "1", then checked and turned off
        // again.
        run(false, "beginLogDSConn", url, "1");
        assertTrue(run(false, "isLogDSConn", url).startsWith("Datasource connection log is on"));
        run(false, "stopLogDSConn", url);
        assertTrue(run(false, "isLogDSConn", url).startsWith("Datasource connection log is off"));
        String pool = run(false, "showDSConnPool", url);
        // The pool listing must name the bmeDataSource pool and show its password masked.
        assertTrue(pool, pool.contains("DatasourceID: bmeDataSource") && pool.contains("Password: ******"));
        // The object listing must begin with the node url it was given.
        assertTrue(run(false, "showDSConnObject", url).startsWith("Node: " + url));
    }
}
