/*
 * Reads and writes the BME OM log settings through LogUtils config items, building each key as
 * "Global" plus a suffix from LogConfigConstants for global settings, or as a module name plus a
 * suffix for per-module settings. Getters parse the stored strings and fall back to fixed values:
 * a file count below 1 becomes 1, and a file size outside 1 to 10 becomes 1. Setters write through
 * LogUtils.updateConfigItem, and LogUtils.saveConfigItem is called separately by localControl,
 * setGlobalConfig or saveToFile when the caller asks for the settings to be saved. Path getters
 * resolve relative paths against DEFAULT_PATH.
 */
package com.huawei.bme.commons.om.log.cbb;

import com.huawei.bme.commons.om.log.cbb.impl.LogUtils;
import com.huawei.bme.commons.om.util.OMConfig;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 定义全局的BME OM日志配置参数,包括日志的路径, 日志文件的大小,日志的个数限制,备份路径,是否备份
 * 
 * 
 */
public class GlobalConfig implements LogConfigConstants
{
    /**
     * 默认根路径,即类路径根目录
     */
    private static final String DEFAULT_PATH =
        ResourceResolverUtil.getResource("").getPath();

    /**
     * 动态调试输出
     */
    private static final DebugLog DEBUGGER =
        LogFactory.getDebugLog(GlobalConfig.class);

    /**
     * default log path
     */
    private static final String DEFAULT_STOREPATH =
        DEFAULT_PATH + "default_log";

    /**
     * default back path
     */
    private static final String DEFAULT_BACKUPPATH =
        DEFAULT_PATH + "backup_log";

    /**
     * 日志size最小值
     */
    private static final int MIN_FILE_SIZE = 1;

    /**
     * 日志size最大值
     */
    private static final int MAX_FILE_SIZE = 10;

    /**
     * 
     * 获取日志所在的文件路径
     * @return 返回配置的日志路径
     */
    public static String getStorePath()
    {
        // Returns the raw value of key "Global.StorePath" as stored, without the resolution that
        // getLogStorePath applies.
        return LogUtils.getConfigItem(GLOBAL + STORE_PATH);
    }

    /**
     * 规范化OM日志文件路径,若为非法路径则恢复默认值
     * @return 日志文件路径
     */
    public static String getLogStorePath()
    {
        // Reads the same key as getStorePath. Normalize turns a blank value into DEFAULT_STOREPATH
        // and prefixes a relative value, so "logs" becomes DEFAULT_PATH + "logs".
        String filePath = LogUtils.getConfigItem(GLOBAL + STORE_PATH);

        filePath = normalize(filePath);
        if (null != filePath)
        {
            return filePath;
        }

        System.err
            .println("The \"StorePath\" in bme.om.log.xml is invalid, and the store path are set to default '"
                + DEFAULT_BACKUPPATH + "'");

        return DEFAULT_STOREPATH;
    }

    /**
     * 
     * 获取日志配置的备份文件路径
     * @return 备份文件路径
     */
    public static String getBackupPath()
    {
        return LogUtils.getConfigItem(GLOBAL + BACKUP_PATH);
    }

    /**
     * 规范化BackUpPath,若为非法路径则恢复默认值
     * @return  备份文件路径,完整路径
     */
    public static String getLogBackupPath()
    {
        String backupPath = LogUtils.getConfigItem(GLOBAL + BACKUP_PATH);

        // A null value, or one made only of spaces, takes the default backup path. Anything else
        // is normalized, so an absolute "/data/bk" is returned unchanged.
        if ((null != backupPath) && (0 != backupPath.trim().length()))
        {
            return normalize(backupPath);
        }

        System.err
            .println("The \"BackupPath\" in bme.om.log.xml is invalid, and the store path are set to default '"
                + DEFAULT_BACKUPPATH + "'");

        return DEFAULT_BACKUPPATH;
    }

    /**
     * 设置配置文件中的备份文件路径
     * @param backupPath 路径,完整形式
     * @return 是否成功设置备份路径
     */
    public static boolean setBackupPath(String backupPath)
    {
        if (null == backupPath)
        {
            return false;
        }

        // Only null and the empty string are rejected. A string of spaces is stored, because
        // nothing here trims it, unlike the check in getLogBackupPath.
        if (0 >= backupPath.length())
        {
            return false;
        }

        LogUtils.updateConfigItem(GLOBAL + BACKUP_PATH, backupPath);

        return true;
    }

