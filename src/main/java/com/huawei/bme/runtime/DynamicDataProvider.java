package com.huawei.bme.runtime;

/**
 * Providers compare by rank, so a sorted collection orders them by priority.
 */
public interface DynamicDataProvider extends Comparable<DynamicDataProvider> {

	/**
	 * The event types are distinct single bits with values 1, 2, 4, 8 and 16, so they can be
	 * combined and tested as a mask.
	 */
	public final static int LOADED = 0x01;
    public final static int INCREMENT_LOADED = LOADED << 1;
    public final static int REFRESH = LOADED << 2;
    public final static int INCREMENT_UNLOAD = LOADED << 3;
    /**
     * This is the type published for a full unload, which carries null data.
     */
    public final static int UNLOAED = LOADED << 4;
    
    /**
     * load data, and fire load event, send LOAD data
     * load data origin is defined inner provider, such as : load file from inner properties/xml.
     * 
     * @return loaded data
     */
    Object load();
    
    /**
     * load data, and fire incremental load event, send native data origin
     * load data origin is defined outer provider, such as: callback method send.
     * 
     * @param arg, incremental data origin
     * @return loaded incremental data origin data
     */
    Object load(Object arg);
    
    /**
     * unload data who loaded before.
     * 
     * @param arg
     */
    void unLoad(Object arg);
    
    /**
     * unload data, fire unload event
     */
    void unLoad();
    
    /**
     * 
     * 功    能： 刷新数据提供者,提供外部触发机制<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 返回值 ： 无<br>
     */
    void refresh();
    
    /**
     * 
     * 功    能： 获取优先级<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 返回值 ： int<br>
     */
    int getRank();
    
    /**
     * 
     * 功    能： 设置数据提供者优先级,0相同，负数高优先级，正数低优先级<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     *            @param rank int
     * 返回值 ： 无<br>
     */
    void setRank(int rank);
    
    /**
     * 
     * 功    能： 设置动态数据解释器<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     *           @param dataParser
     * 返回值 ： 无<br>
     */
    void setDataParser(DynamicDataParser dataParser);
    
    /**
     * 
     * 功    能： 添加数据提供者监听<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 		@param listener DataProviderListener
     * 返回值 ： 无<br>
     */
    void addDataProviderListener(DataProviderListener listener);

    /**
     * 
     * 功    能： 删除数据提供者监听<br>
     * 类    型 :  public <br>
     * 输入参数： <br>
     * 		@param listener DataProviderListener
     * 返回值 ： 无<br>
     */
    void removeDataProviderListener(DataProviderListener listener);
}
