package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.uconfig.event.FileListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Used to notify when the relative file's content changed
 *
 * @see FileWatcher
 */
public abstract class AbstractFileChangeHandler
{
    private List<FileWatcher> watchers = new ArrayList<FileWatcher>();

    /**
     * Register a listener that will get notified when the file's content has
     * been changed
     * 
     * @param fileListener
     */
    public void addFileListener(FileListener... fileListener)
    {
        // Null or empty listener arrays return at once and start no watchers.
        if (null == fileListener || 0 == fileListener.length)
        {
            return;
        }

        // Read once at class load; only "true" in any case enables watching, otherwise listeners
        // are not registered.
        if (watcherEnabled.equalsIgnoreCase("true"))
        {
            // Each call starts one watcher per file URL, so repeated calls watch the same file
            // more than once.
            for (URL fileUrl : this.getFileURLs())
            {
                FileWatcher watcher = new FileWatcher(fileUrl);
                watcher.addFileListener(fileListener);
                watcher.start();
                watchers.add(watcher);
            }
        }
    }

    /**
     * Get the URL's of the files used to build up the configuration
     * 
     * @return URLs of files
     */
    public abstract URL[] getFileURLs();
    
    private static final String FILEWACHER_CONFIG_KEY = "uconfig.filewatcher";
    
    private static final String FILEWACHER_CONFIG_DEFAULT_VALUE = "false";
    
    private static final String watcherEnabled =
            BMEConfig.getDefaultConfig().getProperty(FILEWACHER_CONFIG_KEY,
                                                     FILEWACHER_CONFIG_DEFAULT_VALUE);
}
