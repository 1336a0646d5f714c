/*
 * Checks two jobs of RequestContextFilter. While the chain runs, the thread's data context holds
 * the client address, and the address is cleared once the filter returns. A session-scoped value
 * set with an expiry during the request lands in the HTTP session and is later removed by the
 * session watch.
 */
package com.huawei.bme.container.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.bme.TestUtils;
import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.context.DataContext;
import com.huawei.bme.context.DataContextHolder;
import com.huawei.bme.context.decorator.ScanSessionDecorator;
import com.huawei.bme.context.impl.EnhancedDataContextImpl;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * The filter of web.xml binds the client address to the request's data context and clears it afterwards.
 */
public class RequestContextFilterTest
{
    @Test
    public void bindsClientAddressForTheRequestOnly() throws Exception
    {
        RequestContextFilter filter = new RequestContextFilter();
        filter.init(new MockFilterConfig("requestContextFilter"));
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setRemoteAddr("127.0.0.2");
        // A one-element array lets the anonymous chain pass back what it saw, because it can
        // capture only final locals.
        final String[] seen = new String[1];
        filter.doFilter(request, new MockHttpServletResponse(), new FilterChain()
        {
            public void doFilter(ServletRequest req, ServletResponse res) throws IOException
            {
                // This is read inside the chain, where the filter has bound the request to the
                // current thread's context.
                seen[0] = DataContextHolder.getDataContext().getAccessorAddress();
            }
        });
        assertEquals("127.0.0.2", seen[0]);
        // The same thread's context no longer holds an address after doFilter returns.
        assertNull(DataContextHolder.getDataContext().getAccessorAddress());
    }

    @Test
    public void sessionValueSetWithAnExpiryIsRemovedOnceItExpires() throws Exception
    {
        // A watch interval of 1 makes the session watch run often enough for the removal to appear
        // within the wait below.
        BMEConfig.getDefaultConfig().setProperty("context.sessionwatch.interval", "1");
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpSession session = new MockHttpSession();
        request.setSession(session);
        new RequestContextFilter().doFilter(request, new MockHttpServletResponse(), new FilterChain()
        {
            public void doFilter(ServletRequest req, ServletResponse res) throws IOException
            {
                // Sets ticket in session scope with an expiry value of 0 through a
                // ScanSessionDecorator. This runs inside the chain so the filter has bound the
                // request and its session.
                new EnhancedDataContextImpl(new ScanSessionDecorator()).setContext("ticket", "t1",
                    DataContext.SCOPE_SESSION, Long.valueOf(0));
            }
        });
        // The value is present right after the request, and the watch removes it only later.
        // TestUtils.await keeps checking for that for up to 15000 ms.
        assertEquals("t1", session.getAttribute("ticket"));
        assertTrue("timed out", TestUtils.await(() -> null == session.getAttribute("ticket"), 15000));
    }
}
