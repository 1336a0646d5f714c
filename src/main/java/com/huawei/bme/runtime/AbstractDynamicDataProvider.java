/*
 * Base class for data providers. Each public load, unload and refresh method runs the matching
 * abstract do-hook and then publishes a DataProviderChangeEvent to every registered listener; the
 * event carries an event type, any loaded data and this provider. The listener list, rank and
 * parser are per-instance state that subclasses and sorting read.
 */
package com.huawei.bme.runtime;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractDynamicDataProvider implements DynamicDataProvider {
    
    private final static DebugLog DEBUGGER = LogFactory.getDebugLog(AbstractDynamicDataProvider.class);
    
    /*异步事件通知监听接口*/
    private List<DataProviderListener> listeners = new ArrayList<DataProviderListener>();
    
    /*数据提供者优先级*/
    private int rank = 0;
    
    /*动态数据解释器*/
    private DynamicDataParser dataParser = null;
    
	@Override
	public void unLoad() {
	    // The hook runs before the event is published, so listeners that receive UNLOAED see the
	    // state after unloading.
	    doUnLoad();
	    
	    /*发布卸载事件*/
	    publishEvent(new DataProviderChangeEvent(DynamicDataProvider.UNLOAED, null, this));
	}
	
	@Override
	public void unLoad(Object arg) {
	    
	    /*重新加载数据*/
	    Object data = load(arg);
	    
	    // By this point load(arg) has already run doLoad(arg) and published INCREMENT_LOADED; its
	    // return value becomes the data of the INCREMENT_UNLOAD event sent after the hook.
	    doUnLoad(arg);
	    
	    publishEvent(new DataProviderChangeEvent(DynamicDataProvider.INCREMENT_UNLOAD, data, this));
	}

	public abstract void doUnLoad(Object arg);
	
	public abstract void doUnLoad();
	
	@Override
	public Object load() {
	    Object data = doLoad();
	    
		publishEvent(new DataProviderChangeEvent(DynamicDataProvider.LOADED, data, this));
		return data;
	}

	public abstract Object doLoad();

	@Override
	public Object load(Object arg) {
	    Object data = doLoad(arg);
	    
	    publishEvent(new DataProviderChangeEvent(DynamicDataProvider.INCREMENT_LOADED, data, this));
		return data;
	}

	public abstract Object doLoad(Object arg);

	@Override
	public void refresh() {
		
		doRefresh();
		
		/*发布数据刷新事件(应该在doRefresh后发送事件)*/
		publishEvent(new DataProviderChangeEvent(DynamicDataProvider.REFRESH, null, this));

	}

	public abstract void doRefresh();
	
	/**
	 * 
	 * 功    能： 发布数据提供者改变事件<br>
	 * 类    型 :  protected <br>
	 * 输入参数： <br>
	 * 		@param event DataProviderChangeEvent
	 * 返回值 ： 无<br>
	 */
	protected void publishEvent(DataProviderChangeEvent event) {
	    // Dispatch runs over a copy of the list, so a listener may add or remove listeners during
	    // its callback without disturbing this iteration.
	    Iterator<DataProviderListener> it = new ArrayList<DataProviderListener>(listeners).iterator();
	    DataProviderListener tmpListener = null;
	    while(it.hasNext()) {
	        tmpListener = it.next();
	        // A Throwable from one listener is logged and the remaining listeners are still
	        // notified; nothing reaches the caller.
	        try {
	            tmpListener.providerChange(event);
	        } catch (Throwable tw) {
	            if (DEBUGGER.isErrorEnable()) {
	                DEBUGGER.error("Publish event error.Listener class is :" 
                        + tmpListener.getClass().getName(), tw);
	            }
	        }
	    }
	}
	
	/**
	 * 添加DynamicDataProvider事件监听
	 *
	 * @param listener 监听器
	 */
	public void addDataProviderListener(DataProviderListener listener) {
        // Duplicates are detected with the listener's equals, so adding the same listener twice
        // still gives one notification per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
	
	/**
	 * 删除DynamicDataProvider事件监听
	 *
	 * @param listener 监听器
	 */
	public void removeDataProviderListener(DataProviderListener listener) {
	    listeners.remove(listener);
	}

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public void setRank(int rank) {
        this.rank = rank;
    }

    public DynamicDataParser getDataParser() {
        return dataParser;
    }

    @Override
    public void setDataParser(DynamicDataParser dataParser) {
        this.dataParser = dataParser;
    }
    
    @Override
    public int compareTo(DynamicDataProvider o) {
        // Orders providers by ascending rank. For example, ranks -1 and 5 give -6, so the -1
        // provider sorts first.
        return this.getRank() - o.getRank();
    }

}
