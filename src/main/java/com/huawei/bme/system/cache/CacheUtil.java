/*
 * Builds JBoss Cache Fqn paths for the menu, area and organization trees and reads tree nodes back
 * through the TreeCacheFacade singleton. Nodes sit under root/level/parentID, where the cache
 * holds a map from node ID to TreeNode. generateTreePath builds that directory and getDataPath
 * finds the one holding a given ID. The traversal methods walk these directories level by level
 * and sort each map's nodes by natural order, so stored TreeNodes must be mutually comparable.
 */
package com.huawei.bme.system.cache;

import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.domain.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jboss.cache.Fqn;

/**
 * 缓存工具类
 */
public class CacheUtil implements SystemManageConstants
{

	/***********************************************************************
	 * 通用辅助功能接口
	 ***********************************************************************/
	/**
	 * 获得指定Path下指定id注册的Fqn
	 * @param path
	 * @param id
	 * @return
	 */
	public static Fqn getChildPath(Fqn path, Object id)
	{
		// The id is appended as one element, giving path/id.
		Object[] elements = new Object[] { id };
		return new Fqn(path, elements);
	}

	/***********************************************************************
	 * 菜单缓存辅助功能接口
	 ***********************************************************************/
	/**
	 * 获得菜单的Path
	 * @param menuID
	 * @return
	 */
	public static Fqn getMenuPath(String menuID)
	{
		// The app tree is tried only when the ID is absent from the system tree, so an ID present
		// in both resolves to its system path.
		Fqn ret = getSysMenuPath(menuID);
		if (null == ret)
		{//可能是APP菜单
			ret = getAppMenuPath(menuID);
		}
		return ret;
	}

	/**
	 * 获得APP菜单的Path
	 * @param menuID
	 * @return
	 */
	public static Fqn getAppMenuPath(String menuID)
	{
		return getMenuPath(APP_MENUBUTTON_ROOT_PATH, menuID);
	}

	/**
	 * 获得系统菜单的Path
	 * @param menuID
	 * @return
	 */
	public static Fqn getSysMenuPath(String menuID)
	{
		return getMenuPath(SYS_MENUBUTTON_ROOT_PATH, menuID);
	}

	/**
	 * 获得菜单的根Path
	 * @param basicPath
	 * @param menuID
	 * @return
	 */
	public static Fqn getMenuPath(Fqn basicPath, String menuID)
	{
		// Callers treat a null result as menu not found.
		return TreeCacheFacade.getInstance().getDataPath(basicPath, menuID);
	}

	/**
	 * 获得基础级别的父ID目录Path
	 * @param basicPath
	 * @param level
	 * @param parentID
	 * @return
	 */
	public static Fqn getBasicMenuPath(Fqn basicPath, int level, String parentID)
	{
		// A positive level with a null parent gives root/level, which covers every parent at that
		// level. Otherwise the result is root/level/parentID; for example, level 2 and parent m1
		// give root/2/m1.
		if (level <= 0)
		{//非层级的ID目录，直接返回根，即默认根菜单
			return basicPath;
		}

		Fqn ret;
		if (null == parentID)
		{
			ret = new Fqn(basicPath, level);
		}
		else
		{
			ret = new Fqn(basicPath, level, parentID);
		}
		return ret;
	}

	/**
	 * 获得系统基础ID的目录path
	 * @param level
	 * @param parentID
	 * @return
	 */
	public static Fqn getSysBasicMenuPath(int level, String parentID)
	{
		return getBasicMenuPath(getBasicMenuPath(true), level, parentID);
	}

	/**
	 * 获得APP基础ID的目录path
	 * @param level
	 * @param parentID
	 * @return
	 */
	public static Fqn getAppBasicMenuPath(int level, String parentID)
	{
		return getBasicMenuPath(getBasicMenuPath(false), level, parentID);
	}

	/**
	 * 获得指定菜单的根Path
	 * @param b
	 * @return
	 */
	public static Fqn getBasicMenuPath(boolean b)
	{
		return b ? SYS_MENUBUTTON_ROOT_PATH : APP_MENUBUTTON_ROOT_PATH;
	}

	/**
	 * 产生菜单所在的目录
	 * @param menu
	 * @return
	 */
	public static Fqn generateMenuPath(Menu menu)
	{
		Fqn basicPath = getBasicMenuPath(menu.isSystem());
		return generateTreePath(basicPath, menu.getLevel(), menu.getParentID());
	}

	/***********************************************************************
	 * 区域缓存辅助功能接口
	 ***********************************************************************/
	/**
	 * 产生区域所在的目录
	 * @param area
	 * @return
	 */
	public static Fqn generateAreaPath(Area area)
	{
		return generateTreePath(AREA_ROOT_PATH, area.getLevel(), area.getParentID());
	}

