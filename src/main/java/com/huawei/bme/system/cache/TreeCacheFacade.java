package com.huawei.bme.system.cache;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.SystemManageConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jboss.cache.CacheException;
import org.jboss.cache.CacheSPI;
import org.jboss.cache.DefaultCacheFactory;
import org.jboss.cache.Fqn;

/**
 * Title: TreeCacheFacade<br>
 * Description: This facade wraps the treeCache operations of the SystemManage.
 */
public final class TreeCacheFacade implements SystemManageConstants {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(TreeCacheFacade.class);

    /**
     * Underlying JBoss cache. It is null until createTree succeeds and again after destoryTree,
     * and the data methods below assume it is non-null.
     */
    private CacheSPI tree = null;

    private static volatile TreeCacheFacade cache = null;

    /**
     * Read once at class load from the property system.jbosscachefile, falling back to
     * bme.system-service.xml.
     */
    private static final String SYSTEM_MANAGE_FILE = BMEConfig.getDefaultConfig().getProperty(
            "system.jbosscachefile", "bme.system-service.xml");

    private static final Object LOCK = new Object();

    /**
     * Builds the cache immediately, so the instance handed out by getInstance already holds a tree
     * unless creation failed.
     */
    private TreeCacheFacade() {
        DEBUGGER.debug("Begin to create SystemManage cache...");

        createTree();

        DEBUGGER.debug("Finish to create SystemManage cache...");
    }

    /**
     * get an instance of the <code>TreeCacheFacade</code> class
     */
    public static TreeCacheFacade getInstance() {
        // Lazily creates the single instance. The second null check under LOCK keeps two racing
        // threads from both building a cache.
        if (cache == null) {
            synchronized (LOCK) {
                if (cache == null) {
                    cache = new TreeCacheFacade();
                }
            }
        }

        return cache;
    }

    /**
     * create TreeCache
     */
    public CacheSPI createTree() {
        // Creates the tree only once, and later calls return the existing one. On failure the
        // error is logged, tree stays null and null is returned, so a further call tries again.
        if (tree == null) {
            try {
                DefaultCacheFactory factory = new DefaultCacheFactory();
                tree = (CacheSPI) factory.createCache(SYSTEM_MANAGE_FILE);
            } catch (Exception e) {
                DEBUGGER.error("initial DataDict Cache Failed", e);
            }
        }
        return tree;
    }

    /**
     * destroy TreeCache
     */
    public void destoryTree() {
        // Stops the cache before destroying it. Clearing the field lets createTree build a fresh
        // one.
        if (tree != null) {
            tree.stop();
            tree.destroy();
        }

        tree = null;
    }

