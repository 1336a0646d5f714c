package com.huawei.bme.commons.util.debug;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Level;

/**
 * Sets the unitary debug log level through DebugLogLevelControler, for good or for a number of minutes after which
 * the levels of the log4j configuration come back.
 */
public final class DebugLogLevelMonitor
{
	private static final DebugLogLevelMonitor INSTANCE = new DebugLogLevelMonitor();

	private Timer timer;

	private DebugLogLevelMonitor()
	{
	}

	public static DebugLogLevelMonitor getInstance()
	{
		return INSTANCE;
	}

	public void setUniLevel(String levelString)
	{
		cancelTask();
		DebugLogLevelControler.getInstance().setUniLevel(Level.toLevel(levelString));
	}

	public synchronized void setUniLevel(String levelString, long mins)
	{
		setUniLevel(levelString);
		timer = new Timer("DebugLogLevelMonitor", true);
		timer.schedule(new TimerTask()
		{
			public void run()
			{
				DebugLogLevelControler.getInstance().releaseUniLevel();
			}
		}, mins * 60000L);
	}

	public void closeTimer()
	{
		cancelTask();
	}

	private synchronized void cancelTask()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
}
