/*
 * Static helpers shared by the log implementations. They read switches from the omLog property
 * set, which is loaded on first use and reloaded whenever its file changes, and look up sensitive
 * keys in the logSecurity set. Level helpers translate between the 0–7 integer codes, LogLevel,
 * BMELevel and log4j Level, and isLevelLogged combines per-module configuration with those codes
 * to decide whether a message is written. Formatting helpers turn key/value arrays into one
 * comma-separated string, masking sensitive values and escaping line breaks, and build the line
 * prefix from type, time, level and module. Trace ID, operation ID and client address come from
 * the current data context.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.cbb.BMELevel;
import com.huawei.bme.commons.om.log.cbb.LogConfigConstants;
import com.huawei.bme.commons.om.log.cbb.LogLevel;
import com.huawei.bme.commons.om.log.cbb.LogType;
import com.huawei.bme.commons.om.util.OMContextAdapter;
import com.huawei.bme.commons.om.util.OMPreprocess;
import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UConfiguration;
import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;
import com.huawei.bme.commons.uconfig.resource.ResourceUtil;
import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.context.DataContextHolder;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import org.apache.log4j.Level;
import org.w3c.dom.Document;

/**
 * 读取配置文件和公共方法的工具类
 */
public class LogUtils implements LogConfigConstants
{

    public static final String LOG_EQUALS = "=";

    public static final String LOG_COMMA = ",";

    public static final String LOG_LEFT_BRACKET = "[";

    public static final String LOG_RIGHT_BRACKET = "]";

    public static final String MAX_MESSAGE_SIZE_KEY = "interface.log.messageMaxSize";

    /**
     * Written in place of the value of any key found in the logSecurity configuration.
     */
    private static final String HIDDEN_INFO = "******";

    private static Locale loc = null;

    // 读取配置文件的类
    private static UConfiguration uconfig = null;

    // 读取安全配置文件的类
    private static UConfiguration uconfigSec = null;

    /**
     * Plain static flag read and written by isEnableMessage and setEnableMessage without
     * synchronization.
     */
    private static boolean isEnableMessage = false;

    // 写日志方式，默认为class
    private static final String writeLogMode = BMEConfig.getDefaultConfig().getProperty("write.log.mode", "class");

    // 上报日志方式，默认为class
    private static final String reportLogMode = BMEConfig.getDefaultConfig().getProperty("report.log.mode", "class");

    /**
     * 是否使用log4j记录debug和error日志
     * 
     * @return 是否使用log4j
     */
    public static boolean isClassMode()
    {
        // Both modes are read once when the class loads, so later changes to write.log.mode or
        // report.log.mode are not seen.
        return "class".equalsIgnoreCase(writeLogMode);
    }

    /**
     * 是否使用log4j记录接口日志
     * 
     * @return 是否使用log4j
     */
    public static boolean reportMode()
    {
        return "class".equalsIgnoreCase(reportLogMode);
    }

    /**
     * 根据包名获取模块ID
     * 
     * @param moduleName 包名
     * @return 模块ID
     */
    public static String getModuleName(String moduleName)
    {
        if (null == moduleName)
        {
            return null;
        }
        // Maps a package name to a module name; a null argument is returned as null without
        // consulting OMPreprocess.
        OMPreprocess omp = OMPreprocess.getInstance();
        return omp.package2ModuleName(moduleName);
    }

    /**
     * 获取数据上下文中的串号
     * 
     * @return 串号
     */
    public static String getSerialsID()
    {
        return DataContextHolder.getDataContext().getTraceID();
    }

    public static String getOperID()
    {
        return DataContextHolder.getDataContext().getOperationId();
    }

    /**
     * 获取数据上下文中的客户端IP地址
     * 
     * @return 客户端IP地址
     */
    public static String getClientIP()
    {
        return DataContextHolder.getDataContext().getAccessorAddress();
    }

