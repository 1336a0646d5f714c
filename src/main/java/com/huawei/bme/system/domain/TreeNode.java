package com.huawei.bme.system.domain;

/**
 * Tree links are parent ID strings, not object references; the level is set separately through its
 * own setter.
 */
public interface TreeNode
{
    /**
     * 获得当前节点的ID
     * 
     * @return String
     * @see
     */
    String getID();

    /**
     * 设置当前节点ID
     * 
     * @param id
     * @see
     */
    void setID(String id);
    
    /**
     * 获得当前节点的父节点ID
     * 
     * @return String
     * @see
     */
    String getParentID();
    
    /**
     * 设置当前节点的父节点ID
     * 
     * @param parentID
     * @see
     */
    void setParentID(String parentID);
    
    /**
     * 获得节点所属级别
     * 
     * @return int
     * @see
     */
    int getLevel();
    
    /**
     * 设置节点所属级别
     * 
     * @param level
     * @see
     */
    void setLevel(int level);
 
}
