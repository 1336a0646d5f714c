/*
 * Keeps the newest 100 state logs in a ring: add writes after endIndex and, once full, advances
 * beginIndex so the oldest entry is overwritten. getLogBuffer copies the entries out oldest first.
 * Both synchronize on the instance.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

/*
 * 日志缓存池，缓存状态日志
 */
public class LogBuffer
{
	private static final int BUFFER_SIZE = 100;
	//缓存收集的日志实例
	private StateLogInfo[] elementData = new StateLogInfo[BUFFER_SIZE];
	
	//缓存池是否存放日志的标识
	private boolean bufferFlag = false;
	
	//起始点，插入
	private int beginIndex = -1;
	
	//终点，插入
	private int endIndex = -1;
	
	public void setBuffer(boolean isBuffer)
	{
	    this.bufferFlag = isBuffer;
	}
	
	public boolean isBuffer()
	{
		return bufferFlag;
	}
	
	//add方法，如果缓存已经满，则从头部开始逐个覆盖
	public synchronized void add(StateLogInfo stateLogInfo)
	{
		if(null == stateLogInfo)
		{
			return;
		}
		// Both indices at -1 mean the buffer is empty, so the first entry goes to slot 0.
		if(beginIndex == endIndex && beginIndex == -1)
		{
			endIndex = 0;
			beginIndex = 0;
			elementData[beginIndex] = stateLogInfo;
			return;
		}
		if(beginIndex <= endIndex)
		{			
			// Full and unwrapped (begin 0, end 99), so the write wraps to slot 0 and beginIndex
			// moves to 1, dropping the oldest.
			if(endIndex == BUFFER_SIZE -1)
			{
				//缓存已经满
				endIndex = 0;
				beginIndex++;
				elementData[endIndex] = stateLogInfo;
			}
			else
			{
				elementData[++endIndex] = stateLogInfo;
			}
		}
		else
		{
			// Wrapped, so endIndex is beginIndex - 1, and advancing beginIndex drops the slot that
			// ++endIndex overwrites.
			if(beginIndex == BUFFER_SIZE -1)
			{
				//缓存已经满
				beginIndex = 0;				
			}
			else
			{
				beginIndex++;
			}
			elementData[++endIndex] = stateLogInfo;
		}
	}
	
	//获取当前缓存中的所有记录
	public synchronized StateLogInfo[] getLogBuffer()
	{
		StateLogInfo[] stateLogColl = null;
		// Returns null, not an empty array, when nothing was added.
		if(beginIndex == endIndex && beginIndex == -1)
		{
			return stateLogColl;
		}
		int copyLength = 0;
		if(beginIndex <= endIndex)
		{
			copyLength = endIndex - beginIndex +1;
			stateLogColl = new StateLogInfo[copyLength];
			System.arraycopy(elementData, beginIndex, stateLogColl, 0, copyLength);
		}
		else
		{
			// Wrapped means full. With begin 30 and end 29, slots 30..99 (70) are copied, then
			// slots 0..29 (30).
			copyLength = BUFFER_SIZE;
			stateLogColl = new StateLogInfo[copyLength];
			System.arraycopy(elementData, beginIndex, stateLogColl, 0, BUFFER_SIZE - beginIndex);
			System.arraycopy(elementData, 0, stateLogColl, BUFFER_SIZE - beginIndex, endIndex +1);
		}
		return stateLogColl;
	}

}
