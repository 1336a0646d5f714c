package com.huawei.bme.commons.om.util;

import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.CoamMsgHandle3;
import com.huawei.ans.uoa.oamlib.struct.ModuleRegInfo;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.ans.uoa.oamlib.struct.TGeneralID;
import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TLogMsg;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TTraceMsg;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.bme.commons.om.alarm.cbb.impl.SendAlarmByQueue;
import com.huawei.bme.commons.om.log.RuntimeLog;
import com.huawei.bme.commons.om.performance.cbb.Performance;
import com.huawei.bme.commons.om.performance.cbb.PerformanceFactory;
import com.huawei.bme.commons.om.performance.cbb.PerformanceQueueFactory;
import com.huawei.bme.commons.om.performance.cbb.QueueElement;
import com.huawei.bme.commons.om.performance.cbb.ReplyPerfItemThread;
import com.huawei.bme.commons.om.performance.cbb.ReplyPerfTableThread;
import com.huawei.bme.commons.om.trace.QueryDataListener;
import com.huawei.bme.commons.om.trace.Trace;
import com.huawei.bme.commons.om.trace.TraceFactory;
import com.huawei.bme.commons.om.trace.TraceMsgTaskListener;
import com.huawei.bme.commons.om.trace.cbb.TraceBody;
import com.huawei.bme.commons.om.trace.cbb.TraceHandle;
import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.commons.util.trace.TraceMgr;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * Description: Agent apply to connect to UOA
 *
 */
public class UOAAccess extends CoamMsgHandle3
{

	private static final long serialVersionUID = 1L;

	private static final String TRACE_LOG_KEY = "UOACommandType";

	private static final String TRACE_PERFORMANCE = "performance";

	private static final String TRACE_TRACE = "trace";

	private static final String CONNECT_UOA_ON_OFF = BMEConfig.getDefaultConfig()
			.getProperty("uoa.connected.on-off", "on");

	private static final DebugLog DEBUGGER = LogFactory.getDebugLog(UOAAccess.class);

	private static final RuntimeLog RUNTIME_LOG = com.huawei.bme.commons.om.log.LogFactory
			.getRuntimeLog(UOAAccess.class);

	private static final long CLEAR_ALARM_ID = 100000000L;

	private static final int DEFAULT_BUFFER_SIZE = 1000;

	private static final long CONNECT_UOA_SUCCEEDED = 405200601L;

	private static final long CONNECT_UOA_FAILED = 405200602L;

	private static final long UOA_DISCONNNECTED = 405200603L;

	private static final long MODULE_REGISTER_SUCCESS = 405200604L;

	private static final long MODULE_REGISTER_FAILED = 405200605L;

	// Reconnect interval time, unit is ms.
	private static final long REINIT_INTERVAL = 1000;

	private static final int DEFAULT_AGENT_PORT = 6700;

	private static final int DEFAULT_LOCAL_PORT = 0;

	// Event alarm kind.
	private static final long EVENT_ALARM_KIND = 0x3;

	private static final Object LOCK = new Object();

	// Singleton instance.
	private static CoamMsgHandle3 msgHandle = null;

	// TraceHandle instance
	private static TraceHandle traceHandle = new TraceHandle();

	// OMConfig Class
	private static OMConfig omconfig = OMConfig.getInstance();

	// CoamAccess Class
	private static CoamAccess coamAccess = null;

	private static TraceMsgTaskListener traceMsgListener = new TraceMsgTaskListener();

	private boolean traceListenerUsed = false;

	private boolean initOamFlag = false;

	private boolean firstInitOam = true;

	private boolean connectFlag = false;

	private boolean isSendAlarm = false;

	private boolean firstConnect = true;

	private HashMap<String, Boolean> registerFlag = new HashMap<String, Boolean>();

	private HashMap<String, String> moduleCodeToNameMap = new HashMap<String, String>();

	// Thread should be started only once.
	private boolean isConfThreadStarted = false;

	// Thread should be started only once.
	private boolean isTableThreadStarted = false;

	private boolean isClosed = false;

	/**
     * 
     *             Get the singleton instance of UOAAccess
     * 
     * 
     *             @return the singleton instance of UOAAccess
     */
	public static UOAAccess getInstance()
	{
		// The switch is read once when the class loads. Any value other than "on", in any letter
		// case, makes this method return null, so callers must handle null.
		if (CONNECT_UOA_ON_OFF.equalsIgnoreCase("on"))
		{
			// Use Double Check Lock.
			if (null == msgHandle)
			{
				synchronized (LOCK)
				{
					if (null == msgHandle)
					{
						// coamAccess has to exist before initUOA runs, because initOam and
						// connectUOA call it directly.
						initCoamAccess();
						msgHandle = new UOAAccess();
						// Set oaminstance into UOAAccessFacade
						UOAAccess uoaAccess = (UOAAccess) msgHandle;
						UOAAccessFacade.setUOAAccess(uoaAccess);
						// msgHandle must already hold this instance here, because initOam passes
						// msgHandle to coamAccess.initOam as the message handle; calling initUOA
						// before the assignment on line 149 would hand oamlib a null handle.
						uoaAccess.initUOA();
					}
				}
			}

			return (UOAAccess) msgHandle;
		}
		else
		{
			if (DEBUGGER.isDebugEnable())
			{
				DEBUGGER.debug("The on-off of connected uoa is [off] in [bme.properties],"
						+ "so uoa can not be initialized.");
			}
			return null;
		}
	}

