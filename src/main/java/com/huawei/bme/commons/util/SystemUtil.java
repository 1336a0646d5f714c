package com.huawei.bme.commons.util;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UConfiguration;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.DebugLogLevelControler;
import com.huawei.bme.commons.util.debug.DebugLogLevelMonitor;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.context.DataContextHolder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;

/**
 * System utility class Record the configuration information of the current
 * system, such as configuration items in bme.properties, and system
 * information and so on, for example whether the debug log switch is open,
 * node information and the default language. These contents affect a lot
 * in the whole system, For example, log recorder will make use of most the
 * contents.
 */
public class SystemUtil {
    public static final int IBM_AIX_5 = 1;
    
    public static final int HP_IA64_UX_11 = 2;
    
    public static final int HW_ATAE_SUSE_LINUX_9 = 3;
    
    public static final int WINDOWS = 4;
    
    public static final String IDLE = "%idle";
    
    /**
     * A value of -1 means no sample has been taken yet, and getIdleCPU starts the timer while it
     * is negative. It is volatile so that the value written by the timer thread is visible to
     * callers.
     */
    private static volatile int cpuIdlePercent = -1;
    
    /**
     * This is the default sampling period in milliseconds, used when cpu.period.time is missing,
     * not a number, or negative.
     */
    private static final long DEFAULT_CPU_PERIOD_TIME = 5000;
    
    /**
     * The timer is a daemon, so its sampling thread does not keep the JVM alive.
     */
    private static Timer cpuIdleTimer = new Timer(true);
    
    /**
     * Declared before the property fields and the static block because static initialization runs
     * in textual order, and initNodeInfo logs through this logger.
     */
    private static final DebugLog logger = LogFactory.getDebugLog(SystemUtil.class);
    
    // Whether open debug log switch or not
    private static final String IS_DEBUG_MODE = System.getProperty("debug", "false");
    
    // Row separator
    private static String rowSeparator = " | ";
    
    // The default config language
    private static String configLanguage = null;
    
    // Whether contains line number information
    private static boolean isLocationInfoEnabled = Boolean.valueOf(getProperty(
            "debug.record.linenumber", "true"));
    
    // Name of NodeProvider (which is used to get node information through user-customer method)
    private static final String NODE_PROVIDER = getProperty("nodeinfo.provider", null);
    
    // Whether support search from level to level while searching in I18N resource
    private static boolean i18nSearchZoneLevel = Boolean.valueOf(getProperty(
            "i18n.search.zonelevel", "false"));
    
    // Backup path in the system
    private static String backupPath = getProperty("backup.path", null);
    
    /**********************************************************************
     * following properties are retrieving information from the application
     * server which runs on or the BME property file
     */
    // Node information provider
    private static NodeInfo nodeInfo = null;
    
    // The node code
    // Literal code for current node in BME system, such as: "user_mng".
    private static String nodeCode = null;
    
    // The node type
    private static String nodeType = null;
    
    // IP Address
    private static String ipAddr = null;
    
    // The http port
    private static String httpPort = null;
    
    // The context path
    private static String contextPath = null;
    
    // Current version of system
    // Notes: the format of version is six figures, such as: V100R001
    private static String version = null;
    
    // The timeout limit in http connection (Unit: seconds)
    private static int timeOut = Integer.valueOf(getProperty("httpinvoker.time-out", "10"));
    
    // The maximum number of characters in a row
    private static final int MAX_ROW_LENGTH = 512;
    
    // Line separator
    private static final String LINE_SEPARATE = System.getProperty("line.separator");
    
    // Default result
    private static final int DEFAULTRESULT = 100;
    
    // The read command of CPU info
    private static final String CPUDEFAULTCOMMAND = "sar -u 2 2";
    
    // The read command of memory info
    private static final String PHYSICALMEMORYDEFAULTCOMMAND = "vmstat 2 2";
    
    // The command used to get CPU info
    private static String[] CPU_COMMAND = null;
    
    // The command used to get physical memory info
    private static String[] PHYSICAL_MEMORY_COMMAND = null;
    
    /**
     * This lock guards the one-time timer start, the one-time parsing of the memory command and
     * the loading of the command white list.
     */
    private static final Object LOCK = new Object();
    
    // White list of commands.
    private static List<String> cmdList = null;
    
    static {
        
        // Any Throwable is swallowed so that loading this class never fails. Steps run in order,
        // so if initNodeInfo or initCmdList throws, configLanguage stays null and getConfigLocale
        // then returns null.
        try {
            initNodeInfo();
            initCmdList();
            configLanguage = UConfigHelper.getDefaultPropertyConfiguration("common").getString(
                    "bme.i18n.default.language", "");
        }
        // CHECKSTYLE:OFF
        catch (Throwable t) {
            // initialization failures are ignored
        }
        // CHECKSTYLE:ON
    }
    
    /**
     * Get the enable variable
     * 
     * @return boolean
     */
    public static boolean getDebugLogSwitch() {
        return DebugLogLevelControler.getInstance().getTotalSwitch();
    }
    