	/**
	 * 获得区域的Path
	 * @param areaID
	 * @return
	 */
	public static Fqn getAreaPath(String areaID)
	{
		return TreeCacheFacade.getInstance().getDataPath(AREA_ROOT_PATH, areaID);
	}

	/***********************************************************************
	 * 组织缓存辅助功能接口
	 ***********************************************************************/
	/**
	 * 产生组织所在的目录
	 * @param org
	 * @return
	 */
	public static Fqn generateOrgPath(Organization org)
	{
		return generateTreePath(ORG_ROOT_PATH, org.getLevel(), org.getParentID());
	}

	/**
	 * 获得组织的Path
	 * @param orgID
	 * @return
	 */
	public static Fqn getOrgPath(String orgID)
	{
		return TreeCacheFacade.getInstance().getDataPath(ORG_ROOT_PATH, orgID);
	}

	/***********************************************************************
	 * 树形结构通用缓存辅助功能接口
	 ***********************************************************************/
	/**
	 * 产生树形目录的根
	 * @param basicPath
	 * @param level
	 * @param parentID
	 * @return
	 */
	public static Fqn generateTreePath(Fqn basicPath, int level, String parentID)
	{
		// Unlike getBasicMenuPath, both level and parentID are always appended. The level is
		// stored as an Integer element, which the readers below cast back.
		return new Fqn(basicPath, level, parentID);
	}

	/**
	 * 获得指定节点的子节点列表：
	 * @param basicPath  根path
	 * @param id         节点ID："root"表示整体根结点
	 * @param searchDepth  查询深度
	 * @return  按顺序查出的节点列表，如查询深度为2，则查出的是：根节点信息 + 直接子节点信息 + 二级子节点信息
	 */
	public static List<TreeNode> getSubTreeNodes(Fqn basicPath, String id, int searchDepth)
	{
		//id为ROOT，直接返回整体根结点
		if ("root".equalsIgnoreCase(id))
		{
			// An ID of root, in any letter case, skips the lookup and starts from level 1.
			return getWholeTreeNodes(basicPath, searchDepth);
		}

		//1、先找出根节点所在的目录
		Fqn rootNodePath = TreeCacheFacade.getInstance().getDataPath(basicPath, id);
		// An unknown ID yields null rather than an empty list.
		if (null == rootNodePath)
		{//所给ID的节点不存在
			return null;
		}

		//2、获取根节点信息
		TreeNode rootNode = (TreeNode) TreeCacheFacade.getInstance().get(rootNodePath, id);
		List<TreeNode> ret = new ArrayList<TreeNode>();
		List<String> parentList = new ArrayList<String>();
		// rootNodePath ends with the level and the parent ID, so a path of [menus, 2, p] gives
		// base path [menus] and root level 2.
		int pathSize = rootNodePath.size();
		Fqn indeedBasicPath = rootNodePath.getSubFqn(0, pathSize - 2);
		int rootLevel = (Integer) rootNodePath.get(pathSize - 2);
		// With the root at level 2 and depth 2, levels 3 and 4 are scanned; depth 0 returns only
		// the root.
		int maxLevel = rootLevel + searchDepth;
		ret.add(rootNode);
		parentList.add(rootNode.getID());

		//3、按深度查询节点列表
		//3.1、从根的下一层开始查找
		++rootLevel;
		// Breadth-first: each pass reads the children of every ID in parentList from
		// base/level/parent. It ends at maxLevel or when a level yields no children.
		while (rootLevel <= maxLevel && !parentList.isEmpty())
		{
			List<String> tmpList = new ArrayList<String>();
			for (String parent : parentList)
			{//针对各parent进行子结点的查找：直接在同一个map里查找所有的子节点
				Fqn parentPath = CacheUtil.generateTreePath(indeedBasicPath, rootLevel, parent);
				Map<String, TreeNode> children = (Map<String, TreeNode>) TreeCacheFacade.getInstance()
						.get(parentPath);
				if (null != children)
				{//当前层级下的子结点存在
					// Nodes are added sorted per parent, so results are grouped by parent and
					// ordered only within each group.
					tmpList.addAll(children.keySet());
					//将查到的子结点放入结果集中：可能需要排序，有些树形目录需要在添加树形节点时根据条件进行值比较以方便排序
					List<TreeNode> tmpNodes = new ArrayList<TreeNode>(children.values());
					Collections.sort((List) tmpNodes);
					ret.addAll(tmpNodes);
				}
			}
			//下一次的父结点列表
			parentList = tmpList;
			++rootLevel;
		}
		return ret;
	}

