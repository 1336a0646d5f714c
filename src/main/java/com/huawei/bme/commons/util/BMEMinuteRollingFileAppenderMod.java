/*
 * Adds permission modes to log file creation for the minute-rolling appender on non-Windows hosts:
 * each setFile call, including those from the inherited rollOver and checkFile, opens the file
 * through the parent and, when it did not exist before, passes foldermode for newly needed
 * directories and filemode for the file to LogModUtils.chmod.
 */
package com.huawei.bme.commons.util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.SystemUtils;

public class BMEMinuteRollingFileAppenderMod extends BMEMinuteRollingFileAppender
{
    /**
     * Mode strings are not validated here; they go unchanged to LogModUtils.chmod.
     */
    private String filemode = "0600";

    private String foldermode = "0700";
    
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
        if (SystemUtils.IS_OS_WINDOWS)
        {
            super.setFile(fileName, append, bufferedIO, bufferSize);
            return;
        }
        
        File file = new File(fileName);
        if (file.exists())
        {
            super.setFile(fileName, append, bufferedIO, bufferSize);
            return;
        }
        
        String[] parts = fileName.split(SystemUtils.FILE_SEPARATOR);
        StringBuffer path = new StringBuffer();
        
        int num = 0;
        
        path.append(parts[0]);
        // num ends as the index of the first segment not yet in path, or the last index if every
        // prefix existed; the loop below resumes from it. Example: logs/x.log with logs missing
        // breaks at i 1, leaving path logs and num 1.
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
        
        // Opened first so the directory loop sees whatever exists after opening.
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
        LogModUtils.chmod(fileName, this.filemode);
    }
}
