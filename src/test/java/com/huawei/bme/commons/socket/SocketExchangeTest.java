/*
 * Runs the socket server and a client over real loopback sockets, using connection and receiver
 * subclasses that read frames with readFrame. EchoHandle is shared by both ends: the server
 * replies "echo " plus the text under the same session ID, and the client keys replies by that ID.
 * The test first checks that starting on an occupied port fails and that the start can be retried.
 * It then sends one request and expects the echo and one active server connection.
 */
package com.huawei.bme.commons.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.socket.impl.DefaultSerialID;
import com.huawei.bme.commons.socket.impl.RequestImpl;
import com.huawei.bme.commons.socket.impl.ResponseImpl;
import com.huawei.bme.commons.socket.impl.SocketChannel;
import com.huawei.bme.commons.socket.impl.client.SocketConnection;
import com.huawei.bme.commons.socket.impl.client.SocketMessageReceiver;
import com.huawei.bme.commons.socket.impl.client.SocketMessageSender;
import com.huawei.bme.commons.socket.impl.server.ServSocketMsgReceiver;
import com.huawei.bme.commons.socket.impl.server.ServSocketMsgSender;
import com.huawei.bme.commons.socket.impl.server.ServerSocketConnection;
import com.huawei.bme.commons.socket.impl.server.ServerSocketServiceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The socket server and client exchange a message through the connection classes the caller hands in: frames of
 * length, session ID and text; session ID 0 is the heartbeat.
 */
public class SocketExchangeTest
{
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The length field counts the session ID plus the text. frame(7, "hello") is 13 bytes: length
     * 9, session 7, then the 5 text bytes.
     */
    static byte[] frame(int sessionID, String text)
    {
        byte[] body = text.getBytes(UTF8);
        return ByteBuffer.allocate(8 + body.length).putInt(4 + body.length).putInt(sessionID).put(body).array();
    }

