package com.huawei.bme.runtime;

import java.util.EventListener;

/**
 * 数据提供者状态改变监听接口
 * 同步监听,catch异常后继续,不影响其次处理
 * 
 */
public interface DataProviderListener extends EventListener {

	/**
	 * 
	 * 功    能： 监听数据提供者状态改变<br>
	 * 类    型 :  public <br>
	 * 输入参数： <br>
	 * 		@param event DataProviderChangeEvent
	 * 返回值 ： 无<br>
	 */
    void providerChange(DataProviderChangeEvent event);

}
