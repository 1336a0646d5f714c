/*
 * Rolls the current log over by renaming it to a copy stamped with a 14-digit yyyyMMddHHmmss time
 * and then opening a fresh file under the original name. rollOver counts the stamped copies beside
 * the log through checkFileName and deletes the oldest through backUpLogFile until there is room
 * for one more. It then renames the file and reopens it, and setFileIfRenamSuccess falls back to
 * appending to the old file when the rename fails. The parent's periodic file check still runs
 * before every write.
 */
package com.huawei.bme.commons.trace.util;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.helpers.LogLog;

/**
 * 
 * 内部用 日志文件切换，备份文件名带时间戳 yyyyMMddHHmmss
 * 
 */
public class TraceLinkDateFileAppender extends TraceRollingFileAppender
{
    /**
     * log flag
     */
    private static final String LOGFLAG = ".log";
    
    /**
     * max duration
     */
    private long maxDuration;
    
    /*实现文件滚动*/
    /*
     * (non-Javadoc)
     * 
     * @see org.apache.log4j.RollingFileAppender#rollOver()
     */
    public void rollOver()
    {
        // qw is the writer for the current file and can be null before any file is set, so the
        // byte count is logged only when a writer exists.
        if (qw != null)
        {
            long size = ((CountingQuietWriter)qw).getCount();
            LogLog.debug("rolling over count=" + size);
        }
        LogLog.debug("maxBackupIndex=" + maxBackupIndex);
        boolean renameSucceeded = true;
        // Splits at the last dot, so logs/trace.log gives base logs/trace and extension .log; the
        // backup name is built from both parts.
        int index = fileName.lastIndexOf(".");//$NON-NLS-1$
        String baseName = fileName.substring(0, index);
        String extension = fileName.substring(index);
        // With maxBackupIndex of zero or less no backup is made: renameSucceeded stays true and
        // the file is simply reopened empty below.
        if (maxBackupIndex > 0)
        {
            // Only forward slashes mark the directory; a bare name such as trace.log makes the
            // search use the working directory.
            int indexDir = fileName.lastIndexOf("/");//$NON-NLS-1$
            String fileDirName = indexDir < 0 ? "." : fileName.substring(0, indexDir + 1);//$NON-NLS-1$
            File fileDir = new File(fileDirName);
            File[] files = fileDir.listFiles();
            int tempFileNum = 0;
            for (int i = 0; i < files.length; i++)
            {
                if (!files[i].isDirectory() && checkFileName(files[i].getName()))
                {
                    ++tempFileNum;
                }
            }
            
            // Deletes the oldest backups until fewer than maxBackupIndex remain, so the rename
            // below brings the count back to at most maxBackupIndex: with a limit of 3 and 3
            // backups, one is deleted and the new backup makes 3 again. A failed delete ends the
            // loop.
            while (tempFileNum >= maxBackupIndex)
            {
                if (backUpLogFile(fileDirName, tempFileNum))
                {
                    --tempFileNum;
                }
                else
                {
                    break;
                }
            }
            Date systemTime = new Timestamp(System.currentTimeMillis());
            String pattern = "yyyyMMddHHmmss";//$NON-NLS-1$
            String current = DateFormatUtils.format(systemTime, pattern);
            
            // For logs/trace.log this is logs/trace_ followed by 14 digits and .log, the form that
            // checkFileName matches.
            File target = new File(baseName + '_' + current + extension);
            boolean exist = target.exists();
            // A file that already carries the same stamp is deleted and the stamp is taken again,
            // so the rename does not target an occupied name.
            while (exist)
            {
                renameSucceeded = target.delete();
                systemTime = new Timestamp(System.currentTimeMillis());
                current = DateFormatUtils.format(systemTime, pattern);
                target = new File(baseName + '_' + current + extension);
                exist = target.exists();
            }
            
            // The writer is closed before the rename so the current file is released, and the
            // original name is then free for the new file.
            super.closeFile();
            File file = new File(fileName);
            renameSucceeded = file.renameTo(target);
            setFileIfRenamSuccess(renameSucceeded);
        }
        
        // After a failed rename setFileIfRenamSuccess has already reopened the old file for
        // appending, so it must not be reopened and truncated here.
        if (!renameSucceeded)
        {
            return;
        }
        try
        {
            // append is false, so the file recreated under the original name starts empty.
            setFile(fileName, false, bufferedIO, bufferSize);
        }
        catch (InterruptedIOException e)
        {
            // Restores the thread's interrupt status, which the InterruptedIOException reports,
            // before logging the failure.
            Thread.currentThread().interrupt();
            LogLog.error("setFile(" + fileName + ", false) call failed.", e);//$NON-NLS-1$ //$NON-NLS-2$
        }
        catch (IOException e)
        {
            LogLog.error("setFile(" + fileName + ", false) call failed.", e);//$NON-NLS-1$ //$NON-NLS-2$
        }
        
    }
    
