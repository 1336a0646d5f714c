/*
 * Wraps each request in RequestAttributes and publishes it, with the client address, through two
 * holders while the rest of the filter chain runs. Both are reset to null afterwards. Spring's
 * OncePerRequestFilter keeps this from running again on forwards or includes within the same
 * request.
 */
package com.huawei.bme.context.support;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.filter.OncePerRequestFilter;

public class RequestContextFilter extends OncePerRequestFilter {
    /**
     * 将请求属性和远端Ip绑定到当前线程，请求处理结束后清除
     * 
     * @param request
     *            、response、filterChain
     * @throws ServletException
     *             if any.
     * @throws IOException
     *             if any.
     */
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
            throws ServletException, IOException {
        RequestAttributes requestAttributes = new RequestAttributes(request);
        HttpSessionHolder.setServletRequest(requestAttributes);
        RequestContextAddOnsHolder.setRemoteAddr(request.getRemoteAddr());
        try {
            filterChain.doFilter(request, response);
        } finally {
            RequestContextAddOnsHolder.setRemoteAddr(null);
            HttpSessionHolder.setServletRequest(null);
        }
    }
}
