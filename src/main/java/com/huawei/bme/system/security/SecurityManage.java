package com.huawei.bme.system.security;

import com.huawei.bme.system.domain.Client;
import com.huawei.bme.system.domain.Login;

import java.util.Date;
import java.util.List;

/**
 * <p>Title: SecurityManage</p>
 * <p>Description: 安全管理接口</p>
 *
 */

public interface SecurityManage extends PasswordEncoder{
    /**
     * 执行登陆，对系统操作人员的身份进行认证
     * 
     * @param login 登陆信息
     * @return 身份认证码
     */
    public int authenticate(Login login);

    /**
     * 认证菜单权限
     * 
     * @param menuID 菜单ID
     * @return 菜单权限
     */
    public boolean menuAuthenticate(String menuID);
    
    /**
     * 认证按钮权限
     * @param buttonID 按钮ID
     * @return 操作结果
     */
    public boolean buttonAuthenticate(String buttonID);

    /**
     * 认证菜单权限,菜单或按钮权限
     * 
     * @param id 菜单/按钮ID
     * @return 菜单权限
     */
    public boolean commonAuthenticate(String id);

    /**
     * 认证方法(功能)权限
     * 
     * @param opName 操作名称
     * @return 方法权限
     */
    public boolean methodAuthenticate(String opName);
    
    /**
     * 验证方法(功能)权限
     * @param className 权限内容
     * @return 操作结果
     */
    public boolean methodAuthenByClassName(String className);
    
    /**
     * 认证业务区权限
     * 
     * @param classATypeID 业务区ID
     * @return 业务区权限
     */
    public boolean areaAuthenticate(String classATypeID);

    /**
     * 认证特殊权限
     * 
     * @param privilegeID -权限ID操作类型为操作域时:<br>
     * 分为6类:OSS 操作域目录 BUSINESS 操作域模板,DATA_SOURCE 操作域数据源,FORMULA 操作域公式,DYNAMIC_REPORT 业务参数模板,PARAMETER_REPORT 自定义报表、常规报表<br>
     * 操作类型为数据域时:<br>
     * DATA_DOMAIN:数据域ID<br>
     * 操作类型为管理域时:<br>
     * MANAGE_DOMAIN:管理域ID<br>
     * @param operateType -特殊权限操作类型:<br>
     * 操作类型为OSS(操作域目录)，则分为(VIEW查看、ADD新增、UPDATE修改、DELETE删除)<br>
     * 操作类型为BUSINESS(操作域模板)，则分为(VIEW查看、ADD新增、UPDATE修改、DELETE删除、EXPORT_DEFINITION导出运行指标、SCHEDULER调度)<br>
     * 操作类型为DATA_SOURCE(操作域数据源)，则分为(VIEW查看、ADD新增、UPDATE修改、DELETE删除、TEST_CONN测试数据源连接)<br>
     * 操作类型为FORMULA(操作域公式)，则分为(VIEW查看、ADD新增、UPDATE修改、DELETE删除、CHECK_FORMULA校验公式、SYNC_FORMULA同步指标)<br>
     * 操作类型为DYNAMIC_REPORT(业务参数模板)，则分为(VIEW查看、ADD新增、UPDATE修改、DELETE删除、GENERATE生成报表)<br>
     * 操作类型为PARAMETER_REPORT、REPORT(常规报表、自定义报表)，则分为(VIEW查看、ADD新增、UPDATE修改、DELETE删除、GENERATE生成报表)<br>
     * DATA_DOMAIN或MANAGE_DOMAIN操作类型为操作(VIEW查看、ADD新增、UPDATE修改、DELETE删除)<br>
     * @return 特殊权限
     */
    public boolean privilegeAuthenticate(String privilegeID, String operateType);

