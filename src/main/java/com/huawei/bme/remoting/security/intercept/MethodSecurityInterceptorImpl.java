/*
 * Extends Spring Security's method interceptor so that, when the bean factory is injected, any
 * missing authentication manager or access decision manager is fetched by a fixed bean name.
 * Explicit settings win, because each lookup happens only while its getter still returns null.
 * Failed lookups are swallowed and logged at debug level, which leaves that property unset. A
 * static block registers MethodDefinitionSourceEditorEx as the JavaBeans property editor for
 * MethodDefinitionSource values.
 */
package com.huawei.bme.remoting.security.intercept;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.beans.PropertyEditorManager;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.security.AccessDecisionManager;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.intercept.method.MethodDefinitionSource;
import org.springframework.security.intercept.method.aopalliance.MethodSecurityInterceptor;

/**
 * <p/>
 * AuthenticationManager和AccessDecisionManager未设置时，缺省分别使用id为"authenticationManager"和
 * "businessAccessDecisionManager"的bean。
 *
 */
public class MethodSecurityInterceptorImpl extends MethodSecurityInterceptor implements BeanFactoryAware {

    /**
     * 调试日志器
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(MethodSecurityInterceptorImpl.class);

    /**
     * AuthenticationManager的缺省bean名称
     */
    private static final String AUTHENTICATE_BEAN_ID = "authenticationManager";

    /**
     * AccessDecisionManager的缺省bean名称
     */
    private static final String ACCESS_CONTROL_BEAN_ID = "businessAccessDecisionManager";

    /**
     * 为MethodDefinitionSource注册PropertyEditor。
     */
    static {
        // Runs once when the class loads, before any instance is configured, so the editor is
        // registered before JavaBeans-based conversion of MethodDefinitionSource properties is
        // needed.
        PropertyEditorManager.registerEditor(MethodDefinitionSource.class, MethodDefinitionSourceEditorEx.class);
    }

    /**
     * {@inheritDoc}
     */
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        // Spring calls this aware callback after populating bean properties, so managers set
        // explicitly in configuration are already visible to the getters below.
        if (null != beanFactory) {
            // 获取AuthenticationManager
            if (null == super.getAuthenticationManager()) {
                try {
                    AuthenticationManager authenticationMgr = (AuthenticationManager) beanFactory
                        .getBean(AUTHENTICATE_BEAN_ID);
                    // The null check means the superclass setter is never called with null.
                    if (null != authenticationMgr) {
                        super.setAuthenticationManager(authenticationMgr);
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing bean or a bean of another type failing the
                    // cast, becomes only a debug message, and the manager stays null.
                    if (DEBUGGER.isDebugEnable()) {
                        DEBUGGER.debug("Failed to get default bean[" + AUTHENTICATE_BEAN_ID
                            + "] for AuthenticationManager property.", e);
                    }
                }
            }
            // 获取AccessDecisionManager
            if (null == super.getAccessDecisionManager()) {
                // This lookup is independent of the first: a failure to find the authentication
                // manager does not stop this one.
                try {
                    AccessDecisionManager accessDecisionMgr = (AccessDecisionManager) beanFactory
                        .getBean(ACCESS_CONTROL_BEAN_ID);
                    if (null != accessDecisionMgr) {
                        super.setAccessDecisionManager(accessDecisionMgr);
                    }
                } catch (Exception e) {
                    if (DEBUGGER.isDebugEnable()) {
                        DEBUGGER.debug("Failed to get default bean[" + ACCESS_CONTROL_BEAN_ID
                            + "] for AccessDecisionManager property.", e);
                    }
                }
            }
        }
    }
}
