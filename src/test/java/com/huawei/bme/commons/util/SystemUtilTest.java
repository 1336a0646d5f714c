/*
 * Checks node code, node type, HTTP port and locale against the test configuration, and expects
 * executeCMD to return an empty string for echo.
 */
package com.huawei.bme.commons.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class SystemUtilTest {

    @Test
    public void givesNodeInformationAndRunsOnlyWhiteListedCommands() {
        assertEquals("node1", SystemUtil.getNodeCode());
        assertEquals("BME", SystemUtil.getNodeType());
        assertEquals("8080", SystemUtil.getHttpPort());
        assertEquals(Locale.US, SystemUtil.getConfigLocale());
        assertEquals("", SystemUtil.executeCMD(new String[] {"echo", "hello"}));
    }
}
