/*
 * Exposes a JMX operation that changes the log4j level of a group of categories for a limited
 * number of minutes, then puts each category back to the level it had before the first change.
 * setLogLevel splits the configured prefix list and matches it against the category elements of
 * the log4j XML file. For each match it records the logger's original level once in the static
 * defaultLevels or inheritedLevels, sets the new level and arms one LogTimer thread for that
 * category. Each timer waits until its end time, restores the saved level, then waits to be woken
 * by the next setLogLevel call, which may move the end time.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.cbb.BMELevel;
import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.InitLog4j;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedOperationParameter;
import org.springframework.jmx.export.annotation.ManagedOperationParameters;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 通过JMX管理日志类别的日志级别，到期后恢复默认级别.
 */
@ManagedResource(objectName = "bme3:type=om,management=LogLevelManagementImpl", description = "Managent log level.")
public class LogLevelManagementImpl implements LogLevelManagement
{
    /**
     * Comma-separated category prefixes used when log.categories is not configured;
     * categoryAnalysis splits them.
     */
    private static final String DEFAULT_LOG_CATEGORIES = "Interface@com.huawei.bme,InterfaceLog";

    // debug生效时间缺省值.
    private static final long DEFAULT_EFFECT_MINS = 10;

    // debug生效时间最小值.
    private static final long MIN_EFFECT_MINS = 0;
    // debug生效时间最大值.
    private static final long MAX_EFFECT_MINS = 120;

    // 每分钟钟的毫秒数
    private static final long MIN_TO_MS = 60 * 1000;

    /**
     * Level each category had before its first change, shared by all instances and read by
     * LogTimer threads when restoring; an entry is written only once, so later changes never
     * overwrite the original.
     */
    private static Map<String, Level> defaultLevels = new ConcurrentHashMap<String, Level>();

    /**
     * Categories whose saved default has no explicit level of its own. Guarded by defaultLevels.
     */
    private static Set<String> inheritedLevels = new HashSet<String>();

    /**
     * Trimmed prefixes from categoryAnalysis; the whole list is replaced rather than edited, so
     * isLogCategory sees either the old or the new list.
     */
    private volatile List<String> logCategories = new ArrayList<String>();

    /**
     * Level set on the last category handled by setLogLevel, returned by getLogLevel; it becomes
     * null when no category matched.
     */
    private Level uniLevel = null;

    private String categories;

    /**
     * One timer thread per category name, created on first use and reused for every later change
     * of that category.
     */
    private Map<String, LogTimer> timers = new ConcurrentHashMap<String, LogTimer>();

    // debug生效时间
    private long defaultDelayMins = DEFAULT_EFFECT_MINS;

    private DebugLog debugger = LogFactory.getDebugLog(LogLevelManagementImpl.class);

    public LogLevelManagementImpl()
    {
        this.categories = BMEConfig.getDefaultConfig().getProperty("log.categories", DEFAULT_LOG_CATEGORIES);
        // 读取bme.properties中的配置.
        String time = BMEConfig.getDefaultConfig().getProperty("log.effective.time");
        try
        {
            // A missing or non-numeric value makes Long.valueOf throw, so the 10-minute default
            // stays; a number is used only when strictly between 0 and 120, so 0 and 120 are also
            // ignored.
            long tmpMins = Long.valueOf(time);
            if (tmpMins > MIN_EFFECT_MINS && tmpMins < MAX_EFFECT_MINS)
            {
                this.defaultDelayMins = tmpMins;
            }
        }
        catch (Exception e)
        {
            if (debugger.isDebugEnable())
            {
                debugger.debug("[log.effective.time] in bme.properites is [" + time
                        + "], which is invalid. So use default value [" + DEFAULT_EFFECT_MINS + "]");
            }
        }

        // Builds the prefix list so that matching works before the first JMX call.
        categoryAnalysis(categories);
    }

