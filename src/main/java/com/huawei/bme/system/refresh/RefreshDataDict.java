/*
 * Contract for reloading cached data dictionary entries selected by category IDs.
 */
package com.huawei.bme.system.refresh;

public interface RefreshDataDict
{
    void reload(String ... categoryIDs);
}
