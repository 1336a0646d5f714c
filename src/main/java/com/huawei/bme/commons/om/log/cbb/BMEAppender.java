package com.huawei.bme.commons.om.log.cbb;

import com.huawei.bme.commons.om.filemgr.FileUtil;
import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Writer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.helpers.OptionConverter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Extends FileAppender to backup the log files when they reach a certain size.
 */
public class BMEAppender extends FileAppender
{
    /**
     * debug logger
     */
    private static final DebugLog debugLog =
        LogFactory.getDebugLog(BMEAppender.class);

    /**
     * The default maximum file size is 10MB.
     */
    protected long maxFileSize = 10 * 1024 * 1024;

    /**
     * There is one backup file by default.
     */
    protected int maxBackupIndex = 1;

    /**
     * 日志名称
     */
    private String logName = "default";

    /**
     * 日志后缀名称
     */
    private String logExtName = ".log";

    /**
     * 存放日志路径名称,如E:\TestLog
     */
    private String logPath = null;

    /**
     * 当前已经存在的日志文件名
     */
    private Queue<String> existedLogFileList = null;

    /**
     * 产生的日志文件编号, 只有产生了多个日志文件时才有此编号
     */
    private int numRolling = 1;

    /**
     * 上一次产生文件的时间的字符串表示
     */
    private String preTime = null;

    /**
     * Creates an appender without a log file.
     */
    public BMEAppender()
    {
        super();
        this.setLogPath(null);
    }

    /**
     * Instantiate a RollingFileAppender and open the file designated by
     * <code>filename</code>. The opened filename will become the output
     * destination for this appender.
     * 
     * @param layout The layout
     * @param filename The file name
     * @throws IOException The exception thrown
     */
    public BMEAppender(Layout layout, String filename) throws IOException
    {
        super(layout, filename);
        this.setLogPath(filename);
    }

    /**
     * 
     * Instantiate a FileAppender and open the file designated by
     * <code>filename</code>. The opened filename will become the output
     * destination for this appender.
     * 
     * @throws IOException if the file can not be opened.
     * @param layout a parameter used to generate logging with theformat.
     * @param filename the name of the logging file.
     * @param append a parameter that can be done to the add information.
     */
    public BMEAppender(Layout layout, String filename, boolean append)
        throws IOException
    {
        super(layout, filename, append);
        this.setLogPath(filename);
    }

    /**
     * Sets and <i>opens</i> the file where the log output will go. The
     * specified file must be writable.
     * 
     * <p>
     * If there was already an opened file, then the previous file is closed
     * first.
     * </p>
     * 
     * <p>
     * <b>Do not use this method directly. To configure a FileAppender or one of
     * its subclasses, set its properties one by one and then call
     * activateOptions.</b>
     * </p>
     * 
     * @param file The path to the log file.
     */
    @Override
    public void setFile(String file)
    {
        // fileName keeps the trimmed value, while the log path, name and extension are parsed from
        // the argument as given.
        String val = file.trim();
        this.fileName = val;
        this.setLogPath(file);
    }

    /**
     * Returns the value of the <b>MaxBackupIndex</b> option.
     * 
     * @return The max backup index
     */
    public int getMaxBackupIndex()
    {
        return maxBackupIndex;
    }

    /**
     * Get the maximum size that the output file is allowed to reach before
     * being rolled over to backup files.
     * 
     * @return The maximum file size
     */
    public long getMaximumFileSize()
    {
        return maxFileSize;
    }

