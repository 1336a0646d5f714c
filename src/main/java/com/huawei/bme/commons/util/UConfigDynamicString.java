/*
 * Resolves placeholders for AbstractDynamicString by looking each one up in a UConfiguration
 * chosen at construction. That configuration is either a shared default loaded once at class
 * initialization, one found by policy ID, or one passed in. When none could be obtained, the field
 * stays null and every placeholder resolves to null.
 */
package com.huawei.bme.commons.util;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UConfiguration;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

public class UConfigDynamicString extends AbstractDynamicString
{
    
    private static final String DEFAULT_POLICY_ID_ITEM = "uconfig.globalProperties.policyID";
    
    private static final String DEFAULT_POLICY_ID_VALUE = "globalProperties";
    
    /**
     * Declared before DEFAULT_UCONFIG because static fields initialize in order and
     * getDefaultGlobalProperties logs through it.
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(UConfigDynamicString.class);
    
    /**
     * Loaded once for the class. A failed lookup leaves it null for every instance made with the
     * no-argument constructor.
     */
    private static final UConfiguration DEFAULT_UCONFIG = getDefaultGlobalProperties();
    
    private UConfiguration uconfig = null;
    
    /**
     * <p>Description: 默认方式，使用BMEConfig中配置的uconfig的policyid,
     * 如果不存在，则直接使用globalProperties的policyid</p>
     */
    public UConfigDynamicString()
    {
        this.uconfig = DEFAULT_UCONFIG;
    }
    
    /**
     * <p>Description: 根据给定的policyID获取UConfiguration,如果获取失败,默认表示不用处理</p>
     * @param policyID
     */
    public UConfigDynamicString(String policyID)
    {
        // A lookup failure is only logged at info level and leaves uconfig null.
        try
        {
            this.uconfig = UConfigHelper.getDefaultPropertyConfiguration(policyID);
        }
        catch (Exception e)
        {
            if (DEBUGGER.isInfoEnable())
            {
                DEBUGGER.info(new StringBuilder("policyID[").append(policyID).append("] does not exit, ")
                        .append("UConfigDynamicString will not do ").append("any modification while formatting.")
                        .toString(), e);
            }
        }
    }
    
    public UConfigDynamicString(UConfiguration uc)
    {
        this.uconfig = uc;
        
    }
    
    private static UConfiguration getDefaultGlobalProperties()
    {
        UConfiguration uc = null;
        try
        {
            // 根据key：uconfig.globalProperties.policyID的值policyid获取uconfig.如果未配置,policyID默认为globalProperties
            String policyID = BMEConfig.getDefaultConfig().getProperty(DEFAULT_POLICY_ID_ITEM,
                    DEFAULT_POLICY_ID_VALUE);
            // A blank configured value also falls back, e.g. "  " becomes "globalProperties".
            if ("".equals(policyID.trim()))
            {
                policyID = DEFAULT_POLICY_ID_VALUE;
            }
            uc = UConfigHelper.getDefaultPropertyConfiguration(policyID);
        }
        catch (Exception e)
        {
            if (DEBUGGER.isInfoEnable())
            {
                DEBUGGER.info("policyID[" + DEFAULT_POLICY_ID_VALUE + "] does not exit, "
                        + "UConfigDynamicString will not do any modification while formatting.", e);
            }
        }
        return uc;
    }
    
    @Override
    protected String resolvePlaceholder(String placeholder)
    {
        // Null when there is no configuration; otherwise whatever getString returns for the
        // placeholder key.
        return (null != this.uconfig) ? this.uconfig.getString(placeholder) : null;
    }
}
