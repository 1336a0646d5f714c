package com.huawei.bme.commons.util;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

/**
 * <pre>
 * This appender supports file roll by minutes. This makes you control the file size if the date
 * pattern is set to a longer period.
 * And it also has a file emergent check mechanism, that is, it will check whether the current log file 
 * exists every once in a while,  5 minutes at default, if not, this log appender will re-create the log file.
 * 
 */

public class BMEMinuteRollingFileAppender extends FileAppender
{
    /**
     * The rollover period. Assuming that the date pattern contains only minutes, this log file rolls over every this minutes.
     */
    private long intervalMin = 24 * 60;

    /**
     * The next time we estimate a rollover should occur.
     */
    private long nextCheck = System.currentTimeMillis() - 1;

    //The time of the current rollover.
    private Date now = new Date();

    //The date pattern.
    private String datePattern = "'_'yyyy-MM-dd-HH-mm";

    // Max backup file's number
    private int maxBackupIndex = 10;

    /**
     * Milliseconds per minute. With the default intervalMin of 24 * 60, rolls are 86,400,000 ms
     * apart.
     */
    private final long MINUTE = 1000 * 60; // MS per minute

    // The number of backup file
    private int backupIndex = 0;

    // The last time the existence of the current log file was checked
    private long lastCheckTime = System.currentTimeMillis();

    //check the log file existence each 5 minutes
    private long checkInterval = 5 * MINUTE;

    /**
     * Set by checkTime and cleared only after checkFile has run.
     */
    private boolean isNeedCheckFile = false;

    /**
     * Dated suffixes of existing backups, oldest at the head. Filled from disk by initBackupName
     * only when empty.
     */
    private Queue<String> backupName = new LinkedBlockingQueue<String>();

    /**
     * Assigns checkInterval; lastCheckTime is not changed.
     */
    public void setLastCheckTime(long checkInterval)
    {
        this.checkInterval = checkInterval;
    }

    /**
     * @return the checkInterval
     */
    public long getCheckInterval()
    {
        return checkInterval;
    }

    /**
     * @param checkInterval the checkInterval to set
     */
    public void setCheckInterval(long checkInterval)
    {
        this.checkInterval = checkInterval;
    }

    /**
     * The default constructor does nothing.
     */
    public BMEMinuteRollingFileAppender()
    {
    }

    /**
     * Instantiate a <code>BMEMinuteRollingFileAppender</code> and open the
     * file designated by <code>filename</code>. The opened filename will become the output
     * destination for this appender.
     */
    public BMEMinuteRollingFileAppender(Layout layout, String filename) throws IOException
    {
        super(layout, filename, true);
        activateOptions();
    }

    /**
     * Prepare for logging. 
     */
    public void activateOptions()
    {
        super.activateOptions();

        // Without all four options nextCheck keeps its construction value, one ms before creation.
        if (datePattern != null && fileName != null && intervalMin > 0 && maxBackupIndex > 0)
        {
            now.setTime(System.currentTimeMillis());
            File file = new File(fileName);

            // The first roll is timed from the file's last change. File.lastModified returns 0 for
            // a missing file, so the first append then rolls at once.
            nextCheck = file.lastModified() + intervalMin * MINUTE;

        }
        else
        {
            LogLog.error("File options is not set for appender [" + name + "].");
        }

    }

    /**
     * Checks the log file existence and rolls over the file when the interval is reached,
     * then appends the event.
     * 
     */
    protected void subAppend(LoggingEvent event)
    {
        // The existence check runs at most once per checkInterval.
        if (checkTime())
        {
            checkFile();
            isNeedCheckFile = false;
        }
        long n = System.currentTimeMillis();
        // Unlocked test. A second test under the lock stops two threads from rolling for the same
        // deadline.
        if (n >= nextCheck && intervalMin > 0)
        {
            //time for rolling over ?
            synchronized (this)
            {
                if (n >= nextCheck)
                { //Recheck condition once we have a lock
                    // It's time to rollover
                    now.setTime(n);
                    // The deadline is counted from this append, not from the previous deadline, so
                    // periods with no events are not caught up.
                    nextCheck = n + intervalMin * MINUTE;

                    try
                    {
                        rollOver();
                    }
                    catch (IOException ioe)
                    {
                        // Restores the interrupt status. A failed roll is logged and the event is
                        // still written.
                        if (ioe instanceof InterruptedIOException)
                        {
                            Thread.currentThread().interrupt();
                        }
                        LogLog.error("rollOver() failed.", ioe);
                    }
                }
            }
        }

        super.subAppend(event);
    }