    /**
     * 按内容格式处理附加信息后拼接
     * 
     * @param appInfo 附加信息
     * @param format 内容格式
     * @param isEncrypt 是否需要隐藏安全信息
     * @return 拼接后的附加信息
     */
    protected static String formAppendInfo(Object[][] appInfo, String format[], boolean isEncrypt)
    {
        /*
         * 对参数进行检查
         */
        if ((null == appInfo) || (0 == appInfo.length))
        {
            return "";
        }
        // Formats apply only when there is exactly one per entry; otherwise values are left as
        // they are.
        if ((null != format) && (appInfo.length == format.length))
        {
            for (int i = 0; i < appInfo.length; i++)
            {
                if ((null != format[i]) && (null != appInfo[i]) && (null != appInfo[i][1]))
                {
                    String tempStr = "";
                    if (format[i].equals("XML"))
                    {
                        // An XML value must be a String; it is parsed using the platform default
                        // charset and serialized again, and an empty result falls back to the raw
                        // text.
                        ByteArrayInputStream in = new ByteArrayInputStream(((String) appInfo[i][1]).getBytes());
                        Document doc = XmlUtil.getDocument(in);
                        tempStr = XmlUtil.DOM2String(doc);
                    }
                    if ((null == tempStr) || (0 == tempStr.length()))
                    {
                        tempStr = appInfo[i][1].toString();
                    }
                    // Writes back into the caller's array, so the caller sees the reformatted
                    // values afterwards.
                    appInfo[i][1] = tempStr;
                }
            }
        }
        return formAppendInfo(appInfo, isEncrypt);
    }

    /**
     * 拼接附加信息
     * 
     * @param appInfo 附加信息
     * @param isEncrypt 是否需要隐藏安全信息
     * @return 拼接后的附加信息
     */
    public static String formAppendInfo(Object[][] appInfo, boolean isEncrypt)
    {
        if ((null == appInfo) || (0 == appInfo.length))
        {
            return "";
        }

        StringBuffer sb = new StringBuffer(2 * appInfo.length);
        // 形成附加信息的字符串
        for (int i = 0; i < appInfo.length; i++)
        {
            // Example: {{user, bob}, {pwd, x}, {flag}} with isEncrypt set and pwd listed in
            // logSecurity gives user=bob,pwd=******,flag; a row with a null key or with no columns
            // adds nothing.
            int tempSize = appInfo[i].length;

            // 输出键值对
            if ((tempSize >= 2) && (appInfo[i][0] != null))
            {
                sb.append(appInfo[i][0].toString());
                sb.append(LOG_EQUALS);
				// 带有密码的配置项不记录在日志文件中
                if (isEncrypt && (null != getSecItem(appInfo[i][0].toString())))
                {
                    sb.append(HIDDEN_INFO);
                }
                else if (appInfo[i][1] != null)
                {
                    sb.append(logInjectDetect(appInfo[i][1].toString()));
                }
                // A null value leaves just key= for that row; the comma after the last row is cut
                // off by the substring at the end.
                sb.append(LOG_COMMA);
            }
            // 只输出KEY
            else if ((tempSize == 1) && (appInfo[i][0] != null))
            {
                sb.append(appInfo[i][0].toString()).append(LOG_COMMA);
            }
        }

        return (0 == sb.length()) ? "" : sb.substring(0, sb.length() - 1);
    }

