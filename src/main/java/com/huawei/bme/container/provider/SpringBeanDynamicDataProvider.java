/*
 * Supplies a list to the runtime's dynamic data mechanism: either objects added locally through
 * addData, or a List bean fetched by type from the registered Spring context using the class named
 * in className. Null signals a missing class name, an unloadable class or an unsupported origin,
 * whereas a failed bean lookup yields an empty list. Unload and refresh do nothing.
 */
package com.huawei.bme.container.provider;

import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContextRegistry;
import com.huawei.bme.runtime.AbstractDynamicDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.context.ApplicationContext;

public class SpringBeanDynamicDataProvider extends AbstractDynamicDataProvider {

    private static final DebugLog DEBUGGER = LogFactory
            .getDebugLog(SpringBeanDynamicDataProvider.class);

    private String className = null;
    //List that will be directly return
    private List<Object> data = new ArrayList<Object>();

    /**
     * Locally added data takes priority: once it is non-empty, the Spring context is not
     * consulted.
     */
    public Object doLoad() {
        if(!data.isEmpty()){
            return data;
        }else{
            return doLoad(ContextRegistry.getContextHolder().getContext());
        }
    }

    @Override
    public List<?> doLoad(Object dataOrigin) {
        if(dataOrigin instanceof ApplicationContext){
            return doLoad((ApplicationContext)dataOrigin);
        }
        // Any origin that is not an ApplicationContext, including null, yields null.
        return null;
    }

    public List<?> doLoad(ApplicationContext context) {

        // setClassName must be called first; without it no lookup is attempted.
        if (null == className) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Class name is null.");
            }
            return null;
        }

        Class<?> clazz = null;
        try {
            clazz = ClassUtils.getClassForName(className);
        } catch (ClassNotFoundException ex) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error(
                        "The calss can not found. Class name is :" + className,
                        ex);
            }
            return null;
        }

        try {
            // Lookup by type: no matching bean, several matching beans, or a bean that is not a
            // List all throw and are handled below.
            return (List<?>) context.getBean(clazz);
        } catch (Exception ex) {
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error(
                        "Can not get the List bean. Class name is :" + className,
                        ex);
            }
            // Collections.EMPTY_LIST is immutable, so callers cannot add to the returned list.
            return Collections.EMPTY_LIST;
        }

    }

    public void doUnLoad() {

    }

    public void doUnLoad(Object dataOrigin) {

    }

    public void doRefresh() {

    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void addData(Object object){
        this.data.add(object);
    }

    public void removeData(Object object){
        // Removes only the first element equal to the argument; an absent object leaves the list
        // unchanged.
        this.data.remove(object);
    }

}
