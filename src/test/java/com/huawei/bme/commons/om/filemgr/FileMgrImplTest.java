/*
 * Runs FileMgrImpl on a fresh folder under target. It lists a file with its size, backs the folder
 * up to another one, and checks that backup fails for a missing source. Deleting a file returns
 * true once and false the second time.
 */
package com.huawei.bme.commons.om.filemgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.bme.commons.om.filemgr.impl.FileMgrImpl;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class FileMgrImplTest
{
    @Test
    public void listsCopiesAndRemovesTheFilesOfAFolder() throws Exception
    {
        File src = new File("target/filemgr-test/src");
        File dest = new File("target/filemgr-test/dest");
        // Deleting the parent clears both src and dest left by earlier runs.
        FileUtils.deleteQuietly(src.getParentFile());
        FileUtils.writeStringToFile(new File(src, "a.log"), "abc", "UTF-8");
        FileMgrImpl mgr = new FileMgrImpl();

        FileInfo[] infos = mgr.getFileInfo(src.getPath());
        assertEquals(1, infos.length);
        // The size is in bytes: "abc" written as UTF-8 is 3 bytes.
        assertEquals(3, infos[0].getSize());

        assertTrue(mgr.backup(src.getPath(), dest.getPath()));
        assertTrue(new File(dest, "a.log").isFile());
        assertFalse(mgr.backup("target/filemgr-test/missing", dest.getPath()));

        assertTrue(mgr.delFile(new File(dest, "a.log")));
        assertEquals(0, mgr.getFileInfo(dest.getPath()).length);
        assertFalse(mgr.delFile(new File(dest, "a.log")));
    }
}