    @Override
    @ManagedOperation(description = "Set category's log level,"
            + "if there're more than one category,please seperate them with \',\'.")
    @ManagedOperationParameters(
    {
            @ManagedOperationParameter(name = "category", description = "The category to set log level,"
                    + "if there're more than one category,please seperate them with \',\'."),
            @ManagedOperationParameter(name = "level", description = "The level to set.") })
    public void setLogLevel(String category, String level)
    {
        setLogLevel(category, level, defaultDelayMins);
    }

    @Override
    @ManagedOperation(description = "Set category's log level,"
            + "if there're more than one category,please seperate them with \',\'.")
    @ManagedOperationParameters(
    {
            @ManagedOperationParameter(name = "category", description = "The category to set log level,"
                    + "if there're more than one category,please seperate them with \',\'."),
            @ManagedOperationParameter(name = "level", description = "The level to set."),
            @ManagedOperationParameter(name = "delayMins", description = "The effective time to set category's log level.") })
    public void setLogLevel(String category, String level, long delayMins)
    {
        Level bmeLevel = null;
        // 设置category，只有在传入的category非空的情况下，才重新设置类别
        if (StringUtils.isNotEmpty(category))
        {
            // An empty argument keeps the previous categories, so the same prefix list is reused
            // across calls.
            categories = category;
        }
        // category, 已经改变了，则需要重新分类；category不变，也不影响重新分类
        categoryAnalysis(categories);
        // 设置每个类别的日志级别
        for (String name : getAllLogCategories().keySet())
        {
            Logger logger = LogManager.getLogger(name);
            bmeLevel = BMELevel.toLevel(level, null);
            // The check runs per category: a level name BMELevel does not know, other than
            // "resume", or a delay of zero or less skips it, and the error is logged with a new
            // Throwable, which records the caller's stack.
            if ((null == bmeLevel && !"resume".equalsIgnoreCase(level)) || delayMins <= 0)
            {
                debugger.error("You have tried to set a null or wrong level or illegal delay time to the category:"
                        + name, new Throwable());
                continue;
            }
            if (null != logger)
            {
                // 保存默认日志级别，在key不存在的时候才保存。
                synchronized (defaultLevels)
                {
                    // A logger with no explicit level goes into inheritedLevels instead, so it is
                    // recorded only once and later restored with a null level, which in log4j
                    // means inheriting from the parent.
                    if (!defaultLevels.containsKey(name) && !inheritedLevels.contains(name))
                    {
                        Level defaultLevel = logger.getLevel();
                        if (null == defaultLevel)
                        {
                            inheritedLevels.add(name);
                        }
                        else
                        {
                            defaultLevels.put(name, defaultLevel);
                        }
                    }
                }
                // Double-checked creation under the timers lock keeps two concurrent calls from
                // creating two threads for one category.
                LogTimer timer = timers.get(name);
                // 发生变更时，要么新建，要么修改时间
                if (timer == null)
                {
                    synchronized (timers)
                    {
                        timer = timers.get(name);
                        if (timer == null)
                        {
                            timer = new LogTimer(name);
                            timers.put(name, timer);
                        }
                    }
                }

                // 创立线程之后，假如是resume，则把级别设置为默认的定义
                if ("resume".equalsIgnoreCase(level))
                {
                    // With "resume" the saved default is applied at once; for an inherited
                    // category this is null, so the logger inherits again.
                    bmeLevel = defaultLevels.get(name);
                }

                // 设置LOG级别
                logger.setLevel(bmeLevel);

                if (debugger.isWarnEnable())
                {
                    debugger.warn("Debug log's level is set to " + level
                            + " and will be resume to default value in log4j.xml after " + delayMins + " minutes.");
                }
                if ("debug".equalsIgnoreCase(level) && debugger.isErrorEnable())
                {
                    debugger
                            .error(" Notice : Set to debug level may generate large number of logs , "
                                    + "occupying disk space, affecting system performance, and slowing down the service running speed.");
                }

                // Example: delayMins 10 sets the end time 600000 ms from now; a later call
                // overwrites it, extending or shortening the window.
                timer.setEndTime(System.currentTimeMillis() + delayMins * MIN_TO_MS);
                // 假如以前定时线程没启动过，需要启动.
                if (timer.isStarted.compareAndSet(false, true))
                {
                    timer.start();
                }
                // 重新刷新线程启动时间，让新设置的日志系统更改的时间为最新时间
                timer.notifyTime();
            }
        }
        uniLevel = bmeLevel;
    }

