/*
 * Implements query-by-example matching for cached entities: the first argument is a condition and
 * the second a candidate. Each condition field left unset (a null string, -1 for status or type,
 * level 0) is skipped. Every other field must equal the candidate's value, and the first mismatch
 * returns false. Localized names are compared against the candidate's name in the condition's
 * locale. Only the condition's fields are null-checked, so both arguments must be non-null.
 */
package com.huawei.bme.system.cache;

import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.CommonPrivilege;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.Method;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.Staff;
import com.huawei.bme.system.domain.User;

import java.util.List;

/**
 * 默认缓存比较器
 */
public class DefaultComparator implements CacheComparator, SystemManageConstants {

	/**
	 * 判断菜单是否匹配：判断m1的非空条件信息是否符合m2的信息
	 * 
	 * @param m1
	 * @param m2
	 * @return
	 */
	public boolean menuMatch(Menu m1, Menu m2) {
		// A condition whose fields are all unset matches every menu.
		String str = m1.getID();
		if (null != str && !str.equals(m2.getID())) {
			return false;
		}

		str = m1.getI18nName();
		// The condition's locale picks which translation of m2's name is compared, so one
		// condition name can match in one locale and fail in another.
		String locale = m1.getLocale();
		if (null != str && !str.equals(m2.getI18nName(locale))) {
			return false;
		}

		str = m1.getParentID();
		if (null != str && !str.equals(m2.getParentID())) {
			return false;
		}

		// Only -1 means unset; any other status, including 0, must match exactly.
		int status = m1.getStatus();
		if (-1 != status && status != m2.getStatus()) {
			return false;
		}

		str = m1.getAuthID();
		if (null != str && !str.equals(m2.getAuthID())) {
			return false;
		}

		// Level is checked last and decides the result: 2 matches only level 2, -2 matches level 2
		// or deeper, and 0 skips the check.
		int level = m1.getLevel();
		if (level > 0) {
			return level == m2.getLevel();
		} else if (level < 0) {
			return m2.getLevel() >= -level;
		}

		return true;
	}

	/**
	 * 判断区域是否匹配：判断a1的非空条件信息是否符合a2的信息
	 * 
	 * @param a1
	 * @param a2
	 * @return
	 */
	public boolean areaMatch(Area a1, Area a2) {
		String str = a1.getID();
		if (null != str && !str.equals(a2.getID())) {
			return false;
		}

		// Area code is compared case-sensitively with String.equals, like every string field here.
		str = a1.getAreaCode();
		if (null != str && !str.equals(a2.getAreaCode())) {
			return false;
		}

		str = a1.getI18nName();
		String locale = a1.getLocale();
		if (null != str && !str.equals(a2.getI18nName(locale))) {
			return false;
		}

		str = a1.getParentID();
		if (null != str && !str.equals(a2.getParentID())) {
			return false;
		}

		// Same level rule as menus: a positive level must match exactly, a negative one sets a
		// minimum, and zero is ignored.
		int level = a1.getLevel();
		if (level > 0) {
			return level == a2.getLevel();
		} else if (level < 0) {
			return a2.getLevel() >= -level;
		}

		return true;
	}

	/**
	 * 判断组织是否匹配：判断o1的非空条件信息是否符合o2的信息
	 * 
	 * @param o1
	 * @param o2
	 * @return
	 */
	public boolean orgMatch(Organization o1, Organization o2) {
		String str = o1.getID();
		if (null != str && !str.equals(o2.getID())) {
			return false;
		}

		str = o1.getAreaID();
		if (null != str && !str.equals(o2.getAreaID())) {
			return false;
		}

		str = o1.getI18nName();
		String locale = o1.getLocale();
		if (null != str && !str.equals(o2.getI18nName(locale))) {
			return false;
		}

		str = o1.getParentID();
		if (null != str && !str.equals(o2.getParentID())) {
			return false;
		}

		str = o1.getOrgCode();
		if (null != str && !str.equals(o2.getOrgCode())) {
			return false;
		}

		str = o1.getOrgType();
		if (null != str && !str.equals(o2.getOrgType())) {
			return false;
		}

		// Same level rule: -1 matches every organization at level 1 or deeper.
		int level = o1.getLevel();
		if (level > 0) {
			return level == o2.getLevel();
		} else if (level < 0) {
			return o2.getLevel() >= -level;
		}

		return true;
	}

	/**
	 * 判断按钮是否匹配：判断b1的非空条件信息是否符合b2的信息
	 * 
	 * @param b1
	 * @param b2
	 * @return
	 */
	public boolean buttonMatch(Button b1, Button b2) {
		// Buttons are keyed by button code, not by ID.
		String str = b1.getButtonCode();
		if (null != str && !str.equals(b2.getButtonCode())) {
			return false;
		}

		str = b1.getI18nName();
		String locale = b1.getLocale();
		if (null != str && !str.equals(b2.getI18nName(locale))) {
			return false;
		}

		str = b1.getMenuID();
		if (null != str && !str.equals(b2.getMenuID())) {
			return false;
		}

		int status = b1.getStatus();
		if (-1 != status && status != b2.getStatus()) {
			return false;
		}

		str = b1.getAuthID();
		if (null != str && !str.equals(b2.getAuthID())) {
			return false;
		}

		// Buttons have no level rule, so agreeing on every set field is enough.
		return true;
	}

