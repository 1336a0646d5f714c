/*
 * Wraps a separately loaded IMetaRepository in an instantiable class that Spring can export as a
 * JMX managed resource, so reload can be triggered by a management client. Every method passes its
 * arguments and result unchanged to one static delegate, obtained from InstanceLoader at class
 * initialization. As a result, all instances share the same underlying repository state, including
 * its providers, its type cache and the loop-count setting.
 */
package com.huawei.bme.meta.util;

import com.huawei.bme.meta.IMetaRepository;
import com.huawei.bme.meta.MetaProvider;
import com.huawei.bme.meta.MetaTypeSearcher;
import com.huawei.bme.meta.Property;
import com.huawei.bme.meta.Type;
import com.huawei.csc.kernel.api.InstanceLoader;

import java.util.List;

import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * meta repository impl class
 *
 */
@ManagedResource(objectName = "bme3:type=meta,management=MetaRepository", description = "Refresh *.meta.xml file cache.")
public class MetaRepository implements IMetaRepository {

    /**
     * 实际的元数据仓库实现
     */
    private static final IMetaRepository repository =
            (IMetaRepository) InstanceLoader.loader(IMetaRepository.class);

    /**
     * {@inheritDoc}
     * 
     * @see
     * com.huawei.bme.meta.IMetaRepository#getMetaType(java.lang.String)
     */
    public Type getMetaType(String nameSpace) {
        return repository.getMetaType(nameSpace);
    }

    /**
     * 获取元数据的名称和属性
     */
    public Property getProperty(Object constant, String name) {
        return repository.getProperty(constant, name);
    }

    /**
     * 直接获取元数据类型
     */
    public Type getMetaType(Object pojo) {
        // Java picks between the two getMetaType overloads by the argument's declared type. A
        // variable typed String reaches the namespace lookup, while the same String held in an
        // Object variable reaches this pojo lookup.
        return repository.getMetaType(pojo);
    }

    public Type getMetaTypeByClass(Class<?> clazz) {
        return repository.getMetaTypeByClass(clazz);
    }

    /**
     * 获取平台元数据元数据
     * 
     * @param name
     *            平台定义名称
     * @return 元数据类型
     */
    public Type getMetaTypeByIdentity(String name) {
        return repository.getMetaTypeByIdentity(name);
    }

    /**
     * 添加元数据类型
     * 
     * @param identifyName
     *            平台标识
     * @param type
     *            具体元数据类型
     */
    public void putMetaType(String identifyName, Type type) {
        repository.putMetaType(identifyName, type);
    }

    /**
     * start
     * 
     * @see
     * com.huawei.bme.meta.IMetaRepository#startup()
     */
    public void startup() {
        // The delegate is static, so starting it through any instance starts it for all instances.
        repository.startup();
    }

    public void shutdown() {
        repository.shutdown();
    }

    /**
     * 
     * @see
     * com.huawei.bme.meta.IMetaRepository#reload()
     */
    @ManagedOperation(description = "Refresh *.meta.xml file cache.")
    public void reload() {
        // This is the only method marked as a managed operation, so it is the one operation a JMX
        // client can invoke here. It reloads the shared delegate, which every instance sees.
        repository.reload();
    }

    /**
     * getProviders
     * 
     * @return list
     */
    public List<MetaProvider> getProviders() {
        return repository.getProviders();
    }

    /**
     * setProviders
     * 
     * @param providers
     *            list
     */
    public void setProviders(List<MetaProvider> providers) {
        // The list is handed to the delegate as given.
        repository.setProviders(providers);
    }

    public void addMetaProvider(MetaProvider provider) {
        repository.addMetaProvider(provider);
    }

    public void removeMetaProvider(MetaProvider provider) {
        repository.removeMetaProvider(provider);
    }

    public int getMaxLoopCount() {
        return repository.getMaxLoopCount();
    }

    /**
     * The value goes to the shared delegate without any range check in this class.
     */
    public void setMaxLoopCount(int maxLoopCount) {
        repository.setMaxLoopCount(maxLoopCount);
    }

    public MetaTypeSearcher getMetaTypeSearcher() {
        return repository.getMetaTypeSearcher();
    }
}
