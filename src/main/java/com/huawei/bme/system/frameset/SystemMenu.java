/*
 * Builds the frameset's menus as text: getTopMenu returns a JavaScript array literal of top menus,
 * and getMenuJavaScript returns a script block with one dTree-building function per top menu. Both
 * walk menu lists from the system cache, chosen by the session's menu type and filtered per menu
 * by SecurityManage.menuAuthenticate. One instance is kept per data context under "frameset.menu"
 * via getSystemMenuInstance. Its dbID2MenuIDMap, filled while rendering, links cached menu IDs to
 * script IDs such as "menu0", and setTopMenuID and getTopMenuID rely on that mapping, so they need
 * a render to have run first.
 */
package com.huawei.bme.system.frameset;

import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.context.DataContextHolder;
import com.huawei.bme.system.SystemManageCache;
import com.huawei.bme.system.SystemManageConstants;
import com.huawei.bme.system.domain.Menu;
import com.huawei.bme.system.security.SecurityManage;
import com.huawei.bme.system.util.SystemManageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SystemMenu {

    /**
     * Running node ID for dTree entries. Only the constructor sets it to 0, so on a reused
     * instance the IDs keep growing across renders.
     */
    private int           treeID        = 0;
    private String        contextPath   = null; 
    /**
     * Holds a cached menu ID, not a script ID; getTopMenuID translates it.
     */
    private String        topMenuID = "";
    private int           menuType = 0;
    private static final String FRAMESETMENU = "frameset.menu";
    /**
     * Cached menu ID to script ID. Entries are added on first render and kept, so the IDs stay
     * stable for the life of the instance.
     */
    private Map<String, String> dbID2MenuIDMap = new HashMap<String, String>();
    /**
     * Shared by all sessions. The key is the operation ID and client address joined with no
     * separator, and the value is a menu type code as a string.
     */
    private static Map<String, String> clientID2Menu = new ConcurrentHashMap<String, String>();
    private static final DebugLog debuglogger = LogFactory.getDebugLog(SystemMenu.class);
    private static final SystemManageCache sysMgr = SystemManageUtil.getSystemManageCache();
    private static final SecurityManage securityMgr = SystemManageUtil.getSecurityManage();
    private HttpServletRequest httpRequest = null;
    /**
     * construct.
     * @param httpRequest current request
     */
    private SystemMenu(HttpServletRequest httpRequest) {
        this.httpRequest = httpRequest;
        this.treeID = 0;
        this.contextPath = httpRequest.getContextPath();
        // The menu type is resolved in order: the context's "menu.type", then clientID2Menu for
        // this user and address, then the All type. The result is written back to the context so
        // later calls skip the lookup.
        this.topMenuID = (String) DataContextHolder.getDataContext().getContext("his.menuID", 1);
        String strMenuType = (String) DataContextHolder.getDataContext().getContext("menu.type", 1);
        if (strMenuType == null || strMenuType.length() == 0) {
            String operID = DataContextHolder.getDataContext().getOperationId();
            String clientIP = DataContextHolder.getDataContext().getAccessorAddress();
            strMenuType = SystemMenu.clientID2Menu.get(operID + clientIP);
            if (strMenuType == null || strMenuType.length() == 0)
                strMenuType = Integer.toString(SystemManageConstants.MenuType.All.getCode());
            DataContextHolder.getDataContext().setContext("menu.type", strMenuType, 1);
        }
        // A non-numeric type is logged, and the context value is reset to the All code.
        try {
            this.menuType = Integer.parseInt(strMenuType);
        } catch (NumberFormatException nfe) {
            if (debuglogger.isErrorEnable()) {
                debuglogger.error(strMenuType + " is unvalid number,so frameset uses 0(system) menu.", nfe);
            }
            this.menuType = 2;
            strMenuType = Integer.toString(SystemManageConstants.MenuType.All.getCode());
            DataContextHolder.getDataContext().setContext("menu.type", strMenuType, 1);
        }
    }
    
    public SystemMenu(){}
    
    /**
     * get singleton system menu with request.
     * @return system menu of the current context
     */
    public static SystemMenu getSystemMenuInstance(HttpServletRequest httpRequest) {
        // The instance lives in the data context at scope 1, so the first request builds it and
        // later calls reuse it with its map and counter intact.
        SystemMenu systemMenu = (SystemMenu) DataContextHolder.getDataContext().getContext(FRAMESETMENU, 1);
        if (systemMenu == null) {
            systemMenu = new SystemMenu(httpRequest);
            DataContextHolder.getDataContext().setContext(FRAMESETMENU, systemMenu, 1);
        }
        return systemMenu;
    }
    
    /**
     * set top menu id (DB).
     * @param topMenuID top menu id.
     */
    public void setTopMenuID(String topMenuID) {
        // Reverse lookup from a script ID such as "menu2" (case-insensitive) to its cached menu
        // ID. It leaves null when no rendered menu has that script ID.
        this.topMenuID = null;
        Set<String> keySet = dbID2MenuIDMap.keySet();
        for (Iterator it = keySet.iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            String value = dbID2MenuIDMap.get(key);
            if (value.equalsIgnoreCase(topMenuID)) {
                this.topMenuID = key;
                break;
            }
        }
    }
    
    /**
     * get top menu id (DB).
     */
    public String getTopMenuDBID() {
        return topMenuID;
    }
    
    /**
     * get top menu id.
     * @return top menu id
     */
    public String getTopMenuID() {
        // Returns "" when the top menu is unset or was never rendered.
        String hisMenuID = dbID2MenuIDMap.get(topMenuID); 
        return hisMenuID != null 
                ? hisMenuID
                : "";
    }
    
    /**
     * get menu javascript.
     * @return menu javascript
     */
    public String getMenuJavaScript() {
        return this.getSubMenuFromCache();
    }
    
    /**
     * add sub menu.
     * @param menuID top menu id
     * @param parentID parent id
     * @param menuScript menu Script
     * @param menuNode internal node
     * @return menu script
     */
    private StringBuffer addSubMenu(String menuID, int parentID,
            StringBuffer menuScript, Node menuNode) {
        // Recurses over element children only, so text and comment nodes are ignored. Each element
        // reads its "name" and "isleaf" attributes; a leaf takes its action from its first child's
        // text, e.g. "menu0.add(5,2,'Users','user.action');". A branch gets an empty action and
        // becomes the parent of its own children.
        NodeList nodeList = menuNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node subMenuNode = nodeList.item(i);
            if (subMenuNode.getNodeType() == Node.ELEMENT_NODE) {
                this.treeID++;
                String name = subMenuNode.getAttributes().getNamedItem("name").getNodeValue();
                String leaf = subMenuNode.getAttributes().getNamedItem("isleaf").getNodeValue();
                if (leaf.equalsIgnoreCase("true")) {
                    String action = subMenuNode.getFirstChild().getNodeValue();
                    menuScript.append(menuID).append(".add(")
                    .append(treeID).append(",").append(parentID)
                    .append(",'").append(name).append("','");
                    menuScript.append(action).append("');\n");
                } else {
                    menuScript.append(menuID).append(".add(")
                    .append(treeID).append(",").append(parentID)
                    .append(",'").append(name).append("','");
                    menuScript.append("").append("');\n");
                    this.addSubMenu(menuID, treeID, menuScript, subMenuNode);
                }
            }
        }
        return menuScript;
    }
    
    private StringBuffer addSubMenuFromCache(String menuID, String dbID, int parentID, int level,
            StringBuffer menuScript) {
        List<Menu> listMenu = null;
        // The level list is chosen by menu type: Application, All, or otherwise the system list.
        if (this.menuType == SystemManageConstants.MenuType.Application.getCode())
            listMenu = sysMgr.getAppMenuListByLevel(level);
        else if (this.menuType == SystemManageConstants.MenuType.All.getCode())
            listMenu = sysMgr.getMenuListByLevel(level);
        else
            listMenu = sysMgr.getSysMenuListByLevel(level);
        for (int i = 0; i < listMenu.size(); i++) {
            String parentdbID = listMenu.get(i).getParentID();
            // Keeps entries whose parent ID equals dbID (case-insensitive) and that the current
            // user may see; a hidden branch hides its whole subtree.
            if (dbID.equalsIgnoreCase(parentdbID)) {
            	String id = listMenu.get(i).getID();
            	if(securityMgr.menuAuthenticate(id)){
					this.treeID++;
					String name = listMenu.get(i).getI18nName();
					if (listMenu.get(i).isLeaf()) {
						String action = listMenu.get(i).getAction();
						menuScript.append(menuID).append(".add(")
								.append(this.treeID).append(",")
								.append(parentID).append(",'").append(name)
								.append("','");
						// HTTPS leaves get an absolute link built from the context's "https" value
						// plus "/frameset/", the action and ";jsessionid=" with the current
						// session ID, so the session carries over to that URL.
						if (listMenu.get(i).isHttps()) {
							String httpUrl = (String) DataContextHolder
									.getDataContext().getContext("https", 1);
							menuScript.append(httpUrl).append("/frameset/")
									.append(action).append(";jsessionid=")
									.append(this.httpRequest.getSession().getId())
									.append("');\n");
						} else
							menuScript.append(action).append("');\n");
					} else {
						menuScript.append(menuID).append(".add(")
								.append(this.treeID).append(",")
								.append(parentID).append(",'").append(name)
								.append("','");
						menuScript.append("").append("');\n");
						// The ID just assigned becomes the parent of the next level's entries, and
						// the level grows by one per recursion.
						this.addSubMenuFromCache(menuID, id, this.treeID,
								level + 1, menuScript);
					}
            	}
            }
        }
        return menuScript;
    }
    
    
    /**
     * get sub menu from cache.
     * @return menus
     */
    private String getSubMenuFromCache() {
        StringBuffer menus = new StringBuffer();
        StringBuffer menutree = null;
        menus.append("<script language='javascript'>");
        List<Menu> listMenu = this.getTopMenuObjectFromCache();
        // Script IDs use the index in the unfiltered top list, so with entry 1 denied the
        // functions are menu0_menuTree and menu2_menuTree. getTopMenuFromCache indexes the same
        // list, so both outputs use matching IDs.
        for (int i = 0; i < listMenu.size(); i++) {
            String id = listMenu.get(i).getID();
            if(securityMgr.menuAuthenticate(id)){
				String  menuID = dbID2MenuIDMap.get(id);
				if(menuID == null) {
				    menuID = "menu" + Integer.toString(i);
				    dbID2MenuIDMap.put(id, menuID);
				}
				this.treeID++;
				String functionName = menuID + "_menuTree()";
				menutree = new StringBuffer("function " + functionName);
				// Each function creates a dTree named after the script ID with the context path,
				// adds root node 0 with parent -1, then appends the children of this top menu
				// starting at level 3.
				menutree.append("\n{\n  ").append(menuID).append("=new dTree('").append(menuID).append("',")
				        .append("'").append(this.contextPath).append("');\n");
				menutree.append(menuID).append(".add(0,-1,'','')\n");
				menutree = this.addSubMenuFromCache(menuID, id, 0, 3, menutree);
				menutree.append(" return ").append(menuID).append(";}\n");
				menus.append(menutree.toString());
            }
        }
        menus.append("</script>");
        return menus.toString();
    }
    
    /**
     * get sub menu from xml file.
     * @return menus
     */
    private String getSubMenuFromXml(){
        StringBuffer menus = new StringBuffer();
        StringBuffer menutree = null;
        menus.append("<script language='javascript'>");
        
        Document doc = null;
        doc = UConfigHelper.getDefaultDocumentConfiguration("consoleMenu");
        // Reads the "consoleMenu" document; each top-level element's "id" attribute serves
        // directly as the script ID.
        Node fristNode = doc.getDocumentElement();

        NodeList nodeList = fristNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node menuNode = nodeList.item(i);
            if (menuNode.getNodeType() == Node.ELEMENT_NODE) {
                String  id = menuNode.getAttributes().getNamedItem("id").getNodeValue();
                String functionName = id + "_menuTree()";
                menutree = new StringBuffer("function " + functionName);
                menutree.append("\n{\n  ").append(id).append("=new dTree('").append(id).append("',")
                        .append("'").append(this.contextPath).append("');\n");
                menutree.append(id).append(".add(0,-1,'','')\n");
                menutree = this.addSubMenu(id, 0, menutree, menuNode);
                menutree.append(" return ").append(id).append(";}\n");
                menus.append(menutree.toString());
            }
        }
        menus.append("</script>");
        return menus.toString();
    }
    
    private String getTopMenuFromXml(){
        StringBuffer topMenu = new StringBuffer();
        Document doc = null;
        doc = UConfigHelper.getDefaultDocumentConfiguration("consoleMenu");
        Node fristNode = doc.getDocumentElement();
        NodeList nodeList = fristNode.getChildNodes();
        // Builds entries like "['id','name']", comma-separated, with no enclosing brackets.
        boolean first = true;
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node menuNode = nodeList.item(i);
            if (menuNode.getNodeType() == Node.ELEMENT_NODE) {
                String  id = menuNode.getAttributes().getNamedItem("id").getNodeValue();
                String  name = menuNode.getAttributes().getNamedItem("name").getNodeValue();
                if (first) {
                    topMenu.append("['" + id + "','" + name + "']");
                    first = false;
                } else {
                    topMenu.append(",['" + id + "','" + name + "']");
                }
            }
        }
        return topMenu.toString();
    }
    
    /**
     * get top menu object from cache.
     * @return menu object
     */
    private List<Menu> getTopMenuObjectFromCache() {
        List<Menu> menusLevel1 = null;
        // Top menus are the children of the children of "root". The first level is chosen by menu
        // type, but the second level is read with getChildMenuList whatever the type; null lists
        // are skipped.
        if (this.menuType == SystemManageConstants.MenuType.Application.getCode())
            menusLevel1 = sysMgr.getChildAppMenuList("root");
        else if (this.menuType == SystemManageConstants.MenuType.All.getCode())
            menusLevel1 = sysMgr.getChildMenuList("root");
        else
            menusLevel1 = sysMgr.getChildSysMenuList("root");
        List<Menu> listMenu = new ArrayList<Menu>();
        if (null != menusLevel1) {
            for (Menu menu : menusLevel1) {
                List<Menu> menusLevel2 = sysMgr.getChildMenuList(menu.getID());
                if (null != menusLevel2) {
                    listMenu.addAll(menusLevel2);
                }
            }
        }
        return listMenu;
    }
    
    private String getTopMenuFromCache() {
        StringBuffer topMenu = new StringBuffer();
        List<Menu> listMenu = this.getTopMenuObjectFromCache();
        boolean first = true;
        for (int i = 0; i < listMenu.size(); i++) {
            String id = listMenu.get(i).getID();
            // Denied menus are left out without breaking the comma joining, because "first" flips
            // only when an entry is written. A result might look like
            // "['menu0','System'],['menu2','Reports']".
            if(securityMgr.menuAuthenticate(id)){
            	
            	String name = listMenu.get(i).getI18nName();
				String menuID = dbID2MenuIDMap.get(id);
				if (menuID == null) {
					menuID = "menu" + Integer.toString(i);
					dbID2MenuIDMap.put(id, menuID);
				}
				if (first) {
					topMenu.append("['" + menuID + "','" + name + "']");
					first = false;
				} else {
					topMenu.append(",['" + menuID + "','" + name + "']");
				}
            }
        }
        return topMenu.toString();
    }
    
    /**
     * get top menu.
     * @return top menu.
     */
    public String getTopMenu() {
        return this.getTopMenuFromCache();
    }
    
    /**
     * The key must be the operation ID followed by the client address, matching the lookups in the
     * constructor and getMenuType.
     */
    public static void setClientID2Menu(String clientID, String menuType) {
        SystemMenu.clientID2Menu.put(clientID, menuType);
    }
    
    /**
     * Same lookup order as the constructor, but the result is not written to the context and is
     * not checked to be numeric.
     */
    public static String getMenuType(){
        String strMenuType = (String) DataContextHolder.getDataContext().getContext("menu.type", 1);
        if (strMenuType == null || strMenuType.length() == 0) {
            String operID = DataContextHolder.getDataContext().getOperationId();
            String clientIP = DataContextHolder.getDataContext().getAccessorAddress();
            strMenuType = SystemMenu.clientID2Menu.get(operID + clientIP);
            if (strMenuType == null || strMenuType.length() == 0)
                strMenuType = Integer.toString(SystemManageConstants.MenuType.All.getCode());
        }
        return strMenuType;
    }
}
