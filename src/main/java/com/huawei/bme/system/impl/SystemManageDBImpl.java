/*
 * Manages areas, organizations, menus, buttons, roles, staff, users, logins, clients, i18n texts
 * and role privileges in the database, with one DAO field per table. Deletes validate input,
 * refuse protected rows (status or type 0, logged-in users, nodes with children) and first clear
 * dependent privileges, links, buttons or users. They remove i18n and extension attributes, keyed
 * by id and AttrType code, only after a positive row count. Inserts and updates fill in missing
 * operator ids and dates, derive tree levels from the parent, then write the row, extension
 * attributes and i18n text. Queries default the locale and send negative levels to the
 * beyond-level DAO calls.
 */
package com.huawei.bme.system.impl;

import com.huawei.bme.commons.util.DateUtils;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.SystemManageException;
import com.huawei.bme.system.dao.AreaDAO;
import com.huawei.bme.system.dao.ButtonDAO;
import com.huawei.bme.system.dao.ClientDAO;
import com.huawei.bme.system.dao.CommonDAO;
import com.huawei.bme.system.dao.ExtAttrDAO;
import com.huawei.bme.system.dao.I18nDAO;
import com.huawei.bme.system.dao.LoginDAO;
import com.huawei.bme.system.dao.MenuDAO;
import com.huawei.bme.system.dao.MethodDAO;
import com.huawei.bme.system.dao.OrgDAO;
import com.huawei.bme.system.dao.PrivilegeDAO;
import com.huawei.bme.system.dao.RoleDAO;
import com.huawei.bme.system.dao.RoleUserDAO;
import com.huawei.bme.system.dao.StaffDAO;
import com.huawei.bme.system.dao.UserAreaPrivDAO;
import com.huawei.bme.system.dao.UserDAO;
import com.huawei.bme.system.dao.impl.AreaDAOImpl;
import com.huawei.bme.system.dao.impl.ButtonDAOImpl;
import com.huawei.bme.system.dao.impl.ClientDAOImpl;
import com.huawei.bme.system.dao.impl.CommonDAOImpl;
import com.huawei.bme.system.dao.impl.ExtAttrDAOImpl;
import com.huawei.bme.system.dao.impl.I18nDAOImpl;
import com.huawei.bme.system.dao.impl.LoginDAOImpl;
import com.huawei.bme.system.dao.impl.MenuDAOImpl;
import com.huawei.bme.system.dao.impl.MethodDAOImpl;
import com.huawei.bme.system.dao.impl.OrgDAOImpl;
import com.huawei.bme.system.dao.impl.PrivilegeDAOImpl;
import com.huawei.bme.system.dao.impl.RoleDAOImpl;
import com.huawei.bme.system.dao.impl.RoleUserDAOImpl;
import com.huawei.bme.system.dao.impl.StaffDAOImpl;
import com.huawei.bme.system.dao.impl.UserAreaPrivDAOImpl;
import com.huawei.bme.system.dao.impl.UserDAOImpl;
import com.huawei.bme.system.domain.Area;
import com.huawei.bme.system.domain.Button;
import com.huawei.bme.system.domain.Client;
import com.huawei.bme.system.domain.CommonPrivilege;
import com.huawei.bme.system.domain.ExtAttribute;
import com.huawei.bme.system.domain.I18n;
import com.huawei.bme.system.domain.Login;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.domain.Method;
import com.huawei.bme.system.domain.Organization;
import com.huawei.bme.system.domain.Privilege;
import com.huawei.bme.system.domain.Role;
import com.huawei.bme.system.domain.Staff;
import com.huawei.bme.system.domain.User;
import com.huawei.bme.system.domain.impl.ButtonImpl;
import com.huawei.bme.system.domain.impl.ExtAttributeImpl;
import com.huawei.bme.system.domain.impl.I18nImpl;
import com.huawei.bme.system.domain.impl.LoginImpl;
import com.huawei.bme.system.domain.impl.MenuImpl;
import com.huawei.bme.system.domain.impl.OrganizationImpl;
import com.huawei.bme.system.domain.impl.RoleImpl;
import com.huawei.bme.system.domain.impl.UserImpl;
import com.huawei.bme.system.security.CheckSession;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * SystemManage DB related method implementations.
 */
public class SystemManageDBImpl extends AbstractSystemManageDB {
	/**
	 * Error messages that concatenate ids are mostly built only when isErrorEnable() is true.
	 * Fixed messages are logged without that guard before throwing.
	 */
	private static final DebugLog DEBUGGER = LogFactory.getDebugLog(SystemManageDBImpl.class);

	/**
	 * Deepest level insertArea accepts. It is computed once at class load from
	 * SystemManageUtil.getMaxLevel with the key and 10, so every instance shares the same limit.
	 */
	private static int maxAreaLevel = SystemManageUtil.getMaxLevel("area.max.level", 10);
	
	/**
	 * Same kind of limit, used by insertOrganization. Menus get no depth limit in this class.
	 */
	private static int maxOrgLevel = SystemManageUtil.getMaxLevel("organization.max.level", 10);

	/**
	 * Each instance builds its own DAO objects at construction. The fields are final, so the set
	 * of DAOs never changes afterwards.
	 */
	private final AreaDAO areaDAO = new AreaDAOImpl();

	private final ButtonDAO buttonDAO = new ButtonDAOImpl();

	private final I18nDAO i18nDAO = new I18nDAOImpl();

	private final LoginDAO loginDAO = new LoginDAOImpl();
	
	private final ClientDAO clientDAO = new ClientDAOImpl();

	private final MenuDAO menuDAO = new MenuDAOImpl();

	private final OrgDAO orgDAO = new OrgDAOImpl();

	private final RoleDAO roleDAO = new RoleDAOImpl();

	private final StaffDAO staffDAO = new StaffDAOImpl();

	private final UserDAO userDAO = new UserDAOImpl();

	/**
	 * Used only for common-privilege lookups, counts and a role's common-privilege list.
	 */
	private final CommonDAO commonDAO = new CommonDAOImpl();

	/**
	 * Extension attributes are stored per (refID, refType) pair, where refType is an AttrType
	 * code. The entity deletes here clear them by that pair.
	 */
	private final ExtAttrDAO extAttrDAO = new ExtAttrDAOImpl();

	/**
	 * Privilege rows tie an object id and AttrType code to an authID or a role. Deletes of
	 * buttons, menus and roles clear them before removing the object row itself.
	 */
	private final PrivilegeDAO privDAO = new PrivilegeDAOImpl();

	/**
	 * User-to-role links. They are cleared when a user is deleted and replaced wholesale by
	 * updateUserRoleList.
	 */
	private final RoleUserDAO roleUserDAO = new RoleUserDAOImpl();

	private final MethodDAO methodDAO = new MethodDAOImpl();

	/**
	 * User-to-area authorizations keyed by operID. They are cleared on user delete and replaced by
	 * updateUserAuthorizedArea.
	 */
	private final UserAreaPrivDAO userAreaDAO = new UserAreaPrivDAOImpl();

