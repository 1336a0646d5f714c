/*
 * Wraps one HttpServletRequest and gives scoped attribute access: scope 0 goes to the request, and
 * any other scope goes to its HttpSession. The session is looked up at construction without
 * creating one, and getSession refreshes the cached reference each time it is asked. Only
 * setAttribute asks for a session to be created; reads, removals and invalidate never create one.
 * Session failures are logged at debug level and swallowed, so callers see null or nothing instead
 * of exceptions.
 */
package com.huawei.bme.context.support;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 属性对象
 * 
 */
public class RequestAttributes {

    /**
     * 常量:Request属性类型
     */
    private static final int SCOPE_REQUEST = 0;

    /**
     * debug日志
     */
    private static final DebugLog debugLogger = LogFactory.getDebugLog(RequestAttributes.class);

    /**
     * session 属性
     */
    private HttpSession session = null;

    /**
     * request属性
     */
    private HttpServletRequest request = null;

    /**
     * 构造方法
     * 
     * @param request
     */
    public RequestAttributes(HttpServletRequest request) {
        // A null request throws NullPointerException on the next line, because getSession is
        // called on it directly.
        this.request = request;
        // Passing false means building the wrapper never creates a session; the field stays null
        // when the request has none.
        session = request.getSession(false);
    }

    /**
     * 获取session;allowCreate为true,如果session不存在的话,自动创建一个session.如果为false,只返回当前请求的session,如果没有session的话,表示失败.
     * 
     * @param allowCreate
     * @return HttpSession
     */
    private HttpSession getSession(boolean allowCreate) {
        try {
            // The cached field is replaced only when the container returns a session, so a null
            // answer to getSession(false) leaves an earlier cached session in place and returns
            // it.
            HttpSession newSession = request.getSession(allowCreate);
            if (null != newSession) {
                session = newSession;
            }
            return session;
        } catch (IllegalStateException ex) {
            // With no cached session to fall back on, the container's IllegalStateException
            // propagates; the public accessors catch it and log it.
            if (session == null) {
                throw ex;
            }
            // For a create request the code probes getSession(false). If the probe succeeds,
            // possibly setting the cache to null, the original exception is rethrown. Only when
            // the probe also throws does the cached session come back.
            if (allowCreate) {
                boolean canAskForExistingSession = false;
                try {
                    session = request.getSession(false);
                    canAskForExistingSession = true;
                } catch (IllegalStateException ex2) {
                }
                if (canAskForExistingSession) {
                    throw ex;
                }
            }
            // Reached for allowCreate false, or when the probe failed; the last cached session is
            // returned even though the container refused to provide one.
            return session;
        }

    }

    /**
     * 移除属性.
     * 
     * @param key
     * @param scope
     */
    public void removeAttribute(String key, int scope) {
        if (request != null) {
            // Only the exact value 0 means request scope; every other int is treated as session
            // scope.
            if (scope == SCOPE_REQUEST) {
                request.removeAttribute(key);
            } else {
                try {
                    // false: removing from a request that has no session does not create one.
                    HttpSession session = getSession(false);
                    if (session != null) {
                        session.removeAttribute(key);
                    } else {
                        if (debugLogger.isDebugEnable()) {
                            debugLogger.debug("Session already invalidated!,key=" + key);
                        }
                    }

                } catch (Exception ex) {
                    // Exceptions such as IllegalStateException from an invalidated session are
                    // logged and dropped, so a removal never fails loudly.
                    if (debugLogger.isDebugEnable()) {
                        debugLogger.debug("Session already invalidated!,key=" + key, ex);
                    }
                }
            }
        }
    }

    /**
     * 设置属性值.
     * 
     * @param key
     * @param obj
     * @param scope
     */
    public void setAttribute(String key, Object obj, int scope) {
        if (request != null) {
            if (scope == SCOPE_REQUEST) {
                request.setAttribute(key, obj);
            } else {
                try {
                    // true: storing a session-scope value creates the session if the request has
                    // none yet.
                    HttpSession session = getSession(true);
                    if (session != null) {
                        session.setAttribute(key, obj);
                    } else {
                        if (debugLogger.isDebugEnable()) {
                            debugLogger.debug("Session already invalidated!,key=" + key);
                        }
                    }
                } catch (Exception ex) {
                    // A failure to create or write the session is only logged, and
                    // HttpSessionHolder.setAttribute still reports true.
                    if (debugLogger.isDebugEnable()) {
                        debugLogger.debug("Session already invalidated!,key=" + key, ex);
                    }
                }
            }
        }
    }

    /**
     * 获取属性值.
     * 
     * @param key
     * @param scope
     * @return Object
     */
    public Object getAttribute(String key, int scope) {
        if (request != null) {
            if (scope == SCOPE_REQUEST) {
                return request.getAttribute(key);
            }
            try {
                // Reads never create a session; with none, null is returned exactly as for a
                // missing key.
                HttpSession session = getSession(false);
                if (session == null) {
                    if (debugLogger.isDebugEnable()) {
                        debugLogger.debug("Session already invalidated!,key=" + key);
                    }
                    return null;
                }
                return session.getAttribute(key);
            } catch (Exception ex) {
                if (debugLogger.isDebugEnable()) {
                    debugLogger.debug("Session already invalidated!,key=" + key, ex);
                }
                return null;
            }

        } else {
            return null;
        }
    }

    /**
     * session失效.
     */
    public void invalidate() {
        try {
            // Only an existing session is invalidated; a request without one just logs.
            HttpSession session = getSession(false);
            if (session != null) {
                session.invalidate();
            } else {
                if (debugLogger.isDebugEnable()) {
                    debugLogger.debug("Session already invalidated!,don't invalidate");
                }
            }
        } catch (Exception ex) {
            // A second call usually ends here: the cached session was already invalidated, so
            // session.invalidate throws IllegalStateException, which is only logged.
            if (debugLogger.isDebugEnable()) {
                debugLogger.debug("Session already invalidated!,don't invalidate");
            }
        }
    }

}
