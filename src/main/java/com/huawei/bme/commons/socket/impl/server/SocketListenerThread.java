/*
 * Accepts TCP connections on one port in its own thread, turns each accepted socket into a
 * ServerSocketConnection and registers it with the shared connection manager. run binds first,
 * then counts down the latch so waitForBind can report the result, then loops on accept until
 * stopRunning clears the flag. A socket is refused when the manager's alive connections reach
 * maxConnection. Otherwise a free connection from the manager is reconnected to it through the
 * factory, or the factory opens a new one. setLocalHost must be called before the thread starts
 * for it to affect the bind.
 */
package com.huawei.bme.commons.socket.impl.server;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.socket.ConnectionListener;
import com.huawei.bme.commons.socket.ServerConnectionFactory;
import com.huawei.bme.commons.socket.SocketListener;
import com.huawei.bme.commons.socket.util.SocketConnectErrCode;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SocketListenerThread extends Thread implements
    SocketListener
{
    /**
     * The debug loger
     */
    private static DebugLog logger = LogFactory.getDebugLog(SocketListenerThread.class);
    
    /**
     * The host address of machine.
     */
    private String localHost = null;
    
    /**
     * The port of current socket server.
     */
    private int port = -1;
    
    /**
     * The server connection factory
     */
    private ServerConnectionFactory serConnFactory = null;
    
    /**
     * The server socket.
     */
    private volatile ServerSocket serverSocket = null;
    
    /**
     * Whether is running.
     */
    private volatile boolean isRunning = true;
    
    /**
     * Max connection count
     */
    private int maxConnection = 0 ;
    
    /**
     * 服务器连接管理器
     */
    private ServerConnetionMgr serverConnMgr;
    
    /**
     * Counted down once run has tried to bind, so the starter can wait for the outcome.
     */
    private final CountDownLatch bindTried = new CountDownLatch(1);
    
    /**
     * The constructor
     */
    public SocketListenerThread(ServerConnectionFactory serConnFactory,
            int port, int maxConnection, ServerConnetionMgr serverConnMgr)
    {
        this.serConnFactory = serConnFactory;
        this.port = port;
        this.maxConnection = maxConnection;
        this.serverConnMgr = serverConnMgr;
    }
    
    /**
     * Implement the run function of Thread. It will start a thread to 
     * listen the port {@link #port}.
     */
    @Override
    public void run()
    {
        logger.info("Begin thread[SocketListenerThread] on port["+port+"].");
        ServerSocketConnection conn = null;
        try
        {
            // The socket is created unbound so SO_REUSEADDR can be set before bind, which lets a
            // restarted listener rebind a port whose old connections are still in TIME_WAIT.
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            // With no localHost, InetSocketAddress(port) binds the wildcard address, that is, all
            // local interfaces.
            if(localHost!=null){
                serverSocket.bind(new InetSocketAddress(localHost,port));
            }
            else{
                serverSocket.bind(new InetSocketAddress(port));
            }
        }
        catch (IOException e)
        {
            logger.error("Failed to start SocketListenerThread on port["+port+"]",e);
            // This exception ends the thread before the accept loop, and waitForBind then sees an
            // unbound socket and returns false.
            throw new GeneralBMEException(SocketConnectErrCode.START_LISTENER_FAILED, port, e);
        }
        finally
        {
            // Counted down in finally so a caller blocked in waitForBind is released whether the
            // bind succeeded or failed; without it a failed bind would block that caller forever.
            bindTried.countDown();
        }
        
        // Now runing on the specified port.
        while(isRunning)
        {
            Socket socket = null;
            try
            {
                socket = serverSocket.accept();
                //设置socket TCPNODELAY 属性，提高数据准时发送性能
                try
                {
                    // Disables Nagle's algorithm so small messages go out at once; a failure here
                    // is only logged and the socket is still used.
                    socket.setTcpNoDelay(true);
                }
                catch (SocketException e)
                {
                    logger.error("Failed to setTcpNoDelay(true) on port["+port+"]",e);
                }
                //判断连接数
                if (serverConnMgr.getAliveConnections().size() >= maxConnection)
                {
                    //如果连接数达到最大值，则不再处理该socket ，直接把socket 关闭
                    logger.error("The connection counts have reached max["+maxConnection+"], a connection from "+socket.getInetAddress()
                                 .getHostAddress()+" will be rejected.");
                    // Reached when the manager already holds maxConnection or more alive
                    // connections, e.g. 100 alive with a max of 100; with maxConnection 0 every
                    // socket is closed here.
                    socket.close();
                    continue;
                }
                if (logger.isDebugEnable())
                {
                    logger.debug("Accept a connection from " + socket.getInetAddress()
                                                                     .getHostAddress());
                }
                
                //为创建新的连接做准备，先从空闲连接中查看是否有可用的链接
                conn = getServerSocketConn();
                
	            // A free connection is reused: the factory rebinds it to the new socket and
	            // returns the connection to register, or null if it could not, in which case the
	            // socket is closed.
	            if (null != conn)
	            {
	                //尝试重链，传入该socket给重链接口
	                conn = (ServerSocketConnection)serConnFactory.reConnect(conn, socket, port);
	                if (null == conn)
	                {
	                    logger.error("Failed to call reConnect method of server socket factory on port["+port+"], create connection failed.");
	                    socket.close();
	                    continue;
	                }
	                
	                //重链后重置连接状态
	                conn.setState(0);
	                
	                //调用连接监听器，触发onReconnect 事件
	                EventObject event = new EventObject(conn);
	                // Listeners of the reused connection get onReconnect after its state is reset
	                // to 0 and before it is re-added; a listener that throws lands in the catch
	                // below, which closes the socket and skips addNewConnection.
	                List<ConnectionListener> listeners = conn.getListeners();
	                for (int i = 0; i < listeners.size(); i++)
	                {
	                    listeners.get(i).onReconnect(event);
	                }
	            }
	            else
	            {
	                // No free connection exists, so the factory builds a new one around the
	                // socket; null means it could not, and the socket is closed.
	                conn = (ServerSocketConnection)serConnFactory.openConnection(socket, port);
	                if (null == conn)
	                {
	                    logger.error("Failed to call reConnect method of server socket factory on port["+port+"], create connection failed.");
	                    socket.close();
	                    continue;
	                }
	            }
	            //将该连接放入连接池
	            serverConnMgr.addNewConnection(conn);
            }
            catch(Throwable e)
            {
                logger.error("Failed to listen socket on port["+port+"]",e);
                // socket is null when accept itself failed, so only a socket accepted in this pass
                // is closed; a close failure is just logged so the loop keeps going.
                if(null != socket)
                {
                    try
                    {
                        socket.close();
                    }
                    catch(Throwable ex)
                    {
                        logger.error("Failed to close socket on port["+port+"]",ex);
                    }
                }
            }
        }
        // Reached once isRunning is false; closing the server socket frees the port.
        relaseBindPort();
        logger.warn("Thread[SocketListenerThread] on port["+port+"] is stopped.");
    }

    /**
     * Waits until run has tried to bind, and tells whether the port is bound.
     */
    public boolean waitForBind() throws InterruptedException
    {
        // serverSocket is non-null only once run has created it, and isBound stays false when bind
        // threw.
        bindTried.await();
        return serverSocket != null && serverSocket.isBound();
    }

    public void relaseBindPort()
    {
        // Null before run creates the socket, in which case nothing is closed; closing from
        // another thread also wakes an accept blocked in run.
        if (serverSocket != null)
        {
            try
            {
                serverSocket.close();
            }
            catch (IOException e)
            {
                if (logger.isWarnEnable())
                {
                    logger.warn("Failed to releaseBindPort on port["+port+"]",e);
                }
            }
        }
    }
    
    /**
     * 获取空闲连接
     */
    private ServerSocketConnection getServerSocketConn()
    {
        // run treats a null result as no free connection and opens a new one through the factory.
        return (ServerSocketConnection) serverConnMgr.getFreeConnection();
    }
    
    /**
     * Set the host address of machine.
     */
    public void setLocalHost(String localHost)
    {
        this.localHost = localHost;
    }

    public void stopRunning()
    {
        // Only clears the flag; run leaves its loop after the current accept returns, so
        // relaseBindPort is needed to wake a thread waiting in accept.
        this.isRunning=false;
    }
}
