/*
 * Guards requests in a servlet filter chain: doFilter checks the client IP and URL, lets
 * configured excluded paths through, and then either logs the user in (for the configured
 * authentication action) or checks that the existing session still belongs to a logged-in user. A
 * successful login stores the login ID both as the data context's operation ID and in the static
 * loginIDs map. isUserValid later requires both, so a session counts as logged in only if its
 * login passed through this class in the running JVM. Failed checks throw or redirect to a timeout
 * or login-failure page instead of continuing the chain. init must run first, because it fills the
 * settings that doFilter reads.
 */
package com.huawei.bme.system.filter;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.uconfig.resource.ResourceUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.context.DataContextHolder;
import com.huawei.bme.context.DataContextUtil;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.SystemManageDB;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.domain.impl.LoginImpl;
import com.huawei.bme.system.security.CheckSession;
import com.huawei.bme.system.security.SecurityManage;
import com.huawei.bme.system.util.SystemManageUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ActionFilter implements Filter {

    private static final DebugLog LOGGER = LogFactory.getDebugLog(ActionFilter.class);

    /**
     * Names of the filter init parameters that init reads; a parameter that is absent leaves the
     * field default in place.
     */
    private static final String IP_AUTHORITY_ENABLE    = "ip.authority.enable";
    private static final String SINGLE_ENABLE          = "single.enable";
    private static final String AUTH_ACTION            = "authentication";
    private static final String EXCLUDE_ACTIONS        = "exclude.actions";
    private static final String ACTION_SUFFIX          = ".action";
    /**
     * Resolved once when the class loads and shared by all filter instances; doFilter reads the
     * user's previous login record through it.
     */
    private static final SystemManageDB    DB_PROVIDER = SystemManageUtil.getSystemManageDB();
    //valid users.
    private static Map<String, Boolean>   loginIDs = new ConcurrentHashMap<String, Boolean>();
    /**
     * Results of isUserValid: 0 lets the request continue, and getResultMessage turns each
     * negative code into a message key.
     */
    private static final int VALID_USER      = 0;
    private static final int USER_KICKED_OUT = -1; 
    private static final int USER_NOT_LOGGED = -2;
    private static final int SYSTEM_TIMEOUT  = -3;
    private static final int SYSTEM_FAULT    = -4;
    
    /**
     * whether needs authority IP address.
     */
    private boolean                    isAuthorityIP = true;
    /**
     * whether enable SSO.
     */
    private boolean                    isSSOEnable = true;
    /**
     * authentication action.
     */
    private String                     authAction = null;
    /**
     * exclude authentication action.
     */
    private List<String>               excludeList = null;
    
    @Override
    public void destroy() {
    }

    /**
     * Checks run in a fixed order: IP, URL, excluded paths, then either login or session validity.
     * A failing check throws or redirects and returns, so filterChain.doFilter is reached only
     * when every applicable check passes.
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain filterChain) throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;        
        // Strips the context path, e.g. URI "/app/frameset/main.action" with context "/app" gives
        // "/frameset/main.action"; the later prefix and substring tests run on this value.
        String requestAction = httpRequest.getRequestURI().substring(httpRequest.getContextPath().length());
        // The address comes from the data context rather than the request, and it is the value
        // later stored on the login record and passed to the kick-off check.
        String ip = DataContextHolder.getDataContext().getAccessorAddress();
        
        //authority white list.
        AuthorityIP authorityIP = new AuthorityIP();
        if (this.isAuthorityIP) {
            if (!authorityIP.isAuthorityIP(ip)) {
                if (LOGGER.isWarnEnable()) {
                    LOGGER.warn(ip + " is unvalid address.");
                }
                throw new ServletException(ResourceUtil.getMessage(
                		"BME.SYSTEM.ACTIONFILTER.UNVALIDIP"));
            }
        }
        
        //validity url.
        if (!isValidityURL(requestAction)) {
            if (LOGGER.isWarnEnable()) {
                LOGGER.warn(requestAction + " is unvalid url.");
            }
            throw new ServletException(ResourceUtil.getMessage(
            		"BME.SYSTEM.ACTIONFILTER.UNVALIDURL"));
        }
        //exclude action.
        if (this.excludeList != null && !this.excludeList.isEmpty()) {
            // Entries from init may lack a leading slash, e.g. "logout.action", so one is added
            // before the prefix test against "/logout.action"; the first matching entry skips
            // every login check.
            Iterator<String> i = excludeList.iterator();
            while (i.hasNext()) {
                String temp = i.next();
                if (!temp.startsWith("/")) {
                    temp = "/" + temp;
                }
                if (requestAction.startsWith(temp)) {
                    filterChain.doFilter(request, response);
                    return;
                }
            }
        }
       
        //the action has user's credential, so need authentication.
        if (this.authAction != null && requestAction.indexOf(this.authAction) > 0) {
            // The login branch runs only when authAction occurs after the first character of the
            // path. Credentials are read from the data context at scope 1, and a missing login ID
            // sends the client to the timeout page.
            String loginID = (String) DataContextHolder.getDataContext().getContext("login.loginid", 1);
            String password = (String) DataContextHolder.getDataContext().getContext("login.password", 1);
            if (null == loginID) {
                httpResponse.sendRedirect("../frameset/timeOut.action");
                return;
            }
            Login oldLogin = null;
            try {            
                // The stored record is read before authenticating so the single-login step can
                // inspect the previous session. A lookup error redirects with the exception code
                // plus ".desc", or "UNKNOW_ERROR.desc" when the code is null.
                oldLogin = DB_PROVIDER.getLogin(loginID);
            } catch (BMEException ex) {
                String errCode = ex.getExceptionCode();
                if (errCode == null) errCode = "UNKNOW_ERROR";
                String loginFailure ="loginFailure.action?errCode=" + errCode + ".desc";
                httpResponse.sendRedirect(loginFailure);
                return;
            }
            
            Login login = new LoginImpl();
            login.setLastLoginIP(ip);
            login.setLoginName(loginID);
            login.setPassword(password);
            // getSession() creates a session if the request has none, so the login record always
            // carries a session ID.
            login.setSessionID(httpRequest.getSession().getId());
            // check user.
            SecurityManage securityMgr = SystemManageUtil.getSecurityManage();
            int operCode = securityMgr.authenticate(login);
            
            if (operCode != SystemManageConstants.UserAuthResult.Success.getCode()) {
                LOGGER.error("Authority failed,pls check your login name and password.");
                // Invalid parameters and unknown users are reported with the incorrect-password
                // code, so the failure page shows the same message for all three cases.
                if (operCode==SystemManageConstants.UserAuthResult.InvalidParameters.getCode()
                    || operCode==SystemManageConstants.UserAuthResult.UserNotExist.getCode()) {
                    operCode = SystemManageConstants.UserAuthResult.IncorrectPassword.getCode();
                }
                // For a locked client or user the key gets a suffix: an auto-lock period of 0
                // gives "BME.SYSTEM.AUTH.<code>.FOREVER", and a period of 30 gives
                // "BME.SYSTEM.AUTH.<code>&args=30". The redirect therefore passes the period as a
                // separate query parameter.
                String errCode = "BME.SYSTEM.AUTH." + operCode;
                if (operCode==SystemManageConstants.UserAuthResult.ClientIsLocked.getCode() 
                    || operCode==SystemManageConstants.UserAuthResult.UserIsLocked.getCode()) {
                    int autoLockPeriod = securityMgr.getSecurityConfig().getAutoLockPeriod();
                    if (0 == autoLockPeriod) {
                        errCode = errCode + ".FOREVER";
                    } else {
                        errCode = errCode + "&args=" + autoLockPeriod;
                    }
                }
                String loginFailure ="loginFailure.action?errCode=" + errCode;
                httpResponse.sendRedirect(loginFailure);
                return;
            }
            // kick off the same user.
            if (isSSOEnable) {
                try {
                    // Only a previous record whose status is Online is kicked off. The boolean
                    // from kickoffLogin only decides whether a warning is logged, while a
                    // BMEException aborts the login with a failure redirect.
                    if (oldLogin != null 
                        && oldLogin.getStatus() == SystemManageConstants.LoginStatus.Online.getCode()) {
                        if (CheckSession.kickoffLogin(oldLogin) && LOGGER.isWarnEnable()) {
                            LOGGER.warn("The user was already logged in."
                                + " It will kick-off former user[user=" + oldLogin.getLoginName() 
                                + ",node code=" + oldLogin.getNodeCode() 
                                + "] was kicked off.");
                        }
                    }                 
                } catch (BMEException ex) {
                    String errCode = ex.getExceptionCode();
                    if (errCode == null) errCode = "UNKNOW_ERROR";
                    String loginFailure ="loginFailure.action?errCode=" + errCode + ".desc";
                    httpResponse.sendRedirect(loginFailure);
                    return;
                }
            }
            //set logined.
            DataContextHolder.getDataContext().setOperationId(loginID);
            DataContextHolder.getDataContext().setAccessorAddress(ip);
            ActionFilter.loginIDs.put(loginID, true);
            DataContextUtil.removeAttribute("login.loginid", 1);
            DataContextUtil.removeAttribute("login.password", 1);            
        } else if (VALID_USER != isUserValid(httpRequest)) { 
            // A session that fails isUserValid is redirected only when the path contains ".action"
            // after its first character; other resources continue down the chain.
            if(requestAction.indexOf(ACTION_SUFFIX, 1) != -1) {
                //session invalid, so direct to main login page.
                httpResponse.sendRedirect("../frameset/timeOut.action");
                return;
            }
        }
        filterChain.doFilter(request, response);
    }

    /**
     * check whether current user valid.
     * 
     * <p>kinds of user information.</p>
     * <ul>
     *   <li>User is valid.</li>
     *   <li>User was kicked out after the user has logged in, if 
     *       same user has logged in notwithstanding.</li>
     *   <li>User has never logged in the system.</li>
     *   <li>System has bounced due to system fault, user has to login again.</li>
     *   <li>Session timeout.</li>
     * </ul>
     * 
     * @param httpRequest current request.
     * @return 0 when valid, otherwise a negative result code.
     */
    public static int isUserValid(HttpServletRequest httpRequest) {
        // Trace: with no operation ID and a live requested session, a kickoff flag of "true" (any
        // case) gives -1 and anything else gives -2. With no live session, an empty loginIDs map
        // gives -4 and a non-empty one gives -3. An operation ID missing from loginIDs gives -4,
        // and one that is present gives 0.
        String operID = DataContextHolder.getDataContext().getOperationId();
        if (null == operID) {
            if (httpRequest.isRequestedSessionIdValid()) {
                // user was kicked out or has never logged in the system.
                String kickoffFlag = (String) DataContextHolder.getDataContext().getContext("bme.context.kickoff", 1);
                return "true".equalsIgnoreCase(kickoffFlag)? USER_KICKED_OUT : USER_NOT_LOGGED;
            } else {
                // bounce due to system fault, user has to login again.
                return ActionFilter.loginIDs.isEmpty()? SYSTEM_FAULT : SYSTEM_TIMEOUT;
            }
        } else {
            // user is not in the valid user list, so the user has to login again.
            if (!ActionFilter.loginIDs.containsKey(operID)) {
                // Clearing the operation ID means the next call on this context takes the
                // no-operation-ID path instead.
                DataContextHolder.getDataContext().setOperationId(null);
                ActionFilter.loginIDs.remove(operID);
                return SYSTEM_FAULT;
            }
            return VALID_USER;
        }
    }    
        
    /**
     * convert result code to message.
     * @return string.
     */
    public static String getResultMessage(int resultCode) {
        // Maps the negative codes of isUserValid to message keys; 0 and any unknown code return
        // null.
        switch (resultCode) {
        case ActionFilter.USER_KICKED_OUT:
            return "BME.SYSTEM.ACTIONFILTER.KICKOFF";
        case ActionFilter.USER_NOT_LOGGED:
            return "BME.SYSTEM.ACTIONFILTER.NOTLOGIN";
        case ActionFilter.SYSTEM_TIMEOUT:
            return "BME.SYSTEM.ACTIONFILTER.TIMEOUT";
        case ActionFilter.SYSTEM_FAULT:
            return "BME.SYSTEM.ACTIONFILTER.FAULT";
        default:
            return null;
        }
    }
    
    @Override
    public void init(FilterConfig conifg) throws ServletException {
        // Boolean.valueOf gives true only for "true" in any case, so any other value turns the
        // check off.
        if (conifg.getInitParameter(IP_AUTHORITY_ENABLE) != null) {
            this.isAuthorityIP = Boolean.valueOf(conifg.getInitParameter(IP_AUTHORITY_ENABLE));
        }
        if (conifg.getInitParameter(SINGLE_ENABLE) != null) {
            this.isSSOEnable = Boolean.valueOf(conifg.getInitParameter(SINGLE_ENABLE));
        }  
        if (conifg.getInitParameter(AUTH_ACTION) != null) {
            this.authAction = conifg.getInitParameter(AUTH_ACTION);
        }  
        String excludeActions = conifg.getInitParameter(EXCLUDE_ACTIONS);
        if (excludeActions != null) {
            // Splits on the literal ".action" and appends it back to each piece. For
            // "/a/login.action, logout.action" the pieces are "/a/login" and ", logout". The first
            // keeps its slash at index 0; the second has no slash, so it is cut after the comma
            // and trimmed, giving "/a/login.action" and "logout.action". Trailing empty pieces are
            // dropped by split, and blank pieces are skipped.
            String[] temp = excludeActions.split("\\.action");
            if (temp != null && temp.length > 0) {
                excludeList = new ArrayList<String>();
                for (int i = 0; i < temp.length; i++) {
                    if (null != temp[i] && !"".equals(temp[i].trim())) {
                        int beginIndex = temp[i].indexOf("/");
                        if (beginIndex < 0) {
                            beginIndex = temp[i].indexOf(',') + 1;
                        }
                        String excludeAction = temp[i].substring(beginIndex).trim() + ".action";
                        excludeList.add(excludeAction);
                    }
                }
            }
        }
    }

    /**
     * the url is valid or invalid ?
     * @return true:valid;false:invalid.
     */
    private boolean isValidityURL(String url) {
        return true;
    }
}