	private static void initCoamAccess()
	{
		if (null == coamAccess)
		{
			coamAccess = CoamAccess.getInstance();
		}
	}

	/**
     * 
     *             Init uoa oamlib, connect UOAServer, register modules
     * 
     */
	public synchronized boolean initUOA()
	{
		// If uoa has been connected, not reconnect.
		if (connectFlag)
		{
			DEBUGGER.debug("UOA has been connected successfully.");
			return true;
		}

		// Init oamlib interface at the first time.
		if (firstInitOam)
		{
			if (!initOam())
			{
				return false;
			}

			// If init oaminterface successfully, try to connect uoa. 
			if (initOamFlag && firstConnect)
			{
				// Try to connect to UOA
				connectUOA();
			}
			else
			{
				DEBUGGER.error("First initialized failed.");
				return false;
			}
		}

		// The result tells only whether oamlib init was done earlier or has just succeeded.
		// connectUOA reports nothing back, and a failed connect still gives true. Once the first
		// pass has run, later calls do nothing until reInit resets the flags.
		return initOamFlag;
	}

	/**
     * 
     *             Destroy resources to make the system works normally
     * 
     */
	public void destroy()
	{
		// If init never succeeded there is nothing to close. Otherwise the instance is marked
		// closed once closeOam has been called.
		if (!initOamFlag)
		{
			DEBUGGER.error("Failed to destroy coamAccess. "
					+ "Cause:Init uoa oam failed.");
			return;
		}

		int retCode = getCoamAccess().closeOam();
		isClosed = true;
		initOamFlag = false;
		if (0 != retCode)
		{
			if (DEBUGGER.isErrorEnable())
			{
				DEBUGGER.error("Failed to close oamaccess."
						+ " ErrCode is " + retCode + " and ErrDetails:"
						+ getCoamAccess().getErrorDescription(retCode));
			}
		}
	}

	/**
     * 
     *             Register Module
     * 
     * 
     *             @param strModuleName Module Name 
     */
	public boolean registerModule(String strModuleName)
	{
		if (null == strModuleName)
		{
			DEBUGGER.error("Failed to register module. "
					+ "Cause:modulename is null.");
			return false;
		}

		if (!initOamFlag)
		{
			if (DEBUGGER.isErrorEnable())
			{
				DEBUGGER.error("Failed to register module["
						+ strModuleName + "]. Cause:Init uoa oam failed.");
			}
			return false;
		}

		boolean registerRes = false;
		// A module counts as registered only after doRegisterModule succeeded on the current
		// connection. Disconnect and reInit clear this map.
		if (registerFlag.containsKey(strModuleName))
		{
			registerRes = registerFlag.get(strModuleName);
		}
		// If the module has been registered successfully, do not register it again.
		if (registerRes)
		{
			if (DEBUGGER.isInfoEnable())
			{
				DEBUGGER.info("Succeeded to register module["
						+ strModuleName + "].");
			}
			return true;
		}
		else
		{
			if (!connectFlag)
			{
				if (DEBUGGER.isErrorEnable())
				{
					DEBUGGER.error("Fail to register module["
							+ strModuleName + "]. Cause:Can not connect uoa server.");
				}
				return false;
			}

			return doRegisterModule(strModuleName);
		}

	}

