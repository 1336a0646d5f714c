/*
 * Starts the Spring container through its servlet context listener, with an OamAgent listening on
 * a free local port, and checks that the module's OM jobs reach that agent. It covers registration
 * and module-code write-back, log files and log reports, alarm filtering and queuing while the
 * agent is down, log level control, trace tasks and a performance query. All tests share the
 * static agent, port, directory and the module code captured in start, so start must finish before
 * any test and stop tears the container and agent down. The alarm test closes and replaces the
 * agent, so every test reads it through the static field rather than keeping its own reference.
 */
package com.huawei.bme.commons.om;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.ans.uoa.oamlib.agent.OamAgent;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.ans.uoa.oamlib.struct.TLogMsg;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TTraceMsg;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.bme.TestUtils;
import com.huawei.bme.commons.om.alarm.cbb.AlarmFilter;
import com.huawei.bme.commons.om.alarm.cbb.AlarmFilterManager;
import com.huawei.bme.commons.om.alarm.cbb.AlarmKind;
import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;
import com.huawei.bme.commons.om.alarm.event.AlarmPublisher;
import com.huawei.bme.commons.om.log.LogFactory;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.ControlParam;
import com.huawei.bme.commons.om.log.cbb.GlobalConfig;
import com.huawei.bme.commons.om.log.cbb.LogLevel;
import com.huawei.bme.commons.om.log.cbb.LogType;
import com.huawei.bme.commons.om.log.cbb.impl.LogUtils;
import com.huawei.bme.commons.om.log.cbb.impl.TraceLinkMessage;
import com.huawei.bme.commons.om.perform.listener.PerformanceListener;
import com.huawei.bme.commons.om.perform.module.MeasureObject;
import com.huawei.bme.commons.om.perform.module.MeasureObjectValues;
import com.huawei.bme.commons.om.util.OMConfig;
import com.huawei.bme.commons.om.util.UOAAccessFacade;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.util.trace.TraceMgr;
import com.huawei.bme.container.control.ContainerContextLoaderListener;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.context.DataContext;
import com.huawei.bme.context.DataContextHolder;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.management.ObjectName;
import javax.servlet.ServletContextEvent;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.apache.log4j.PatternLayout;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Starts the web app's container with a local OAM agent and runs the OM jobs against it.
 */
public class OmJobsTest
{
    /**
     * Replaced by a new instance in the alarm test, which reuses the same port and directory, so
     * the container can reconnect to the same address.
     */
    private static OamAgent agent;

    /**
     * Chosen once in start and reused when the agent is recreated.
     */
    private static int port;

    /**
     * Emptied in start; moduleCodeIsWrittenBack reads the agent's registrations.log from here.
     */
    private static File agentDir;

    /**
     * Kept with the listener so stop destroys the same context that start initialized.
     */
    private static ServletContextEvent event;

    private static ContainerContextLoaderListener listener;

    /**
     * Code the agent gave module bme. Log reports, trace conditions and the performance query are
     * all matched against it.
     */
    private static String moduleCode;

