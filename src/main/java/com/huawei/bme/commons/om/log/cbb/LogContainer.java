/*
 * Hands out per-module logger objects for eight log kinds. Each kind is created once per module
 * name and then reused, while debug loggers are built fresh on every request. Every cached kind
 * pairs a static synchronized map, from module name to instance, with its own lock object. A
 * getter calls InitLog4j.init(), checks the map, creates the instance under that kind's lock if it
 * is missing, and then reads it back from the map. Because each kind has a separate lock, creating
 * a runtime logger never waits on the creation of an operation logger.
 */
package com.huawei.bme.commons.om.log.cbb;

import com.huawei.bme.commons.om.log.DebugLog;
import com.huawei.bme.commons.om.log.InterfaceLog;
import com.huawei.bme.commons.om.log.MsgTraceLog;
import com.huawei.bme.commons.om.log.OperationLog;
import com.huawei.bme.commons.om.log.RuntimeLog;
import com.huawei.bme.commons.om.log.SecurityLog;
import com.huawei.bme.commons.om.log.StateLog;
import com.huawei.bme.commons.om.log.TraceLinkLog;
import com.huawei.bme.commons.om.log.UserLog;
import com.huawei.bme.commons.om.log.cbb.impl.DebugLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.InterfaceLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.MsgTraceLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.OperationLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.RuntimeLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.SecurityLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.StateLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.TraceLinkLogImpl;
import com.huawei.bme.commons.om.log.cbb.impl.UserLogImpl;
import com.huawei.bme.commons.util.debug.InitLog4j;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LogContainer {
	/**
	 * The synchronized map makes each single containsKey, put or get atomic, but not a check
	 * followed by a put; that pair is guarded by the matching lock object, here LOCK_RUNLOG for
	 * runLogMap.
	 */
	private static final Object LOCK_RUNLOG = new Object();
    private static Map<String, RuntimeLog> runLogMap = Collections.synchronizedMap(new HashMap<String, RuntimeLog>());

    private static final Object LOCK_OPRLOG = new Object();
    private static Map<String, OperationLog> oprLogMap = Collections.synchronizedMap(new HashMap<String, OperationLog>());

    private static final Object LOCK_USERLOG = new Object();
    private static Map<String, UserLog> usrLogMap = Collections.synchronizedMap(new HashMap<String, UserLog>());

    private static final Object LOCK_SECLOG = new Object();
    private static Map<String, SecurityLog> secLogMap = Collections.synchronizedMap(new HashMap<String, SecurityLog>());

    private static final Object LOCK_STATELOG = new Object();
    private static Map<String, StateLog> stateLogMap = Collections.synchronizedMap(new HashMap<String, StateLog>());
    
    private static final Object LOCK_MSGTRACELOG = new Object();
    private static Map<String, MsgTraceLog> msgTraceLogMap = Collections.synchronizedMap(new HashMap<String, MsgTraceLog>());

    private static final Object LOCK_INTERFACELOG = new Object();
    private static Map<String, InterfaceLog> interfaceLogMap = Collections.synchronizedMap(new HashMap<String, InterfaceLog>());

    private static final Object LOCK_TRACELINKLOG = new Object();
    private static Map<String, TraceLinkLog> traceLinkLogMap = Collections.synchronizedMap(new HashMap<String, TraceLinkLog>());
    
    
    /**
     * Not cached: each call builds a new DebugLogImpl, so two calls with the same name give two
     * distinct objects.
     */
    public static DebugLog getDebugLog(String moduleName){
        InitLog4j.init();
        return new DebugLogImpl(moduleName);
    }

    /**
     * Sets the pattern for every getter below: InitLog4j.init() runs on each call even when the
     * instance is already cached, and null, empty or whitespace-only names are never stored.
     */
    public static OperationLog getOperationLog(String moduleName){
        InitLog4j.init();
        // The check outside the lock skips LOCK_OPRLOG once the module is cached. The check is
        // repeated inside the lock so that two threads racing on a new name still store only one
        // instance.
        if (!oprLogMap.containsKey(moduleName) && null != moduleName
                && 0 != moduleName.trim().length()) {
            synchronized (LOCK_OPRLOG) {
                if (!oprLogMap.containsKey(moduleName)) {
                    oprLogMap.put(moduleName, new OperationLogImpl(moduleName));
                }
            }
        }
        // Nothing is ever put under a name that failed the guard, so such a name returns null. For
        // example "  " trims to length 0 and yields null, while "billing" yields the same
        // OperationLogImpl on every call.
        return oprLogMap.get(moduleName);
    }

    /**
     * Uses the same double check on runLogMap under LOCK_RUNLOG, giving one RuntimeLogImpl per
     * distinct name and null for a null or blank name.
     */
    public static RuntimeLog getRuntimeLog(String moduleName){
        InitLog4j.init();
        if (!runLogMap.containsKey(moduleName) && null != moduleName
                && 0 != moduleName.trim().length()) {
            synchronized (LOCK_RUNLOG) {
                if (!runLogMap.containsKey(moduleName)) {
                    runLogMap.put(moduleName, new RuntimeLogImpl(moduleName));
                }
            }
        }
        return runLogMap.get(moduleName);
    }

    /**
     * Caches SecurityLogImpl per name in secLogMap under LOCK_SECLOG; a null or blank name returns
     * null.
     */
    public static SecurityLog getSecurityLog(String moduleName){
        InitLog4j.init();
        if (!secLogMap.containsKey(moduleName) && null != moduleName
                && 0 != moduleName.trim().length()) {
            synchronized (LOCK_SECLOG) {
                if (!secLogMap.containsKey(moduleName)) {
                    secLogMap.put(moduleName, new SecurityLogImpl(moduleName));
                }
            }
        }
        return secLogMap.get(moduleName);

    }

    /**
     * Caches UserLogImpl per name in usrLogMap under LOCK_USERLOG. Only the blank test trims, so
     * "a" and " a" are separate keys with separate instances.
     */
    public static UserLog getUserLog(String moduleName){
        InitLog4j.init();
        if (!usrLogMap.containsKey(moduleName) && null != moduleName
                && 0 != moduleName.trim().length()) {
            synchronized (LOCK_USERLOG) {
                if (!usrLogMap.containsKey(moduleName)) {
                    usrLogMap.put(moduleName, new UserLogImpl(moduleName));
                }
            }
        }
        return usrLogMap.get(moduleName);
    }
    
    /**
     * Caches StateLogImpl per name in stateLogMap under LOCK_STATELOG, with the same null result
     * for a null or blank name.
     */
    public static StateLog getSstateLog(String moduleName){
        InitLog4j.init();
        if (!stateLogMap.containsKey(moduleName) && null != moduleName
                && 0 != moduleName.trim().length()) {
            synchronized (LOCK_STATELOG) {
                if (!stateLogMap.containsKey(moduleName)) {
                    stateLogMap.put(moduleName, new StateLogImpl(moduleName));
                }
            }
        }
        return stateLogMap.get(moduleName);
    }
    
    /**
     * Caches MsgTraceLogImpl per name in msgTraceLogMap under LOCK_MSGTRACELOG.
     */
    public static MsgTraceLog getMsgTraceLog(String moduleName){
        InitLog4j.init();
        if (!msgTraceLogMap.containsKey(moduleName) && null != moduleName
                && 0 != moduleName.trim().length()) {
            synchronized (LOCK_MSGTRACELOG) {
                if (!msgTraceLogMap.containsKey(moduleName)) {
                    msgTraceLogMap.put(moduleName, new MsgTraceLogImpl(moduleName));
                }
            }
        }
        return msgTraceLogMap.get(moduleName);
    }
    
    /**
     * Caches InterfaceLogImpl per name in interfaceLogMap under LOCK_INTERFACELOG; a null name
     * never reaches the constructor from here.
     */
    public static InterfaceLog getInterfaceLog(String moduleName){
        InitLog4j.init();
        if (!interfaceLogMap.containsKey(moduleName) && null != moduleName
                && 0 != moduleName.trim().length()) {
            synchronized (LOCK_INTERFACELOG) {
                if (!interfaceLogMap.containsKey(moduleName)) {
                    interfaceLogMap.put(moduleName, new InterfaceLogImpl(moduleName));
                }
            }
        }
        return interfaceLogMap.get(moduleName);
    }
    
    /**
     * Caches TraceLinkLogImpl per name in traceLinkLogMap under LOCK_TRACELINKLOG. No entry is
     * removed, so each distinct name keeps its instance for the life of the class.
     */
    public static TraceLinkLog getTraceLinkLog(String moduleName){
        InitLog4j.init();
        if (!traceLinkLogMap.containsKey(moduleName) && null != moduleName
                && 0 != moduleName.trim().length()) {
            synchronized (LOCK_TRACELINKLOG) {
                if (!traceLinkLogMap.containsKey(moduleName)) {
                    traceLinkLogMap.put(moduleName, new TraceLinkLogImpl(moduleName));
                }
            }
        }
        return traceLinkLogMap.get(moduleName);
    }
}
