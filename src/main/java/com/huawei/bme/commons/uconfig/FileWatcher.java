/*
 * Polls one URL's last-modified time and notifies registered FileListeners when it grows. start
 * runs this object on a separate daemon thread, whose run loop sleeps and then calls checkFile for
 * as long as that thread is the one held in watcher. checkFile stores a newer time and hands each
 * listener a new FileListenerEvent. stopWatching clears watcher, ending the loop after the current
 * sleep and check.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 文件监听器，用于监听文件变动，并调用相应FileListener
 * 
 */
public class FileWatcher extends Thread {

    /** 文件监听器时间间隔KEY **/
    private static final String FILE_WATCHER_INTERVAL_KEY = "uconfig.filewatcher.intervals";
    private static final DebugLog debuglogger = LogFactory.getDebugLog(UConfigurationFactory.class);
    /**
     * Read once at class load, in milliseconds, with "2000" used when the property is absent.
     */
    private static final String defaultInterval = BMEConfig.getDefaultConfig().getProperty(
            FILE_WATCHER_INTERVAL_KEY, "2000");

    private URL file;
    /**
     * Volatile so that stopWatching called from another thread is seen by the polling loop.
     */
    private volatile Thread watcher;
    private long lastmodified;
    private List<FileListener> fileListenerList;
    private int interval;

    /***
     * 构造函数
     * 
     * @param fileUrl , 文件URL
     */
    public FileWatcher(URL fileUrl) {
        Assert.notNull(fileUrl);

        file = fileUrl;
        URLConnection uConn = null;
        try {
            uConn = file.openConnection();
            // This starting time is the baseline, so only changes made after construction are
            // reported.
            lastmodified = uConn.getLastModified();
            fileListenerList = new Vector<FileListener>();
            initIntervals();
        } catch (MalformedURLException m) {
            throw new FileWatcherException(m.getMessage());
        } catch (IOException ioe) {
            throw new FileWatcherException(ioe.getMessage());
        } finally {
            try {
                if (uConn != null) {
                    uConn.getInputStream().close();
                }
            } catch (IOException e) {
                debuglogger.error("Exception occurs in Thread[FileWatcher] :", e);
            }
        }

    }

    /*** 初始化文件监听器时间间隔 **/
    private void initIntervals() {
        {
            // A property value that is not an integer throws NumberFormatException out of the
            // constructor, which catches only MalformedURLException and IOException.
            interval = Integer.valueOf(defaultInterval);
        }
    }

    /***
     * 添加 文件监听器
     * 
     * @param fileListener ,文件监听器对象
     */
    public void addFileListener(FileListener[] fileListener) {
        fileListenerList.addAll(Arrays.asList(fileListener));
    }

    /**
     * 设置监听器扫描间隔时间
     * 
     * @param seconds ,扫描间隔
     */
    public void setInterval(int seconds) {
        // Takes seconds, unlike the millisecond default: setInterval(5) gives 5000 ms between
        // checks.
        interval = seconds * 1000;
    }

    /**
     * 停止扫描
     */
    public void stopWatching() {
        watcher = null;
    }

    /**
     * 开始扫描
     */
    @Override
    public void start() {
        // A new Thread wraps this object, so run executes on that daemon thread, which does not
        // keep the JVM alive.
        watcher = new Thread(this);
        watcher.setDaemon(true);
        watcher.start();
    }

    /**
     * 执行扫描
     */
    @Override
    public void run() {
        Thread thisThread = Thread.currentThread();
        // A later start replaces watcher as well, which ends this loop.
        while (thisThread == watcher) {
            try {
                // The first check comes one interval after start; an interrupt is only logged and
                // polling goes on.
                Thread.sleep(interval);
            } catch (Throwable e) {
                debuglogger.error("Exception occurs in Thread[FileWatcher] :", e);
            }
            try {
                // FileWatcherException and listener errors are logged here, so one failed check
                // does not stop polling.
                checkFile();
            } catch (Throwable e) {
                debuglogger.error("Exception occurs in Thread[FileWatcher] :", e);
            }
        }
    }

    /**
     * 返回 文件监听器列表
     * 
     * @return FileListener[], 文件监听器列表
     */
    public FileListener[] getFileListeners() {
        return fileListenerList.toArray(new FileListener[fileListenerList.size()]);
    }

    /**
     * 设置 文件URL
     * 
     * @param fileUrl , 文件URL
     */
    public void setFile(URL fileUrl) {
        file = fileUrl;
        URLConnection uConn = null;
        try {
            uConn = file.openConnection();
            // Resetting the baseline means switching files alone does not notify listeners.
            lastmodified = uConn.getLastModified();

        } catch (MalformedURLException m) {
            throw new FileWatcherException(m.getMessage());
        } catch (IOException ioe) {
            throw new FileWatcherException(ioe.getMessage());
        } finally {
            try {
                if (uConn != null) {
                    uConn.getInputStream().close();
                }
            } catch (IOException e) {
                debuglogger.error("Exception occurs in Thread[FileWatcher] :", e);
            }
        }
    }

    /**
     * 文件check，文件有更新时通知已注册的监听器
     */
    private void checkFile() {
        URL newFileUrl = file;
        URLConnection uConn = null;
        try {
            uConn = newFileUrl.openConnection();
            long mod = uConn.getLastModified();
            FileListener listener;

            // The time is stored before listeners run, so if one throws, the rest are skipped for
            // that change and it is not retried.
            if (mod > lastmodified) {
                lastmodified = mod;
                // Iterates a snapshot array, so a listener added during notification is first
                // called on the next change.
                Iterator<FileListener> iterator = Arrays.asList(getFileListeners()).iterator();

                while (iterator.hasNext()) {
                    listener = iterator.next();
                    if (listener != null) {
                        listener.fileChanged(new FileListenerEvent(newFileUrl));
                    }
                }
            }
        } catch (MalformedURLException m) {
            throw new FileWatcherException(m.getMessage());
        } catch (IOException ioe) {
            throw new FileWatcherException(ioe.getMessage());
        } finally {
            try {
                if (uConn != null) {
                    uConn.getInputStream().close();
                }
            } catch (IOException e) {
                debuglogger.error("Exception occurs in Thread[FileWatcher] :", e);
            }
        }
    }

}