    @BeforeClass
    public static void start() throws Exception
    {
        // Set before contextInitialized so the container's configuration can pick it up.
        System.setProperty("test.db.url", "jdbc:h2:mem:om");
        // Binding port 0 lets the OS pick a free port. The socket is closed right away so the
        // agent can bind the same number.
        ServerSocket free = new ServerSocket(0);
        port = free.getLocalPort();
        free.close();
        agentDir = new File("target/oam-agent-test");
        // Removes registrations and other files from earlier runs, so assertions on the directory
        // see only this run.
        FileUtils.deleteQuietly(agentDir);
        agent = new OamAgent(port, agentDir);
        // The agent's port goes into the omConfig file before OMConfig reads and watches it: a later write makes
        // OMCfgFileListener reload it and link UOAAccess to the agent again.
        Document omConfig = UConfigHelper.getDefaultDocumentConfiguration("omConfig");
        ((Element) omConfig.getElementsByTagName("agentPort").item(0)).setAttribute("value", String.valueOf(port));
        UConfigHelper.storeDocument("omConfig", 0, 0, null, null, omConfig);
        // The module code written back at the first registration is such a write: the module registers again.
        final int registrations = "0000000000000".equals(OMConfig.getInstance().getModuleCodeByModuleName("bme"))
                ? 2 : 1;
        MockServletContext servletContext = new MockServletContext();
        // Loads every *.service.xml Spring file on the classpath; beans such as alarmPublisher are
        // fetched from this context later.
        servletContext.addInitParameter("contextConfigLocation", "classpath*:META-INF/spring/*.service.xml");
        event = new ServletContextEvent(servletContext);
        listener = new ContainerContextLoaderListener();
        listener.contextInitialized(event);
        // Polls for up to 10000 ms until the agent holds exactly the expected number of
        // registrations. One too many or too few fails start and so every test.
        assertTrue("timed out", TestUtils.await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return registrations == agent.getRegistrations().size();
            }
        }, 10000));
        // Read after the last registration, so it is the code written back to the configuration.
        moduleCode = agent.getModuleCode("bme");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Uses the same event that was passed to contextInitialized in start.
        listener.contextDestroyed(event);
        agent.close();
    }

    @Test
    public void moduleCodeIsWrittenBack() throws Exception
    {
        // The configuration now holds the agent-assigned code.
        assertEquals(moduleCode, OMConfig.getInstance().getModuleCodeByModuleName("bme"));
        // The agent also logged the registration carrying that code.
        assertTrue(FileUtils.readFileToString(new File(agentDir, "registrations.log"), "UTF-8").contains(moduleCode));
    }

    @Test
    public void logsLandInTheirFilesAndAreReported() throws Exception
    {
        // Index i pairs files[i] with resource ID 405900001 + i and types[i], so the order of the
        // three arrays must stay aligned.
        String[] files = { "operation", "runtime", "security", "user" };
        // the files grow from run to run: only what this run adds counts
        long[] before = new long[files.length];
        for (int i = 0; i < files.length; i++)
        {
            // length() is 0 when the file does not exist yet, so a first run compares from the
            // start of the file.
            before[i] = new File("logs/om/" + files[i] + ".log").length();
        }
        // Each log kind gets its own resource ID ending in 1 to 4, in the same order as files.
        LogFactory.getOperationLog(OmJobsTest.class).info(405900001L, "0", new String[][] { { "k", "v" } });
        LogFactory.getRuntimeLog(OmJobsTest.class).info(405900002L, new String[][] { { "k", "v" } });
        LogFactory.getSecurityLog(OmJobsTest.class).info(405900003L, "0", new String[][] { { "k", "v" } });
        LogFactory.getUserLog(OmJobsTest.class).info(405900004L, "user1", new String[][] { { "k", "v" } });
        // Report type the agent must see for each file, in the order of files.
        final int[] types = { 16, 17, 20, 19 };
        for (int i = 0; i < files.length; i++)
        {
            // ISO-8859-1 maps each byte to one char, so the byte length taken earlier is a valid
            // char offset. Decoding as UTF-8 could shift it.
            String text = FileUtils.readFileToString(new File("logs/om/" + files[i] + ".log"), "ISO-8859-1")
                    .substring((int) before[i]);
            // For i = 2 this looks for 405900003 in the text newly added to security.log.
            assertTrue(files[i], text.contains("40590000" + (i + 1)));
            final long resourceID = 405900001L + i;
            final int type = types[i];
            // The report reaches the agent separately from the file write, so it is polled. A
            // match needs the resource ID, the type and the module code together.
            assertTrue("timed out", TestUtils.await(new Callable<Boolean>()
            {
                public Boolean call()
                {
                    for (TLogMsg log : agent.getLogs())
                    {
                        // The agent's module code is turned into text with String.valueOf before
                        // it is compared with the captured code.
                        if (log.getStaticInfoID() == resourceID && log.getType() == type
                                && moduleCode.equals(String.valueOf(log.getModuleCode())))
                        {
                            return true;
                        }
                    }
                    return false;
                }
            }, 10000));
        }
    }

    @Test
    public void rollingALogKeepsTheOtherFilesOfItsFolder() throws Exception
    {
        // Starts from an empty folder each run; app2.log is the sibling that must survive rolling
        // app.log.
        File dir = new File("target/omjobs-roll");
        FileUtils.deleteDirectory(dir);
        File other = new File(dir, "app2.log");
        FileUtils.touch(other);
        BMEAppender appender = new BMEAppender();
        appender.setLayout(new PatternLayout("%m%n"));
        appender.setFile(new File(dir, "app.log").getPath());
        // A limit of 1 makes the two messages below exceed the size and trigger rolling.
        appender.setMaxFileSize("1");
        appender.setMaxBackupIndex(1);
        appender.activateOptions();
        Logger logger = Logger.getLogger("omJobsRoll");
        // Additivity off keeps these messages out of ancestor appenders, including the shared OM
        // log files.
        logger.setAdditivity(false);
        logger.setLevel(Level.ALL);
        logger.addAppender(appender);
        logger.info("one");
        logger.info("two");
        // Closing releases the file before the sibling is checked.
        appender.close();
        assertTrue(other.exists());
    }

    @Test
    public void alarmsReachTheAgentFilteredAndQueuedWhileItIsDown() throws Exception
    {
        AlarmPublisher publisher = (AlarmPublisher) ContextHolder.getBean("alarmPublisher");
        // Passes every alarm except 405100002. It is added only around the two publishes and then
        // removed, so later alarms are not filtered.
        AlarmFilter dropSecond = new AlarmFilter()
        {
            public boolean accpet(AlarmParam alarmParam)
            {
                return alarmParam.getAlarmID() != 405100002L;
            }
        };
        AlarmFilterManager.getInstance().add(dropSecond);
        publisher.publishEvent("bme", 405100001L, AlarmKind.FAULT, "here");
        publisher.publishEvent("bme", 405100002L, AlarmKind.FAULT, "here");
        // The next assertions do not wait, so they expect both publishes to have been handled by
        // the agent by this point.
        AlarmFilterManager.getInstance().remove(dropSecond);
        assertTrue(alarmIDs().contains(405100001L));
        assertFalse(alarmIDs().contains(405100002L));

        // Closing the agent cuts the link. The facade's status is polled until it reports down, so
        // the next alarm is published while disconnected.
        agent.close();
        assertTrue("timed out", TestUtils.await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return !UOAAccessFacade.getInstance().getUOAStatus();
            }
        }, 10000));
        // This overload takes a class where the earlier calls took the module name.
        publisher.publishEvent(OmJobsTest.class, 405100003L, AlarmKind.EVENT, "while down");
        // New agent on the same port and directory. The alarm held back during the outage must
        // arrive within 10000 ms of reconnecting.
        agent = new OamAgent(port, agentDir);
        assertTrue("timed out", TestUtils.await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return alarmIDs().contains(405100003L);
            }
        }, 10000));
    }

    @Test
    public void logLevelsAreReadAndSet() throws Exception
    {
        // The shipped settings give bme INFO runtime logging with reporting on.
        ControlParam param = GlobalConfig.getLocalParam("bme");
        assertEquals(LogLevel.INFO, param.getRuntimeLevel());
        assertTrue(param.isReport());
        // Undone in finally, so other tests keep INFO runtime logging even if an assertion here
        // fails.
        param.setRuntimeLevel(LogLevel.ERROR);
        try
        {
            assertTrue(GlobalConfig.localControl(Arrays.asList(param), true));
            assertEquals(LogLevel.ERROR, GlobalConfig.getLocalParam("bme").getRuntimeLevel());
            // With ERROR set, INFO runtime messages for bme are no longer logged.
            assertFalse(LogUtils.isLevelLogged("bme", LogType.RUNTIME, LogLevel.INFO));
        }
        finally
        {
            param.setRuntimeLevel(LogLevel.INFO);
            GlobalConfig.localControl(Arrays.asList(param), true);
        }

        // Calls setLogLevel on the registered management bean through the platform MBean server,
        // with a logger name and a level text. The assertion shows that debug becomes log4j DEBUG
        // on that logger.
        ManagementFactory.getPlatformMBeanServer().invoke(
                new ObjectName("bme3:type=om,management=LogLevelManagementImpl"), "setLogLevel",
                new Object[] { "Interface@com", "debug" },
                new String[] { String.class.getName(), String.class.getName() });
        assertEquals(Level.DEBUG, Logger.getLogger("Interface@com").getLevel());
    }

    @Test
    public void traceTaskRecordsMatchingCallsAndPerformanceQueryIsAnswered() throws Exception
    {
        // Trace task for this module: code 77, depth 1, and an extra condition on the MSISDN value
        // set below. The test expects createTrace to return 0.
        TTraceCondition condition = new TTraceCondition();
        condition.setModuleCode(moduleCode.toCharArray());
        condition.setTraceCode(77L);
        condition.setTraceDepth(1L);
        condition.setExtraTraceCondition("MSISDN=249912345678");
        assertEquals(0, agent.createTrace(condition));

        // Builds a trace context carrying the parameter the condition names, so the facade can
        // match the task.
        TraceMgr.newID();
        TraceMgr.addParameter("MSISDN", "249912345678");
        TraceMgr.commit();
        List<String> codes = UOAAccessFacade.getInstance().getTraceCodeList(moduleCode);
        // Only the task created above matches, so the list is exactly ["77"].
        assertEquals(Arrays.asList("77"), codes);
        // The trace code is passed as the serial. Because it is numeric, the message is reported
        // and shows up as the agent's first trace.
        LogFactory.getMsgTraceLog(OmJobsTest.class).info(codes.get(0), 1, "249912345678", "balance query", "ext");
        TTraceMsg traced = agent.getTraces().get(0);
        assertEquals(77L, traced.getTraceCode());
        assertEquals("balance query", new String(traced.getMessage()));
        // the trace handed on to the next node is read back there
        String encoded = TraceMgr.encodeTraceInfo(1);
        TraceMgr.removeTraceInfo();
        assertNotNull(encoded, TraceMgr.decodeTraceInfo(1, encoded));
        TraceMgr.removeTraceInfo();

        // Makes SessionCount the performance class of bme, so the query below is answered from it.
        OMConfig.getInstance().getModuleConfigInfoByModuleName("bme").setPerfClass(SessionCount.class.getName());
        TomGetArg query = new TomGetArg();
        query.setSequence_ID(5L);
        query.setModuleCode(moduleCode.toCharArray());
        query.setArrOID(new String[] { "1.3.6.1.4.1.2011.405.1.1" });
        assertEquals(0, agent.queryConfig(query));
        assertTrue("timed out", TestUtils.await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // The expected reply carries sequence ID 5, the OID asked for and the 42 that
                // SessionCount returns for each object.
                return agent.getReplies().contains("replyQueryConfig [5, [1.3.6.1.4.1.2011.405.1.1], [42]]");
            }
        }, 10000));
    }

    @Test
    public void aSerialThatIsNoNumberIsLoggedAndNotReported() throws Exception
    {
        // Counted first, so the final assertion shows this call added no report.
        int reported = agent.getTraces().size();
        // nanoTime makes the text unique, so the match in the shared file comes from this call.
        String message = "serial query " + System.nanoTime();
        LogFactory.getMsgTraceLog(OmJobsTest.class).info("TX-20261217-001", 1, "249912345678", message, "ext");
        // The written line holds the call's arguments in order, separated by |.
        assertTrue(FileUtils.readFileToString(new File("logs/om/msgtrace.log"), "UTF-8").contains(
                "|TX-20261217-001|1|249912345678|" + message + "|ext"));
        assertEquals(reported, agent.getTraces().size());
    }

    @Test
    public void aCallLinkEndedAsFailedIsNotLoggedAsASuccess()
    {
        DataContext dc = DataContextHolder.getDataContext();
        // The call link needs an ID and a source address before begin.
        dc.newCallLinkId("127.0.0.1", "1");
        dc.setSrcIpAddr("127.0.0.1");
        try
        {
            TraceLinkMessage.begin("bme", "query").end(false);
            // log4j's MDC is per thread, so the flag set by end(false) is read here on the same
            // thread.
            assertEquals(Integer.valueOf(1), MDC.get("resultFlag"));
        }
        finally
        {
            // Clears the link info so later code on this thread does not inherit it.
            dc.clearTraceLinkInfo();
        }
    }

    /**
     * The performance listener of module bme in the test.
     */
    public static class SessionCount implements PerformanceListener
    {
        /**
         * Offers a single measure object named activeSessions.
         */
        public List<MeasureObject> getMeasObjects()
        {
            return Arrays.asList(new MeasureObject("activeSessions"));
        }

        /**
         * Answers "42" for every requested object and ignores exParameters. An empty request gives
         * an empty list.
         */
        public List<MeasureObjectValues> getMeasObjectsValues(List<MeasureObject> measureObjects,
                List<String> exParameters)
        {
            List<MeasureObjectValues> values = new ArrayList<MeasureObjectValues>();
            for (MeasureObject measureObject : measureObjects)
            {
                MeasureObjectValues one = new MeasureObjectValues(measureObject);
                one.getValues().add("42");
                values.add(one);
            }
            return values;
        }
    }

    /**
     * Rebuilt on each call from the current agent, so polling loops see alarms as they arrive and
     * see the replacement agent after the outage.
     */
    private static List<Long> alarmIDs()
    {
        List<Long> ids = new ArrayList<Long>();
        for (TAlarmAttr alarm : agent.getAlarms())
        {
            ids.add(alarm.getAlarmID());
        }
        return ids;
    }
}