    /**
     * Set the enable variable
     * 
     * @param flag boolean
     *            The input value for the uniDebugSwitch
     */
    public static void setDebugLogSwitch(boolean flag) {
        DebugLogLevelControler.getInstance().setTotalSwitch(flag);
    }
    
    /**
     * Resume the DebugSwitch
     */
    public static void resumeTotalSwitch() {
        DebugLogLevelControler.getInstance().resumeTotalSwitch();
    }
    
    /**
     * get the Unitary debug log level(can affect all the logger levels that are
     * controlled by logerLevelController, will not exhibit while the
     * uniLevelFlag is closed)
     * 
     * @return String
     */
    public static String getDebugLogUniLevel() {
        Level level = DebugLogLevelControler.getInstance().getUniLevel();
        return (null != level) ? level.toString() : null;
    }
    
    /**
     * set the Unitary debug log level
     * 
     * @param levelString The unitary debug level
     */
    public static void setDebugLogUniLevel(String levelString) {
        // The level is set through the monitor but read back through the controller in
        // getDebugLogUniLevel.
        DebugLogLevelMonitor.getInstance().setUniLevel(levelString);
    }
    
    /**
     * set the Unitary debug log level and make it effective according to the inputted effective minutes
     * 
     * @param levelString The unitary debug level
     * @param mins effective minutes
     */
    public static void setDebugLogUniLevel(String levelString, long mins) {
        DebugLogLevelMonitor.getInstance().setUniLevel(levelString, mins);
    }
    
    /**
     * close DebugLogLevelMonitor
     */
    public static void closeDebugLogLevelMonitor() {
        DebugLogLevelMonitor.getInstance().closeTimer();
    }
    
    /**
     * release the Unitary debug log level and open the logerLevelController
     * 
     */
    public static void releaseUniLevel() {
        DebugLogLevelControler.getInstance().releaseUniLevel();
    }
    
    /**
     * Get row separator
     * 
     * @return String
     */
    public static String getRowSeparator() {
        return rowSeparator;
    }
    
    /**
     * Get line separator
     * 
     * @return String
     */
    public static String getLineSeparator() {
        return LINE_SEPARATE;
    }
    
    /**
     * Set row separator
     * 
     * @param rowSep
     *            separator string, which can not be null or empty or
     *            string.trim().empty()
     * @return true, changed successful, return false, changed unsuccessful
     */
    public static boolean setRowSeparator(String rowSep) {
        if ((null != rowSep) && !"".equals(rowSep.trim())) {
            // The trimmed separator is padded with one space on each side, so "," becomes " , ".
            // Null or blank input keeps the current separator and returns false.
            rowSeparator = " " + rowSep.trim() + " ";
            return true;
        }
        return false;
    }
    
    /**
     * if locationInfo is here
     * 
     * @return boolean
     */
    public static boolean isRecLocalInfo() {
        return isLocationInfoEnabled;
    }
    
    /**
     * set the location info
     * 
     * @param flag whether to record locationInfo
     */
    public static void setRecLocalInfo(boolean flag) {
        isLocationInfoEnabled = flag;
    }
    
    /**
     * set i18n search zone level
     * 
     * @param flag boolean
     */
    public static void setI18nSearchZoneLevel(boolean flag) {
        i18nSearchZoneLevel = flag;
    }
    
    /**
     * is i18n search zone level
     * 
     * @return boolean
     */
    public static boolean isI18nSearchZoneLevel() {
        return i18nSearchZoneLevel;
    }
    
    /**
     * get debug model
     * 
     * @return boolean
     */
    public static boolean isDebug() {
        // The value is read once from the "debug" system property at class load, so later property
        // changes have no effect.
        return "true".equalsIgnoreCase(IS_DEBUG_MODE);
    }
    
    /**
     * Get current System's default Locale
     * 
     * @return Locale
     */
    public static Locale getSystemLocale() {
        return Locale.getDefault();
    }
    
    /**
     * get node information
     * 
     * @return NodeInfo
     */
    public static NodeInfo getNodeInfo() {
        return nodeInfo;
    }
    
    /**
     * Initialize node information Use the implementation defined in the
     * configuration file, use default implementation if it can not be found
     */
    private static void initNodeInfo() {
        // A provider class that cannot be created, or that does not implement NodeInfo, falls back
        // to DefaultNodeInfoImpl, so this method never leaves nodeInfo null.
        if (NODE_PROVIDER != null && NODE_PROVIDER.length() > 0) {
            try {
                Object obj = ClassUtils.createClass(NODE_PROVIDER);
                if (obj instanceof NodeInfo) {
                    nodeInfo = (NodeInfo) obj;
                }
                else {
                    nodeInfo = new DefaultNodeInfoImpl();
                }
            } catch (Exception ex) {
                if (logger.isWarnEnable()) {
                    logger.warn("Failed to get class of node information, take default implement: "
                            + "com.huawei.bme.commons.util.DefaultNodeInfoImpl "
                            + " Reason = " + ex.getMessage());
                }
                nodeInfo = new DefaultNodeInfoImpl();
            }
        }
        else {
            nodeInfo = new DefaultNodeInfoImpl();
        }
    }
    
