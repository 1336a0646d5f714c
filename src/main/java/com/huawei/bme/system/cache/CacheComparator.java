package com.huawei.bme.system.cache;

import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.CommonPrivilege;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.Method;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.Staff;
import com.huawei.bme.system.domain.User;

/**
 * 缓存比较器
 */
public interface CacheComparator
{
	
	/**
	 * 判断菜单是否匹配：判断m1的非空条件信息是否符合m2的信息
	 * @param m1
	 * @param m2
	 * @return
	 */
	boolean menuMatch(Menu m1, Menu m2);
	
	/**
	 * 判断区域是否匹配：判断a1的非空条件信息是否符合a2的信息
	 * @param a1
	 * @param a2
	 * @return
	 */
	boolean areaMatch(Area a1, Area a2);
	
	/**
	 * 判断组织是否匹配：判断o1的非空条件信息是否符合o2的信息
	 * @param o1
	 * @param o2
	 * @return
	 */
	boolean orgMatch(Organization o1, Organization o2);
	
	/**
	 * 判断按钮是否匹配：判断b1的非空条件信息是否符合b2的信息
	 * @param b1
	 * @param b2
	 * @return
	 */
	boolean buttonMatch(Button b1, Button b2);
	
	/**
	 * 判断公共权限是否匹配：判断c1的非空条件信息是否符合c2的信息
	 * @param c1
	 * @param c2
	 * @return
	 */
	boolean commonMatch(CommonPrivilege c1, CommonPrivilege c2);
	
	/**
	 * 判断方法是否匹配：判断m1的非空条件信息是否符合m2的信息
	 * @param m1
	 * @param m2
	 * @return
	 */
	boolean methodMatch(Method m1, Method m2);
	
	/**
	 * 判断角色是否匹配：判断r1的非空条件信息是否符合r2的信息
	 * @param r1
	 * @param r2
	 * @return
	 */
	boolean roleMatch(Role r1, Role r2);
	
	/**
	 * 判断用户是否匹配：判断u1的非空条件信息是否符合u2的信息
	 * @param u1
	 * @param u2
	 * @return
	 */
	boolean userMatch(User u1, User u2);

	/**
	 * 判断staff是否匹配：判断s1的非空条件信息是否符合s2的信息
	 * @param s1
	 * @param s2
	 * @return
	 */
	boolean staffMatch(Staff s1, Staff s2);

}
