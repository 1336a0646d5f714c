package com.huawei.bme.commons.uconfig;

/**
 * 检查 UConfig策略类实现
 */
public class CheckPolicy {

    /**
     * 策略是否存在
     */
    private boolean isPolicyExisted = false;

    /**
     * 构造函数，传入策略ID，检查策略存在性
     * 
     * @param policyID, 策略ID
     */
    public CheckPolicy(String policyID) {
        // A policy exists exactly when getPolicy returns without throwing. The returned value is
        // not checked.
        try {
            UConfigHelper.getPolicy(policyID);
            this.isPolicyExisted = true;
        } catch (Exception ex) {
            isPolicyExisted = false;
        }
    }

    /***
     * 返回 是否存在
     * 
     * @return boolean, 是否存在
     */
    public boolean isPolicyExisted() {
        return isPolicyExisted;
    }
}
