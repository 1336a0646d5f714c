/*
 * Subclass of XFire's CommonsHttpMessageSender with no behaviour of its own. Its constructor only
 * hands the outgoing message and its context to the parent, so it sends exactly as
 * CommonsHttpMessageSender does.
 */
package com.huawei.bme.remoting;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.exchange.OutMessage;
import org.codehaus.xfire.transport.http.CommonsHttpMessageSender;

/***************************************************************************************************
 * 
 * WebServiceClientProperty [定制Webservice的特定属性]<br>
 * 
 */
public class WebServiceClientProperty extends CommonsHttpMessageSender
{

    /***************************************************************************************************************
     * <默认构造函数><br>
     * @param message OutMessage
     * @param context MessageContext
     **************************************************************************************************************/
    public WebServiceClientProperty(OutMessage message, MessageContext context)
    {
        super(message, context);
    }
}
