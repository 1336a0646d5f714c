/*
 * Checks that Log4jXmlMerget.mergeLog4j merges log4j files found by a wildcard path into the main
 * log4j.xml and rewrites that file in place. The merger gets both locations only through the
 * system properties log4j.dir and openas.log4j.merge.path, so they must be set before the call.
 */
package com.huawei.bme.commons.util.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class Log4jXmlMergetTest {

    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">\n";

    @Test
    public void extensionFilesAreMergedIntoTheMainLog4jFileWithoutRepeatedNames() throws Exception {
        File dir = new File("target/log4jmerge-test");
        // The merge rewrites the main file, so deleting the directory first makes each run start
        // from the two freshly written files.
        FileUtils.deleteQuietly(dir);
        File main = new File(dir, "log4j.xml");
        File ext = new File(dir, "ext/app-log4j.xml");
        FileUtils.writeStringToFile(main, HEAD
                + "<appender name=\"console\" class=\"org.apache.log4j.ConsoleAppender\"/>\n"
                + "<category name=\"com.huawei\"><priority value=\"warn\"/></category>\n"
                + "</log4j:configuration>\n", "UTF-8");
        FileUtils.writeStringToFile(ext, HEAD
                + "<appender name=\"console\" class=\"org.apache.log4j.FileAppender\"/>\n"
                + "<category name=\"com.example\"><priority value=\"info\"/></category>\n"
                + "</log4j:configuration>\n", "UTF-8");
        System.setProperty("log4j.dir", main.toURI().toString());
        // The wildcard *log4j.xml under ext matches app-log4j.xml.
        System.setProperty("openas.log4j.merge.path", "file:" + dir.getAbsolutePath() + "/ext/*log4j.xml");

        Log4jXmlMerget.mergeLog4j();

        String merged = FileUtils.readFileToString(main, "UTF-8");
        assertTrue(merged.contains("com.example"));
        // Splitting on the attribute gives one more piece than there are occurrences, so minus one
        // counts the console appenders. Exactly one must remain, and it must be the main file's
        // ConsoleAppender, not the extension's FileAppender.
        assertEquals(1, merged.split("name=\"console\"").length - 1);
        assertTrue(merged.contains("org.apache.log4j.ConsoleAppender"));
    }
}
