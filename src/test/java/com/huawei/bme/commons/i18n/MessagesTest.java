/*
 * Tests the i18n lookups. Message texts are fetched in English and Chinese through both
 * ResourceUtil classes, and dates are formatted per locale. A scan of the built sources checks
 * that every numeric error code thrown as a literal has an English description.
 */
package com.huawei.bme.commons.i18n;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

import com.huawei.bme.commons.uconfig.resource.DTUtil;

public class MessagesTest {

    @Test
    public void looksUpTextsInTwoLanguagesThroughBothResourceUtils() {
        Object[] args = {"p"};
        // The key is the code plus ".desc", and the single argument fills the placeholder in the
        // pattern.
        assertEquals("The default file of policy p does not exist.", ResourceUtil.getMessage("405410222.desc", args, Locale.US));
        assertEquals("\u7b56\u7565p\u7684\u9ed8\u8ba4\u6587\u4ef6\u4e0d\u5b58\u5728\u3002",
                ResourceUtil.getMessage("405410222.desc", args, Locale.CHINA));
        // This is the ResourceUtil of uconfig.resource, called through its overload that takes no
        // arguments.
        assertEquals("Unknown error.", com.huawei.bme.commons.uconfig.resource.ResourceUtil.getMessage("UNKNOW_ERROR.desc", Locale.US));
        assertEquals("\u672a\u77e5\u9519\u8bef\u3002",
                com.huawei.bme.commons.uconfig.resource.ResourceUtil.getMessage("UNKNOW_ERROR.desc", Locale.CHINA));
        // A missing key comes back wrapped in "!". That marker is what the scan below tests for.
        assertEquals("!no.such.key!", ResourceUtil.getMessage("no.such.key", Locale.US));
    }

    @Test
    public void formatsDatesByLocale() {
        // GregorianCalendar months count from 0, so (2024, 0, 15) is 15 January 2024.
        Date date = new GregorianCalendar(2024, 0, 15).getTime();
        assertEquals("01/15/2024", DateTimeUtil.transformDate2DefaultFormat(date, Locale.US));
        assertEquals("2024-01-15", DateTimeUtil.transformDate2DefaultFormat(date, Locale.CHINA));
        // The US patterns list the locale's own format first and yyyy-MM-dd second.
        assertEquals(Arrays.asList("MM/dd/yyyy", "yyyy-MM-dd"), DTUtil.getDateFormats(Locale.US));
        assertEquals("yyyy-MM-dd HH:mm:ss", DTUtil.getDefaultDateTimeFormat(Locale.CHINA));
    }

    /** Every code the built sources throw as a literal ("405" and six digits) has an en_US text. */
    @Test
    public void everyThrownCodeHasAnEnglishText() throws IOException {
        // Group 1 captures the nine digits inside the quotes, so the literal "405410209" yields
        // 405410209.
        Pattern code = Pattern.compile("\"(405\\d{6})\"");
        Set<String> missing = new TreeSet<String>();
        // Both roots are relative to the working directory, so the test must run from the project
        // root. Files.walk throws if a root is absent.
        for (String root : new String[] {"src/main/java", "stubs/src/main/java"}) {
            try (Stream<Path> files = Files.walk(Paths.get(root))) {
                // The cast turns the stream's iterator method into an Iterable so that a for-each
                // loop can consume the walk.
                for (Path file : (Iterable<Path>) files::iterator) {
                    if (!file.toString().endsWith(".java")) {
                        continue;
                    }
                    for (Matcher m = code.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)); m.find();) {
                        // A description that starts with "!" is the missing-key marker, so the
                        // code is recorded as lacking an en_US text.
                        if (ResourceUtil.getMessage(m.group(1) + ".desc", Locale.US).startsWith("!")) {
                            missing.add(m.group(1));
                        }
                    }
                }
            }
        }
        // The collected set is compared with an empty one, so a failure lists every missing code
        // at once, in sorted order.
        assertEquals("thrown codes without an en_US text", Collections.<String>emptySet(), missing);
    }
}
