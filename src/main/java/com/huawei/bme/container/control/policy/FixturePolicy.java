/*
 * Declares callbacks for before and after a context loads and closes.
 */
package com.huawei.bme.container.control.policy;

public interface FixturePolicy {
    void doBeforeContextLoad();
    
    void doAfterContextLoad();
    
    void doBeforeContextClose();
 
    void doAfterContextClose();
}
