package com.huawei.bme.commons.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Builds sockets by binding a local address first and then connecting.
 */
public class SocketProxy
{

    /**
     * Creates a new Socket and binds the local address. If the remoteAddress is
     * 'null', then the socket will be connected to the loopback address.
     * 
     * @param remoteAddress Remote host, or null for the loopback address.
     * @param port Remote port.
     * @param localAddress Local address to bind.
     * @param localPort Local port to bind.
     * @return The bound and connected socket.
     * @throws IOException If binding or connecting fails.
     */

    public static Socket createSocket(String remoteAddress, int port,
        InetAddress localAddress, int localPort) throws IOException
    {
        return createSocket(remoteAddress, port, localAddress, localPort, 0);
    }

    public static Socket createSocket(String remoteAddress, int port,
        InetAddress localAddress, int localPort, int timeout)
        throws IOException
    {
        // InetAddress.getByName(null) yields the loopback address, so a null remote host connects
        // locally.
        SocketAddress address = (remoteAddress == null ? new InetSocketAddress(
            InetAddress.getByName(null), port) : new InetSocketAddress(
            remoteAddress, port));

        // A null localAddress binds to the wildcard address, and local port 0 picks an ephemeral
        // port.
        SocketAddress localAddr = new InetSocketAddress(localAddress, localPort);

        Socket socket = new Socket();

        try
        {
            // Binding must happen before connect for the chosen local address and port to take
            // effect.
            socket.bind(localAddr);

            if (address != null)
            {
                socket.connect(address, timeout);
            }

            return socket;
        }
        catch (IOException e)
        {
            // Closing on failure releases the bound port before the original exception is
            // rethrown.
            socket.close();
            throw e;
        }
    }

}