    /**
     * 对参数进行检查来形成国际化的logInfo
     * 
     * @param appInfo 附加信息
     * @param isEncrypt 是否需要隐藏安全信息
     * @return 拼接后的附加信息
     */
    public static String i18nAppendInfo(String appInfo[][], boolean isEncrypt)
    {
        /*
         * 对参数进行检查
         */
        if ((null == appInfo) || (0 == appInfo.length))
        {
            return "";
        }

        // 形成附加信息的字符串
        StringBuffer sb = new StringBuffer(20);
        for (int i = 0; i < appInfo.length; i++)
        {
            int tempSize = appInfo[i].length;

            if ((tempSize >= 2) && (appInfo[i][0] != null))
            {
                // 根据KEY获取国际化属性值
                sb.append(getI18NMessage(appInfo[i][0]));

                sb.append(LOG_LEFT_BRACKET);
                sb.append(appInfo[i][0]);
                sb.append(LOG_RIGHT_BRACKET);
                sb.append(LOG_EQUALS);
				// 带有密码的配置项不记录在日志文件中
                if (isEncrypt && (null != getSecItem(appInfo[i][0])))
                {
                    sb.append(HIDDEN_INFO);
                }
                else if (null != appInfo[i][1])
                {
                    sb.append(logInjectDetect(appInfo[i][1]));
                }
                sb.append(LOG_COMMA);
            }
            else if ((tempSize == 1) && (appInfo[i][0] != null))
            {
                sb.append(appInfo[i][0]).append(LOG_COMMA);
            }
        }

        return (0 == sb.length()) ? "" : sb.substring(0, sb.length() - 1);
    }

    /**
     * 判断日志中是否含有安全信息，并将安全信息替换为"******"
     */
    protected static void formSecurityInfo(String appInfo[][])
    {
        // Masks in place; appInfo must not be null, and a row whose key is sensitive needs a
        // second column because the value slot is written.
        for (int i = 0; i < appInfo.length; i++)
        {
            if (null != getSecItem(appInfo[i][0]))
            {
                appInfo[i][1] = HIDDEN_INFO;
            }
        }
    }

    /**
     * 判断模块某类型的日志是否按该级别输出
     * 
     * @param moduleName 模块名
     * @param type 日志类型
     * @param level 日志级别
     * @return 是否需要输出
     */
    public static boolean isLevelLogged(String moduleName, LogType type, int level)
    {
        // Codes outside 0–7 fall back to ERROR in int2Level.
        LogLevel levels = int2Level(level);
        return isLevelLogged(moduleName, type, levels);
    }

    /**
     * 将整型LEVEL跟用户自定义LEVEL对照
     * 
     * @param level 整型LEVEL
     * @return 自定义LEVEL
     */
    private static LogLevel int2Level(int level)
    {
        // Codes run from 0 for EMERGENCY to 7 for DEBUG, the same order convertLevel(int) uses for
        // BMELevel.
        switch (level)
        {
            case 0:
                return LogLevel.EMERGENCY;
            case 1:
                return LogLevel.ALERT;
            case 2:
                return LogLevel.CRITICAL;
            case 3:
                return LogLevel.ERROR;
            case 4:
                return LogLevel.WARNING;
            case 5:
                return LogLevel.NOTICE;
            case 6:
                return LogLevel.INFO;
            case 7:
                return LogLevel.DEBUG;
            default:
                return LogLevel.ERROR;
        }
    }

    public static LogLevel str2Level(String level)
    {
        // Case-insensitive and never returns null: null or any unknown name, such as WARN, maps to
        // ERROR.
        if ("DEBUG".equalsIgnoreCase(level))
        {
            return LogLevel.DEBUG;
        }
        else if ("INFO".equalsIgnoreCase(level))
        {
            return LogLevel.INFO;
        }
        else if ("ERROR".equalsIgnoreCase(level))
        {
            return LogLevel.ERROR;
        }
        else if ("Emergency".equalsIgnoreCase(level))
        {
            return LogLevel.EMERGENCY;
        }
        else if ("ALERT".equalsIgnoreCase(level))
        {
            return LogLevel.ALERT;
        }
        else if ("CRITICAL".equalsIgnoreCase(level))
        {
            return LogLevel.CRITICAL;
        }
        else if ("WARNING".equalsIgnoreCase(level))
        {
            return LogLevel.WARNING;
        }
        else if ("NOTICE".equalsIgnoreCase(level))
        {
            return LogLevel.NOTICE;
        }
        else
        {
            return LogLevel.ERROR;
        }
    }

