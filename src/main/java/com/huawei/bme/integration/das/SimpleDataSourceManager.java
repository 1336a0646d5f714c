/*
 * Finds data source bean names in the ContextHolder application context. It looks either by a
 * configured list of classes or by the ExtendedJndiObjectFactoryBean factory type. Both methods
 * query the live context on each call.
 */
package com.huawei.bme.integration.das;

import com.huawei.bme.container.control.ContextHolder;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.springframework.context.ApplicationContext;

/**
 *  
 * 通过ds class的数组列表来获取bean nameList
 *  
 */
public class SimpleDataSourceManager implements DataSourceManager {

    private Class[] dataSouceClazz;

    public SimpleDataSourceManager(Class[] dsClazz) {
        this.dataSouceClazz = dsClazz;
    }

    public String[] getAllDataSourceBeanNames() {
        List<String> resultList = new LinkedList<String>();
        // The class array must be non-null. A bean that matches several classes is listed once per
        // match, because the list keeps duplicates.
        for(Class clazz: dataSouceClazz){
            resultList.addAll(Arrays.asList(ContextHolder.getBeanNamesForType(clazz)));
        }
        return resultList.toArray(new String[resultList.size()]);
    }

    public String[] getAllJNDIDataSourceBeanNames() {
        ApplicationContext ctx = ContextHolder.getCtx();
        if (ctx != null) {
            // use the parameterized getBeanNamesForType other than the normal one
            String[] names = ContextHolder.getCtx().getBeanNamesForType(ExtendedJndiObjectFactoryBean.class, false, true);
            if(names != null && names.length > 0){
                // drop the leading character of each factory bean name
                for(int len=0; len < names.length; len++){
                    String name = names[len];
                    if(name != null && name.length() > 0){
                        // Stripping the first character turns a name such as "&jndiDs" into
                        // "jndiDs", which resolves to the produced object rather than the factory.
                        names[len] = name.substring(1, name.length());
                    }
                }
            }
            return names;
        } else {
            // This returns null rather than an empty array when no context is set.
            return null;
        }
    }

}
