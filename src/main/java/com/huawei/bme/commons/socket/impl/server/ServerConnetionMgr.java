/*
 * Tracks server connections in two groups: aliveConnections, where new connections are added, and
 * freeConnections, a queue of connections whose state has left 0. initMgr starts a background
 * thread that moves such connections across every 5 seconds. getFreeConnection hands them back out
 * one at a time. destroyMgr stops that thread, so it must follow initMgr. clearALLConnections
 * closes and empties both groups.
 */
package com.huawei.bme.commons.socket.impl.server;

import com.huawei.bme.commons.socket.Connection;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Socket连接信息管理，定期将状态异常的连接从活动连接移入回收连接 <br>
 * 
 */
public class ServerConnetionMgr {

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ServerConnetionMgr.class);

    private ConnectionStateScan connStateScan = null;

    /**
     * A Vector, so each single add, get or remove made by the scan thread and by other callers is
     * synchronized.
     */
    private Vector<Connection> aliveConnections = new Vector<Connection>();

    /**
     * 回收的连接
     */
    private ConcurrentLinkedQueue<Connection> freeConnections = new ConcurrentLinkedQueue<Connection>();

    /**
     * 启动连接状态扫描线程
     */
    protected void initMgr() {
        connStateScan = new ConnectionStateScan();
        connStateScan.start();
    }

    protected void destroyMgr() {
        // The flag is cleared before the interrupt, so a scan sleeping through its 5 seconds wakes
        // at once and the loop ends.
        connStateScan.stopRunning();
        connStateScan.interrupt();
    }

    /**
     * 添加新连接
     * <p>
     * 
     * @param conn
     *            客户端与服务器端的 socket 连接对象
     */
    protected void addNewConnection(Connection conn) {
        aliveConnections.add(conn);
    }

    /**
     * 获取空闲连接
     * <p>
     * 
     * @return 空闲连接
     */
    protected Connection getFreeConnection() {
        // Returns null when no connection has been collected.
        return freeConnections.poll();
    }

    protected Vector<Connection> getAliveConnections() {
        // Returns the live Vector itself, so callers see later adds and removals.
        return aliveConnections;
    }

    protected int getAliveConnectionsSize() {
        return aliveConnections.size();
    }

    protected Collection<Connection> getFreeConnections() {
        return freeConnections;
    }

    /**
     * 清除所有连接
     * <p>
     */
    protected void clearALLConnections() {
        // Closes each alive connection, skipping null entries, and then empties the list.
        for (int i = 0; i < aliveConnections.size(); i++) {
            Connection conn = aliveConnections.get(i);
            if (conn != null) {
                conn.close();
            }
        }
        aliveConnections.clear();

        Connection freeConn;
        // Draining with poll removes each free connection before closing it, so each one is closed
        // once even if another thread polls at the same time.
        while ((freeConn = freeConnections.poll()) != null) {
            freeConn.close();
        }
        freeConnections.clear();
    }

    /**
     * 服务器端连接状态探测线程，每5秒扫描一次连接
     * <p>
     *
     */
    private class ConnectionStateScan extends Thread {
        private boolean isRunning = true;

        /**
         * 运行线程，每5秒检测一次活动连接中的连接对象
         * <p>
         */
        @Override
        public void run() {
            DEBUGGER.info("Thread[ConnectionStateScan] is running.");
            int size = 0;
            Connection conn = null;
            while (isRunning) {
                try {
                    // The size is read once per scan, so connections added after this point wait
                    // for the next scan.
                    size = getAliveConnectionsSize();
                    Set<Connection> movedToFree = new HashSet<Connection>();

                    // 首先将空闲连接放入freeConnections
                    for (int i = 0; i < size; i++) {
                        conn = aliveConnections.get(i);
                        if (conn.getState() != 0) {
                            getFreeConnections().add(conn);
                            movedToFree.add(conn);
                        }
                    }

                    // 其次从aliveConnections中将空闲连接删除
                    int i = 0;
                    while (i < size) {
                        conn = aliveConnections.get(i);
                        if (movedToFree.contains(conn)) {
                            getAliveConnections().remove(conn);
                            size = getAliveConnectionsSize();
                        } else {
                            i++;
                        }
                    }
                } catch (Throwable e) {
                    DEBUGGER.error("Exception occurred in thread[ConnectionStateScan]", e);
                }

                try {
                    sleep(5000L);
                } catch (Throwable e) {
                    DEBUGGER.error("Exception occurred in thread[ConnectionStateScan]", e);
                }
            }

            DEBUGGER.warn("Thread[ConnectionStateScan] is stopped.");
        }

        /**
         * 停止扫描
         * <p>
         */
        public void stopRunning() {
            isRunning = false;
        }
    }

}
