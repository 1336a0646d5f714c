/*
 * Extends the OSGi bundle resource resolver with per-instance caches keyed by location pattern.
 * getResource and getResources check their map first and call the parent resolver only on a miss.
 * Before a found result is stored, each OsgiBundleResource in it is replaced by an
 * OsgiBundleResourceExt built from this bundle and the pattern. Misses are not cached but are
 * recorded in lists that the two not-exists checks read, and equality follows the bundle ID.
 */
package com.huawei.bme.runtime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.gemini.blueprint.io.OsgiBundleResource;
import org.eclipse.gemini.blueprint.io.OsgiBundleResourcePatternResolver;
import org.osgi.framework.Bundle;
import org.springframework.core.io.Resource;

/**
 * <pre>
 * 功    能： 资源模式获取
 * </pre>
 */

public class OsgiBundleResourcePatternResolverEx extends OsgiBundleResourcePatternResolver {

    private Bundle bundle = null;

    /**
     * Cache for getResources; callers receive the stored array instance itself, so writing to a
     * returned array changes the cached entry.
     */
    private Map<String, Resource[]> resourcesMap = new ConcurrentHashMap<String, Resource[]>();

    private Map<String, Resource> resourceMap = new ConcurrentHashMap<String, Resource>();

    /**
     * Misses go into synchronized lists. A missing location is looked up again on every call but
     * recorded only once.
     */
    private List<String> noExistsLocationList = Collections.synchronizedList(new ArrayList<String>());

    private List<String> noExistsLocationPatternList = Collections.synchronizedList(new ArrayList<String>());

    public OsgiBundleResourcePatternResolverEx(Bundle bundle) {
        super(bundle);
        this.bundle = bundle;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OsgiBundleResourcePatternResolverEx)) {
            return false;
        }

        // Two resolvers are equal when their bundles have the same ID, whatever their caches hold.
        return bundle.getBundleId() == ((OsgiBundleResourcePatternResolverEx) obj).getBundle().getBundleId();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes the decimal string of the bundle ID, which agrees with equals.
        return String.valueOf(bundle.getBundleId()).hashCode();

    }

    /**
     * 获取包实体
     * 
     * @return Bundle
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * 加载类
     * 
     * @param name 类名
     * @return class类
     * @throws ClassNotFoundException 类不存在异常
     * @see java.lang.ClassLoader#loadClass(java.lang.String)
     */
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        if (null != bundle) {
            return bundle.loadClass(name);
        }
        else {
            // Falls back to the resolver's class loader when the constructor was given no bundle.
            return super.getClassLoader().loadClass(name);
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gemini.blueprint.io.OsgiBundleResourcePatternResolver#
     * getResource(java.lang.String)
     */

    @Override
    public Resource getResource(String locationPattern) {
        Resource resource = resourceMap.get(locationPattern);
        // Only resources that exist are cached; a missing result is fetched from the parent again
        // on every later call.
        if (null == resource) {
            resource = super.getResource(locationPattern);
            // 记录这个值
            if (null != resource && resource.exists()) {
                // 确保资源存在
                resource = changeResource(resource, locationPattern);
                resourceMap.put(locationPattern, resource);
            }
            else {
                synchronized (noExistsLocationList) {
                    if (!noExistsLocationList.contains(locationPattern)) {
                        noExistsLocationList.add(locationPattern);
                    }
                }
            }
        }

        // Applied on every path, including cache hits; resources that are not bundle resources
        // come back unchanged.
        resource = changeResource(resource, locationPattern);

        // 多个包可能用相同的locationPattern
        return resource;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gemini.blueprint.io.OsgiBundleResourcePatternResolver# getResources(java.lang.String)
     */
    @Override
    public Resource[] getResources(String locationPattern) throws IOException {
        Resource[] resources = resourcesMap.get(locationPattern);

        if (null == resources) {
            resources = super.getResources(locationPattern);
            // An empty array counts as a miss, like null: it is recorded in the pattern list and
            // not cached.
            if (null != resources && 0 != resources.length) {
                for (int i = 0; i < resources.length; i++) {
                    resources[i] = changeResource(resources[i], locationPattern);
                }

                resourcesMap.put(locationPattern, resources);
            }
            else {
                synchronized (noExistsLocationPatternList) {
                    if (!noExistsLocationPatternList.contains(locationPattern)) {
                        noExistsLocationPatternList.add(locationPattern);
                    }
                }
            }

        }

        // 处理返回值
        for (int i = 0; i < resources.length; i++) {
            resources[i] = changeResource(resources[i], locationPattern);
        }

        return resources;
    }

    /**
     * 判断模式资源是否不存在
     * 
     * @param locationPattern 资源
     * @return boolean
     */
    public boolean isResourcesNotExists(String locationPattern) {
        // True only after a getResources call for this exact pattern came back null or empty; a
        // pattern never looked up reports false.
        return noExistsLocationPatternList.contains(locationPattern);
    }

    /**
     * 判断资源是否不存在
     * 
     * @param location 资源
     * @return boolean
     */
    public boolean isResourceNotExists(String location) {
        return noExistsLocationList.contains(location);
    }

    private Resource changeResource(Resource resource, String locationPattern) {
        // Only OsgiBundleResource instances are replaced, and the new object is built from the
        // bundle and pattern, not from the original resource.
        if (resource instanceof OsgiBundleResource) {
            resource = new OsgiBundleResourceExt(bundle, locationPattern);
        }

        return resource;
    }

}
