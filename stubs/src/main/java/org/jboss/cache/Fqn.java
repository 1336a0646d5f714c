/*
 * Stand-in for org.jboss.cache.Fqn of the JBoss tree cache 2.x (served by no registry): the path of a node in the
 * tree, only the members the system-management cache calls. Path elements are kept as given (an Integer stays an
 * Integer), because the callers cast them back.
 */
package org.jboss.cache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fqn implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final List<Object> elements;

    public Fqn(Object... names)
    {
        elements = Collections.unmodifiableList(new ArrayList<Object>(Arrays.asList(names)));
    }

    public Fqn(Fqn base, Object... relativeNames)
    {
        List<Object> list = new ArrayList<Object>(base.elements);
        list.addAll(Arrays.asList(relativeNames));
        elements = Collections.unmodifiableList(list);
    }

    private Fqn(List<Object> names)
    {
        elements = Collections.unmodifiableList(new ArrayList<Object>(names));
    }

    public Object get(int index)
    {
        return elements.get(index);
    }

    /** The elements from startIndex (inclusive) to endIndex (exclusive). */
    public Fqn getSubFqn(int startIndex, int endIndex)
    {
        return new Fqn(elements.subList(startIndex, endIndex));
    }

    public int size()
    {
        return elements.size();
    }

    public String getLastElementAsString()
    {
        return elements.isEmpty() ? "/" : String.valueOf(elements.get(elements.size() - 1));
    }

    List<Object> peekElements()
    {
        return elements;
    }

    public boolean equals(Object obj)
    {
        return obj instanceof Fqn && elements.equals(((Fqn) obj).elements);
    }

    public int hashCode()
    {
        return elements.hashCode();
    }

    public String toString()
    {
        if (elements.isEmpty())
        {
            return "/";
        }
        StringBuilder sb = new StringBuilder();
        for (Object element : elements)
        {
            sb.append('/').append(element);
        }
        return sb.toString();
    }
}
