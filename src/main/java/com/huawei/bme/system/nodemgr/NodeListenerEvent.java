/*
 * Event whose source is the list of disabled nodes; getDisabledNodeList casts that source back to
 * a List.
 */
package com.huawei.bme.system.nodemgr;

import java.util.EventObject;
import java.util.List;

public class NodeListenerEvent extends EventObject
{

    private static final long serialVersionUID = -3843927559598215505L;

    public NodeListenerEvent(List disabledNodeList)
    {
        super(disabledNodeList);
    }
    
    public List getDisabledNodeList(){
    	return (List)this.getSource();
    }
}