	private boolean doRegisterModule(String strModuleName)
	{
		ModuleRegInfo moduleInfo = new ModuleRegInfo();
		moduleInfo.setModuleName(strModuleName);
		ModuleConfigInfo moduleConfigInfo = omconfig
				.getModuleConfigInfoByModuleName(strModuleName);
		try
		{
			// Assert.notNull signals a null by throwing IllegalArgumentException, which the catch
			// below turns into a false result. Every one of these fields must be set for the
			// module in the config.
			Assert.notNull(moduleConfigInfo);
			Assert.notNull(moduleConfigInfo.getModuleType());
			Assert.notNull(moduleConfigInfo.getModuleVer());
			Assert.notNull(moduleConfigInfo.getWorkingMode());
			Assert.notNull(moduleConfigInfo.getWorkStatus());
			Assert.notNull(moduleConfigInfo.getNetEleName());
			Assert.notNull(moduleConfigInfo.getNetEleID());
			Assert.notNull(moduleConfigInfo.getIP());
			Assert.notNull(moduleConfigInfo.getModuleCode());
			Assert.notNull(moduleConfigInfo.getModuleNetEleType());
		}
		catch (IllegalArgumentException nullArgumentException)
		{
			if (DEBUGGER.isErrorEnable())
			{
				DEBUGGER.error("Failed to register module[" + strModuleName
						+ "]. Cause:Module information in file bme.omconfig.xml is invalid. "
						+ "moduleConfigInfo is [" + moduleConfigInfo + "]");
			}
			return false;
		}

		moduleInfo.setModuleType(moduleConfigInfo.getModuleType());
		moduleInfo.setModuleVer(moduleConfigInfo.getModuleVer());
		// Module working mode and status.
		moduleInfo.setWorkingMode(moduleConfigInfo.getWorkingMode());
		moduleInfo.setWorkStatus(moduleConfigInfo.getWorkStatus());
		// Net element name and id mapping to the module.
		moduleInfo.setNetEleName(moduleConfigInfo.getNetEleName());
		moduleInfo.setNetEleID(moduleConfigInfo.getNetEleID());
		// Configured Module ip
		moduleInfo.setIP(moduleConfigInfo.getIP());
		moduleInfo.setModuleCode(moduleConfigInfo.getModuleCode());
		moduleInfo.setModuleNEType(moduleConfigInfo.getModuleNetEleType());
		String strHostName = null;
		try
		{
			// The host name of the local machine is preferred. The configured host name is used
			// only if the lookup throws.
			InetAddress ip = InetAddress.getLocalHost();
			strHostName = ip.getHostName();
		}
		catch (UnknownHostException e1)
		{
			// Get local hostname failed, get from configured file.
			DEBUGGER.warn("Get local hostname failed, get from bme.omconfig.xml instead", e1);
			strHostName = omconfig.getHostName();
		}
		if (strHostName == null)
		{
			if (DEBUGGER.isErrorEnable())
			{
				DEBUGGER.error("Fail to register module[" + strModuleName
						+ "]. Cause:strHostName is null.");
			}
			return false;
		}
		moduleInfo.setHostName(strHostName);
		moduleInfo.setBackUpNode(""); // No backup node.

		if (DEBUGGER.isInfoEnable())
		{
			DEBUGGER.info("Start to register module["
					+ strModuleName + "].");
		}
		int retCode = coamAccess
				.synRegisterModule(moduleInfo);
		if (0 == retCode)
		{
			if (DEBUGGER.isInfoEnable())
			{
				DEBUGGER.info("Module[" + strModuleName
						+ "] is registered succeessfully." + " ModuleCode="
						+ moduleInfo.getModuleCode() + ", innerID="
						+ moduleInfo.getStrInnerID());
			}

			// The module code read back from moduleInfo after synRegisterModule is the one stored
			// in the maps and the config.
			saveModuleCode(strModuleName, moduleInfo.getModuleCode());
		}
		else
		{
			if (DEBUGGER.isErrorEnable())
			{
				DEBUGGER.error("Fail to registed module[" + strModuleName
						+ "]. Cause:synRegisterModule return error, retCode=" + retCode);
			}
			return false;
		}
		return true;
	}

	/**
     * 
     *             Whether the module code is init or not.
     * 
     * @param moduleCode
     * @return
     */
	private boolean isInitModuleCode(String moduleCode)
	{
		// True means a real module code is already on record. A null code or the thirteen-zero
		// code counts as not yet assigned.
		if (null != moduleCode
				&& !moduleCode.equals("0000000000000"))
		{
			return true;
		}
		return false;
	}

	/**
     * 
     *             register all modules which read from file: bme.omconfig.xml
     * 
     * @return boolean the result of the operation, true for success, and false
     *         for failure.
     */
	public boolean registerAllModule()
	{
		ArrayList<String> moduleNameList = omconfig.getAllModuleName();
		if (null != moduleNameList && 0 != moduleNameList.size())
		{
			boolean isAllSuccess = true;
			// The loop keeps going after a failure so every module gets a try. One failure makes
			// the whole result false.
			for (String moduleName : moduleNameList)
			{
				if (registerModule(moduleName))
				{
					// Runtime log entries are skipped until the first connect attempt has
					// returned. Before that, failures are seen only in the debug log.
					if (RUNTIME_LOG.isInfoEnabled() && !firstConnect)
					{
						RUNTIME_LOG.info(MODULE_REGISTER_SUCCESS,
								new String[][] { { "moduleName", moduleName } }, false);
					}
				}
				else
				{
					if (RUNTIME_LOG.isErrorEnabled() && !firstConnect)
					{
						RUNTIME_LOG.error(MODULE_REGISTER_FAILED,
								new String[][] { { "moduleName", moduleName } }, false);
					}

					isAllSuccess = false;
				}
			}
			return isAllSuccess;
		}
		else
		{
			// A null list and an empty list are both treated as failure.
			DEBUGGER.error("Failed to register all modules. moduleNameList is null.");
			return false;
		}
	}

