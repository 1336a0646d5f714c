/*
 * Drives the system web layer through one embedded web app node, started once for the class, and
 * through mock servlet objects for the filter, tag and action tests. start() boots the node,
 * builds the base URL from the port it chose and fetches the system manage facade, then writes
 * this node's row through SystemManageTest; stop() shuts the node down after all tests. The DWR
 * test posts a plain-call batch over real HTTP. The filter test builds menus, a role and a user
 * through the facade, sends mock requests through a RequestContextFilter and the ActionFilter in a
 * MockFilterChain, and deletes those records at its end. Names carry the RUN suffix so rows from
 * earlier runs do not collide with this run's.
 */
package com.huawei.bme.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.bme.container.filter.RequestContextFilter;
import com.huawei.bme.remoting.WebAppNode;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.domain.impl.RoleImpl;
import com.huawei.bme.system.domain.impl.UserImpl;
import com.huawei.bme.system.filter.ActionFilter;
import com.huawei.bme.system.frameset.SystemMenu;
import com.huawei.bme.system.frameset.VerifyCode;
import com.huawei.bme.system.frameset.action.TimeOutAction;
import com.huawei.bme.system.util.SystemManageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;

/**
 * Starts the web app (src/main/webapp, web.xml) in an embedded Jetty on a free local port and runs its web jobs:
 * DWR over HTTP, the action filter's login and session check, the menus of the logged-in operator, the tag and the
 * time-out action.
 */
public class SystemWebTest
{
    /**
     * The running web app, shared by all tests; started in start() and stopped in stop().
     */
    private static WebAppNode node;

    private static String base;

    /**
     * Fetched only after the node has started; used to create and later delete the filter test's
     * records.
     */
    private static SystemManageFacade facade;

