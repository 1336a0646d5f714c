/*
 * Reads settings shipped on the classpath, then adds a policy file from a temporary folder with a
 * properties policy and a merged document policy. It checks the merged values, then changes the
 * files on disk and refreshes. After that it checks the new property, that both registered
 * listeners were called once each, and the re-merged document.
 */
package com.huawei.bme.commons.uconfig;

import static org.junit.Assert.assertEquals;

import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class UConfigHelperTest {

    /**
     * A new empty folder for each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheShippedSettings() {
        assertEquals("uconfig-policy.xml", BMEConfig.getDefaultConfig("uconfig").getProperty("uconfig.defaultPolicy"));
        assertEquals("en_US", UConfigHelper.getDefaultPropertyConfiguration("common").getString("bme.i18n.default.language"));
        assertEquals("sar -u 2 2", UConfigHelper.getDefaultPropertyConfiguration("cmd").getString("cpu.command"));
    }

    @Test
    public void mergesADocumentPolicyAndSeesChangedFilesAfterReload() throws Exception {
        File props = write("a.properties", "greeting=hello");
        File base = write("base.xml", "<config><item key='a'>1</item><item key='b'>2</item></config>");
        File ext = write("ext.xml", "<config><item key='b'>20</item><item key='c'>3</item></config>");
        // a comment before the root element of a policy file
        File policy = write("test-policy.xml", "<!-- test --><policies>"
                + "<policy id='testProps'><default type='properties'>" + props.toURI() + "</default></policy>"
                + "<policy id='testDoc'><default>" + base.toURI() + "</default><extension>" + ext.toURI()
                + "</extension><merge-template>com.huawei.bme.commons.uconfig.CommonMergeTemplate</merge-template>"
                + "</policy></policies>");
        // Registers the policy file so testProps and testDoc can be resolved.
        BMEConfig.addUConfigExtURL(policy.toURI().toURL());

        assertEquals("hello", UConfigHelper.getDefaultPropertyConfiguration("testProps").getString("greeting"));
        // ext overlays base by key: a=1 stays, b becomes 20, c=3 is added.
        assertEquals("a=1 b=20 c=3 ", items(UConfigHelper.getDefaultDocumentConfiguration("testDoc")));

        // listeners registered by two callers both hear of the refresh
        final int[] heard = new int[2];
        // Two separate registrations on testProps, each with its own counter slot.
        for (int i = 0; i < heard.length; i++) {
            final int caller = i;
            UConfigHelper.getRegisterListenerManager().registerListeners("testProps", new FileListener[] {
                new FileListener() {
                    public void fileChanged(FileListenerEvent event) {
                        heard[caller]++;
                    }
                } });
        }

        // Both files change, but only testProps is refreshed below.
        write("a.properties", "greeting=bye");
        write("ext.xml", "<config><item key='a'>10</item></config>");
        UConfigHelper.refreshPolicy("testProps");
        assertEquals("bye", UConfigHelper.getDefaultPropertyConfiguration("testProps").getString("greeting"));
        // Each listener was called exactly once by the refresh.
        assertEquals("1 1", heard[0] + " " + heard[1]);
        // testDoc is re-merged with the new ext.xml: b=2 from base, a=10 from ext, and c is gone
        // because the new ext.xml lacks it. The keys now come in the order b, a.
        assertEquals("b=2 a=10 ", items(UConfigHelper.getDefaultDocumentConfiguration("testDoc")));
    }

    private File write(String name, String text) throws Exception {
        // Writing an existing name overwrites it, which is how the test changes files.
        File file = new File(tmp.getRoot(), name);
        FileUtils.writeStringToFile(file, text, "UTF-8");
        return file;
    }

    /**
     * Lists each item as key=text followed by a space, in document order, e.g. "a=1 b=20 c=3 ".
     */
    private static String items(Document doc) {
        StringBuilder text = new StringBuilder();
        NodeList items = doc.getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            text.append(((org.w3c.dom.Element) items.item(i)).getAttribute("key")).append('=')
                    .append(items.item(i).getTextContent()).append(' ');
        }
        return text.toString();
    }
}
