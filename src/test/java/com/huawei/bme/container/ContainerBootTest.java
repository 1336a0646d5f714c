/*
 * Boots the container once for the whole class through BootedContainer, with an in-memory H2
 * database and an annotation scan limited to the Sample classes. Each test then checks one job of
 * the started context. All tests share the context that ContextHolder holds and the global log4j
 * state. Tests that add an appender therefore remove it in finally, and the level test relies on
 * the reload to set the level back.
 */
package com.huawei.bme.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.debug.InitLog4j;
import com.huawei.bme.container.annotation.context.AnnotationXmlApplicationContext;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.container.model.Extension;
import com.huawei.bme.container.model.ExtensionPoint;
import com.huawei.bme.container.model.config.ExtensionManagerFacade;
import com.huawei.bme.container.monitor.file.StartFileSetMonitor;
import com.huawei.bme.container.monitor.file.task.Log4jCheckTask;
import com.huawei.bme.container.performance.event.PerfPeriodicEventPublisher;
import com.huawei.bme.container.register.RegisterManager;
import com.huawei.bme.das.spring.datasource.PooledDataSource;
import com.huawei.bme.integration.das.DataSourceHelper;

import java.io.File;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.TimerTask;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.sql.DataSource;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Boots the container the way web.xml does (ContainerContextLoaderListener over every
 * META-INF/spring/*.service.xml, here with the samples of src/test/resources) and checks its jobs.
 */
public class ContainerBootTest
{
    private static BootedContainer container;

    @BeforeClass
    public static void boot()
    {
        // Both settings must be in place before the boot reads them. The data source URL comes
        // from test.db.url, as the data source test confirms, and the pattern keeps the annotation
        // scan to this package's Sample classes.
        System.setProperty("test.db.url", "jdbc:h2:mem:container");
        BMEConfig.getDefaultConfig().setProperty("annotation.class.pattern", "com/huawei/bme/container/Sample*.class");
        container = new BootedContainer(null);
    }

    @AfterClass
    public static void shutdown()
    {
        // Closes the context opened in boot so it does not carry over into other test classes.
        container.shutdown();
    }

    @Test
    public void serviceAndExtensionAreFound()
    {
        assertNotNull(RegisterManager.getContextServiceRegistry(ContextHolder.getCtx()).getServiceBeanDefinition(
            "sampleService"));
        ExtensionManagerFacade facade = (ExtensionManagerFacade) ContextHolder.getBean("extensionManagerFacade");
        // The service exposes exactly one extension point, which has one connected extension.
        // Looked up by point ID, that extension must be valid and carry its configured greeting.
        List<ExtensionPoint> points = facade.getServiceExentsionPoints("sampleService");
        assertEquals(1, points.size());
        assertEquals(1, points.get(0).getConnectedExtensions().size());
        List<Extension> extensions = facade.getExentsion("sample.point");
        assertEquals(1, extensions.size());
        assertTrue(extensions.get(0).isValid());
        assertEquals("hello", extensions.get(0).getParameter("greeting").getValue());
    }

    @Test
    public void annotatedClassIsRegistered()
    {
        assertEquals("x", ((SampleService) ContextHolder.getBean("annotatedSample")).echo("x"));
        // the context of XML and annotated beans that the class comment shows starts its singletons
        AnnotationXmlApplicationContext ctx = new AnnotationXmlApplicationContext(
            "classpath:META-INF/spring/test.service.xml");
        try
        {
            assertTrue(ctx.getBeanFactory().containsSingleton("testDataSource"));
            assertEquals("z", ((SampleService) ctx.getBean("annotatedSample")).echo("z"));
        }
        finally
        {
            ctx.close();
        }
    }

    @Test
    public void monitoredCallIsTimedAndLogged()
    {
        StringWriter out = new StringWriter();
        WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
        // The timing records go to the PerformanceRecorder logger, so an extra appender there
        // catches them for the check below.
        Logger recorder = Logger.getLogger("PerformanceRecorder");
        recorder.addAppender(appender);
        try
        {
            // The call is timed, and publishPerfEvent is called at once so its record is written
            // before the appender is removed.
            assertEquals("y", ((SampleService) ContextHolder.getBean("monitoredSample")).echo("y"));
            ((PerfPeriodicEventPublisher) ContextHolder.getBean("perfPeriodicEventPublisher")).publishPerfEvent();
        }
        finally
        {
            recorder.removeAppender(appender);
        }
        assertTrue(out.toString(), out.toString().contains("SampleServiceImpl"));
    }

    @Test
    public void fileMonitorReloadsLog4jWhenItChanges() throws Exception
    {
        StartFileSetMonitor monitor = (StartFileSetMonitor) ContextHolder.getBean("startFileSetMonitor");
        TimerTask task = monitor.getTaskList().get(0);
        assertTrue(task instanceof Log4jCheckTask);
        // Setting the root level to DEBUG first means that WARN afterwards can only come from the
        // reloaded file.
        Logger.getRootLogger().setLevel(Level.DEBUG);
        File log4j = new File(InitLog4j.getLog4jUrl().toURI());
        // Moving the modification time two seconds forward makes the file look changed to the
        // check task, which run() then handles on this thread.
        assertTrue(log4j.setLastModified(log4j.lastModified() + 2000));
        task.run();
        assertEquals(Level.WARN, Logger.getRootLogger().getLevel());
    }

    @Test
    public void jmxBeansAnswer() throws Exception
    {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        // For the started context, the SpringContextState attribute is expected to read 2.
        assertEquals(2, server.getAttribute(new ObjectName("com.huawei.bme:Name=SpringContextState"),
            "SpringContextState"));
        ObjectName logManagement = new ObjectName("com.huawei.openas:type=AppLogManagement-bme");
        assertTrue(server.isRegistered(logManagement));
    }

    @Test
    public void placeholderDecryptionAndDataSourceHelper() throws Exception
    {
        String[] names = DataSourceHelper.getDataSourceManager().getAllDataSourceBeanNames();
        // testDataSource is the first data source bean name, and its URL is the test.db.url value
        // set in boot.
        assertEquals("testDataSource", names[0]);
        DataSource ds = (DataSource) DataSourceHelper.getContextBean(names[0]);
        assertEquals("jdbc:h2:mem:container", ((DriverManagerDataSource) ds).getUrl());
        // das.db.password is stored encrypted; DecryptPostProcessor hands bmeDataSource the plain one
        PooledDataSource bmeDataSource = (PooledDataSource) ContextHolder.getBean("bmeDataSource");
        assertEquals("bme", bmeDataSource.getPassword());
        // Opening and closing a connection shows that the pool works with the decrypted password.
        bmeDataSource.getConnection().close();
    }
}
