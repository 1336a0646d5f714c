/*
 * Inbound XFire handler that reads the user name and password from the SOAP header's
 * authentication token. It stores them as a UsernamePasswordAuthenticationToken in the current
 * thread's Spring Security context, where later interceptors can authenticate them.
 */
package com.huawei.bme.remoting.security.webservice;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.handler.AbstractHandler;
import org.jdom.Element;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/**
 * <p/>
 * 服务器端SOAP头处理句柄, 用户从SOAP头中取出用户名，密码，放进SecurityContext
 *
 */
public class ServerSoapHeaderHandler extends AbstractHandler {

    /**
     * {@inheritDoc}
     */
    public void invoke(MessageContext messageContext) throws Exception {
        // A message with no header, or with no token, passes through untouched and leaves the
        // context's existing authentication in place.
        if (null == messageContext.getInMessage().getHeader()) {
            return;
        }

        Element token = messageContext.getInMessage().getHeader().getChild(
            AuthenticationConstants.AUTHENTICATION_TOKEN);
        if (null == token) {
            return;
        }

        // Once the token exists, both children must be present: JDOM's getChild returns null for a
        // missing child, and getValue then throws NullPointerException.
        String username = token.getChild(AuthenticationConstants.USERNAME).getValue();
        String password = token.getChild(AuthenticationConstants.PASSWORD).getValue();

        UsernamePasswordAuthenticationToken authToken = new UsernamePasswordAuthenticationToken(username, password);

        SecurityContextHolder.getContext().setAuthentication(authToken);
    }
}
