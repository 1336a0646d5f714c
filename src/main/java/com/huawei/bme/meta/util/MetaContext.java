/*
 * Offers a process-wide singleton facade that forwards each call unchanged to one IMetaContext
 * implementation, obtained through InstanceLoader when the class is initialized. The facade holds
 * no state of its own. startUp is static, while the other methods are reached through
 * getInstance().
 */
package com.huawei.bme.meta.util;

import com.huawei.bme.meta.IMetaContext;
import com.huawei.bme.meta.IMetaRepository;
import com.huawei.bme.meta.Type;
import com.huawei.csc.kernel.api.InstanceLoader;

import java.util.Map;

/**
 * 元数据上下文
 * 
 */
public final class MetaContext {

    /**
     * Resolved once during class initialization and shared by every call on every path.
     */
    private static final IMetaContext metaContext = (IMetaContext) InstanceLoader.loader(IMetaContext.class);

    private static MetaContext context = new MetaContext();

    private MetaContext() {

    }

    /**
     * @return the context
     */
    public static MetaContext getInstance() {
        return context;
    }

    public static void startUp() {
        metaContext.startUp();
    }

    /**
     * get meta type
     */
    public Type getType(Object o) {
        return metaContext.getType(o);
    }

    /**
     * get value
     */
    public String getValue(String name, Object context, String root) {
        return metaContext.getValue(name, context, root);
    }

    /**
     * get value
     */
    public Map<String, Object> getValue(Object context, String type) {
        return metaContext.getValue(context, type);
    }

    /**
     * get string
     */
    public String getString(String name, Object context, String root) {
        // Arguments are passed by position, so name fills the interface's context slot, context
        // fills attrName and root fills value.
        return metaContext.getString(name, context, root);
    }

    /**
     * get data repository
     * 
     */
    public IMetaRepository getMetaRepository() {
        return metaContext.getMetaRepository();
    }

    /**
     * set meta repository
     */
    public void setMetaRepository(IMetaRepository repository) {
        metaContext.setMetaRepository(repository);
    }

}
