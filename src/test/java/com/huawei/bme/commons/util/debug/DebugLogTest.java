/*
 * Checks that a debug log from LogFactory writes through log4j with the layout of the root
 * logger's console appender, and that a level forced by DebugLogLevelControler turns debug output
 * on until it is released. A WriterAppender added to the package's parent logger captures the
 * output. It is removed in finally so later tests do not inherit it.
 */
package com.huawei.bme.commons.util.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

import com.huawei.bme.commons.log4j.BMEPatternLayout;

public class DebugLogTest {

    @Test
    public void writesThroughLog4jAtLevelsChangedAtRunTime() {
        DebugLog log = LogFactory.getDebugLog(DebugLogTest.class);
        Layout layout = Logger.getRootLogger().getAppender("console").getLayout();
        assertTrue(layout instanceof BMEPatternLayout);
        StringWriter out = new StringWriter();
        WriterAppender appender = new WriterAppender(layout, out);
        Logger.getLogger("com.huawei").addAppender(appender);
        try {
            // No level has been forced yet, so this debug line must stay out of the output, as the
            // final assertFalse on "hidden" requires.
            log.debug("first hidden");
            log.warn("shown");
            DebugLogLevelControler.getInstance().setUniLevel(Level.DEBUG);
            log.debug("debug shown");
            DebugLogLevelControler.getInstance().releaseUniLevel();
            // After releaseUniLevel the configured level applies again, so debug is off once more.
            log.debug("second hidden");
        } finally {
            Logger.getLogger("com.huawei").removeAppender(appender);
        }
        String text = out.toString();
        // The regex pins the layout: a timestamp with milliseconds, the level padded to five
        // characters, the thread in brackets, then logger and message. The (?s) flag lets .* run
        // over the lines that follow.
        assertTrue(text, text.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,\\d{3} WARN  \\[main\\] "
                + DebugLogTest.class.getName() + " - shown.*"));
        assertTrue(text, text.contains("DEBUG [main] " + DebugLogTest.class.getName() + " - debug shown"));
        assertFalse(text, text.contains("hidden"));
    }
}