    /**
     * 认证特殊权限
     * 
     * @param privilegeID -权限ID操作类型为操作域时:<br>
     * 分为6类:OSS 操作域目录 BUSINESS 操作域模板,DATA_SOURCE 操作域数据源,FORMULA 操作域公式,DYNAMIC_REPORT 业务参数模板,PARAMETER_REPORT 自定义报表、常规报表<br>
     * 操作类型为数据域时:<br>
     * DATA_DOMAIN:数据域ID<br>
     * 操作类型为管理域时:<br>
     * MANAGE_DOMAIN:管理域ID<br>
     * @return 特殊权限
     */
    public boolean privilegeAuthenticate(String privilegeID);
    
    /**
     * 判断用户密码是否正确
     * @param loginName 用户名
     * @param plainPwd 加密后密码
     * @return true密码正确，fasle密码错误
     */
    public boolean isPasswordValid(String loginName, String plainPwd);
    
    /**
     * 解锁用户
     * @param userName 用户名。支持*替换
     * @return 操作结果
     */
    public boolean unlockUser(final String userName);
	
    /**
     * 解锁主机IP
     * @param clientIP 主机IP。支持*替换
     * @return 操作结果
     */
    public boolean unlockClientIP(final String clientIP);
    
    /**
     * 查询锁定用户列表
     * 
     * @param userName 用户名。支持*替换
     * @param clientIP 主机IP。支持*替换
     * @param fromTime 当前时间(开始时间)
     * @param endTime 当前时间(结束时间)
     * @param status 锁定状态
     * 			0-未锁定
     * 			1-密码错误锁定
     * 			2-超过密码过期时间锁定
     * 			3-账户闲置超时锁定
     * 			4-禁用登录时间段锁定
     * 			5-管理员锁定
     * 			6-密码刚生成/重置
     * 			7-账号已锁定
     * 			8-IP锁定
     * @return 锁定用户列表
     */
    public List<Login> getLockedUserList(String userName, String clientIP,
			Date fromTime, Date endTime, int ... status);
    
    /**
     * 查询锁定用户总数
     * 
     * @param userName 用户名。支持*替换
     * @param clientIP 主机IP。支持*替换
     * @param fromTime 当前时间(开始时间)
     * @param endTime 当前时间(结束时间)
     * @return 锁定用户总数
     */
	public int getLockedUserNum(String userName, String clientIP,
			Date fromTime, Date endTime);

	/**
	 * 查询锁定主机IP列表
	 * 
	 * @param userName 用户名。支持*替换
	 * @param clientIP 主机IP。支持*替换
	 * @param fromTime 当前时间(开始时间)
	 * @param endTime 当前时间(结束时间)
     * @param status 锁定状态
     * 			0-未锁定
     * 			1-密码错误锁定
     * 			2-超过密码过期时间锁定
     * 			3-账户闲置超时锁定
     * 			4-禁用登录时间段锁定
     * 			5-管理员锁定
     * 			6-密码刚生成/重置
     * 			7-账号已锁定
     * 			8-IP锁定
	 * @return 锁定主机IP列表
	 */
	public List<Client> getLockedIPList(String userName, String clientIP,
			Date fromTime, Date endTime, int ... status);

	/**
	 * 查询锁定主机IP总数
	 * 
	 * @param userName 用户名。支持*替换
	 * @param clientIP 主机IP。支持*替换
	 * @param fromTime 当前时间(开始时间)
	 * @param endTime 当前时间(结束时间)
	 * @return 锁定主机IP总数
	 */
	public int getLockedIPNum(String userName, String clientIP,
			Date fromTime, Date endTime);
	
	/**
	 * 检查用户是否被锁定
	 * @param userName 用户名
	 * @return TRUE:被锁定;false:未被锁定
	 */
	public boolean isUserLocked(String userName);
	
	/**
	 * 检查主机IP是否被锁定
	 * @param clientIP 主机IP
	 * @return TRUE:被锁定;false:未被锁定
	 */
	public boolean isClientIPLocked(String clientIP);
	
	/**
	 * 获得安全配置上下文
	 * @return 安全配置上下文
	 */
	public SecurityConfig getSecurityConfig();
	
	/**
	 * 设置安全配置上下文
	 * @param config -安全配置上下文对象
	 */
	public void setSecurityConfig(SecurityConfig config);
}
