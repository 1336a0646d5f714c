package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.ans.uoa.oamlib.struct.TGeneralID;
import com.huawei.ans.uoa.oamlib.struct.TTraceMsg;
import com.huawei.bme.commons.om.log.MsgTraceLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.util.UOAAccessFacade;
import com.huawei.bme.commons.util.trace.TraceMgr;

import java.util.Enumeration;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;

public class MsgTraceLogImpl implements MsgTraceLog
{
    private static final String MSG_TRACE_LOGGER = "MsgTrace";

    private static final String MSG_TRACE_PREFIX = "MsgTrace@";

    private String moduleName = null;

    private Logger logger = null;

    /**
     * Captured from the thread that constructs the object. doLog reads the trace ID again on every
     * call.
     */
    String traceID = TraceMgr.getTraceInfo().getTraceID();

    /**
     * 根据模块名获取对应的logger
     * 
     * @param moduleName 模块名
     */
    public MsgTraceLogImpl(String moduleName)
    {
        if (null == this.traceID)
        {
            traceID = "";
        }
        // With a null module name, the shared logger is used.
        if (null == moduleName)
        {
            this.moduleName = "";
            logger = Logger.getLogger(MSG_TRACE_LOGGER);
            return;
        }
        this.moduleName = LogUtils.getModuleName(moduleName);
        if (LogUtils.isClassMode())
        {
            logger = Logger.getLogger(MSG_TRACE_PREFIX + moduleName);
        }
        else
        {
            // When class mode is off, all modules share one logger.
            logger = Logger.getLogger(MSG_TRACE_LOGGER);
        }
    }

    /**
     * @param traceCode 接口标识
     * @param sender 发送方
     * @param generalID 唯一标识
     * @param message 通信数据
     * @param extInfo 其他信息
     */
    @Override
    public void debug(String traceCode, int sender, String generalID, String message, String extInfo)
    {
        doLog(Level.DEBUG, traceCode, sender, generalID, message, extInfo, null);
    }

    /**
     * @param traceCode 接口标识
     * @param sender 发送方
     * @param generalID 唯一标识
     * @param message 通信数据
     * @param extInfo 其他信息
     * @param e 异常堆栈
     */
    @Override
    public void debug(String traceCode, int sender, String generalID, String message, String extInfo, Throwable e)
    {
        doLog(Level.DEBUG, traceCode, sender, generalID, message, extInfo, e);
    }

    /**
     * @param traceCode 接口标识
     * @param sender 发送方
     * @param generalID 唯一标识
     * @param message 通信数据
     * @param extInfo 其他信息
     */
    @Override
    public void error(String traceCode, int sender, String generalID, String message, String extInfo)
    {
        doLog(Level.ERROR, traceCode, sender, generalID, message, extInfo, null);
    }

    /**
     * @param traceCode 接口标识
     * @param sender 发送方
     * @param generalID 唯一标识
     * @param message 通信数据
     * @param extInfo 其他信息
     * @param e 异常堆栈
     */
    @Override
    public void error(String traceCode, int sender, String generalID, String message, String extInfo, Throwable e)
    {
        doLog(Level.ERROR, traceCode, sender, generalID, message, extInfo, e);
    }

    /**
     * @param traceCode 接口标识
     * @param sender 发送方
     * @param generalID 唯一标识
     * @param message 通信数据
     * @param extInfo 其他信息
     */
    @Override
    public void info(String traceCode, int sender, String generalID, String message, String extInfo)
    {
        doLog(Level.INFO, traceCode, sender, generalID, message, extInfo, null);
    }

    @Override
    public void info(String traceCode, int sender, String generalID, String message, String extInfo, Throwable e)
    {
        doLog(Level.INFO, traceCode, sender, generalID, message, extInfo, e);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAppender(BMEAppender appender)
    {
        if (null == appender)
            return;
        Enumeration enums = logger.getAllAppenders();
        // The appender is added only when the logger has none, so repeated calls do not duplicate
        // output.
        if (!enums.hasMoreElements())
        {
            logger.addAppender(appender);
        }
        // Stops events reaching parent appenders, and accepts every level so the appender decides
        // what to keep.
        logger.setAdditivity(false);
        logger.setLevel(Level.ALL);
    }

    /**
     * 判断是否输出debug信息
     * 
     * @return 是否输出debug信息
     */
    @Override
    public boolean isDebugEnabled()
    {
        return logger.isDebugEnabled();
    }

    /**
     * 判断是否输出error信息
     * 
     * @return 是否输出error信息
     */
    @Override
    public boolean isErrorEnabled()
    {
        return logger.isEnabledFor(Level.ERROR);
    }

    /**
     * 判断是否输出info信息
     * 
     * @return 是否输出info信息
     */
    @Override
    public boolean isInfoEnabled()
    {
        return logger.isInfoEnabled();
    }

    /**
     * 将日志打印到对应的logger中
     * 
     * @param level 日志级别
     * @param traceCode 接口标识
     * @param sender 发送方
     * @param generalID 唯一标识
     * @param message 通信数据
     * @param extInfo 其他信息
     * @param e 异常堆栈
     */
    public void doLog(Level level, String traceCode, int sender, String generalID, String message, String extInfo,
            Throwable e)
    {
        String traceID = TraceMgr.getTraceInfo().getTraceID();
        // MDC values are per thread. Each call overwrites them, and they are not removed
        // afterwards.
        MDC.put("moduleName", moduleName);
        // The int is boxed into the MDC.
        MDC.put("sender", sender);
        MDC.put("generalID", generalID == null ? "" : generalID);
        MDC.put("traceCode", traceCode == null ? "" : traceCode);
        MDC.put("message", message == null ? "" : message);
        MDC.put("appendInfo", extInfo == null ? "" : extInfo);
        MDC.put("traceID", traceID == null ? "" : traceID);
        // The text is empty, so the layout must build the line from the MDC values set above.
        logger.log(null, level, "", e);
        // 跟踪任务的消息上报Agent：只有数字的跟踪码才上报，其他的只记日志
        if (null != traceCode && traceCode.matches("[0-9]{1,18}"))
        {
            UOAAccessFacade uoa = UOAAccessFacade.getInstance();
            String moduleCode = uoa.getModuleCodeByModuleName(moduleName);
            long now = System.currentTimeMillis();
            byte[] msg = null == message ? new byte[0] : message.getBytes();
            byte[] ext = null == extInfo ? new byte[0] : extInfo.getBytes();
            TTraceMsg traceMsg = new TTraceMsg();
            traceMsg.setTraceCode(Long.parseLong(traceCode));
            traceMsg.setModuleCode(null == moduleCode ? null : moduleCode.toCharArray());
            traceMsg.setSender(sender);
            traceMsg.setTimeSec(now / 1000);
            traceMsg.setTimeMs(now % 1000);
            traceMsg.setTraceProtocol(null == moduleCode ? 0 : uoa.getTraceProtocolByModuleName(moduleName));
            traceMsg.setMsgLen(msg.length);
            traceMsg.setMessage(msg);
            traceMsg.setExtInfoLen(ext.length);
            traceMsg.setExtInfo(ext);
            TGeneralID peer = new TGeneralID();
            peer.setGeneralID(generalID);
            traceMsg.setPeerGeneralID(peer);
            uoa.reportTraceMsg(traceMsg);
        }
    }
}
