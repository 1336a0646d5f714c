/*
 * Runs the server side of the socket service. A start checks the port and factory and starts the
 * connection manager's scan thread. It then launches a SocketListenerThread and blocks until that
 * thread reports whether it bound the port. A failed bind stops everything again and throws,
 * leaving the service unstarted. Both start methods and the stop method share the object's lock.
 * The two list getters return read-only snapshots of the manager's alive and free connections.
 */
package com.huawei.bme.commons.socket.impl.server;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.socket.Connection;
import com.huawei.bme.commons.socket.ServerConnectionFactory;
import com.huawei.bme.commons.socket.ServerSocketService;
import com.huawei.bme.commons.socket.util.SocketConnectErrCode;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Socket服务监听实现类
 * <p>
 * 
 */
public class ServerSocketServiceImpl implements ServerSocketService {

    private static DebugLog logger = LogFactory.getDebugLog(ServerSocketServiceImpl.class);

    private static final int MAX_SOCKET_CONNECTION = 200;

    /**
     * 标识是否已经启动监听端口提供服务
     */
    private boolean isServerListenerON = false;

    private ServerConnectionFactory serConnFactory = null;

    /**
     * 服务端可接收的最大socket连接个数
     */
    private int maxConnection = MAX_SOCKET_CONNECTION;

    private SocketListenerThread socketListenerThread = null;

    /**
     * One manager serves the object's whole life: each start calls initMgr on it and each stop
     * calls destroyMgr.
     */
    private ServerConnetionMgr serverConnMgr = new ServerConnetionMgr();

    /**
     * @param port
     *            socket监听端口
     */
    @Override
    public synchronized void startSocketService(int port) {
        // A second start is ignored rather than rejected.
        if (isServerListenerON) {
            // 不能重复启动
            return;
        }

        logger.info("Begin to start socket server, listener on port: " + port);
        // Ports 0 to 65535 pass, and -1 or 65536 throws.
        if (port < 0 || port > 65535) {
            throw new GeneralBMEException("405478506", port);
        }

        // 检查socket连接工厂对象
        Assert.notNull(serConnFactory);

        serverConnMgr.initMgr();

        socketListenerThread = new SocketListenerThread(serConnFactory, port, maxConnection, serverConnMgr);

        socketListenerThread.start();
        // On failure, checkListenerBound stops the service again and throws to the caller.
        checkListenerBound(port);
        // The flag is set only after the listener has bound its port; if a check above throws, it
        // stays false and start may be retried.
        isServerListenerON = true;
        logger.info("Socket server has been started successfully.");
    }

    /**
     * @param localHost
     *            本地监听地址，为null时监听所有地址
     * @param port
     *            socket监听端口
     */
    @Override
    public synchronized void startSocketService(String localHost, int port) {
        // A null host falls back to the all-address start. Java monitors are reentrant, so this
        // nested synchronized call does not block.
        if (null == localHost) {
            startSocketService(port);
        } else {
            if (isServerListenerON) {
                // 不能重复启动
                return;
            }

            logger.info("Begin to start socket server, listener on port: " + port);
            if (port < 0 || port > 65535) {
                throw new GeneralBMEException("405478506", port);
            }

            // 检查socket连接工厂对象
            Assert.notNull(serConnFactory);

            serverConnMgr.initMgr();

            socketListenerThread = new SocketListenerThread(serConnFactory, port, maxConnection, serverConnMgr);
            // Apart from binding to the given address, this path matches the single-argument
            // start.
            socketListenerThread.setLocalHost(localHost);

            socketListenerThread.start();
            checkListenerBound(port);
            isServerListenerON = true;
            logger.info("Socket server has been started successfully.");
        }
    }

    /**
     * Waits for the listener thread to bind. If it could not, the service is stopped again and
     * the start fails.
     */
    private void checkListenerBound(int port) {
        boolean isBound = false;
        try {
            isBound = socketListenerThread.waitForBind();
        } catch (InterruptedException e) {
            // An interrupt during the wait counts as not bound, and the interrupt status is
            // restored for the caller.
            Thread.currentThread().interrupt();
        }
        if (!isBound) {
            // Runs while a start method still holds the lock, which reentrancy allows. It also
            // stops the manager that start had just initialized.
            stopSocketService();
            throw new GeneralBMEException(SocketConnectErrCode.START_LISTENER_FAILED, port);
        }
    }

    @Override
    public synchronized void stopSocketService() {
        logger.info("Begin to stop socket server");
        // The listener is null until the first start.
        if (null != socketListenerThread) {
            socketListenerThread.stopRunning();
            // The stop flag is set before the port is released and the thread interrupted, so the
            // woken thread finds it should end.
            socketListenerThread.relaseBindPort();
            socketListenerThread.interrupt();
        }
        serverConnMgr.destroyMgr();
        // The scan thread is told to stop, and then every alive and free connection is closed and
        // both collections are emptied.
        serverConnMgr.clearALLConnections();
        isServerListenerON = false;
        logger.info("Stop socket server successfully.");
    }

    public List<Connection> getActiveSocketConns() {
        // Copies the Vector into a new list and wraps it read-only. A null or empty source gives
        // an empty list, never null.
        Vector<Connection> vector = serverConnMgr.getAliveConnections();

        List<Connection> list = null;
        if ((null == vector) || (vector.isEmpty())) {
            // 无连接状态下不允许为null，得到长度为0的Collection
        } else {
            list = new ArrayList<Connection>(vector.size());
            for (int i = 0; i < vector.size(); i++) {
                list.add(vector.get(i));
            }
        }

        if (null == list) {
            list = new ArrayList<Connection>(0);
        }

        return Collections.unmodifiableList(list);
    }

    public List<Connection> getFreeConnections() {
        // Same snapshot rule for the free queue, which is copied by iterating its current
        // contents.
        Collection<Connection> ccList = serverConnMgr.getFreeConnections();

        List<Connection> list = null;
        if ((null == ccList) || (ccList.isEmpty())) {
            // 无连接状态下不允许为null，得到长度为0的Collection
        } else {
            list = new ArrayList<Connection>(ccList.size());
            for (Connection connection : ccList) {
                list.add(connection);
            }
        }

        if (null == list) {
            list = new ArrayList<Connection>(0);
        }

        return Collections.unmodifiableList(list);
    }

    /**
     * @return the serConnFactory
     */
    public ServerConnectionFactory getSerConnFactory() {
        return serConnFactory;
    }

    /**
     * @param serConnFactory
     *            the serConnFactory to set
     */
    public void setSerConnFactory(ServerConnectionFactory serConnFactory) {
        this.serConnFactory = serConnFactory;
    }

    /**
     * @return the maxConnection
     */
    public int getMaxConnection() {
        return maxConnection;
    }

    /**
     * @param maxConnection
     *            the maxConnection to set
     */
    public void setMaxConnection(int maxConnection) {
        this.maxConnection = maxConnection;
    }

}
