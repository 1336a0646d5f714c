/*
 * Lets a management interface change log4j logger levels for a limited time and have them put back
 * automatically. The constructor reads the delay from configuration and parses the comma-separated
 * category prefixes. setLogLevel then reads the log4j configuration document, takes the category
 * elements whose names start with one of those prefixes, sets each matching logger's level, and
 * records its earlier level in the static defaultLevels map. Each category name gets one LogTimer
 * thread, kept in timers, that waits until its deadline and then restores the recorded level. The
 * level set last is kept for getLogLevel.
 */
package com.huawei.bme.container.control.mbean;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.InitLog4j;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LogManagement implements LogManagementMBean
{
    private static final String DEFAULT_LOG_CATEGORIES = "Interface@com.huawei.bme,InterfaceLog";

    /**
     * Trimmed, non-empty prefixes parsed from categories by categoryAnalysis; a category element
     * matches when its name starts with any of them.
     */
    private List<String> logCategories = new ArrayList<String>();

    /**
     * Level from the last category handled by the latest setLogLevel call; it is null before any
     * call and becomes null again when a call matches no category.
     */
    private Level uniLevel = null;

    // 配置中的日志分类
    private String categories = BMEConfig.getDefaultConfig().getProperty(
            "log.categories", DEFAULT_LOG_CATEGORIES);

    /**
     * One LogTimer per category name, created on first use in setLogLevel and reused, so later
     * changes only move its deadline.
     */
    private Map<String, LogTimer> timers = new HashMap<String, LogTimer>();

    private static final long DEFAULT_EFFECT_MINS = 10;

    private static final long MIN_EFFECT_MINS = 0;

    /**
     * The constructor accepts log.effective.time only when it is strictly between 0 and 120
     * minutes; for example, 0 or 120 leaves the 10-minute default in place.
     */
    private static final long MAX_EFFECT_MINS = 2 * 60;

    private static final long MIN_TO_MS = 60 * 1000;

    // 生效时间
    private long defaultDelayMins = DEFAULT_EFFECT_MINS;

    private DebugLog debugger = LogFactory.getDebugLog(LogManagement.class);

    /**
     * Static, so the first level recorded for a category is shared by every LogManagement instance
     * and by the timer threads that restore it.
     */
    private static Map<String, Level> defaultLevels = new ConcurrentHashMap<String, Level>();

    /**
     * Thread that restores one category's logger to its recorded level once endTime has passed,
     * then sleeps until notifyTime signals a new deadline.
     */
    private static class LogTimer extends Thread
    {
        private final DebugLog debugger = LogFactory.getDebugLog(LogTimer.class);

        private long endTime = 0L;

        private Object lock = new Object();

        private AtomicBoolean isStarted = new AtomicBoolean(false);

        private AtomicBoolean isStopped = new AtomicBoolean(false);

        private String categoryName;

        public LogTimer(String categoryName)
        {
            super("LogLevelManagement");
            this.categoryName = categoryName;
        }

        public void run()
        {
            while (!isStopped.get())
            {
                try
                {
                    synchronized (lock)
                    {
                        // The remaining time is checked again after every wake-up, so a later
                        // deadline set through setEndTime and notifyTime extends the wait, and an
                        // interrupted or spurious wake-up simply waits again.
                        while (endTime - System.currentTimeMillis() > 0)
                        {
                            try
                            {
                                if (!isStopped.get())
                                {
                                    lock.wait(endTime - System.currentTimeMillis());
                                }
                                else
                                {
                                    return;
                                }
                            }
                            catch (InterruptedException e)
                            {
                                debugger.debug(
                                        "Exception occurred in DebugLogLevelMonitor.run method",
                                        e);
                            }
                        }
                        String categoryName = this.getCategoryName();
                        final Logger logger = LogManager.getLogger(categoryName);
                        // The deadline has been reached, so the level recorded in defaultLevels
                        // before the first change is put back.
                        logger.setLevel(defaultLevels.get(categoryName));
                        if (isStopped.get())
                        {
                            return;
                        }
                        // Waits with no timeout until notifyTime; the outer loop then re-enters
                        // the lock and checks the new endTime.
                        lock.wait();
                    }
                }
                catch (final Throwable e)
                {
                    debugger.debug("Exception occurred in DebugLogLevelMonitor.run method",
                            e);
                }
            }
        }

        public boolean isStarted()
        {
            return isStarted.get();
        }

        public void setStarted(boolean flag)
        {
            isStarted.set(flag);
        }

        /**
         * Callers set the new end time before calling this, so the woken thread computes its wait
         * from the new deadline. If the thread has not reached wait yet, it reads endTime when it
         * enters the lock, so the deadline is not lost.
         */
        public void notifyTime()
        {
            synchronized (lock)
            {
                lock.notifyAll();
            }
        }

        public void setEndTime(long endTime)
        {
            this.endTime = endTime;
        }

        public String getCategoryName()
        {
            return this.categoryName;
        }

    }

    public LogManagement()
    {
        String time = BMEConfig.getDefaultConfig().getProperty("log.effective.time");
        try
        {
            // A missing or non-numeric property makes Long.valueOf throw; the exception is caught
            // and logged, and the 10-minute default stays. A numeric value outside the range is
            // ignored without any log.
            long tmpMins = Long.valueOf(time);
            if (tmpMins > MIN_EFFECT_MINS && tmpMins < MAX_EFFECT_MINS)
            {
                defaultDelayMins = tmpMins;
            }
        }
        catch (Exception e)
        {
            if (debugger.isDebugEnable())
            {
                debugger.debug("[log.effective.time] in bme.properites is [" + time
                        + "], which is invalid. So use default value ["
                        + DEFAULT_EFFECT_MINS + "]");
            }
        }
        categoryAnalysis(categories);
    }

    @Override
    public void setLogLevel(String category, String level)
    {
        // Uses the delay from log.effective.time, or 10 minutes when that property was not
        // accepted.
        setLogLevel(category, level, defaultDelayMins);
    }

    @Override
    public void setLogLevel(String category, String level, long delayMins)
    {
        // Switches the thread's context class loader to this class's loader for the whole call;
        // the finally block restores the caller's loader even if a step throws.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(LogManagement.class.getClassLoader());
        try
        {
            Level bmeLevel = null;
            if (StringUtils.isNotEmpty(category))
            {
                categories = category;
            }
            categoryAnalysis(categories);
            // Only category elements declared in the log4j configuration document are changed, not
            // loggers created elsewhere.
            for (final String name : getAllLogCategories().keySet())
            {
                final Logger logger = LogManager.getLogger(name);
                bmeLevel = BMELevel.toLevel(level, null);
                // Skips a category when the name is neither a known level nor resume, or when
                // delayMins is zero or negative; for example, level verbose or a delay of -1
                // changes nothing.
                if ((null == bmeLevel && (!(level.equalsIgnoreCase("resume"))))
                        || delayMins <= 0)
                {
                    debugger.error("You have tried to set a null or wrong level or illegal delay time to the category:"
                            + name, new Throwable());
                    continue;
                }
                if (null != logger)
                {
                    // Only the first change records the original level, so a second change made
                    // before the timer fires does not overwrite it with a temporary level.
                    if (!defaultLevels.containsKey(name))
                    {
                        defaultLevels.put(name, logger.getLevel());
                    }
                    LogTimer timer = timers.get(name);
                    if (timer == null)
                    {
                        synchronized (timers)
                        {
                            // Looking up again inside the lock stops two concurrent callers from
                            // creating two timers for the same name.
                            timer = timers.get(name);
                            if (timer == null)
                            {
                                timer = new LogTimer(name);
                                timers.put(name, timer);
                            }
                        }
                    }
                    // resume sets the recorded original level at once; the timer is still re-armed
                    // and sets that same level again when it fires.
                    if (level.equalsIgnoreCase("resume"))
                    {
                        bmeLevel = defaultLevels.get(name);
                    }
                    logger.setLevel(bmeLevel);
                    if (debugger.isWarnEnable())
                    {
                        debugger.warn("Debug log's level is set to " + level
                                + " and will be resume to default value in log4j.xml after "
                                + delayMins + " minutes.");
                    }
                    if ("debug".equalsIgnoreCase(level) && debugger.isErrorEnable())
                    {
                        debugger.error(" Notice : Set to debug level may generate large number of logs , occupying disk space, affecting system performance, and slowing down the service running speed.");
                    }
                    // The deadline is now plus delayMins minutes; for example, a delay of 10 gives
                    // now + 600000 ms.
                    timer.setEndTime(System.currentTimeMillis() + delayMins
                            * MIN_TO_MS);
                    // A Thread can be started only once, so this flag guards start; later calls
                    // only move the deadline and wake the thread.
                    if (!timer.isStarted())
                    {
                        timer.setStarted(true);
                        timer.start();
                    }
                    timer.notifyTime();
                }
            }
            uniLevel = bmeLevel;
        }
        finally
        {
            Thread.currentThread().setContextClassLoader(cl);
        }
    }

    @Override
    public Level getLogLevel()
    {
        return uniLevel;
    }

    /**
     * Returns an empty map when the log4j configuration URL or document is unavailable; when a
     * name appears twice, the later element is kept.
     */
    private Map<String, Element> getAllLogCategories()
    {
        Map<String, Element> categories = new HashMap<String, Element>();
        final Document doc = getLog4jDoc();
        if (null != doc)
        {
            final NodeList nodes = doc.getElementsByTagName("category");
            if (null != nodes)
            {
                final int len = nodes.getLength();
                for (int i = 0; i < len; i++)
                {
                    final Node node = nodes.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE)
                    {
                        final Element element = (Element) node;
                        final String name = element.getAttribute("name");
                        if (isLogCategory(name))
                        {
                            categories.put(name, element);
                        }
                    }
                }
            }
        }
        return categories;
    }

    private Document getLog4jDoc()
    {
        URL url = InitLog4j.getLog4jUrl();
        return null != url ? XmlUtil.getlog4jDocumentByUrl(url) : null;
    }

    /**
     * Prefix match: for example, a category named InterfaceLogAudit matches the prefix
     * InterfaceLog. A null name or an empty prefix list gives false.
     */
    private boolean isLogCategory(String name)
    {
        if (null != name)
        {
            for (final String prefix : logCategories)
            {
                if (name.startsWith(prefix))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears the list first, so each parse replaces the old prefixes instead of adding to them.
     * For example, " A, ,B " gives [A, B], and null leaves the list empty.
     */
    private void categoryAnalysis(String categories)
    {
        logCategories.clear();
        if (null != categories)
        {
            final StringTokenizer token = new StringTokenizer(categories, ",");
            while (token.hasMoreTokens())
            {
                final String category = token.nextToken();
                if (null != category && category.trim().length() > 0)
                {
                    logCategories.add(category.trim());
                }
            }
        }
    }
}