    /**
     * 
     * 获取日志配置的日志文件个数
     * @return 日志文件个数
     */
    public static int getFileNum()
    {
        try
        {
            // Integer.parseInt throws NumberFormatException for null as well, so a missing key
            // also yields 1. For example, "0" gives 1, "5" gives 5 and "abc" gives 1.
            int fileNum =
                Integer.parseInt(LogUtils.getConfigItem(GLOBAL + FILE_NUM));
            if (fileNum <= 0)
            {
                return 1;
            }
            return fileNum;
        }
        catch (NumberFormatException e)
        {
            return 1;
        }
    }

    /**
     * 配置日志文件个数
     * @param fileNum 文件个数
     */
    public static void setFileNum(int fileNum)
    {
        // Stores 1 for any value that is not positive, so the stored value matches the floor that
        // getFileNum applies when reading.
        if (fileNum <= 0)
        {
            LogUtils.updateConfigItem(GLOBAL + FILE_NUM, String.valueOf(1));
        }
        else
        {
            LogUtils.updateConfigItem(GLOBAL + FILE_NUM, String.valueOf(fileNum));
        }
    }

    /**
     * 获取文件大小
     * @return 日志大小,单位为M
     */
    public static int getFileSize()
    {
        try
        {

            // An out-of-range value is replaced by 1, not moved to the nearest bound. So "15"
            // gives 1, not 10, and "0" also gives 1. A missing key fails in parseInt and also
            // gives 1.
            int fileSize =
                Integer.parseInt(LogUtils.getConfigItem(GLOBAL + FILE_SIZE));
            if (fileSize < MIN_FILE_SIZE || fileSize > MAX_FILE_SIZE)
            {
                return 1;
            }

            return fileSize;
        }
        catch (NumberFormatException e)
        {
            return 1;
        }
    }

    /**
     * 配置文件大小
     * @param fileSize 日志大小,单位M
     */
    public static void setFileSize(int fileSize)
    {
        // Writes use the same rule as getFileSize, so setFileSize(11) stores "1".
        if (fileSize < MIN_FILE_SIZE || fileSize > MAX_FILE_SIZE)
        {
            LogUtils.updateConfigItem(GLOBAL + FILE_SIZE, String.valueOf(1));
        }
        else
        {
            LogUtils.updateConfigItem(GLOBAL + FILE_SIZE,
                String.valueOf(fileSize));
        }
    }

    /**
     * 获取是否备份配置
     * @return 是否备份
     */
    public static boolean isBackup()
    {
        // Boolean.valueOf(String) is true only for "true", ignoring case. A missing key or any
        // other text gives false, and backup is then skipped.
        boolean isBackup =
            Boolean.valueOf(LogUtils.getConfigItem(GLOBAL + IS_BACKUP));
        return isBackup;
    }

    /**
     * 设置是否备份
     * @param isBackup true 备份, false 不备份
     */
    public static void setBackup(boolean isBackup)
    {
        LogUtils.updateConfigItem(GLOBAL + IS_BACKUP, String.valueOf(isBackup));
    }

    /**
     * 
     * 获取是否配置为发送告警
     * @return true 表示支持,false 表示不支持
     */
    public static boolean isSendAlarm()
    {
        return Boolean.valueOf(LogUtils.getConfigItem(GLOBAL + IS_ALARM)).booleanValue();
    }

    /**
     * 设置是否上报日志
     * @param isReport
     *            是否上报日志
     */
    public static void setIsReport(boolean isReport)
    {
        // Writes the global flag "Global.IsReport", which isReport reads back. Per-module flags
        // are written by localControl instead.
        LogUtils.updateConfigItem(GLOBAL + IS_REPORT,
            String.valueOf(isReport));
    }

    /**
     * 修改配置中的存储路径
     * @param storePath 新的存储路径
     * @return 是否修改成功
     */
    public static boolean setStorePath(String storePath)
    {
        if (null == storePath)
        {
            return false;
        }

        if (0 >= storePath.length())
        {
            return false;
        }

        LogUtils.updateConfigItem(GLOBAL + STORE_PATH, storePath);

        return true;
    }