	/**
     * 
     *             See {@link CoamAccess} 
     */
	public boolean sendAlarm(TAlarmAttr pAlarmAttr)
	{
		if (!initOamFlag)
		{
			DEBUGGER.error("Failed to send alarm. Cause:init uoa oam failed.");
			return false;
		}
		int sendAlarmRes = coamAccess.sendAlarm(pAlarmAttr);
		if (sendAlarmRes == 0)
		{
			return true;
		}
		else
		{
			if (DEBUGGER.isErrorEnable())
			{
				DEBUGGER.error("Failed to send alarm. " + "sendAlarmRes = "
						+ sendAlarmRes);
			}
			return false;
		}

	}

	/**
     * 
     *             See {@link CoamAccess} 
     */
	public boolean sendLog(TLogMsg pLogMsg)
	{
		if (!initOamFlag)
		{
			DEBUGGER.error("Failed to send log. Cause:init uoa oam failed.");
			return false;
		}
		// initOamFlag is checked first, so before init a null message is reported as an init
		// failure.
		if (null == pLogMsg)
		{
			DEBUGGER.error("Fail to send log. Cause:pLogMsg is null.");
			return false;
		}
		int sendLogRes = coamAccess.sendLog(pLogMsg);
		if (sendLogRes == 0)
		{
			return true;
		}
		else
		{
			if (DEBUGGER.isDebugEnable())
			{
				StringBuffer buffer = new StringBuffer();
				String moduleCode = charArrayToString(pLogMsg.getModuleCode());
				String loginIP = charArrayToString(pLogMsg.getLoginIP());
				buffer.append("Fail to send log. RetCode is ").append(sendLogRes);
				buffer.append(", Cause:")
						.append(coamAccess.getErrorDescription(sendLogRes));
				buffer.append(" type = ").append(pLogMsg.getType());
				buffer.append(",level = ").append(pLogMsg.getLevel());
				buffer.append(",timestamp = ").append(pLogMsg.getTimestamp());
				buffer.append(",hostName = ").append(pLogMsg.getHostName());
				buffer.append(",tag = ").append(pLogMsg.getTag());
				buffer.append(",moduleCode = ").append(moduleCode);
				buffer.append(",staticInfoID = ").append(pLogMsg.getStaticInfoID());
				buffer.append(",additionalInfo = ").append(pLogMsg.getAdditionalInfo());
				buffer.append(",userName = ").append(pLogMsg.getUserSig());
				buffer.append(",loginIP = ").append(loginIP);
				buffer.append(",operationRes = ").append(pLogMsg.getOperationRes());
				DEBUGGER.debug(buffer.toString());
			}
			return false;
		}

	}

	/**
     * 
     *             See {@link TraceHandle} 
     */
	public boolean reportTraceMsg(TTraceMsg traceMsg)
	{
		if (null == traceMsg)
		{
			DEBUGGER.error("Fail to report trace. Cause:traceMsg is null.");
			return false;
		}

		if (!initOamFlag)
		{
			DEBUGGER.error("Failed to report trace. Cause:Init uoa oam failed."
					+ " traceCode=" + traceMsg.getTraceCode());
			return false;
		}
		int reportTraceRes = traceHandle.reportTraceMsg(traceMsg);

		if (reportTraceRes == 0)
		{
			return true;
		}
		else
		{
			if (DEBUGGER.isDebugEnable())
			{
				TGeneralID tGeneralID = traceMsg.getPeerGeneralID();
				int generalIDType = 0;
				String generalID = null;
				if (null != tGeneralID)
				{
					generalIDType = tGeneralID.getGeneralIDType();
					generalID = tGeneralID.getGeneralID();
				}

				String moduleCode = charArrayToString(traceMsg.getModuleCode());
				String msg = null != traceMsg.getMessage() ? new String(traceMsg.getMessage()) : null;
				String extInfo = null != traceMsg.getExtInfo() ? new String(traceMsg.getExtInfo()) : null;

				StringBuffer inputParaters = new StringBuffer();
				inputParaters.append("traceCode=").append(traceMsg.getTraceCode());
				inputParaters.append(" ,localModuleCode=").append(moduleCode);
				inputParaters.append(" ,isSender=").append(traceMsg.getSender());
				inputParaters.append(" ,rcvMsgTimeSec=").append(traceMsg.getTimeSec());
				inputParaters.append(" ,rcvMsgTimeMs=").append(traceMsg.getTimeMs());
				inputParaters.append(" ,traceProtocol=").append(traceMsg.getTraceProtocol());
				inputParaters.append(" ,msgLen=").append(traceMsg.getMsgLen());
				inputParaters.append(" ,message=").append(msg);
				inputParaters.append(" ,extInfoLen=").append(traceMsg.getExtInfoLen());
				inputParaters.append(" ,extInfo=").append(extInfo);
				inputParaters.append(" ,generalIDType=").append(generalIDType);
				inputParaters.append(" ,generalID=").append(generalID);
				DEBUGGER.debug("Fail to report trace and input parameters:" + inputParaters.toString());
			}
			return false;
		}
	}