    /**
     * Get node code Obtain the information of node/system code through the interface
     * implemented by customer (the default value is "BME").
     * 
     * @return String The node code
     */
    public static String getNodeCode() {
        
        // The value is cached once it is non-empty, and the provider is asked only while the cache
        // is null or empty. A trimmed code longer than 64 characters throws GeneralBMEException
        // with the code as its parameter.
        if (nodeCode == null || nodeCode.length() == 0) {
            String code = getNodeInfo().getNodeCode();
            if (code != null && code.trim().length() > 64) {
                String[] paramObj = { code };
                BMEException e = new GeneralBMEException("405478503",
                        paramObj);
                throw e;
            }
            nodeCode = code;
        }
        
        // Notes:
        // Max length of nodeCode=64, trim string, and 
        // default value = "BME" if nodeCode is null or empty string.
        if (nodeCode == null || nodeCode.trim().length() == 0) {
            // A null or blank code becomes "BME". The result is then trimmed, so "  crm " is
            // returned as "crm".
            nodeCode = "BME";
        }
        
        nodeCode = trimString(nodeCode);
        return nodeCode;
    }
    
    /**
     * Get node type Get node type from bme.properties
     * (the value can be any string, such as HSSLTE, HSSCORE, BME and so on).
     * nodeinfo.nodeType=${nodeinfo.nodeType}
     * 
     * @return String The node type
     */
    public static String getNodeType() {
        if (isEmptyString(nodeType)) {
            // Placeholders such as ${nodeinfo.nodeType} are resolved before trimming. An empty
            // result after trimming falls back to "BME".
            nodeType = BMEConfig.getDefaultConfig().getProperty("nodeinfo.nodeType", "BME");
            nodeType = new UConfigDynamicString().resolveStringValue(nodeType);
            // Notes:
            // 1. trim string,
            // 2. nodeType = null or "" : default value - "BME"
            nodeType = trimString(nodeType);
            if (isEmptyString(nodeType)) {
                nodeType = "BME";
            }
        }
        return nodeType;
    }
    
    /**
     * get node ip address by calling getNodeInfo(); If ipAddr is null, it will
     * get ip address from NodeInfo.
     * 
     * @return String Node ip address
     */
    public static String getIPAddr() {
        
        // Unlike the port and the context path, this has no default, so null is returned when the
        // provider gives none.
        if (ipAddr == null || ipAddr.length() == 0) {
            ipAddr = getNodeInfo().getIPAddr();
        }
        ipAddr = trimString(ipAddr);
        return ipAddr;
    }
    
    /**
     * get node HTTP port after calling getNodeInfo(); If httpPort is null, it
     * will get http port from NodeInfo, default is "8080" if still null;
     * 
     * @return String Node HTTP port
     */
    public static String getHttpPort() {
        
        if (httpPort == null || httpPort.length() == 0) {
            httpPort = getNodeInfo().getHttpPort();
        }
        httpPort = trimString(httpPort);
        // The default is applied after trimming, so a whitespace-only port also becomes "8080".
        if (httpPort == null || httpPort.length() == 0) {
            httpPort = "8080";
        }
        return httpPort;
    }
    
    /**
     * Get context path.
     * 
     * @return String context path
     */
    public static String getContextPath() {
        
        if (contextPath == null || contextPath.length() == 0) {
            contextPath = getNodeInfo().getContextPath();
        }
        
        // The check trims first, so a whitespace-only path also becomes "BME".
        if (contextPath == null || contextPath.trim().length() == 0) {
            contextPath = "BME";
        }
        contextPath = trimString(contextPath);
        return contextPath;
    }
    
    /**
     * get the version of system. If the version ends with a build number
     * (such as V100R001C30B033), the build part is cut off (V100R001C30).
     * 
     * @return String system version
     */
    public static String getVersion() {
        // The version is cached after the first non-empty result.
        if (null != version && version.length() > 0) {
            return version;
        }
        
        version = getNodeInfo().getVersion();
        if (null == version || version.length() == 0) {
            // This falls back to the Implementation-Version of this class's package.
            version = SystemUtil.class.getPackage().getImplementationVersion();
        }
        try {
            // Only a version ending in a build part matches, so "V100R001C30B033" becomes
            // "V100R001C30". The cut is at the last upper-case "B", so a matching value written
            // with a lower-case "b" is returned unchanged because pos is -1.
            String rule = ".*[vV][0-9]{3}[rR][0-9]{3}[cC][0-9]{2}[bB][0-9]{3}";
            if (Pattern.matches(rule,version)) {
                int pos = version.lastIndexOf("B");
                if (pos > 0){
                    version = version.substring(0,pos);
                }
            }
        } catch (Exception ex) {
            // Pattern.matches throws NullPointerException for a null input. When neither the node
            // info nor the manifest supplies a version, the result therefore becomes "V100R001".
            if (null == version) {
                version = "V100R001";
            }
        }
        
        return version;
    }
    
