package com.huawei.bme;

import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.spring.datasource.PooledDataSource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.springframework.context.support.StaticApplicationContext;
import org.springframework.core.io.ClassPathResource;

/**
 * Helpers the tests of several packages share.
 */
public final class TestUtils
{
    private TestUtils()
    {
    }

    /** Runs a main and returns what it printed to System.out, trimmed. */
    public static String output(Runnable main)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try
        {
            main.run();
        }
        finally
        {
            System.setOut(out);
        }
        return buffer.toString().trim();
    }

    /**
     * Checks the condition every 100 ms until it holds or the time limit has passed.
     *
     * @return whether the condition holds at the end
     */
    public static boolean await(Callable<Boolean> condition, long timeoutMillis) throws Exception
    {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call() && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(100);
        }
        return condition.call();
    }

    /**
     * Starts an in-memory H2 database in Oracle mode with the shipped schema, and makes it the data source of
     * the DAS commands.
     */
    public static PooledDataSource startMemoryDatabase(String name) throws Exception
    {
        PooledDataSource dataSource = new PooledDataSource();
        dataSource.setDriverClassName("org.h2.Driver");
        dataSource.setUrl("jdbc:h2:mem:" + name + ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1");
        dataSource.setUsername("sa");
        dataSource.setDbType("ORACLE");
        dataSource.setSchemaScript(new ClassPathResource("das/das-schema.sql"));
        dataSource.setSchemaTable("t_bme_operator");
        dataSource.afterPropertiesSet();
        StaticApplicationContext ctx = new StaticApplicationContext();
        ctx.getBeanFactory().registerSingleton(DASCommand.DATA_SOURCE, dataSource);
        ctx.refresh();
        ContextHolder.clearCtx();
        ContextHolder.setCtx(ctx);
        return dataSource;
    }
}