    /** Reads one frame and hands back its body (session ID and text). */
    static byte[] readFrame(AbstractMessageReceiver receiver)
    {
        try
        {
            // Casts to SocketChannel, so the receiver must have been built over one.
            InputStream in = ((SocketChannel) receiver.getChannel()).getIn();
            byte[] length = new byte[4];
            // The length prefix is consumed here, so handlers get the body starting with the
            // session ID.
            receiver.readFully(in, length, 0, 4);
            byte[] body = new byte[ByteBuffer.wrap(length).getInt()];
            receiver.readFully(in, body, 0, body.length);
            return body;
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Bodies reach these methods without the length field, so each reads the session ID at offset
     * 0.
     */
    static class EchoHandle implements ProtocolHandle
    {
        public byte[] getHeartbeatMessage()
        {
            return frame(0, "");
        }

        public Object createResponseMessage(byte[] msg)
        {
            // Skips the 4-byte session ID: a body of session 7 and "hello" gives "hello".
            return new String(msg, 4, msg.length - 4, UTF8);
        }

        public boolean isHeartBeat(byte[] msg)
        {
            return ByteBuffer.wrap(msg).getInt() == 0;
        }

        public boolean isFinished(Object msg)
        {
            return true;
        }

        public List<MessageResponse> processRequestMessage(byte[] msg)
        {
            int sessionID = ByteBuffer.wrap(msg).getInt();
            // Replies under the request's session ID, so the client can pair them. Session 7 with
            // "hello" comes back as session 7 with "echo hello".
            return Collections.<MessageResponse>singletonList(
                    new ResponseImpl(null, frame(sessionID, "echo " + createResponseMessage(msg))));
        }

        public SerialID getReplySessionID(byte[] msg)
        {
            // Supplies the key the client's result queue is filled under.
            return new DefaultSerialID(ByteBuffer.wrap(msg).getInt());
        }
    }

    /**
     * Builds the sender and receiver over one channel and starts both in the constructor, so the
     * connection is working as soon as the factory returns it.
     */
    static class ServerConnection extends ServerSocketConnection
    {
        ServerConnection(Socket socket, ProtocolHandle handle) throws IOException
        {
            super(new SocketChannel(socket), socket.getInetAddress().getHostAddress(), socket.getPort(),
                    socket.getLocalAddress().getHostAddress(), socket.getLocalPort());
            // sender, receiver and channel are inherited fields; the superclass constructor has
            // set channel by now.
            sender = new ServSocketMsgSender(channel, this, handle);
            receiver = new ServerReceiver(channel, this, handle);
            sender.start();
            receiver.start();
        }

        /**
         * A server-side connection is not re-established from this end, so this does nothing.
         */
        public void reConnect()
        {
        }
    }

    static class ServerReceiver extends ServSocketMsgReceiver
    {
        ServerReceiver(Channel channel, Connection conn, ProtocolHandle handle)
        {
            super(channel, conn, handle);
        }

        protected byte[] doReceive()
        {
            return readFrame(this);
        }

        protected long doOnException(Exception e, long logtime)
        {
            return logtime;
        }
    }

    static class ClientConnection extends SocketConnection
    {
        ClientConnection(Socket socket, ProtocolHandle handle) throws IOException
        {
            super(new SocketChannel(socket), "127.0.0.1", socket.getPort(), "127.0.0.1", socket.getLocalPort());
            sender = new SocketMessageSender(channel, this, handle);
            receiver = new ClientReceiver(channel, this, handle);
            sender.start();
            receiver.start();
        }

        public void reConnect()
        {
            // Any reconnect attempt throws; the test expects none.
            throw new UnsupportedOperationException();
        }
    }

    static class ClientReceiver extends SocketMessageReceiver
    {
        ClientReceiver(Channel channel, Connection conn, ProtocolHandle handle)
        {
            super(channel, conn, handle);
        }

        protected byte[] doReceive()
        {
            return readFrame(this);
        }

        protected void processReceivedMessage(byte[] bytes)
        {
            // Stores the reply under its session ID, which matches the DefaultSerialID the request
            // was sent with.
            resultQueue.put(getReplySessionID(bytes), bytes);
        }

        protected long doOnException(Exception e, long logtime)
        {
            return logtime;
        }
    }

    @Test(timeout = 30000)
    public void serverAndClientExchangeAMessage() throws Exception
    {
        final EchoHandle handle = new EchoHandle();
        // Holds the port so the first start fails. Closing it in finally frees the port for the
        // retry.
        ServerSocket taken = new ServerSocket(0);
        int port = taken.getLocalPort();
        ServerSocketServiceImpl service = new ServerSocketServiceImpl();
        service.setSerConnFactory(new ServerConnectionFactory()
        {
            public Connection openConnection(Socket sock, int timeout)
            {
                try
                {
                    return new ServerConnection(sock, handle);
                }
                catch (IOException e)
                {
                    throw new IllegalStateException(e);
                }
            }

            public Connection reConnect(Connection conn, Socket sock, int timeout)
            {
                return openConnection(sock, timeout);
            }
        });
        // a port in use fails the start, and the start may be tried again once it is free
        try
        {
            service.startSocketService("127.0.0.1", port);
            fail("started on a port in use");
        }
        catch (GeneralBMEException expected)
        {
        }
        finally
        {
            taken.close();
        }
        // Second start on the now free port; this one must succeed.
        service.startSocketService("127.0.0.1", port);
        ClientConnection client = null;
        try
        {
            Socket socket = null;
            // Up to 50 attempts 100 ms apart, about 5 seconds, while the server starts listening.
            // A failed connect shows up here as a RuntimeException.
            for (int i = 0; i < 50 && null == socket; i++)
            {
                try
                {
                    socket = SocketFactory.getInstance().createSocket("127.0.0.1", port, "127.0.0.1", 0);
                }
                catch (RuntimeException notListeningYet)
                {
                    Thread.sleep(100);
                }
            }
            // If every attempt failed, socket is still null at this point.
            client = new ClientConnection(socket, handle);
            // Session 7 with a 10000 ms wait. The server's reply to session 7 completes the
            // response.
            MessageResponse response = client.send(new RequestImpl(new DefaultSerialID(7), frame(7, "hello"), 10000));
            assertEquals(Collections.<Object>singletonList("echo hello"), response.getResponseList());
            // The one client socket is the only connection the server accepted.
            assertEquals(1, service.getActiveSocketConns().size());
        }
        finally
        {
            // client is null if it was never built. The service is stopped in every case.
            if (null != client)
            {
                client.close();
            }
            service.stopSocketService();
        }
    }
}