    /**
     * Suffix for names made by this run: the current millis modulo 100000000, written in base 36,
     * so at most 6 characters; e.g. 12345678 gives "7clzi".
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36);

    @BeforeClass
    public static void start() throws Exception
    {
        // The node must be started first, since base needs the port it bound.
        node = new WebAppNode().start();
        base = "http://localhost:" + node.port() + "/bme";
        facade = SystemManageUtil.getSystemManageFacade();
        // Runs once, before any test, through the helper in SystemManageTest.
        SystemManageTest.writeThisNodeRow();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        node.stop();
    }

    @Test
    public void facadeMethodIsCalledOverDwr() throws IOException
    {
        // The path names the exported facade and its method in DWR's plain-call form; the reply is
        // a script.
        HttpURLConnection connection = (HttpURLConnection) new URL(base
            + "/dwr/call/plaincall/SystemManageFacade.getUser.dwr").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/plain");
        OutputStream out = connection.getOutputStream();
        // One DWR batch in plain-text form: a single call c0 to SystemManageFacade.getUser with
        // one string parameter, an empty httpSessionId and batch 0; the batch and call IDs
        // reappear in the callback checked below.
        out.write(("callCount=1\npage=/bme/\nhttpSessionId=\nscriptSessionId=S1\nc0-scriptName=SystemManageFacade\n"
            + "c0-methodName=getUser\nc0-id=0\nc0-param0=string:sysadmin\nbatchId=0\n").getBytes("UTF-8"));
        out.close();
        assertEquals(200, connection.getResponseCode());
        String reply = read(connection.getInputStream());
        // The callback carries batch '0' and call '0' when the call succeeded; the message
        // argument shows the whole reply on failure.
        assertTrue(reply, reply.contains("_remoteHandleCallback('0','0'"));
        // The user returned for sysadmin must carry operID "1".
        assertTrue(reply, reply.contains("operID:\"1\""));
    }

    @Test
    public void actionFilterLogsInKeepsTheSessionAndSendsOthersToTheLoginPage() throws Exception
    {
        // a menu tree root > folder > top menu > item, of which the operator's role holds all but the item "other"
        String folderID = facade.insertMenu(SystemManageTest.menu("root", "fo" + RUN, false));
        String topID = facade.insertMenu(SystemManageTest.menu(folderID, "tp" + RUN, false));
        String itemID = facade.insertMenu(SystemManageTest.menu(topID, "it" + RUN, true));
        // A sibling of the item that the role is not granted, so its absence from the menu script
        // below shows the menus are filtered by role.
        facade.insertMenu(SystemManageTest.menu(topID, "ot" + RUN, true));
        Role role = new RoleImpl();
        role.setName("wr" + RUN);
        // insertRole returns the new ID; it is set back on the role so updateRoleMenu and the
        // delete at the end can use it.
        role.setRoleID(facade.insertRole(role));
        // Grants the folder, the top menu and the item, but not the "ot" menu.
        facade.updateRoleMenu(role, Arrays.asList(folderID, topID, itemID));
        User user = new UserImpl();
        user.setName("wu" + RUN);
        user.setPassword("secret1");
        facade.insertUser(user);
        // Links the user to the role, so logging in as this user yields exactly those three menus.
        facade.updateUserRoleList(user, Arrays.asList(role.getRoleID()));

        MockFilterConfig config = new MockFilterConfig();
        // login.action is named as the authentication action; the time-out and login-failure
        // actions are listed as excluded, the time-out one being where a missing login is
        // redirected below.
        config.addInitParameter("ip.authority.enable", "true");
        config.addInitParameter("single.enable", "true");
        config.addInitParameter("authentication", "login.action");
        config.addInitParameter("exclude.actions", "/frameset/timeOut.action,/frameset/loginFailure.action");
        ActionFilter filter = new ActionFilter();
        filter.init(config);

        MockHttpSession session = new MockHttpSession();
        // The filter takes the credentials from these session attributes when login.action is
        // called.
        session.setAttribute("login.loginid", "wu" + RUN);
        session.setAttribute("login.password", "secret1");
        MockHttpServletResponse response = call(filter, session, "/frameset/login.action", null);
        // No redirect and the body "page" from call()'s default servlet mean the filter let the
        // login through.
        assertNull(response.getRedirectedUrl());
        assertEquals("page", response.getContentAsString());

        // Filled inside the page servlet, since the menus are built from the request as the filter
        // passed it on.
        final String[] menus = new String[2];
        response = call(filter, session, "/frameset/main.action", new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response)
            {
                SystemMenu systemMenu = SystemMenu.getSystemMenuInstance(request);
                menus[0] = systemMenu.getTopMenu();
                menus[1] = systemMenu.getMenuJavaScript();
            }
        });
        assertNull(response.getRedirectedUrl());
        // The top menu script holds an entry ending with the top menu's name.
        assertTrue(menus[0], menus[0].contains("','tp" + RUN + "']"));
        assertTrue(menus[1], menus[1].contains(",'it" + RUN + "','it" + RUN + ".action');"));
        assertFalse(menus[1], menus[1].contains("ot" + RUN));

        // A new, empty session has no logged-in operator, so the filter redirects to the time-out
        // action, relative to the action's folder.
        response = call(filter, new MockHttpSession(), "/frameset/main.action", null);
        assertEquals("../frameset/timeOut.action", response.getRedirectedUrl());

        session.setAttribute("login.loginid", "wu" + RUN);
        // A wrong password on the same session is answered with a redirect to the login-failure
        // action carrying an error code.
        session.setAttribute("login.password", "wrong");
        response = call(filter, session, "/frameset/login.action", null);
        assertEquals("loginFailure.action?errCode=BME.SYSTEM.AUTH.3", response.getRedirectedUrl());

        // Removes the user, the role and the whole menu tree from the folder down; reached only
        // when every assertion above passed.
        facade.deleteUser(facade.getUser("wu" + RUN));
        facade.deleteRole(facade.getRole(role.getRoleID()));
        facade.deleteMenuTree(facade.getMenu(folderID));
    }

    @Test
    public void verifyCodeTagPointsAtTheCodeImageAction() throws Exception
    {
        // MockPageContext brings its own mock response, whose body receives what the tag writes.
        MockPageContext page = new MockPageContext();
        VerifyCode tag = new VerifyCode();
        tag.setPageContext(page);
        // The minimum is given above the maximum; the whole query string the tag must write is
        // asserted below.
        tag.setMinlength("10");
        tag.setMaxlength("5");
        tag.setSizefixed("false");
        tag.doStartTag();
        assertEquals("<img border=0 src=\"vcode.action?p1=4&p2=6&p3=1&p4=0&p5=0&p6=0&p7=0&p8=1&p9=0&p10=0&p11=0\">",
            ((MockHttpServletResponse) page.getResponse()).getContentAsString());
    }

    @Test
    public void timeOutActionAnswers()
    {
        TimeOutAction action = new TimeOutAction();
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The response is injected as the framework would do, before doTimeOut sets the status
        // checked below.
        action.setServletResponse(response);
        assertEquals("success", action.doTimeOut());
        assertEquals(201, response.getStatus());
    }

    /**
     * Sends one POST for the given action path under /bme through RequestContextFilter, then the
     * ActionFilter, then the servlet, and returns the response for redirect and body checks. With
     * a null page a servlet writing the body "page" ends the chain, so that body shows the filter
     * let the request pass.
     */
    private static MockHttpServletResponse call(ActionFilter filter, MockHttpSession session, String action,
        HttpServlet page) throws IOException, ServletException
    {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/bme" + action);
        request.setContextPath("/bme");
        request.setSession(session);
        MockHttpServletResponse response = new MockHttpServletResponse();
        HttpServlet servlet = page != null ? page : new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
            {
                response.getWriter().write("page");
            }
        };
        // MockFilterChain calls the filters in the order given and the servlet last.
        new MockFilterChain(servlet, new RequestContextFilter(), filter).doFilter(request, response);
        return response;
    }

    private static String read(InputStream in)
    {
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token; an empty stream has no token and gives "".
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
