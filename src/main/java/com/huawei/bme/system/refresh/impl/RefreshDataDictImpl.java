/*
 * Reloads the data dictionary held in an injected DataDictionary, choosing a full, single-category
 * or multi-category reload by how many category IDs arrive.
 */
package com.huawei.bme.system.refresh.impl;

import com.huawei.bme.commons.dict.DataDictionary;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.refresh.RefreshDataDict;

/**
 * 数据字典刷新服务.
 */
public class RefreshDataDictImpl implements RefreshDataDict
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(RefreshDataDictImpl.class);

    /**
     * Stays null until setDataDictionary is called, and reload dereferences it, so the setter must
     * run first.
     */
    private DataDictionary dataDictionary = null;

    @Override
    public void reload(String ... categoryIDs)
    {
        DEBUGGER.info("Begin to reload data dictionary.");
        // Null or empty IDs mean reload everything; exactly one ID uses the single-ID overload.
        if (null == categoryIDs || 0 == categoryIDs.length)
        {
            dataDictionary.reload();
        }
        else if (1 == categoryIDs.length)
        {
            dataDictionary.reload(categoryIDs[0]);
        }
        else
        {
            dataDictionary.reload(categoryIDs);
        }
        DEBUGGER.info("Finish to reload data dictionary.");
    }

    public void setDataDictionary(DataDictionary dataDictionary)
    {
        this.dataDictionary = dataDictionary;
    }

    public DataDictionary getDataDictionary()
    {
        return dataDictionary;
    }

}
