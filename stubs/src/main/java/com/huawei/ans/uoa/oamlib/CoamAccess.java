/*
 * Stand-in for the OAM agent client library com.huawei.ans.uoa.oamlib (not served by any registry): only the members
 * the OM code calls. It links to an agent over TCP (the local one is agent.OamAgent), keeps reconnecting while the
 * agent is down, calls the message handle back on connection changes, trace tasks and queries, and writes what it
 * does to oamlib.log in the log path.
 */
package com.huawei.ans.uoa.oamlib;

import com.huawei.ans.uoa.oamlib.struct.ModuleRegInfo;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.ans.uoa.oamlib.struct.TGeneralID;
import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TLogMsg;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TTraceMsg;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

import org.apache.commons.io.FileUtils;

/**
 * The agent link of this process. All calls return 0 when done, otherwise an error code (see getErrorDescription).
 */
public class CoamAccess implements Link.Receiver
{
    public static final int OK = 0;

    public static final int ERR_PARAM = 1;

    public static final int ERR_NOT_INIT = 2;

    public static final int ERR_NOT_CONNECTED = 3;

    public static final int ERR_AGENT = 4;

    private static final int CONNECT_TIMEOUT_MS = 2000;

    private static final CoamAccess INSTANCE = new CoamAccess();

    private CoamMsgHandle3 handle;

    private File logFile;

    private int bufferSize;

    private final LinkedList<TLogMsg> logBuffer = new LinkedList<TLogMsg>();

    private volatile Link link;

    private volatile Thread connector;

    private InetSocketAddress agent;

    private InetSocketAddress local;

    public static CoamAccess getInstance()
    {
        return INSTANCE;
    }

    /**
     * Takes the handle called back later; logs go to logPath/oamlib.log; up to bufferSize log messages are kept
     * while the agent is down and sent when it is back.
     */
    public synchronized int initOam(CoamMsgHandle3 msgHandle, String logPath, String bufferPath, int size)
    {
        if (null == msgHandle)
        {
            return ERR_PARAM;
        }
        this.handle = msgHandle;
        this.bufferSize = size;
        File dir = new File(null == logPath ? "." : logPath);
        dir.mkdirs();
        this.logFile = new File(dir, "oamlib.log");
        write("initOam logPath=" + logPath + ", bufferPath=" + bufferPath + ", bufferSize=" + size);
        return OK;
    }

    /**
     * Connects to the agent; gives 0 when the first attempt succeeds. With reconnect, a thread keeps trying while the
     * agent is down (every oamlib.reconnect.interval ms, default 1000) and the handle hears of each (re)connection.
     */
    public int init(char[] agentIP, int agentPort, char[] localIP, int localPort, boolean reconnect)
    {
        if (null == handle)
        {
            return ERR_NOT_INIT;
        }
        if (null == agentIP || agentPort <= 0)
        {
            return ERR_PARAM;
        }
        synchronized (this)
        {
            agent = new InetSocketAddress(String.valueOf(agentIP), agentPort);
            local = null == localIP ? null : new InetSocketAddress(String.valueOf(localIP), localPort);
        }
        write("init agent=" + agent + ", local=" + local);
        Link old = link;
        if (null != old)
        {
            // a new init links anew to the agent it names; the handle hears of the drop and of the new link
            old.close();
        }
        boolean connected = connect();
        if (reconnect && null == connector)
        {
            final long interval = Long.getLong("oamlib.reconnect.interval", 1000L);
            Thread thread = new Thread(new Runnable()
            {
                public void run()
                {
                    while (Thread.currentThread() == connector)
                    {
                        try
                        {
                            Thread.sleep(interval);
                        }
                        catch (InterruptedException e)
                        {
                            return;
                        }
                        if (null == link)
                        {
                            connect();
                        }
                    }
                }
            }, "oamlib-connector");
            thread.setDaemon(true);
            connector = thread;
            thread.start();
        }
        return connected ? OK : ERR_NOT_CONNECTED;
    }

    public int closeOam()
    {
        Thread thread = connector;
        connector = null;
        if (null != thread)
        {
            thread.interrupt();
        }
        Link current = link;
        if (null != current)
        {
            current.close();
        }
        write("closeOam");
        return OK;
    }

    public String getErrorDescription(int code)
    {
        switch (code)
        {
            case OK:
                return "success";
            case ERR_PARAM:
                return "invalid argument";
            case ERR_NOT_INIT:
                return "oamlib not initialized";
            case ERR_NOT_CONNECTED:
                return "agent not connected";
            case ERR_AGENT:
                return "agent refused or did not answer";
            default:
                return "unknown error " + code;
        }
    }

    /**
     * Registers a module; on success the module code and inner ID the agent gives are set into the info.
     */
    public int synRegisterModule(ModuleRegInfo info)
    {
        if (null == info || null == info.getModuleName())
        {
            return ERR_PARAM;
        }
        Object[] reply = call("register", info);
        int code = result(reply);
        if (OK == code)
        {
            ModuleRegInfo registered = (ModuleRegInfo) reply[1];
            info.setModuleCode(registered.getModuleCode());
            info.setStrInnerID(registered.getStrInnerID());
        }
        return code;
    }

