/*
 * Sets owner-only permissions on files and folders, and applies an octal chmod mode by
 * reflectively calling the private static chmod method of java.util.prefs.FileSystemPreferences.
 * Every failure in this path is swallowed.
 */
package com.huawei.bme.commons.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class LogModUtils {

    public static void setFloderPermission(String fileName) {
        File file = new File(fileName);
        // Clearing the bits for everyone first, then granting them to the owner only, leaves a
        // folder readable, writable and traversable by its owner alone.
        file.setExecutable(false, false);
        file.setWritable(false, false);
        file.setReadable(false, false);
        file.setExecutable(true, true);
        file.setWritable(true, true);
        file.setReadable(true, true);

    }

    public static void setFilePermission(String fileName) {
        File file = new File(fileName);
        file.setExecutable(false, false);
        file.setWritable(false, false);
        file.setReadable(false, false);
        // Unlike folders, files get read and write for the owner only, with no execute bit.
        file.setExecutable(false, true);
        file.setWritable(true, true);
        file.setReadable(true, true);

    }

    public static void chmod(String fileName, String mode)
    {
        if (!checkMode(mode))
        {
            return;
        }

        File file = new File(fileName);

        if (!file.exists())
        {
            return;
        }

        try
        {
            // Example: "750" parses in radix 8 to 488. Non-octal digits throw
            // NumberFormatException, which the Throwable catch below swallows.
            int filemode = Integer.valueOf(mode, 8);

            fileName = file.getCanonicalPath();
            Class<?> fspClass = Class
                    .forName("java.util.prefs.FileSystemPreferences");
            Method chmodMethod = fspClass.getDeclaredMethod("chmod",
                    String.class, Integer.TYPE);
            // Needed because the target method is not public.
            chmodMethod.setAccessible(true);
            chmodMethod.invoke(null, fileName, filemode);
        }
        catch (IOException e)
        {
        }
        catch (Throwable ex)
        {
            // silent
        }
    }

    public static boolean checkMode(String mode)
    {
        if (org.apache.commons.lang.StringUtils.isBlank(mode))
        {
            return false;
        }

        // Only the length and a leading zero are checked here; for example "755" and "0755" pass,
        // and "75" fails. Digits are validated only later by the radix-8 parse in chmod.
        if (mode.length() == 3)
        {
            // 权限格式正确
        }
        else if (mode.length() == 4 && mode.startsWith("0"))
        {
            // 权限格式正确
        }
        else
        {
            return false;
        }

        return true;
    }

}
