/*
 * Keeps one PreStatisticManager created by the first starUp call plus a started flag; stop
 * discards the instance, so the next starUp creates a new one.
 */
package com.huawei.bme.commons.trace.prestatistics;

import com.huawei.csc.ops.prestatistics.startup.PreStatisticManager;

public class PrestatisticManager {
	private static PreStatisticManager pm = null;
	private static boolean preStatisticHasStarted = false;
	public static synchronized void starUp(){
		if (pm==null)
			pm = new PreStatisticManager();
		preStatisticHasStarted = true;
	}
	public static void stop(){
		pm = null;
		preStatisticHasStarted = false;
	}
	public static boolean getStatus(){
		return preStatisticHasStarted;
	}
}
