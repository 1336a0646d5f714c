package com.huawei.bme.system;

import com.huawei.bme.system.domain.Menu;

import java.util.List;

/**
 * 系统管理外观接口
 */
public interface SystemManageFacade extends SystemManageDB {
    /************************************************************
	 * 菜单查询接口
	 ************************************************************/
    /**
     * 菜单查询接口
     * @param type  菜单类型：1-app，2-系统，0-应用+系统
     * @param condition  查询条件，可为null
     * @param queryCondition  起始条件：可为start、max(End)、单个值
     * @return  符合条件的菜单列表：起始顺序：按照level+id的排序
     */
    List<Menu> getMenuList(int type, Menu condition, int ... queryCondition);
    
    /************************************************************
	 * 菜单查询接口
	 ************************************************************/
    /**
     * 菜单数目查询接口
     * @param type  菜单类型：1-app，2-系统，0-应用+系统
     * @param condition  查询条件，可为null
     * @return  符合条件的菜单数目
     */
    int getMenuNum(int type, Menu condition);
}
