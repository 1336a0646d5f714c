/*
 * Static helper that sends a prepared TLogMsg through a UOAAccessFacade instance captured once,
 * when the class loads.
 */
package com.huawei.bme.commons.om.log.cbb;

import com.huawei.ans.uoa.oamlib.struct.TLogMsg;
import com.huawei.bme.commons.om.util.UOAAccessFacade;

public class ReportLog
{
	private static UOAAccessFacade uoa = UOAAccessFacade.getInstance();
		
	/**
	 * 发送日志信息
	 * 
	 * @param log
	 * @return 发送是否成功
	 */
	public static boolean sendLog(final TLogMsg log)
	{
		// Stays false when the log or the facade is null; otherwise it takes the facade's result.
		boolean flag = false;
		
		if (null != log && null != uoa)
		{
			flag = uoa.sendLog(log);
		}
		
		return flag;
	}
}
