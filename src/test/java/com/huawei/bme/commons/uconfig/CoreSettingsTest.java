package com.huawei.bme.commons.uconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.context.DataContextHolder;

public class CoreSettingsTest {

    @Test
    public void shippedSettingsLoad() {
        assertEquals("uconfig-policy.xml", BMEConfig.getDefaultConfig().getProperty("uconfig.defaultPolicy"));
        assertNotNull(LogFactory.getDebugLog(CoreSettingsTest.class));
        assertEquals("en_US", UConfigHelper.getDefaultPropertyConfiguration("common").getString("bme.i18n.default.language"));
        for (String id : new String[] {"cmd", "log4j", "globalProperties"}) {
            assertNotNull(id, UConfigHelper.getDefaultPropertyConfiguration(id));
        }
        DataContextHolder.getDataContext().setLocale(Locale.US);
        GeneralBMEException e = new GeneralBMEException("405410222", "common");
        assertEquals("The default file of policy common does not exist.", e.getMessage());
        assertTrue(e.getExceptionInfo().getSolution().startsWith("Add the file"));
    }
}
