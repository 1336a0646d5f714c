/*
 * Base for caches built from several DynamicDataProviders. It registers itself as listener on each
 * provider and tracks them in a concurrent map whose flag turns TRUE when a provider sends event
 * type 1. Provider events cause it to cache data, drop a provider, or reload. Loading collects
 * providers, sorts them by natural order, merges them through mergeData and stores the result with
 * putData2Cache. reloadData preloads every provider first and clears and rebuilds the whole cache
 * only when all preloads succeed.
 */
package com.huawei.bme.runtime;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  动态数据管理对象
 * 
 */
public abstract class AbstractDynamicDataManager implements DynamicDataManager, DataProviderListener {
    /**
     * 日志调试类
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(AbstractDynamicDataManager.class);

    /**
     * 数据源提供类集合
     */
    private Map<DynamicDataProvider, Boolean> providers = new ConcurrentHashMap<DynamicDataProvider, Boolean>();

    @Override
    public void addDataProvider(DynamicDataProvider provider) {
        // A provider already present is neither registered again nor reset, so its flag keeps its
        // value.
        if (!(providers.containsKey(provider))) {
            provider.addDataProviderListener(this);
            providers.put(provider, Boolean.FALSE);
        }
    }

    @Override
    public void removeDataProvider(DynamicDataProvider provider) {
        // Runs even for a provider that was never added; the listener removal is always forwarded.
        provider.removeDataProviderListener(this);
        providers.remove(provider);
    }

    /**
     * The body is empty, so the clear calls in unLoad and reloadData empty nothing unless a
     * subclass overrides this.
     */
    @Override
    public void clear() {

    }

    /**
     * 
     * @param providers 需要的dataProviders
     */
    @Override
    public void setDataProviders(List<DynamicDataProvider> providers) {
        // null unregisters every current provider; removing entries inside this loop does not
        // throw, because ConcurrentHashMap iterators are weakly consistent.
        if (null == providers) {
            for (DynamicDataProvider provider : this.providers.keySet()) {
                removeDataProvider(provider);
            }
        } else {
            // A non-null list adds to the existing providers rather than replacing them, and
            // resets the flag of any provider already present to FALSE.
            for (DynamicDataProvider provider : providers) {
                provider.addDataProviderListener(this);
                this.providers.put(provider, Boolean.FALSE);
            }
        }
    }

    @Override
    public void providerChange(DataProviderChangeEvent event) {
        int eventType = event.getEventType();
        DynamicDataProvider provider = event.getSource();
        Object data = event.getData();

        // Codes 16 and 8 both drop the provider: 16 clears with freshly loaded data through
        // clear(provider), while 8 clears with the event's data. Code 4 reloads everything, and
        // unknown codes are ignored.
        switch (eventType) {
        case 1:
            this.providers.put(provider, Boolean.TRUE);
            break;
        case 2:
            // Type 2 caches the event data directly, without merging it with other providers'
            // data.
            this.putData2Cache(data);
            break;
        case 16:
            this.removeDataProvider(provider);
            this.clear(provider);
            break;
        case 8:
            this.removeDataProvider(provider);
            this.doClear(provider, data);
            break;
        case 4:
            this.reloadData();
            break;
        default:
            break;
        }

    }

    @Override
    public void reloadData(DynamicDataProvider provider) {
        // Caches this provider's data alone, bypassing sorting and merging.
        this.putData2Cache(provider.load());
    }

    protected Map<DynamicDataProvider, Boolean> getDataProviders() {
        // Returns the live map, so changes made by callers change the registrations.
        return providers;
    }

    @Override
    public void loadData() {
        loadData(this.getDataProviders().keySet().iterator());
    }

    @Override
    public void clear(DynamicDataProvider provider) {
        // Clearing calls load() to learn what the provider contributed, so the provider must still
        // be able to load at this point.
        Object object = provider.load();
        doClear(provider, object);
    }

    /**
     * 
     * @param provider 数据源
     * @param data 清除对象
     */
    public abstract void doClear(DynamicDataProvider provider, Object data);

    /**
     * @param provider
     */
    @Override
    public void loadData(DynamicDataProvider provider) {
        // Wraps the single provider in a list so that it goes through the same sort-and-merge
        // path.
        List<DynamicDataProvider> providers = new ArrayList<DynamicDataProvider>(1);
        providers.add(provider);
        loadData(providers.iterator());
    }

    @Override
    public void loadData(Iterator<DynamicDataProvider> providers) {
        List<DynamicDataProvider> list = new ArrayList<DynamicDataProvider>();
        while (providers.hasNext()) {
            DynamicDataProvider provdier = providers.next();
            list.add(provdier);
        }
        // Natural ordering of the providers decides the order in which mergeData receives them.
        Collections.sort(list);
        // 子类覆写以完成数据初始化
        doLoadDataByRank(list.iterator());
    }

    /**
     * @param providers 数据提供器
     */
    protected void doLoadDataByRank(Iterator<DynamicDataProvider> providers) {
        /*
         * 合并数据提供器获取的数据
         */
        Object obj = mergeData(providers);
        // 将合并结果放入cache中
        this.putData2Cache(obj);
    }

    @Override
    public void unLoad() {
        // A failing clear is logged and does not stop the listeners from being detached.
        try {
            this.clear();
        } catch (Throwable tx) {
            DEBUGGER.error("Cache clean failed.", tx);
        }
        for (Iterator<DynamicDataProvider> iter = providers.keySet().iterator(); iter.hasNext();) {
            DynamicDataProvider provider = iter.next();
            provider.removeDataProviderListener(this);
        }

        // Afterwards the map is empty, so loadData and reloadData see no providers until new ones
        // are added.
        providers.clear();
    }

    @Override
    public void reloadData() {
        Map<DynamicDataProvider, Object> dataMap = new HashMap<DynamicDataProvider, Object>(this.getDataProviders()
            .size());
        Set<DynamicDataProvider> providerSet = this.getDataProviders().keySet();
        /*
         * 预装载 1,所有的数据提供器都预装载完毕 2,再清除现有缓存 3,再装载数据
         */
        boolean preLoadOK = true;
        for (DynamicDataProvider provider : providerSet) {
            try {
                dataMap.put(provider, provider.load());
            } catch (Throwable tw) {
                preLoadOK = false;
                if (DEBUGGER.isErrorEnable()) {
                    DEBUGGER.error("Load data by provider error,provider is:" + provider, tw);
                }
            }
        }
        // Suppose providers A, B and C are registered and B throws. Then A's and C's preloaded
        // data go to doClear, only A and C are loaded again, and the full clear() is skipped; B
        // stays registered.
        if (!preLoadOK) {
            // 如果预加载失败，清除预装载成功的数据提供器的数据后，仅由这些数据提供器重新装载
            Set<Map.Entry<DynamicDataProvider, Object>> entries = dataMap.entrySet();
            for (Map.Entry<DynamicDataProvider, Object> entry : entries) {
                this.doClear(entry.getKey(), entry.getValue());
            }
            this.loadData(dataMap.keySet().iterator());
            return;
        }
        // Only when every preload worked is the whole cache cleared and rebuilt; the values in
        // dataMap are not reused, and loadData starts again from the provider set.
        this.clear();
        // 重新装载数据
        this.loadData();
    }

}