	/**
     * 
     *             See {@link TraceHandle} 
     */
	public Map<String, TraceBody> getTraceByModuleCode()
	{
		return traceHandle.getTraceByModuleCode();
	}

	/**
     * 
     *             The status of connected Agent.
     * 
     * @return boolean True represents the agent has been connected,
     *         while false represents not connected.
     */
	public boolean getUOAStatus()
	{
		return connectFlag;
	}

	/**
     * 
     *             Get CoamAccess instance.
     * 
     * @return CoamAccess CoamAccess instance.
     */
	public CoamAccess getCoamAccess()
	{
		return coamAccess;
	}

	/**
     * 
     *             Get module name by module code.
     * 
     * @param moduleCode the unique code of the module.
     * @return String the module name.
     */
	public String getModuleNameByModuleCode(String moduleCode)
	{
		return moduleCodeToNameMap.get(moduleCode);
	}

	/**
     * 
     *             for trace client, create trace with the given condition.
     * 
     * @param condition trace condition
     * @return int The result of the operation.
     */
	public int onCreateTrace(TTraceCondition condition)
	{
		// Add listener when there is one trace client initialized, and then
		// only add it at the first time
		if (!traceListenerUsed)
		{
			TraceMgr.addTaskListener(traceMsgListener);
			traceListenerUsed = true;
		}
		this.addEtraceParamter(TRACE_LOG_KEY, TRACE_TRACE);
		return traceHandle.onCreateTrace(condition);
	}

	/**
     *             uoa agent connected
     *             @return Process the results
     */
	public int onUOAConnected()
	{
		DEBUGGER.info("UOA is connected");
		this.reportConnectStatus(0);
		// connectFlag must be set before registerAllModule, because registerModule refuses to
		// register anything while connectFlag is false.
		connectFlag = true;
		// For Registered operation in the connect method.
		registerAllModule();

		SendAlarmByQueue.execute();
		// isSendAlarm is never reset, not even by reInit, so the clear alarms go out at most once
		// per instance. They are sent after registerAllModule because reportClearAlarm walks
		// moduleCodeToNameMap, which only successful registrations fill.
		if (!isSendAlarm)
		{
			reportClearAlarm();
			isSendAlarm = true;
		}

		return 0;
	}

	/**
     * 
     *             uoa agent not connected 
     *             @return Process the results
     */
	public int onUOADisconnected()
	{
		DEBUGGER.info("UOA is disconnected");
		if (RUNTIME_LOG.isInfoEnabled() && !firstConnect)
		{
			RUNTIME_LOG.info(UOA_DISCONNNECTED, (String[][]) null);
		}
		connectFlag = false;
		// Clearing both maps makes every module register again on the next onUOAConnected. Module
		// codes from the lost connection can no longer be resolved to names.
		registerFlag.clear();
		moduleCodeToNameMap.clear();
		return 0;
	}

	/**
     * 
     *            Reconnect Method. 
     */
	public synchronized void reInit()
	{
		// reInit only works after a successful init. If the first initOam failed, this returns at
		// once and nothing is retried.
		if (!initOamFlag)
		{
			DEBUGGER.error("Failed to reInit uoa. Cause:Init uoa oam failed.");
			return;
		}

		// Some necessary operations before reconnect.
		DEBUGGER.info("UOAAccess is reconnecting...");
		// Resetting all four flags and both maps makes the next initUOA run initOam and connectUOA
		// again, with registrations rebuilt from scratch.
		firstInitOam = true;
		initOamFlag = false;
		connectFlag = false;
		firstConnect = true;
		registerFlag.clear();
		moduleCodeToNameMap.clear();

		try
		{
			// The thread waits 1000 ms before reconnecting. If it is interrupted, the trace is
			// printed, the thread's interrupt status is restored, and the reconnect still goes ahead.
			Thread.sleep(REINIT_INTERVAL);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}

		initCoamAccess();
		initUOA();
	}

	/**
     *             Query trace data for listener
     */
	public int onQueryTraceData(long sequenceID, String moduleCode,
			long dataType, String filter)
	{

		// moduleName is null when the code was not registered on the current connection.
		String moduleName = this.getModuleNameByModuleCode(moduleCode);

		Trace trace = TraceFactory.getTrace(moduleName);

		if (null == trace)
		{
			return -1;
		}

		QueryDataListener listener = trace.getListener();

		// The listener class is named in the module config and created the first time it is
		// needed, then cached on the Trace, so later queries reuse the same instance.
		if (null == listener)
		{
			ModuleConfigInfo moduleInfo = omconfig.getModuleConfigInfoByModuleName(moduleName);

			String listenerStr = moduleInfo.getTraceListener();

			if (null != listenerStr)
			{
				listener = (QueryDataListener) ClassUtils.createClass(listenerStr);
				trace.setListener(listener);
			}

			// Not configure for this module
			if (null == listener)
			{
				return -1;
			}
		}

		String result = listener.queryTraceData(sequenceID, moduleCode, dataType, filter);

		return coamAccess.replyQueryData(sequenceID, result);
	}

