/*
 * Stand-in for com.huawei.isap.ui.action.core.ISAPActionSupport, the action base class of an outside web UI
 * framework (served by no registry): a plain action holding the request and response of the call that the
 * dispatcher hands it, with only the member its subclasses call.
 */
package com.huawei.isap.ui.action.core;

import java.io.Serializable;

import javax.servlet.http.HttpServletResponse;

public class ISAPActionSupport implements Serializable
{
    private static final long serialVersionUID = 1L;

    private transient HttpServletResponse response;

    public void setServletResponse(HttpServletResponse response)
    {
        this.response = response;
    }

    public HttpServletResponse getResponse()
    {
        return response;
    }
}
