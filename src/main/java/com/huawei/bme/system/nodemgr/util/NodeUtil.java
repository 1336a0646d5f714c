/*
 * Builds the Node record describing this server from system settings, validating the node code, IP
 * address and HTTP port and throwing GeneralBMEException when one is malformed. Missing port or
 * context path values get defaults. A separate check decides whether a node is alive from its last
 * live time.
 */
package com.huawei.bme.system.nodemgr.util;

import com.huawei.bme.commons.exception.GeneralBMEException;
import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.system.nodemgr.CMonitorConfig;
import com.huawei.bme.system.nodemgr.NodeMgrConstants;
import com.huawei.bme.system.nodemgr.domain.Node;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 * 功能说明 :  集群支持中NODE表的工具类<br>
 * </pre>
 */
public class NodeUtil {

    private static final DebugLog logger = LogFactory.getDebugLog(NodeUtil.class);

    /**
     * 获取节点的信息
     * @param localNodeCode 本地节点编码，为空时取系统配置
     * @return 获取到的节点
     */
    public static Node setNodeInfo (String localNodeCode) {

        Node node = new Node();
        String nodeCode = localNodeCode;
        // A null or empty argument falls back to the system-configured node code; if that is also
        // blank, the node is returned without a node code.
        if(nodeCode == null || nodeCode.length() == 0 ){
        	nodeCode = SystemUtil.getNodeCode();
        }
        if(null != nodeCode  && nodeCode.trim().length() > 0){
        	if (!nodeCodeValid(nodeCode.trim())){ 
        		throw new GeneralBMEException("405478504");
    		}
    		node.setNodeCode(nodeCode.trim()); 
    	}
        
        String version = SystemUtil.getVersion();
        node.setVersion(version);
        
        String ipAddr = SystemUtil.getIPAddr();
        if(null != ipAddr  && ipAddr.trim().length() > 0){
        	if (!ipValid(ipAddr)){ 
        		 throw new GeneralBMEException("405478511");
    		}
            node.setIpAddress(ipAddr.trim());
        }
        
        String httpPort = SystemUtil.getHttpPort();
        if(null != httpPort && httpPort.trim().length() > 0){
        	if(StringUtils.isNumeric(httpPort)) {
        		// Only digit strings reach parseInt, and values outside 1..65535 are rejected;
        		// e.g. "8443" is kept, while "0" or "70000" throws. A digit string too long for an
        		// int makes parseInt throw NumberFormatException instead.
        		if(Integer.parseInt(httpPort)<1 || Integer.parseInt(httpPort)>65535 ){
        			throw new GeneralBMEException("405478506");
        		}
            	node.setHttpPort(Integer.valueOf(httpPort.trim()));
            }else {
            	throw new GeneralBMEException("405478506");
            }
        }else{
        	node.setHttpPort(8080);
        	logger.info("Get Http port value is null ,use default value:8080.");
        }
        
        String contextPath = SystemUtil.getContextPath();
        if(null != contextPath && contextPath.trim().length() > 0){
        	node.setContextPath(contextPath.trim());
        }else{
        	node.setContextPath("BME");
        }

        // The isSwitch monitor setting, false when absent, maps to switch tag 1 or 0;
        // NodeUtilFacade.isNodeSwitch later tests that tag for 1.
        if(CMonitorConfig.getBoolean(NodeMgrConstants.MonitorConfig.isSwitch.name(), false) ){
        	node.setSwitchTag(1);
    	}else {
    		node.setSwitchTag(0);
    	}
        
        node.setStatus(1);
        return node;
    }
	/**
	 * 校验IP地址格式的正确性
	 */
	private static boolean ipValid(String ip){
		String regex_0 = "(2[0-4]\\d)|(25[0-5])";
		String regex_1 = "1\\d{2}";
		String regex_2 = "[1-9]\\d";
		String regex_3 = "\\d";
		// Each octet alternative allows 0-255 without leading zeros: one digit, 10-99, 100-199,
		// 200-249 or 250-255. So an octet of 255 passes while 256 or 07 fails, and matches
		// requires all four dotted octets.
		String regex        = "(" + regex_0 + ")|("+regex_1+")|("+regex_2+")|("+regex_3+")";
		       regex        = "("+ regex + ")\\."
               			   + "("+ regex + ")\\."
               			   + "("+ regex + ")\\."
               			   + "("+ regex + ")";
		 Pattern  p   =  Pattern.compile(regex);
		 Matcher  m   =  p.matcher(ip);
		 return   m.matches();
	}
	
	/**
	 * 校验nodeCode是否符合规范
	 */
	
	private static boolean nodeCodeValid(String nodeCode){
		// Accepts letters, digits and underscores only; the caller checks the trimmed code, so an
		// embedded space or hyphen is rejected.
		String regex  = "([A-Za-z0-9_]*)";
		 Pattern  p   =  Pattern.compile(regex);
		 Matcher  m   =  p.matcher(nodeCode);
		 return   m.matches();
	}
	
	 /**
     * <pre>判断节点状态是否正常</pre>
     * @param lastLiveTime
     * 		节点最后存活时间
     * @return
     * 		boolean 节点状态是否有效(true是有效 false无效)
     */
    public static boolean isNodeValid(Date lastLiveTime) {
    	boolean result = false;       
        long currentTime = MonitorDBUtil.getDBSysTime()==null?new Date().getTime():MonitorDBUtil.getDBSysTime().getTime();
        
        // A null last live time counts as epoch 0, so it is judged invalid unless the interval
        // exceeds the current time. For example, with a 30000 ms scan interval, a node last seen
        // 20000 ms ago is valid and one seen 40000 ms ago is not.
        long finalLiveTime = lastLiveTime==null?0:lastLiveTime.getTime();
        long nodeScanInterval = CMonitorConfig.getNodeScanInterval();
        if (currentTime - finalLiveTime <= nodeScanInterval) {
            result = true;
        }
        return result;
    }
    
}