	/**
     * 
     *             Whether the Agent core is initialized or not.
     * 
     * @return boolean True represents the agent has been initialized,
     *          while false represents not initialized.
     */
	public boolean isInitOam()
	{
		return initOamFlag;
	}

	/**
     * 
     *             Unregister module
     * 
     *             @param moduleName the name of the module
     *             @return int the result of the operation.
     */
	public int unRegisterModule(String moduleName)
	{
		int result = -1;
		if (!initOamFlag)
		{
			DEBUGGER.error("Init uoa oam failed, can not unRegisterModule.");
			return result;
		}
		// Nothing is sent once isClosed is set, and a null name returns -1.
		if (null == moduleName || isClosed)
			return result;
		result = coamAccess.unRegisterModule(moduleName.toCharArray());

		if (0 != result)
		{
			if (DEBUGGER.isErrorEnable())
			{
				DEBUGGER.error("Failed to unRegisterModule[" + moduleName + "]."
						+ " ErrCode is " + result + " and ErrDetails:"
						+ coamAccess.getErrorDescription(result));
			}
		}
		return result;
	}

	/**
     * 
     *             for trace client, active trace for specified trace code.
     * 
     * @param moduleCode the module's module code
     * @param traceCode the generated id of the trace to be activated
     * @return int The status of traceclient afters the operation.
     */
	public int onActivateTrace(String moduleCode, long traceCode)
	{
		return traceHandle.onActivateTrace(moduleCode, traceCode);
	}

	/**
     * 
     *             for trace client, cancel all trace for moduleCode.
     * 
     * @param moduleCode the module's module code
     * @return int The result of the operation.
     */
	public int onCloseAllTrace(String moduleCode)
	{
		int result = traceHandle.onCloseAllTrace(moduleCode);
		// The shared listener is removed only when the close succeeded and no traces are left. A
		// later onCreateTrace adds it back.
		if (0 == result && 0 == traceHandle.getTraceByModuleCode().size())
		{
			TraceMgr.removeTaskListener(traceMsgListener);
			traceListenerUsed = false;
		}
		return result;
	}

	/**
     *             for trace client, cancel trace for specified trace code.
     * 
     *             @param moduleCode the module's module code
     *             @param traceCode the generated id of the trace
     *             @return int The status of traceclient afters the operation.
     */
	public int onCloseTrace(String moduleCode, long traceCode)
	{
		int result = traceHandle.onCloseTrace(moduleCode, traceCode);
		if (0 == result && 0 == traceHandle.getTraceByModuleCode().size())
		{
			TraceMgr.removeTaskListener(traceMsgListener);
			traceListenerUsed = false;
		}
		return result;
	}

	/**
     * 
     *             OID config query
     * 
     */
	public int onQueryConfig(TomGetArg configQuery) // OID
	{
		// The trace parameter is set before the null check, so even a rejected query replaces the
		// current trace context.
		this.addEtraceParamter(TRACE_LOG_KEY, TRACE_PERFORMANCE);

		if (null == configQuery)
		{
			return -1;
		}

		this.startConfigPerfermance(configQuery);

		// Only one reply thread is started per instance. It consumes the queue filled below.
		if (!isConfThreadStarted)
		{
			new ReplyPerfItemThread().start();
			isConfThreadStarted = true;
		}

		Queue<QueueElement> perfConfigQueue = PerformanceQueueFactory.getPerfConfigQueue();
		QueueElement element = new QueueElement();
		element.setParam(configQuery);

		// The offer and notifyAll happen under the queue's own monitor, so a reply thread waiting
		// on that monitor wakes for each new element. A refused offer returns -1 and nothing is
		// queued.
		synchronized (perfConfigQueue)
		{
			if (!perfConfigQueue.offer(element))
			{
				return -1;
			}
			perfConfigQueue.notifyAll();
		}

		if (DEBUGGER.isDebugEnable())
		{
			DEBUGGER
					.debug("TomGetArg has put into queue. Sequence id is:" + configQuery.getSequence_ID());
		}

		return 0;
	}

	private void startConfigPerfermance(TomGetArg configQuery)
	{
		String moduleCode = String.valueOf(configQuery.getModuleCode());
		String moduleName = this.getModuleNameByModuleCode(moduleCode);

		Performance performanceIntance = PerformanceFactory.getPerformance(moduleName);
		if (null == performanceIntance)
		{
			DEBUGGER.debug("Reply config item performance failed. Cause:performanceIntance is null ");
			return;
		}

		String[] arrOID = configQuery.getArrOID();

		if (null == arrOID)
		{
			DEBUGGER.debug("Reply config item performance failed. Cause:arrOID is null ");
			return;
		}

		int oidlength = arrOID.length;
		String[] oidName = new String[oidlength];
		UOAAccessFacade uoaAccessFacade = UOAAccessFacade.getInstance();

		// oidName keeps the same order as arrOID. Each OID is mapped to its name through the
		// facade, and the name may be null if it is unknown.
		for (int i = 0; i < oidlength; i++)
		{
			oidName[i] = uoaAccessFacade.getNameByOID(arrOID[i]);
		}
		performanceIntance.start(oidName);
	}

