/*
 * Stand-in for org.jboss.cache.CacheException of the JBoss tree cache 2.x (served by no registry): the unchecked
 * failure of a cache operation.
 */
package org.jboss.cache;

public class CacheException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public CacheException(String msg)
    {
        super(msg);
    }

    public CacheException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
