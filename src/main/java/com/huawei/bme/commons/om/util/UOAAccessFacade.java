/*
 * Wraps the injected UOAAccess connection in a lazily created singleton. When no connection is
 * set, methods return false or empty results instead of calling it. It sends alarms, logs and
 * trace messages, registers modules, and decides which trace tasks apply to the current thread.
 * That check crosses the per-module task tables from UOAAccess (task conditions plus a status map
 * where 1 means enabled) with the task IDs TraceMgr holds for the thread. Module codes, IPs, types
 * and network-element IDs come from OMConfig, and alarm IDs come from a properties file read once
 * at construction. getTraceCodeListByCondition fills the depth cache that getMsgTaskDepthByTaskid
 * reads, so it must run first for a task.
 */
package com.huawei.bme.commons.om.util;

import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.ans.uoa.oamlib.struct.TGeneralID;
import com.huawei.ans.uoa.oamlib.struct.TLogMsg;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TTraceMsg;
import com.huawei.bme.commons.om.trace.cbb.TraceBody;
import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UConfiguration;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.commons.util.trace.TraceInfo;
import com.huawei.bme.commons.util.trace.TraceMgr;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UOAAccessFacade {
    /**
     * Guards only the singleton creation in getInstance; no other method synchronizes on it.
     */
    private static final Object LOCK = new Object();
    
    /**
     * Separator between trace conditions, and the terminator appended to parameters so the last
     * parameter can be matched the same way as the others.
     */
    private static final String CONDITION_SPLIT = ",";
    
    /**
     *  alarm file name
     */
    private static final String ALARM_CONFIG_FILE = "om.alarmconfig";
    
    /**
     * The number of condition item of alarm id search from alarm file.
     */
    private static final int CONDITION_ITEM_NUM = 2;
    /**
     * Upper bound accepted for a module's trace protocol value; anything outside 0..65535 is
     * reported and replaced by 0.
     */
    private static final int MAX_PORT = 65535;
    
    
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile UOAAccessFacade uoaAccessFacade = null;
    /**
     * Static and shared by the singleton; it is assigned only through setUOAAccess, so until that
     * is called every guarded method returns false or an empty result.
     */
    private static  UOAAccess uoaAccess = null;
    private OMConfig omconfig =  OMConfig.getInstance();
    private DebugLog log = LogFactory.getDebugLog(this.getClass());
    
    /**
     *  alarm map[key, value] = < alarmcode, alarmid>
     */
    private Map<String, String>     alarmMap = new HashMap<String, String>();
    
    // This cache is used for taskid and msgTaskDepth.
    private Map<String,Long>        msgTaskDepthMap = new ConcurrentHashMap<String, Long>();
    
    /**
     * Copies each entry with a non-empty key from the alarm properties file into alarmMap. If the
     * file cannot be read, getProperties returns null and the map stays empty, so getAlarmID then
     * returns null for every key.
     */
    private UOAAccessFacade() {
        Properties alarmConfig = getProperties(ALARM_CONFIG_FILE);
        if (alarmConfig != null) {
            for (Map.Entry<Object, Object>  element : alarmConfig.entrySet()){
                String key = (String) element.getKey();
                if (key == null || key.length() == 0) {
                    continue;
                }
                alarmMap.put(key, (String) element.getValue());
            }
        }
    }

    /**
     * Double-checked locking: the unlocked read skips synchronization once built, and the second
     * check under LOCK stops two racing threads from both constructing and loading the alarm file
     * twice.
     */
    public static  UOAAccessFacade getInstance() {
        if (uoaAccessFacade == null) {
            synchronized (LOCK) {
                if (uoaAccessFacade == null) {
                    uoaAccessFacade = new UOAAccessFacade();
                }
            }
        }
        return uoaAccessFacade;
    }
    
    /**
     * @param pAlarmAttr
     *            告警属性封装
     * @return 是否发送成功
     */
    public boolean sendAlarm(TAlarmAttr pAlarmAttr) {
        // Each send method returns false without calling UOAAccess when no connection has been
        // injected; otherwise it passes on UOAAccess's own result.
        if (false == assertUOAInstance()) {
            return false;
        }
        return uoaAccess.sendAlarm(pAlarmAttr);
    }
    
    /**
     * @param pLogMsg
     *            日志属性封装
     * @return 是否发送成功
     */
    public boolean sendLog(TLogMsg pLogMsg) {
        if (false == assertUOAInstance()) {
            return false;
        }
        return uoaAccess.sendLog(pLogMsg);
    }
    
    /**
     * @param traceMsg
     *            跟踪属性封装
     * @return 是否发送成功
     */
    public boolean reportTraceMsg(TTraceMsg traceMsg) {
        if (false == assertUOAInstance()) {
            return false;
        }
        return uoaAccess.reportTraceMsg(traceMsg);
    }

    /**
     * Method description Judgment message traceCode is available
     * 
     * @param moduleName
     * @return boolean
     */
    public boolean isTraceEnabled(String moduleName) {
        // Returns true as soon as the thread carries any last-message task ID, for any module.
        // Otherwise it resolves the module code through OMConfig and reports true only if one of
        // the thread's task IDs has status 1 in that module's status map.
        if (null == moduleName || 0 == moduleName.length()) {
            return false;
        }
        if (false == assertUOAInstance()) {
            return false;
        }
        
        List<String> lastMsgIDs = TraceMgr.getTraceInfo().getLastMsgTaskIDs();
        if (null != lastMsgIDs && !lastMsgIDs.isEmpty()) {
            return true;
        }
        
        // May be null when the module name is not configured in OMConfig; the lookup below then
        // runs with that null code.
        String moduleCode = getModuleCodeByModuleName(moduleName);
        
        /* 有无跟踪任务集合 */
        TraceBody traceBody = uoaAccess.getTraceByModuleCode().get(moduleCode);
        
        if (null != traceBody) {
            Map<String, Integer> traceStatusList = traceBody.getTaskStatusMap();
            
            List<String> traceListByThread = TraceMgr.getTraceInfo().getMsgTaskIDs();
            for (String traceCode : traceListByThread) {
                if (traceStatusList.containsKey(traceCode)) {
                    if (1 == traceStatusList.get(traceCode)) {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * Walks every module's trace tasks and returns true on the first one that is in the thread's
     * task list, has status 1, and whose stored condition is satisfied by extraTraceCondition
     * according to compareTraceCondition.
     */
    public boolean isTraceEnabledByCondition(String extraTraceCondition) {
        if (false == assertUOAInstance()) {
            return false;
        }
        if (extraTraceCondition == null) {
            return false;
        }
        
        /* 有无跟踪任务集合 */
        Map<String, TraceBody> moduleList = uoaAccess.getTraceByModuleCode();
        Set<String> moduleCodeSet = moduleList.keySet();
        // Iterates a snapshot array of the module codes rather than the live key set.
        Object[] moduleCodeArray = moduleCodeSet.toArray();
        List<String> taskIDsByThread = TraceMgr.getTraceInfo().getMsgTaskIDs();
        
        for (int i = 0; i < moduleCodeArray.length; i++) {
            String moduleCode = moduleCodeArray[i].toString();
            
            /* traceModule为一个module中的跟踪任务集合 */
            TraceBody traceBody = moduleList.get(moduleCode);
            Map<String, TTraceCondition> traceList = traceBody.getTraceTaskMap();
            
            /* traceStatus为跟踪任务状态，开启为1，关闭为0 */
            Map<String, Integer> traceStatusList = traceBody.getTaskStatusMap();
            
            Set<String> traceCodeSet = traceList.keySet();
            Object[] traceCodeArray = traceCodeSet.toArray();
            
            for (int k = 0; k < traceCodeArray.length; k++) {
                String strTraceCode = traceCodeArray[k].toString();/* traceCodeArray[k].toString()为跟踪ID */
                
                if (taskIDsByThread.contains(strTraceCode)) {
                    if (traceStatusList.containsKey(strTraceCode)) {
                        if (1 == traceStatusList.get(strTraceCode)) {
                            /*
                             * tTraceCondition为traceTask中包含的跟踪任务的所有属性，
                             * 包括跟踪条件，跟踪深度等
                             */
                            TTraceCondition tTraceCondition = traceList.get(strTraceCode);
                            
                            /* createTraceCondition为traceTask中的跟踪条件 */
                            String createTraceCondition = tTraceCondition.getExtraTraceCondition();
                            
                            if (compareTraceCondition(createTraceCondition, extraTraceCondition)) {
                                return true;
                            }
                            
                        }
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Collects the task IDs of one module that the current thread carries and whose stored
     * condition matches extraTraceCondition. Unlike the other lookups, this one does not check the
     * task's status. It returns an empty list when there is no connection or the module has no
     * tasks, but null when either argument is null.
     */
    public ArrayList<String> getTraceCodeList(String moduleCode, String extraTraceCondition) {
        if (false == assertUOAInstance()) {
            return new ArrayList<String>();
        }

        ArrayList<String> traceCodeList = new ArrayList<String>();
        if (moduleCode == null || extraTraceCondition == null) {
            return null;
        }
        
        /* 有无跟踪任务集合 */
        Map<String, TraceBody> moduleList = uoaAccess.getTraceByModuleCode();
        
        /* traceModule为一个module中的跟踪任务集合 */
        TraceBody traceBody = moduleList.get(moduleCode);
        if (traceBody == null) {
            return traceCodeList;
        }
        Map<String, TTraceCondition> traceList = traceBody.getTraceTaskMap();
        
        Set<String> traceCodeSet = traceList.keySet();
        Object[] traceCodeArray = traceCodeSet.toArray();
        
        List<String> taskIDsByThread = TraceMgr.getTraceInfo().getMsgTaskIDs();
        
        for (int k = 0; k < traceCodeArray.length; k++) {
            String strTraceCode = traceCodeArray[k].toString();/* traceCodeArray[k].toString()为跟踪ID */
            
            if (taskIDsByThread.contains(strTraceCode)) {
                /*
                 * tTraceCondition为traceTask中包含的跟踪任务的所有属性，包括跟踪条件，跟踪深度等
                 */
                TTraceCondition tTraceCondition = traceList.get(strTraceCode);
                
                /* createTraceCondition为traceTask中的跟踪条件 */
                String createTraceCondition = tTraceCondition.getExtraTraceCondition();
                
                if (compareTraceCondition(createTraceCondition, extraTraceCondition)) {
                    traceCodeList.add(strTraceCode);
                }
            }
        }
        return traceCodeList;
    }
    
    /**
     * Returns the enabled (status 1) task IDs of a module that the current thread carries. It
     * gives an empty list for a null or empty code, a missing connection or a module without
     * tasks.
     */
    public ArrayList<String> getTraceCodeList(String moduleCode) {

        ArrayList<String> traceCodeList = new ArrayList<String>();
        if (null == moduleCode || 0 == moduleCode.length()) {
            return traceCodeList;
        }
        
        if (false == assertUOAInstance()) {
            return traceCodeList;
        }
        
        TraceBody traceBody = uoaAccess.getTraceByModuleCode().get(moduleCode);
        
        /* 有无跟踪任务集合 */
        if (null != traceBody) {
            @SuppressWarnings("unchecked")
            Map<String, Integer> traceStatusList = traceBody.getTaskStatusMap();
            TraceInfo traceInfo = TraceMgr.getTraceInfo();
            List<String> traceListByThread = traceInfo.getMsgTaskIDs();
            List<String> lastMsgTaskIDs = traceInfo.getLastMsgTaskIDs();
            // Side effect: copies into the thread's TraceInfo each last-message task ID it does
            // not already list. The contains check keeps an ID from being added twice.
            for (String taskid : lastMsgTaskIDs) {
                if (!traceListByThread.contains(taskid) ) {
                    traceInfo.addMsgTaskID(taskid);
                }
            }
            
            for (String traceCode : traceListByThread) {
                if (traceStatusList.containsKey(traceCode)) {
                    if (1 == traceStatusList.get(traceCode)) {
                        traceCodeList.add(traceCode);
                    }
                }
            }
            
        }
        return traceCodeList;
    }
    
    /**
     * Get TraceCode List By Condition
     * 
     * @param parameters 
     * @return
     */
    public ArrayList<String> getTraceCodeListByCondition(String parameters) {
        
        ArrayList<String> traceCodeList = new ArrayList<String>();
        if (false == assertUOAInstance()) {
            return traceCodeList;
        }
        if (null == parameters || 0 == parameters.length()) {
            return traceCodeList;
        }
        
        /* 有无跟踪任务集合 */
        Map<String, TraceBody> moduleList = uoaAccess.getTraceByModuleCode();
        
        Set<String> moduleCodeSet = moduleList.keySet();
        
        Object[] moduleCodeArray = moduleCodeSet.toArray();
        
        for (int i = 0; i < moduleCodeArray.length; i++) {
            String moduleCode = moduleCodeArray[i].toString();
            
            /* traceModule为一个module中的跟踪任务集合 */
            TraceBody traceBody = moduleList.get(moduleCode);
            
            Map<String, TTraceCondition> traceList = traceBody.getTraceTaskMap();
            
            @SuppressWarnings("unchecked")
            Map<String, Integer> traceStatusList = traceBody.getTaskStatusMap();
            
            Set<String> traceCodeSet = traceList.keySet();
            Object[] traceCodeArray = traceCodeSet.toArray();
            
            for (int k = 0; k < traceCodeArray.length; k++) {
                String strTraceCode = traceCodeArray[k].toString();/* traceCodeArray[k].toString()为跟踪ID */
                if (traceStatusList.containsKey(strTraceCode)) {
                    if (1 == traceStatusList.get(strTraceCode)) {
                        /*
                         * tTraceCondition为traceTask中包含的跟踪任务的所有属性，
                         * 包括跟踪条件，跟踪深度等
                         */
                        TTraceCondition tTraceCondition = traceList.get(strTraceCode);
                        // Caches the depth of every enabled task visited, even ones whose
                        // condition does not match, so getMsgTaskDepthByTaskid can answer for them
                        // afterwards. A later call overwrites the depth for the same ID.
                        this.msgTaskDepthMap.put(strTraceCode, tTraceCondition.getTraceDepth());
                        /* createTraceCondition为traceTask中的跟踪条件 */
                        String createTraceCondition = tTraceCondition.getExtraTraceCondition();
                        
                        if (compareTraceCondition(createTraceCondition, parameters)) {
                            traceCodeList.add(strTraceCode);
                        }
                    }
                }
            }
        }
        return traceCodeList;
    }
    
    /**
     * @param taskid
     * @return
     */
    public long getMsgTaskDepthByTaskid(String taskid) {
        // Callers must pass only task IDs already cached by getTraceCodeListByCondition, since the
        // stored Long is unboxed to long here and a missing entry cannot be unboxed.
        return this.msgTaskDepthMap.get(taskid);
        
    }
    
    /**
     * traceConditions and parameters can not be empty and null. traceConditions
     * contains "\," to represent ','.
     * @param traceConditions conditions separated by the split sign ','
     * @param parameters     input string in which every condition followed by ',' is searched
     * @return boolean     If all conditions in traceConditions can be found in parameters, return true
     *                         Otherwise return false.
     */
    public boolean compareTraceCondition(String traceConditions, String parameters) {
        
        if (false == assertUOAInstance()) {
            return false;
        }
        
        if (traceConditions == null || traceConditions.length() == 0) {
            return false;
        }
        
        if (parameters == null || parameters.length() == 0) {
            return false;
        }
        
        // true when traceConditions contains escaped separators
        boolean transFlag = traceConditions.contains( "\\" + CONDITION_SPLIT );
        
        if (transFlag) {
            
            int  oldIndex = 0, newIndex = 0;
            int  length = traceConditions.length();
            
            StringBuffer sb = new StringBuffer(2 * length);
            // A comma is escaped only when an odd number of backslashes precede it. Example: in
            // a\,b (one backslash) the comma becomes &\& and stays inside one condition. In a\\,b
            // (two backslashes) the text is copied unchanged and the comma still splits.
            while (-1 != (newIndex = traceConditions.indexOf("\\" + CONDITION_SPLIT, oldIndex))) {
                int tmpIndex = 0;
                for (tmpIndex = newIndex - 1; tmpIndex >= 0; tmpIndex--) {
                    if (traceConditions.charAt(tmpIndex) != '\\') {
                        break;
                    }
                }
                
                // tmpIndex stops at the first non-backslash character before newIndex, or at -1,
                // so num is the length of the backslash run ending at newIndex.
                int num = newIndex - tmpIndex;
                if (1 == num % 2) {
                    sb.append(traceConditions.substring(oldIndex, newIndex + 1)).append(
                            "&\\&");
                } else {
                    sb.append(traceConditions.substring(oldIndex, newIndex + 2));
                }
                // Skips past the backslash and comma just handled so the next search starts after
                // them.
                oldIndex = newIndex + 2;
            }
            
            sb.append(traceConditions.substring(oldIndex));
            traceConditions = sb.toString();
        }
        
        String parametersTmp = parameters + CONDITION_SPLIT;
        // String.split drops trailing empty strings. A condition of only "," therefore yields zero
        // conditions, which the matchNumber > 0 test turns into false.
        String[] traceCondition = traceConditions.split(CONDITION_SPLIT);
        int inputConNum = traceCondition.length;
        int matchNumber = 0;
        
        for (int i = 0; i < inputConNum; i++) {
            if (transFlag && traceCondition[i].contains("&\\&")) {
                // Puts the comma back in place of the placeholder, keeping the preceding
                // backslash. Example: a\&\&b becomes a\,b, which is then searched as a\,b, in the
                // parameters.
                traceCondition[i] = traceCondition[i].replaceAll("&\\\\&", CONDITION_SPLIT);
            }
            // A plain substring search: a condition is found wherever its text sits directly
            // before a comma, including when it is the tail of a longer parameter.
            int k = parametersTmp.indexOf(traceCondition[i] + CONDITION_SPLIT);
            if (k >= 0) {
                matchNumber++;
            }
        }
        return (matchNumber > 0 && ((inputConNum == matchNumber) ? true : false));
    }
    
    /**
     * Method description Getting the UOA connection status
     * 
     * @return Boolean
     */
    public boolean getUOAStatus() {
        if (false == assertUOAInstance()) {
            return false;
        }
        return uoaAccess.getUOAStatus();
    }
    
    /**
     * Returns the shared static connection, which is null until setUOAAccess has been called.
     */
    public UOAAccess getUOAAccess() {
        return this.uoaAccess;
    }
    
    /**
     * @param moduleName
     * @return
     */
    public String getModuleCodeByModuleName(String moduleName) {
        
        // Returns null both when the module is not configured and when its configuration carries
        // no code.
        ModuleConfigInfo moduleConfigInfo  = omconfig.getModuleConfigInfoByModuleName(moduleName);
        return moduleConfigInfo == null ? null : moduleConfigInfo.getModuleCode();
    }  
    
    
    /**
     * Method description
     * traceProtocol is valid between zero and 65535. Default is zero.
     * @param moduleName
     * @return int
     */
    public int getTraceProtocolByModuleName(String moduleName) {

        ModuleConfigInfo moduleConfigInfo  = omconfig.getModuleConfigInfoByModuleName(moduleName);
        Integer traceProtocol  = (moduleConfigInfo != null) ? moduleConfigInfo.getTraceProtocol() : null;
        if (traceProtocol == null) {
            return 0;
        }
        if (traceProtocol >= 0 && traceProtocol <= MAX_PORT ) {
            return traceProtocol.intValue();
        }
        log.error("traceProtocol[" + traceProtocol + "] in bme.omconfig.xml is invalid");
        return 0;
    }
    
    /**
     * Method description Getting all the modules registered
     * 
     * @return ArrayList<String>
     */
    public ArrayList<String> getAllModuleName() {
        return omconfig.getAllModuleName();
    }
    
    /**
     * Method description judge when contain the registration module 
     *
     * @param moduleName
     * @return Boolean
     */
    public boolean hasRegisterInfo(String moduleName) {
        if (false == assertUOAInstance()) {
            return false;
        }
        
        ArrayList<String> moduleNameRegList = getAllModuleName();       
        boolean registerFlag = false;
        for (String name : moduleNameRegList) {
            if (moduleName.equalsIgnoreCase(name)) {
                registerFlag = true;
                break;
            }
        }
        
        return registerFlag;
    }
    
    public boolean registerAllModule() {
        if (false == assertUOAInstance()) {
            return false;
        }
        return uoaAccess.registerAllModule();
    }
    
    /**
     * Needs a connection whose OAM layer has initialized, plus a module name that OMConfig maps to
     * a code. The oamlib call returning 0 is treated as success and any other value as failure.
     */
    public boolean modifyModuleGeneralID(String moduleName, int type, TGeneralID[] arrGeneralID) {
        if (false == assertUOAInstance()) {
            return false;
        }   
        
        if (uoaAccess.isInitOam() == false) {
            log.error("Init uoa oam failed, can not create trace.");           
            return false;
        }

        int modifyFlag = 0;   
        
        if (moduleName == null) {
            return false;
        }
        
        String moduleCode = getModuleCodeByModuleName(moduleName);
        if (null == moduleCode) {
            return false;
        }
        
        modifyFlag = uoaAccess.getCoamAccess().modifyModuleGeneralID(moduleCode, type, arrGeneralID);
         return (modifyFlag == 0);
    }
    
    /**
     * get moduleType By moduleName.
     * 
     * @param moduleName
     * @return moduleType
     */
    public int getModuleType(String moduleName) {
        ModuleConfigInfo moduleConfigInfo  = omconfig.getModuleConfigInfoByModuleName(moduleName);
        Integer moduleType = (moduleConfigInfo != null ) ? moduleConfigInfo.getModuleType() : null;   
        return (moduleType != null ? moduleType.intValue() : 0); 
    }   
    
    /**
     * get moduleNetEleID By moduleName.
     * 
     * @param moduleName
     * @return moduleNetEleID
     */
    public int getModuleNetEleID(String moduleName) {
        ModuleConfigInfo moduleConfigInfo  = omconfig.getModuleConfigInfoByModuleName(moduleName);
        Integer netID = (null != moduleConfigInfo) ? moduleConfigInfo.getNetEleID()   : null;
        return (null != netID ? netID.intValue() : 0);
    }   
    
    /**
     * get moduleIP By moduleName.
     * 
     * @param moduleName
     * @return moduleIP
     */
    public String getModuleIP(String moduleName) {
        ModuleConfigInfo moduleConfigInfo  = omconfig.getModuleConfigInfoByModuleName(moduleName);
        return  (null != moduleConfigInfo) ? moduleConfigInfo.getIP() : null;
    }   
    
    /**
     * get alarmID loaded from the alarm config file.
     * 
     * @param alarmIDKey  key of alarmID searched from the alarm config file.
     * @return            return alarmID if it can be found by alarmIDKey. Otherwise, return null.
     */
    public String getAlarmID(String alarmIDKey) {
        // Reads the map filled once in the constructor, so later edits to the alarm file are not
        // seen by this instance.
        return alarmIDKey != null ? alarmMap.get(alarmIDKey) : null;
    }
    
    /**
     * Method description 从performanceOID配置中获取对象名，获取不到时返回null.
     * 
     * @param oid
     *            对象id
     * @return
     */
    public String getNameByOID(String oid) {
        if (oid == null || 0 == oid.length()) {
            return null;
        }
        // Looks up the OID in the "performanceOID" property configuration, returning null when the
        // key is absent.
        UConfiguration perfUconfig = UConfigHelper.getDefaultPropertyConfiguration("performanceOID");
        return perfUconfig.getString(oid, null);
    }
    
    /**
     * Resolves the file path stored under key in BMEConfig's default config and loads that
     * resource. Any failure is logged and swallowed. If loading fails after the Properties object
     * is created, that possibly empty or partial object is returned instead of null.
     */
    private Properties getProperties(String key) {
        Properties config = null;
        InputStream in = null;
        String filePath = "";
        try {
            Properties properties = BMEConfig.getDefaultConfig();
            filePath = properties.getProperty(key);
            URL url = ResourceResolverUtil.getResource(filePath);
            in = url.openStream();
            config = new Properties();
            config.load(in);
        } catch (Exception e) {
            log.info("Fail to load confg file.pls check " + filePath);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    log.error("can not close a stream");
                }
            }
            in = null;
        }
        return config;
    }
    
    public boolean registerModule(String moduleName) {
        if (false == assertUOAInstance()) {
            return false;
        }
        return uoaAccess.registerModule(moduleName);
    }
    
    /**
     * unregister module for basic module
     * 
     * @param moduleName
     * @return
     */
    public boolean unRegisterModule(String moduleName) {
        if (false == assertUOAInstance()) {
            return false;
        }
        // UOAAccess reports success as 0; any other code maps to false.
        int result = uoaAccess.unRegisterModule(moduleName);
        return result == 0 ? true : false;
    }
    
    public void destroy() {
        if (null == uoaAccess) {
            return;
        }   
        // 释放uoa CoamAccess资源; UOAAccess marks itself closed, so no later call reaches the closed oamlib.
        uoaAccess.destroy();
    }
    
    /**
     * Returns whether a connection is injected. The private static field is assigned only by
     * setUOAAccess, so the re-check after UOAAccess.getInstance() sees a value only if
     * setUOAAccess ran in between.
     */
    private boolean assertUOAInstance(){
        
        if (null == uoaAccess) {
            UOAAccess.getInstance();
        }
        
        if (null == uoaAccess) {
            log.debug("Has not inject uoa instance. Can not finish operation about OM.");
            return false;
        }   
        return true;
    }
    
    /**
     * Static, so the injected connection is shared by the singleton and every guarded method;
     * passing null disables them all again.
     */
    public static void setUOAAccess(UOAAccess uoa) {
        uoaAccess = uoa;
    }
    
    /**
     * Unlike most methods here, it skips assertUOAInstance, so a connection must already be
     * injected before calling it.
     */
    public String getModuleNameByModuleCode(String moduleCode) {
        
        return this.uoaAccess.getModuleNameByModuleCode(moduleCode);
    }
    
}
