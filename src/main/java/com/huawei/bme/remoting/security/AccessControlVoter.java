/*
 * Decides method-level access for Spring Security by rebuilding a login from the caller's
 * principal and credentials. It then asks the shared security provider whether that login may call
 * the intercepted method, identified by its fully qualified name. Both supports methods accept
 * everything, so this voter is consulted for any attribute and any secured object type.
 */
package com.huawei.bme.remoting.security;

import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.domain.impl.LoginImpl;
import com.huawei.bme.system.security.SecurityProvider;
import com.huawei.bme.system.security.impl.SecurityProviderImpl;

import java.lang.reflect.Method;

import org.springframework.aop.framework.ReflectiveMethodInvocation;
import org.springframework.security.Authentication;
import org.springframework.security.ConfigAttribute;
import org.springframework.security.ConfigAttributeDefinition;
import org.springframework.security.vote.AccessDecisionVoter;

/**
 * <p/>
 * AccessControlVoter进行访问控制认证。目前只支持方法级别的认证。
 *
 */
public class AccessControlVoter implements AccessDecisionVoter {

    /**
     * 系统安全相关接口的实现类句柄
     */
    private static final SecurityProvider provider = new SecurityProviderImpl();

    /**
     * {@inheritDoc}
     */
    public boolean supports(ConfigAttribute arg0) {
        // Every attribute is claimed, so the voter is never skipped for lack of a matching
        // attribute.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean supports(Class clazz) {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public int vote(Authentication authentication, Object object, ConfigAttributeDefinition config) {
        Login login = new LoginImpl();
        // The casts need the principal and credentials to be Strings; any other type throws
        // ClassCastException before the provider is asked.
        login.setLoginName((String) authentication.getPrincipal());
        login.setPassword((String) authentication.getCredentials());

        // The vote only works for AOP method invocations, so any other secured object fails this
        // cast.
        ReflectiveMethodInvocation invocation = (ReflectiveMethodInvocation) object;
        Method method = invocation.getMethod();
        String methodName = method.getName();
        // Despite its name, this holds the declaring class plus the method, e.g. method create
        // declared in com.example.OrderService gives com.example.OrderService.create.
        String className = method.getDeclaringClass().getName() + "." + methodName;

        boolean isValidAccess = provider.methodAuthenByClassName(login, className);

        // There is no abstain, even when config holds no attributes: the provider's answer alone
        // grants or denies.
        return isValidAccess ? AccessDecisionVoter.ACCESS_GRANTED : AccessDecisionVoter.ACCESS_DENIED;
    }
}
