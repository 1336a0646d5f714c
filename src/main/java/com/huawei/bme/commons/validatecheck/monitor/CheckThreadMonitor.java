package com.huawei.bme.commons.validatecheck.monitor;

import com.huawei.bme.commons.validatecheck.AbstractMonitorThread;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Monitor thread status.
 * 
 */
public class CheckThreadMonitor
{
    /**
     * checker and check thread mapping. <String, Map<String, AbstractMonitorThread>> = <checker id, <key, thread>>
     */
    private static Map<String, Map<String, AbstractMonitorThread>> threads =
        new HashMap<String, Map<String, AbstractMonitorThread>>();
    
    /**
     * get all threads according checker id
     * 
     * @param checkerID
     * @return the threads of the checker, or null if none were added
     */
    public static Map<String, AbstractMonitorThread> getThreadsByCheckerID(String checkerID)
    {
        // Returns the live inner map, not a copy, so changes made through it show up in later
        // status reads. Gives null for a checker id that was never passed to addThread.
        return threads.get(checkerID);
    }
    
    /**
     * add thread
     * 
     * @param checkerID
     * @param key url
     * @param thread
     */
    public static void addThread(String checkerID, String key, AbstractMonitorThread thread)
    {
        
        // The inner map is created on the first thread added for a checker. Adding again with the
        // same key replaces the earlier thread.
        Map<String, AbstractMonitorThread> checkerThreads = threads.get(checkerID);
        
        if (null == checkerThreads)
        {
            checkerThreads = new HashMap<String, AbstractMonitorThread>();
            threads.put(checkerID, checkerThreads);
        }
        
        checkerThreads.put(key, thread);
    }
    
    /**
     * get check thread status of all checkers
     * @return checker id mapped to the status of its threads
     */
    public static  Map<String, Map<String, ThreadStatus>> getAllThreadsStatus()
    {
    	// Every checker registered through addThread gets an entry. Each inner map is built fresh
    	// by getThreadsStatus.
    	Map<String, Map<String, ThreadStatus>> result = new HashMap<String, Map<String, ThreadStatus>>() ;
    	Set<String> checkers = threads.keySet();
    	Iterator<String> iter = checkers.iterator();
    	while(iter.hasNext())
    	{
    	   String checkerID =iter.next() ;
    	   Map<String, ThreadStatus> tmp = CheckThreadMonitor.getThreadsStatus(checkerID) ;  
    	   result.put(checkerID, tmp) ;
    	}
    	return result ;
    }
    
    /**
    * get check thread status
    * 
    * @return key mapped to the status of its thread
    */
    public static Map<String, ThreadStatus> getThreadsStatus(String checkerID)
    {
        Map<String, ThreadStatus> result = new HashMap<String, ThreadStatus>();
        
        Map<String, AbstractMonitorThread> threadStatus = threads.get(checkerID);
        
        // An unknown checker id yields an empty map, not null, unlike getThreadsByCheckerID.
        if (null == threadStatus)
        {
            return result;
        }
        Iterator<Map.Entry<String, AbstractMonitorThread>> i = threadStatus.entrySet().iterator();
        while (i.hasNext())
        {
            // Each entry gets a new ThreadStatus holding values read now. Later changes to the
            // thread are not reflected in it.
            ThreadStatus ts = new ThreadStatus();
            Map.Entry<String, AbstractMonitorThread> entry = i.next();
            AbstractMonitorThread tmp = threadStatus.get(entry.getKey());
            Long executeTime = tmp.getExecutedTime();
            boolean isAlive = tmp.isAlive();
            String name = tmp.getName();
            
            ts.setAlive(isAlive);
            ts.setThreadName(name);
            // The Long is unboxed into the long setter, so a null executed time throws
            // NullPointerException here.
            ts.setExecuteTime(executeTime);
            result.put(entry.getKey(), ts);
        }
        return result;
        
    }
    
}
