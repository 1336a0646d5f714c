package com.huawei.bme.system.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A menu is both a privilege and a tree node. It points to an action, carries its buttons as a
 * list of Button objects, and gets its order from getOrder.
 */
public interface Menu extends Privilege, TreeNode, I18nCommon, Comparable<Menu>, Serializable,
    ExtAttributeCommon, OperationRecord
{

    /**
     * 获得菜单所对应的Action
     * @return String
     * @see
     */
    String getAction();

    /**
     * 设置菜单所对应的Action
     * 
     * @param action
     * @see
     */
    void setAction(String action);

    /**
     * 判断菜单是否为叶子节点
     * 
     * @return boolean
     * @see
     */
    boolean isLeaf();

    /**
     * 设置菜单是否为叶子节点
     * 
     * @param leaf
     * @see
     */
    void setLeaf(boolean leaf);

    /**
     * 获得菜单顺序
     * 
     * @return int
     * @see
     */
    int getOrder();

    /**
     * 设置菜单顺序
     * 
     * @param order
     * @see
     */
    void setOrder(int order);

    /**
     * 判断是否是第三方系统菜单
     * 
     * @return boolean
     * @see
     */
    boolean isSystem();

    /**
     * 设置是否是第三方系统菜单
     * 
     * @param system
     * @see
     */
    void setSystem(boolean system);

    /**
     * 获得菜单状态
     * 
     * @return int
     * @see
     */
    int getStatus();

    /**
     * 设置菜单状态
     * 
     * @param status
     * @see
     */
    void setStatus(int status);

    /**
     * 获得菜单所对应的权限按钮
     * 
     * @return List<Button>
     * @see
     */
    List<Button> getButtons();

    /**
     * 设置菜单所对应的权限按钮
     * 
     * @param buttons
     * @see
     */
    void setButtons(List<Button> buttons);

    /**
     * HTTPS flag for the menu, with no documented meaning beyond its name.
     */
    boolean isHttps();
    
    void setHttps(boolean https);
}