    /**
     * @param renameSucceeded boolen
     */
    private void setFileIfRenamSuccess(boolean renameSucceeded)
    {
        // Acts only when the rename failed: the old file still holds its data, so it is reopened
        // in append mode and writing continues after its end.
        if (!renameSucceeded)
        {
            try
            {
                setFile(fileName, true, bufferedIO, bufferSize);
            }
            catch (InterruptedIOException e)
            {
                Thread.currentThread().interrupt();
                LogLog.error("setFile(" + fileName + ", true) call failed.", e);//$NON-NLS-1$ //$NON-NLS-2$
            }
            catch (IOException e)
            {
                LogLog.error("setFile(" + fileName + ", true) call failed.", e);//$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }
    
    /**
     * @param fileDirName fileDirName
     * @param tempFileNum tempFileNum
     * @return boolean
     */
    private boolean backUpLogFile(String fileDirName, int tempFileNum)
    {
        // Scans the directory again and keeps the matching file with the smallest stamp;
        // fixed-width yyyyMMddHHmmss strings sort as text in time order, so the smallest is the
        // oldest.
        String oldestTimeFlag = "";//$NON-NLS-1$
        String deleteFileName = "";//$NON-NLS-1$
        File fileDir = new File(fileDirName);
        File[] files = fileDir.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            if (!files[i].isDirectory() && checkFileName(files[i].getName()))
            {
                String timeFlag = getTimeFlag(files[i].getName());
                if ("".equals(oldestTimeFlag) || timeFlag.compareTo(oldestTimeFlag) < 0)//$NON-NLS-1$
                {
                    oldestTimeFlag = timeFlag;
                    deleteFileName = files[i].getAbsolutePath();
                }
            }
        }
        boolean flag = true;
        // When no backup matches, nothing is deleted and true is returned.
        if (!"".equals(oldestTimeFlag))//$NON-NLS-1$
        {
            File deleteFile = new File(deleteFileName);
            if (deleteFile.exists())
            {
                flag = deleteFile.delete();
            }
        }
        return flag;
    }
    
    /**
     * 
     * @param fileName FileName
     * @return boolean
     */
    private boolean checkFileName(String fileName)
    {
        boolean flag = false;
        // The stem is cut from the configured name between the last slash and the first .log, so
        // logs/trace.log yields trace and the pattern accepts trace_ followed by exactly 14 digits
        // and .log; the live file itself does not match.
        int startIndex = this.fileName.lastIndexOf("/");//$NON-NLS-1$
        int endIndex = this.fileName.indexOf(LOGFLAG);
        String orgfileName = this.fileName.substring(startIndex + 1, endIndex);
        Pattern pattern = Pattern.compile(orgfileName + "_[0-9]{14}\\" + LOGFLAG);//$NON-NLS-1$
        Matcher matcher = pattern.matcher(fileName);
        flag = matcher.matches();
        return flag;
    }
    
    /**
     * @param filePath file path
     * @return String
     */
    private String getTimeFlag(String filePath)
    {
        String timeFlag = "";//$NON-NLS-1$
        if (checkFileName(filePath))
        {
            int index = filePath.indexOf(LOGFLAG);
            // The stamp is the 14 characters just before .log, which the pattern guarantees are
            // digits.
            timeFlag = filePath.substring(index - 14, index);
        }
        return timeFlag;
    }

	@Override
	public void activateOptions() {		
		super.activateOptions();
	}

	/**
	 * @return the maxDuration
	 */
	public long getMaxDuration() {
		return maxDuration;
	}

	/**
	 * @param maxDuration the maxDuration to set
	 */
	public void setMaxDuration(long maxDuration) {
		this.maxDuration = maxDuration;
	}
    
}