    public static BMELevel convertLevel(int level)
    {
        switch (level)
        {
            case 0:
                return BMELevel.EMERGENCY;
            case 1:
                return BMELevel.ALERT;
            case 2:
                return BMELevel.CRITICAL;
            case 3:
                return BMELevel.ERROR;
            case 4:
                return BMELevel.WARNING;
            case 5:
                return BMELevel.NOTICE;
            case 6:
                return BMELevel.INFO;
            case 7:
                return BMELevel.DEBUG;
            default:
                return BMELevel.ERROR;
        }
    }

    public static int convertLevel(Level level)
    {
        // Compared by identity, so only these five log4j constants are recognised; any other
        // Level, such as TRACE or OFF, gives 3.
        if (level == Level.DEBUG)
        {
            return 7;
        }
        else if (level == Level.INFO)
        {
            return 6;
        }
        else if (level == Level.WARN)
        {
            return 4;
        }
        else if (level == Level.ERROR)
        {
            return 3;
        }
        else if (level == Level.FATAL)
        {
            return 0;
        }
        else
        {
            return 3;
        }
    }

    /**
     * 判断模块某类型的日志是否按该级别输出
     * 
     * @param moduleName 模块名
     * @param type 日志类型
     * @param level 日志级别
     * @return 是否需要输出
     */
    public static boolean isLevelLogged(String moduleName, LogType type, LogLevel level)
    {
        // Three keys are consulted in turn: module.IsReport, module.type and module.typeLevel; a
        // value other than true for either of the first two disables logging.
        boolean moduleEnabled = Boolean.valueOf(getConfigItem(moduleName + "." + "IsReport"));
        if (!moduleEnabled)
        {
            return false;
        }
        // 处理模块用户、操作、运行和安全日志类型
        boolean typeEnabled = Boolean.valueOf(getConfigItem(moduleName + "." + type.toString()));
        if (!typeEnabled)
        {
            return false;
        }
        // 处理模块用户、操作、运行和安全日志级别
        String cfgLevel = getConfigItem(moduleName + "." + type.toString() + "Level");
        LogLevel logLevel = str2Level(cfgLevel);
        if (null == logLevel)
            return false;
        int levelCode = Integer.valueOf(level.getCode());
        int logLevelCode = Integer.valueOf(logLevel.getCode());
        // The message is written when the configured level's code is at least the requested
        // level's code.
        return logLevelCode >= levelCode;
    }

    /**
     * 验证日志级别
     * 
     * @param type 用户日志，操作日志，运行日志类型
     * @param level 日志级别
     * @return 验证结果
     */
    public static boolean checkLevel(LogType type, int level)
    {
        boolean flag = false;

        // USER, SECURITY and OPERATION accept only 3, 6 and 7, which int2Level maps to ERROR, INFO
        // and DEBUG; RUNTIME accepts 0 to 7; any other type gives false.
        switch (type)
        {
            case USER:
            case SECURITY:
            case OPERATION:
                if ((3 == level) || (6 == level) || (7 == level))
                {
                    flag = true;
                }
                break;
            case RUNTIME:
                if ((level >= 0) && (level <= 7))
                {
                    flag = true;
                }
                break;
        }
        return flag;
    }

    /**
     * 获取配置项
     * 
     * @param item 配置项
     * @return 配置项值
     */
    public static String getConfigItem(String item)
    {
        // Loads omLog on first use; every uconfig accessor below repeats this guard.
        if (null == uconfig)
        {
            reloadCfgFile();
        }
        return uconfig.getString(item);
    }

    /**
     * 根据KEY值来更改配置文件
     * 
     * @param item 配置项
     */
    public static void saveConfigItemByKey(String item)
    {
        if (null == uconfig)
        {
            reloadCfgFile();
        }
        uconfig.saveByKey(item);
    }

    /**
     * 更新配置文件
     */
    public static void saveConfigItem()
    {
        if (null == uconfig)
        {
            reloadCfgFile();
        }
        uconfig.save();
    }

    /**
     * 更新配置项
     * 
     * @param key 配置项
     * @param value 配置项值
     */
    public static void updateConfigItem(String key, String value)
    {
        if (null == uconfig)
        {
            reloadCfgFile();
        }
        uconfig.setProperty(key, value);
    }

