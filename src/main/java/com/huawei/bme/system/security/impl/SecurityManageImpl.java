/*
 * Authenticates logins and checks privileges by handing each request to a SecurityProvider, while
 * keeping failure counts per client IP and per login name through SystemManageDB so that either
 * can become locked. authenticate fills in the request context, checks for locks, calls the
 * provider, records the outcome, and checks for locks again after a failure. The lock queries
 * build Client or Login filter objects whose extension attributes carry a time window and a
 * failure-count floor taken from SecurityConfig. The auto-lock mode decides whether failures count
 * against clients, against users, or both, and the "sysadmin" login is treated specially. The
 * provider, DB, encoder and config are set through setters and are dereferenced without null
 * checks, so all four must be injected before any call.
 */
package com.huawei.bme.system.security.impl;

import com.huawei.bme.commons.uconfig.resource.ResourceUtil;
import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.SystemManageCache;
import com.huawei.bme.system.SystemManageConstants.AttrType;
import com.huawei.bme.system.SystemManageConstants.LoginStatus;
import com.huawei.bme.system.SystemManageConstants.UserAuthResult;
import com.huawei.bme.system.SystemManageDB;
import com.huawei.bme.system.domain.Client;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.domain.impl.ClientImpl;
import com.huawei.bme.system.domain.impl.LoginImpl;
import com.huawei.bme.system.impl.SystemManageCacheImpl;
import com.huawei.bme.system.security.PasswordEncoder;
import com.huawei.bme.system.security.SecurityConfig;
import com.huawei.bme.system.security.SecurityConstants.AutoLockMode;
import com.huawei.bme.system.security.SecurityManage;
import com.huawei.bme.system.security.SecurityProvider;
import com.huawei.bme.system.util.SystemManageUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 安全管理类实现
 */
public class SecurityManageImpl implements SecurityManage
{

    /**
     * debug日志
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(SecurityManageImpl.class);

    /**
     * 系统管理内部缓存类
     */
    private static final SystemManageCache SYSTEM_MANAGE_CACHE = new SystemManageCacheImpl();

    /**
     * 本机IP
     */
    private static final String LOCAL_IP = "127.0.0.1";

    /**
     * 认证提供者
     */
    private SecurityProvider securityProvider = null;

    /**
     * 安全管理DB接口
     */
    private SystemManageDB systemManageDB = null;

    /**
     * 安全管理密码编码器
     */
    private PasswordEncoder passwordEncoder = null;

