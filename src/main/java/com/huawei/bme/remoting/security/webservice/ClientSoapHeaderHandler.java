/*
 * Outbound XFire handler that attaches the configured user name and password to each outgoing SOAP
 * message. It builds a header holding an authentication token element with user name and password
 * children, named by AuthenticationConstants. That is the structure the server-side handler reads.
 * The credentials come from the constructor or the setters and are read on every invoke, so a
 * change affects later messages.
 */
package com.huawei.bme.remoting.security.webservice;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.handler.AbstractHandler;
import org.jdom.Element;

/**
 * <p/>
 * 客户端SOAP头处理句柄.
 *
 */
public class ClientSoapHeaderHandler extends AbstractHandler {

    /**
     * 登录用户名
     */
    private String username;

    /**
     * 登录密码
     */
    private String password;

    /**
     * <p>
     * 使用用户名和密码做为参数的构造函数
     * </p>
     * 
     * @param username 用户名
     * @param password 密码
     */
    public ClientSoapHeaderHandler(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * {@inheritDoc}
     */
    public void invoke(MessageContext messageContext) throws Exception {
        Element header = new Element("header");
        // The header is attached while still empty. The children added below still appear because
        // the message keeps a reference to this same element.
        messageContext.getOutMessage().setHeader(header);

        Element usernameE = new Element(AuthenticationConstants.USERNAME);
        usernameE.addContent(this.username);

        Element passwordE = new Element(AuthenticationConstants.PASSWORD);
        passwordE.addContent(this.password);

        Element auth = new Element(AuthenticationConstants.AUTHENTICATION_TOKEN);
        auth.addContent(usernameE);
        auth.addContent(passwordE);

        // The resulting shape is header, then the token, then user name and password in that
        // order.
        header.addContent(auth);
    }

    /**
     * 
     * @return 密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * 
     * @param password 密码
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 
     * @return 用户名
     */
    public String getUsername() {
        return username;
    }

    /**
     * 
     * @param username 用户名
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
