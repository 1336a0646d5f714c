package com.huawei.bme.commons.dict;

/**
 * 数据字典。 <br>
 * 按类别重新加载字典数据。
 */
public interface DataDictionary {
    /**
     * 重新加载全部类别
     */
    void reload();

    /**
     * 重新加载一个类别
     * @param categoryID 类别ID
     */
    void reload(String categoryID);

    /**
     * 重新加载多个类别
     * @param categoryIDs 类别ID列表
     */
    void reload(String[] categoryIDs);
}