    /**
     * 安全配置
     */
    private SecurityConfig securityConfig = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public int authenticate(Login login)
    {
        // A null login or login name is rejected before any context lookup or DB access, so it
        // never changes any failure count.
        if (null == login || null == login.getLoginName())
        {
            DEBUGGER.error("Failed to authenticate. Cause:login or loginName is null.");
            return UserAuthResult.InvalidParameters.getCode();
        }

        // Fills in any missing IP, session, date and node code from the current request and
        // resolves loopback, so that the lock check and the stored records use the same address.
        login = constructLoginEx(login);
        // Locks are checked before the provider runs, so a locked client or user is refused
        // without verifying the password and without adding to any count.
        int lockFlag = checkLockedStatus(login);
        if (UserAuthResult.Success.getCode() != lockFlag)
        {
            return lockFlag;
        }

        int resultCode = securityProvider.authenticate(login);
        // Every provider result is recorded, including success, which resets the client and user
        // counts to 0.
        updateRecode(login, resultCode);

        // 登录如果失败，则双重检查是否已经锁定
        if (UserAuthResult.Success.getCode() != resultCode)
        {
            // This failure may just have raised a count to the configured maximum, so the check
            // runs again and the caller gets the lock code instead of the plain failure; e.g. with
            // a maximum of 5, the fifth failure stores 5 and can then be reported as a lock.
            lockFlag = checkLockedStatus(login);
            if (UserAuthResult.Success.getCode() != lockFlag)
            {
                resultCode = lockFlag;
            }
        }

        if (DEBUGGER.isInfoEnable())
        {
            // The key is built from the numeric result, e.g. code 3 gives "BME.SYSTEM.AUTH.3", and
            // is resolved in English only for this log line; the caller still receives the numeric
            // code.
            String msgKey = "BME.SYSTEM.AUTH." + resultCode;

            DEBUGGER.info("User-authenticate-result: "
                    + ResourceUtil.getMessage(msgKey, new Locale("en")) + " ResultCode = "
                    + resultCode);
        }

        return resultCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean buttonAuthenticate(String buttonCode)
    {
        if (null == buttonCode)
        {
            DEBUGGER.error("Failed to authenticate button. Cause:buttonCode is null.");
            return false;
        }

        // With null input, constructLogin builds a Login entirely from the current request:
        // operator ID, client IP, session ID, the current time and node code.
        Login login = constructLogin(null);

        boolean authFlag = securityProvider.buttonAuthenticate(login, buttonCode);
        if (authFlag)
        {
            return true;
        }

        // If the provider denies the code as a button, the same code is tried as a common
        // privilege.
        return securityProvider.commonAuthenticate(login, buttonCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean commonAuthenticate(String commonID)
    {
        if (null == commonID)
        {
            DEBUGGER.error("Failed to authenticate common privilege. Cause:commonID is null.");
            return false;
        }

        // Same pattern as the other single-ID checks: build the context login, then defer fully to
        // the provider.
        Login login = constructLogin(null);
        return securityProvider.commonAuthenticate(login, commonID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean methodAuthenticate(String methodID)
    {
        if (null == methodID)
        {
            DEBUGGER.error("Failed to authenticate method. Cause:methodID is null.");
            return false;
        }

        Login login = constructLogin(null);
        return securityProvider.methodAuthenticate(login, methodID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean methodAuthenByClassName(String className)
    {
        if (null == className)
        {
            DEBUGGER.error("Failed to authenticate method. Cause:className is null.");
            return false;
        }

        Login login = constructLogin(null);
        return securityProvider.methodAuthenByClassName(login, className);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean menuAuthenticate(String menuID)
    {
        if (null == menuID)
        {
            DEBUGGER.error("Failed to authenticate menu. Cause:menuID is null.");
            return false;
        }

        Login login = constructLogin(null);
        return securityProvider.menuAuthenticate(login, menuID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean privilegeAuthenticate(String type, String id)
    {
        if (null == type || null == id)
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("Failed to authenticate privilege. Cause:type[" + type
                        + "] or id[" + id + "] is null.");
            }

            return false;
        }

        Login login = constructLogin(null);
        // The typed check runs first; the common-ID fallback below applies only when it fails.
        boolean authFlag = securityProvider.privilegeAuthenticate(login, type, id);

        // 如果没有权限，有可能是commonID,所以还需要进行通用ID检查
        if (authFlag || type.equals(AttrType.commonPrivilege.getCode()))
        {
            return authFlag;
        }

        return securityProvider.commonAuthenticate(login, id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean privilegeAuthenticate(String authID)
    {
        if (null == authID)
        {
            DEBUGGER.error("Failed to authenticate privilege. Cause:authID is null.");
            return false;
        }

        Login login = constructLogin(null);
        return securityProvider.privilegeAuthenticate(login, authID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String encodePassword(String loginName, String plainPwd)
    {
        // Delegates without a null check; the encoder decides how null arguments are handled.
        return passwordEncoder.encodePassword(loginName, plainPwd);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPasswordValid(String plainPwd)
    {
        return passwordEncoder.isPasswordValid(plainPwd);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPasswordValid(String loginName, String plainPwd)
    {
        if (null == loginName || null == plainPwd)
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("Failed to check whether user's password is valid. Cause:loginName["
                        + loginName + "] or plainPwd is null.");
            }

            return false;
        }

        // Builds a bare Login with the encoded password and asks the provider directly, bypassing
        // lock checks and record updates, so a wrong password here never counts toward a lock.
        Login login = new LoginImpl();
        login.setLoginName(loginName);
        login.setPassword(encodePassword(loginName, plainPwd));

        return (UserAuthResult.Success.getCode() == securityProvider.authenticate(login));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Client> getLockedIPList(String lastFailedName, String clientIP, Date beginTime,
            Date endTime, int... pageArgs)
    {
        // The time window and failure floor are added by constructClientRequest; the arguments
        // only narrow the query further.
        Client client = constructClientRequest(clientIP, lastFailedName, beginTime, endTime);

        // 只按用户做锁定的情况下，仅查询失败用户为sysadmin的IP
        if (AutoLockMode.lockUser.getCode() == securityConfig.getAutoLockMode())
        {
            // The caller's name filter is overwritten, because in lockUser mode
            // getClientFailedCount only raises client counts for "sysadmin" failures.
            client.setLastFailedName("sysadmin");
        }

        return systemManageDB.getClientList(client, pageArgs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLockedIPNum(String lastFailedName, String clientIP, Date beginTime, Date endTime)
    {
        Client client = constructClientRequest(clientIP, lastFailedName, beginTime, endTime);

        // 只按用户做锁定的情况下，仅查询失败用户为sysadmin的IP
        if (AutoLockMode.lockUser.getCode() == securityConfig.getAutoLockMode())
        {
            // Kept identical to getLockedIPList so that the count and the page contents agree.
            client.setLastFailedName("sysadmin");
        }

        return systemManageDB.getClientNum(client);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Login> getLockedUserList(String loginName, String lastFailedIP, Date beginTime,
            Date endTime, int... pageArgs)
    {
        // 系统按客户端锁定的情况下，不查询锁定用户表
        if (AutoLockMode.lockClient.getCode() == securityConfig.getAutoLockMode())
        {
            // Returns null rather than an empty list in lockClient mode, so callers must handle
            // null; getLoginFailedCount never raises user counts in this mode.
            return null;
        }

        Login login = constructLoginRequest(loginName, lastFailedIP, beginTime, endTime);
        return systemManageDB.getLoginList(login, pageArgs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLockedUserNum(String loginName, String lastFailedIP, Date beginTime, Date endTime)
    {
        // 系统按客户端锁定的情况下，不查询锁定用户表
        if (AutoLockMode.lockClient.getCode() == securityConfig.getAutoLockMode())
        {
            // Returns 0 for the same reason, which makes isUserLocked always false in lockClient
            // mode.
            return 0;
        }

        Login login = constructLoginRequest(loginName, lastFailedIP, beginTime, endTime);
        return systemManageDB.getLoginNum(login);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isClientIPLocked(String clientIP)
    {
        if (null == clientIP)
        {
            DEBUGGER.error("Failed to check whether the client is locked. Cause:clientIP is null.");
            return false;
        }

        // Any matching row inside the lock window at or past the failure floor counts as locked;
        // in lockUser mode only rows last failed by "sysadmin" can match.
        return (0 < getLockedIPNum(null, clientIP, null, null));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isUserLocked(String loginName)
    {
        if (null == loginName)
        {
            DEBUGGER.error("Failed to check whether the user is locked. Cause:loginName is null.");
            return false;
        }

        // Goes through the same filtered count as the admin query, so the lock window and
        // auto-lock mode apply here too.
        return (0 < getLockedUserNum(loginName, null, null, null));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean unlockClientIP(String clientIP)
    {
        if (null == clientIP)
        {
            DEBUGGER.error("Failed to unlock client. Cause:clientIP is null.");
            return false;
        }

        // Only the IP is set, so the whole client record is removed; it returns true whether or
        // not a row existed.
        Client client = new ClientImpl();
        client.setClientIP(clientIP);

        systemManageDB.deleteClient(client);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean unlockUser(String loginName)
    {
        if (null == loginName)
        {
            DEBUGGER.error("Failed to unlock user. Cause:loginName is null.");
            return false;
        }

        Login login = new LoginImpl();
        login.setLoginName(loginName);

        // 如果用户不存在，直接删除；如果存在，则把认证失败次数重置为0
        if (null == SYSTEM_MANAGE_CACHE.getUser(loginName))
        {
            systemManageDB.deleteLogin(login);
        }
        else
        {
            login.setAuthFailedCount(0);
            systemManageDB.updateLogin(login);
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean areaAuthenticate(String areaID)
    {
        if (null == areaID)
        {
            DEBUGGER.error("Failed to authenticate area privilege. Cause:areaID is null.");
            return false;
        }

        // Like the other checks, the request context supplies the operator and client for the
        // provider.
        Login login = constructLogin(null);
        return securityProvider.areaAuthenticate(login, areaID);
    }

    /**
     * 设置认证提供者
     * 
     * @param securityProvider
     *            认证提供者
     */
    public void setSecurityProvider(SecurityProvider securityProvider)
    {
        // The setters below only store references; the caller must set all four before using the
        // other methods.
        this.securityProvider = securityProvider;
    }

    /**
     * 获取认证提供者
     * 
     * @return SecurityProvider
     */
    public SecurityProvider getSecurityProvider()
    {
        return this.securityProvider;
    }

    /**
     * 获取系统管理DB
     * 
     * @return SystemManageDB
     */
    public SystemManageDB getSystemManageDB()
    {
        return systemManageDB;
    }

    /**
     * 设置系统管理DB
     * 
     * @param systemManageDB
     *            系统管理DB
     */
    public void setSystemManageDB(SystemManageDB systemManageDB)
    {
        this.systemManageDB = systemManageDB;
    }

    /**
     * 获取密码编码器
     * 
     * @return PasswordEncoder 密码加密器
     */
    public PasswordEncoder getPasswordEncoder()
    {
        return passwordEncoder;
    }

    /**
     * 设置密码编码器
     * 
     * @param passwordEncoder
     *            密码加密器
     */
    public void setPasswordEncoder(PasswordEncoder passwordEncoder)
    {
        this.passwordEncoder = passwordEncoder;
    }

    /**
     * 获取安全配置
     * 
     * @return SecurityConfig
     */
    public SecurityConfig getSecurityConfig()
    {
        return securityConfig;
    }

    /**
     * 设置安全配置
     * 
     * @param securityConfig
     *            安全配置
     */
    public void setSecurityConfig(SecurityConfig securityConfig)
    {
        this.securityConfig = securityConfig;
    }

    /**
     * 组装用户登录对象
     * 
     * @param login
     *            待组装登录用户
     * @return 组装后的用户
     */
    private Login constructLogin(Login login)
    {
        // Only null fields are filled, so values the caller supplied win; a non-null argument is
        // modified in place and the same instance is returned.
        if (null == login)
        {
            login = new LoginImpl();
        }

        if (null == login.getLoginName())
        {
            // Operator, client IP and session come from the current request through
            // SystemManageUtil; the node code comes from SystemUtil.
            login.setLoginName(SystemManageUtil.getOperID());
        }

        if (null == login.getLastLoginIP())
        {
            login.setLastLoginIP(SystemManageUtil.getClientIP());
        }

        if (null == login.getSessionID())
        {
            login.setSessionID(SystemManageUtil.getSessionID());
        }

        if (null == login.getLastLoginDate())
        {
            login.setLastLoginDate(new Date());
        }

        if (null == login.getNodeCode())
        {
            login.setNodeCode(SystemUtil.getNodeCode());
        }

        return login;
    }

    /**
     * 组装用户登录对象
     * 
     * @param login
     *            待组装登录用户
     * @return 组装后的用户
     */
    private Login constructLoginEx(Login login)
    {
        // Applies the general defaults first, so the loopback comparison below sees the IP that
        // will actually be used.
        login = constructLogin(login);

        // 如果客户端IP获取为本机IP：127.0.0.1，则获取本机真实配置IP
        if (LOCAL_IP.equals(login.getLastLoginIP()))
        {
            InetAddress inetAddress = null;

            try
            {
                inetAddress = InetAddress.getLocalHost();
                login.setLastLoginIP(inetAddress.getHostAddress());
            }
            catch (UnknownHostException e)
            {
                if (DEBUGGER.isDebugEnable())
                {
                    DEBUGGER.debug("Failed to get the ip of local host.", e);
                }
            }
        }

        return login;
    }

    /**
     * 获取失败记录的开始时间
     * 
     * @param beginTime
     *            开始时间
     * @return Date 开始时间
     */
    private Date getValidBeginTime(Date beginTime)
    {
        // 获取锁定时长，单位为毫秒
        long autoLockPeriod = securityConfig.getAutoLockPeriod() * 60000L;
        // Minutes are converted to milliseconds, e.g. 30 becomes 1,800,000. A period of 0 means a
        // lock never expires, so no lower bound is derived and the caller's beginTime, possibly
        // null, is passed through.
        if (0 == autoLockPeriod)
        {
            return beginTime;
        }

        // 获取锁定周期的开始时间
        long validBeginLong = System.currentTimeMillis() - autoLockPeriod;
        // The window starts one lock period before now, so failures older than that no longer
        // count as a lock.
        Date validBeginTime = new Date(validBeginLong);

        // 取两者中最大的
        if (null != beginTime && DateUtils.before(validBeginTime, beginTime))
        {
            // The caller's beginTime replaces the window start when DateUtils.before reports the
            // window start as earlier, so the later of the two bounds is used.
            validBeginTime = beginTime;
        }

        return validBeginTime;
    }

    /**
     * 构造客户端请求对象
     * 
     * @param clientIP
     *            客户端IP
     * @param lastFailedName
     *            最后登录失败用户
     * @param beginTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @return Client 客户端请求对象
     */
    private Client constructClientRequest(String clientIP, String lastFailedName, Date beginTime,
            Date endTime)
    {
        // The IP and name are set even when null; the DB layer receives them as given.
        ClientImpl client = new ClientImpl();
        client.setClientIP(clientIP);
        client.setLastFailedName(lastFailedName);

        Date validBegin = getValidBeginTime(beginTime);
        if (null != validBegin)
        {
            // When both the period and beginTime are absent, no lower date bound is attached and
            // past failures of any age match.
            client.addExtAttribute("lastFailedDateBegin", DateUtils.getDateTime(validBegin));
        }

        if (null != endTime)
        {
            client.addExtAttribute("lastFailedDateEnd", DateUtils.getDateTime(endTime));
        }

        // The configured maximum is passed as the failure-count lower bound, so the query looks
        // for records that have reached the lock threshold.
        client.addExtAttribute("authFailedCountBegin",
                String.valueOf(securityConfig.getMaxAuthFailedTimes()));

        return client;
    }

    /**
     * 构造登录请求对象
     * 
     * @param loginName
     *            登录用户名
     * @param lastFailedIP
     *            最后登录失败IP
     * @param beginTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @return Login 登录请求对象
     */
    private Login constructLoginRequest(String loginName, String lastFailedIP, Date beginTime,
            Date endTime)
    {
        // Mirrors constructClientRequest with the login name and last failed IP as filters.
        LoginImpl login = new LoginImpl();
        login.setLoginName(loginName);
        login.setLastFailedIP(lastFailedIP);

        Date validBegin = getValidBeginTime(beginTime);
        if (null != validBegin)
        {
            login.addExtAttribute("lastFailedDateBegin", DateUtils.getDateTime(validBegin));
        }

        if (null != endTime)
        {
            login.addExtAttribute("lastFailedDateEnd", DateUtils.getDateTime(endTime));
        }

        // Same failure-count floor as for clients, so user and client locks share one threshold.
        login.addExtAttribute("authFailedCountBegin",
                String.valueOf(securityConfig.getMaxAuthFailedTimes()));

        return login;
    }

    /**
     * 更新客户端登录记录
     * 
     * @param login
     *            登录用户
     * @param isSuccess
     *            是否登录成功
     */
    private void updateClientRecord(Login login, boolean isSuccess)
    {
        // The existing row is read first because it decides both the new count and whether to
        // insert or update.
        Client oldClient = systemManageDB.getClient(login.getLastLoginIP());

        Client newClient = new ClientImpl();
        newClient.setClientIP(login.getLastLoginIP());
        // On success the count becomes 0; getClientFailedCount explains the failure cases.
        newClient.setAuthFailedCount(getClientFailedCount(oldClient, login, isSuccess));

        if (!isSuccess)
        {
            // The failure name and date are set only on failure; on success they are left unset in
            // the new object.
            newClient.setLastFailedName(login.getLoginName());
            newClient.setLastFailedDate(login.getLastLoginDate());
        }

        if (null == oldClient)
        {
            systemManageDB.insertClient(newClient);
        }
        else
        {
            systemManageDB.updateClient(newClient);
        }
    }

    /**
     * 更新用户登录记录
     * 
     * @param login
     *            登录用户
     * @param isSuccess
     *            是否登录成功
     */
    private void updateLoginRecord(Login login, boolean isSuccess)
    {
        // Keyed by login name; a missing row leads to an insert further down.
        Login oldLogin = systemManageDB.getLogin(login.getLoginName());

        Login newLogin = new LoginImpl();
        newLogin.setLoginName(login.getLoginName());
        newLogin.setPassword(login.getPassword());
        // The count is computed from the previous row before any write.
        newLogin.setAuthFailedCount(getLoginFailedCount(oldLogin, login, isSuccess));

        if (isSuccess)
        {
            // A success records the session, node and online status; a failure records only its
            // time and IP, both taken from the request's login date and IP.
            newLogin.setLastLoginDate(login.getLastLoginDate());
            newLogin.setLastLoginIP(login.getLastLoginIP());
            newLogin.setNodeCode(login.getNodeCode());
            newLogin.setSessionID(login.getSessionID());
            newLogin.setStatus(LoginStatus.Online.getCode());
        }
        else
        {
            newLogin.setLastFailedDate(login.getLastLoginDate());
            newLogin.setLastFailedIP(login.getLastLoginIP());
        }

        if (null == oldLogin)
        {
            // Insert versus update depends only on whether the earlier read found a row.
            systemManageDB.insertLogin(newLogin);
        }
        else
        {
            systemManageDB.updateLogin(newLogin);
        }
    }

    /**
     * 获取客户端登录失败次数
     * 
     * @param oldClient
     *            旧的客户端记录
     * @param curLogin
     *            本次登录请求
     * @param isSuccess
     *            是否登录成功
     * @return 客户端登录失败次数
     */
    private int getClientFailedCount(Client oldClient, Login curLogin, boolean isSuccess)
    {
        // 登录成功的情况下，客户端失败次数为0
        if (isSuccess)
        {
            // A successful login from this IP clears the client's count.
            return 0;
        }

        // 系统按用户锁定的情况下，只有sysadmin用户登录失败才增加客户端失败次数
        if (AutoLockMode.lockUser.getCode() == securityConfig.getAutoLockMode()
                && !"sysadmin".equals(curLogin.getLoginName()))
        {
            return (null != oldClient) ? oldClient.getAuthFailedCount() : 0;
        }

        // 如果之前没有登录记录或已自动解锁，则失败次数为1
        if (null == oldClient
                || isAutoUnlocked(oldClient.getAuthFailedCount(), oldClient.getLastFailedDate()))
        {
            return 1;
        }

        // 之前有登录记录，则失败次数加一
        return oldClient.getAuthFailedCount() + 1;
    }

    /**
     * 获取用户登录失败次数
     * 
     * @param oldLogin
     *            旧的用户记录
     * @param curLogin
     *            本次登录请求
     * @param isSuccess
     *            是否登录成功
     * @return 用户登录失败次数
     */
    private int getLoginFailedCount(Login oldLogin, Login curLogin, boolean isSuccess)
    {
        // 登录成功的情况下，用户失败次数为0
        if (isSuccess)
        {
            // A successful login clears the user's count.
            return 0;
        }

        // 系统按客户端锁定或sysadmin用户登录的情况下，不增加用户失败次数
        if (AutoLockMode.lockClient.getCode() == securityConfig.getAutoLockMode()
                || "sysadmin".equals(curLogin.getLoginName()))
        {
            return (null == oldLogin) ? 0 : oldLogin.getAuthFailedCount();
        }

        // 如果之前没有登录记录或已自动解锁，则失败次数为1
        if (null == oldLogin
                || isAutoUnlocked(oldLogin.getAuthFailedCount(), oldLogin.getLastFailedDate()))
        {
            return 1;
        }

        // 之前有登录记录，则失败次数加一
        return oldLogin.getAuthFailedCount() + 1;
    }

    /**
     * 用户是否自动解锁
     * 
     * @param authFailedCount
     *            认证失败次数
     * @param lastFailedDate
     *            最后一次登录失败时间
     * @return 是否自动解锁
     */
    private boolean isAutoUnlocked(int authFailedCount, Date lastFailedDate)
    {
        // 超过最大登录失败次数，且超过锁定时间段，则视为自动解锁
        if (authFailedCount >= securityConfig.getMaxAuthFailedTimes())
        {
            int autoLockPeriod = securityConfig.getAutoLockPeriod();

            // 如果锁定时长为0，则永久锁定
            if (0 == autoLockPeriod)
            {
                // A period of 0 means a permanent lock, which the only paths back to 0 are a
                // success or unlockUser/unlockClientIP.
                return false;
            }

            // The lock is over once the last failure is older than one period, e.g. a period of 30
            // puts the cutoff 1,800,000 ms before now.
            long lockBeginLong = System.currentTimeMillis() - autoLockPeriod * 60000L;
            Date lockBeginTime = new Date(lockBeginLong);

            // A null failure date never counts as unlocked.
            return (null != lastFailedDate && DateUtils.before(lastFailedDate, lockBeginTime));
        }

        return false;
    }

    /**
     * 检查用户或客户端是否被锁定
     * 
     * @param login
     *            登录信息
     * @return 检查结果
     */
    private int checkLockedStatus(Login login)
    {
        // The client is checked first, so when both the client and the user are locked,
        // ClientIsLocked is reported.
        if (isClientIPLocked(login.getLastLoginIP()))
        {
            if (DEBUGGER.isInfoEnable())
            {
                DEBUGGER.info("Failed to authenticate. Cause:client[" + login.getLastLoginIP()
                        + "] is locked.");
            }

            return UserAuthResult.ClientIsLocked.getCode();
        }

        // In lockClient mode this is always false, because getLockedUserNum returns 0.
        if (isUserLocked(login.getLoginName()))
        {
            if (DEBUGGER.isInfoEnable())
            {
                DEBUGGER.info("Failed to authenticate. Cause:user[" + login.getLoginName()
                        + "] is locked.");
            }

            return UserAuthResult.UserIsLocked.getCode();
        }

        return UserAuthResult.Success.getCode();
    }

    /**
     * 更新客户端及用户登录记录
     * 
     * @param login
     *            认证用户
     * @param resultCode
     *            认证结果
     */
    private void updateRecode(Login login, int resultCode)
    {
        // Any provider code other than Success counts as a failure, including UserNotExist.
        boolean isSuccess = (UserAuthResult.Success.getCode() == resultCode);

        // 更新客户端登录记录
        updateClientRecord(login, isSuccess);

        // 对于用户不存在的情况，不用记录登录信息
        if (UserAuthResult.UserNotExist.getCode() != resultCode)
        {
            // Unknown names get no login row, so failed guesses do not create user records.
            updateLoginRecord(login, isSuccess);
        }
    }
}
