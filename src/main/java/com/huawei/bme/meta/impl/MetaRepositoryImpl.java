/*
 * Keeps the types loaded by a list of MetaProvider instances in two maps, one by type name and one
 * by dataType class name, plus an identity map filled only through putMetaType. startup starts
 * every provider and then load builds fresh maps and swaps them in through volatile fields, so
 * readers see either the old set or the new one, not a half-built map. reload repeats load;
 * shutdown stops the providers and empties the name and class maps but leaves identity entries.
 * Lookups by object walk its class hierarchy through the searcher.
 */
package com.huawei.bme.meta.impl;

import com.huawei.bme.meta.IMetaRepository;
import com.huawei.bme.meta.MetaProvider;
import com.huawei.bme.meta.MetaTypeSearcher;
import com.huawei.bme.meta.Property;
import com.huawei.bme.meta.Type;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 元数据仓库：保存各MetaProvider加载的类型（缺省为读取 *.meta.xml 的 XmlMetaProvider），
 * 按名称、按对象类（dataType）和按平台标识查找。
 */
public class MetaRepositoryImpl implements IMetaRepository {

    /**
     * Ten levels, counting the object's own class as the first.
     */
    private static final int DEFAULT_MAX_LOOP_COUNT = 10;

    /**
     * Copy-on-write so startup and load can iterate while providers are added or removed.
     */
    private List<MetaProvider> providers = new CopyOnWriteArrayList<MetaProvider>();

    /**
     * 类型名 -> 类型
     */
    private volatile Map<String, Type> types = new LinkedHashMap<String, Type>();

    /**
     * 类名（dataType） -> 类型
     */
    private volatile Map<Object, Type> typesByClass = new ConcurrentHashMap<Object, Type>();

    /**
     * Neither load nor shutdown touches this map, so its entries survive a reload.
     */
    private final Map<String, Type> identityTypes = new ConcurrentHashMap<String, Type>();

    private int maxLoopCount = DEFAULT_MAX_LOOP_COUNT;

    /**
     * 沿对象的类及其父类（最多maxLoopCount层）查找以该类为dataType的类型
     */
    private final MetaTypeSearcher searcher = new MetaTypeSearcher() {
        public Type getMetaType(Object pojo, Map<Object, Type> byClass) {
            // For example an ArrayList instance checks "java.util.ArrayList", then AbstractList,
            // AbstractCollection and Object; interfaces are never checked.
            Class<?> clazz = (pojo instanceof Class) ? (Class<?>) pojo : pojo.getClass();
            // Stops after maxLoopCount levels or past Object; a maxLoopCount of 0 or less finds
            // nothing.
            for (int i = 0; null != clazz && i < maxLoopCount; i++, clazz = clazz.getSuperclass()) {
                // Keys are class names, so a dataType must be the class's binary name, such as
                // Outer$Inner for a nested class.
                Type type = byClass.get(clazz.getName());
                if (null != type) {
                    return type;
                }
            }
            return null;
        }
    };

    public MetaRepositoryImpl() {
        // XmlMetaProvider is there by default; setProviders replaces the whole list, including it.
        providers.add(new XmlMetaProvider());
    }

    public Type getMetaType(String nameSpace) {
        // Empty before startup and after shutdown.
        return types.get(nameSpace);
    }

    /**
     * @param constant 类型名或对象
     */
    public Property getProperty(Object constant, String name) {
        Type type = (constant instanceof String) ? getMetaType((String) constant) : getMetaType(constant);
        return (null == type) ? null : type.getProperty(name);
    }

    public Type getMetaType(Object pojo) {
        return (null == pojo) ? null : searcher.getMetaType(pojo, typesByClass);
    }

    public Type getMetaTypeByClass(Class<?> clazz) {
        return (null == clazz) ? null : searcher.getMetaType(clazz, typesByClass);
    }

    public Type getMetaTypeByIdentity(String name) {
        return identityTypes.get(name);
    }

    public void putMetaType(String identifyName, Type type) {
        identityTypes.put(identifyName, type);
    }

    public synchronized void startup() {
        for (MetaProvider provider : providers) {
            provider.startup();
        }
        // Types are loaded only after every provider has been started.
        load();
    }

    public synchronized void shutdown() {
        for (MetaProvider provider : providers) {
            provider.shutdown();
        }
        types = new LinkedHashMap<String, Type>();
        typesByClass = new ConcurrentHashMap<Object, Type>();
    }

    /**
     * 重新读取各MetaProvider的类型，读完后一次替换
     */
    public synchronized void reload() {
        load();
    }

    private void load() {
        Map<String, Type> loaded = new LinkedHashMap<String, Type>();
        Map<Object, Type> byClass = new ConcurrentHashMap<Object, Type>();
        for (MetaProvider provider : providers) {
            // A type from a later provider replaces an earlier one of the same name.
            loaded.putAll(provider.load());
        }
        for (Type type : loaded.values()) {
            if (null != type.getDataType()) {
                // When two types share a dataType, the later one in the loaded order wins the
                // class lookup.
                byClass.put(type.getDataType(), type);
            }
        }
        // The maps are published only when complete, and they are not modified after this point.
        types = loaded;
        typesByClass = byClass;
    }

    public List<MetaProvider> getProviders() {
        // A copy, so changes to it do not affect the repository.
        return new ArrayList<MetaProvider>(providers);
    }

    public void setProviders(List<MetaProvider> providers) {
        this.providers = new CopyOnWriteArrayList<MetaProvider>(providers);
    }

    public void addMetaProvider(MetaProvider provider) {
        providers.add(provider);
    }

    public void removeMetaProvider(MetaProvider provider) {
        providers.remove(provider);
    }

    public int getMaxLoopCount() {
        return maxLoopCount;
    }

    public void setMaxLoopCount(int maxLoopCount) {
        // Takes effect on the next search, since the searcher reads the field on every call.
        this.maxLoopCount = maxLoopCount;
    }

    public MetaTypeSearcher getMetaTypeSearcher() {
        return searcher;
    }
}
