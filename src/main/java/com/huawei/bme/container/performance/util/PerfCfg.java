/*
 * Holds the performance-statistics settings read from the "pfc" property configuration through
 * UConfigHelper, loaded on first use and reloaded whenever the registered file listener reports a
 * change. Each getter caches its value in a static field, using -1 or null to mean "not read yet",
 * while reloadCfgFile refreshes all cached values at once. getUconfig guards the first load with
 * double-checked locking, and every getter goes through it, so any getter may trigger the initial
 * load.
 */
package com.huawei.bme.container.performance.util;

import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UConfiguration;
import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;

import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class PerfCfg {

    /**
     * Record period in seconds: 5 * 60 = 300; the publisher thread multiplies it by 1000 to sleep
     * in milliseconds.
     */
    public static final int DEFAULTRECORDPERIOD = 5 * 60;
    public static final String DEFAULTRECORDSEPARATOR = "|";
    public static final int DEFAULT_MAX_RECORDS = 10000;
    public static final String PERIODKEY = "perfStatistic.period";
    public static final String STOPPEDKEY = "perfStatistic.on-off";

    private static final String RECORDPERIODKEY = "perfRecord.period";
    private static final String RECORDSEPERATORKEY = "perfRecord.separator";
    private static final String PRINTHEADKEY = "perfRecord.isPrintHead";
    private static final String DEFAULT_CGLIB_NAME = "com.huawei.bme.container.performance.collector.DefaultCglibMethodInterceptor";
    private static final String CGLIB_NAME_KEY = "perfRecord.cglibName";
    private static  String cglibInteceptorName = null;
    private static final String DEFAULT_JDK_NAME = "com.huawei.bme.container.performance.collector.DefaultJDKInvocationHandler";
    private static final String JDK_NAME_KEY = "perfRecord.jdkName";
    private static  String jdkInteceptorName = null;
    private static final String PFC_CONFIG = "pfc";
    private static final String MAX_RECORDS = "perfRecord.maxRecords";

    /**
     * Serialises the first load in getUconfig; reloadCfgFile is additionally synchronized on the
     * PerfCfg class.
     */
    private static final ReentrantLock LOCK_CFG = new ReentrantLock();;

    /**
     * Volatile so the unlocked null check in getUconfig sees a fully assigned reference published
     * by another thread.
     */
    private static volatile UConfiguration uconfig = null;

    /**
     * Statistics start stopped; only reloadCfgFile, via setStopped, turns them on.
     */
    private static boolean isStopped = true;

    private static String recordSeparator = null;
    /**
     * -1 (and null for the strings) marks a value that has not been read from the configuration
     * yet.
     */
    private static int recordPeriod = -1;
    private static Integer maxRecords = -1;

    public static class PerfCfgFileListener implements FileListener {

        @Override
        public void fileChanged(FileListenerEvent event) {
            // directly reload the configuration
            reloadCfgFile();
        }

    }

    /**
     * Called lazily by getUconfig and again by PerfCfgFileListener on every file change. When
     * loading yields null, the previous configuration and all cached values are kept unchanged.
     */
    public static synchronized void reloadCfgFile() {
        FileListener listener = new PerfCfgFileListener();
        UConfiguration loaded = UConfigHelper.getDefaultPropertyConfiguration(PFC_CONFIG, listener);
        if (null == loaded) {
            return;
        }
        uconfig = loaded;
        // Trimming and lower-casing means values such as " ON " also switch statistics on.
        if (null != uconfig && "on".equals(uconfig.getString(STOPPEDKEY).trim().toLowerCase(Locale.getDefault()))) {
            setStopped(false);
        }
        // uconfig was just assigned, so getUconfig returns it here without starting another load.
        recordPeriod = getUconfig().getInteger(RECORDPERIODKEY, DEFAULTRECORDPERIOD);
        recordSeparator=getUconfig().getString(RECORDSEPERATORKEY, DEFAULTRECORDSEPARATOR);
        maxRecords = getUconfig().getInt(MAX_RECORDS, DEFAULT_MAX_RECORDS);
        cglibInteceptorName = getUconfig().getString(CGLIB_NAME_KEY,DEFAULT_CGLIB_NAME);
        jdkInteceptorName = getUconfig().getString(JDK_NAME_KEY, DEFAULT_JDK_NAME);

    }

    /**
     * Returns null when loading yields nothing; the next call then tries to load again.
     */
    public static UConfiguration getUconfig() {
        if (null == uconfig) {
            LOCK_CFG.lock();
            try {
                if (null == uconfig) {
                    reloadCfgFile();
                }
            } finally {
                LOCK_CFG.unlock();
            }
        }
        return uconfig;
    }

    /**
     * Replaces the configuration without touching values already cached in the static fields, so
     * those getters keep returning the old values.
     */
    public static void setUconfig(UConfiguration uconfig) {
        PerfCfg.uconfig = uconfig;
    }

    public static boolean isStopped() {
        // Forces the first load, which may switch statistics on, before the flag is read.
        getUconfig();
        return isStopped;
    }

    public static void setStopped(boolean isStopped) {
        PerfCfg.isStopped = isStopped;
    }

    public static int getRecordPeriod() {
        if (-1 == recordPeriod) {
            recordPeriod = getUconfig().getInteger(RECORDPERIODKEY, DEFAULTRECORDPERIOD);
        }
        return recordPeriod;
    }

    public static boolean isPrintHead() {
        // Not cached: read from the configuration on every call, defaulting to true.
        return getUconfig().getBoolean(PRINTHEADKEY, true);
    }

    public static String getRecordSeparator() {
        if(null==recordSeparator){
            recordSeparator=getUconfig().getString(RECORDSEPERATORKEY, DEFAULTRECORDSEPARATOR);
        }
        return recordSeparator;
    }

    
    public static Integer getMaxRecords() {
        // maxRecords is unboxed for this comparison; the default is 10000.
        if(-1 ==maxRecords){
            maxRecords = getUconfig().getInt(MAX_RECORDS, DEFAULT_MAX_RECORDS);
        }
        return maxRecords;
    }

    public static String getCglibInteceptorName() {
        if(null==cglibInteceptorName){
            cglibInteceptorName = getUconfig().getString(CGLIB_NAME_KEY,
                    DEFAULT_CGLIB_NAME);
        }
        return cglibInteceptorName;
    }

    public static String getJdkInteceptorName() {
        if(null==jdkInteceptorName){
            jdkInteceptorName = getUconfig().getString(JDK_NAME_KEY,DEFAULT_JDK_NAME);
        }
        return jdkInteceptorName;
    }

}