    @Override
    public Level getLogLevel()
    {
        return uniLevel;
    }

    /**
     * 取得所有日志类别.
     * 
     * @return 返回类别列表
     */
    private Map<String, Element> getAllLogCategories()
    {
        Map<String, Element> categories = new HashMap<String, Element>();

        Document doc = getLog4jDoc();

        if (null != doc)
        {
            NodeList nodes = doc.getElementsByTagName("category");
            if (null != nodes)
            {
                int len = nodes.getLength();
                for (int i = 0; i < len; i++)
                {
                    Node node = nodes.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE)
                    {
                        Element element = (Element) node;
                        String name = element.getAttribute("name");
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
        // Returns null when log4j was not configured from a URL, which makes getAllLogCategories
        // return an empty map.
        return null != url ? XmlUtil.getlog4jDocumentByUrl(url) : null;
    }

    private boolean isLogCategory(String name)
    {
        if (null != name)
        {
            for (String prefix : logCategories)
            {
                // Plain prefix test: with prefix InterfaceLog, a category named InterfaceLogX also
                // matches.
                if (name.startsWith(prefix))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private void categoryAnalysis(String categories)
    {
        // Example: " A, ,B " becomes [A, B]; blank tokens are dropped and a null string gives an
        // empty list.
        List<String> parsed = new ArrayList<String>();
        if (null != categories)
        {
            StringTokenizer token = new StringTokenizer(categories, ",");
            while (token.hasMoreTokens())
            {
                String category = token.nextToken();
                if (null != category && category.trim().length() > 0)
                {
                    parsed.add(category.trim());
                }
            }
        }
        logCategories = parsed;
    }

    /**
     * Thread that restores one category's saved level once its end time passes, then waits until
     * notifyTime wakes it; setLogLevel sets endTime and the thread reads it inside the lock.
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
            // Every timer thread gets the same name, whichever category it serves.
            super("LogLevelManagement");
            this.categoryName = categoryName;
        }

        @Override
        public void run()
        {
            while (!isStopped.get())
            {
                try
                {
                    synchronized (lock)
                    {
                        // The wait is recomputed on each pass, so a wakeup after setEndTime moved
                        // the end time waits only for the time that remains, and a spurious or
                        // interrupted wakeup just loops.
                        while (endTime - System.currentTimeMillis() > 0)
                        {
                            try
                            {
                                // 如果停止，直接返回
                                if (!isStopped.get())
                                {
                                    // 注意: 时间可能变化，所以每次循环都要更新
                                    lock.wait(endTime - System.currentTimeMillis());
                                }
                                else
                                {
                                    return;
                                }
                            }
                            catch (InterruptedException e)
                            {
                                debugger.debug("Exception occurred in DebugLogLevelMonitor.run method", e);
                            }
                        }

                        // 恢复默认日志级别
                        String categoryName = getCategoryName();
                        Logger logger = LogManager.getLogger(categoryName);
                        // A null from defaultLevels, for a category that had no level of its own,
                        // makes the logger inherit again.
                        logger.setLevel(defaultLevels.get(categoryName));

                        // 检查停止标志，然后等待直到被唤醒。
                        if (isStopped.get())
                        {
                            break;
                        }
                        // Waits until notifyTime; the outer loop then re-enters the timed wait
                        // with the new end time.
                        lock.wait();
                    }
                }
                catch (Throwable e)
                {
                    // Any failure is logged at debug level and the outer loop continues, so the
                    // thread keeps serving its category.
                    debugger.debug("Exception occurred in DebugLogLevelMonitor.run method", e);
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
         * 唤醒线程.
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
            return categoryName;
        }
    }
}
