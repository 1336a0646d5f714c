package com.huawei.bme.commons.socket;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.commons.util.proxy.OmProxyUtil;
import com.huawei.bme.commons.util.proxy.log.StateLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * SocketFactory creates socket according the parameters.
 */
public class SocketFactory
{
    /**
     * Instance of debug.
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(SocketFactory.class);

    /**
     * The instance of state log.
     * */
    private static final StateLog STATE_LOG =
        OmProxyUtil.getOmProxy(SocketFactory.class).getStateLog();

    /**
     * Socket factory singleton object.
     */
    private static SocketFactory socketFactory = new SocketFactory();

    /**
     * Get the instance of <code>SocketFactory</code>.
     * @return The intance of <code>SocketFactory</code>.
     */
    public static SocketFactory getInstance()
    {
        // One instance is shared by every caller; the factory keeps no per-instance state, so
        // concurrent use does not interfere.
        return socketFactory;
    }

    /**
     * Create a new <code>Socket</code> with specified host IP address and host port.
     * @param host The host IP address to be connected to.
     * @param port The port of host.
     * @return Instance of <code>Socket</code>; a <code>GeneralBMEException</code> is thrown on failure.
     */
    public Socket createSocket(String host, int port)
    {
        // A null local host resolves to the machine's own address, and local port 0 lets the
        // system pick a free port.
        return createSocket(host, port, null, 0);
    }

    /**
     * Create a new <code>Socket</code> with specified host IP address,host port, and local IP
     * address and local port.
     * @param host The host IP address to be connected to.
     * @param port The port of host.
     * @param localhost Local ip address, the local host when null.
     * @param localPort Local port.
     * @return Instance of <code>Socket</code>; a <code>GeneralBMEException</code> is thrown on failure.
     */
    public Socket createSocket(String host, int port, String localhost, int localPort)
    {
        // A timeout of 0 makes the connect wait without a time limit.
        return createSocket(host, port, localhost, localPort, 0);
    }

    /**
     * Create a new <code>Socket</code> with specified host IP address,host port, and local IP
     * address and local port.
     * @param host The host IP address to be connected to.
     * @param port The port of host.
     * @param localhost Local ip address, the local host when null.
     * @param localPort Local port.
     * @param timeout connection timeout
     * @return Instance of <code>Socket</code>; a <code>GeneralBMEException</code> is thrown on failure.
     */
    public Socket createSocket(String host, int port, String localhost, int localPort, int timeout)
    {
        InetAddress localAddr = null;

        try
        {
            // When localhost is null, the socket binds to the address that
            // InetAddress.getLocalHost() resolves, not to the wildcard address.
            localAddr = (null == localhost ? InetAddress.getLocalHost() : InetAddress
                .getByName(localhost));
        }
        catch (UnknownHostException e)
        {
            STATE_LOG.error("Get localAddr catch an UnknownHostException: localhost=" + localhost, e);
            // Every failure here and below is wrapped with the same error code, and the detail
            // text tells the cases apart.
            throw new GeneralBMEException("405410715", "localhost=" + localhost, e);
        }

        // Start creating new socket.
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("Starting to create a new socket. host=" + host + ", port=" + port);
        }

        // Built once so all three failure logs and the success log report the same parameters.
        String detail = "host=" + host + ", port=" + port + ", localAddr=" + localAddr
            + ", localPort=" + localPort;
        Socket socket = null;

        try
        {
            socket = SocketProxy.createSocket(host, port, localAddr, localPort,timeout);
            // Disabling Nagle's algorithm sends small writes at once instead of waiting to merge
            // them.
            socket.setTcpNoDelay(true);
        }
        catch (UnknownHostException e)
        {
            STATE_LOG.error("Create socket catch an UnknownHostException: " + detail, e);
            throw new GeneralBMEException("405410715", detail, e);
        }
        catch (IOException e)
        {
            STATE_LOG.error("Create socket catch an IOException: " + detail, e);
            throw new GeneralBMEException("405410715", detail, e);
        }
        catch (Exception e)
        {
            // Runtime exceptions from the proxy are also wrapped, so callers only ever see
            // GeneralBMEException from this method.
            STATE_LOG.error("Create socket catch an Exception: " + detail, e);
            throw new GeneralBMEException("405410715", detail, e);
        }

        if (DEBUGGER.isInfoEnable())
        {
            DEBUGGER.info("The socket is created successfully. " + detail + ", socket=" + socket);
        }

        return socket;
    }
    
    /**
     * Create a new <code>Socket</code> with specified host IP address and host port.
     * 
     * @param host
     *            The host IP address to be connected to.
     * @param port
     *            The port of host.
     * @param timeout The socket timeout
     * @return Instance of <code>Socket</code>; a <code>GeneralBMEException</code>
     *         is thrown on failure.
     */
    public Socket createSocket(String host, int port, int timeout)
    {
        String detail = "host=" + host + ", port=" + port;
        Socket socket = null;

        try
        {
            // This constructor connects at once, with no local bind and no connect time limit.
            socket = new Socket(host, port);
            // The timeout applies only to later reads (SO_TIMEOUT); 0 lets reads block
            // indefinitely.
            socket.setSoTimeout(timeout);
            socket.setTcpNoDelay(true);
        }
        catch(UnknownHostException e)
        {
            STATE_LOG.error("Create socket catch an UnknownHostException: " + detail, e);
            throw new GeneralBMEException("405410715", detail, e);
        }
        catch(IOException e)
        {
            STATE_LOG.error("Create socket catch an IOException: " + detail, e);
            throw new GeneralBMEException("405410715", detail, e);
        }

        if(DEBUGGER.isInfoEnable())
        {
            DEBUGGER
                .info("The socket is created successfully. " + detail + ", timeout=" + timeout + ", socket=" + socket);
        }

        return socket;
    }
}
