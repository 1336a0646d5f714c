/*
 * Creates a file together with each missing parent directory, one path segment at a time.
 */
package com.huawei.bme.commons.util;

import com.huawei.bme.commons.uconfig.UConfigurationException;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.helpers.LogLog;

public class FileUtils
{
    private static final DebugLog debuglogger = LogFactory.getDebugLog(FileUtils.class);

    public static void createExtSourceFile(String filePath, String delim)
    {
        // delim is a regular expression for split. The i == 1 substring below also assumes the
        // delimiter is one character long.
        String[] dirs = filePath.split(delim);

        boolean mkdired = true;

        File file = null;

        for (int i = 1, steps = dirs.length; i < steps; i++)
        {
            if (i == 1)
            {
                // Example: "/a/b/c.txt" split on "/" gives ["", "a", "b", "c.txt"]. Step 1 takes
                // substring(0, 0+1+1) = "/a", step 2 makes "/a/b", and step 3 creates
                // "/a/b/c.txt".
                filePath = filePath.substring(0, dirs[i - 1].length() + dirs[i].length() + 1);
            }
            else
            {
                // Later segments are always joined with "/", whatever delim was.
                filePath = filePath.concat("/").concat(dirs[i]);
            }
            file = new File(filePath);
            if (i == steps - 1)
            {
                try
                {
                    // createNewFile returns false when the file already exists; that case is
                    // thrown as a UConfigurationException with a fixed message code.
                    if (!file.createNewFile())
                    {
                        UConfigurationException ue = new UConfigurationException("405410203");
                        debuglogger.debug("[FileUtils.createExtSourceFile] file.createNewFile() error", ue);
                        throw ue;
                    }
                }
                catch (IOException e)
                {
                    debuglogger.debug("[FileUtils.createExtSourceFile] IOException ", e);
                    UConfigurationException ue = new UConfigurationException("405410203", e);
                    throw ue;
                }
            }
            else
            {
                // mkdir fails when the directory already exists or its parent is missing. Failure
                // is only logged, and the loop goes on to the next segment.
                mkdired = file.mkdir();
                if (!mkdired)
                {
                    LogLog.error("Failed to mkdir [" + filePath + "].");
                }
            }
        }
    }

}