	/**
     * 
     *             OID table query
     * 
     */
	public int onQueryTable(TGetTable tableQuery) // OID
	{

		if (null == tableQuery)
		{
			return -1;
		}

		// Unlike onQueryConfig, the table reply thread is started before performance collection
		// and before the null-free path is certain.
		if (!isTableThreadStarted)
		{
			new ReplyPerfTableThread().start();
			isTableThreadStarted = true;
		}

		this.startTablePerfermance(tableQuery);

		Queue<QueueElement> perfTableQueue = PerformanceQueueFactory.getPerfTableQueue();
		QueueElement element = new QueueElement();
		element.setParam(tableQuery);

		synchronized (perfTableQueue)
		{
			if (!perfTableQueue.offer(element))
			{
				return -1;
			}
			perfTableQueue.notifyAll();
		}

		if (DEBUGGER.isDebugEnable())
		{
			DEBUGGER.debug("TGetTable has put into queue. Sequence id is:" + tableQuery.getSequence_ID()
					+ ", table id is:" + tableQuery.getStrTableOID());
		}

		return 0;
	}

	private void startTablePerfermance(TGetTable tableQuery)
	{
		String moduleCode = String.valueOf(tableQuery.getModuleCode());
		String moduleName = this.getModuleNameByModuleCode(moduleCode);

		Performance performanceIntance = PerformanceFactory.getPerformance(moduleName);
		if (null == performanceIntance)
		{
			DEBUGGER.error("Reply config item performance failed. Cause:performanceIntance is null ");
			return;
		}

		String strTableOID = tableQuery.getStrTableOID();

		if (null == strTableOID)
		{
			DEBUGGER.error("Reply table performance failed. Cause: strTableOID is null ");
			return;
		}

		String tableName = UOAAccessFacade.getInstance().getNameByOID(strTableOID);

		// A table query starts exactly one performance item, named after the table OID.
		String[] name = { tableName };
		performanceIntance.start(name);
	}

	/**
     * 
     *             for trace client, suspend trace for specified trace code.
     * 
     * @param moduleCode the module's module code
     * @param traceCode the generated id of the trace to be suspended
     * @return int The status of traceclient afters the operation.
     */
	public int onSuspendTrace(String moduleCode, long traceCode)
	{
		return traceHandle.onSuspendTrace(moduleCode, traceCode);
	}

	/**
     * 
     *            initialize uoa oaminterface
     * 
     * @return true: initialized succeed, false: initialized failed.
     */
	private boolean initOam()
	{
		String strLogPath = omconfig.getLogPath(); // Manually set log path
		int bufferSize = omconfig.getBufferSize(); // Manually set log buffer
		String bufferPath = omconfig.getBufferPath(); // Manually set log buffer
		// If not config, set default value.
		if (bufferSize <= 0)
		{
			bufferSize = DEFAULT_BUFFER_SIZE;
		}
		if (DEBUGGER.isDebugEnable())
		{
			DEBUGGER.debug("Start to init oamlib, logPath="
					+ strLogPath + ", bufferPath=" + bufferPath + ", bufferSize=" + bufferSize);
		}
		// msgHandle is this same instance, so oamlib's callbacks (onUOAConnected, onQueryConfig,
		// onCreateTrace and the rest) come back to this object.
		int result = coamAccess.initOam(msgHandle, strLogPath,
				bufferPath, bufferSize);
		// Success
		if (0 == result)
		{
			initOamFlag = true;
			DEBUGGER.debug("Init Oamlib successfully.");
		}
		else
		{
			initOamFlag = false;
			if (DEBUGGER.isErrorEnable())
			{
				DEBUGGER.error("Failed to init oamlib."
						+ " ErrCode is " + result + " and ErrDetails:"
						+ coamAccess.getErrorDescription(result));
			}
		}
		// This is cleared whether or not init succeeded, so a later initUOA call will not retry
		// initOam. Only reInit sets it back to true.
		firstInitOam = false;
		return initOamFlag;
	}

