/*
 * Reads and writes node registration rows through one shared DAS command executor. Each method
 * builds a CmdRequest whose naming label picks the statement to run and whose data params are
 * keyed by NodeTable column names. Single-row lookups read a DataSet; list queries ask for a raw
 * ResultSet, map each row to a Node, and close the DataResult in a finally block. Inserts take the
 * ID from a database sequence and stamp times from the database clock, while updates match on
 * nodeCode and send only the fields that carry a value.
 */
package com.huawei.bme.system.nodemgr.dao;

import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.das.DASCommand;
import com.huawei.bme.das.DASCommandFactory;
import com.huawei.bme.das.DASException;
import com.huawei.bme.das.DataResult;
import com.huawei.bme.das.DataSet;
import com.huawei.bme.das.Sequence;
import com.huawei.bme.system.nodemgr.NodeMgrConstants;
import com.huawei.bme.system.nodemgr.domain.Node;
import com.huawei.bme.system.nodemgr.util.MonitorDBUtil;
import com.huawei.bme.system.util.SystemManageUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class NodeDAO implements NodeMgrConstants
{
    /**
     * Shared by every method and every instance; each call passes its own CmdRequest, so this
     * object holds no per-call state.
     */
    private static final DASCommand DAS_CMD = DASCommandFactory.getDASCommand();
    
    /**
    * 根据nodeCode来得到Node信息
    * 
    * @param nodeCode String
    * @return Node
    */
    public Node getNodeInfo(String nodeCode)
    {
        
        Node node = null;
        CmdRequest cmdRequest = new CmdRequest();
        // The param name must match the one the "getNodeInfoByNodeCode" statement expects, so it
        // is taken from the NodeTable enum rather than typed by hand.
        cmdRequest.addDataParam(NodeTable.nodeCode.name(), Types.VARCHAR, nodeCode);
        
        cmdRequest.setNamingLabel("getNodeInfoByNodeCode");
        DataResult dataResult = DAS_CMD.execute(cmdRequest);        
        DataSet dataSet=dataResult.getDataSet();
        // Null is returned when there is no DataSet or no row; when several rows come back, only
        // the first is mapped.
        if(dataSet!=null && dataSet.getRowCount()>0)
        {
            // Positions the cursor on the first row, which the Node constructor then reads column
            // by column.
            dataSet.next();
            try {
                node=new Node(dataSet);
            } catch (SQLException e) {
                // The method declares no checked exception, so the SQLException is wrapped in a
                // DASException with an empty message.
                throw new DASException("", e);
            }
        }
        return node==null?null:node;
    }
    
    /**
    * 得到Node列表
    * 
    * @return List<Node>
    */
    public List<Node> getNodeList()
    {
        
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getAllNodeInfo");
        // Requests a live ResultSet instead of a DataSet, which is why the DataResult has to be
        // closed once the rows are read.
        cmdRequest.setIsReturnRS(true);
        DataResult dataResult = DAS_CMD.execute(cmdRequest); 
        ResultSet resultSet=dataResult.getResultSet();
        List<Node> nodeList = new ArrayList<Node>();
        try {
            if (resultSet != null)
            {
                Node node = null;
                while (resultSet.next())
                {
                    node = new Node(resultSet);
                    nodeList.add(node);
                    
                }
            }
        }
        catch (SQLException ex)
        {
            throw new DASException("", ex);
        }
        finally
        {
            // Runs even when mapping a row throws, so the result is released on both paths.
            dataResult.close();
        }
        // Callers get null, not an empty list, when the table has no rows and must check for it.
        return nodeList.isEmpty()? null : nodeList;
    }
    
    /**
    * 创建一个Node
    * 
    * @param node Node
    */
    public void CreateNode(Node node)
    {
        
        // A null node is ignored without error.
        if (node != null)
        {
            // Any ID already set on the node is overwritten by the next value of the s_bme_node
            // sequence.
            node.setNodeID(Sequence.generateSeqBySequence("s_bme_node"));
            CmdRequest cmdRequest = new CmdRequest();
            // A single database-clock reading is used for both registryTime and lastLiveTime, so a
            // new row starts with the two equal.
            Timestamp dbSysTime = MonitorDBUtil.getDBSysTime();            
            cmdRequest.setNamingLabel("insertNodeInfo");
            cmdRequest.addDataParam(NodeTable.nodeID.name(), Types.VARCHAR, node.getNodeID());
            cmdRequest.addDataParam(NodeTable.nodeCode.name(), Types.VARCHAR, node.getNodeCode());
            cmdRequest.addDataParam(NodeTable.version.name(), Types.VARCHAR, node.getVersion());
            cmdRequest.addDataParam(NodeTable.registryTime.name(), Types.TIMESTAMP, dbSysTime);
            cmdRequest.addDataParam(NodeTable.ipAddress.name(), Types.VARCHAR, node.getIpAddress());
            cmdRequest.addDataParam(NodeTable.httpPort.name(), Types.INTEGER, node.getHttpPort());            
            cmdRequest.addDataParam(NodeTable.contextPath.name(), Types.VARCHAR, node.getContextPath());
            cmdRequest.addDataParam(NodeTable.switchTag.name(), Types.INTEGER, node.getSwitchTag());
            cmdRequest.addDataParam(NodeTable.lastLiveTime.name(), Types.TIMESTAMP, dbSysTime);
            // getStatus recomputes the value from lastLiveTime, so the stored status is the 1 or 0
            // that NodeUtil.isNodeValid yields, not whatever setStatus last set.
            cmdRequest.addDataParam(NodeTable.status.name(), Types.INTEGER, node.getStatus());
            cmdRequest.addDataParam(NodeTable.ext1.name(), Types.VARCHAR, node.getExt1());
            cmdRequest.addDataParam(NodeTable.ext2.name(), Types.VARCHAR, node.getExt2());
            cmdRequest.addDataParam(NodeTable.ext3.name(), Types.VARCHAR, node.getExt3());
            cmdRequest.addDataParam(NodeTable.ext4.name(), Types.VARCHAR, node.getExt4());
            cmdRequest.addDataParam(NodeTable.ext5.name(), Types.VARCHAR, node.getExt5());
            
            DAS_CMD.execute(cmdRequest);
        }
    }
    
    /**
    * 根据nodeCode来更新Node信息
    * 
    * @param node Node
    * @return int
    */
    public int UpdateNode(Node node)
    {
        // Stays 0 when the node is null, because no statement runs.
        int rows = 0;
        if (node != null)
        {            
            CmdRequest cmdRequest = new CmdRequest();            
            cmdRequest.setNamingLabel("updateNodeInfo");
            // Fields are skipped when they hold an unset marker: a null or empty string, -1 for
            // port and switchTag, or a null date. For example, new Node("n1") with only an IP set
            // sends ipAddress, status and nodeCode.
            if(node.getContextPath()!=null && node.getContextPath().length()>0)
            {
                cmdRequest.addDataParam(NodeTable.contextPath.name(), Types.VARCHAR, node.getContextPath());
            }
            // -1 is the Node default, so a port is sent only if the caller set one or the node
            // came from a row.
            if(node.getHttpPort()!=-1)
            {
                cmdRequest.addDataParam(NodeTable.httpPort.name(), Types.INTEGER, node.getHttpPort());
            }
            if(node.getIpAddress()!=null && node.getIpAddress().length()>0)
            {
                cmdRequest.addDataParam(NodeTable.ipAddress.name(), Types.VARCHAR, node.getIpAddress());
            }            
            // the live time is refreshed from the database clock, not taken from the node
            if(node.getLastLiveTime()!=null)
            {
                cmdRequest.addDataParam(NodeTable.lastLiveTime.name(), Types.TIMESTAMP, MonitorDBUtil.getDBSysTime());
            }            
            if(node.getRegistryTime()!=null)
            {
                // The node's java.util.Date is converted to an SQL timestamp before binding.
                cmdRequest.addDataParam(NodeTable.registryTime.name(), Types.TIMESTAMP, SystemManageUtil.getSQLTimeStamp(node.getRegistryTime()));
            }
            
            if(node.getVersion()!=null && node.getVersion().length()>0)
            {
                cmdRequest.addDataParam(NodeTable.version.name(), Types.VARCHAR, node.getVersion());
            }
            if(node.getSwitchTag()!=-1)
            {
                cmdRequest.addDataParam(NodeTable.switchTag.name(), Types.INTEGER, node.getSwitchTag());
            }
            // Status and nodeCode are always sent; per the method's doc, nodeCode selects which
            // row is updated.
            cmdRequest.addDataParam(NodeTable.status.name(), Types.INTEGER, node.getStatus());
            cmdRequest.addDataParam(NodeTable.nodeCode.name(), Types.VARCHAR, node.getNodeCode());
            DataResult dataResult = DAS_CMD.execute(cmdRequest);
            // The count reported by the DataResult is returned as is, so 0 means no row changed.
            rows = dataResult.getUpdatedRows();
        }
        return rows;
    }
    
   /**
   * nodeCode对应的Node是否存在
   *
   * @param node Node
   * @return boolean
   */
    public boolean isNodeExist(Node node)
    {             
        // Reuses the lookup statement from getNodeInfo and only tests whether a first row exists;
        // the node argument must not be null.
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("getNodeInfoByNodeCode");        
        cmdRequest.addDataParam(NodeTable.nodeCode.name(), Types.VARCHAR, node.getNodeCode());
        DataResult dataResult = DAS_CMD.execute(cmdRequest); 
        DataSet dataSet=dataResult.getDataSet();
        return dataSet.next();
    }
    
    /**
     * 根据nodeCode来删除Node
     *
     * @param nodeCode String
     */
    public void delNode(String nodeCode)
    {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.setNamingLabel("delNodeByNodeCode");        
        cmdRequest.addDataParam(NodeTable.nodeCode.name(), Types.VARCHAR, nodeCode);
        // The result is not inspected, so deleting an unknown code passes silently.
        DAS_CMD.execute(cmdRequest);
    }
    
    /**
     * 根据Status来得到Node列表
     *
     * @param status int
     * @return List<Node>
     */
    public List<Node> getNodeListByStatus(int status)
    {
        CmdRequest cmdRequest = new CmdRequest();
        cmdRequest.addDataParam(NodeTable.status.name(), Types.INTEGER, status);
        // Same flow as getNodeList but filtered by the stored status column; for example, 0 lists
        // the rows saved with status 0.
        cmdRequest.setNamingLabel("getNodeBySStatus");
        cmdRequest.setIsReturnRS(true);        
        DataResult dataResult = DAS_CMD.execute(cmdRequest);        
        ResultSet resultSet=dataResult.getResultSet();
        List<Node> nodeCodeList = new ArrayList<Node>();
        try
        {
            if (resultSet != null)
            {
                Node node = null;
                while (resultSet.next())
                {
                    node = new Node(resultSet);
                    nodeCodeList.add(node);
                }
            }
        }
        catch (SQLException ex)
        {
            throw new DASException("", ex);
        }
        finally
        {
            dataResult.close();
        }
        // Like getNodeList, this returns null when no row matches.
        return nodeCodeList.isEmpty()?null:nodeCodeList;
    }
}
