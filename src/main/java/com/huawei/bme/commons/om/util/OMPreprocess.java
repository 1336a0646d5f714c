/*
 * Maps a package name to a module name using the reg-exp pairs from OMConfig, falling back to a
 * package segment when no expression matches, and caches the results per package. The singleton
 * takes OMConfig's own pair list and sorts it in place, so the pairs are tried in their natural
 * order and the first full match wins.
 */
package com.huawei.bme.commons.om.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 根据配置的包名和对应的moduleName,来决定运行时所属的模块名
 * 
 */
public class OMPreprocess {
	private static final Object LOCK = new Object();

	/**
	 * Caps how deep getDefaulModuleName looks for a segment: at most the fourth dot-separated
	 * segment is used.
	 */
	private static final int SPLIT_PACKAGE_SIZE = 4;

	private static volatile OMPreprocess ompreprocess = null;

	private List<ClassModuleNamePair> allInfoList = new ArrayList<ClassModuleNamePair>();

	/**
	 * Cache from suffixed package name to module name; only non-empty results are stored, so
	 * unmatched packages are recomputed on every call.
	 */
	private Map<String, String> moduleNameByPack=Collections.synchronizedMap(new HashMap<String, String>());

	
	private OMPreprocess() {
		// Same list object as in OMConfig, so this sort reorders OMConfig's list and a later
		// reload of OMConfig changes what is iterated here.
		allInfoList = OMConfig.getInstance().getAllClassModuleList();
		this.sortModuleList(allInfoList);
	}

	private void sortModuleList(List<ClassModuleNamePair> infoList) {
		if (infoList == null || infoList.size() <= 1) {
			return;
		}
		Collections.sort(infoList);
	}
	

	public String package2ModuleName(Class cls) {
		if (cls == null) {
			return null;
		}
		String packName = cls.getPackage().getName();
		return this.package2ModuleName(packName);
	}
	
	public String package2ModuleName(String packName) {
		if (packName == null || 0 == packName.trim().length())
		{
			return null;
		}
		
		// The ".pack" suffix is part of the string matched against each expression and makes
		// getDefaulModuleName drop the package's last segment from its choice.
		String packageName=packName.trim() + ".pack";
		
		if (!moduleNameByPack.containsKey(packageName)) {
			String moduleName=null;
			
			for (ClassModuleNamePair pair : allInfoList) {
				// First pair in sorted order whose expression matches the whole suffixed name
				// wins; for example com.x.pay becomes "com.x.pay.pack", which must match entirely.
				if(matchExp(packageName,pair.getClassexp())){
					moduleName=pair.getModuleName();
					break;
				}
			}
			
			if (moduleName==null||moduleName.length()==0) {
				moduleName = this.getDefaulModuleName(packageName);
			}
	
			if (moduleName != null && moduleName.length() != 0) {
			
				synchronized (LOCK) {
					moduleNameByPack.put(packageName, moduleName);
				}
			}
		}
		
		return moduleNameByPack.get(packageName);
	}
	
	
	private String getDefaulModuleName(String packageName) {
		if (packageName == null) {
			return null;
		}
		// Counts the segments minus the ".pack" suffix, capped at four, and returns the segment at
		// that position. For example "com.huawei.bme.om.pack" has 5 tokens, giving 4 and "om",
		// while "a.b.pack" has 3, giving 2 and "b".
		StringTokenizer strTok = new StringTokenizer(packageName, ".");
		int size = strTok.countTokens();
		
		if((--size)>SPLIT_PACKAGE_SIZE){
			size=SPLIT_PACKAGE_SIZE;
		}
	
		String defaultName=null;
	
		for(int i=0;i<size;i++){
			defaultName=(String)strTok.nextElement();
		}
		
		return defaultName;
	}

	private boolean matchExp(String packageName, String classexp) {
		if (packageName == null || classexp == null) {
			return false;
		}
		
		CharSequence st = packageName.subSequence(0, packageName.length());
		// The expression is compiled on each call, and matches() requires the whole name to match,
		// not just a prefix.
		Pattern p = Pattern.compile(classexp);
		Matcher m = p.matcher(st);
		return m.matches();
	}

	
	public static OMPreprocess getInstance() {

		// Double-checked creation; the volatile field lets threads that skip the lock see a fully
		// built instance.
		if (ompreprocess == null) {
			synchronized (LOCK) {
				if (ompreprocess == null) {
					ompreprocess = new OMPreprocess();
				}
			}
		}
		return ompreprocess;
	}
}