    /**
     * 调用国际化接口获取属性值
     * 
     * @param item 属性key
     * @return 国际化信息
     */
    public static String getI18NMessage(String item)
    {
        if (null == item)
            item = "";
        if (null == loc)
        {
            // Resolved only on the first call; later locale changes in the OM context are not
            // picked up.
            loc = OMContextAdapter.getLocale();
        }
        return ResourceUtil.getMessage(item, loc);
    }

    public static String getI18NMessage(String item, String defaultMsg)
    {
        String i18nMsg = getI18NMessage(item);
        // A result wrapped in exclamation marks is treated as a missing key, so the default is
        // returned, or an empty string when the default is null.
        if (i18nMsg.startsWith("!") && i18nMsg.endsWith("!"))
        {
            return null == defaultMsg ? "" : defaultMsg;
        }
        return i18nMsg;
    }

    /**
     * 获取安全配置项
     * 
     * @param item 配置项
     * @return 配置项值
     */
    private static String getSecItem(String item)
    {
        if (null == uconfigSec)
        {
            // Loaded once, without the listener used for omLog.
            uconfigSec = UConfigHelper.getDefaultPropertyConfiguration("logSecurity");
        }
        // A non-null value marks the key as sensitive; callers use only that, not the value
        // itself.
        return uconfigSec.getString(item);
    }

    public static class LogCfgFileListener implements FileListener
    {
        public void fileChanged(FileListenerEvent event)
        {
            // Runs on each change to the omLog file and replaces uconfig with a newly loaded
            // configuration.
            reloadCfgFile();
        }
    }

    public static void reloadCfgFile()
    {
        // 读取配置文件的类
        FileListener lisener = new LogCfgFileListener();

        // 设置配置文件的名称
        uconfig = UConfigHelper.getDefaultPropertyConfiguration("omLog", lisener);
    }

    /**
     * 日志行的前缀: class方式时为日志类型编码, 然后是时间, 级别, 模块名, 以行分隔符隔开
     * 
     * @param type 日志类型
     * @param level 日志级别
     * @param moduleName 模块名
     * @return 前缀
     */
    public static String formPredix(LogType type, int level, String moduleName)
    {
        String logSeparator = SystemUtil.getRowSeparator();
        StringBuilder sb = new StringBuilder();
        // In class mode the prefix is type code, time, level name and module joined by the row
        // separator; otherwise the type code is left out.
        if (isClassMode())
        {
            sb.append(type.getCode());
            sb.append(logSeparator);
        }
        sb.append(DateUtils.getAccurateDateTime());
        sb.append(logSeparator);
        // The integer goes through convertLevel, so an out-of-range code is printed as ERROR.
        sb.append(convertLevel(level).toString());
        sb.append(logSeparator);
        sb.append(moduleName);
        return sb.toString();
    }

    /**
     * 是否启用消息的标识
     * 
     * @return isEnableMessage
     */
    public static boolean isEnableMessage()
    {
        return isEnableMessage;
    }

    /**
     * 设置是否启用消息
     * 
     * @param isEnableMessage
     */
    public static void setEnableMessage(boolean isEnableMessage)
    {
        LogUtils.isEnableMessage = isEnableMessage;
    }
	
	/**
     * 日志注入漏洞检测方法，对日志中包含回车或换行符进行替换
     * 
    * @param parameter 需要检测的字符串
     * @return 检测后的字符串
     */
    public static String logInjectDetect(String parameter)
    {
        String result = parameter;
        // Null, or text with no carriage return or line feed, is returned unchanged.
        if ((null == parameter) || (parameter.indexOf("\n") < 0 && parameter.indexOf("\r") < 0))
        {
            return result;
        }

        // Each line break becomes a visible two-character escape, so text with a newline between a
        // and b comes out as a, backslash, n, b and cannot start a new log line.
        parameter = parameter.replace("\r", "\\r").replace("\n", "\\n");
        result = parameter;
        return result;
    }
}
