package com.huawei.bme;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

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
}
