package com.huawei.bme.runtime;

import java.util.EventObject;

/**
 * 
 * 功 能：数据提供者改变事件 <br>
 */
public class DataProviderChangeEvent extends EventObject {
	
	private static final long serialVersionUID = 8901661463790812243L;


	/*事件类型*/
    private int eventType = 0;
    
    /*事件数据*/
    private Object data = null;
    
	/**
	 * The provider becomes the event source. eventType is one of the DynamicDataProvider
	 * constants. Refresh and full unload pass null data.
	 */
	public DataProviderChangeEvent(int eventType, Object data, DynamicDataProvider dataProvider) {
		super(dataProvider);
		this.eventType = eventType;
		this.data = data;
	}

	/**
	 * Returns the source of the event.
	 * <p>
	 * 
	 * @return the object on which the Event initially occurred.
	 */
	public DynamicDataProvider getSource() {
		// This cast cannot fail, because the constructor only accepts a DynamicDataProvider as
		// source.
		return (DynamicDataProvider) super.getSource();
	}

    public int getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
    
}
