/*
 * Singleton that merges the extension maps and lists collected for a proxy ID into a default
 * collection from the caller. It caches the merged result per ID in two static concurrent maps.
 * The first call for an ID, or any call with force set, reads fresh content through an
 * ExtensionProxyImpl. Later calls reuse the cache until clearMapCache, clearListCache or clear
 * removes the entry. When the caller gives a default collection, it is filled in place and that
 * same object becomes the cached value.
 */
package com.huawei.bme.container.extension;

import com.huawei.bme.container.extension.impl.ExtensionProxyImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * 外部扩展器管理类
 * 作用：主要将ExtensionMap{@link ExtensionProxy#getMap(String)},ExtensionList{@link ExtensionProxy#getList(String)}
 * 合并为一个合理的Map对象或者List对象，两者提供合并顺序
 * ：
 * 如果是Map，那么如果是子对象和父对象有相同的KEY，用子对象的方法{@link AbstractExtensionable#mergerExtensionMap(Map,boolean)}中的Map对象覆盖相同KEY的父对象的Value
 * 如果是List，那么将子对象和父对象合并，已存在于List中的元素不会再次放入
 * </p>
 * <p>
 * 
 * <pre>
 * 	合并器可以通过调用{@link ExtensionManager#clearMapCache(String)} and {@link ExtensionManager#clearListCache(String)}
 * 	强制重新合并
 * </pre>
 * 
 */
public class ExtensionManager {

    /**
     * Keyed by proxy ID. ConcurrentHashMap allows no null keys or values, so proxy IDs and stored
     * results must be non-null.
     */
    private final static Map<String, Map> MAP_PROXY_MERGERED_CACHE = new ConcurrentHashMap<String, Map>(0);

    private final static Map<String, List> LIST_PROXY_MERGERED_CACHE = new ConcurrentHashMap<String, List>(0);

    private static ExtensionManager extensionManager = new ExtensionManager();

    private ExtensionProxy extensionProxy = new ExtensionProxyImpl();

    private ExtensionManager() {
    }

    public static ExtensionManager getInstance() {
        return extensionManager;
    }

    /**
     * 从配置中获取扩展Map
     * 
     * @param proxyID
     * @return
     */
    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> getMap(String proxyId) {
        return extensionProxy.getMap(proxyId);
    }

    /**
     * 从配置中获取扩展List
     * 
     * @param proxyID
     * @return
     */
    public <T> List<T> getList(String proxyId) {
        return extensionProxy.getList(proxyId);
    }

    /**
     * 排序扩展点代理中的Fragment
     * 
     * @param proxyId
     * @param isDsc
     * @return
     */
    public <T> List<T> getSortedList(String proxyId, boolean isDsc) {
        return extensionProxy.getSortedList(proxyId, isDsc);
    }

    /**
     * 合并ExtensionMap,当前Map对象覆盖父对象，默认有MapCache的情况不进行解析
     * 
     * @param proxyID
     *            要合并的代理ID
     * @param map
     *            默认的参数
     * 
     * @return
     */
    @SuppressWarnings({ "unchecked" })
    public <K, V> Map<K, V> mergerExtensionMap(String proxyId, Map<K, V> currentMap, boolean isForce) {
        /**
         * 判断扩展是否需要需要强制重新加载
         */
        if (false == isForce && null != MAP_PROXY_MERGERED_CACHE.get(proxyId)) {
            // On the cached path, the cached entries are copied over the caller's map, so for
            // equal keys the cached value wins. With no caller map or an empty cached map, the
            // cached map itself is returned.
            Map<K, V> aMap = MAP_PROXY_MERGERED_CACHE.get(proxyId);
            if (currentMap == null || null == aMap || aMap.isEmpty()) {
                return aMap;
            }
            currentMap.putAll(aMap);
            return currentMap;
        }

        // On the fresh path, fragment content is copied into the caller's map, so the extension
        // value replaces the default on equal keys. For example, default {a=1} and extension
        // {a=2,b=3} give {a=2,b=3}, and that caller map becomes the cache entry.
        Map<K, V> tmap = getMap(proxyId);

        if (null != currentMap) {
            currentMap.putAll(tmap);
            MAP_PROXY_MERGERED_CACHE.put(proxyId, currentMap);
            return currentMap;
        }

        MAP_PROXY_MERGERED_CACHE.put(proxyId, tmap);
        return tmap;
    }

    /**
     * 合并ExtensionList的对象
     * 
     * @param proxyID
     *            要合并的代理ID
     * @param list
     *            默认的参数
     * @param isForce
     *            是否要强制加载新的List,如果默认为TRUE,如果清除过ListCache,那么会重新调用getList进行合并
     * @return
     */
    @SuppressWarnings({ "unchecked" })
    public <T> List<T> mergetExtensionList(String proxyId, List<T> list, boolean isForce) {
        List<T> tlist = null;
        // On the cached path, cached elements the caller's list lacks are appended to it. The
        // cache entry itself is left as it was.
        if (false == isForce && null != LIST_PROXY_MERGERED_CACHE.get(proxyId)) {
            tlist = (List<T>) LIST_PROXY_MERGERED_CACHE.get(proxyId);
            return mergerList(list, tlist);
        }
        // On the fresh path, extension elements are appended after the caller's defaults and
        // duplicates are skipped by equals. For example, [x,y] plus [y,z] gives [x,y,z], and the
        // caller's list then becomes the cache entry.
        tlist = getList(proxyId);
        if (null != list) {
            mergerList(list, tlist);
            LIST_PROXY_MERGERED_CACHE.put(proxyId, list);
            return list;
        }
        LIST_PROXY_MERGERED_CACHE.put(proxyId, tlist);
        return tlist;
    }

    /**
     * Appends to list0 each element of list1 that list0 does not yet contain, then returns list0.
     * The contains check sees the growing list0, so repeats within list1 are added once. If either
     * list is null the other is returned unchanged, and null if both are.
     */
    private <T> List<T> mergerList(List<T> list0, List<T> list1) {
        if (null == list0 && null == list1) {
            return null;
        }
        if (null == list0) {
            return list1;
        }
        if (null == list1) {
            return list0;
        }
        for (T t : list1) {
            if (false == list0.contains(t)) {
                list0.add(t);
            }
        }
        return list0;
    }

    /**
     * 清除MapCache
     * 
     * @param proxyId
     */
    public void clearMapCache(String proxyId) {
        this.MAP_PROXY_MERGERED_CACHE.remove(proxyId);
    }

    /**
     * 清除ListCache
     * 
     * @param proxyId
     */
    public void clearListCache(String proxyId) {
        this.LIST_PROXY_MERGERED_CACHE.remove(proxyId);
    }

    /**
     * 清除所有的Cache
     */
    public void clear() {
        this.MAP_PROXY_MERGERED_CACHE.clear();
        this.LIST_PROXY_MERGERED_CACHE.clear();
    }

}
