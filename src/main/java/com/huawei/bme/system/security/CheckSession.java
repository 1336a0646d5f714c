package com.huawei.bme.system.security;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.remoting.HttpInvokerClientFactoryBean;
import com.huawei.bme.system.devicemgr.DeviceBean;
import com.huawei.bme.system.devicemgr.util.DeviceUtilFacade;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.listener.ActiveOperatorListener;
import com.huawei.bme.system.listener.CheckSessionInfo;
import com.huawei.bme.system.listener.CheckSessionInfoImpl;

import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * <p>
 * Title: CheckSession
 * </p>
 * <p>
 * Description: CheckSession
 * </p>
 * 
 */

public class CheckSession {
	private static final DebugLog DEBUGGER = LogFactory.getDebugLog(CheckSession.class); 
	
	/**
	 * check whether the user is logined
	 * @param login login
	 * @return the user is logined
	 */
	public static boolean checkIsLogin(Login login){
		try {
			CheckSessionInfo check = getCheckSessionInfo(login);
			if(null != check && check.checkIsLogin(login.getLoginName()))
				return true;
		} catch (Exception e) {
			if(DEBUGGER.isErrorEnable()){
				DEBUGGER.error(e.getMessage());
			}
		}
		return false;
	}
	
	/**
	 * kick off the down line user
	 * @param login the login
	 * @return false the user is not login or successed to kickoff the user
	 */
	public static boolean kickoffLogin(Login login){
		boolean result=false;
		try {
			CheckSessionInfo check = getCheckSessionInfo(login);
			if(null != check){
				result = check.kickoffLogin(login.getLoginName());
			}
		} catch (Exception e) {
			if(DEBUGGER.isErrorEnable()){
				DEBUGGER.error(e.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * 获得需要验证session的对象 
	 * @param login 用户登录信息
	 * @return 校验的对象
	 */
	private static CheckSessionInfo getCheckSessionInfo(Login login){
		CheckSessionInfo check = null;
		
		DeviceBean nodeInfo = DeviceUtilFacade.getDeviceByNodeNumber(login.getNodeCode());
		if(null != nodeInfo && 1 == nodeInfo.getStatus()){
			// 连接地址
			StringBuffer url = new StringBuffer();
			url.append("http://").append(nodeInfo.getIpAddress());
			if (nodeInfo.getHttpPort() != null && nodeInfo.getHttpPort().length() > 0){
				url.append(':').append(nodeInfo.getHttpPort());
			}
			if (nodeInfo.getContextPath() != null && nodeInfo.getContextPath().length() > 0){
				url.append('/').append(nodeInfo.getContextPath());
			}
			url.append("/service");
			
			try {
				check = (CheckSessionInfo)(HttpInvokerClientFactoryBean.getService("checkIsLogin", url.toString(), CheckSessionInfo.class));
			} catch (Exception e) {
				if(DEBUGGER.isErrorEnable()){
					DEBUGGER.error(e.getMessage());
				}
			}
		} else {
			check = new CheckSessionInfoImpl();
		}
		return check;
	}
	
	/**
	 * check whether the user has logined more 
	 * @param login the login
	 * @return true the user has logined more
	 */
	public static boolean isLoginMore(Login login){
		Map mapSession = ActiveOperatorListener.getSessionMap();
     	for(Object object : mapSession.values()){
     		HttpSession session = (HttpSession) object;
     		// 获得保存在session中属性
     		String operID = (String)session.getAttribute("bme.context.operatorid");
     		String sessionID = session.getId();
     		if (null!=operID && operID.equals(login.getLoginName()) && !sessionID.equals(login.getSessionID())){
     			return true;
     		}
     	}
     	return false;
	}
}