    /**
     * Implements the roll over behaviour.
     * 
     * <p>
     * If <code>MaxBackupIndex</code> is positive, the log files are backed up
     * if configured, the oldest history file is deleted when the limit is
     * reached, and the current file is closed and renamed to a name with a
     * time stamp. A new <code>File</code> is created to receive further log
     * output.
     * </p>
     * 
     * <p>
     * If <code>MaxBackupIndex</code> is equal to zero, then the
     * <code>File</code> is truncated with no backup files created.
     * </p>
     */
    public void rollOver()
    {
        File target = null;
        File file = null;

        // This cast holds as long as setQWForFiles installs a CountingQuietWriter, which the
        // override below does whenever the file is opened.
        debugLog.debug("rolling over count=" + ((CountingQuietWriter)qw).getCount());
        debugLog.debug("maxBackupIndex=" + maxBackupIndex);

        // 获取当前已经存在的日志文件
        setExistedFiles();

        // The history is rescanned first so the queue matches the disk. With maxBackupIndex zero
        // or negative nothing is renamed or deleted, and the reopen below with append=false only
        // truncates the active file. Order matters: backup() may empty the queue, and
        // deleteOldestFile() then returns early.
        if (maxBackupIndex > 0)
        {
            // 进行日志备份
            backup();
            // 删除已经超过备份个数的最旧的日志
            deleteOldestFile();
            // 新文件名称不重复
            String newName = ensureUnsameName();
            target = new File(newName);

            // Close the current log file, and then rename it
            closeFile();
            // closeFile() above flushes and releases the handle before the rename. Renaming an
            // open file fails on some platforms.
            file = new File(fileName);
            debugLog.debug("Renaming file " + file + " to " + target);

            if (file.renameTo(target))
            {
                debugLog.debug("rename succeeded!" + target);
            }
            else
            {
                // When the rename fails the content is copied instead. The original is then
                // truncated by the reopen with append=false, so both paths leave an empty active
                // file.
                debugLog.debug("rename fails!" + target);

                // 重命名失败,拷贝file到target
                FileUtil.copyFile(file, target);
            }

            // 此次产生的新日志文件名称加入到当前已经存在的日志文件名队列中
            existedLogFileList.add(newName);

        }

        try
        {
            // The file is always reopened for truncation and the writer count restarts at zero. A
            // failure here is only logged.
            this.setFile(fileName, false, bufferedIO, bufferSize);
        }
        catch (IOException e)
        {
            debugLog.error("setFile(" + fileName + ", false) call failed.", e);
        }
    }

    /**
     * 保证产生的新文件名称不重复
     * 
     * @return 不重复的新文件名称
     */
    private String ensureUnsameName()
    {
        // The name has the form logPath + separator + logName + "_" + time + extension, for
        // example "logs/app_T.log".
        String curTime =
            DateUtils.getDateTime(System.currentTimeMillis());
        StringBuilder sbName = new StringBuilder(100);
        sbName.append(logPath).append(File.separator).append(logName)
            .append("_").append(curTime);

        // 判断是否是在同一时间内调用了2次或多次,如果是则日志文件名称后增加编号
        if (curTime.equals(this.preTime))
        {
            // Repeated calls with the same time string give "app_T.log", then "app_T_1.log", then
            // "app_T_2.log". A new time string resets the counter to 1.
            sbName.append("_").append(this.numRolling++);
        }
        else
        {
            this.numRolling = 1;
        }

        this.preTime = curTime;
        sbName.append(this.logExtName);

        return sbName.toString();
    }

    /**
     * 删除已经超过备份个数的最旧的日志
     */
    private void deleteOldestFile()
    {
        // At most one file is deleted per call, and only when the queue already holds
        // maxBackupIndex or more names.
        if (existedLogFileList.size() < maxBackupIndex)
        {
            return;
        }

        // The head is the oldest name. The queue is filled in ascending lastModified order, and
        // each new rolled name is appended at the tail.
        String oldestName = existedLogFileList.poll();
        if (null != oldestName)
        {
            File file = new File(oldestName);
            // A name whose file no longer exists is still removed from the queue.
            if (file.exists())
            {
                if (file.delete() && debugLog.isDebugEnable())
                {
                    debugLog.debug("delete file success, file=" + file.getName());
                }
            }
        }
    }

    /**
     * Opens the log file. When appending, the count of the writer is set to
     * the current file length. The buffering options of this appender are
     * used instead of the given ones.
     * 
     * @param fileName
     *            The file name
     * @param append
     *            The append flag
     */
    @Override
    public synchronized void setFile(String fileName, boolean append, boolean bufferedIO, int bufferSize)
        throws IOException
    {
        // The appender's own buffering fields replace the arguments. super.setFile installs the
        // writer through setQWForFiles, which the count casts depend on.
        super.setFile(fileName, append, this.bufferedIO, this.bufferSize);
        // When appending, the count starts at the existing length, so a file already near
        // maxFileSize rolls after the first write. With append=false the count starts at zero.
        if (append)
        {
            File f = new File(fileName);
            ((CountingQuietWriter)qw).setCount(f.length());
        }
    }

    /**
     * Set the maximum number of backup files to keep around.
     * 
     * <p>
     * The <b>MaxBackupIndex</b> option determines how many backup files are
     * kept before the oldest is erased. This option takes a positive integer
     * value. If set to zero, then there will be no backup files and the log
     * file will be truncated when it reaches <code>MaxFileSize</code>;
     * </p>
     * 
     * @param maxBackups
     *            The max backups
     */
    public void setMaxBackupIndex(int maxBackups)
    {
        this.maxBackupIndex = maxBackups;
    }

