/*
 * Static accessors that read the operator's login address, user id, operation id and trace id from
 * the current DataContextHolder context, each returning null when no context is set; getLocale
 * returns SystemUtil's system locale instead.
 */
package com.huawei.bme.commons.om.util;

import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.context.DataContextHolder;

import java.util.Locale;

/**
 * 封装BME中对应data,operator,等信息的对象，提供getLoginIP,getUserName等方法，供需要使用data,operator信息的对象使用。
 */
public class OMContextAdapter {

	/**
	 * 获取用户的登录Ip
	 * @return String 用户的登录IP
	 */
	
	public static String getLoginIP(){
		 String ip = null;
		  // The context is fetched twice, once for the null check and once for the read, as in the
		  // other accessors here.
		  if(DataContextHolder.getDataContext() != null){
		      ip= DataContextHolder.getDataContext().getAccessorAddress();
		   }
		  return ip;
	}
	/**
	 * 获取用户的名称Name
	 * @return String 用户的名称
	 */
	
	public static String getUsername(){
		 String userName = null;
		  if(DataContextHolder.getDataContext() != null){
		      // The user name is the context's user id.
		      userName= DataContextHolder.getDataContext().getUserId();
		   }
		  return userName;
	}
	/**
	 * 获取操作者的名称
	 * @return String 操作者名称
	 */
	public static String getOperatorName(){
		String operatorName = null;
		  if(DataContextHolder.getDataContext() != null){
			  // The operator name is the context's operation id.
			  operatorName= DataContextHolder.getDataContext().getOperationId();
		   }
		  return operatorName;
	}
	/**
	 * 获取序列ID号
	 * @return String 序列号
	 */
	public static String getSerialID(){
		String serialID = null;
		  if(DataContextHolder.getDataContext() != null){
			  // The serial ID is the context's trace ID.
			  serialID= DataContextHolder.getDataContext().getTraceID();
		   }
		  return serialID;
	}
	/**
	 * 获取语言信息
	 * @return Locale 获取系统的语言信息
	 */
	public static Locale getLocale(){
		return SystemUtil.getSystemLocale();
	
	}
}
