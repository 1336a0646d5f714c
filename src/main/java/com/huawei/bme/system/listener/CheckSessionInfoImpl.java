/*
 * Finds the session of an already logged-in operator by scanning ActiveOperatorListener's session
 * map for a session whose operator ID attribute equals the given login ID. checkIsLogin only
 * reports whether such a session exists; kickoffLogin also marks the one it finds.
 */
package com.huawei.bme.system.listener;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * 检查登录信息<br>
 * 
 */
public class CheckSessionInfoImpl implements CheckSessionInfo
{
    private static final DebugLog LOGGER = LogFactory.getDebugLog(CheckSessionInfoImpl.class);
    
    
    /**
     * 检查此用户是否已经登录
     * 
     * @param loginID String
     * @return boolean
     */
    public boolean checkIsLogin(String loginID)
    {
        if (null != getSession(loginID))
        {
            return true;
        }
        return false;
    }
    
    
    /**
     * 把此用户踢出
     * 
     * @param loginID String
     * @return boolean
     */
    public boolean kickoffLogin(String loginID)
    {
        HttpSession oldSession = getSession(loginID);
        if (null != oldSession)
        {
            if (LOGGER.isWarnEnable())
            {
                LOGGER.warn("User[" + "loginName=" + loginID
                    + "] is kicked off. Cause:another user is logging in with same loginName.");
            }
            // Clearing the operator ID means later scans no longer match this session, so a second
            // kickoffLogin for the same ID returns false; the kickoff attribute is set to the
            // string "true".
            oldSession.setAttribute("bme.context.operatorid", null);
            oldSession.setAttribute("bme.context.kickoff", "true");
            return true;
        }
        return false;
    }
    
    
    private HttpSession getSession(String loginID)
    {
        Map mapSession = ActiveOperatorListener.getSessionMap();
        Iterator iteratorSession = mapSession.values().iterator();
        while (iteratorSession.hasNext())
        {
            HttpSession oldSession = (HttpSession)iteratorSession.next();
            String operID = (String)oldSession.getAttribute("bme.context.operatorid");
            // The first match in the map's iteration order wins; a null loginID never matches,
            // because equals(null) returns false.
            if (null != operID && operID.equals(loginID))
            {
                return oldSession;
            }
        }
        return null;
    }
}
