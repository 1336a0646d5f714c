/*
 * Supplies Spring Security with user details looked up by user name in the system management
 * cache. An unknown name is logged at debug level and reported as UsernameNotFoundException. A
 * known user becomes an enabled, unexpired, unlocked account carrying the stored password and no
 * granted authorities.
 */
package com.huawei.bme.remoting.security;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.SystemManageCache;
import com.huawei.bme.system.impl.SystemManageCacheImpl;

import org.springframework.dao.DataAccessException;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;

/**
 * <p/>
 * Spring Security提供的UserDetailsService接口实现
 *
 */
public class UserDetailsServiceProvider implements UserDetailsService {

    /**
     * SystemManageCache接口实现句柄
     */
    private static final SystemManageCache sysMgrCache = new SystemManageCacheImpl();

    /**
     * 调试日志器
     */
    private static final DebugLog debugLogger = LogFactory.getDebugLog(UserDetailsServiceProvider.class);

    /**
     * 根据用户名获取用户的详细认证信息
     * 
     * @param username 用户名
     * @return 用户的详细认证信息(含用户名和密码)
     * @throws UsernameNotFoundException 若请求的用户名不存在
     * @throws DataAccessException 若访问数据库出错
     */
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException, DataAccessException {
        /* 从系统管理模块的缓存获取用户信息 */
        com.huawei.bme.system.domain.User sysUser = sysMgrCache.getUser(username);
        // A null from the cache is the only not-found signal. The message is built before the
        // debug check because it is also the exception text.
        if (null == sysUser) {
            String msg = "user[" + username + "] does not exist.";
            if (debugLogger.isDebugEnable()) {
                debugLogger.debug(msg);
            }
            throw new UsernameNotFoundException(msg);
        }

        /* 填充安全认证所需的用户信息 */
        UserDetails user = new org.springframework.security.userdetails.User(username, sysUser.getPassword(), true, // 用户是否可用
            true, // 用户账户是否未过期
            true, // 用户凭证是否未过期
            true, // 用户账户是否未被锁住
            new org.springframework.security.GrantedAuthority[0]); // 用户权限集（方法权限由AccessControlVoter判断）
        // The principal name is the user name passed in, not one read back from the cache entry.
        // The password is the cached value as stored, for the authentication provider to compare
        // against.
        return user;
    }
}
