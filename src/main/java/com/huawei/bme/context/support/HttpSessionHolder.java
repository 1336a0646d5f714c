/*
 * Keeps one RequestAttributes per thread in an InheritableThreadLocal and forwards static
 * attribute reads, writes, removals and session invalidation to it. setServletRequest must bind a
 * value on the thread before the other methods do anything. Until a value is bound they return
 * false or null, or do nothing. Because the holder is inheritable, a thread created after the
 * value is set starts with the same RequestAttributes as its parent.
 */
package com.huawei.bme.context.support;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

/**
 * Session 管理类
 * 
 */
public class HttpSessionHolder {
    /**
     * 日志实例
     */
    private static final DebugLog debugLogger = LogFactory.getDebugLog(HttpSessionHolder.class);

    /**
     * TheadLocal容器 for 属性
     */
    private static final ThreadLocal<RequestAttributes> ctx = new InheritableThreadLocal<RequestAttributes>();

    /**
     * 移除属性;<br>
     * 如果scope等于request时,输入的key对应的是request的属性;<br>
     * 如果scope等于session时,输入的key对应的是session的属性.
     * 
     * @param key
     * @param scope
     */
    public static void removeAttribute(String key, int scope) {
        // Without a bound RequestAttributes this is a silent no-op, and the scope value is passed
        // through unchecked.
        if (ctx.get() != null) {
            RequestAttributes requestAttributes = ctx.get();
            requestAttributes.removeAttribute(key, scope);
        }
    }

    /**
     * 设置属性;如果scope等于request时,输入的key对应的是request的属性.;<br>
     * 如果scope等于session时,输入的key对应的是session的属性.
     * 
     * @param key
     * @param obj
     * @param scope
     * @return true表示设置成功,false表示设置失败
     */
    public static boolean setAttribute(String key, Object obj, int scope) {
        if (ctx.get() != null) {
            RequestAttributes requestAttributes = ctx.get();
            requestAttributes.setAttribute(key, obj, scope);
            // true only means a RequestAttributes was bound; RequestAttributes.setAttribute logs
            // and swallows session failures, so the value may not have been stored.
            return true;
        }
        return false;
    }

    /**
     * 获取属性; <br>
     * 如果scope等于request时,输入的key对应的是request的属性;<br>
     * 如果scope等于session时,输入的key对应的是session的属性.
     * 
     * @param key
     * @param scope
     * @return 属性返回,如果为null,则表示没有该属性.
     */
    public static Object getAttribute(String key, int scope) {
        if (ctx.get() != null) {
            RequestAttributes requestAttributes = ctx.get();
            return requestAttributes.getAttribute(key, scope);
        }
        // A null result does not tell an unbound thread apart from a missing attribute.
        return null;
    }

    /**
     * 判断session是否存在.
     * 
     * @return
     */
    public static boolean checkSession() {
        // Reports only that a RequestAttributes is bound to this thread, not that an HttpSession
        // exists behind it.
        if (ctx.get() != null) {
            return true;
        }

        return false;
    }

    /**
     * 由于request对象是在Servlet的service中产生的，<br>
     * 
     * request变量是一个局部变量<br>
     * 
     * 为了在HttpService中使用request，故对request进行一次包装. <br>
     * 
     * 同时，对session和request中的属性统一管理,此时可以对这部分属性进行统一的清理.
     * 
     * @param requestAttributes <br>
     *            设置request对象,并对request和session中的属性进行统一的清理.
     * 
     */
    public static void setServletRequest(RequestAttributes requestAttributes) {
        // Replaces any earlier value for this thread; passing null unbinds it, after which every
        // accessor falls back to its default.
        ctx.set(requestAttributes);
        debugLogger.debug("setServletRequest has been called");
    }

    /**
     * 注销session.
     */
    public static void invalidate() {
        if (ctx.get() != null) {
            RequestAttributes requestAttributes = ctx.get();
            requestAttributes.invalidate();
        }
    }
}
