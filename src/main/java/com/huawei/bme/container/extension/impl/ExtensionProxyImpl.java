/*
 * Default extension proxy. It asks the container registry for every bean of the map or list
 * fragment type and keeps those whose proxy ID equals the requested one, ignoring case. It then
 * joins their content. Maps are merged in the fragments' natural order. Lists keep the iteration
 * order of the registry's map, or follow rank in getSortedList. Nothing is cached, so each call
 * queries the registry again.
 */
package com.huawei.bme.container.extension.impl;

import com.huawei.bme.container.control.ContextRegistry;
import com.huawei.bme.container.extension.ExtensionListFragment;
import com.huawei.bme.container.extension.ExtensionMapFragment;
import com.huawei.bme.container.extension.ExtensionProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 外部扩展代理的默认实现：从容器中取出代理ID对应的ExtensionMapFragment或ExtensionListFragment，
 * 并将其内容合并为一个Map对象或者List对象
 * </p>
 * 
 */
public class ExtensionProxyImpl implements ExtensionProxy {

    /**
     * @see {@link ExtensionProxy#getMap(String)}
     */
    public <K, V> Map<K, V> getMap(String proxyID) {
        Map<String, ExtensionMapFragment> map = ContextRegistry.getContextHolder().getBeansOfType(
                ExtensionMapFragment.class);
        Map<K, V> result = new HashMap<K, V>();
        List<ExtensionMapFragment> list = new ArrayList<ExtensionMapFragment>(map.size());
        for (ExtensionMapFragment fragment : map.values()) {
            // proxyID must be non-null because equalsIgnoreCase is called on it. A fragment with a
            // null ID never matches.
            if (proxyID.equalsIgnoreCase(fragment.getExtensionProxyId())) {
                list.add(fragment);
            }
        }
        // Fragments are sorted by their own compareTo. Later ones overwrite earlier ones on equal
        // keys in the putAll loop below.
        Collections.sort(list);
        for (ExtensionMapFragment fragment : list) {
            result.putAll(fragment.getMap());
        }
        return result;
    }

    /**
     * @see {@link ExtensionProxy#getList(String)}
     */
    public <T> List<T> getList(String proxyID) {
        List<ExtensionListFragment> extFragList = getExtensionListFragment(proxyID);
        List<T> list = new ArrayList<T>(extFragList.size());
        for (ExtensionListFragment fragment : extFragList) {
            // The cast is unchecked, so element types are not verified until a caller reads them.
            list.addAll((List<? extends T>) fragment.getList());
        }
        return list;
    }

    /**
     * @see {@link ExtensionProxy#getSortedList(String, boolean)}
     */
    public <T> List<T> getSortedList(String proxyID, boolean isDesc) {
        List<ExtensionListFragment> extFragList = getExtensionListFragment(proxyID);
        List<T> list = new ArrayList<T>(extFragList.size());

        // Ranks are compared by subtraction. Descending puts rank 5 before rank 2 and ascending
        // does the reverse. The sort is stable, so fragments with equal ranks keep their registry
        // order.
        if (true == isDesc) {
            Collections.sort(extFragList, new DescComparator());
        } else {
            Collections.sort(extFragList, new AscComparator());
        }
        for (ExtensionListFragment fragment : extFragList) {
            list.addAll((List<? extends T>) fragment.getList());
        }
        return list;
    }

    /**
     * 降序比较器
     */
    private static class DescComparator implements Comparator<ExtensionListFragment> {

        public int compare(ExtensionListFragment o1, ExtensionListFragment o2) {
            return o2.getRank() - o1.getRank();
        }
    }

    /**
     * 升序比较器
     */
    private static class AscComparator implements Comparator<ExtensionListFragment> {
        public int compare(ExtensionListFragment o1, ExtensionListFragment o2) {
            return o1.getRank() - o2.getRank();
        }
    }

    /**
     * Collects matching list fragments in the iteration order of the map the registry returns. An
     * empty list means no fragment declared the ID.
     */
    private List<ExtensionListFragment> getExtensionListFragment(String proxyID) {
        Map<String, ExtensionListFragment> map = ContextRegistry.getContextHolder().getBeansOfType(
                ExtensionListFragment.class);
        List<ExtensionListFragment> extFragList = new ArrayList<ExtensionListFragment>();
        for (ExtensionListFragment fragment : map.values()) {
            if (proxyID.equalsIgnoreCase(fragment.getExtensionProxyId())) {
                extFragList.add(fragment);
            }
        }
        return extFragList;
    }
}
