/*
 * Tracks live HTTP sessions: each created session is counted and stored by ID in a shared static
 * map, and each destroyed one is removed and uncounted. On destruction it also hands the session's
 * menu type to SystemMenu, keyed by operator ID plus client IP. Other classes read the map through
 * getSessionMap and getSession.
 */
package com.huawei.bme.system.listener;

import com.huawei.bme.system.frameset.SystemMenu;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * 说明: 监听器<br>
 * 功能: 建立session时总数加1，删除session时总数减1<br>
 * 
 */
public class ActiveOperatorListener implements HttpSessionListener
{
    /**
     * Written only inside blocks synchronized on the class, since ++ and -- are not atomic;
     * volatile lets getSessionCount read the latest value without locking.
     */
    private static volatile int sessionCount = 0;
    
    private static Map<String, HttpSession> sessionMap = new ConcurrentHashMap<String, HttpSession>();
    
    
    /**
     * @param session HttpSessionEvent
     *            
     */
    public void sessionCreated(HttpSessionEvent session)
    {
        sessionMap.put(session.getSession().getId(), session.getSession());
        
        synchronized (ActiveOperatorListener.class)
        {
            sessionCount++;
        }
    }
    
    
    /**
     * @param session HttpSessionEvent
     *            
     */
    public void sessionDestroyed(HttpSessionEvent session)
    {
        HttpSession sessionCur = getSession(session.getSession().getId());
        // A destroy event for an ID missing from the map changes neither the count nor the map.
        if (null != sessionCur)
        {
            Object operID = sessionCur.getAttribute("bme.context.operatorid");
            Object clientIP = sessionCur.getAttribute("bme.context.remoteip");
            Object menuType = sessionCur.getAttribute("menu.type");
            
            if (null != operID && null != clientIP && null != menuType)
            {
                // The key is the plain concatenation of operator ID and client IP, e.g. "A" and
                // "B" give "AB"; it is only stored when all three attributes are set.
                SystemMenu.setClientID2Menu(operID.toString() + clientIP.toString(), menuType.toString());
            }
            
            synchronized (ActiveOperatorListener.class)
            {
                sessionCount--;
            }
            sessionMap.remove(session.getSession().getId());
        }
    }
    
    
    /**
     * 
     * @return sessionCount 静态方法,用于获取session的总数<br>
     */
    public static int getSessionCount()
    {
        return sessionCount;
    }
    
    
    /**
     * 
     * @return sessionMap 静态方法,用于获取session映射表<br>
     */
    public static Map getSessionMap()
    {
        // Returns the shared map itself, so callers see later additions and removals.
        return sessionMap;
    }
    
    
    public static HttpSession getSession(String sessionID)
    {
        Object obj = sessionMap.get(sessionID);
        if (null != obj)
        {
            return (HttpSession)obj;
        }
        
        return null;
    }
}
