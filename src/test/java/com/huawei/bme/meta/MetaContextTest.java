/*
 * Checks that the meta context answers type, property, value and label lookups for a pool
 * configuration from the meta files on the class path. It also checks that a meta file written at
 * run time is picked up by a repository reload, and dropped again once the file is deleted and the
 * repository reloaded. The second test ties every listed property to the field of the same name
 * declared on PoolConfig.
 */
package com.huawei.bme.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import com.huawei.bme.commons.pool.PoolConfig;
import com.huawei.bme.meta.util.MetaContext;
import com.huawei.bme.meta.util.MetaRepository;

public class MetaContextTest {

    @Test
    public void answersTypesFromMetaFilesAndReloads() throws Exception {
        // Both tests call startUp before getInstance, so neither depends on the other having run
        // first.
        MetaContext.startUp();
        MetaContext context = MetaContext.getInstance();
        PoolConfig config = new PoolConfig(1, 4, 8, 500L);
        Type type = context.getType(config);
        assertEquals("poolConfig", type.getName());
        // The expected order is the order the property map must keep; a map that sorted or hashed
        // its keys would fail this check.
        assertEquals(Arrays.asList("minIdle", "maxIdle", "maxActive", "maxWait", "exhaustedAction"),
                Arrays.asList(type.getProperties().keySet().toArray()));
        Map<String, Object> values = context.getValue(config, "poolConfig");
        assertEquals(4, values.get("maxIdle"));
        // The three-argument getValue gives the value as text, "500" for the 500L wait.
        assertEquals("500", context.getValue("maxWait", config, null));
        assertEquals("Maximum lent objects", context.getString("poolConfig", "maxActive", "label"));

        // The file goes under the test class path root, in META-INF/meta, where the reload below
        // is expected to find it.
        File file = new File(new File(getClass().getResource("/").toURI()), "META-INF/meta/test.meta.xml");
        file.getParentFile().mkdirs();
        MetaRepository repository = new MetaRepository();
        // Checking first shows that the sample type can only come from the file written next.
        assertNull(repository.getMetaType("sample"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("<meta><type name=\"sample\"><property name=\"id\" identity=\"true\"/></type></meta>".getBytes("UTF-8"));
        }
        try {
            repository.reload();
            assertNotNull(repository.getProperty("sample", "id"));
            // The context is expected to see a type that was reloaded through a separate
            // repository instance.
            assertEquals(1, context.getType("sample").getIdentity().size());
        } finally {
            // Deleting and reloading in finally keeps the sample type from outliving this test
            // when an assertion fails.
            file.delete();
            repository.reload();
        }
        assertNull(repository.getMetaType("sample"));
    }

    @Test
    public void everyShippedPropertyGivesTheClassOfItsField() throws Exception {
        MetaContext.startUp();
        for (Property property : MetaContext.getInstance().getType("poolConfig").getProperties().values()) {
            // getDeclaredField throws NoSuchFieldException for a property with no field of its
            // name, which fails the test.
            assertEquals(PoolConfig.class.getDeclaredField(property.getName()).getType(), property.getClassType());
        }
    }
}
