package com.huawei.bme.system.domain;

import java.io.Serializable;

/**
 * An area is a tree node whose area code is separate from its tree ID.
 */
public interface Area extends TreeNode, I18nCommon, ExtAttributeCommon, OperationRecord, Serializable, Comparable<Area>
{
    /**
     * 获得区域编号
     * 
     * @return String
     * @see
     */
    String getAreaCode();

    /**
     * 设置区域编号
     * 
     * @param areaCode
     * @see
     */
    void setAreaCode(String areaCode);
}
