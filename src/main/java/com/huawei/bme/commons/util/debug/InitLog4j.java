package com.huawei.bme.commons.util.debug;

import com.huawei.bme.commons.util.ResolverHolder;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.apache.log4j.xml.DOMConfigurator;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Configures log4j from log4j.xml, or from the path in system property log4j.dir, which is read
 * once at class load.
 */
public class InitLog4j {
	private static volatile boolean isInitLog4j = false;

	private final static String SYSTEM_ENV_BEGIN = "${";
	private final static String SYSTEM_ENV_END = "}";
	
	private static final String DEFAULT_LOG4J_PATH = System
			.getProperty("log4j.dir", "log4j.xml");
	
	private static Object lock = new Object();
	
	public static void init() {
		// A call made again on the loading thread, by a class the file brings in, returns at once.
		if (!isInitLog4j && !Thread.holdsLock(lock)) {
			synchronized(lock){
				if(!isInitLog4j){
					try{
						// The flag is set once loading ends, even on failure, so a failed load is not retried by later
						// init calls. The exception still reaches the caller.
						URL url = getResource(DEFAULT_LOG4J_PATH);
						// When no file is found, log4j keeps its default configuration.
						if(url != null){
							DOMConfigurator.configure(url);
						}
					}catch(RuntimeException ex){
						ex.printStackTrace();
						throw ex;
					}finally{
						isInitLog4j  = true;
					}
				}	
			}
		}
	}
	
	/**
	 * Rereads the same file every time, regardless of the init flag.
	 */
	public static void reLoadLog4jXml() {
		URL url = getResource(DEFAULT_LOG4J_PATH);
		if(url != null){
			DOMConfigurator.configure(url);
		}
	}
	
	
	/**
	 * 获取资源，若解析器取不到可用资源，则改用缺省解析器获取
	 * @param location	 支持classpath关键字，不支持通配符。
	 */
	private static Resource getFullResource(String location){
		PathMatchingResourcePatternResolver resolver =  getResolver();
		Resource res = null;
		// getURL throws IOException when the resource cannot be located, which switches to a fresh
		// default resolver.
		try {
			location = parseURLPath(location);
			res = resolver.getResource(location);
			//确认此资源可用
			res.getURL();
		} catch (IOException e) {
			res = new PathMatchingResourcePatternResolver().getResource(location);
		}
		return res;
	}
	
	/**
	 * @return the URL of the log4j file in force, or null when there is none
	 */
	public static URL getLog4jUrl() {
		return getResource(DEFAULT_LOG4J_PATH);
	}

	/**
	 * 获取URL 空不抛异常
	 * @param location 	资源的路径，不支持通配符
	 * @return 文件的URL，取不到时为null
	 */
	private static URL getResource(String location){
		URL url = null;
		Resource res = getFullResource(location);
		if(res != null){
			url = getURLFromeResFile(res);
			try {
				// A missing file is only reported. An IOException from getFile while building the
				// report is ignored.
				if (url == null) {
					IOException e = new IOException("Can not get " 
						+ res.getFile() + ", log4j use default configuration.");
					e.printStackTrace();

				}
			} catch (IOException e1) {
			}
		}
		return url;
	}

	/**
	 * 获取资源解析器，优先从ResolverHolder获取。
	 * 如果没有则使用缺省的资源解析器。
	 * @return ResourceResolver
	 */
	private static PathMatchingResourcePatternResolver getResolver() {
		List<PathMatchingResourcePatternResolver> resolvers = ResolverHolder.getResolver();
		PathMatchingResourcePatternResolver resResolver = resolvers.isEmpty() ? null : resolvers.get(0);
		if (resResolver == null) {
			resResolver = new PathMatchingResourcePatternResolver();
		}
		return resResolver;
	}
	
	/**
	 * 根据资源获取URL
	 * @param res 存在的资源，且不是jar包中的文件
	 * @return	URL
	 */
	private static URL getURLFromeResFile(Resource res){

		URL url = null;
		File f = null;
		try {
			// Resources that are not plain files, such as entries inside a jar, make getFile
			// throw, which yields null.
			f = res.getFile();
			if (f != null && f.exists()) {
				url  = f.toURL();
			}else{
				url = null;
			}
		} catch (IOException e) {
			url = null;
		}
		return url;
	}
	/**
	 * 解析Sting形式路径中符合 ${XXXX} 形式的系统环境变量，将其转化为真实路径（加上 file: 前缀）
	 * key  XXXX 为环境变量名称  先从环境变量获取系统属性，如果没有在从系统属性中获取
	 * @param urlPattern
	 */

	private static String parseURLPath(String urlPattern) {
		// Same rule as URLUtils.parseURLPath: only the first ${NAME} is replaced, and "file:" is
		// prefixed only after a substitution.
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
				urlPattern = "file:" + temp;
			}
		}
		return urlPattern;
	}
}
