/*
 * Servlet filter that runs once per request. Before passing the request on, it publishes the
 * request through a holder and records the client address in the data context. Afterwards it
 * resets those holders, the data context attributes and the logging MDC.
 */
package com.huawei.bme.container.filter;

import com.huawei.bme.commons.util.CommonUtil;
import com.huawei.bme.context.DataContextHolder;
import com.huawei.bme.context.DataContextUtil;
import com.huawei.bme.context.support.HttpSessionHolder;
import com.huawei.bme.context.support.RequestAttributes;
import com.huawei.bme.context.support.RequestContextAddOnsHolder;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.MDC;
import org.springframework.web.filter.OncePerRequestFilter;

public class RequestContextFilter extends OncePerRequestFilter {

    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
            FilterChain filterChain) throws ServletException, IOException {
        // set request context. This context only keeps in request scope.
        RequestAttributes requestAttributes = new RequestAttributes(request);
        HttpSessionHolder.setServletRequest(requestAttributes);

        // set accessor address if it is not set yet.
        if (null == DataContextHolder.getDataContext().getAccessorAddress()) {
            // An address already set in the data context is kept; only a missing one is filled
            // from the request.
            String clientIP = CommonUtil.getRealIP(request);
            DataContextHolder.getDataContext().setAccessorAddress(clientIP);
        }

        // The cleanup sits in finally, so the holders are reset even when a later filter or the
        // servlet throws.
        try {
            filterChain.doFilter(request, response);
        } finally {
            RequestContextAddOnsHolder.setRemoteAddr(null);
            HttpSessionHolder.setServletRequest(null);
            DataContextUtil.removeAttribute();
            MDC.clear(); // clear all logging trackers.
        }
    }
}
