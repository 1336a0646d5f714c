/*
 * Holds one process-wide flag telling whether the container is in silent state, seeded from the
 * AdminStatus system property when the class loads. Callers reach it through getInstance, read or
 * overwrite the flag, and can ask the container controller to start the silent fixture.
 */
package com.huawei.bme.container.silent;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContainerControl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设置和获取Tocaat当前的启停状态
 * 
 */
public class SilentStatusControl {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(SilentStatusControl.class);
    
    private static final String ADMIN_STATUS_DISABLE = "disable";
    
    /**
     * Must stay declared above instance: static fields initialise in order, and the constructor
     * reads this value.
     */
    private static String adminStatus = System.getProperty("AdminStatus");
    
    private AtomicBoolean currentStatus = new AtomicBoolean(false);
    
    /**
     * Created eagerly at class load, so the property is read only once.
     */
    private static SilentStatusControl instance = new SilentStatusControl();
    
    private ContainerControl controller = new ContainerControl(null);
    
    private SilentStatusControl(){
        initSilentStatus();
    }
    
    /**
     * 获取一个SilentStatusControl实例
     * @return SilentStatusControl
     */
    public static SilentStatusControl getInstance(){
        return instance ; 
    }
    /**
     * 得到当前Tocaat状态
     * @return SilentStatus 是否是静默状态 true-静默态 false-非静默态
     */
    public boolean isSilentStatus(){
        return currentStatus.get() ;
    } 
    
    public void setSilentStatus(boolean isSilentStatus){
        currentStatus.set(isSilentStatus);
    }
    
    public void startSilentFixture(){
        try {
            controller.startSilentFixture();
        } catch (Exception e) {
            // Failures are logged and swallowed, so callers never see an exception.
            DEBUGGER.error("startSilentFixture error!", e);
        }
    }
    
    private void initSilentStatus()
    {
    	// True only when the property equals "disable" in any letter case; a missing property or
    	// any other value gives false.
    	currentStatus.set(ADMIN_STATUS_DISABLE.equalsIgnoreCase(adminStatus));
    }
}