	/**
	 * Deletes one area, but only if it has no child areas, so the tree never gets orphans. The
	 * i18n text and extension attributes for the id go only when the DAO reports a deleted row. A
	 * missing id returns 0 and leaves those records untouched. Validation throws before any DAO
	 * call.
	 */
	@Override
	public int deleteArea(Area condition) {
		if (null == condition || null == condition.getID()) {
			DEBUGGER.error("Failed to deleteArea. Cause:condition or areaID is null.");
			throw new SystemManageException("405478103");			
		}
		
		String areaID = condition.getID();

		// The child check runs before the delete, so a refused area leaves the database unchanged.
		if (areaDAO.getChildAreaNum(condition) > 0) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Failed to deleteArea. Cause:area[areaID=" + areaID + "] has child-areas.");
			}
			throw new SystemManageException("405478102");
		}

		int deleteNum = areaDAO.deleteArea(condition);

		// Both cleanup conditions use the area AttrType code, the same code insertArea stores them
		// under.
		if (deleteNum > 0) {
			// 删除i18n
			I18n i18nCond = new I18nImpl();
			i18nCond.setID(areaID);
			i18nCond.setType(SystemManageConstants.AttrType.area.getCode());
			i18nDAO.deleteI18n(i18nCond);
			// 删除扩展属性
			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(areaID);
			extCond.setRefType(SystemManageConstants.AttrType.area.getCode());
			extAttrDAO.deleteExtAttr(extCond);
		}

		return deleteNum;
	}

	/**
	 * Deletes several areas, but only if the list already contains every node of the combined
	 * subtrees. All areas are loaded in simple form and the requested ids are expanded with
	 * getSubTreeNodes. Any id that getUncontainedNodeID reports outside the request aborts with an
	 * exception. Example: area A has child B; deleting [A] fails, while deleting [A, B] succeeds.
	 */
	@Override
	public int deleteAreaList(List<Area> conditions) {
		if (null == conditions || conditions.isEmpty()) {
			DEBUGGER.error("Failed to deleteAreaList. Cause:conditions is null or empty.");
			throw new SystemManageException("405478103");			
		}
		List areas = areaDAO.getAllSimpleArea();
		List<String> areaIDs = SystemManageUtil.getTreeNodeIDs(conditions);

		List areasToDel = SystemManageUtil.getSubTreeNodes(areaIDs, areas);

		int deleteNum = 0;
		// An empty subtree result deletes nothing and returns 0.
		if (null != areasToDel && !areasToDel.isEmpty()) {
			String areaID = SystemManageUtil.getUncontainedNodeID(areasToDel, areaIDs);

			if (null != areaID) {
				if (DEBUGGER.isErrorEnable()) {
					DEBUGGER.error("Failed to deleteAreaList. Cause:area[" + areaID + "] has child-areas.");
				}
				throw new SystemManageException("405478102", areaID);
			}

			// The caller's list is passed on. Since the check above passed, it already includes
			// the whole computed subtree.
			deleteNum = doDeleteAreaList(conditions);
		}

		return deleteNum;
	}

	/**
	 * Deletes the area and every descendant from getAreaTree in one batch. There is no child check
	 * here because the children are deleted too. An empty or null tree deletes nothing and returns
	 * 0.
	 */
	@Override
	public int deleteAreaTree(Area area) {
		if (null == area || null == area.getID()) {
			DEBUGGER.error("Failed to deleteAreaTree. Cause:area or areaID is null.");
			throw new SystemManageException("405478103");			
		}
		
		List<Area> areasInTree = getAreaTree(area.getID());

		int deleteNum = 0;

		if (null != areasInTree && !areasInTree.isEmpty()) {
			deleteNum = doDeleteAreaList(areasInTree);
		}

		return deleteNum;
	}

	/**
	 * Like deleteAreaList but without the containment check. Each listed area and every descendant
	 * found by getSubTreeNodes goes in one batch, so listing only the roots is enough.
	 */
	@Override
	public int deleteAreaTreeList(List<Area> areas) {
		if (null == areas || areas.isEmpty()) {
			DEBUGGER.error("Failed to deleteAreaTreeList. Cause:areas is null or empty.");
			throw new SystemManageException("405478103");			
		}
		List allAreas = areaDAO.getAllSimpleArea();
		List<String> areaIDs = SystemManageUtil.getTreeNodeIDs(areas);

		List areasToDel = SystemManageUtil.getSubTreeNodes(areaIDs, allAreas);

		int deleteNum = 0;
		if (null != areasToDel && !areasToDel.isEmpty()) {
			deleteNum = doDeleteAreaList(areasToDel);
		}

		return deleteNum;
	}

	/**
	 * 内部删除区域接口. 删除区域同时, 删除区域id对应的扩展属性和i18n. 
	 */
	private int doDeleteAreaList(List<Area> conditions) {
		// Cleanup conditions are built only for entries that have an id. Null entries are skipped
		// here, but the whole list still goes to areaDAO.deleteAreaList.
		List<I18n> i18nConds = new ArrayList<I18n>(conditions.size());
		List<ExtAttribute> extConds = new ArrayList<ExtAttribute>(conditions.size());

		for (Area area : conditions) {
			if (null == area || null == area.getID()) {
				continue;
			}
			// delete i18n
			I18n i18nCond = new I18nImpl();
			i18nCond.setID(area.getID());
			i18nCond.setType(SystemManageConstants.AttrType.area.getCode());

			i18nConds.add(i18nCond);
			// delete ext_attr
			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(area.getID());
			extCond.setRefType(SystemManageConstants.AttrType.area.getCode());

			extConds.add(extCond);
		}

		// i18n and extension attributes are deleted in batches, and only when at least one area
		// row was removed.
		int deleteNum = areaDAO.deleteAreaList(conditions);
		if (deleteNum > 0) {
			i18nDAO.deleteI18nList(i18nConds);
			extAttrDAO.deleteExtAttrList(extConds);
		}

		return deleteNum;
	}

	/**
	 * 校验默认button.
	 */
	private void checkDefaultButtons(List<String> buttonCodes) {
		// Loads every button whose status is 0 (default buttons) and throws on the first one whose
		// code is in buttonCodes, naming that code. Nothing is deleted here; callers run this
		// first so that a default button stops the whole operation. Cost grows with defaults times
		// codes because List.contains is linear.
		Button condition = new ButtonImpl();
		condition.setStatus(0);
		List<Button> defaultButtons = buttonDAO.getButton(condition);
		
		if (null != defaultButtons) {
			for (Button button : defaultButtons) {
				String buttonCode = button.getButtonCode();
				if (buttonCodes.contains(buttonCode)) {
					if (DEBUGGER.isErrorEnable()) {
						DEBUGGER.error("Failed to delete default-button[buttonCode=" + buttonCode + "].");
					}
					throw new SystemManageException("405478159", buttonCode);
				}
			}
		}
	}

	/**
	 * Deletes one button by buttonCode. Order: the default-button check, then the privilege rows
	 * for the code (even if the button row turns out not to exist), then the button row. i18n and
	 * extension attributes go last, and only if a row was deleted. Returns the DAO's deleted-row
	 * count.
	 */
	@Override
	public int deleteButton(Button condition) {
		if (null == condition || null == condition.getButtonCode()) {
			DEBUGGER.error("Failed to deleteButton. Cause:condition or buttonCode is null.");
			throw new SystemManageException("405478125");			
		}
		
		String buttonCode = condition.getButtonCode();

		// 校验待删除button是否为默认button
		checkDefaultButtons(Collections.singletonList(buttonCode));
		// delete privileges
		privDAO.deletePrivilege(buttonCode, SystemManageConstants.AttrType.button.getCode());

		int deleteNum = buttonDAO.deleteButton(condition);

		if (deleteNum > 0) {
			I18n i18nCond = new I18nImpl();
			i18nCond.setID(buttonCode);
			i18nCond.setType(SystemManageConstants.AttrType.button.getCode());

			i18nDAO.deleteI18n(i18nCond);

			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(buttonCode);
			extCond.setRefType(SystemManageConstants.AttrType.button.getCode());

			extAttrDAO.deleteExtAttr(extCond);
		}

		return deleteNum;
	}

	/**
	 * Batch form of deleteButton. Codes and cleanup conditions come only from entries with a
	 * non-null code, and the default check and privilege deletion use those codes.
	 * buttonDAO.deleteButtonList receives the original list. deleteMenu and doDeleteMenuList also
	 * call this to remove a menu's buttons.
	 */
	@Override
	public int deleteButtonList(List<Button> conditions) {
		if (null == conditions || conditions.isEmpty()) {
			DEBUGGER.error("Failed to deleteButtonList. Cause:conditions is null or empty.");
			throw new SystemManageException("405478125");			
		}
		List<String> buttonCodes = new ArrayList<String>(conditions.size());
		List<I18n> i18nConds = new ArrayList<I18n>(conditions.size());
		List<ExtAttribute> extConds = new ArrayList<ExtAttribute>(conditions.size());

		for (Button button : conditions) {
			if (null == button || null == button.getButtonCode()) {
				continue;
			}

			buttonCodes.add(button.getButtonCode());
			// delete i18n
			I18n i18nCond = new I18nImpl();
			i18nCond.setID(button.getButtonCode());
			i18nCond.setType(SystemManageConstants.AttrType.button.getCode());

			i18nConds.add(i18nCond);
			// delete ext_attr
			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(button.getButtonCode());
			extCond.setRefType(SystemManageConstants.AttrType.button.getCode());

			extConds.add(extCond);
		}

		// 校验待删除button是否为默认button
		checkDefaultButtons(buttonCodes);
		// delete privileges
		privDAO.deletePrivilege(buttonCodes, SystemManageConstants.AttrType.button.getCode());

		// Button rows are removed after their privileges, the same order as the single-button
		// delete.
		int deleteNum = buttonDAO.deleteButtonList(conditions);

		if (deleteNum > 0) {
			i18nDAO.deleteI18nList(i18nConds);
			extAttrDAO.deleteExtAttrList(extConds);
		}

		return deleteNum;
	}

	/**
	 * Requires id and type. The locale is not required and reaches the DAO as given.
	 */
	@Override
	public int deleteI18n(I18n condition) {
		if (null == condition || null == condition.getID() || null == condition.getType()) {
			DEBUGGER.error("Failed to deleteI18n. Cause:condition, id or type is null.");
			throw new SystemManageException("405478145");			
		}
		return i18nDAO.deleteI18n(condition);
	}

	/**
	 * Only the list itself is checked; its elements go to the DAO without per-item validation.
	 */
	@Override
	public int deleteI18nList(List<I18n> conditions) {
		if (null == conditions || conditions.isEmpty()) {
			DEBUGGER.error("Failed to deleteI18nList. Cause:conditions is null or empty.");
			throw new SystemManageException("405478145");			
		}
		return i18nDAO.deleteI18nList(conditions);
	}

	/**
	 * Login records are identified by loginName, and the condition reaches the DAO unchanged.
	 */
	@Override
	public int deleteLogin(Login condition) {
		if (null == condition || null == condition.getLoginName()) {
			DEBUGGER.error("Failed to deleteLogin. Cause:condition or loginName is null.");
			throw new SystemManageException("405478149");			
		}
		return loginDAO.deleteLogin(condition);
	}

	@Override
	public int deleteLoginList(List<Login> conditions) {
		if (null == conditions || conditions.isEmpty()) {
			DEBUGGER.error("Failed to deleteLoginList. Cause:conditions is null or empty.");
			throw new SystemManageException("405478149");			
		}
		return loginDAO.deleteLoginList(conditions);
	}
	
	/**
	 * Client records are identified by client IP. Validation mirrors deleteLogin and throws the
	 * same exception code.
	 */
	@Override
	public int deleteClient(Client condition) {
		if (null == condition || null == condition.getClientIP()) {
			DEBUGGER.error("Failed to deleteClient. Cause:condition or clientIP is null.");
			throw new SystemManageException("405478149");			
		}
		return clientDAO.deleteClient(condition);
	}

	@Override
	public int deleteClientList(List<Client> conditions) {
		if (null == conditions || conditions.isEmpty()) {
			DEBUGGER.error("Failed to deleteClientList. Cause:conditions is null or empty.");
			throw new SystemManageException("405478149");			
		}
		return clientDAO.deleteClientList(conditions);
	}

	/**
	 * 校验默认菜单.
	 */
	private void checkDefaultMenus(List<String> menuIDs) {
		// Loads all menus with status 0 (default menus) and throws on the first whose id is in
		// menuIDs, naming that id. This runs before anything is deleted.
		Menu condition = new MenuImpl();
		condition.setStatus(0);
		List<Menu> defaultMenus = menuDAO.getMenu(condition);
		
		if (null != defaultMenus) {
			for (Menu menu : defaultMenus) {
				String menuID = menu.getID();
				if (menuIDs.contains(menuID)) {
					if (DEBUGGER.isErrorEnable()) {
						DEBUGGER.error("Failed to delete default-menu[menuID=" + menuID + "].");
					}
					throw new SystemManageException("405478154", menuID);
				}
			}
		}
	}

	/**
	 * Deletes a single leaf menu. Order: refuse a default menu, refuse a menu with children,
	 * delete its privileges, delete its buttons through deleteButtonList, then delete the menu
	 * row. Its i18n and extension attributes go only if a row was deleted. A default menu that
	 * also has children reports the default-menu error, because that check runs first.
	 */
	@Override
	public int deleteMenu(Menu condition) {
		if (null == condition || null == condition.getID()) {
			DEBUGGER.error("Failed to deleteMenu. Cause:condition or menuID is null.");
			throw new SystemManageException("405478118");
		}

		String menuID = condition.getID();

		// 校验待删除menu是否为默认菜单
		checkDefaultMenus(Collections.singletonList(menuID));

		if (menuDAO.getChildMenuNum(condition) > 0) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Failed to deleteMenu. Cause:Menu[menuID=" + menuID + "] has child-menus.");
			}
			throw new SystemManageException("405478119");
		}

		// delete privileges
		privDAO.deletePrivilege(menuID, SystemManageConstants.AttrType.menu.getCode());

		// delete all buttons related to current menu
		List<Button> buttons = getMenuButtonList(menuID);
		// deleteButtonList runs its own default-button check. A default button under this menu
		// makes the call throw, and the menu row stays.
		if (null != buttons && !buttons.isEmpty()) {
			deleteButtonList(buttons);
		}

		// The return value counts only menu rows; deleted buttons are not included.
		int deleteNum = menuDAO.deleteMenu(condition);

		if (deleteNum > 0) {
			// delete i18n
			I18n i18nCond = new I18nImpl();
			i18nCond.setID(menuID);
			i18nCond.setType(SystemManageConstants.AttrType.menu.getCode());

			i18nDAO.deleteI18n(i18nCond);
			// delete ext_attr
			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(menuID);
			extCond.setRefType(SystemManageConstants.AttrType.menu.getCode());

			extAttrDAO.deleteExtAttr(extCond);
		}

		return deleteNum;
	}

	/**
	 * Deletes several menus only if the list covers every node of the combined subtrees, as in
	 * deleteAreaList. Example: menu M has child N; [M] fails with an id from getUncontainedNodeID,
	 * while [M, N] succeeds. Unlike the area version, the computed subtree list, not the caller's
	 * list, is handed to doDeleteMenuList.
	 */
	@Override
	public int deleteMenuList(List<Menu> conditions) {
		if (null == conditions || conditions.isEmpty()) {
			DEBUGGER.error("Failed to deleteMenuList. Cause:conditions is null or empty.");
			throw new SystemManageException("405478118");			
		}
		List menus = menuDAO.getAllSimpleMenu();
		List<String> menuIDs = SystemManageUtil.getTreeNodeIDs(conditions);

		List menusToDel = SystemManageUtil.getSubTreeNodes(menuIDs, menus);

		int deleteNum = 0;
		if (null != menusToDel && !menusToDel.isEmpty()) {
			String menuID = SystemManageUtil.getUncontainedNodeID(menusToDel, menuIDs);

			if (null != menuID) {
				if (DEBUGGER.isErrorEnable()) {
					DEBUGGER.error("Failed to deleteMenuList. Cause:menu[" + menuID + "] has child-menus.");
				}
				throw new SystemManageException("405478119", menuID);
			}

			deleteNum = doDeleteMenuList(menusToDel);
		}

		return deleteNum;
	}

	/**
	 * Deletes a menu and every descendant from getMenuTree in one pass through doDeleteMenuList.
	 * That pass still rejects default menus and default buttons.
	 */
	@Override
	public int deleteMenuTree(Menu condition) {
		if (null == condition || null == condition.getID()) {
			DEBUGGER.error("Failed to deleteMenuTree. Cause:condition or menuID is null.");
			throw new SystemManageException("405478118");			
		}
		List<Menu> menusInTree = getMenuTree(condition.getID());

		int deleteNum = 0;

		if (null != menusInTree && !menusInTree.isEmpty()) {
			deleteNum = doDeleteMenuList(menusInTree);
		}

		return deleteNum;
	}

	/**
	 * Expands each listed menu to its subtree and deletes all of it, without the containment
	 * check. A default menu or button anywhere in those subtrees still aborts the call.
	 */
	@Override
	public int deleteMenuTreeList(List<Menu> menus) {
		if (null == menus || menus.isEmpty()) {
			DEBUGGER.error("Failed to deleteMenuTreeList. Cause:conditions is null or empty.");
			throw new SystemManageException("405478118");			
		}
		List allMenus = menuDAO.getAllSimpleMenu();
		List<String> menuIDs = SystemManageUtil.getTreeNodeIDs(menus);

		List menusToDel = SystemManageUtil.getSubTreeNodes(menuIDs, allMenus);

		int deleteNum = 0;
		if (null != menusToDel && !menusToDel.isEmpty()) {
			deleteNum = doDeleteMenuList(menusToDel);
		}

		return deleteNum;
	}

	/**
	 * 内部删除菜单接口. 
	 * 删除菜单同时, 删除菜单id对应的扩展属性, 国际化, 权限和按钮. 
	 */
	private int doDeleteMenuList(List<Menu> conditions) {
		// Ids come only from entries that have an id. The default check, privilege deletion and
		// button lookup use those ids, while menuDAO.deleteMenuList gets the full list.
		List<String> menuIDs = new ArrayList<String>(conditions.size());
		List<I18n> i18nConds = new ArrayList<I18n>(conditions.size());
		List<ExtAttribute> extConds = new ArrayList<ExtAttribute>(conditions.size());

		for (Menu menu : conditions) {
			if (null == menu || null == menu.getID()) {
				continue;
			}
			menuIDs.add(menu.getID());
			// delete i18n
			I18n i18nCond = new I18nImpl();
			i18nCond.setID(menu.getID());
			i18nCond.setType(SystemManageConstants.AttrType.menu.getCode());
			i18nConds.add(i18nCond);
			// delete ext_attr
			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(menu.getID());
			extCond.setRefType(SystemManageConstants.AttrType.menu.getCode());
			extConds.add(extCond);
		}

		// 校验待删除menu是否为默认菜单
		checkDefaultMenus(menuIDs);
		// delete privileges
		privDAO.deletePrivilege(menuIDs, SystemManageConstants.AttrType.menu.getCode());
		// delete all buttons related to current menu
		List<Button> buttons = buttonDAO.getButton(menuIDs, null);

		// Buttons of every menu in the batch are fetched in one query, with null passed as the
		// locale. They are removed through deleteButtonList before the menu rows.
		if (null != buttons && !buttons.isEmpty()) {
			deleteButtonList(buttons);
		}

		// i18n and extension attributes are cleared only if at least one menu row was deleted.
		int deleteNum = menuDAO.deleteMenuList(conditions);
		if (deleteNum > 0) {
			i18nDAO.deleteI18nList(i18nConds);
			extAttrDAO.deleteExtAttrList(extConds);
		}

		return deleteNum;
	}

	/**
	 * Deletes one organization if it has no child organizations. i18n and extension attributes
	 * follow only when a row was deleted. Unlike menus and buttons, there is no default-record
	 * check and no privilege cleanup.
	 */
	@Override
	public int deleteOrganization(Organization condition) {
		if (null == condition || null == condition.getID()) {
			DEBUGGER.error("Failed to deleteOrganization. Cause:condition or orgID is null.");
			throw new SystemManageException("405478109");			
		}
		String orgID = condition.getID();

		if (orgDAO.getChildOrgNum(condition) > 0) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Failed to deleteOrg. Cause:org[orgID=" + orgID + "] has child-orgs.");
			}
			throw new SystemManageException("405478108");
		}

		int deleteNum = orgDAO.deleteOrganization(condition);

		if (deleteNum > 0) {
			I18n i18nCond = new I18nImpl();
			i18nCond.setID(orgID);
			i18nCond.setType(SystemManageConstants.AttrType.organization.getCode());

			i18nDAO.deleteI18n(i18nCond);

			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(orgID);
			extCond.setRefType(SystemManageConstants.AttrType.organization.getCode());

			extAttrDAO.deleteExtAttr(extCond);
		}

		return deleteNum;
	}

	/**
	 * Same containment rule as deleteAreaList: the list must include every node of the requested
	 * subtrees. Otherwise it throws with the id that getUncontainedNodeID returns. The computed
	 * subtree list is what gets deleted.
	 */
	@Override
	public int deleteOrgList(List<Organization> conditions) {
		if (null == conditions || conditions.isEmpty()) {
			DEBUGGER.error("Failed to deleteOrgList. Cause:conditions is null or empty.");
			throw new SystemManageException("405478109");			
		}
		List orgs = orgDAO.getAllSimpleOrg();
		List<String> orgIDs = SystemManageUtil.getTreeNodeIDs(conditions);

		List orgsToDel = SystemManageUtil.getSubTreeNodes(orgIDs, orgs);

		int deleteNum = 0;
		if (null != orgsToDel && !orgsToDel.isEmpty()) {
			String orgID = SystemManageUtil.getUncontainedNodeID(orgsToDel, orgIDs);

			if (null != orgID) {
				if (DEBUGGER.isErrorEnable()) {
					DEBUGGER.error("Failed to deleteOrgs. Cause:org[" + orgID + "] has child-orgs.");
				}
				throw new SystemManageException("405478108", orgID);
			}

			deleteNum = doDeleteOrgList(orgsToDel);
		}

		return deleteNum;
	}

	/**
	 * Deletes an organization and all descendants from getOrgTree in one batch; returns 0 for an
	 * empty tree.
	 */
	@Override
	public int deleteOrgTree(Organization org) {
		if (null == org || null == org.getID()) {
			DEBUGGER.error("Failed to deleteOrgTree. Cause:org or orgID is null.");
			throw new SystemManageException("405478109");			
		}
		List<Organization> orgsInTree = getOrgTree(org.getID());

		int deleteNum = 0;

		if (null != orgsInTree && !orgsInTree.isEmpty()) {
			deleteNum = doDeleteOrgList(orgsInTree);
		}

		return deleteNum;
	}

	/**
	 * Deletes each listed organization with all its descendants, without checking that the
	 * children were listed.
	 */
	@Override
	public int deleteOrgTreeList(List<Organization> orgs) {
		if (null == orgs || orgs.isEmpty()) {
			DEBUGGER.error("Failed to deleteOrgTreeList. Cause:orgs is null or empty.");
			throw new SystemManageException("405478109");			
		}
		List allOrgs = orgDAO.getAllSimpleOrg();
		List<String> orgIDs = SystemManageUtil.getTreeNodeIDs(orgs);

		List orgsToDel = SystemManageUtil.getSubTreeNodes(orgIDs, allOrgs);

		int deleteNum = 0;
		if (null != orgsToDel && !orgsToDel.isEmpty()) {
			deleteNum = doDeleteOrgList(orgsToDel);
		}

		return deleteNum;
	}

	/**
	 * 内部删除机构接口. 删除机构同时, 删除机构id对应的扩展属性和i18n.
	 */
	private int doDeleteOrgList(List<Organization> orgs) {
		// Cleanup conditions skip entries without an id. The full list still goes to
		// orgDAO.deleteOrgList, and cleanup runs only after a positive count.
		List<I18n> i18ns = new ArrayList<I18n>(orgs.size());
		List<ExtAttribute> exts = new ArrayList<ExtAttribute>(orgs.size());
		for (Organization org : orgs) {
			if (null == org || null == org.getID()) {
				continue;
			}

			I18n i18n = new I18nImpl();
			i18n.setID(org.getID());
			i18n.setType(SystemManageConstants.AttrType.organization.getCode());

			i18ns.add(i18n);

			ExtAttributeImpl ext = new ExtAttributeImpl();
			ext.setRefID(org.getID());
			ext.setRefType(SystemManageConstants.AttrType.organization.getCode());

			exts.add(ext);
		}

		int deleteNum = orgDAO.deleteOrgList(orgs);
		if (deleteNum > 0) {
			i18nDAO.deleteI18nList(i18ns);
			extAttrDAO.deleteExtAttrList(exts);
		}

		return deleteNum;
	}

	/**
	 * Deletes one role unless it has type 0 (system default). All of its privileges are removed
	 * first, then the role row, then its extension attributes if a row was deleted. Roles get no
	 * i18n cleanup here.
	 */
	@Override
	public int deleteRole(Role condition) {
		if (null == condition || null == condition.getRoleID()) {
			DEBUGGER.error("Failed to deleteRole. Cause:condition or roleID is null.");
			throw new SystemManageException("405478132");			
		}
		String roleID = condition.getRoleID();

		// 校验待删除角色是否为系统默认角色
		checkSystemRoles(Collections.singletonList(roleID));

		// Privileges go before the role row, and they go even when no role row matches.
		privDAO.deleteRolePrivs(roleID);

		int deleteNum = roleDAO.deleteRole(condition);

		if (deleteNum > 0) {
			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(roleID);
			extCond.setRefType(SystemManageConstants.AttrType.role.getCode());

			extAttrDAO.deleteExtAttr(extCond);
		}

		return deleteNum;
	}

	/**
	 * Batch form of deleteRole. Ids come only from entries with a non-null id, and those ids drive
	 * the system-role check and the privilege deletion. The full list goes to
	 * roleDAO.deleteRoleList, followed by extension-attribute cleanup after a positive count.
	 */
	@Override
	public int deleteRoleList(List<Role> conditions) {
		if (null == conditions || conditions.isEmpty()) {
			DEBUGGER.error("Failed to deleteRoleList. Cause:conditions is null or empty.");
			throw new SystemManageException("405478132");			
		}
		List<String> roleIDs = new ArrayList<String>(conditions.size());
		List<I18n> i18nConds = new ArrayList<I18n>(conditions.size());
		List<ExtAttribute> extConds = new ArrayList<ExtAttribute>(conditions.size());

		for (Role role : conditions) {
			if (null == role || null == role.getRoleID()) {
				continue;
			}

			roleIDs.add(role.getRoleID());
			// delete i18n
			I18n i18nCond = new I18nImpl();
			i18nCond.setID(role.getRoleID());
			i18nCond.setType(SystemManageConstants.AttrType.role.getCode());

			i18nConds.add(i18nCond);
			// delete ext_attr
			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(role.getRoleID());
			extCond.setRefType(SystemManageConstants.AttrType.role.getCode());

			extConds.add(extCond);
		}

		// Checked after all ids are collected, so one system role among many rejects the batch
		// before anything is deleted.
		checkSystemRoles(roleIDs);

		// delete privileges
		privDAO.deleteRolePrivs(roleIDs);

		int deleteNum = roleDAO.deleteRoleList(conditions);
		if (deleteNum > 0) {
			extAttrDAO.deleteExtAttrList(extConds);
		}

		return deleteNum;
	}

	/**
	 * 校验当前角色是否为默认角色.
	 */
	private void checkSystemRoles(List<String> roleIDs) {
		// Loads every role with type 0 and throws on the first whose id is in roleIDs, naming it.
		Role condition = new RoleImpl();
		condition.setType(0);

		List<Role> roles = roleDAO.getRole(condition);
		if (null != roles) {
			for (Role role : roles) {
				String roleID = role.getRoleID();
				if (roleIDs.contains(roleID)) {
					if (DEBUGGER.isErrorEnable()) {
						DEBUGGER.error("Failed to delete role[roleID=" + role.getRoleID() + "]. Cause:Can not delete system-default-role.");
					}
					throw new SystemManageException("405478133", role.getRoleID());
				}
			}
		}
	}

	/**
	 * Deletes a staff member together with the users created from it. Users whose originID is the
	 * staff id and whose originType is the staff code are removed first through deleteUserList.
	 * Any check there (system user, user still logged in) throws and leaves the staff row in
	 * place. The staff row goes next, then its extension attributes if a row was deleted.
	 */
	@Override
	public int deleteStaff(Staff condition) {
		if (null == condition || null == condition.getStaffID()) {
			DEBUGGER.error("Failed to deleteStaff. Cause:condition or staffID is null.");
			throw new SystemManageException("405478114");			
		}
		String staffID = condition.getStaffID();

		User userToDelCond = new UserImpl();
		userToDelCond.setOriginID(staffID);
		userToDelCond.setOriginType(SystemManageConstants.UserOriginType.staff.getCode());

		// Looked up through the public getUserList, so each returned user carries the operID and
		// name that deleteUserList resolves by.
		List<User> usersToDel = getUserList(userToDelCond);
		if (null != usersToDel && !usersToDel.isEmpty()) {
			deleteUserList(usersToDel);
		}

		int deleteNum = staffDAO.deleteStaff(condition);

		if (deleteNum > 0) {
			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(staffID);
			extCond.setRefType(SystemManageConstants.AttrType.staff.getCode());

			extAttrDAO.deleteExtAttr(extCond);
		}

		return deleteNum;
	}

	/**
	 * Batch form of deleteStaff. It runs one user query per staff member and deletes all linked
	 * users in a single deleteUserList call before the staff rows. Extension attributes follow
	 * after a positive count. Null entries and null ids are skipped for lookups but stay in the
	 * list given to staffDAO.deleteStaffList.
	 */
	@Override
	public int deleteStaffList(List<Staff> conditions) {
		if (null == conditions || conditions.isEmpty()) {
			DEBUGGER.error("Failed to deleteStaffList. Cause:conditions is null or empty.");
			throw new SystemManageException("405478114");			
		}
		List<ExtAttribute> extConds = new ArrayList<ExtAttribute>(conditions.size());

		// delete users
		List<User> userConds = new ArrayList<User>(conditions.size());
		for (Staff staff : conditions) {
			if (null == staff || null == staff.getStaffID()) {
				continue;
			}

			// 待删除关联用户
			User userToDel = new UserImpl();
			userToDel.setOriginID(staff.getStaffID());
			userToDel.setOriginType(SystemManageConstants.UserOriginType.staff.getCode());

			List<User> users = getUserList(userToDel);
			if (null != users && !users.isEmpty()) {
				userConds.addAll(users);
			}
			// delete ext_attr
			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(staff.getStaffID());
			extCond.setRefType(SystemManageConstants.AttrType.staff.getCode());

			extConds.add(extCond);
		}

		// delete users
		if (null != userConds && !userConds.isEmpty()) {
			deleteUserList(userConds);
		}

		int deleteNum = staffDAO.deleteStaffList(conditions);

		if (deleteNum > 0) {
			// delete ext_attrs
			extAttrDAO.deleteExtAttrList(extConds);
		}

		return deleteNum;
	}

	/**
	 * 校验是否可以删除user. 当user状态为Online, 如果已经登录, 则无法删除; 
	 * 如果没有登录, 将登录状态置为Offline.
	 */
	private void doDeleteLoginUser(String loginName) {
		// getLogin comes from the parent class. A null result means there is no login record and
		// nothing to check.
		Login login = getLogin(loginName);
		
		// Only an Online record matters. If CheckSession.checkIsLogin reports an active session,
		// the delete is refused. Otherwise the record is switched to Offline and saved, and the
		// delete goes on.
		if (null != login && login.getStatus() == SystemManageConstants.LoginStatus.Online.getCode()) {
			if (CheckSession.checkIsLogin(login)) {
				if (DEBUGGER.isErrorEnable()) {
					DEBUGGER.error("Failed to delete user[name=" + loginName + "]. Cause:User has logged in.");
				}
				throw new SystemManageException("405478142", loginName);				
			} else {
				login.setStatus(SystemManageConstants.LoginStatus.Offline.getCode());
				loginDAO.updateLogin(login);
			}
		}
	}
	
	/**
	 * Deletes one user identified by operID, name or both. getUserByName must find exactly one
	 * match; otherwise 0 is returned and nothing changes. Order: system-user check, logged-in
	 * check, role links, area links, user row. Extension attributes and the login record follow
	 * only if a row was deleted.
	 */
	@Override
	public int deleteUser(User condition) {
		if (null == condition || (null == condition.getOperID() && null == condition.getName())) {
			DEBUGGER.error("Failed to deleteUser. Cause:condition, operID or name is null.");
			throw new SystemManageException("405478140");			
		}
		int deleteNum = 0;
		
		User user = getUserByName(condition.getOperID(), condition.getName());
		if (null == user)
		{
			return deleteNum;
		}
		
		String operID = user.getOperID();
		String loginName = user.getName();
		
		// Written back before the null test, so the caller sees the resolved id.
		// userDAO.deleteUser below also uses it.
		condition.setOperID(operID);
		
		if (null == operID) {
			return deleteNum;
		}
		
		// 校验待删除用户是否为系统默认用户
		checkSystemUsers(Collections.singletonList(operID));

		// check if user has logged in
		doDeleteLoginUser(loginName);

		// delete related-privilege
		roleUserDAO.deleteUserRoles(operID);

		// delete user related area info
		userAreaDAO.deleteUserAreas(operID);

		deleteNum = userDAO.deleteUser(condition);

		// Login records are keyed by name, so doDeleteUserLogin uses the name stored for the user
		// rather than the one the caller passed.
		if (deleteNum > 0) {
			// delete attr
			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(operID);
			extCond.setRefType(SystemManageConstants.AttrType.user.getCode());

			extAttrDAO.deleteExtAttr(extCond);
			
			// 删除用户登录信息
			doDeleteUserLogin(loginName);
		}

		return deleteNum;
	}

	/**
	 * Batch form of deleteUser. Each entry is resolved as in deleteUser, skipped unless it matches
	 * exactly one user, and given the resolved operID. The logged-in check runs per user inside
	 * the loop, so an Online record may already be reset to Offline when a later check throws.
	 * Role and area links are then removed for all resolved ids.
	 */
	@Override
	public int deleteUserList(List<User> conditions) {
		if (null == conditions || conditions.isEmpty()) {
			DEBUGGER.error("Failed to deleteUserList. Cause:conditions is null or empty.");
			throw new SystemManageException("405478140");			
		}
		List<String> operIDs = new ArrayList<String>(conditions.size());
		List<String> loginNames = new ArrayList<String>(conditions.size());
		List<ExtAttribute> extConds = new ArrayList<ExtAttribute>(conditions.size());

		for (User user : conditions) {
			if (null == user) {
				continue;
			}
			
			User toDel = getUserByName(user.getOperID(), user.getName());
			if (null == toDel) {
				continue;
			}
			
			String operID = toDel.getOperID();
			String loginName = toDel.getName();
			
			// The caller's entry is updated in place, so userDAO.deleteUserList can match it by
			// operID.
			user.setOperID(operID);
			
			if (null == operID) {
				continue;
			}
			
			// check if user has logged in
			doDeleteLoginUser(loginName);
			
			loginNames.add(loginName);
			
			operIDs.add(operID);

			// delete ext_attr
			ExtAttributeImpl extCond = new ExtAttributeImpl();
			extCond.setRefID(operID);
			extCond.setRefType(SystemManageConstants.AttrType.user.getCode());

			extConds.add(extCond);
		}

		// 校验待删除用户是否为系统默认用户
		checkSystemUsers(operIDs);

		// delete related-privilege
		roleUserDAO.deleteUserRoles(operIDs);

		// delete user related area info
		userAreaDAO.deleteUserAreas(operIDs);

		// The caller's list now carries resolved operIDs; entries that did not resolve still go to
		// the DAO as they are.
		int deleteNum = userDAO.deleteUserList(conditions);

		if (deleteNum > 0) {
			extAttrDAO.deleteExtAttrList(extConds);

			// Login records are removed for every resolved name once at least one user row was
			// deleted.
			for (String loginName : loginNames) {
				doDeleteUserLogin(loginName);
			}
		}

		return deleteNum;
	}

	/**
	 * 校验当前用户是否为默认用户
	 */
	private void checkSystemUsers(List<String> operIDs) {
		// Loads users with type 0 (system users) and throws on the first whose operID is in
		// operIDs, naming it.
		User condition = new UserImpl();
		condition.setType(0);
		List<User> users = userDAO.getUser(condition);

		if (null != users) {
			for (User user : users) {
				String operID = user.getOperID();
				if (operIDs.contains(operID)) {
					if (DEBUGGER.isErrorEnable()) {
						DEBUGGER.error("Failed to delete system-user[operID=" + operID + "].");
					}
					throw new SystemManageException("405478141", operID);
				}
			}
		}
	}

	/**
	 * A missing locale is filled in on the caller's condition from SystemManageUtil.getLocale(),
	 * so the passed object is changed. A negative level selects getAreaBeyondLevel, and zero or
	 * more selects getArea; pageArgs pass through unchanged.
	 */
	@Override
	public List<Area> getAreaList(Area condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getAreaList. Cause:condition is null.");
			throw new SystemManageException("405478104");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}
		if (condition.getLevel() < 0) {
			return areaDAO.getAreaBeyondLevel(condition, pageArgs);
		} else {
			return areaDAO.getArea(condition, pageArgs);
		}
	}

	@Override
	public List<I18n> getI18nList(I18n condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getI18nList. Cause:condition is null.");
			throw new SystemManageException("405478146");			
		}
		return i18nDAO.getI18n(condition, pageArgs);
	}

	/**
	 * addLoginExts first turns the date and failure-count fields into begin/end extension
	 * attributes on the same object, then the DAO query runs.
	 */
	@Override
	public List<Login> getLoginList(Login condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getLoginList. Cause:condition is null.");
			throw new SystemManageException("405478150");			
		}
		return loginDAO.getLogin(addLoginExts(condition), pageArgs);
	}
	
	/**
	 * Same rewriting for clients through addClientExts before the query.
	 */
	@Override
	public List<Client> getClientList(Client condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getClientList. Cause:condition is null.");
			throw new SystemManageException("405478150");			
		}
		return clientDAO.getClient(addClientExts(condition), pageArgs);
	}

	/**
	 * Same locale default and level routing as getAreaList, against the organization DAO.
	 */
	@Override
	public List<Organization> getOrganizationList(Organization condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getOrganizationList. Cause:condition is null.");
			throw new SystemManageException("405478110");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}
		if (condition.getLevel() < 0) {
			return orgDAO.getOrgBeyondLevel(condition, pageArgs);
		} else {
			return orgDAO.getOrganization(condition, pageArgs);
		}
	}

	@Override
	public List<Staff> getStaffList(Staff condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getStaffList. Cause:condition is null.");
			throw new SystemManageException("405478115");			
		}
		return staffDAO.getStaff(condition, pageArgs);
	}

	/**
	 * Inserts an area under parentID. 'root' in any letter case gives level 1; otherwise the
	 * parent must exist, and the level comes from SystemManageUtil.getNextLevel(parent). The level
	 * is checked against maxAreaLevel before any write. Then the area row is written, followed by
	 * its extension attributes under the returned id and its i18n name.
	 */
	@Override
	public String insertArea(Area area) {
		// 校验
		if (null == area || null == area.getParentID()) {
			DEBUGGER.error("Failed to insertArea. Cause:area or parentID is null.");
			throw new SystemManageException("405478105");			
		}
		String parentID = area.getParentID();
		// 若没有设置createOperID、createDate, 则自动加入当前session信息
		if (null == area.getCreateOperID()) {
			area.setCreateOperID(SystemManageUtil.getOperID());
		}
		if (null == area.getCreateDate()) {
			area.setCreateDate(new Date());
		}
		// 父结点不为Root, 若存在, 设置其level
		if ("root".equalsIgnoreCase(parentID)) {
			area.setLevel(1);
		} else {
			Area parentArea = getArea(parentID);

			if (null == parentArea) {
				if (DEBUGGER.isErrorEnable()) {
					DEBUGGER.error("Failed to insertArea. Cause: cannot find the parent " + "area[" + parentID + "].");
				}
				throw new SystemManageException("405478106", parentID);
			}

			area.setLevel(SystemManageUtil.getNextLevel(parentArea));
		}

		// Example: with the limit at 10, a computed level of 11 throws with both numbers and
		// nothing is inserted, while a level of 10 is accepted.
		if (area.getLevel() > maxAreaLevel) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Failed to insertArea. Cause:Exceed max area level[" + maxAreaLevel 
						+ "], current level is " + area.getLevel());
			}
			throw new SystemManageException("405478156" , new String[]{String.valueOf(area.getLevel()), String.valueOf(maxAreaLevel)});
		}

		// The DAO returns the new id. Extension attributes and the i18n text are stored under that
		// returned id.
		String areaID = areaDAO.insertArea(area);
		// 若有扩展属性, 插入扩展属性
		Map<String, ExtAttribute> extAttrs = area.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.insertExtAttrList(areaID, SystemManageConstants.AttrType.area.getCode(), extAttrs.values());
		}
		// 插入国际化
		doInsertI18n(areaID, SystemManageConstants.AttrType.area.getCode(), area.getLocale(), area.getI18nName(), area.getCreateOperID(),
				area.getCreateDate());

		return areaID;
	}

	/**
	 * Inserts a button linked to authID. Status 0 (default) is rejected, and -1 becomes 1. The DAO
	 * returns the new button code, which then keys the privilege linking authID to the button, its
	 * extension attributes and its i18n name.
	 */
	@Override
	public String insertButton(Button button) {
		// 校验
		if (null == button || null == button.getAuthID()) {
			DEBUGGER.error("Failed to insertButton. Cause:button or authID is null.");
			throw new SystemManageException("405478126");			
		}
		String authID = button.getAuthID();
		// 若没有设置createOperID、createDate, 则自动加入当前session信息
		if (null == button.getCreateOperID()) {
			button.setCreateOperID(SystemManageUtil.getOperID());
		}
		if (null == button.getCreateDate()) {
			button.setCreateDate(new Date());
		}

		// 不允许插入默认buttion
		if (0 == button.getStatus()) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Can not insert default-button. name = " + button.getI18nName());
			}
			
			throw new SystemManageException("405478160");
		} else if (-1 == button.getStatus()) {
			button.setStatus(1);
		}
		String buttonCode = buttonDAO.insertButton(button);
		
		// 插入权限
		privDAO.insertPrivilege(authID, buttonCode, SystemManageConstants.AttrType.button.getCode());
		// 若有扩展属性, 插入扩展属性
		Map<String, ExtAttribute> extAttrs = button.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.insertExtAttrList(buttonCode, SystemManageConstants.AttrType.button.getCode(), extAttrs.values());
		}
		// 插入国际化
		doInsertI18n(buttonCode, SystemManageConstants.AttrType.button.getCode(), button.getLocale(), button.getI18nName(),
				button.getCreateOperID(), button.getCreateDate());

		return buttonCode;
	}

	/**
	 * Requires id and type. Creator, date and locale are filled in when missing, the locale from
	 * SystemManageUtil.getLocale().
	 */
	@Override
	public void insertI18n(I18n i18n) {
		if (null == i18n || null == i18n.getID() || null == i18n.getType()) {
			DEBUGGER.error("Failed to insertI18n. Cause:i18n, id or type is null.");
			throw new SystemManageException("405478147");			
		}
		if (null == i18n.getCreateOperID()) {
			i18n.setCreateOperID(SystemManageUtil.getOperID());
		}
		if (null == i18n.getCreateDate()) {
			i18n.setCreateDate(new Date());
		}
		if (null == i18n.getLocale()) {
			i18n.setLocale(SystemManageUtil.getLocale().toString());
		}

		i18nDAO.insertI18n(i18n);
	}

	/**
	 * A status of -1 becomes 1 and a failure count of -1 becomes 0 before the insert. Returns
	 * whatever key the DAO gives back.
	 */
	@Override
	public String insertLogin(Login login) {
		if (null == login || null == login.getLoginName()) {
			DEBUGGER.error("Failed to insertLogin. Cause:login or name is null.");
			throw new SystemManageException("405478151");			
		}
		if (-1 == login.getStatus()) {
			login.setStatus(1);
		}
		if (-1 == login.getAuthFailedCount()) {
			login.setAuthFailedCount(0);
		}

		return loginDAO.insertLogin(login);
	}
	
	/**
	 * Only the failure count is defaulted (-1 to 0); clients have no status default here.
	 */
	@Override
	public String insertClient(Client client) {
		if (null == client || null == client.getClientIP()) {
			DEBUGGER.error("Failed to insertClient. Cause:client or clientIP is null.");
			throw new SystemManageException("405478151");			
		}
		
		if (-1 == client.getAuthFailedCount()) {
			client.setAuthFailedCount(0);
		}

		return clientDAO.insertClient(client);
	}

	/**
	 * Inserts a menu under parentID with authID. Status 0 is refused, and -1 becomes 1. Under
	 * 'root' (any case) the menu gets level 1 and system=false. Otherwise the parent must exist
	 * and not be a leaf, and the new menu takes the next level and the parent's system flag. The
	 * new id then keys the privilege, extension attributes and i18n name.
	 */
	@Override
	public String insertMenu(Menu menu) {
		if (null == menu || null == menu.getParentID() || null == menu.getAuthID()) {
			DEBUGGER.error("Failed to insertMenu. Cause:menu, parentID or authID is null.");
			throw new SystemManageException("405478120");			
		}
		String parentMenuID = menu.getParentID();
		String authID = menu.getAuthID();
		// 不允许插入默认菜单
		if (0 == menu.getStatus()) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Can not insert default-menu. name = " + menu.getI18nName());
			}
			throw new SystemManageException("405478153");
		} else if (-1 == menu.getStatus()) {
			menu.setStatus(1);
		}
		// 父结点不为Root, 若存在或为非叶结点, 设置其level
		if ("root".equalsIgnoreCase(parentMenuID)) {
			menu.setLevel(1);
			menu.setSystem(false);
		} else {
			Menu parentMenu = getMenu(parentMenuID);

			// A leaf parent is refused, so leaf menus never gain children. updateMenu likewise
			// refuses to make a menu with children into a leaf.
			if (null == parentMenu || parentMenu.isLeaf()) {
				if (DEBUGGER.isErrorEnable()) {
					DEBUGGER.error("Failed to insertMenu. Cause:Parent menu[" + parentMenuID + "] does not exist or it is " + "a leaf-menu.");
				}
				throw new SystemManageException("405478178", parentMenuID);
			}
			menu.setLevel(SystemManageUtil.getNextLevel(parentMenu));
			menu.setSystem(parentMenu.isSystem());
		}
		// 若没有设置createOperID、createDate, 则自动加入当前session信息
		if (null == menu.getCreateOperID()) {
			menu.setCreateOperID(SystemManageUtil.getOperID());
		}
		if (null == menu.getCreateDate()) {
			menu.setCreateDate(new Date());
		}

		// No depth limit is checked for menus before this insert.
		String menuID = menuDAO.insertMenu(menu);
		// 插入权限
		privDAO.insertPrivilege(authID, menuID, SystemManageConstants.AttrType.menu.getCode());
		// 若有扩展属性, 插入扩展属性
		Map<String, ExtAttribute> extAttrs = menu.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.insertExtAttrList(menuID, SystemManageConstants.AttrType.menu.getCode(), extAttrs.values());
		}
		// 插入国际化
		doInsertI18n(menuID, SystemManageConstants.AttrType.menu.getCode(), menu.getLocale(), menu.getI18nName(), menu.getCreateOperID(),
				menu.getCreateDate());

		return menuID;
	}

	/**
	 * Inserts an organization under parentID. A non-root parent must exist, and the child takes
	 * the next level and the parent's orgType, replacing any orgType the caller set. A root-level
	 * org keeps the caller's orgType. The level is checked against maxOrgLevel before the row,
	 * extension attributes and i18n name are written.
	 */
	@Override
	public String insertOrganization(Organization org) {
		if (null == org || null == org.getParentID()) {
			DEBUGGER.error("Failed to insertOrganization. Cause:org or parentID is null.");
			throw new SystemManageException("405478111");			
		}
		String parentID = org.getParentID();
		// 若没有设置createOperID、createDate, 则自动加入当前session信息
		if (null == org.getCreateOperID()) {
			org.setCreateOperID(SystemManageUtil.getOperID());
		}
		if (null == org.getCreateDate()) {
			org.setCreateDate(new Date());
		}
		// 父结点不为Root, 设置其orgType, level
		if ("root".equalsIgnoreCase(parentID)) {
			org.setLevel(1);
		} else {
			Organization parentOrg = getOrganization(parentID);

			if (null == parentOrg) {
				if (DEBUGGER.isErrorEnable()) {
					DEBUGGER.error("Failed to insertOrg. Cause: cannot find parent org[" + parentID + "].");
				}
				throw new SystemManageException("405478112", parentID);
			}

			org.setLevel(SystemManageUtil.getNextLevel(parentOrg));
			org.setOrgType(parentOrg.getOrgType());
		}
		
		// Same rule as insertArea: a level above maxOrgLevel throws with the level and the limit,
		// before any write.
		if (org.getLevel() > maxOrgLevel) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Failed to insertOrg. Cause:Exceed max org level[" + maxOrgLevel 
						+ "], current level is " + org.getLevel());
			}
			throw new SystemManageException("405478157", new String[]{String.valueOf(org.getLevel()), String.valueOf(maxOrgLevel)});
		}
		
		String orgID = orgDAO.insertOrganization(org);
		// 若有扩展属性, 插入扩展属性
		Map<String, ExtAttribute> extAttrs = org.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.insertExtAttrList(orgID, SystemManageConstants.AttrType.organization.getCode(), extAttrs.values());
		}
		// 插入国际化
		doInsertI18n(orgID, SystemManageConstants.AttrType.organization.getCode(), org.getLocale(), org.getI18nName(), org.getCreateOperID(),
				org.getCreateDate());

		return orgID;
	}

	/**
	 * Type 0 (system default) is refused, and -1 becomes 1; creator and date default from the
	 * session and the clock. Roles get no i18n record here, only extension attributes under the
	 * returned id.
	 */
	@Override
	public String insertRole(Role role) {
		String roleID = null;

		if (null == role) {
			DEBUGGER.error("Failed to insertRole. Cause:role is null.");
			throw new SystemManageException("405478130");			
		}
		// 不允许插入默认角色
		if (0 == role.getType()) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Can not insert system-default-role. name = " + role.getName());
			}
			throw new SystemManageException("405478131");
		} else if (-1 == role.getType()) {
			role.setType(1);
		}
		// 若没有设置createOperID、createDate, 则自动加入当前session信息
		if (null == role.getCreateOperID()) {
			role.setCreateOperID(SystemManageUtil.getOperID());
		}
		if (null == role.getCreateDate()) {
			role.setCreateDate(new Date());
		}

		roleID = roleDAO.insertRole(role);
		// 若有扩展属性, 插入扩展属性
		Map<String, ExtAttribute> extAttrs = role.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.insertExtAttrList(roleID, SystemManageConstants.AttrType.role.getCode(), extAttrs.values());
		}

		return roleID;
	}

	/**
	 * Staff gets no validation beyond the null check and no i18n. The returned id keys its
	 * extension attributes.
	 */
	@Override
	public String insertStaff(Staff staff) {
		String staffID = null;

		if (null == staff) {
			DEBUGGER.error("Failed to insertStaff. Cause:staff is null.");
			throw new SystemManageException("405478116");			
		}
		// 若没有设置createOperID、createDate, 则自动加入当前session信息
		if (null == staff.getCreateOperID()) {
			staff.setCreateOperID(SystemManageUtil.getOperID());
		}
		if (null == staff.getCreateDate()) {
			staff.setCreateDate(new Date());
		}

		staffID = staffDAO.insertStaff(staff);
		// 若有扩展属性, 插入扩展属性
		Map<String, ExtAttribute> extAttrs = staff.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.insertExtAttrList(staffID, SystemManageConstants.AttrType.staff.getCode(), extAttrs.values());
		}

		return staffID;
	}

	/**
	 * Inserts a user. Type 0 is refused, and -1 becomes 1. A missing createDate and effective time
	 * both default to the current instant, and a missing expiry becomes new Date(Long.MAX_VALUE).
	 * The expiry must not be before now or before the effective time. After the insert, extension
	 * attributes are stored under the returned operID.
	 */
	@Override
	public String insertUser(User user) {
		if (null == user || null == user.getName()) {
			DEBUGGER.error("Failed to insertUser. Cause:user or name is null.");
			throw new SystemManageException("405478137");			
		}
		String name = user.getName();

		// 不允许插入默认用户
		if (0 == user.getType()) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Can not insert system-default-user[name=" + name + "].");
			}
			throw new SystemManageException("405478138");
		} else if (-1 == user.getType()) {
			user.setType(1);
		}
		// 若没有设置createOperID、createDate, 则自动加入当前session信息
		if (null == user.getCreateOperID()) {
			user.setCreateOperID(SystemManageUtil.getOperID());
		}
		
		// One timestamp serves both the defaults and the check below, so a defaulted effective
		// time never counts as later than the current time.
		Date curDate = new Date();
		
		if (null == user.getCreateDate()) {
			user.setCreateDate(curDate);
		}
		
		if (null == user.getEffectiveTime()) {
			user.setEffectiveTime(curDate);
		}
		
		if (null == user.getExpiredTime()) {
			user.setExpiredTime(new Date(Long.MAX_VALUE));
		}
		
		Date expiredTime = user.getExpiredTime();
		Date effTime = user.getEffectiveTime();
		
		// Example: effective in three days with expiry in two fails the second test, and expiry
		// yesterday fails the first. Expiry equal to the effective time passes, because before()
		// is strict.
		if (expiredTime.before(curDate) || expiredTime.before(effTime)) {
			if (DEBUGGER.isErrorEnable()) {
				DEBUGGER.error("Can not insert user[name=" + name + "]. Cause:effTime is invalid, expiredTime = " +
							   expiredTime + ", effTime = " + effTime + ", curTime = " + curDate);
			}
			throw new SystemManageException("405478139", new String[]{DateUtils.getDateTime(expiredTime), 
					DateUtils.getDateTime(curDate), DateUtils.getDateTime(effTime)});
		}

		String operID = null;
		operID = userDAO.insertUser(user);
		// 若有扩展属性, 插入扩展属性
		Map<String, ExtAttribute> extAttrs = user.getExtAttributes();
		// After the extension attributes, doDeleteUserLogin removes any login record already
		// stored under the new name, so no earlier login record carries over to this user.
		if (null != extAttrs) {
			extAttrDAO.insertExtAttrList(operID, SystemManageConstants.AttrType.user.getCode(), extAttrs.values());
		}
		
		// 删除登录信息
		doDeleteUserLogin(name);

		return operID;
	}

	/**
	 * Updates an area and returns the DAO's row count. Missing updater and date are filled in, and
	 * extension attributes are updated when the map is non-null. The i18n name is replaced for its
	 * locale through enhancedUpdateI18n. These follow-up writes run even when the row count is 0.
	 */
	@Override
	public int updateArea(Area area) {
		if (null == area || null == area.getID()) {
			DEBUGGER.error("Failed to updateArea. Cause:area or areaID is null.");
			throw new SystemManageException("405478107");			
		}
		String areaID = area.getID();
		// 若没有设置updateOperID、updateDate, 则自动加入当前session信息
		if (null == area.getUpdateOperID()) {
			area.setUpdateOperID(SystemManageUtil.getOperID());
		}
		if (null == area.getUpdateDate()) {
			area.setUpdateDate(new Date());
		}

		int areaNum = areaDAO.updateArea(area);

		Map<String, ExtAttribute> extAttrs = area.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.updateExtAttr(areaID, SystemManageConstants.AttrType.area.getCode(), extAttrs.values());
		}
		// 更新国际化
		enhancedUpdateI18n(areaID, SystemManageConstants.AttrType.area.getCode(), area.getLocale(), area.getI18nName(), area.getUpdateOperID(),
				area.getUpdateDate());

		return areaNum;
	}

	/**
	 * Same update flow as updateArea, for buttons. In addition, a non-null authID rewrites the
	 * button's privilege link through privDAO.updatePrivilege. Status is not checked here, unlike
	 * in insertButton.
	 */
	@Override
	public int updateButton(Button button) {
		if (null == button || null == button.getButtonCode()) {
			DEBUGGER.error("Failed to updateButton. Cause:button or buttonCode is null.");
			throw new SystemManageException("405478129");			
		}
		String buttonCode = button.getButtonCode();
		// 若没有设置updateOperID、updateDate, 则自动加入当前session信息
		if (null == button.getUpdateOperID()) {
			button.setUpdateOperID(SystemManageUtil.getOperID());
		}
		if (null == button.getUpdateDate()) {
			button.setUpdateDate(new Date());
		}

		int updateRows = buttonDAO.updateButton(button);

		// 扩展属性
		Map<String, ExtAttribute> extAttrs = button.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.updateExtAttr(buttonCode, SystemManageConstants.AttrType.button.getCode(), extAttrs.values());
		}
		// i18n
		enhancedUpdateI18n(buttonCode, SystemManageConstants.AttrType.button.getCode(), button.getLocale(), button.getI18nName(),
				button.getUpdateOperID(), button.getUpdateDate());
		// 权限
		if (null != button.getAuthID()) {
			privDAO.updatePrivilege(button.getAuthID(), buttonCode, SystemManageConstants.AttrType.button.getCode());
		}

		return updateRows;
	}

	/**
	 * Unlike insertI18n, the locale is required here rather than defaulted.
	 */
	@Override
	public int updateI18n(I18n i18n) {
		if (null == i18n || null == i18n.getID() || null == i18n.getType() || null == i18n.getLocale()) {
			DEBUGGER.error("Failed to updateI18n. Cause:i18n, id, type or locale is null.");
			throw new SystemManageException("405478148");			
		}
		// 若没有设置updateOperID、updateDate, 则自动加入当前session信息
		if (null == i18n.getUpdateOperID()) {
			i18n.setUpdateOperID(SystemManageUtil.getOperID());
		}
		if (null == i18n.getUpdateDate()) {
			i18n.setUpdateDate(new Date());
		}

		return i18nDAO.updateI18n(i18n);
	}

	/**
	 * Replaces texts in two steps. The public deleteI18n validates toDel and throws before
	 * anything is inserted when its id or type is null. Then toInsert goes to the DAO in one batch
	 * without checks.
	 */
	@Override
	public void enhancedUpdateI18nList(I18n toDel, List<I18n> toInsert) {
		deleteI18n(toDel);

		i18nDAO.insertI18nList(toInsert);
	}

	/**
	 * 先删除指定id对应type的i18n信息, 之后插入新的国际化信息(指定locale). 
	 */
	private void enhancedUpdateI18n(String id, String type, String locale, String msg, String updateOperID, Date updateDate) {
		// Nothing happens when the message is null, so an update without an i18n name keeps the
		// existing text.
		if (null == id || null == type || null == msg) {
			return;
		}

		if (null == locale) {
			locale = SystemManageUtil.getLocale().toString();
		}

		I18n i18n = new I18nImpl();
		i18n.setID(id);
		i18n.setType(type);
		// 设置为当前locale
		i18n.setLocale(locale);
		i18n.setMessage(msg);

		// The record is recreated, so the updater and update time become its creator and creation
		// date.
		i18n.setCreateOperID(updateOperID);
		i18n.setCreateDate(updateDate);

		// Deleting and then inserting with the same condition object (id, type, locale and
		// message) replaces the text instead of adding a second one.
		i18nDAO.deleteI18n(i18n);

		i18nDAO.insertI18n(i18n);
	}

	/**
	 * 新增i18n, 不删除原有国际化信息.
	 */
	private void doInsertI18n(String id, String type, String locale, String msg, String createOperID, Date createDate) {
		// Same null rules and locale default as enhancedUpdateI18n, but it only inserts, which
		// suits freshly created ids with no existing text.
		if (null == id || null == type || null == msg) {
			return;
		}

		if (null == locale) {
			locale = SystemManageUtil.getLocale().toString();
		}

		I18n i18n = new I18nImpl();
		i18n.setID(id);
		i18n.setType(type);
		i18n.setLocale(locale);
		i18n.setMessage(msg);

		i18n.setCreateOperID(createOperID);
		i18n.setCreateDate(createDate);

		i18nDAO.insertI18n(i18n);
	}

	/**
	 * Only loginName is checked; everything else reaches the DAO as given.
	 */
	@Override
	public int updateLogin(Login login) {
		if (null == login || null == login.getLoginName()) {
			DEBUGGER.error("Failed to updateLogin. Cause:login or loginName is null.");
			throw new SystemManageException("405478152");			
		}

		return loginDAO.updateLogin(login);
	}
	
	@Override
	public int updateClient(Client client) {
		if (null == client || null == client.getClientIP()) {
			DEBUGGER.error("Failed to updateClient. Cause:client or clientIP is null.");
			throw new SystemManageException("405478152");			
		}

		return clientDAO.updateClient(client);
	}

	/**
	 * Updates a menu. Making it a leaf is refused while it still has children, counted through
	 * getMenuNum with a parentID-only condition. Updater fields are defaulted, then the row and
	 * extension attributes are written. The i18n name and, for a non-null authID, the privilege
	 * link follow.
	 */
	@Override
	public int updateMenu(Menu menu) {
		if (null == menu || null == menu.getID()) {
			DEBUGGER.error("Failed to updateMenu. Cause:menu or menuID is null.");
			throw new SystemManageException("405478123");			
		}
		String menuID = menu.getID();

		if (menu.isLeaf()) {
			Menu childCond = new MenuImpl();
			childCond.setParentID(menuID);

			// getMenuNum fills in the locale on childCond and routes by its level before counting.
			if (getMenuNum(childCond) > 0) {
				if (DEBUGGER.isErrorEnable()) {
					DEBUGGER.error("Menu[menuID=" + menuID + "] has child-menus, so can not be switched to leaf-menu.");
				}
				throw new SystemManageException("405478124", menuID);
			}
		}

		// 若没有设置updateOperID、updateDate, 则自动加入当前session信息
		if (null == menu.getUpdateOperID()) {
			menu.setUpdateOperID(SystemManageUtil.getOperID());
		}
		if (null == menu.getUpdateDate()) {
			menu.setUpdateDate(new Date());
		}

		int updateRows = menuDAO.updateMenu(menu);

		// 扩展属性
		Map<String, ExtAttribute> extAttrs = menu.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.updateExtAttr(menuID, SystemManageConstants.AttrType.menu.getCode(), extAttrs.values());
		}
		// i18n
		enhancedUpdateI18n(menuID, SystemManageConstants.AttrType.menu.getCode(), menu.getLocale(), menu.getI18nName(), menu.getUpdateOperID(),
				menu.getUpdateDate());
		// 权限
		if (null != menu.getAuthID()) {
			privDAO.updatePrivilege(menu.getAuthID(), menuID, SystemManageConstants.AttrType.menu.getCode());
		}

		return updateRows;
	}

	/**
	 * Updates an organization. Changing orgType is refused while the organization has children.
	 * Then updater fields are defaulted and the row, extension attributes and i18n name are
	 * written; the row count is returned.
	 */
	@Override
	public int updateOrganization(Organization org) {
		if (null == org || null == org.getID()) {
			DEBUGGER.error("Failed to updateOrganization. Cause:org or orgID is null.");
			throw new SystemManageException("405478113");			
		}
		String orgID = org.getID();

		// 存在子机构时不允许修改orgType
		if (null != org.getOrgType()) {
			Organization cond = new OrganizationImpl();
			cond.setID(orgID);
			cond.setOrgType(org.getOrgType());

			// Counting the org by id together with the requested orgType gives 0 only when the
			// stored type differs, meaning the update would change it. Combined with any child,
			// that change is refused. Example: stored type X with request X gives count 1 and is
			// allowed; request Y with children is refused.
			if (orgDAO.getOrganizationNum(cond) == 0 && orgDAO.getChildOrgNum(org) > 0) {
				if (DEBUGGER.isErrorEnable()) {
					DEBUGGER.error("Can not modify orgType when org[orgID=" + orgID + "] has child-orgs.");
				}
				throw new SystemManageException("405478158");
			}
		}
		// 若没有设置updateOperID、updateDate, 则自动加入当前session信息
		if (null == org.getUpdateOperID()) {
			org.setUpdateOperID(SystemManageUtil.getOperID());
		}
		if (null == org.getUpdateDate()) {
			org.setUpdateDate(new Date());
		}

		int updateRows = orgDAO.updateOrganization(org);

		// 扩展属性
		Map<String, ExtAttribute> extAttrs = org.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.updateExtAttr(orgID, SystemManageConstants.AttrType.organization.getCode(), extAttrs.values());
		}
		// i18n
		enhancedUpdateI18n(orgID, SystemManageConstants.AttrType.organization.getCode(), org.getLocale(), org.getI18nName(), org.getUpdateOperID(),
				org.getUpdateDate());

		return updateRows;
	}

	/**
	 * Only updater defaults and extension attributes apply; roles get no i18n and no type check on
	 * update.
	 */
	@Override
	public int updateRole(Role role) {
		if (null == role || null == role.getRoleID()) {
			DEBUGGER.error("Failed to updateRole. Cause:role or roleID is null.");
			throw new SystemManageException("405478136");			
		}
		String roleID = role.getRoleID();
		// 若没有设置updateOperID、updateDate, 则自动加入当前session信息
		if (null == role.getUpdateOperID()) {
			role.setUpdateOperID(SystemManageUtil.getOperID());
		}
		if (null == role.getUpdateDate()) {
			role.setUpdateDate(new Date());
		}

		int updateRows = roleDAO.updateRole(role);

		// 扩展属性
		Map<String, ExtAttribute> extAttrs = role.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.updateExtAttr(roleID, SystemManageConstants.AttrType.role.getCode(), extAttrs.values());
		}

		return updateRows;
	}

	/**
	 * Removes one privilege per object id, with a separate DAO call for each. The role itself is
	 * not checked for existence.
	 */
	@Override
	public void deleteRolePrivileges(Role condition, String objectType, List<String> objectIDs) {
		if (null == condition || null == condition.getRoleID() || null == objectType || null == objectIDs
				|| objectIDs.isEmpty()) {
			DEBUGGER.error("Failed to deleteRolePrivileges. Cause:condition, roleID, objectType or objectIDs is null.");
			throw new SystemManageException("405478136");			
		}
		String roleID = condition.getRoleID();

		for (String objectID : objectIDs) {
			privDAO.deleteRolePriv(roleID, objectType, objectID);
		}
	}

	/**
	 * Adds all object ids in one batch, stamped with the session operator and the current time.
	 */
	@Override
	public void insertRolePrivileges(Role condition, String objectType, List<String> objectIDs) {
		if (null == condition || null == condition.getRoleID() || null == objectType || null == objectIDs
				|| objectIDs.isEmpty()) {
			DEBUGGER.error("Failed to deleteRolePrivileges. Cause:condition, roleID, objectType or objectIDs is null.");
			throw new SystemManageException("405478136");			
		}
		String roleID = condition.getRoleID();

		privDAO.insertRolePrivs(roleID, objectType, objectIDs, SystemManageUtil.getOperID(), new Date());
	}

	/**
	 * Replaces the role's button privileges: all existing ones of the button type are deleted,
	 * then buttonCodes are inserted. buttonCodes is not checked here and goes straight to the DAO.
	 */
	@Override
	public void updateRoleButton(Role condition, List<String> buttonCodes) {
		if (null == condition || null == condition.getRoleID()) {
			DEBUGGER.error("Failed to updateRoleButton. Cause:condition or roleID is null.");
			throw new SystemManageException("405478136");			
		}
		String roleID = condition.getRoleID();

		privDAO.deleteRolePrivs(roleID, SystemManageConstants.AttrType.button.getCode());
		privDAO.insertRolePrivs(roleID, SystemManageConstants.AttrType.button.getCode(), buttonCodes, SystemManageUtil.getOperID(), new Date());
	}

	/**
	 * Same delete-then-insert replacement for common privileges.
	 */
	@Override
	public void updateRoleCommonRight(Role condition, List<String> commonIDs) {
		if (null == condition || null == condition.getRoleID()) {
			DEBUGGER.error("Failed to updateRoleCommonRight. Cause:condition or roleID is null.");
			throw new SystemManageException("405478136");			
		}
		String roleID = condition.getRoleID();

		privDAO.deleteRolePrivs(roleID, SystemManageConstants.AttrType.commonPrivilege.getCode());
		privDAO.insertRolePrivs(roleID, SystemManageConstants.AttrType.commonPrivilege.getCode(), commonIDs, SystemManageUtil.getOperID(),
				new Date());
	}

	/**
	 * Same delete-then-insert replacement for method privileges.
	 */
	@Override
	public void updateRoleMethod(Role condition, List<String> methodIDs) {
		if (null == condition || null == condition.getRoleID()) {
			DEBUGGER.error("Failed to updateRoleMethod. Cause:condition or roleID is null.");
			throw new SystemManageException("405478136");			
		}
		String roleID = condition.getRoleID();

		privDAO.deleteRolePrivs(roleID, SystemManageConstants.AttrType.method.getCode());
		privDAO.insertRolePrivs(roleID, SystemManageConstants.AttrType.method.getCode(), methodIDs, SystemManageUtil.getOperID(), new Date());
	}

	/**
	 * Same delete-then-insert replacement for menu privileges.
	 */
	@Override
	public void updateRoleMenu(Role condition, List<String> menuIDs) {
		if (null == condition || null == condition.getRoleID()) {
			DEBUGGER.error("Failed to updateRoleMenu. Cause:condition or roleID is null.");
			throw new SystemManageException("405478136");			
		}
		String roleID = condition.getRoleID();

		privDAO.deleteRolePrivs(roleID, SystemManageConstants.AttrType.menu.getCode());
		privDAO.insertRolePrivs(roleID, SystemManageConstants.AttrType.menu.getCode(), menuIDs, SystemManageUtil.getOperID(), new Date());
	}

	/**
	 * Menus are replaced before buttons, and each call validates the role. A failure in the button
	 * step leaves the new menu privileges in place.
	 */
	@Override
	public void updateRoleMenuButton(Role condition, List<String> menuIDs, List<String> buttonCodes) {
		updateRoleMenu(condition, menuIDs);
		updateRoleButton(condition, buttonCodes);
	}

	/**
	 * Only updater defaults and extension attributes apply; staff has no i18n.
	 */
	@Override
	public int updateStaff(Staff staff) {
		if (null == staff || null == staff.getStaffID()) {
			DEBUGGER.error("Failed to updateStaff. Cause:staff or staffID is null.");
			throw new SystemManageException("405478117");			
		}
		String staffID = staff.getStaffID();
		// 若没有设置updateOperID、updateDate, 则自动加入当前session信息
		if (null == staff.getUpdateOperID()) {
			staff.setUpdateOperID(SystemManageUtil.getOperID());
		}
		if (null == staff.getUpdateDate()) {
			staff.setUpdateDate(new Date());
		}

		int updateRows = staffDAO.updateStaff(staff);
		// 扩展属性
		Map<String, ExtAttribute> extAttrs = staff.getExtAttributes();
		if (null != extAttrs) {
			extAttrDAO.updateExtAttr(staffID, SystemManageConstants.AttrType.staff.getCode(), extAttrs.values());
		}

		return updateRows;
	}

	/**
	 * Updates a user found by operID, or by name only when no operID is given. A lookup that does
	 * not find exactly one user returns 0. Missing effective or expiry times come from the stored
	 * record before checking that expiry is not before now or before the effective time. Then the
	 * row and extension attributes are written.
	 */
	@Override
	public int updateUser(User user) {
		if (null == user || (null == user.getOperID() && null == user.getName())) {
			DEBUGGER.error("Failed to updateUser. Cause:user, operID or name is null.");
			throw new SystemManageException("405478144");			
		}
		int updateRows = 0;
		
		String operID = user.getOperID();
		// When an operID is given, the name is left out of the lookup, so a user whose name is
		// being changed is still found by id.
		String name = null != operID ? null : user.getName();
		
		User oldUser = getUserByName(operID, name);
		if (null == oldUser)
		{
			return updateRows;
		}
		
		operID = oldUser.getOperID();
		// The caller's object receives the stored operID, which userDAO.updateUser then uses.
		user.setOperID(oldUser.getOperID());
		
		if (null != operID) {
			// 若没有设置updateOperID、updateDate, 则自动加入当前session信息
			if (null == user.getUpdateOperID()) {
				user.setUpdateOperID(SystemManageUtil.getOperID());
			}
			
			Date curDate = new Date();
			if (null == user.getUpdateDate()) {
				user.setUpdateDate(curDate);
			}
			
			Date effTime = user.getEffectiveTime();
			Date expiredTime = user.getExpiredTime();
			// Only a missing bound is taken from the stored row. Example: the caller sets only a
			// new expiry, and the stored effective time is used to check it. A stored lookup that
			// does not return exactly one user ends with 0.
			if (null == effTime || null == expiredTime)
			{
				User condition = new UserImpl();
				condition.setOperID(operID);
				List<User> users = userDAO.getUser(condition);
				
				if (null == users || users.size() != 1)
				{
					return updateRows;
				}
				
				if (null == effTime)
				{
					effTime = users.get(0).getEffectiveTime();
				}
				
				if (null == expiredTime)
				{
					expiredTime = users.get(0).getExpiredTime();
				}
			}

			// Same validation as insertUser. It is skipped when a bound is still null after the
			// lookup.
			if (null != effTime && null != expiredTime && (expiredTime.before(curDate) || expiredTime.before(effTime))) {
				if (DEBUGGER.isErrorEnable()) {
					DEBUGGER.error("Can not update user[operID=" + operID + "]. Cause: effTime is invalid, expiredTime = " +
								   expiredTime + ", effTime = " + effTime + ", curTime = " + curDate);
				}
				throw new SystemManageException("405478155", 
						new String[]{operID, DateUtils.getDateTime(expiredTime), DateUtils.getDateTime(curDate), DateUtils.getDateTime(effTime)});
			}
			updateRows = userDAO.updateUser(user);
			// 扩展属性
			Map<String, ExtAttribute> extAttrs = user.getExtAttributes();
			if (null != extAttrs) {
				extAttrDAO.updateExtAttr(operID, SystemManageConstants.AttrType.user.getCode(), extAttrs.values());
			}
		}

		return updateRows;
	}

	/**
	 * Resolves the user to one operID, then replaces all of its roles: existing links are deleted
	 * and roleIDs are inserted with the session operator and the current time. An unresolved user
	 * changes nothing and gets a null operID written back.
	 */
	@Override
	public void updateUserRoleList(User user, List<String> roleIDs) {
		if (null == user || (null == user.getOperID() && null == user.getName())) {
			DEBUGGER.error("Failed to updateUserRoleList. Cause:user, operID or loginName is null.");
			throw new SystemManageException("405478144");			
		}
		String operID = getOperIDByName(user.getOperID(), user.getName());
		
		user.setOperID(operID);
		
		if (null != operID) {
			roleUserDAO.deleteUserRoles(operID);
			roleUserDAO.insertUserRoles(operID, roleIDs, SystemManageUtil.getOperID(), new Date());
		}
	}
	
	/**
	 * Users that do not resolve to exactly one operID are skipped, and the rest lose roleID in one
	 * batch. Nothing is called when none resolve. Resolved ids are written back into the caller's
	 * users.
	 */
	@Override
	public void deleteUsersRole(List<User> users, String roleID) {
		if (null == users || null == roleID) {
			DEBUGGER.error("Failed to updateUserRoleList. Cause:users or roleID is null.");
			throw new SystemManageException("405478144");			
		}
		
		List<String> operIDs = new ArrayList<String>(users.size());
		
		String operID = null;
		for (User user : users)
		{
			operID = getOperIDByName(user.getOperID(), user.getName());
			if (null == operID)
			{
				continue;
			}
			
			operIDs.add(operID);
			user.setOperID(operID);
		}
		
		if (!operIDs.isEmpty())
		{
			roleUserDAO.deleteUsersRole(operIDs, roleID);
		}
	}
	
	/**
	 * Mirror of deleteUsersRole that adds roleID to every resolved user in one batch.
	 */
	@Override
	public void insertUsersRole(List<User> users, String roleID) {
		if (null == users || null == roleID) {
			DEBUGGER.error("Failed to updateUserRoleList. Cause:users or roleID is null.");
			throw new SystemManageException("405478144");			
		}
		
		List<String> operIDs = new ArrayList<String>(users.size());
		
		String operID = null;
		for (User user : users)
		{
			operID = getOperIDByName(user.getOperID(), user.getName());
			if (null == operID)
			{
				continue;
			}
			
			operIDs.add(operID);
			user.setOperID(operID);
		}
		
		if (!operIDs.isEmpty())
		{
			roleUserDAO.insertUsersRole(operIDs, roleID, SystemManageUtil.getOperID(), new Date());
		}
	}

	/**
	 * Same delete-then-insert replacement for a user's authorized areas, resolved and written back
	 * as in updateUserRoleList.
	 */
	@Override
	public void updateUserAuthorizedArea(User user, List<String> areaIDs) {
		if (null == user || (null == user.getOperID() && null == user.getName())) {
			DEBUGGER.error("Failed to updateUserAuthorizedArea. Cause:condition, operID or loginName is null.");
			throw new SystemManageException("405478144");			
		}
		String operID = getOperIDByName(user.getOperID(), user.getName());
		
		user.setOperID(operID);
		
		if (null != operID) {
			userAreaDAO.deleteUserAreas(operID);
			userAreaDAO.insertUserAreas(operID, areaIDs, SystemManageUtil.getOperID(), new Date());
		}
	}

	/**
	 * Looks up by code and locale and returns the first match, or null when there is none. Both
	 * arguments are required.
	 */
	@Override
	public Button getButton(String buttonCode, Locale locale) {
		if (null == buttonCode || null == locale) {
			DEBUGGER.error("Failed to getButton. Cause:buttonCode or locale is null.");
			throw new SystemManageException("405478127");			
		}
		Button button = null;

		Button condition = new ButtonImpl();
		condition.setButtonCode(buttonCode);
		condition.setLocale(locale.toString());

		List<Button> buttonList = buttonDAO.getButton(condition);

		button = null == buttonList || buttonList.isEmpty() ? null : buttonList.get(0);
		return button;
	}

	@Override
	public List<Button> getMenuButtonList(String menuID, Locale locale) {
		if (null == menuID || null == locale) {
			DEBUGGER.error("Failed to getMenuButtonList. Cause:menuID or locale is null.");
			throw new SystemManageException("405478127");			
		}
		Button condition = new ButtonImpl();
		condition.setMenuID(menuID);
		condition.setLocale(locale.toString());

		return buttonDAO.getButton(condition);
	}

	/**
	 * Only the locale is defaulted on the caller's condition before querying.
	 */
	@Override
	public List<Button> getButtonList(Button condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getButtonList. Cause:condition is null.");
			throw new SystemManageException("405478127");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}
		return buttonDAO.getButton(condition, pageArgs);
	}

	@Override
	public List<CommonPrivilege> getCommonPrivilegeList(CommonPrivilege condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getCommonPrivilegeList. Cause:condition is null.");
			throw new SystemManageException("405478128");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}
		return commonDAO.getCommonPrivilege(condition, pageArgs);
	}

	/**
	 * Loads menus (a negative level selects the beyond-level query), then attaches their buttons.
	 * Buttons for all returned menu ids come from one query with the condition's locale. They are
	 * grouped by menuID in nested loops, costing menus times buttons comparisons.
	 */
	@Override
	public List<Menu> getMenuList(Menu condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getMenuList. Cause:condition is null.");
			throw new SystemManageException("405478122");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}

		List<Menu> menus = null;
		if (condition.getLevel() < 0) {
			menus = menuDAO.getMenuBeyondLevel(condition, pageArgs);
		} else {
			menus = menuDAO.getMenu(condition, pageArgs);
		}

		if (null != menus && !menus.isEmpty()) {
			List<String> parentMenuIDs = new ArrayList<String>();

			for (Menu menu : menus) {
				parentMenuIDs.add(menu.getID());
			}

			// One query covers all returned menus, avoiding a lookup per menu.
			List<Button> buttons = buttonDAO.getButton(parentMenuIDs, condition.getLocale());
			if (null != buttons && !buttons.isEmpty()) {
				for (Menu menu : menus) {
					// A menu with no matching button gets null rather than an empty list. When the
					// button query returns nothing, setButtons is not called at all.
					List<Button> menuButtons = null;
					for (Button button : buttons) {
						if (button.getMenuID().equals(menu.getID())) {
							if (null == menuButtons) {
								menuButtons = new ArrayList<Button>();
							}
							menuButtons.add(button);
						}
					}
					menu.setButtons(menuButtons);
				}
			}
		}

		return menus;
	}

	/**
	 * Resolves the name to an operID, which is null unless exactly one user matches, and hands it
	 * to roleUserDAO.getUserRoles.
	 */
	@Override
	public List<Role> getUserRoles(String loginName) {
		if (null == loginName) {
			DEBUGGER.error("Failed to getUserRoles. Cause:loginName is null.");
			throw new SystemManageException("405478135");			
		}
		
		String operID = getOperIDByName(null, loginName);

		return roleUserDAO.getUserRoles(operID);
	}

	/**
	 * Loads roles, then fills each with its privileges and user names through two batch queries
	 * keyed by role id, instead of one query per role. A role missing from either map gets null.
	 */
	@Override
	public List<Role> getRoleList(Role condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getRoleList. Cause:condition is null.");
			throw new SystemManageException("405478135");			
		}
		List<Role> roles = roleDAO.getRole(condition, pageArgs);
		if (null != roles && !roles.isEmpty()) {
			List<String> roleIDs = new ArrayList<String>(roles.size());
			for (Role role : roles) {
				roleIDs.add(role.getRoleID());
			}
			Map<String, List<Privilege>> privsByType = privDAO.getRolePrivs(roleIDs);
			Map<String, List<String>> loginNamesByRole = roleUserDAO.getRoleUserNames(roleIDs);
			for (Role role : roles) {
				if (null != privsByType) {
					role.setPrivilegeList(privsByType.get(role.getRoleID()));
				}
				if (null != loginNamesByRole) {
					role.setRoleUserList(loginNamesByRole.get(role.getRoleID()));
				}
			}
		}

		return roles;
	}

	/**
	 * Loads users and fills each with its role ids and authorized area ids through two batch
	 * queries keyed by operID. A user absent from a map gets null.
	 */
	@Override
	public List<User> getUserList(User condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getUserList. Cause:condition is null.");
			throw new SystemManageException("405478143");			
		}
		List<User> users = userDAO.getUser(condition, pageArgs);
		if (null != users && !users.isEmpty()) {
			List<String> operIDs = new ArrayList<String>(users.size());
			for (User user : users) {
				operIDs.add(user.getOperID());
			}

			Map<String, List<String>> roleIDsByUser = roleUserDAO.getUserRoleIDs(operIDs);
			Map<String, List<String>> areaIDsByUser = userAreaDAO.getUserAreaIDs(operIDs);
			for (User user : users) {
				if (null != roleIDsByUser) {
					user.setRoleList(roleIDsByUser.get(user.getOperID()));
				}
				if (null != areaIDsByUser) {
					user.setAuthorizedAreaList(areaIDsByUser.get(user.getOperID()));
				}
			}
		}

		return users;
	}

	/**
	 * Returns null without querying when the name does not resolve to exactly one user.
	 */
	@Override
	public List<String> getAuthorizedAreaList(String loginName) {
		if (null == loginName) {
			DEBUGGER.error("Failed to getAuthorizedAreaList. Cause:loginName is null.");
			throw new SystemManageException("405478143");			
		}
		String operID = getOperIDByName(null, loginName);

		return null != operID ? userAreaDAO.getUserAreaIDs(operID) : null;
	}

	/**
	 * Reads the role's privilege object ids of the button type.
	 */
	@Override
	public List<String> getRoleButtonCodes(String roleID) {
		if (null == roleID) {
			DEBUGGER.error("Failed to getRoleButtonCodes. Cause:roleID is null.");
			throw new SystemManageException("405478127");			
		}
		return privDAO.getRoleObjectIDsByType(roleID, SystemManageConstants.AttrType.button.getCode());
	}

	@Override
	public List<String> getRoleCommonIDs(String roleID) {
		if (null == roleID) {
			DEBUGGER.error("Failed to getRoleCommonIDs. Cause:roleID is null.");
			throw new SystemManageException("405478128");			
		}
		return privDAO.getRoleObjectIDsByType(roleID, SystemManageConstants.AttrType.commonPrivilege.getCode());
	}

	@Override
	public List<CommonPrivilege> getRoleCommonList(String roleID, Locale locale) {
		if (null == roleID || null == locale) {
			DEBUGGER.error("Failed to getRoleCommonList. Cause:roleID or locale is null.");
			throw new SystemManageException("405478128");			
		}
		return commonDAO.getRoleCommonList(roleID, locale.toString());
	}

	@Override
	public List<String> getRoleMenuIDs(String roleID) {
		if (null == roleID) {
			DEBUGGER.error("Failed to getRoleMenuIDs. Cause:roleID is null.");
			throw new SystemManageException("405478122");			
		}
		return privDAO.getRoleObjectIDsByType(roleID, SystemManageConstants.AttrType.menu.getCode());
	}

	@Override
	public List<User> getRoleUsers(String roleID, int... pageArgs) {
		if (null == roleID) {
			DEBUGGER.error("Failed to getRoleUsers. Cause:roleID is null.");
			throw new SystemManageException("405478143");			
		}
		return roleUserDAO.getRoleUsers(roleID, pageArgs);
	}

	@Override
	public int getUserNum(User condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getUserNum. Cause:condition is null.");
			throw new SystemManageException("405478143");			
		}
		return userDAO.getUserNum(condition);
	}

	/**
	 * Builds a condition that carries only the locale and hands it to getOrganizationList.
	 */
	@Override
	public List<Organization> getAllOrgs(Locale locale, int... pageArgs) {
		if (null == locale) {
			DEBUGGER.error("Failed to getAllOrgs. Cause:locale is null.");
			throw new SystemManageException("405478110");			
		}
		Organization condition = new OrganizationImpl();
		condition.setLocale(locale.toString());

		return getOrganizationList(condition, pageArgs);
	}

	/**
	 * Count counterpart of getAreaList, with the same locale default and level routing.
	 */
	@Override
	public int getAreaNum(Area condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getAreaNum. Cause:condition is null.");
			throw new SystemManageException("405478104");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}
		if (condition.getLevel() < 0) {
			return areaDAO.getAreaNumBeyondLevel(condition);
		} else {
			return areaDAO.getAreaNum(condition);
		}
	}

	@Override
	public int getI18nNum(I18n condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getI18nNum. Cause:condition is null.");
			throw new SystemManageException("405478146");			
		}
		return i18nDAO.getI18nNum(condition);
	}

	/**
	 * Applies addLoginExts first, as getLoginList does, so counts and lists use the same filter.
	 */
	@Override
	public int getLoginNum(Login condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getLoginNum. Cause:condition is null.");
			throw new SystemManageException("405478150");			
		}
		return loginDAO.getLoginNum(addLoginExts(condition));
	}
	
	@Override
	public int getClientNum(Client condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getClientNum. Cause:condition is null.");
			throw new SystemManageException("405478150");			
		}
		return clientDAO.getClientNum(addClientExts(condition));
	}

	@Override
	public int getOrganizationNum(Organization condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getOrganizationNum. Cause:condition is null.");
			throw new SystemManageException("405478110");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}
		if (condition.getLevel() < 0) {
			return orgDAO.getOrgNumBeyondLevel(condition);
		} else {
			return orgDAO.getOrganizationNum(condition);
		}
	}

	@Override
	public int getStaffNum(Staff condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getStaffNum. Cause:condition is null.");
			throw new SystemManageException("405478115");			
		}
		return staffDAO.getStaffNum(condition);
	}

	@Override
	public int getButtonNum(Button condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getButtonNum. Cause:condition is null.");
			throw new SystemManageException("405478127");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}
		return buttonDAO.getButtonNum(condition);
	}

	@Override
	public int getCommonPrivilegeNum(CommonPrivilege condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getCommonPrivilegeNum. Cause:condition is null.");
			throw new SystemManageException("405478128");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}
		return commonDAO.getCommonPrivilegeNum(condition);
	}

	/**
	 * Count counterpart of getMenuList's level routing; buttons are not involved.
	 */
	@Override
	public int getMenuNum(Menu condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getMenuNum. Cause:condition is null.");
			throw new SystemManageException("405478122");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}
		if (condition.getLevel() < 0) {
			return menuDAO.getMenuNumBeyondLevel(condition);
		} else {
			return menuDAO.getMenuNum(condition);
		}
	}

	@Override
	public int getRoleNum(Role condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getRoleNum. Cause:condition is null.");
			throw new SystemManageException("405478135");			
		}
		return roleDAO.getRoleNum(condition);
	}

	/**
	 * Passes straight to the DAO with no null checks.
	 */
	@Override
	public int getPrivilegeNum(String authID, String type, String id) {
		return privDAO.getPrivilegeNum(authID, type, id);
	}

	@Override
	public int getPrivRoleNum(String authID, String type, String id) {
		return privDAO.getPrivRoleNum(authID, type, id);
	}

	/**
	 * 在关联表, user_info表中根据loginName查找operID.
	 */
	private String getOperIDByName(String operID, String loginName) {
		String id = null;

		User condition = new UserImpl();
		condition.setOperID(operID);
		condition.setName(loginName);

		List<User> users = userDAO.getUser(condition);
		// Only exactly one matching user yields an id. Example: a name shared by two records gives
		// null, and so does no match.
		if (null != users && users.size() == 1) {
			id = users.get(0).getOperID();
		}

		return id;
	}
	
	/**
	 * Same exactly-one rule as getOperIDByName, but returns the whole user, so callers also get
	 * the stored login name.
	 */
	private User getUserByName(String operID, String loginName) {
		User condition = new UserImpl();
		condition.setOperID(operID);
		condition.setName(loginName);
		List<User> users = userDAO.getUser(condition);
		return null != users && users.size() == 1 ? users.get(0) : null;
	}

	@Override
	public List<Method> getMethodList(Method condition, int... pageArgs) {
		if (null == condition) {
			DEBUGGER.error("Failed to getMethodList. Cause:condition is null.");
			throw new SystemManageException("405478171");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}

		return methodDAO.getMethod(condition, pageArgs);
	}

	@Override
	public int getMethodNum(Method condition) {
		if (null == condition) {
			DEBUGGER.error("Failed to getCommonPrivilegeNum. Cause:condition is null.");
			throw new SystemManageException("405478171");			
		}
		if (null == condition.getLocale()) {
			condition.setLocale(SystemManageUtil.getLocale().toString());
		}
		return methodDAO.getMethodNum(condition);
	}

	/**
	 * pageArgs page the object ids returned for the method type.
	 */
	@Override
	public List<String> getRoleMethodIDs(String roleID, int... pageArgs) {
		if (null == roleID) {
			DEBUGGER.error("Failed to getRoleMethodIDs. Cause:roleID is null.");
			throw new SystemManageException("405478171");			
		}
		return privDAO.getRoleObjectIDsByType(roleID, SystemManageConstants.AttrType.method.getCode(), pageArgs);
	}

	@Override
	public List<Method> getRoleMethodList(String roleID, Locale locale, int... pageArgs) {
		if (null == roleID || null == locale) {
			DEBUGGER.error("Failed to getRoleMethodList. Cause:roleID or locale is null.");
			throw new SystemManageException("405478171");			
		}
		return methodDAO.getRoleMethodList(roleID, locale.toString(), pageArgs);
	}

	@Override
	public int getRoleMethodNum(String roleID) {
		if (null == roleID) {
			DEBUGGER.error("Failed to getRoleMethodNum. Cause:roleID is null.");
			throw new SystemManageException("405478171");			
		}
		return privDAO.getRoleObjectNum(roleID, SystemManageConstants.AttrType.method.getCode());
	}

	/**
	 * Each call reloads all simple areas and lets SystemManageUtil.getNodePath build the path for
	 * areaID from that list.
	 */
	@Override
	public List<String> getAreaPath(String areaID) {
		if (null == areaID) {
			DEBUGGER.error("Failed to getAreaPath. Cause:areaID is null.");
			throw new SystemManageException("405478104");			
		}
		List areas = areaDAO.getAllSimpleArea();

		return SystemManageUtil.getNodePath(areaID, areas);
	}

	@Override
	public List<String> getOrgPath(String orgID) {
		if (null == orgID) {
			DEBUGGER.error("Failed to getOrgPath. Cause:orgID is null.");
			throw new SystemManageException("405478110");			
		}
		List orgs = orgDAO.getAllSimpleOrg();

		return SystemManageUtil.getNodePath(orgID, orgs);
	}

	@Override
	public List<String> getMenuPath(String menuID) {
		if (null == menuID) {
			DEBUGGER.error("Failed to getMenuPath. Cause:menuID is null.");
			throw new SystemManageException("405478122");			
		}
		List menus = menuDAO.getAllSimpleMenu();

		return SystemManageUtil.getNodePath(menuID, menus);
	}

	/**
	 * 登录相关信息特殊处理. 
	 * 把最后登录时间、最后失败时间和认证失败次数作为扩展属性处理. 
	 */
	private Login addLoginExts(Login condition) {
		// Begin and End get the same formatted value, which turns a range filter into an exact
		// match. Example: a lastLoginDate set to one instant yields lastLoginDateBegin and
		// lastLoginDateEnd both equal to DateUtils.getDateTime of that instant.
		if (null != condition.getLastLoginDate()) {
			String lastLoginDate = DateUtils.getDateTime(condition.getLastLoginDate());

			condition.addExtAttribute("lastLoginDateBegin", lastLoginDate);
			condition.addExtAttribute("lastLoginDateEnd", lastLoginDate);
		}

		if (null != condition.getLastFailedDate()) {
			String lastFailedDate = DateUtils.getDateTime(condition.getLastFailedDate());

			condition.addExtAttribute("lastFailedDateBegin", lastFailedDate);
			condition.addExtAttribute("lastFailedDateEnd", lastFailedDate);
		}

		// -1 means no failure-count filter. Any other value, including 0, becomes an exact-match
		// range.
		if (-1 != condition.getAuthFailedCount()) {
			String count = String.valueOf(condition.getAuthFailedCount());

			condition.addExtAttribute("authFailedCountBegin", count);
			condition.addExtAttribute("authFailedCountEnd", count);
		}

		return condition;
	}
	
	/**
	 * Client相关信息特殊处理. 
	 * 把最后失败时间和认证失败次数作为扩展属性处理. 
	 */
	private Client addClientExts(Client condition) {
		// Same begin/end scheme as addLoginExts, without a last-login date.
		if (null != condition.getLastFailedDate()) {
			String lastFailedDate = DateUtils.getDateTime(condition.getLastFailedDate());

			condition.addExtAttribute("lastFailedDateBegin", lastFailedDate);
			condition.addExtAttribute("lastFailedDateEnd", lastFailedDate);
		}

		if (-1 != condition.getAuthFailedCount()) {
			String count = String.valueOf(condition.getAuthFailedCount());

			condition.addExtAttribute("authFailedCountBegin", count);
			condition.addExtAttribute("authFailedCountEnd", count);
		}

		return condition;
	}

	/**
	 * 删除用户登录信息
	 */
	private void doDeleteUserLogin(String loginName) {
		// Deletes by loginName only. The result count is ignored, so a name with no login record
		// is not an error.
		Login login = new LoginImpl();
		login.setLoginName(loginName);
		loginDAO.deleteLogin(login);
	}
}
