/*
 * Static helpers for the system-management module: lazily looked-up service singletons, startup
 * and shutdown hooks, accessors for the per-thread request context, and string, date and paging
 * checks. Services are fetched from ContextHolder by bean name under one shared lock and kept in
 * static fields. initSystemManage reloads the cache and then marks this node's logins offline;
 * destroySystemManage tears down the tree cache and does the same. The tree helpers work on a flat
 * node list in which parents precede their children, scanning it once while growing a list of
 * accepted IDs.
 */
package com.huawei.bme.system.util;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextHolder;
import com.huawei.bme.context.DataContextHolder;
import com.huawei.bme.das.CmdRequest;
import com.huawei.bme.system.SystemManageCache;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.SystemManageDB;
import com.huawei.bme.system.SystemManageException;
import com.huawei.bme.system.SystemManageFacade;
import com.huawei.bme.system.cache.TreeCacheFacade;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.domain.TreeNode;
import com.huawei.bme.system.domain.impl.LoginImpl;
import com.huawei.bme.system.security.SecurityManage;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 系统管理工具类<br/>
 * @see SystemManageConstants
 */
public class SystemManageUtil
implements SystemManageConstants {

    /**调试器*/
    private static final DebugLog DEBUGGER = LogFactory
    .getDebugLog(SystemManageUtil.class);

    /**锁对象,用于同步*/
    private static final Object LOCK = new Object();

    /**系统管理提供的服务*/
    private static SystemManageFacade systemManageFacade = null;

    /**系统管理提供的缓存机制*/
    private static SystemManageCache systemManageCache = null;

    /**系统管理数据库服务*/
    private static SystemManageDB systemManageDB = null;

    /**安全管理*/
    private static SecurityManage securityManage = null;

    /**
     * The outer null check avoids taking the lock once the service is found, and the inner check
     * stops two threads from both looking it up. If the bean is missing or has another type, the
     * field stays null: this call returns null and later calls try again.
     */
    public static SystemManageFacade getSystemManageFacade() {
        if (null == systemManageFacade) {
            synchronized (LOCK) {
                if (null == systemManageFacade) {
                    Object obj = ContextHolder
                            .getService("systemManageFacade");
                    if (obj instanceof SystemManageFacade) {
                        systemManageFacade = (SystemManageFacade) obj;
                    }
                }
            }
        }
        return systemManageFacade;
    }

    /**
     * Same lazy lookup as getSystemManageFacade, for the bean "systemManageCache".
     */
    public static SystemManageCache getSystemManageCache() {
        if (null == systemManageCache) {
            synchronized (LOCK) {
                if (null == systemManageCache) {
                    Object obj = ContextHolder
                            .getService("systemManageCache");
                    if (obj instanceof SystemManageCache) {
                        systemManageCache = (SystemManageCache) obj;
                    }
                }
            }
        }
        return systemManageCache;
    }

    /**
     * Same lazy lookup, for the bean "systemManageDB".
     */
    public static SystemManageDB getSystemManageDB() {
        if (null == systemManageDB) {
            synchronized (LOCK) {
                if (null == systemManageDB) {
                    Object obj = ContextHolder
                            .getService("systemManageDB");
                    if (obj instanceof SystemManageDB) {
                        systemManageDB = (SystemManageDB) obj;
                    }
                }
            }
        }
        return systemManageDB;
    }

    /**
     * Same lazy lookup, for the bean "securityManage".
     */
    public static SecurityManage getSecurityManage() {
        if (null == securityManage) {
            synchronized (LOCK) {
                if (null == securityManage) {
                    Object obj = ContextHolder
                            .getService("securityManage");
                    if (obj instanceof SecurityManage) {
                        securityManage = (SecurityManage) obj;
                    }
                }
            }
        }
        return securityManage;
    }

    /**
     * 系统管理的初始化
     */
    public static void initSystemManage() {
        //初始化缓存
        getSystemManageCache().reload();

        //使数据库中当前节点相关的登录信息失效
        updateLoginByNode();
    }

    /**
     * 系统管理的销毁
     */
    public static void destroySystemManage() {
        // The tree cache is destroyed first, then this node's logins are set offline.
        TreeCacheFacade.getInstance().destoryTree();
        // 将节点上的所有用户都置为非在线状态
        updateLoginByNode();
    }

    /**
     * 将当前节点上的用户的登录信息置为非在线状态
     */
    private static void updateLoginByNode() {
        // Nothing is updated when no database service can be found.
        if (null != getSystemManageDB()) {
            // A condition with only the node code set selects the login records of this node. Each
            // record is then written back as Offline, one update per login.
            Login condition = new LoginImpl();
            condition.setNodeCode(SystemUtil.getNodeCode());
            List<Login> logins = getSystemManageDB().getLoginList(condition);
            if (null != logins) {
                for (Login login : logins) {
                    login.setStatus(LoginStatus.Offline.getCode());
                    getSystemManageDB().updateLogin(login);
                }
            }
        }
    }

    /**
     * 获取当前请求的会话标识
     * @return 如果该线程未设置该信息返回null;
     */
    public static String getSessionID() {
        // The value comes from the current thread's data context. A stored value that is not a
        // String throws ClassCastException here.
        return (String)DataContextHolder.getDataContext()
            .getContext("bme.context.sessionid");
    }

    /**
     * 获取操作id
     * @return 操作id
     */
    public static String getOperID() {
        return DataContextHolder.getDataContext().getOperationId();
    }

    /**
     * 获取访问者的ip地址
     * @return 访问者的ip地址
     */
    public static String getClientIP() {
        return DataContextHolder.getDataContext().getAccessorAddress();
    }

    /**
     * 获取locale
     * @return locale
     */
    public static Locale getLocale() {
        return DataContextHolder.getDataContext().getLocale();
    }

    /**
     * 判断字符串是否为空
     * @param str 待判断字符串
     * @return true：字符串为空或长度为0,false:字符串不为空
     */
    public static boolean isStringNull(String str) {
        // Whitespace-only strings count as empty, so "  " gives true.
        return (null == str || str.trim().length() == 0);
    }

    /**
     * 判断字符串是否为非空
     * @param str 待判断字符串
     * @return true：字符串不为空且不为长度大于0,false:字符串为空或长度为0
     */
    public static boolean isStringNotNull(String str) {
        return (null != str && str.trim().length() != 0);
    }

    /**
     * 获得配置文件配置的节点的最大级数,如果配置的值非法，则使用默认值<br/>
     * @param defaultLevel 默认值
     * @param item 配置文件中节点级数项
     * @return 配置的节点级数或默认值(defaultLevel)
     */
    public static int getMaxLevel(String item, int defaultLevel) {
        // The default is kept when the property is missing (parseInt of null throws
        // NumberFormatException), non-numeric or not positive. For example, "5" gives 5, while "0"
        // or "abc" gives defaultLevel.
        int maxLevel = defaultLevel;
        String maxLevelStr = BMEConfig.getDefaultConfig().getProperty(item);
        try {
            int level = Integer.parseInt(maxLevelStr);
            if (level > 0) {
                maxLevel = level;
            } else {
                if (DEBUGGER.isDebugEnable()) {
                    DEBUGGER.debug(item
                            + " in bme.properties must be positive int value, indeed is ["
                            + level + "], using default value[" + defaultLevel
                            + "] instead.");
                }
            }
        } catch (NumberFormatException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug(item
                        + " in bme.properties is not valid int value, indeed is ["
                        + maxLevelStr + "], using default value["
                        + defaultLevel + "] instead.");
            }
        }
        return maxLevel;
    }

    /**
     * 将util.Date日期转换为sql.Timestamp日期<br/>
     * @param date 待转日期
     * @return  转换后的日期，null:待转换日期为null
     */
    public static Timestamp getSQLTimeStamp(Date date) {
        Timestamp sqlTimeStamp = null;
        if (date != null){
            sqlTimeStamp = new Timestamp(date.getTime());
        }
        return sqlTimeStamp;
    }

    /**
     * 将sql.Timestamp日期转换为util.Date日期<br/>
     * @param date 待转日期
     * @return 转换后的日期，null:待转换日期为null
     */
    public static java.util.Date getUtilDate(Timestamp date) {
        Date utilDate = null;
        if (date != null) {
            utilDate = new Date(date.getTime());
        }
        return utilDate;
    }

    /**
     * 获得原始数据前缀名称
     * @param name 条件名称
     * @return 原始数据名称
     */
    public static String getPrefixName(String name) {
        // For example, "Name" gives "oldName"; no separator or case change is applied.
        return "old" + name;
    }

    /**
     * 设置分页信息
     * @param cmdRequest 命令请求
     * @param pageArgs 分页参数
     * @return *如果设置成功，返回的CmdRequest就带上了起始index和页面长度
     *      *否则，返回的cmdRequest的pageBegin、pageLength字段仍然是默认值*
     */
    public static CmdRequest setPageInfo(CmdRequest cmdRequest, int[] pageArgs) {
        Assert.notNull(cmdRequest);
        // The request is changed in place and also returned. Null or empty pageArgs leave it
        // untouched, and invalid pageArgs throw before any field is set.
        if (checkPageInfo(pageArgs)) {
            cmdRequest.setPageBegin(pageArgs[0]);
            cmdRequest.setPageLength(pageArgs[1]);
        }
        return cmdRequest;
    }

    /**
     * 检查分页信息，只进行数据合法性检查
     * @param pageArgs 分页参数
     * @return true:可进行分页,false:不满足分页条件，不分页
     *      SystemManageException:非法的分页数据，直接抛出异常
     */
    public static boolean checkPageInfo(int[] pageArgs) {
        // Null or empty arrays mean no paging. A one-element array, or a non-positive begin or
        // length, throws SystemManageException. Elements after the second are ignored.
        if (null != pageArgs && pageArgs.length > 0) {
            if (pageArgs.length >= 2) {
                // 起始点和页大小必须为正数
                if (pageArgs[0] <= 0 || pageArgs[1] <= 0) {
                    if (DEBUGGER.isErrorEnable()) {
                        DEBUGGER.error("The page info is wrong. "
                                        + "begin number: " + pageArgs[0]
                                        + ", length: " + pageArgs[1]);
                    }
                    throw new SystemManageException("405478101");
                }
            } else {
                DEBUGGER.error("The page info is wrong. The page args are not integrated");
                throw new SystemManageException("405478101");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取需要的页列表
     * @param list 需要分页的列表
     * @param pageArgs 分页信息
     * @return 获取指定页的列表
     */
    @SuppressWarnings("unchecked")
    public static List getListByPage(List list, int[] pageArgs) {
        if (null == list || list.isEmpty()) {
            return list;
        }
        int size = list.size();
        // The list is sorted in place even when no page is requested, so its elements must be
        // Comparable. TreeNode lists are left in tree order.
        if (size > 1 && !(list.get(0) instanceof TreeNode)) {
            Collections.sort(list);
        }

        // 未分页
        if (!checkPageInfo(pageArgs)) {
            return list;
        }

        // pageBegin is 1-based. For example, with size 25 and {21,10}, from is 20 and to is 30,
        // clipped to 25, giving items 21 to 25. With {30,10} both indexes clip to 25 and the page
        // is empty.
        int fromIndex = pageArgs[0] - 1;
        int toIndex = fromIndex + pageArgs[1];
        fromIndex = fromIndex < 0 ? 0 : fromIndex;
        fromIndex = fromIndex < size ? fromIndex : size;
        toIndex = toIndex < size ? toIndex :size;
        // subList returns a view backed by the sorted input list, not a copy.
        return list.subList(fromIndex, toIndex);
    }

    /**
     * 获得整棵树的所有节点
     * @param wholeTree    整个树
     * @param searchDepth  向下查询的深度
     * @return                子树节点
     */
    private static List<TreeNode> getWholeTreeNode(List<TreeNode> wholeTree,
                                                   int searchDepth) {
        // Keeps every node whose level is at most searchDepth, in their original order.
        List<TreeNode> subTreeNodes = new ArrayList<TreeNode>();
        Iterator<TreeNode> treeIterator = wholeTree.iterator();
        int maxLevel = searchDepth;
        TreeNode node = null;
        while (treeIterator.hasNext()) {
            node = treeIterator.next();
            if (node.getLevel() <= maxLevel) {
                subTreeNodes.add(node);
            }
        }
        return subTreeNodes;
    }

    /**
     * 获得整棵树中子树的节点，按节点树存放的顺序排列
     * @param subRootID  子树的根的ID
     * @param wholeTree    整个树
     * @param searchDepth  向下查询的深度
     * @return                子树节点
     */
    public static List<TreeNode> getSubTreeNodes(String subRootID,
                                                 List<TreeNode> wholeTree,
                                                 int searchDepth) {
        // Null or empty trees give null here, unlike the other overload, which gives an empty
        // list. "root" is matched ignoring case.
        List<TreeNode> subTreeNodes = null;
        if (null == wholeTree || wholeTree.isEmpty()) {
            return subTreeNodes;
        }
        //查询整棵树
        if ("root".equalsIgnoreCase(subRootID)) {
            return getWholeTreeNode(wholeTree, searchDepth);
        }

        subTreeNodes = new ArrayList<TreeNode>();
        List<String> parentIDs = new ArrayList<String>();
        Iterator<TreeNode> treeIterator = wholeTree.iterator();
        int maxLevel = 0;
        TreeNode node = null;
        //获取子树的根并确定需要的最大深度
        while (treeIterator.hasNext()) {
            node = treeIterator.next();
            if (node.getID().equals(subRootID)) {
                parentIDs.add(node.getID());
                subTreeNodes.add(node);
                maxLevel = node.getLevel() + searchDepth;
                break;
            }
        }

        //通过parentID确定所需要的子树的节点
        while (treeIterator.hasNext()) {
            node = treeIterator.next();
            //超过最大深度，停止子树节点的获取
            if (node.getLevel() > maxLevel) {
                break;
            }
            // Each accepted node's ID is added to parentIDs so that its own children match later
            // in the scan.
            if (parentIDs.contains(node.getParentID())) {
                parentIDs.add(node.getID());
                subTreeNodes.add(node);
            }
        }
        return subTreeNodes;
    }

    /**
     * 获得整棵树中子树的节点，
     * @param subRootIDs  * <li>可以指定多个子树根</li>
     * <li>只要是子树树根的子孙节点就会属于同一棵子树</li>
     * <li>子树中各树的根的路径不能存在重叠</li>
     * <li>如果子树根路径有重叠的，将导致结果可能有重复数据</li>
     * @param wholeTree    整个树
     * @return                子树节点
     */
    public static List<TreeNode> getSubTreeNodes(List<String> subRootIDs,
                                                List<TreeNode> wholeTree) {
        // Null or empty input gives an immutable empty list.
        if (null == subRootIDs || subRootIDs.isEmpty() || null == wholeTree
                || wholeTree.isEmpty()) {
            return Collections.emptyList();
        }
        //查询整棵树
        if (1 == subRootIDs.size() && "root".equalsIgnoreCase(subRootIDs.get(0))) {
            return wholeTree;
        }

        List<TreeNode> subTreeNodes = new ArrayList<TreeNode>();
        List<String> parentIDs = new ArrayList<String>();
        Iterator<TreeNode> treeIterator = wholeTree.iterator();
        TreeNode node = null;
        //通过parentID确定所需要的子树的节点
        while (treeIterator.hasNext()) {
            node = treeIterator.next();
            // A node is taken if it is one of the requested roots or if its parent was already
            // taken. This needs each parent to appear before its children.
            if (parentIDs.contains(node.getParentID())
                    || subRootIDs.contains(node.getID())) {
                parentIDs.add(node.getID());
                subTreeNodes.add(node);
            }
        }
        return subTreeNodes;
    }

    /**
     * 从节点获得节点ID
     * @param nodes 树返回的节点列表
     * @return 节点ID
     */
    public static List<String> getTreeNodeIDs(List nodes) {
        // Elements must be TreeNode or the cast throws ClassCastException. Null elements and nodes
        // with null IDs are skipped.
        List<String> nodeIDs = new ArrayList<String>();
        if (null == nodes || nodes.isEmpty()) {
            return nodeIDs;
        }
        for (Object node : nodes) {
            if (null != node && null != ((TreeNode)node).getID()) {
                nodeIDs.add(((TreeNode)node).getID());
            }
        }
        return nodeIDs;
    }

    /**
     * 获取未包含在节点列表中所有子节点中第一个子节点的父节点
     * @param subNodes  子节点列表
     * @param nodeIDs   已包含的节点列表
     * @return            未包含的子节点的父节点ID;null表示无子节点未包含在列表中
     */
    public static String getUncontainedNodeID(List<TreeNode> subNodes,
                                                List<String> nodeIDs) {
        // Returns the parent of the first node that is not yet in nodeIDs but whose parent is. For
        // example, nodeIDs [a] and subNodes [a, b with parent a] give "a". nodeIDs must be
        // non-null whenever subNodes is non-empty.
        if (null == subNodes || subNodes.isEmpty()) {
            return null;
        }

        String nodeID = null;
        for (TreeNode node : subNodes) {
            nodeID = node.getID();
            if (!nodeIDs.contains(nodeID) && nodeIDs.contains(node.getParentID())) {
                return node.getParentID();
            }
        }
        return null;
    }

    /**
     * 获取节点的路径,返回从根到节点的顺序上各个节点
     * @param nodeID 需要获取路径的节点ID
     * @param wholeTree 树
     * @return 路径
     */
    public static List<String> getNodePath(String nodeID,
                                          List<TreeNode> wholeTree) {
        String[] tmpPath = null;
        // Missing input gives null.
        if (null == nodeID || null == wholeTree || wholeTree.isEmpty()) {
            return tmpPath == null ? null : Arrays.asList(tmpPath);
        }
        String parentID = nodeID;
        TreeNode node = null;
        //遍历树，获取各个节点ID
        for (int i = wholeTree.size()-1; i>=0; i--) {
            node = wholeTree.get(i);
            if (node.getID().equals(parentID)) {
                parentID = node.getParentID();
                if (null == tmpPath) {
                    tmpPath = new String[node.getLevel()];
                }
                tmpPath[node.getLevel()-1] = node.getID();
            }
        }
        return tmpPath == null ? null : Arrays.asList(tmpPath);
    }

    /**
     * 获取下级节点的级数
     * @param parentNode 父节点
     * @return 当前节点的级数加1
     */
    public static int getNextLevel(TreeNode parentNode) {
        return parentNode.getLevel() + 1;
    }
    /**
     * 构造in条件
     * @param conditions in条件
     * @return in条件语句,failed:conditions==null或conditions长度为空
     */
    public static String constuctInCondition(List<String> conditions) {
        // The sentinel "failed" is returned instead of a clause, so callers must check for it
        // before using the result.
        if (null == conditions || conditions.isEmpty()) {
            return "failed";
        }
        StringBuffer buf = new StringBuffer();
        for (String condition : conditions) {
            // 转义单引号，防止SQL注入
            String escaped = null == condition ? null : condition.replace("'", "''");
            // Each value is wrapped in single quotes with embedded quotes doubled, and a null
            // becomes 'null'. For example, ["a", "o'b"] gives 'a','o''b' once the trailing comma
            // is cut off below.
            buf.append('\'').append(escaped).append("',");
        }
        return buf.substring(0, buf.length()-1);
    }
}
