/*
 * Serializable contract for a client record keyed by ID and IP, holding the last failed name, its
 * date and an authentication failure count, plus extension attributes from ExtAttributeCommon.
 */
package com.huawei.bme.system.domain;

import java.io.Serializable;
import java.util.Date;

public interface Client extends Serializable, ExtAttributeCommon
{
    String getClientID();
    
    void setClientID(String clientID);
    
    String getClientIP();
    
    void setClientIP(String clientIP);
    
    String getLastFailedName();
    
    void setLastFailedName(String lastFailedName);
    
    Date getLastFailedDate();
    
    void setLastFailedDate(Date lastFailedDate);
    
    int getAuthFailedCount();    
    
    void setAuthFailedCount(int authFailedCount);

}
