/*
 * Extends the data context with a chain of decorators, loaded from configuration or added at
 * runtime, that act before and after scoped gets and sets. The decorator list is copied into two
 * sorted lists, one ordered by SetOrderComparator for writes and one by GetOrderComparator for
 * reads; the constructors and addDecorator rebuild both. Get hooks may replace the returned value
 * and set hooks the stored value, each seeing the previous hook's result.
 */
package com.huawei.bme.context.impl;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.context.support.DataContextDecorator;
import com.huawei.bme.context.support.DataContextDecoratorManager;
import com.huawei.bme.context.support.GetOrderComparator;
import com.huawei.bme.context.support.SetOrderComparator;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * 
 * This class is repository for storing context, such as loggined user's name and ID, and so on.
 * this class can be exteneded by DataContextDecorator classes, which are the real implement of the extended methods.
 * It integrates all extend methods to here.
 */
public class EnhancedDataContextImpl extends DataContextImpl implements DataContextDecoratorManager {
    private static final DebugLog debugLogger = LogFactory.getDebugLog(EnhancedDataContextImpl.class);
    private static final String DECORATOR_PREFIX = "context.decorator";

    /**
     * Master list in insertion order; the hooks iterate the sorted copies, not this list.
     */
    private List<DataContextDecorator> decorators = new LinkedList<DataContextDecorator>();
    
    /**
     *  decorators list after sort
     */
    private List<DataContextDecorator> decoratorsForSet;
    
    /**
     * decorators list after sort
     */
    private List<DataContextDecorator> decoratorsForGet;

    public EnhancedDataContextImpl() {
        initDecorators();
        sortAll();
    }

    /**
     * Skips configuration, so only the given decorator is active.
     */
    public EnhancedDataContextImpl(DataContextDecorator decorator) {
        decorators.add(decorator);
        sortAll();
    }

    public void addDecorator(DataContextDecorator decorator) {
        decorators.add(decorator);
        sortAll();
    }

    private void initDecorators() {
        // Each property value under the decorator prefix is a class name; Properties iteration
        // order is unspecified, and the later sort replaces it with comparator order.
        Properties conf = BMEConfig.getDefaultConfig(DECORATOR_PREFIX);
        Collection<Object> values = conf.values();
        Object decorator = null;
        for (Iterator<Object> iter = values.iterator(); iter.hasNext();) {
            String className = (String) iter.next();
            decorator = null;
            try {
                // Classes that fail to load are logged at debug level and skipped, and instances
                // that are not DataContextDecorator are dropped without logging.
                decorator = ClassUtils.createClass(className);
            } catch (Exception e) {
                debugLogger.debug("Created class named " + className + " failed:" + e.toString());
            }
            if (decorator != null && decorator instanceof DataContextDecorator)
                decorators.add((DataContextDecorator) decorator);
        }

    }

    private List<DataContextDecorator> sortList(Comparator comparator) {
        List<DataContextDecorator> resultList = new LinkedList<DataContextDecorator>();
        // Sorts a copy, leaving the master list in insertion order; Collections.sort is stable, so
        // ties keep insertion order.
        resultList.addAll(decorators);
        Collections.sort(resultList, comparator);
        return resultList;
    }

    private void sortAll() {
        Comparator<? extends Object> setComparator = new SetOrderComparator();
        decoratorsForSet = sortList(setComparator);

        Comparator<? extends Object> getComparator = new GetOrderComparator();
        decoratorsForGet = sortList(getComparator);
    }

    @Override
    public Object getContext(String key, int scope, Object... extensions) {
        Object iterObj = null;

        // Every before hook runs ahead of the base lookup, then each after hook receives the
        // previous result and may replace it.
        for (Iterator<DataContextDecorator> it = decoratorsForGet.iterator(); it.hasNext();) {
            DataContextDecorator decorator = it.next();
            decorator.beforeGetContext(key, scope, extensions);
        }
        iterObj = super.getContext(key, scope, extensions);
        for (Iterator<DataContextDecorator> it = decoratorsForGet.iterator(); it.hasNext();) {
            DataContextDecorator decorator = it.next();
            iterObj = decorator.afterGetContext(key, iterObj, scope, extensions);
        }
        return iterObj;
    }

    @Override
    public void setContext(String key, Object obj, int scope, Object... extensions) {
        Object iterObj = obj;
        // The value passes through every before hook, the last result is stored, and the after
        // hooks are told that stored value. The two-argument setContext is not overridden, so
        // values stored that way bypass the chain.
        for (Iterator<DataContextDecorator> it = decoratorsForSet.iterator(); it.hasNext();) {
            DataContextDecorator decorator = it.next();
            iterObj = decorator.beforeSetContext(key, iterObj, scope, extensions);
        }
        super.setContext(key, iterObj, scope, extensions);
        for (Iterator<DataContextDecorator> it = decoratorsForSet.iterator(); it.hasNext();) {
            DataContextDecorator decorator = it.next();
            decorator.afterSetContext(key, iterObj, scope, extensions);
        }
    }

    @Override
    public List<DataContextDecorator> getDataContextDecorators() {
        // Returns the live master list; adding to it directly skips sortAll, so the new decorator
        // never reaches the sorted lists.
        return decorators;
    }

}
