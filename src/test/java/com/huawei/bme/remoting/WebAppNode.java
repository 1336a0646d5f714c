package com.huawei.bme.remoting;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app (src/main/webapp, WEB-INF/web.xml) in an embedded Jetty on a free local port, context path /bme.
 */
public class WebAppNode
{
    private final Server server;

    public WebAppNode()
    {
        this(0);
    }

    public WebAppNode(int port)
    {
        server = new Server(port);
    }

    public WebAppNode start() throws Exception
    {
        // the test beans of src/test/resources/META-INF/spring/test.service.xml
        System.setProperty("test.db.url", "jdbc:h2:mem:test");
        WebAppContext webApp = new WebAppContext("src/main/webapp", "/bme");
        webApp.setParentLoaderPriority(true);
        server.setHandler(webApp);
        server.start();
        return this;
    }

    public int port()
    {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    /** The node url of the code: http://ip:port/context/service */
    public String serviceUrl()
    {
        return "http://127.0.0.1:" + port() + "/bme/service";
    }

    public void stop() throws Exception
    {
        server.stop();
    }
}