    /**
     * 修改本地的运行参数
     * @param cparams 修改后的参数列表
     * @param isSaveToFile 
     * 			true 表示修改本地的运行参数并存储到文件
     * 			false 表示仅仅修改本地的运行参数，不存储到文件
     * @return 是否修改成功
     */
    public static boolean localControl(List<ControlParam> cparams,
        boolean isSaveToFile)
    {
        // A null or empty list returns false before anything is written.
        if (null == cparams)
        {
            return false;
        }

        if (0 == cparams.size())
        {
            return false;
        }

        try
        {
            // Each element writes nine keys under its module name, such as "mod.OPERATION" and
            // "mod.OPERATIONLevel". A null element, or an exception such as a null level, returns
            // false partway through. Updates made for earlier elements stay in place, and the save
            // step is not reached.
            Iterator<ControlParam> it = cparams.iterator();
            while (it.hasNext())
            {
                ControlParam cp = it.next();
                if (null == cp)
                {
                    return false;
                }
                String moduleName = cp.getModuleName();
                LogUtils.updateConfigItem(moduleName + OPERATION_LOG,
                    String.valueOf(cp.isOperationLogged()));
                LogUtils.updateConfigItem(moduleName + OPERATION_LEVEL,
                    cp.getOperationLevel().toString());

                LogUtils.updateConfigItem(moduleName + RUNTIME_LOG,
                    String.valueOf(cp.isRuntimeLogged()));
                LogUtils.updateConfigItem(moduleName + RUNTIME_LEVEL, cp
                    .getRuntimeLevel().toString());

                LogUtils.updateConfigItem(moduleName + USER_LOG,
                    String.valueOf(cp.isUserLogged()));
                LogUtils.updateConfigItem(moduleName + USER_LEVEL, cp
                    .getUserLevel().toString());

                LogUtils.updateConfigItem(moduleName + SECURITY_LOG,
                    String.valueOf(cp.isSecurityLogged()));
                LogUtils.updateConfigItem(moduleName + SECURITY_LEVEL, cp
                    .getSecurityLevel().toString());

                LogUtils.updateConfigItem(moduleName + IS_REPORT,
                    String.valueOf(cp.isReport()));
            }
            
            // The save is done once, after every element has been written, and only when
            // isSaveToFile is true.
            if(isSaveToFile)
            {
            	LogUtils.saveConfigItem();           	
            }
			return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * 
     * 获取本地运行参数列表
     * @return 所有模块的ControlParam列表
     */
    public static List<ControlParam> getLocalParam()
    {
        // Builds one ControlParam per module name, in the order the names are returned. Each one
        // is read back through getLocalParam(String), so it carries the same defaults.
        ArrayList<String> al =
            OMConfig.getInstance().getAllModuleName();
        LinkedList<ControlParam> alCp = new LinkedList<ControlParam>();
        ControlParam cp = null;
        String moduleName = "";
        int length = al.size();
        for (int i = 0; i < length; i++)
        {
            moduleName = al.get(i);
            cp = getLocalParam(moduleName);
            alCp.add(cp);
        }

        return alCp;

    }

    /**
     * 获取指定模块中的运行参数
     * @param moduleName 模块名称
     * @return 模块中的运行参数
     */
    public static ControlParam getLocalParam(String moduleName)
    {
        if (null == moduleName)
        {
            return null;
        }

        // Each boolean is true only when its stored text is "true", ignoring case. Levels are
        // converted from the stored strings by LogUtils.str2Level. The report flag comes from the
        // module key read by isRecord.
        ControlParam cp = new ControlParam(moduleName);

        // Operation Log
        cp.setOperationLogged(Boolean.valueOf(
            LogUtils.getConfigItem(moduleName + GlobalConfig.OPERATION_LOG))
            .booleanValue());

        // Runtime Log
        cp.setRuntimeLogged(Boolean.valueOf(
            LogUtils.getConfigItem(moduleName + GlobalConfig.RUNTIME_LOG))
            .booleanValue());

        // User Log
        cp.setUserLogged(Boolean.valueOf(
            LogUtils.getConfigItem(moduleName + GlobalConfig.USER_LOG))
            .booleanValue());

        // Security Log
        cp.setSecurityLogged(Boolean.valueOf(
            LogUtils.getConfigItem(moduleName + GlobalConfig.SECURITY_LOG))
            .booleanValue());

        // Set Log Levels
        cp.setOperationLevel(LogUtils.str2Level(LogUtils
            .getConfigItem(moduleName + GlobalConfig.OPERATION_LEVEL)));
        cp.setRuntimeLevel(LogUtils.str2Level(LogUtils
            .getConfigItem(moduleName + GlobalConfig.RUNTIME_LEVEL)));
        cp.setUserLevel(LogUtils.str2Level(LogUtils
            .getConfigItem(moduleName + GlobalConfig.USER_LEVEL)));
        cp.setSecurityLevel(LogUtils.str2Level(LogUtils
            .getConfigItem(moduleName + GlobalConfig.SECURITY_LEVEL)));

        // set IsReport
        cp.setReport(isRecord(moduleName));

        return cp;
    }

    /**
     * 判断是否配置上报日志, Global的ISReport配置
     * @return  是否上报,true表示上报,false表示不上报
     */
    public static boolean isReport()
    {
        // Reads the global "Global.IsReport" flag. This flag is separate from the per-module flag
        // that isRecord reads.
        boolean isReport =
            Boolean.valueOf(LogUtils.getConfigItem(GLOBAL + IS_REPORT));
        return isReport;
    }

    /**
     * 判断某个模块是否配置上报日志
     * @param moduleName 模块名称
     * @return 是否上报,true表示上报,false表示不上报
     */
    public static boolean isRecord(String moduleName)
    {
        // The key is the module name plus ".IsReport", for example "mod.IsReport". A null module
        // name yields the key "null.IsReport".
        boolean isRecord =
            Boolean.valueOf(LogUtils.getConfigItem(moduleName + IS_REPORT));
        return isRecord;
    }

    /**
     * 初始化或是重新设置全局的运行信息
     * @param storePath 存储路径
     * @param fileSize 文件大小,单位M
     * @param fileNum 文件个数
     * @param backPath 备份路径
     * @param isSaveToFile 为true时把配置保存到文件
     * @return 是否成功设置
     */
    public static boolean setGlobalConfig(String storePath, int fileSize,
        int fileNum, String backPath, boolean isSaveToFile)
    {
        try
        {
            // Each argument is applied on its own, and an invalid one is skipped without an error.
            // For example, setGlobalConfig(null, 20, 3, "", false) writes only FileNum=3 and still
            // returns true.
            if ((null != storePath) && (0 < storePath.length()))
            {
                LogUtils.updateConfigItem(GLOBAL + STORE_PATH, storePath);
            }

            if ((fileSize >= MIN_FILE_SIZE) && (fileSize <= MAX_FILE_SIZE))
            {
                LogUtils.updateConfigItem(GLOBAL + FILE_SIZE,
                    String.valueOf(fileSize));
            }

            if (fileNum > 0)
            {
                LogUtils.updateConfigItem(GLOBAL + FILE_NUM,
                    String.valueOf(fileNum));
            }

            if ((null != backPath) && (0 < backPath.length()))
            {
                LogUtils.updateConfigItem(GLOBAL + BACKUP_PATH, backPath);
            }

            // The save happens after all updates, so a failed save is caught below and returns
            // false, with the in-memory updates already applied.
            if (isSaveToFile)
            {
                LogUtils.saveConfigItem();
            }

            return true;
        }
        catch (Exception e)
        {
            // The exception is only logged at debug level. The caller sees just the false result.
            DEBUGGER.debug("There is an exception occurred in setGlobalConfig");
            return false;
        }
    }

    /**
     * 设置是否配置为发送告警
     * @param isSendAlarm true 表示支持,false 表示不支持
     * @return 是否成功设置
     */
    public static boolean setSendAlarm(boolean isSendAlarm)
    {
        try
        {
            LogUtils.updateConfigItem(GLOBAL + IS_ALARM,
                String.valueOf(isSendAlarm));
        }
        catch (Exception e)
        {
            DEBUGGER.debug("There is an exception occurred in setSendAlarm");
            return false;
        }

        return true;
    }

    /**
     * 是否本地开启动态输出
     * @return  是否开启动态输出
     */
    public static boolean isLocalDebug()
    {
        boolean isLocalDebug =
            Boolean.valueOf(LogUtils.getConfigItem(GLOBAL + LOCAL_DEBUG));
        return isLocalDebug;
    }
    
    /**
     * 获取配置的调试级别
     * @return 调试级别配置值
     */
    public static String getDebugLevel()
    {
        // Builds the key "Global.DebugLevel" from a literal, and returns whatever string is stored
        // there.
        return LogUtils.getConfigItem(GLOBAL + ".DebugLevel");
    }

    /**
     * 规范化路径,相对路径加上默认根路径,空路径返回默认存储路径
     * @param path 路径
     * @return 返回路径
     */
    private static String normalize(String path)
    {
        // A null or blank path yields the default store path.
        String storePath = path;
        // 路径类型判断和处理
        if ((null == storePath) || (0 == storePath.trim().length()))
        {
            // A null or blank path returns DEFAULT_STOREPATH. That is why getLogStorePath maps an
            // empty store path to the default store location.
            return DEFAULT_STOREPATH;
        }

        File ff = null;
        try
        {
            ff = new File(storePath);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
 
        if (null == ff)
        {
            return DEFAULT_STOREPATH;
        }

        // An absolute path is returned unchanged. A relative path is joined to DEFAULT_PATH with
        // no separator inserted, the same way DEFAULT_STOREPATH and DEFAULT_BACKUPPATH are built.
        if (ff.isAbsolute())
        {
            return storePath;
        }
        else
        {
            return (DEFAULT_PATH + storePath);
        }
    }
    
    /**
     * 把当前的配置保存到文件
     */
    public static void saveToFile() 
    {
    	// Saves all current config items through LogUtils, including items written earlier by
    	// setters that did not save.
    	LogUtils.saveConfigItem();
    }
}