    /**
     * get HTTP invoke timeout limit
     * 
     * @return int HTTP timeout limit
     */
    public static int getHttpInvokerTimeOut() {
        return timeOut;
    }
    
    /**
     * get backup path, default is null;
     * 
     * @return backup path
     */
    public static String getBackupPath() {
        if (backupPath != null && backupPath.length() > 0) {
            return URLUtils.stParseURLPath(backupPath);
        }
        return null;
    }
    
    /**
     * whether str is empty
     * 
     * @param str input string
     * @return boolean
     */
    public static boolean isEmptyString(String str) {
        return null == str || str.length() == 0;
    }
    
    /**
     * Trim string
     * 
     * @param str
     *            String
     * @return String
     */
    private static String trimString(String str) {
        // Null passes through unchanged.
        return (str != null ? str.trim() : str);
    }
    
    /**
     * format the string
     * 
     * @param str input string
     * @return String formatted string
     */
    public static String strFormat(String str) {
        if (null == str || str.length() == 0) {
            return "";
        }
        int strLength = str.length();
        StringBuffer sb = new StringBuffer(2 * strLength);
        // The string is cut into rows of 512 characters joined by the line separator. 1100
        // characters give two full rows plus a 76-character tail. An exact multiple such as 1024
        // ends with a separator followed by an empty tail.
        int loopCount = strLength / MAX_ROW_LENGTH;
        String tempStr = null;
        int beginIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < loopCount; ++i) {
            beginIndex = i * MAX_ROW_LENGTH;
            endIndex = (i + 1) * MAX_ROW_LENGTH;
            tempStr = str.substring(beginIndex, endIndex);
            sb.append(tempStr);
            sb.append(LINE_SEPARATE);
        }
        
