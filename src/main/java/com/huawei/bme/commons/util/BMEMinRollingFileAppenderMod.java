/*
 * Opens log files with permission modes on non-Windows hosts: rollOver and checkFile, inherited
 * from BMEMinuteRollingFileAppender, call setFile, so a freshly rolled or recreated file goes
 * through this override, which lets the parent open it and then applies filemode and foldermode
 * via LogModUtils.chmod to the new file and to directories that were missing on its path.
 */
package com.huawei.bme.commons.util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.SystemUtils;

/**
 * <pre>
 *
 *为BMEMinuteRollingFileAppender增加了属性filemode，foldermode，
 * filemode为新建文件所赋的权限值
 * foldermode为新建文件夹时所赋的权限值
 *
 */

public class BMEMinRollingFileAppenderMod extends BMEMinuteRollingFileAppender
{
    private String filemode = "0600";

    private String foldermode = "0700";

    public BMEMinRollingFileAppenderMod()
    {
        super();
    }

    /**
     * @return the filemode
     */
    public String getFilemode()
    {
        return filemode;
    }

    /**
     * @param filemode the filemode to set
     */
    public void setFilemode(String filemode)
    {
        this.filemode = filemode;
    }

    /**
     * @return the foldermode
     */
    public String getFoldermode()
    {
        return foldermode;
    }

    /**
     * @param flodermode the foldermode to set
     */
    public void setFoldermode(String flodermode)
    {
        this.foldermode = flodermode;
    }

    /* (non-Javadoc)
     * @see org.apache.log4j.FileAppender#setFile(java.lang.String, boolean, boolean, int)
     */
    @Override
    public synchronized void setFile(String fileName, boolean append,
            boolean bufferedIO, int bufferSize) throws IOException
    {
        // Windows gets the parent behaviour with no mode changes.
        if (SystemUtils.IS_OS_WINDOWS)
        {
            super.setFile(fileName, append, bufferedIO, bufferSize);
            return;
        }
        
        File file = new File(fileName);
        // A file already present is opened as is, keeping its permissions.
        if (file.exists())
        {
            super.setFile(fileName, append, bufferedIO, bufferSize);
            return;
        }
        
        String[] parts = fileName.split(SystemUtils.FILE_SEPARATOR);
        StringBuffer path = new StringBuffer();
        
        int num = 0;
        
        path.append(parts[0]);
        // Example with every directory present: for /logs/a.log the parts are empty, logs and
        // a.log; the loop ends with path /logs/a.log and num 2, so the next loop only sees the
        // file, which isDirectory excludes.
        for (int i = 1; i < parts.length; i++)
        {
            num = i;
            file = new File(path.toString());
            if (file.exists()
                    || 0 == path.length())
            {
                path.append(SystemUtils.FILE_SEPARATOR);
                path.append(parts[i]);
            }
            else
                break;
        }
        
        super.setFile(fileName, append, bufferedIO, bufferSize);
        
        //需要设置文件夹目录权限
        for (int i = num; i < parts.length; i++)
        {
            file = new File(path.toString());
            if (file.exists()
                    && file.isDirectory())
            {
                LogModUtils.chmod(path.toString(), this.foldermode);
            }
            path.append(SystemUtils.FILE_SEPARATOR);
            path.append(parts[i]);
        }
        // Runs once the file is open, whatever happened to the directories.
        LogModUtils.chmod(fileName, this.filemode);
    }
    
}
