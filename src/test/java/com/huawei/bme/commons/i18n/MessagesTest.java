package com.huawei.bme.commons.i18n;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

import com.huawei.bme.commons.uconfig.resource.DTUtil;

public class MessagesTest {

    @Test
    public void looksUpTextsInTwoLanguagesThroughBothResourceUtils() {
        Object[] args = {"p"};
        assertEquals("The default file of policy p does not exist.", ResourceUtil.getMessage("405410222.desc", args, Locale.US));
        assertEquals("\u7b56\u7565p\u7684\u9ed8\u8ba4\u6587\u4ef6\u4e0d\u5b58\u5728\u3002",
                ResourceUtil.getMessage("405410222.desc", args, Locale.CHINA));
        assertEquals("Unknown error.", com.huawei.bme.commons.uconfig.resource.ResourceUtil.getMessage("UNKNOW_ERROR.desc", Locale.US));
        assertEquals("\u672a\u77e5\u9519\u8bef\u3002",
                com.huawei.bme.commons.uconfig.resource.ResourceUtil.getMessage("UNKNOW_ERROR.desc", Locale.CHINA));
        assertEquals("!no.such.key!", ResourceUtil.getMessage("no.such.key", Locale.US));
    }

    @Test
    public void formatsDatesByLocale() {
        Date date = new GregorianCalendar(2024, 0, 15).getTime();
        assertEquals("01/15/2024", DateTimeUtil.transformDate2DefaultFormat(date, Locale.US));
        assertEquals("2024-01-15", DateTimeUtil.transformDate2DefaultFormat(date, Locale.CHINA));
        assertEquals(Arrays.asList("MM/dd/yyyy", "yyyy-MM-dd"), DTUtil.getDateFormats(Locale.US));
        assertEquals("yyyy-MM-dd HH:mm:ss", DTUtil.getDefaultDateTimeFormat(Locale.CHINA));
    }
}