        sb.append(str.substring(MAX_ROW_LENGTH * loopCount));
        return sb.toString();
    }
    
    /**
     * get locale by the constitutive string
     * 
     * @param locale String
     * @return Locale
     */
    public static Locale getLocale(String locale) {
        Locale localeObj = null;
        if (!isEmptyString(locale)) {
            
            // Only the first underscore splits the string. "zh_CN" gives "zh" and "CN", while
            // "en_US_POSIX" keeps "US_POSIX" as the country. An underscore at index 0 is treated
            // as part of a language-only string. Null or empty input returns null.
            int underlineIndex = locale.indexOf("_");
            if (underlineIndex > 0) {
                String lang = locale.substring(0, underlineIndex);
                String country = locale.substring(underlineIndex + 1);
                localeObj = new Locale(lang, country);
            }
            else {
                localeObj = new Locale(locale);
            }
        }
        return localeObj;
    }
    
    /**
     * get system type and dif with different system.
     * 
     * @return int 1:IBM AIX version5
     *             2:HP_IA64 UX version 11
     *             3:suse linux
     *             4:windows
     */
    public static int getOSType() {
        String systemType = System.getProperty("os.name");
        
        // OS names that match none of the checks default to HW_ATAE_SUSE_LINUX_9. Matching is by
        // substring, in the two casings shown only.
        int osType = HW_ATAE_SUSE_LINUX_9;
        if (systemType.contains("Linux") || systemType.contains("linux")) {
            osType = HW_ATAE_SUSE_LINUX_9;
        }
        else if (systemType.contains("Windows") || systemType.contains("windows")) {
            osType = WINDOWS;
        }
        else if (systemType.contains("AIX") || systemType.contains("aix")) {
            osType = IBM_AIX_5;
        }
        else if (systemType.contains("HP-UX") || systemType.contains("hp-ux")) {
            // CHECKSTYLE:OFF
            osType = HP_IA64_UX_11;
            // CHECKSTYLE:ON
        }
        return osType;
    }
    
    /**
     * convert a string to long value. if str is null or can not be converted,
     * will use the default value.
     * 
     * @param str string to be converted
     * @param defaultValue
     * @return long
     */
    private static long parseStringToLong(String str, long defaultValue) {
        long value;
        try {
            value = Long.parseLong(str);
            // Negative values fall back to the default, just as unparseable ones do.
            if (value < 0) {
                value = defaultValue;
            }
        } catch (NumberFormatException e) {
            logger.debug("parse string to long error, use default value!", e);
            value = defaultValue;
        }
        return value;
    }
    
    /**
     * get idle CPU percent.
     * 
     * @return int - CPU percent
     */
    public static int getIdleCPU() {
        // The volatile field is read once on the fast path, so only callers arriving before the
        // first sample take LOCK. The check is repeated under LOCK, so the timer is scheduled at
        // most once.
        int result = cpuIdlePercent;
        // start timer first time, when it was calling.
        if (result < 0) {
            synchronized (LOCK) {
                if (cpuIdlePercent < 0) {
                    
                    if (logger.isDebugEnable()) {
                        logger.debug(" CPUIdlerTimer is to start...");
                    }
                    String cpuPeriodTime = BMEConfig.getDefaultConfig().getProperty("cpu.period.time",
                            String.valueOf(DEFAULT_CPU_PERIOD_TIME));
                    long time = parseStringToLong(cpuPeriodTime, DEFAULT_CPU_PERIOD_TIME);
                    IdleCPUTimerTask task = new IdleCPUTimerTask();
                    // The first run starts immediately and then repeats every time milliseconds,
                    // 5000 by default.
                    cpuIdleTimer.schedule(task, new Timestamp(System.currentTimeMillis()), time);
                    if (logger.isDebugEnable()) {
                        logger.debug("the timer of getIdleCPU start...");
                    }
                    
                    // wait until the timer task has delivered the first value
                    while (cpuIdlePercent < 0) {
                    }
                    // Reached once the timer thread has written a non-negative value. LOCK is held
                    // during the wait, so any other first-time callers block until that first
                    // sample exists.
                    if (logger.isDebugEnable()) {
                        logger.debug("first time to get CpuIdlePercent...");
                    }
                    return cpuIdlePercent;
                }
                return cpuIdlePercent;
            }
        }
        return result;
    }
    
    /**
     * get CPU percent by timer. default is 100, in some os cpu info "-"
     * exists, then 0 is returned.
     * 
     * @return int - CPU percent
     */
    private static int getIdleCPUByTimer() {
        int result = DEFAULTRESULT;
        // The command is re-read and re-parsed on every run, so a change to cpu.command takes
        // effect at the next sample.
        String command = BMEConfig.getDefaultConfig().getProperty("cpu.command", CPUDEFAULTCOMMAND);
        CPU_COMMAND = getConfigCommand(command);
        // An empty result, whether from a failure or from a command outside the white list, keeps
        // the default of 100.
        String temp = executeCMD(CPU_COMMAND);
        if (null == temp || temp.trim().length() == 0) {
            logger.error("get CPU info fail with cmd '" + command
                    + "' in SUSE,AIX or HP. System will use default value " + DEFAULTRESULT
                    + ".");
            return result;
        }
        // executeCMD joins lines with "##". The last line holds the values, and the header is the
        // first line containing "%idle". Both are split on runs of two or more spaces, and the
        // value at the header's index is rounded. For example, header "Average:  %user  %idle"
        // with values "Average:  3.0  96.6" gives 97. A "-" value gives 0, and a missing idle
        // column keeps 100.
        String[] resultStr = temp.split("##");
        temp = resultStr[resultStr.length - 1];
        
        String tempTitle = "";
        for (int i = 0; i < resultStr.length; i++) {
            if (resultStr[i].indexOf(IDLE) != -1) {
                tempTitle = resultStr[i];
                break;
            }
        }
        
        String[] splitStr = temp.split("\\s{2,}+");
        String[] splitTempTitle = tempTitle.split("\\s{2,}+");
        for (int i = 0; i < splitTempTitle.length; i++) {
            if (IDLE.equalsIgnoreCase(splitTempTitle[i]) && i < splitStr.length) {
                if ("-".equals(splitStr[i])) {
                    return 0;
                }
                try {
                    result = Math.round(Float.parseFloat(splitStr[i]));
                } catch (NumberFormatException e) {
                    logger.error("number format error", e);
                }
            }
        }
        
        return result;
    }
    
    /**
     * get memory free size avaliable for java.
     * 
     * @return long
     */
    public static long getIdlHeapMemory() {
        // Free heap is maxMemory minus the memory in use, so it includes room the heap can still
        // grow into. For example, max 1024 MB, total 512 MB and free 100 MB give 1024 - 412 = 612
        // MB.
        Runtime rt = Runtime.getRuntime();
        long totalMemory = rt.totalMemory();
        long maxMemory = rt.maxMemory();
        long runtimeFreeMemory = rt.freeMemory();
        long useMemory = totalMemory - runtimeFreeMemory;
        long freeMemory = maxMemory - useMemory;
        return freeMemory;
    }
    
    /**
     * get free physical memory size. default is 0, if system is AIX
     * freememory = *** * 4,if system is hp freememory = *** * 4
     * 
     * @return long
     */
    public static long getIdlePhysicalMemory() {
        long result = 0;
        final int FOUR = 4;
        final int THREE = 3;
        String command = BMEConfig.getDefaultConfig().getProperty("physicalMemory.command",
                PHYSICALMEMORYDEFAULTCOMMAND);
        // The command is parsed from configuration only once, so later changes to
        // physicalMemory.command are not picked up, unlike cpu.command.
        if (null == PHYSICAL_MEMORY_COMMAND) {
            synchronized (LOCK) {
                if (null == PHYSICAL_MEMORY_COMMAND) {
                    PHYSICAL_MEMORY_COMMAND = getConfigCommand(command);
                }
            }
        }
        String temp = executeCMD(PHYSICAL_MEMORY_COMMAND);
        String[] resultStr = temp.split("##");
        temp = resultStr[resultStr.length - 1].trim();
        String[] splitStr = temp.split("\\s+");
        int osType = getOSType();
        // For IBM_AIX_5 and HP_IA64_UX_11 the fifth whitespace-separated field is multiplied by 4,
        // so 2500 becomes 10000. For HW_ATAE_SUSE_LINUX_9 the fourth field is used as is. WINDOWS,
        // a short row and an unparseable field all leave 0.
        if (IBM_AIX_5 == osType || HP_IA64_UX_11 == osType) {
            if (splitStr.length > FOUR) {
                try {
                    result = Integer.parseInt(splitStr[FOUR]);
                    result *= FOUR;
                } catch (NumberFormatException e) {
                    logger.error("number format error", e);
                }
            }
            else {
                logger.error("get memory info fail with cmd '" + command
                        + "' in AIX or HP. System will use default value 0.");
            }
        }
        else if (HW_ATAE_SUSE_LINUX_9 == osType) {
            if (splitStr.length > THREE) {
                try {
                    result = Integer.parseInt(splitStr[THREE]);
                } catch (NumberFormatException e) {
                    logger.error("number format error", e);
                }
            }
            else {
                logger.error("get memory info failed with cmd 'vmstat 2 2' in SUSE.");
            }
        }
        return result;
    }
    
    /**
     * execute specified command.
     * 
     * @param cmd cmd name
     * @return String result
     */
    public static String executeCMD(String[] cmd) {
        
        // When a white list is configured, the command must match an entry. A rejected command is
        // not run, and "" is returned.
        if (!checkCmd(cmd)) {
            logger.error("cannot execute command:" + Arrays.toString(cmd) + "due to this cmd is not in the white list");
            return "";
        }
        
        Process proc = null;
        BufferedReader read = null;
        StringBuffer sb = null;
        String line = null;
        InputStreamReader inputStreamReader = null;
        try {
            // Only standard output is read.
            proc = Runtime.getRuntime().exec(cmd);
            inputStreamReader = new InputStreamReader(proc.getInputStream());
            read = new BufferedReader(inputStreamReader);
            sb = new StringBuffer();
            // Each stdout line is followed by "##", so output "a\nb" becomes "a##b##". Callers
            // split on "##", and String.split drops the trailing empty element, so the last
            // element is "b".
            while ((line = read.readLine()) != null) {
                sb.append(line);
                sb.append("##");
            }
        } catch (Exception e) {
            logger.error("Execute command failed.", e);
            return "";
        } finally {
            // waitFor runs after standard output has been read to its end. Each cleanup step has
            // its own try, so one failure does not skip the rest.
            if (null != proc) {
                try {
                    proc.waitFor();
                } catch (Exception e) {
                    logger.error("Wait for failed.", e);
                }
                try {
                    proc.getInputStream().close();
                } catch (Exception e) {
                    logger.error("Get input stream failed.", e);
                }
                try {
                    proc.getOutputStream().close();
                } catch (Exception e) {
                    logger.error("Get output stream failed.", e);
                }
                try {
                    proc.getErrorStream().close();
                } catch (Exception e) {
                    logger.error("Get error stream failed.", e);
                }
                try {
                    proc.destroy();
                } catch (Exception e) {
                    logger.error("Destroy failed.", e);
                }
            }
            
            if (null != read) {
                try {
                    read.close();
                } catch (Exception e) {
                    logger.error("Close read failed.", e);
                }
            }
            
            if (null != inputStreamReader) {
                try {
                    inputStreamReader.close();
                } catch (Exception e) {
                    logger.error("Close inputStreamReader failed.", e);
                }
            }
            
        }
        
        return sb.toString();
    }
    
    /**
     * check the cmd
     * @param cmd the cmd to be checked
     * @return true if the cmd is in the parameterized cmd white list
     */
    private static boolean checkCmd(String[] cmd){
        // When no white list is loaded, every command passes, and so does a null or empty command.
        if(CollectionUtils.isEmpty(cmdList) || null == cmd || cmd.length == 0){
            return true;
        }
        
        // Elements are joined with single spaces and compared exactly and case-sensitively with
        // the trimmed list entries. {"sar","-u","2","2"} matches the entry "sar -u 2 2".
        StringBuilder builder = new StringBuilder();
        for(String cmdStr : cmd){
            builder.append(cmdStr).append(" ");
        }
        
        String cmdStr = builder.toString().trim();
        
        for(String cmdInWhiteList : cmdList){
            if(cmdInWhiteList.equals(cmdStr)){
                return true;
            }
        }
        return false;
    }
    
    /**
     * check the server addr
     * @param request HTTP request
     * @param balanceServer server addr string
     * @return True, Forwarded, False, Not forwarded
     * @deprecated This function is discarded
     */
    @Deprecated
    public static boolean isForwarded(ServletRequest request, String balanceServer) {
        boolean ret = false;
        
        if (null == request) {
            return ret;
        }
        
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        String addrStr = httpRequest.getHeader("X-Forwarded-For");
        if (!((null == addrStr) || (addrStr.trim().length() == 0))) {
            ret = true;
        }
        
        return ret;
    }
    
    /**
     * check if it is forwarded
     * @param request HTTP request
     * @return True, Forwarded, False, Not forwarded
     */
    private static boolean isForwarded(HttpServletRequest request) {
        // The request counts as forwarded if X-Forwarded-For is non-blank or if the socket address
        // differs from the accessor address in the data context. && binds tighter than ||.
        String rawClientIP = request.getRemoteAddr();
        String contextIP = DataContextHolder.getDataContext().getAccessorAddress();
        String forwardIP = getForwardedArg(request);
        return  null != forwardIP && 0 != forwardIP.trim().length() || !rawClientIP.equals(contextIP);
    }
    
    /**
     * 是否是反向代理的地址
     * @param request HTTP的request的信息
     * @param serverIP 当前服务器IP
     * @return 转发则返回true，否则返回false
     */
    private static boolean isForwardedFromGateway(HttpServletRequest request, String serverIP) {
        // The whole header value is compared with serverIP, so a header listing several addresses
        // matches only if it equals serverIP exactly. A blank header falls back to the accessor
        // address.
        String addrStr = getForwardedArg(request);
        if (null == addrStr || 0 == addrStr.trim().length()) {
            addrStr = DataContextHolder.getDataContext().getAccessorAddress();
        }
        return null != addrStr && 0 != addrStr.trim().length() && addrStr.equals(serverIP);
    }
    
    /**
     * 获取发来请求的真实地址
     * @param request HTTP的request的信息
     * @return 请求方的真实地址
     */
    private static String getForwardedArg(HttpServletRequest request) {
        return null != request ? request.getHeader("X-Forwarded-For") : null;
    }
    
    /**
     * get SSL URL (Notes: have /contextPath at the end of URL)
     * 
     * @param servletContext The ServletContext
     * @param request The HttpServletRequest
     * @return The prefix string of SSL URL
     */
    public static String getSSLUrlPrefix(ServletContext servletContext, HttpServletRequest request) {
        return getUrlPrefix(servletContext, request, "https://", "ssl", "load_balance_ssl",
                "gateway_ssl");
    }
    
    /**
     * get HTTP URL (Notes: have /contextPath at the end of URL)
     * 
     * @param servletContext The ServletContext
     * @param request The HttpServletRequest
     * @return The prefix string of HTTP URL
     */
    public static String getHTTPUrlPrefix(ServletContext servletContext, HttpServletRequest request) {
        return getUrlPrefix(servletContext, request, "http://", "http", "load_balance_http",
                "gateway_http");
    }
    
    /**
     * Without load_balance_server, or for a request that is not forwarded, the request's server
     * name and the portKey init parameter are used. A request forwarded from innergateway_server
     * with gateway_server set uses the gateway host and port. Otherwise the balance host and port
     * are used. A missing port parameter is concatenated as "null".
     */
    private static String getUrlPrefix(ServletContext servletContext, HttpServletRequest request,
            String schema, String portKey, String balancePortKey, String gatewayPortKey)
    {
        String serverName = request.getServerName();
        String sslPort = servletContext.getInitParameter(portKey);
        final String balance_server = servletContext.getInitParameter("load_balance_server");
        final String gateway_server = servletContext.getInitParameter("gateway_server");
        final String innergateway_server = servletContext.getInitParameter("innergateway_server");
        
        /***********************************************
         * 情况一: 没有使用网站内部反向代理 * 1){balance_server为空, F, F} ->主机IP地址,
         * 没有负载均衡设备
         **********************************************
         * 情况二: 使用了网站内部反向代理 * 2){balance_server非空且与主机IP地址不同, F, F} ->主机IP地址,
         * 没有负载均衡设备 * 3){balance_server非空且与与主机IP地址相同, T, F} ->反向代理IP地址, 负载均衡设备在后端
         * * 4){balance_server非空且与与主机IP地址相同, T, T} ->反向代理带上了自己的IP,
         * 负载均衡设备在前端，说明门户反向代理和外部反向代理都在
         **********************************************/
        
        if (!isEmptyString(balance_server) && isForwarded(request)) {
            if (!isEmptyString(gateway_server) && isForwardedFromGateway(request, innergateway_server)) {
                serverName = gateway_server;
                sslPort = servletContext.getInitParameter(gatewayPortKey);
            }
            else {
                serverName = balance_server;
                sslPort = servletContext.getInitParameter(balancePortKey);
            }
        }
        return schema + serverName + ":" + sslPort + request.getContextPath();
    }
    
    /**
     * get URL Prefix (Notes: have /contextPath at the end of URL)
     * 
     * @param request The HttpServletRequest
     * @return The URL prefix string
     */
    public static String getUrlPrefix(HttpServletRequest request) {
        String serverName = request.getServerName();
        String scheme = request.getScheme();
        int port = request.getServerPort();
        
        return scheme + "://" + serverName + ":" + port + request.getContextPath();
    }
    
    /**
     * Configuration failures fall back to the default, so the static field initializers that call
     * this never fail.
     */
    private static String getProperty(String key, String defaultValue) {
        try {
            return BMEConfig.getDefaultConfig().getProperty(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
    
    /**
     * 验证参数
     * 
     * @param expression
     *            表达式
     * @param caseSensitive
     *            对大小写敏感
     * @param value
     *            需要验证的值
     * @return true 验证结果, true:能够通过 false：不能通过
     */
    public static boolean validate(String expression, boolean caseSensitive, String value) {
        // A null or blank value fails. One leading and one trailing quote, single or double, are
        // stripped, so "'[0-9]+'" becomes "[0-9]+". The trimmed value must match in full.
        boolean result = true;
        if ((value != null) && (value.trim().length() > 0)) {
            String regex = expression;
            if ((expression.startsWith("'")) || expression.startsWith("\"")) {
                regex = expression.substring(1);
            }
            if ((regex.endsWith("'")) || regex.endsWith("\"")) {
                regex = regex.substring(0, regex.length() - 1);
            }
            final Pattern pattern;
            if (caseSensitive) {
                pattern = Pattern.compile(regex);
            } else {
                pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            }
            Matcher matcher = pattern.matcher(value.trim());
            if (!matcher.matches()) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
    
    /**
     * SHA1PRNG algorism is adopted to generate the random floating point number
     * between (0,1).
     * 
     * @return double
     */
    public static double getRandomBySecureRandom() {
        try {
            // A new generator is created on each call. nextDouble returns a value in [0, 1).
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            return random.nextDouble();
        } catch (NoSuchAlgorithmException e) {
            if (logger.isErrorEnable()) {
                logger.error("Failed to getRandomBySecureRandom. "
                        + "Use Math.random() to generate random value, instead.", e);
            }
        }
        
        return new SecureRandom().nextDouble();
    }
    
    /**
     * transfer the string into array by splitting it with ' ' (whitespace)
     * 
     * @param command
     * @return the transferred array
     */
    private static String[] getConfigCommand(String command) {
        
        // The command is split on single spaces and empty tokens are dropped, so "sar  -u 2 2"
        // gives {"sar","-u","2","2"}. Tabs are not separators.
        String[] value = command.split(" ");
        
        List<String> list = new ArrayList<String>();
        for (String s : value) {
            if (s.trim().length() > 0) {
                list.add(s);
            }
        }
        
        int size = list.size();
        String[] array = new String[size];
        for (int i = 0; i < size; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
    
    // 加白名单的命令
    private static void initCmdList() {
        // The list is created empty before loading. If the "cmd" policy is absent or reading it
        // fails, the list stays empty, and checkCmd treats an empty list as no white list. Later
        // calls see a non-null list and skip loading.
        synchronized (LOCK) {
            UConfiguration config = null;
            if (null == cmdList) {
                
                cmdList = new ArrayList<String>();
                
                try {
                    if (UConfigHelper.getDefaultPoliciesId().contains("cmd")) {
                        config = UConfigHelper.getDefaultPropertyConfiguration("cmd");
                    }
                } catch (Exception e) {
                }
                if (null == config) {
                    return;
                }
                
                try {
                    Iterator it = config.getKeys();
                    while (null != it && it.hasNext()) {
                        // Only the values become white-list entries, each one trimmed, and the
                        // keys are ignored.
                        String text = (String) it.next();
                        String value = config.getString(text);
                        if (null != value) {
                            cmdList.add(value.trim());
                        }
                    }
                } catch (Exception ex) {
                    logger.debug("Init cmd text list error.", ex);
                }
                
                logger.debug("Init cmd text list successful. cmdList is :" + cmdList);
            }
        }
    }
    
    /**
     * 获取bme.properties的配置语言
     * 
     * @return String 语言
     */
    public static String getConfiglanguage() {
        return SystemUtil.configLanguage;
    }
    
    /**
     * 获取bme.properties的配置语言
     * 
     * @return Locale 语言
     */
    public static Locale getConfigLocale() {
        Locale defaultLocale = null;
        // StringUtils.split drops empty tokens. "zh_CN" gives Locale("zh","CN"), and anything
        // after a second underscore is ignored.
        if (org.apache.commons.lang.StringUtils.isNotEmpty(configLanguage)) {
            if (-1 != org.apache.commons.lang.StringUtils.indexOf(configLanguage, "_")) {
                String[] langArray = org.apache.commons.lang.StringUtils.split(configLanguage, "_");
                defaultLocale = new Locale(langArray[0], langArray.length > 1 ? langArray[1] : "");
            }
            else {
                defaultLocale = new Locale(configLanguage);
            }
        }
        return defaultLocale;
    }
    
    /**
     * This runs on the daemon timer thread. Each run overwrites cpuIdlePercent, which getIdleCPU
     * returns without locking once the first sample exists.
     */
    static class IdleCPUTimerTask extends TimerTask {
        @Override
        public void run() {
            if (logger.isDebugEnable()) {
                logger.debug("IdleCPUTimerTask run...");
            }
            cpuIdlePercent = getIdleCPUByTimer();
        }
    }
}
