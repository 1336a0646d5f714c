/*
 * Stand-in for the OAM agent server the oamlib client links to (not to be had here): a small agent on this machine.
 * It takes module registrations (handing back module codes), logs, alarms, trace reports and query answers, keeps
 * them in memory (for tests) and in text files of its folder (registrations.log, logs.log, alarms.log, traces.log,
 * replies.log, for a person), and sends trace tasks and queries to the connected process.
 */
package com.huawei.ans.uoa.oamlib.agent;

import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.Link;
import com.huawei.ans.uoa.oamlib.struct.ModuleRegInfo;
import com.huawei.ans.uoa.oamlib.struct.TAlarmAttr;
import com.huawei.ans.uoa.oamlib.struct.TLogMsg;
import com.huawei.ans.uoa.oamlib.struct.TTraceCondition;
import com.huawei.ans.uoa.oamlib.struct.TTraceMsg;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.FileUtils;

/**
 * Start: java ... com.huawei.ans.uoa.oamlib.agent.OamAgent [port (6700)] [folder (target/oam-agent)].
 */
public class OamAgent implements Link.Receiver
{
    private static final String INIT_MODULE_CODE = "0000000000000";

    private static final long CLOSE_WAIT_MS = 5000L;

    private final ServerSocket server;

    private final File folder;

    private final Thread acceptor;

    private final List<Link> links = new CopyOnWriteArrayList<Link>();

    private final Map<String, String> moduleCodes = new ConcurrentHashMap<String, String>();

    private final List<ModuleRegInfo> registrations = new CopyOnWriteArrayList<ModuleRegInfo>();

    private final List<TLogMsg> logs = new CopyOnWriteArrayList<TLogMsg>();

    private final List<TAlarmAttr> alarms = new CopyOnWriteArrayList<TAlarmAttr>();

    private final List<TTraceMsg> traces = new CopyOnWriteArrayList<TTraceMsg>();

    private final List<String> replies = new CopyOnWriteArrayList<String>();

    public OamAgent(int port, File folder) throws IOException
    {
        this.folder = folder;
        folder.mkdirs();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(new Runnable()
        {
            public void run()
            {
                accept();
            }
        }, "oam-agent-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static void main(String[] args) throws Exception
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 6700;
        File folder = new File(args.length > 1 ? args[1] : "target/oam-agent");
        new OamAgent(port, folder);
        System.out.println("OAM agent listens on 127.0.0.1:" + port + ", records in " + folder.getAbsolutePath());
        Thread.currentThread().join();
    }

    /**
     * Stops listening and drops every link (the process sees the agent go down). The port is free when it returns.
     */
    public void close() throws IOException
    {
        server.close();
        try
        {
            // a socket closed while a thread waits in accept() lets go of its port only when that thread leaves
            acceptor.join(CLOSE_WAIT_MS);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        for (Link link : links)
        {
            link.close();
        }
    }

    public String getModuleCode(String moduleName)
    {
        return moduleCodes.get(moduleName);
    }

    public List<ModuleRegInfo> getRegistrations()
    {
        return new ArrayList<ModuleRegInfo>(registrations);
    }

    public List<TLogMsg> getLogs()
    {
        return new ArrayList<TLogMsg>(logs);
    }

    public List<TAlarmAttr> getAlarms()
    {
        return new ArrayList<TAlarmAttr>(alarms);
    }

    public List<TTraceMsg> getTraces()
    {
        return new ArrayList<TTraceMsg>(traces);
    }

    public List<String> getReplies()
    {
        return new ArrayList<String>(replies);
    }

    public int createTrace(TTraceCondition condition)
    {
        return send("createTrace", condition);
    }

    public int queryConfig(TomGetArg arg)
    {
        return send("queryConfig", arg);
    }

    public Object[] received(Link from, Object[] request)
    {
        String command = (String) request[0];
        if ("register".equals(command))
        {
            ModuleRegInfo info = (ModuleRegInfo) request[1];
            String code = moduleCodes.get(info.getModuleName());
            if (null == code)
            {
                code = null == info.getModuleCode() || INIT_MODULE_CODE.equals(info.getModuleCode())
                        ? String.format("%013d", 1000000000001L + moduleCodes.size()) : info.getModuleCode();
                moduleCodes.put(info.getModuleName(), code);
            }
            info.setModuleCode(code);
            info.setStrInnerID(String.valueOf(registrations.size() + 1));
            keep(registrations, info, "registrations.log");
            return new Object[] { CoamAccess.OK, info };
        }
        if ("unregister".equals(command))
        {
            record("registrations.log", "unregister " + request[1]);
            return new Object[] { null == moduleCodes.get(request[1]) ? CoamAccess.ERR_AGENT : CoamAccess.OK };
        }
        if ("log".equals(command))
        {
            keep(logs, (TLogMsg) request[1], "logs.log");
        }
        else if ("alarm".equals(command))
        {
            keep(alarms, (TAlarmAttr) request[1], "alarms.log");
        }
        else if ("trace".equals(command))
        {
            keep(traces, (TTraceMsg) request[1], "traces.log");
        }
        else
        {
            String reply = command + " " + Arrays.deepToString(Arrays.copyOfRange(request, 1, request.length));
            keep(replies, reply, "replies.log");
        }
        return new Object[] { CoamAccess.OK };
    }

    public void closed(Link link)
    {
        links.remove(link);
    }

    private <T> void keep(List<T> list, T item, String file)
    {
        list.add(item);
        record(file, String.valueOf(item));
    }

    private int send(Object... request)
    {
        if (links.isEmpty())
        {
            return CoamAccess.ERR_NOT_CONNECTED;
        }
        Object[] reply = links.get(0).request(request);
        return null == reply ? CoamAccess.ERR_AGENT : (Integer) reply[0];
    }

    private void accept()
    {
        while (!server.isClosed())
        {
            try
            {
                Socket socket = server.accept();
                links.add(new Link(socket, this));
            }
            catch (IOException e)
            {
                // closed, or one connection failed
            }
        }
    }

    private synchronized void record(String file, String line)
    {
        try
        {
            FileUtils.writeStringToFile(new File(folder, file),
                    new Date() + " " + line + System.getProperty("line.separator"), Charset.defaultCharset(), true);
        }
        catch (IOException e)
        {
            // the memory copy stays
        }
    }
}