    /**
     * Rollover the current file to a new file.
     * @throws IOException 
     */
    void rollOver() throws IOException
    {

        /* Compute filename, but only if datePattern is specified */
        if (datePattern == null)
        {
            errorHandler.error("Missing DatePattern option in rollOver().");
            return;
        }

        // Must run before the rename so that backups already on disk are counted.
        initBackupName();

        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        // The suffix comes from the roll time, not from the period the closed file covered.
        String datedFilename = sdf.format(new Date(now.getTime()));

        // close current file, and rename it to datedFilename
        this.closeFile();

        // A backup with the same formatted time is removed first so renameTo can succeed. Two
        // rolls within the same pattern unit overwrite one another.
        File target = new File(generateRollingFileName(datedFilename));
        if (target.exists())
        {
            target.delete();
        }

        File file = new File(fileName);
        boolean result = file.renameTo(target);
        if (result)
        {
            LogLog.debug(fileName + " -> " + datedFilename);
            // Only successful renames are queued.
            backupName.offer(datedFilename);
        }
        else
        {
            LogLog.error("Failed to rename [" + fileName + "] to [" + datedFilename + "].");
        }

        // Deletes at most one oldest backup per roll. Once maxBackupIndex rolls have happened,
        // this runs on every roll whatever the queue size. A name is dropped only when its file is
        // deleted or no longer exists.
        if (backupIndex >= maxBackupIndex || backupName.size() > maxBackupIndex)
        {
            File oldFile = new File(generateRollingFileName(backupName.peek()));
            if (!oldFile.exists() || oldFile.delete())
            {
                backupName.poll();
            }
        }

        try
        {
            // This will also close the file. This is OK since multiple
            // close operations are safe.
            this.setFile(fileName, true, bufferedIO, bufferSize);
        }
        catch (IOException e)
        {
            errorHandler.error("setFile(" + fileName + ", true) call failed.");
        }

        // Counts every roll, including those whose rename failed.
        backupIndex++;
    }

    public long getIntervalMin()
    {
        return intervalMin;
    }

    public void setIntervalMin(long intervalMin)
    {
        this.intervalMin = intervalMin;
    }

    public int getMaxBackupIndex()
    {
        return maxBackupIndex;
    }

    public void setMaxBackupIndex(int maxBackupIndex)
    {
        this.maxBackupIndex = maxBackupIndex;
    }

    /**
     * The <b>DatePattern</b> takes a string in the same format as
     * expected by {@link SimpleDateFormat}. This options determines the
     * rollover schedule.
     */
    public void setDatePattern(String pattern)
    {
        datePattern = pattern;
    }

    /**
     * Get the value of the <b>DatePattern</b> option.
     */
    public String getDatePattern()
    {
        return datePattern;
    }

    private void checkFile()
    {
        File file = new File(fileName);
        if (!file.exists())
        {
            LogLog.warn("Found the current log file(" + fileName + ") doesn't exist.");
            try
            {
                // append is false, so the recreated file starts empty. setFile is overridable, so
                // the Mod subclasses apply their permissions here too.
                setFile(fileName, false, bufferedIO, bufferSize);
            }
            catch (IOException e)
            {
                LogLog.error("Create new log file(" + fileName + ") found exception:" + e.getMessage(), e);
            }
        }
    }

    private boolean checkTime()
    {
        long currentTime = System.currentTimeMillis();
        // Strictly greater. With the default interval, a check follows the first append more than
        // 300,000 ms after the last check.
        if ((currentTime - lastCheckTime) > checkInterval)
        {
            isNeedCheckFile = true;
            lastCheckTime = currentTime;
        }
        return isNeedCheckFile;
    }

    private void initBackupName()
    {
        if (backupName.isEmpty())
        {
            // A file counts as a backup only if it has the same prefix and the same total length
            // as a newly generated dated name. This relies on the date pattern giving fixed-width
            // output.
            String ct = getCurrentTimeString();
            File f = new File(generateRollingFileName(ct));

            String name = f.getName();
            int length = name.length();

            // Keeps the part before the time string, e.g. "app" for "/logs/app.log".
            name = name.substring(0, name.indexOf(ct));
            String[] list = f.getAbsoluteFile().getParentFile().list();
            if (list == null)
            {
                list = new String[0];
            }
            List<String> names = new ArrayList<String>();

            int timeStrHead = name.length();
            int timeStrTail = timeStrHead + ct.length();

            for (String str : list)
            {
                if (str.startsWith(name)
                        && str.length() == length)
                {
                    names.add(str.substring(timeStrHead, timeStrTail));
                }
            }

            // A string sort matches time order only when the pattern runs from year down to
            // minute, as the default does.
            Collections.sort(names);

            for (String n : names)
            {
                LogLog.debug("init backupName add " + n);
                backupName.add(n);
            }

            // Trims to maxBackupIndex, oldest first. A name leaves the queue only once its file is
            // deleted or found missing; trimming stops at a file that cannot be deleted.
            while (backupName.size() > maxBackupIndex)
            {
                File oldFile = new File(generateRollingFileName(backupName.peek()));
                if (oldFile.exists() && !oldFile.delete())
                {
                    break;
                }
                backupName.poll();
            }
        }
    }

    private String getCurrentTimeString()
    {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat(datePattern);

        return format.format(now);
    }

    private String generateRollingFileName(String time)
    {
        String preFileName = fileName;
        // Strips ".log" only when something precedes it, then always appends ".log". "app.log"
        // gives "app<time>.log"; "app.txt" gives "app.txt<time>.log".
        if (preFileName.length() > 4 && preFileName.endsWith(".log"))
        {
            preFileName = preFileName.substring(0, preFileName.length() - 4);
        }

        String datedFilename = preFileName + time + ".log";

        return datedFilename;
    }
}
