/*
 * Pairs a value, returned by get, with the provider that supplied it.
 */
package com.huawei.bme.runtime;

public interface ProvidedData {
    
    DynamicDataProvider getDataProvider();
    
    Object get();

}