	/**
     * 
     *             connect to uoa
     * 
     */
	private void connectUOA()
	{
		String strAgentIP = omconfig.getAgentIP();
		Integer agentPort = omconfig.getAgentPort();
		String strLocalIP = omconfig.getLocalIP();
		Integer localPort = omconfig.getLocalPort();

		try
		{
			Assert.notNull(strAgentIP, "AgentIP can not be null.");
			Assert.notNull(strLocalIP, "LocalIP can not be null.");
		}
		catch (IllegalArgumentException nullArgumentException)
		{
			DEBUGGER.error("The argument can not be null.", nullArgumentException);
			// Returning here leaves firstConnect true. Because firstInitOam is already false,
			// initUOA will not try again until reInit.
			return;
		}

		char[] szAgentIP = strAgentIP.toCharArray();
		// A null port from config falls back to 6700 for the agent and 0 for the local side.
		int iAgentPort = (null == agentPort) ? DEFAULT_AGENT_PORT
				: agentPort;
		char[] szLocalIP = strLocalIP.toCharArray();
		int iLocalPort = (null == localPort) ? DEFAULT_LOCAL_PORT
				: localPort;

		if (DEBUGGER.isDebugEnable())
		{
			DEBUGGER.debug("Start to connect UOA. szAgentIP="
					+ strAgentIP + " ,iAgentPort=" + iAgentPort + " ,szLocalIP=" + strLocalIP
					+ " ,iLocalPort="
					+ iLocalPort);
		}

		int connectRes = coamAccess.init(szAgentIP, iAgentPort, szLocalIP,
				iLocalPort, true);

		// This is set after the first connect attempt whether it succeeded or failed. From then
		// on, registerAllModule and onUOADisconnected write runtime log entries.
		firstConnect = false;

		if (0 == connectRes)
		{
			DEBUGGER.debug("Connected UOA End.");
		}

		if (0 != connectRes)
		{
			if (DEBUGGER.isErrorEnable())
			{
				DEBUGGER.error("Failed to connected UOA."
						+ " ErrCode is " + connectRes + " and ErrDetails:"
						+ coamAccess.getErrorDescription(connectRes));
			}
			// A failed connect is reported here. A successful one is reported from onUOAConnected.
			this.reportConnectStatus(connectRes);
		}
	}

	/**
     * 
     *             save register result to OMConfig.
     * 
     * @param moduleName Module name
     * @param moduleCode Module code distributed by agent
     * @return void
     */
	private void saveModuleCode(String moduleName, String moduleCode)
	{
		// registerFlag only ever stores true, so registerModule treats a missing key and a false
		// value alike as not registered.
		registerFlag.put(moduleName, true);

		String oldModuleCode = omconfig.getModuleCodeByModuleName(moduleName);

		String tempModuleCode = moduleCode;

		moduleCodeToNameMap.put(tempModuleCode, moduleName);
		// Set modulecode into cache.
		omconfig.modifyModuleCode(moduleName, tempModuleCode);

		// Save it to disk when module code is not init.
		if (!isInitModuleCode(oldModuleCode))
		{
			omconfig.saveDoc2File();
		}

		if (DEBUGGER.isDebugEnable())
		{
			DEBUGGER.debug("Succeeded to register module[" + moduleName
					+ "] and save moduleCode[" + tempModuleCode + "] to bme.omconfig.xml");
		}
	}

	/**
     *             report connect status to runtime log
     *             @param connectResult connect result code, 0 for success
     */
	private void reportConnectStatus(int connectResult)
	{
		if (0 == connectResult)
		{
			RUNTIME_LOG.info(CONNECT_UOA_SUCCEEDED, (String[][]) null);
		}
		else
		{
			RUNTIME_LOG.error(CONNECT_UOA_FAILED, (String[][]) null);
		}
	}

	/**
     *             report clear alarm when startup.
     * 
     */
	private void reportClearAlarm()
	{
		for (Map.Entry<String, String> entry : moduleCodeToNameMap.entrySet())
		{
			String moduleCode = entry.getKey();
			String moduleName = entry.getValue();

			TAlarmAttr alarmAttr = new TAlarmAttr();
			// One event-kind alarm with the fixed clear ID goes out for each module currently in
			// moduleCodeToNameMap. If the map is empty, nothing is sent.
			alarmAttr.setAlarmID(CLEAR_ALARM_ID);
			alarmAttr.setModuleCode(moduleCode.toCharArray());
			alarmAttr.setAlarmKind(EVENT_ALARM_KIND);
			alarmAttr.setAlarmTime(DateUtils.getUTCDateTime());
			alarmAttr.setLocationInfo("");
			boolean result = this.sendAlarm(alarmAttr);
			if (result)
			{
				DEBUGGER.info("Send clear alarm successfully, module name is:"
						+ moduleName);
			}
			else
			{
				DEBUGGER.warn("Send clear alarm failed, module name is:" + moduleName);
			}
		}
	}

	private void addEtraceParamter(String key, String value)
	{
		// Add trace parameter before report trace msg.
		TraceMgr.removeAllParameters();
		TraceMgr.newID();
		TraceMgr.addParameter(key, value);
		TraceMgr.commit();
	}

	private String charArrayToString(char[] chars)
	{
		// A null array gives a null result rather than the text "null".
		return null != chars ? String.valueOf(chars) : null;
	}
}
