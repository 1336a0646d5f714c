/*
 * Binds one module name to all log kinds so callers need not repeat it. debugLog calls
 * InitLog4j.init() and builds a new DebugLogImpl on each call. Every other accessor delegates to
 * LogContainer, so repeated calls return the same cached instance per kind, and a null or blank
 * name makes them return null.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.DebugLog;
import com.huawei.bme.commons.om.log.InterfaceLog;
import com.huawei.bme.commons.om.log.Log;
import com.huawei.bme.commons.om.log.MsgTraceLog;
import com.huawei.bme.commons.om.log.OperationLog;
import com.huawei.bme.commons.om.log.RuntimeLog;
import com.huawei.bme.commons.om.log.SecurityLog;
import com.huawei.bme.commons.om.log.StateLog;
import com.huawei.bme.commons.om.log.TraceLinkLog;
import com.huawei.bme.commons.om.log.UserLog;
import com.huawei.bme.commons.om.log.cbb.LogContainer;
import com.huawei.bme.commons.util.debug.InitLog4j;

public class LogImpl implements Log {
    private String moduleName = null;

    /**
     * The name is stored as given with no check; a null or blank name shows up as null results
     * from the LogContainer accessors.
     */
    public LogImpl(String moduleName) {
        this.moduleName = moduleName;
    }

    public DebugLog debugLog() {
    	InitLog4j.init();
        return new DebugLogImpl(this.moduleName);
    }

    public OperationLog operationLog() {
        return LogContainer.getOperationLog(moduleName);
    }

    public RuntimeLog runtimeLog() {
        return LogContainer.getRuntimeLog(moduleName);
    }

    public SecurityLog securityLog() {
        return LogContainer.getSecurityLog(moduleName);
    }

    public UserLog userLog() {
        return LogContainer.getUserLog(moduleName);
    }

    public StateLog stateLog() {
        return LogContainer.getSstateLog(moduleName);
    }
    
    public MsgTraceLog msgTraceLog(){
    	return LogContainer.getMsgTraceLog(moduleName);
    }
    
    public InterfaceLog interfaceLog() {
        return LogContainer.getInterfaceLog(moduleName);
    }
    
    public TraceLinkLog getTraceLinkLog() {
        return LogContainer.getTraceLinkLog(this.moduleName);
    }
}
