package com.huawei.bme.runtime;

import java.util.Iterator;
import java.util.List;

/**
 * Manages a set of DynamicDataProvider instances and an internal cache filled from the data they
 * load, with loading, reloading, clearing and provider registration per provider or for all.
 */
public interface DynamicDataManager {
    
    /**
     * 
     * 功    能： 从外部数据提供者加载数据，并放入内部Cache<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     *        @param dataProvider 外部数据提供者
     * 返回值 ： 无<br>
     */
    void loadData(DynamicDataProvider dataProvider);
    /**
     * Puts already loaded data into the internal cache. The loadData(DynamicDataProvider) variant
     * fetches the data from a provider first.
     */
    void putData2Cache(Object data);
    
    /**
     * Loads from all providers, as opposed to the single-provider and iterator variants.
     */
    void loadData();
    
    /**
     * 
     * 功    能： 加载数据，并刷新Cache<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 返回值 ： 无<br>
     */
    void loadData(Iterator<DynamicDataProvider> it);
    
    /**
     * 
     * 功    能： 合并指定的多个提供者中的数据<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     *   @param it
     *   @return
     * 返回值 ： Object<br>
     */
    Object mergeData(Iterator<DynamicDataProvider> it);
    
    
    /**
     * 
     * 功    能： 卸载所有数据<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 返回值 ： 无<br>
     */
    void unLoad();
	
    /**
     * 
     * 功    能： 重新加载所有的内容<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 返回值 ： 无<br>
     */
    void reloadData();
    
    /**
     * 
     * 功    能： 重新加载所有的内容<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     *            @param dataProvider
     * 返回值 ： 无<br>
     */
    void reloadData(DynamicDataProvider dataProvider);
    
    /**
     * 
     * 功    能： 清除所有数据提供者提供的数据<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 返回值 ： 无<br>
     */
    void clear();
    
    /**
     * 
     * 功    能： 清除数据提供者提供的数据<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     *            @param dataProvider
     * 返回值 ： 无<br>
     */
    void clear(DynamicDataProvider dataProvider);
    
    /**
     * 
     * 功    能： 设置动态数据提供者列表<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 		@param dataProviders List< DynamicDataProvider>
     * 返回值 ： 无<br>
     */
    void setDataProviders(List<DynamicDataProvider> dataProviders);
    
	/**
	 * 
	 * 功    能： 添加数据提供者<br>
	 * 类    型 :  public <br>
	 * 输入参数： <br>
	 * 		@param dataProvider DynamicDataProvider
	 * 返回值 ： 无<br>
	 */
    void addDataProvider(DynamicDataProvider dataProvider);
    
	/**
	 * 
	 * 功    能： 删除数据提供者<br>
	 * 类    型 :  public <br>
	 * 输入参数： <br>
	 * 		@param dataProvider DynamicDataProvider
	 * 返回值 ： 无<br>
	 */
    void removeDataProvider(DynamicDataProvider dataProvider);

}