    /**
     * Set the maximum size that the output file is allowed to reach before
     * being rolled over to backup files.
     * 
     * <p>
     * This method is equivalent to {@link #setMaxFileSize} except that it is
     * required for differentiating the setter taking a <code>long</code>
     * argument from the setter taking a <code>String</code> argument by the
     * JavaBeans {@link Introspector}.
     * </p>
     * 
     * @param maxFileSize
     *            Set the maximum file size
     */
    public void setMaximumFileSize(long maxFileSize)
    {
        this.maxFileSize = maxFileSize;
    }

    /**
     * Set the maximum size that the output file is allowed to reach before
     * being rolled over to backup files.
     * 
     * <p>
     * In configuration files, the <b>MaxFileSize</b> option takes an long
     * integer in the range 0 - 2^63. You can specify the value with the
     * suffixes "KB", "MB" or "GB" so that the integer is interpreted being
     * expressed respectively in kilobytes, megabytes or gigabytes. For example,
     * the value "10KB" will be interpreted as 10240.
     * </p>
     * 
     * @param value
     *            Set the max file size
     */
    public void setMaxFileSize(String value)
    {
        // "10MB" gives 10485760. A null or unparsable value gives the current limit plus one.
        maxFileSize = OptionConverter.toFileSize(value, maxFileSize + 1);
    }

    /**
     * Sets the quiet writer being used.
     * 
     * <p>
     * This method can be overriden by sub classes.
     * </p>
     * 
     * @param writer
     *            The writer to set
     */
    protected void setQWForFiles(Writer writer)
    {
        // This is the only place the CountingQuietWriter is created. The casts in subAppend and
        // rollOver rely on it.
        this.qw = new CountingQuietWriter(writer, errorHandler);
    }

    /**
     * Appends the event and rolls the log file over when it reaches the
     * maximum size.
     * 
     * @param event
     *            the Logging Event
     */
    @Override
    protected void subAppend(LoggingEvent event)
    {

        // The queue is built on the first append, so the directory scan uses the path and
        // maxBackupIndex in effect at that time rather than during configuration.
        if (null == existedLogFileList)
        {
            existedLogFileList = new ConcurrentLinkedQueue<String>();
            setExistedFiles();
        }

        // The size is checked after the write, so the file can exceed maxFileSize by one event
        // before it rolls. The default limit is 10 * 1024 * 1024 = 10485760 bytes.
        super.subAppend(event);

        // An appender with no file set never rolls.
        if (this.fileName != null
            && ((CountingQuietWriter)qw).getCount() >= this.maxFileSize)
        {
            rollOver();
        }
    }

    /**
     * 根据日志路径和名称设置LogPath
     * 
     * @param path_name
     *            路径和名称
     */
    protected void setLogPath(String path_name)
    {
        // A null argument sets the path to "" and leaves the name and extension untouched.
        if (null == path_name)
        {
            this.logPath = "";
            return;
        }

        // windows的路径中分隔符是反斜杠\，而其中反斜杠在java中是转义符，所以需要修改为特定目录分隔符
        String s = path_name.replaceAll("[/[\\\\]]", "\\" + File.separator); 
        // The regex above matches both "/" and "\". The separator is escaped in the replacement
        // because a bare backslash is an escape character there. Example: "logs/app.run.log" gives
        // path "logs", name "app.run" and extension ".log". With no separator, the path is the
        // working directory "." and the name and extension come from the whole argument.
        int iOffset = s.lastIndexOf(File.separator);
        // 说明日志名称的前面有部分路径
        if (iOffset != -1)
        {
            this.logPath = s.substring(0, iOffset);
            String name = s.substring(iOffset + 1);
            this.setLogName(name);
            this.setLogExtName(name);
        }
        else
        {
            this.logPath = ".";
            this.setLogName(s);
            this.setLogExtName(s);
        }
    }

    /**
     * 从日志名称中分析出名称，并存放到logName中
     * 
     * @param fName
     *            日志名称
     */
    private void setLogName(String fName)
    {
        if (null == fName)
        {
            this.logName = "";
            return;
        }
        // The split is at the last dot, so "app.run.log" gives "app.run". A name without a dot is
        // used whole.
        int iLocate = fName.lastIndexOf(".");
        logName = (iLocate == -1 ? fName : fName.substring(0, iLocate));
    }

    /**
     * 从日志名称中分析出后缀名称，并存放到logExtName中
     * 
     * @param fName
     *            日志名称
     */
    private void setLogExtName(String fName)
    {
        if (null == fName)
        {
            this.logExtName = "";
            return;
        }
        int iLocate = fName.lastIndexOf(".");
        // The extension keeps its dot, for example ".log". It is "" when the name has no dot.
        this.logExtName = (iLocate == -1 ? "" : fName.substring(iLocate));
    }

