package com.huawei.bme;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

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
}
