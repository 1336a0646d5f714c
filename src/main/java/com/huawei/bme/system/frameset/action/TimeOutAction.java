/*
 * Handles a timeout request: doTimeOut sets HTTP status 201 on the current response and returns
 * the result name "success" for the action framework to resolve.
 */
package com.huawei.bme.system.frameset.action;

import javax.servlet.http.HttpServletResponse;

import com.huawei.isap.ui.action.core.ISAPActionSupport;

public class TimeOutAction extends ISAPActionSupport
{
    
    private static final long serialVersionUID = 1012045145105498813L;
    
    private static final String SUCCESS = "success";
    
    public String doTimeOut()
    {
        HttpServletResponse response = this.getResponse();
        response.setStatus(201);
        return SUCCESS;
    }
    
}