    /**
     * Put an object into cache
     * 
     * @param path
     *            : the path of the node
     * @param id
     *            : the key of the node
     * @param obj
     *            : the object to be added
     */
    public void put(Fqn path, Object id, Object obj) {
        // Cache failures are logged at warn level and swallowed, so the caller cannot tell whether
        // the value was stored.
        try {
            tree.put(path, id, obj);
        } catch (CacheException e) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("save Item to TreeCache failed, path = " + path + ", key = " + id
                        + ", object = " + obj, e);
            }
        }
    }

    /**
     * Get an object from cache
     * 
     * @param path
     *            : the path of the node
     * @param id
     *            : the key of the node
     * @return the object of the cache
     */
    public Object get(Fqn path, Object id) {
        // Returns null both when the key is absent and when the lookup fails.
        try {
            return tree.get(path, id);
        } catch (CacheException e) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("get item from TreeCache failed, path = " + path + ", key = " + id, e);
            }
        }

        return null;
    }

    /**
     * Get an object collection from cache
     * 
     * @param path
     *            : the path of the node
     * @return a map of data
     */
    public Map get(Fqn path) {
        // Returns the node's data map, or null when the cache returns none or the lookup fails.
        try {
            Map map = tree.getData(path);

            return (map == null ? null : map);
        } catch (CacheException e) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("get items from TreeCache failed, path = " + path, e);
            }
        }

        return null;
    }

    /**
     * check if a path is exist
     * 
     * @param path
     *            : the path of the node
     * @return if exist return true,otherwise return false
     */
    public boolean isExist(Fqn path) {
        // Unlike the other lookups, cache exceptions are not caught here.
        return tree.exists(path);
    }

    /**
     * check if the node exist in the tree
     * 
     * @param path
     *            : the path of the node
     * @param id
     *            : the key of the node
     * @return if exist return true,otherwise return false
     */
    public boolean isExist(Fqn path, Object id) {
        // A key whose stored value is null counts as absent. Any exception, not only
        // CacheException, is also treated as absent.
        Object obj = null;
        try {
            obj = tree.get(path, id);
        } catch (Exception e) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn(
                        "get items from TreeCache failed, path = " + path + ", key=" + id,
                        e);
            }
        }

        return obj != null;
    }

    /**
     * get all ids in the path of the tree
     * 
     * @param path
     *            : the path of the node
     * @return the iterator of ids
     */
    public Iterator getKeysByPath(Fqn path) {
        // Null when the cache returns no key set or the lookup fails, so callers must check before
        // iterating.
        try {
            Set set = tree.getKeys(path);

            return (set == null ? null : set.iterator());
        } catch (CacheException e) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("Get keys by path[" + path + "] failed.", e);
            }
        }

        return null;
    }

    /**
     * Get all the path in this cache.
     * 
     * @param list
     *            The list of path, the given path is added first.
     * @param path
     *            The parent path in the cache tree.
     */
    private void getAllPath(List<Fqn> list, Fqn path) {
        // Pre-order walk: the given path is added before its descendants, so a parent always
        // precedes its children. Example: /a with children b and c gives /a, /a/b and its subtree,
        // then /a/c and its subtree.
        try {
            list.add(path);

            Set set = tree.getChildrenNames(path);
            java.util.Iterator iter = set.iterator();
            while (iter.hasNext()) {
                getAllPath(list, getChildPath(path, iter.next()));
            }
        } catch (CacheException e) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("Get all path by the parent_path[" + path + "] failed.", e);
            }
        }
    }

    /**
     * Get the path when the path is end that.
     * 
     * @param list
     *            The innest list of path
     * @param path
     *            The parent path in the cache tree.
     */
    private void getAllInnestPath(List<Fqn> list, Fqn path) {
        // Collects only leaves, and a childless starting node is returned itself. Example: /a with
        // child /a/b, whose only child is /a/b/c, yields only /a/b/c.
        try {
            Set set = tree.getChildrenNames(path);
            if (!set.isEmpty()) {
                java.util.Iterator iter = set.iterator();

                while (iter.hasNext()) {
                    getAllInnestPath(list, getChildPath(path, iter.next()));
                }
            } else {
                list.add(path);
            }
        } catch (CacheException e) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("Get all innest path by the parent_path[" + path + "] failed.", e);
            }
        }
    }

    /**
     * get all the innest path of the cache tree
     * 
     * @return the iteration of the path list
     */
    public Iterator<Fqn> getAllInnestPath(Fqn path) {
        // Empty iterator when the path does not exist.
        List<Fqn> pathList = new ArrayList<Fqn>();

        if (isExist(path)) {
            getAllInnestPath(pathList, path);
        }

        return pathList.iterator();
    }

    /**
     * get all paths from the path
     * 
     * @param path
     * @return the iteration of the path list
     */
    public Iterator<Fqn> getAllPath(Fqn path) {
        // Includes the path itself first, and is empty when the path does not exist.
        List<Fqn> pathList = new ArrayList<Fqn>();

        if (isExist(path)) {
            getAllPath(pathList, path);
        }

        return pathList.iterator();
    }

    /**
     * get all the children path of the path
     * 
     * @param path
     *            : the path of the node
     * @return the iterator of paths
     */
    public Iterator<Fqn> getAllChildrenPath(Fqn path) {
        // Like getAllPath but without the starting path: every descendant, each parent before its
        // children.
        List<Fqn> list = new ArrayList<Fqn>();

        if (isExist(path)) {
            Iterator iterator = getChildrenNames(path);

            if (iterator != null) {
                while (iterator.hasNext()) {
                    getAllPath(list, getChildPath(path, iterator.next()));
                }
            }
        }

        return list.iterator();
    }

    /**
     * get all the children names of the path
     * 
     * @param path
     *            : the path of the node
     * @return the iterator of names
     */
    public Iterator getChildrenNames(Fqn path) {
        // An empty child set is reported as null, so callers only need a null check. Null is also
        // returned on failure.
        try {
            Set set = tree.getChildrenNames(path);

            return (set == null || set.isEmpty() ? null : set.iterator());
        } catch (CacheException e) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("Get children names by the path[" + path + "] failed.", e);
            }
        }

        return null;
    }

    /**
     * get the tree data item path by the data item id
     * 
     * @param path
     *            : the path of the tree
     * @param dataID
     *            : the id of the data object
     * @return the path of the data item
     */
    public Fqn getDataPath(Fqn path, Object dataID) {
        // Depth-first search in which the current node is checked before its children, and the
        // first match in child iteration order wins. Returns null if no node holds the key.
        if (isExist(path, dataID))
            return path;

        Iterator iter = getChildrenNames(path);

        if (null != iter) {
            Fqn dataPath = null;

            while (iter.hasNext()) {
                dataPath = getDataPath(getChildPath(path, iter.next()), dataID);

                if (null != dataPath)
                    return dataPath;
            }
        }

        return null;
    }

    /**
     * get the tree data item information by the data item id
     * 
     * @param path
     *            : the path of the tree
     * @param dataID
     *            : the id of the data object
     * @return the data object
     */
    public Object getDataByPath(Fqn path, Object dataID) {
        // Same search as getDataPath but returns the value, so a key stored with a null value is
        // never found.
        if (isExist(path, dataID)) {
            return get(path, dataID);
        }

        Iterator iter = getChildrenNames(path);

        if (null != iter) {
            Object data = null;

            while (iter.hasNext()) {
                data = getDataByPath(getChildPath(path, iter.next()), dataID);

                if (null != data)
                    return data;
            }
        }

        return null;
    }

    /**
     * Remove the data from the cache tree.
     * 
     * @param path
     *            : the path of the node
     */
    public void removeData(Fqn path) {
        try {
            // Removes every key of the node. The node itself and its children stay in the tree.
            Set set = tree.getKeys(path);
            if (set != null && !set.isEmpty()) {
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    tree.remove(path, iterator.next());
                }
            }
        } catch (CacheException e) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("Remove data by the path[" + path + "] failed.", e);
            }
        }
    }

    /**
     * Remove the data from the cache tree.
     * 
     * @param path
     *            : the path of the node
     * @param id
     *            : the key of the data
     */
    public void removeData(Fqn path, Object id) {
        try {
            tree.remove(path, id);
        } catch (CacheException e) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("Remove key[" + id + "] from path[" + path + "] failed.", e);
            }
        }
    }

    /**
     * Remove data from the cache tree.
     * 
     * @param path
     *            : the path of the node
     * @param ids
     *            : the keys of the data
     */
    public void removeData(Fqn path, Object[] ids) {
        // A null array is ignored. Each key is removed separately, so a failure on one does not
        // stop the rest.
        if (null != ids) {
            for (int i = 0, len = ids.length; i < len; i++) {
                removeData(path, ids[i]);
            }
        }
    }

    /**
     * Remove other objects in the node of children.
     * 
     * @param path
     *            : the path of the node
     */
    public void removeChildrenData(Fqn path) {
        // Only direct children are cleared and grandchildren keep their data, unlike
        // removeAllChildrenData.
        Iterator i = getChildrenNames(path);
        if (i != null) {
            while (i.hasNext()) {
                removeData(getChildPath(path, i.next()));
            }
        }
    }

    /**
     * Remove the children data of a node, which is object of the given key.
     * 
     * @param path
     *            : the path of the node
     * @param id
     *            : the key of the data
     */
    public void removeChildrenData(Fqn path, Object id) {
        // Removes the key from direct children only. The node's own entry for the key is kept.
        Iterator i = getChildrenNames(path);

        if (i != null) {
            while (i.hasNext()) {
                removeData(getChildPath(path, i.next()), id);
            }
        }
    }

    /**
     * Remove all the data of child nodes.
     * 
     * @param path
     *            : the path of the node
     */
    public void removeAllChildrenData(Fqn path) {
        // Clears the data of every descendant at any depth, while the data of path itself is left
        // in place.
        Iterator<Fqn> i = getAllChildrenPath(path);
        while (i.hasNext()) {
            removeData(i.next());
        }
    }

    /**
     * Remove all data of child nodes in same key.
     * 
     * @param path
     *            : the path of the node
     * @param id
     *            : the key of the data
     */
    public void removeAllChildrenData(Fqn path, Object id) {
        Iterator<Fqn> i = getAllChildrenPath(path);
        while (i.hasNext()) {
            removeData(i.next(), id);
        }
    }

    /**
     * Remove all child node data by key.
     * 
     * @param path
     * @param ids
     */
    public void removeAllChildrenData(Fqn path, Object[] ids) {
        Iterator<Fqn> i = getAllChildrenPath(path);
        while (i.hasNext()) {
            Fqn childPath = i.next();
            for (Object id : ids) {
                removeData(childPath, id);
            }
        }
    }

    /**
     * Remove path from the cache tree.
     * 
     * @param path
     *            : the path of the node
     */
    public void remove(Fqn path) {
        try {
            tree.removeNode(path);
        } catch (CacheException e) {
            if (DEBUGGER.isWarnEnable()) {
                DEBUGGER.warn("Remove tree nodes by the path[" + path + "] failed.", e);
            }
        }
    }

    /**
     * Remove all node data of given path.
     * 
     * @param path
     */
    public void removeChildren(Fqn path) {
        // Removes each direct child node through removeNode. The node at path and its own data
        // remain.
        Iterator i = getChildrenNames(path);

        if (i != null) {
            while (i.hasNext()) {
                remove(getChildPath(path, i.next()));
            }
        }
    }

    /**
     * Make childPath base on parentPath and childName.
     * 
     * @param parentPath
     * @param childName
     * @return Child path
     */
    public Fqn getChildPath(Fqn parentPath, Object childName) {
        // Appends one element, so parent /a/b with name c gives /a/b/c.
        return new Fqn(parentPath, new Object[] { childName });
    }
}
