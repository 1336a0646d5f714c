package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.ExtAttribute;

import java.util.Collection;
import java.util.List;

/**
 * Insert, update and delete extension attributes.
 */
public interface ExtAttrDAO
{
    /**
     * Update extension attributes.
     * 
     * @param objectID
     *            ext attribute objectID
     * @param attrType
     *            ext attribute type
     * @param extAttrList
     *            wait to update ext attributes
     */
    void updateExtAttr(String objectID, String attrType,
            Collection<ExtAttribute> extAttrList);
    
    /**
     * Insert extension attributes.
     * 
     * @param objectID
     *            ext attribute objectID
     * @param attrType
     *            ext attribute type
     * @param extAttrList
     *            wait to insert ext attributes
     */
    void insertExtAttrList(String objectID, String attrType,
            Collection<ExtAttribute> extAttrList);
    
    /**
     * Delete extension attributes by conditions.
     * 
     * @param ext
     *            Ext to delete
     */
    void deleteExtAttr(ExtAttribute ext);
    
    /**
     * Delete extension attributes by conditions.
     * 
     * @param exts
     *            Ext collection to delete.
     */
    void deleteExtAttrList(List<ExtAttribute> exts);
}
