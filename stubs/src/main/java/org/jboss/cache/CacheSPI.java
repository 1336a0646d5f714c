/*
 * Stand-in for org.jboss.cache.CacheSPI of the JBoss tree cache 2.x (served by no registry): a local in-memory tree
 * of nodes, each with a data map and named children, with only the members the system-management cache calls.
 * Child names are the path elements as given.
 */
package org.jboss.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CacheSPI
{
    private static final class Node
    {
        private final Map<Object, Object> data = new HashMap<Object, Object>();

        private final Map<Object, Node> children = new LinkedHashMap<Object, Node>();
    }

    private Node root = new Node();

    private boolean started;

    synchronized void start()
    {
        started = true;
    }

    private Node find(Fqn fqn)
    {
        if (!started)
        {
            throw new CacheException("Cache is not started");
        }
        if (fqn == null)
        {
            return null;
        }
        Node node = root;
        for (Object element : fqn.peekElements())
        {
            node = node.children.get(element);
            if (node == null)
            {
                return null;
            }
        }
        return node;
    }

    /** Stores value under key in the node at fqn, creating the node and its parents when missing. */
    public synchronized Object put(Fqn fqn, Object key, Object value)
    {
        if (!started)
        {
            throw new CacheException("Cache is not started");
        }
        Node node = root;
        for (Object element : fqn.peekElements())
        {
            Node child = node.children.get(element);
            if (child == null)
            {
                child = new Node();
                node.children.put(element, child);
            }
            node = child;
        }
        return node.data.put(key, value);
    }

    public synchronized Object get(Fqn fqn, Object key)
    {
        Node node = find(fqn);
        return node == null ? null : node.data.get(key);
    }

    /** A copy of the node's data, or null when the node does not exist. */
    public synchronized Map getData(Fqn fqn)
    {
        Node node = find(fqn);
        return node == null ? null : Collections.unmodifiableMap(new HashMap<Object, Object>(node.data));
    }

    public synchronized boolean exists(Fqn fqn)
    {
        return find(fqn) != null;
    }

    /** A copy of the node's keys, or null when the node does not exist. */
    public synchronized Set getKeys(Fqn fqn)
    {
        Node node = find(fqn);
        return node == null ? null : new HashSet<Object>(node.data.keySet());
    }

    /** A copy of the names of the node's children; empty when the node does not exist. */
    public synchronized Set getChildrenNames(Fqn fqn)
    {
        Node node = find(fqn);
        return node == null ? new HashSet<Object>() : new LinkedHashSet<Object>(node.children.keySet());
    }

    public synchronized Object remove(Fqn fqn, Object key)
    {
        Node node = find(fqn);
        return node == null ? null : node.data.remove(key);
    }

    /** Removes the node and its subtree; the root itself is only emptied. */
    public synchronized boolean removeNode(Fqn fqn)
    {
        if (fqn.size() == 0)
        {
            root = new Node();
            return true;
        }
        Node parent = find(fqn.getSubFqn(0, fqn.size() - 1));
        return parent != null && parent.children.remove(fqn.get(fqn.size() - 1)) != null;
    }

    public synchronized void stop()
    {
        started = false;
    }

    public synchronized void destroy()
    {
        root = new Node();
    }
}
