/*
 * Stand-in for org.jboss.cache.DefaultCacheFactory of the JBoss tree cache 2.x (served by no registry): creates the
 * local in-memory tree of CacheSPI. The stand-in has no replication or eviction, so the settings file named is not
 * read; it only has to be named.
 */
package org.jboss.cache;

public class DefaultCacheFactory
{
    public CacheSPI createCache(String configFileName)
    {
        if (configFileName == null)
        {
            throw new CacheException("No cache configuration file given");
        }
        CacheSPI cache = new CacheSPI();
        cache.start();
        return cache;
    }
}