	/**
	 * 判断公共权限是否匹配：判断c1的非空条件信息是否符合c2的信息
	 * 
	 * @param c1
	 * @param c2
	 * @return
	 */
	public boolean commonMatch(CommonPrivilege c1, CommonPrivilege c2) {
		// Only the ID and the localized name can filter common privileges.
		String str = c1.getCommonID();
		if (null != str && !str.equals(c2.getCommonID())) {
			return false;
		}

		str = c1.getI18nName();
		String locale = c1.getLocale();
		if (null != str && !str.equals(c2.getI18nName(locale))) {
			return false;
		}

		return true;
	}

	/**
	 * 判断方法是否匹配：判断m1的非空条件信息是否符合m2的信息
	 * 
	 * @param m1
	 * @param m2
	 * @return
	 */
	public boolean methodMatch(Method m1, Method m2) {
		// Five plain fields are compared before the localized name, which is compared last in m1's
		// locale.
		String str = m1.getID();
		if (null != str && !str.equals(m2.getID())) {
			return false;
		}

		str = m1.getClassName();
		if (null != str && !str.equals(m2.getClassName())) {
			return false;
		}

		str = m1.getType();
		if (null != str && !str.equals(m2.getType())) {
			return false;
		}

		str = m1.getModule();
		if (null != str && !str.equals(m2.getModule())) {
			return false;
		}

		str = m1.getAuthID();
		if (null != str && !str.equals(m2.getAuthID())) {
			return false;
		}

		str = m1.getI18nName();
		String locale = m1.getLocale();
		if (null != str && !str.equals(m2.getI18nName(locale))) {
			return false;
		}

		return true;
	}

	/**
	 * 判断角色是否匹配：判断r1的非空条件信息是否符合r2的信息
	 * 
	 * @param r1
	 * @param r2
	 * @return
	 */
	public boolean roleMatch(Role r1, Role r2) {
		String str = r1.getRoleID();
		if (null != str && !str.equals(r2.getRoleID())) {
			return false;
		}

		// Role type uses -1 as unset, and the name is compared as stored, not through a locale.
		int type = r1.getType();
		if (-1 != type && type != r2.getType()) {
			return false;
		}

		str = r1.getName();
		if (null != str && !str.equals(r2.getName())) {
			return false;
		}

		return true;
	}

	/**
	 * 判断staff是否匹配：判断s1的非空条件信息是否符合s2的信息
	 * 
	 * @param s1
	 * @param s2
	 * @return
	 */
	public boolean staffMatch(Staff s1, Staff s2) {
		// Every staff field checked is a string, so null alone marks a field as unset.
		String str = s1.getStaffID();
		if (null != str && !str.equals(s2.getStaffID())) {
			return false;
		}

		str = s1.getStaffCode();
		if (null != str && !str.equals(s2.getStaffCode())) {
			return false;
		}

		str = s1.getOrgID();
		if (null != str && !str.equals(s2.getOrgID())) {
			return false;
		}

		str = s1.getFirstName();
		if (null != str && !str.equals(s2.getFirstName())) {
			return false;
		}

		str = s1.getLastName();
		if (null != str && !str.equals(s2.getLastName())) {
			return false;
		}
		return true;
	}

	/**
	 * 判断用户是否匹配：判断u1的非空条件信息是否符合u2的信息
	 * 
	 * @param u1
	 * @param u2
	 * @return
	 */
	public boolean userMatch(User u1, User u2) {
		String str = u1.getOperID();
		if (null != str && !str.equals(u2.getOperID())) {
			return false;
		}

		str = u1.getName();
		if (null != str && !str.equals(u2.getName())) {
			return false;
		}

		// The password is compared as stored, by String.equals.
		str = u1.getPassword();
		if (null != str && !str.equals(u2.getPassword())) {
			return false;
		}

		str = u1.getOriginType();
		if (null != str && !str.equals(u2.getOriginType())) {
			return false;
		}

		str = u1.getOriginID();
		if (null != str && !str.equals(u2.getOriginID())) {
			return false;
		}

		// -1 marks the type as unset.
		int type = u1.getType();
		if (-1 != type && type != u2.getType()) {
			return false;
		}

		// The area check runs last. When the condition lists areas, a candidate named sysadmin
		// skips the check. Any other candidate matches only if one of its areas is in the list. So
		// [A, B] matches a user with [C, B] but not one with [C] or a null list, and an empty
		// condition list matches no such user.
		List<String> authorizedAreaList = u1.getAuthorizedAreaList();
		if (null != authorizedAreaList && !"sysadmin".equals(u2.getName())) {
			if (null != u2.getAuthorizedAreaList()) {
				for (String areaID : u2.getAuthorizedAreaList()) {
					if (authorizedAreaList.contains(areaID)) {
						return true;
					}
				}
			}
			return false;
		}

		return true;
	}

}