    public int unRegisterModule(char[] moduleName)
    {
        return null == moduleName ? ERR_PARAM : result(call("unregister", String.valueOf(moduleName)));
    }

    public int sendAlarm(TAlarmAttr alarm)
    {
        return null == alarm ? ERR_PARAM : result(call("alarm", alarm));
    }

    public int sendLog(TLogMsg log)
    {
        if (null == log)
        {
            return ERR_PARAM;
        }
        if (null == link)
        {
            synchronized (logBuffer)
            {
                if (logBuffer.size() < bufferSize)
                {
                    logBuffer.add(log);
                    write("buffered log " + log);
                    return OK;
                }
            }
        }
        return result(call("log", log));
    }

    public int reportTraceMsg(TTraceMsg traceMsg)
    {
        return null == traceMsg ? ERR_PARAM : result(call("trace", traceMsg));
    }

    public int replyQueryData(long sequenceID, String data)
    {
        return result(call("replyQueryData", sequenceID, data));
    }

    /**
     * Answers a performance item query: one value per OID, in the order asked.
     */
    public int replyQueryConfig(long sequenceID, String[] arrOID, String[] values)
    {
        return result(call("replyQueryConfig", sequenceID, arrOID, values));
    }

    /**
     * Answers a performance table query with the rows of the table.
     */
    public int replyQueryTable(long sequenceID, String tableOID, String[] rows)
    {
        return result(call("replyQueryTable", sequenceID, tableOID, rows));
    }

    public int modifyModuleGeneralID(String moduleCode, int type, TGeneralID[] arrGeneralID)
    {
        return null == moduleCode ? ERR_PARAM : result(call("modifyModuleGeneralID", moduleCode, type, arrGeneralID));
    }

    /**
     * Requests of the agent, each given to the handle.
     */
    public Object[] received(Link from, Object[] request)
    {
        String command = (String) request[0];
        write("received " + command + " " + Arrays.deepToString(Arrays.copyOfRange(request, 1, request.length)));
        int code;
        if ("createTrace".equals(command))
        {
            code = handle.onCreateTrace((TTraceCondition) request[1]);
        }
        else if ("activateTrace".equals(command))
        {
            code = handle.onActivateTrace((String) request[1], (Long) request[2]);
        }
        else if ("suspendTrace".equals(command))
        {
            code = handle.onSuspendTrace((String) request[1], (Long) request[2]);
        }
        else if ("closeTrace".equals(command))
        {
            code = handle.onCloseTrace((String) request[1], (Long) request[2]);
        }
        else if ("closeAllTrace".equals(command))
        {
            code = handle.onCloseAllTrace((String) request[1]);
        }
        else if ("queryConfig".equals(command))
        {
            code = handle.onQueryConfig((TomGetArg) request[1]);
        }
        else if ("queryTable".equals(command))
        {
            code = handle.onQueryTable((TGetTable) request[1]);
        }
        else if ("queryTraceData".equals(command))
        {
            code = handle.onQueryTraceData((Long) request[1], (String) request[2], (Long) request[3],
                    (String) request[4]);
        }
        else
        {
            code = ERR_PARAM;
        }
        return new Object[] { code };
    }

    public void closed(Link closedLink)
    {
        synchronized (this)
        {
            if (link != closedLink)
            {
                return;
            }
            link = null;
        }
        write("agent disconnected");
        handle.onUOADisconnected();
    }

    private boolean connect()
    {
        Link current;
        synchronized (this)
        {
            if (null != link)
            {
                return true;
            }
            Socket socket = new Socket();
            try
            {
                if (null != local)
                {
                    socket.bind(local);
                }
                socket.connect(agent, CONNECT_TIMEOUT_MS);
                link = new Link(socket, this);
            }
            catch (IOException e)
            {
                try
                {
                    socket.close();
                }
                catch (IOException closeFailed)
                {
                    // nothing open
                }
                return false;
            }
            current = link;
        }
        write("agent connected " + agent);
        handle.onUOAConnected();
        flushLogBuffer(current);
        return true;
    }

    private void flushLogBuffer(Link current)
    {
        synchronized (logBuffer)
        {
            while (!logBuffer.isEmpty() && OK == result(current.request("log", logBuffer.peek())))
            {
                logBuffer.poll();
            }
        }
    }

    private Object[] call(Object... request)
    {
        Link current = link;
        if (null == handle)
        {
            return new Object[] { ERR_NOT_INIT };
        }
        if (null == current)
        {
            write("not connected, dropped " + Arrays.deepToString(request));
            return new Object[] { ERR_NOT_CONNECTED };
        }
        write("send " + Arrays.deepToString(request));
        return current.request(request);
    }

    private static int result(Object[] reply)
    {
        return null == reply ? ERR_AGENT : (Integer) reply[0];
    }

    private synchronized void write(String line)
    {
        if (null == logFile)
        {
            return;
        }
        try
        {
            FileUtils.writeStringToFile(logFile, new Date() + " " + line + System.getProperty("line.separator"),
                    Charset.defaultCharset(), true);
        }
        catch (IOException e)
        {
            // the log is a help only
        }
    }
}
