/*
 * Servlet filter that accepts only HTTP requests and responses, optionally checks the remote IP
 * through AuthorityIP, and otherwise passes the request down the chain unchanged.
 */
package com.huawei.bme.system.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServiceFilter implements Filter {

    private static final String IP_AUTHORITY_ENABLE     = "ip.authority.enable";
    /**
     * whether needs authority IP address.
     */
    private boolean                    isAuthorityIP = true;
    
    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain filterChain) throws IOException, ServletException {

        // Non-HTTP traffic is rejected before the casts below.
        if (!(request instanceof HttpServletRequest)
         || !(response instanceof HttpServletResponse)) {
            throw new ServletException("");
        }
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // Takes the address from the servlet request itself, not from the data context that
        // ActionFilter reads.
        String ip = httpRequest.getRemoteAddr();
        
        //authority white list.
        AuthorityIP authorityIP = new AuthorityIP();
        if (this.isAuthorityIP) {
            if (!authorityIP.isAuthorityIP(ip)) {
                throw new ServletException("");
            }
        }
        filterChain.doFilter(request, response);
    }

    @Override
    public void init(FilterConfig conifg) throws ServletException {
        // The value is parsed by Boolean.valueOf, so anything other than "true" (any case)
        // disables the IP check.
        if (conifg.getInitParameter("ip.authority.enable") != null) {
            this.isAuthorityIP = Boolean.valueOf(conifg.getInitParameter("ip.authority.enable"));
        }
    }

}