	/**
	 * 获取整个树形结构的根节点信息：只查找LinkedHashMap里的节点信息，不包含子树信息
	 * @param basicPath  指定基本Path
	 * @param searchDeapth  查询深度：不大于0时返回空列表
	 * @return 按层级顺序查出的节点列表
	 */
	public static List<TreeNode> getWholeTreeNodes(Fqn basicPath, int searchDeapth)
	{
		List<TreeNode> ret = new ArrayList<TreeNode>();
		if (searchDeapth > 0)
		{
			int currentLevel = 1;//从1层级开始查找根节点
			// The do-while always reads level 1 and then runs while currentLevel <= max, so depth
			// 1 (max 2) reads levels 1 and 2. An empty level also ends the loop.
			int max = currentLevel + searchDeapth;
			List<TreeNode> tmpList = null;
			do
			{
				tmpList = getTreeNodesByLevel(basicPath, currentLevel++);
				ret.addAll(tmpList);
			} while (currentLevel <= max && !tmpList.isEmpty());//到达查询深度或无信息返回则结束查询
		}
		return ret;
	}

	/**
	 * 获取指定等级节点列表：例如获取一级节点（根之下的直接子结点）
	 * @param basicPath  指定基本Path
	 * @param level  层级：大于0
	 * @return 所给定层级的所有树形结点
	 */
	public static List<TreeNode> getTreeNodesByLevel(Fqn basicPath, int level)
	{
		List<TreeNode> ret = new ArrayList<TreeNode>();
		//所有给定层级下的节点Fqn 
		Fqn levelPath = CacheUtil.getChildPath(basicPath, level);
		Iterator<Fqn> it = TreeCacheFacade.getInstance().getAllInnestPath(levelPath);
		while (it.hasNext())
		{
			Fqn next = it.next();
			Map<String, TreeNode> tmpMap = (Map<String, TreeNode>) TreeCacheFacade.getInstance()
					.get(next);
			if (null != tmpMap)
			{//当前层级下的节点存在结点数据
				List<TreeNode> tmpList = new ArrayList<TreeNode>(tmpMap.values());
				Collections.sort((List) tmpList);
				ret.addAll(tmpList);
			}
		}
		return ret;
	}

	/**
	 * 获得子树信息：直接子节点的信息，目的是确定该级是否还有子树层级
	 * @param basicPath
	 * @param id  父节点ID
	 * @return 直接子节点的信息列表：主要关注节点的leaf信息
	 */
	public static List<TreeNode> getChildTreeNodes(Fqn basicPath, String id)
	{
		List<TreeNode> ret = new ArrayList<TreeNode>();
		//查找所有的子目录
		Iterator<?> levelIt = TreeCacheFacade.getInstance().getChildrenNames(basicPath);
		if (null != levelIt)
		{
			while (levelIt.hasNext())
			{
				Integer levelString = (Integer) levelIt.next();
				//指定的层级和指定的ID：结点的直接子结点
				Fqn childPath = generateTreePath(basicPath, levelString, id);
				// Returns at the first level where basicPath/level/id exists, even if its map is
				// null. An empty list means no such directory exists.
				if (TreeCacheFacade.getInstance().isExist(childPath))
				{
					Map<String, TreeNode> map = TreeCacheFacade.getInstance().get(childPath);
					if (null != map)
					{
						ret.addAll(map.values());
						Collections.sort((List) ret);
					}
					return ret;
				}
			}
		}
		return ret;
	}

	/**
	 * 获得结点ID的路径信息，最后一个元素即该结点ID；上级路径无法找到时，其余元素保留为空
	 * @param node
	 * @return 结点的路径信息：需要对返回值进行判空，如为空则表示结点无效
	 */
	public static List<String> getNodePath(Fqn basicPath, TreeNode node)
	{
		// Null marks an invalid node, so callers must check the result.
		if (null == node || node.getLevel() <= 0)
		{//无效信息直接返回
			return null;
		}
		int currentLevel = node.getLevel(); // 当前级别
		String currentID = node.getParentID(); // 当前父ID
		// Slot level-1 holds the node's ID, and each pass fills the slot below it. For example,
		// for node c at level 3 with parent b, the directory holding b under basicPath/2 is
		// basicPath/2/a. Slot 1 then gets b, and a is looked up next at level 1 to fill slot 0.
		String nodesPath[] = new String[currentLevel]; // 路径信息
		nodesPath[--currentLevel] = node.getID(); // 当前目录
		while (currentLevel > 0)
		{//级别递减处理
			//1、确定当前层级的Fqn，再根据当前父ID确定所在的Fqn
			Fqn levelFqn = getChildPath(basicPath, currentLevel);
			Fqn tmpFqn = TreeCacheFacade.getInstance().getDataPath(levelFqn, currentID);
			if (null == tmpFqn)
			{//上级路径不存在，停止查找
				// Slots below a missing parent stay null.
				break;
			}
			//2、获取tmpFqn的名字信息：当前ID将作为下一个父ID存在
			--currentLevel;
			nodesPath[currentLevel] = currentID;
			currentID = tmpFqn.getLastElementAsString();
		}
		// The list is fixed-size and backed by the array.
		return Arrays.asList(nodesPath);
	}

}