    /**
     * 设置已经存在的日志文件
     * 
     */
    private void setExistedFiles()
    {
        // The queue is rebuilt from disk, oldest first, with at most maxBackupIndex entries. It
        // stays empty when maxBackupIndex is zero or negative, or when the directory cannot be
        // listed.
        existedLogFileList.clear();
        File[] ls = this.getFileList();
		if (null != ls) 
		{
			for (File file : ls) 
			{
				// Because the list is sorted ascending, the cap keeps the oldest files.
				if (this.existedLogFileList.size() >= this.maxBackupIndex) 
				{
					return;
				}
				this.existedLogFileList.add(file.getAbsolutePath());
			}
			return;
		}
    }

    /**
     * @return log file's list, or null if the log path can not be listed
     * 					index increase in the order of time,
     * 					index  0: the first log (created earliest)
     * 					index n-1: the last one-log 
     */
    private synchronized File[] getFileList()
    {
        File file = new File(this.logPath);
        File[] ls = file.listFiles(new FilenameFilter(){
        	
			@Override
			public boolean accept(File f, String name) {
				// The active file is excluded by exact name. Any other name starting with logName
				// followed by "_" and ending with the extension counts, for example "app_T.log"
				// for name "app".
				if (name.equals(getLogName()+getLogExtName()))
				{
					return false;
				}
				
				return (name.endsWith(getLogExtName()) && name.startsWith(getLogName() + "_"));
			}
        	
        });

        // listFiles returns null when the path is not a directory or cannot be read.
        if (null == ls)
        {
            return ls;
        }
        
        File tmpFile = null;
		// This exchange sort orders the files ascending by lastModified, so index 0 is the oldest.
		// Files with equal times keep no defined order.
		for (int i = 0; i < ls.length; i++) 
		{
			for (int j = i + 1; j < ls.length; j++) 
			{
				if (ls[i].lastModified() > ls[j].lastModified()) 
				{
					tmpFile = ls[j];
					ls[j] = ls[i];
					ls[i] = tmpFile;
				}
			}
		}
        
        return ls;
    }

    /**
     * 达到备份个数且配置了备份时,把日志目录拷贝到备份路径并清空历史日志
     */
    private void backup()
    {
        debugLog.debug("Enter backup()");

        debugLog.debug("Existed Log File Number is: " + this.existedLogFileList.size());
        debugLog.debug("Max backup index is: " + maxBackupIndex);

        // A backup runs only when it is enabled and the history is full, meaning the queue holds
        // maxBackupIndex names or more.
        if (!GlobalConfig.isBackup()
            || this.existedLogFileList.size() < maxBackupIndex)
        {
            return;
        }

        String destDir = GlobalConfig.getLogBackupPath();
        String srcDir = null;
        File file = new File(this.logPath);
        try
        {
            srcDir = file.getCanonicalPath();
            destDir = new File(destDir).getCanonicalPath();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }

        if (destDir.equals(srcDir))
        {
            System.err
                .println("The log's store path is the same as the backup path,cannot execute backup!");
            return;
        }

        File dFile = new File(destDir);
        File sFile = new File(this.logPath);

        debugLog.debug("Backup path is :" + destDir);
        debugLog.debug("Store path is :" + srcDir);
        try
        {
            // After a successful copy the history is deleted, which empties the queue. The
            // deleteOldestFile call that follows in rollOver then does nothing.
            if (FileUtil.copyDirectoryToDirectory(sFile, dFile))
            {

                delLogFiles();
                // This removes destDir/logName/logName + extension from the backup, for example
                // "bak/app/app.log".
                File f =
                    new File(destDir + File.separator + logName + File.separator
                        + logName + logExtName);
                if (f.delete() && debugLog.isDebugEnable())
                {
                    debugLog.debug("delete file success, file="
                        + f.getName());
                }
            }
            else
            {
                System.err.println("An error occurred when backup log files.");
                System.err.println("The backup path is: " + destDir);
                System.err
                    .println("Please check the \"BackupPath\" in log.xml.");
            }
        }
        catch (Exception e)
        {
            // Failures are only printed, and the rollover continues.
            e.printStackTrace();
        }
    }

    /**
     * 清空日志目录中的所有历史日志
     */
    private void delLogFiles()
    {
        File[] ls = this.getFileList();
        for (File f : ls)
        {
            if (f.delete() && debugLog.isDebugEnable())
            {
                debugLog.debug("delete file success, file=" + f.getName());
            }
        }

        this.existedLogFileList.clear();
    }

    /**
     * @return the logExtName
     */
    public String getLogExtName()
    {
        return logExtName;
    }

    /**
     * @return the logName
     */
    public String getLogName()
    {
        return logName;
    }
}
