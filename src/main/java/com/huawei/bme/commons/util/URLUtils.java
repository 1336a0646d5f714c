/*
 * Resolves resource paths that may contain one ${name} placeholder, filling it from an environment
 * variable or else a system property, and hands the result to ResourceResolverUtil to fetch one
 * URL or all matching URLs. parseURLPath adds a "file:" prefix whenever it substitutes, while
 * stParseURLPath substitutes without the prefix. Comma-separated lists are resolved entry by entry
 * and returned as an array or rejoined string.
 */
package com.huawei.bme.commons.util;

import java.net.URL;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * URL 的工具类
 * 主要解析路径中的系统变量
 * 可以获取 URL，URL[] 
 */
public class URLUtils {
	private final static String SYSTEM_ENV_BEGIN = "${";
	private final static String SYSTEM_ENV_END = "}";
	
	/**
	 * 获取资源路径所对应的资源
	 */
	public static URL getURL(String urlPattern) {
		urlPattern = parseURLPath(urlPattern);
		return ResourceResolverUtil.getResource(urlPattern);
	}

	/**
	 * 获取满足资源路径所对应的所有资源
	 */
	public static URL[] getURLs(String urlPattern) {
		urlPattern = parseURLPath(urlPattern);
		return ResourceResolverUtil.getResources(urlPattern);
	}
	
	/**
	 * 解析Sting形式路径中符合 ${XXXX} 形式的系统环境变量，将其转化为真实路径
	 * key  XXXX 为环境变量名称  先从环境变量获取系统属性，如果没有在从系统属性中获取
	 * @param urlPattern
	 */

	public static String stParseURLPath(String urlPattern) {
		if (urlPattern != null && urlPattern.length() > 0) {
			int beginIndex = urlPattern.indexOf(SYSTEM_ENV_BEGIN);

			// endIndex is the first "}" anywhere in the string, so a "}" before "${" fails the
			// check below and the input comes back unchanged; only the first placeholder is
			// replaced.
			int endIndex = urlPattern.indexOf(SYSTEM_ENV_END);
			if (beginIndex >= 0 && endIndex > beginIndex) {

				String systemPath = urlPattern.substring(beginIndex + 2,
						endIndex);

				// An environment variable wins over a system property of the same name.
				String path = System.getenv(systemPath);

				if (path == null) {
					path = System.getProperty(systemPath);
				}
				if (path == null) {
					// An unknown name returns the input unchanged, with no "file:" prefix.
					return urlPattern;
				}
				String temp = urlPattern.substring(0, beginIndex);
				urlPattern =  temp + path
						+ urlPattern.substring(endIndex + 1);
			}
		}
		return urlPattern;
	}
	
	
	/**
	 * 解析Sting形式路径中符合 ${XXXX} 形式的系统环境变量，将其转化为真实路径（加上 file: 前缀）
	 * key  XXXX 为环境变量名称  先从环境变量获取系统属性，如果没有在从系统属性中获取
	 * @param urlPattern
	 */

	public static String parseURLPath(String urlPattern) {
		if (urlPattern != null && urlPattern.length() > 0) {
			int beginIndex = urlPattern.indexOf(SYSTEM_ENV_BEGIN);

			int endIndex = urlPattern.indexOf(SYSTEM_ENV_END);
			if (beginIndex >= 0 && endIndex > beginIndex) {

				String systemPath = urlPattern.substring(beginIndex + 2,
						endIndex);

				String path = System.getenv(systemPath);

				if (path == null) {
					path = System.getProperty(systemPath);
				}
				if (path == null) {
					return urlPattern;
				}
				String temp = urlPattern.substring(0, beginIndex);
				temp = temp + path
						+ urlPattern.substring(endIndex + 1);
				// With HOME=/opt, "${HOME}/conf" becomes "file:/opt/conf", whereas stParseURLPath
				// yields "/opt/conf".
				urlPattern = "file:" + temp;
			}
		}
		return urlPattern;
	}
	
	public static String[] parseURLPaths(String urlPattern){
		// StringUtils.split drops empty tokens, and a null input gives a null array, which is
		// returned as is.
		String[] path = StringUtils.split(urlPattern, ",");
		for (int i =0; path != null && i< path.length; i++){
			path[i] = parseURLPath(path[i]);
		}
		return path;
	}
	
	public static String parsePath(String urlPattern){
		String pathURL = null;
		String[] path = StringUtils.split(urlPattern, ",");
		for (int i =0; path != null && i< path.length; i++){
			// With X=/x, "a,${X}/b" yields "a,file:/x/b"; null or all-empty input leaves pathURL
			// null.
			if(pathURL == null){
				pathURL = parseURLPath(path[i]);
			}else{
				pathURL = pathURL + "," + parseURLPath(path[i]);
			}
		
		}
		return pathURL;
	}

	/**
	 * Fills a level pattern such as /WEB-INF/conf/i18n/{0}/{1}/*.properties: {0} with the locale (en_US) and {1}
	 * with any one level folder.
	 */
	public static String setLangCountryURL(String urlPattern, Locale locale) {
		if (urlPattern == null) {
			return null;
		}
		// The locale must be non-null once the pattern is; en_US fills {0} as "en_US".
		return urlPattern.replace("{0}", locale.toString()).replace("{1}", "*");
	}
}
