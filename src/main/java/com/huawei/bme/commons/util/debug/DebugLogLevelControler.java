/*
 * Holds process-wide debug log settings: a total on/off switch read from configuration, and the
 * logger-name prefixes that select which log4j XML categories a uniform level controls.
 * setUniLevel forces every matching category to one level. releaseUniLevel restores each
 * category's priority from the XML. Categories are re-read from the XML file on every call, so
 * edits to the file take effect. One lazily created instance serves all callers.
 */
package com.huawei.bme.commons.util.debug;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.util.XmlUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DebugLogLevelControler
{
	private static final Object LOCK = new Object();
	
	private static final String DEFAULT_DEBUG_LOG_CATEGORIES =
		"com.huawei,BME";
	/**
	 * volatile makes the double-checked creation in getInstance publish a fully built instance.
	 */
	private static volatile DebugLogLevelControler instance = null;
	/**
	 * Defaults to true when the key is absent; any value other than "true", ignoring case, gives
	 * false.
	 */
	private boolean debugLogSwitch = Boolean.valueOf(BMEConfig.getDefaultConfig().
			getProperty("debug.opened.on-off", "true"));
	private List<String> debugLogCategories = new ArrayList<String>();
	private Level uniLevel = null;
	
	private DebugLogLevelControler()
	{
		// Example: " com.huawei , ,BME" yields the prefixes "com.huawei" and "BME"; blank tokens
		// are dropped.
		String categories = BMEConfig.getDefaultConfig().getProperty(
				"debuglog.categories",DEFAULT_DEBUG_LOG_CATEGORIES);
		if(null!=categories)
		{
			StringTokenizer token = new StringTokenizer(categories, ",");
			while(token.hasMoreTokens())
			{
				String category = token.nextToken();
				if(null!=category&&category.trim().length()>0)
				{
					debugLogCategories.add(category.trim());
				}
			}
		}
	}
	
	public static DebugLogLevelControler getInstance()
	{
		if(null==instance)
		{
			synchronized(LOCK)
			{
				if(null==instance)
				{
					instance = new DebugLogLevelControler();
				}
			}
		}
		return instance;
	}
	
	public boolean getTotalSwitch()
	{
		return debugLogSwitch;
	}
	
	public void setTotalSwitch(boolean flag)
	{
		this.debugLogSwitch = flag;
	}
	
	public void resumeTotalSwitch()
	{
		debugLogSwitch = Boolean.valueOf(BMEConfig.getDefaultConfig().
				getProperty("debug.opened.on-off", "true"));
	}
	
	/**
	 * Only categories declared in the log4j XML are changed, not loggers created elsewhere.
	 * uniLevel is recorded even when no XML is found.
	 */
	public void setUniLevel(Level level)
	{
		for(String name:getAllDebugLogCategories().keySet())
		{
			Logger logger = LogManager.getLogger(name);
			if(null!=logger)
			{
				logger.setLevel(level);
			}
		}
		uniLevel = level;
	}
	
	public Level getUniLevel()
	{
		return uniLevel;
	}
	
	/**
	 * Does nothing unless a uniform level is set. A category without a priority element gets a
	 * null level, which makes log4j inherit its parent's level.
	 */
	public void releaseUniLevel()
	{
		if(null != uniLevel)
		{
			for(Map.Entry<String,Element> entry:getAllDebugLogCategories().entrySet())
			{
				Element element = entry.getValue();
				Level level = getLevelFromElement(element);
				Logger logger = LogManager.getLogger(entry.getKey());
				if(null!=logger)
				{
					logger.setLevel(level);
				}
			}
			uniLevel = null;
		}
	}
	
	private Level getLevelFromElement(Element element)
	{
		String level = null;
		NodeList nodes = element.getElementsByTagName("priority");
		if(null != nodes && nodes.getLength() > 0)
		{
			Element priority = (Element)nodes.item(0);
			level = priority.getAttribute("value");
		}
		// An absent or unknown value yields the null default.
		return Level.toLevel(level, null);
	}
	
	private Map<String,Element> getAllDebugLogCategories()
	{
		Map<String,Element> categories =
			new HashMap<String,Element>();
		Document doc = getLog4jDoc();
		if(null!=doc)
		{
			NodeList nodes = doc.getElementsByTagName("category");
			if(null!=nodes)
			{
				int len = nodes.getLength();
				for(int i=0;i<len;i++)
				{
					Node node = nodes.item(i);
					if(node.getNodeType() == Node.ELEMENT_NODE)
					{
						Element element = (Element)node;
						String name = element.getAttribute("name");
						if(isDebugLogCategory(name))
						{
							categories.put(name, element);
						}
					}
				}
			}
		}
		return categories;
	}
	
	private Document getLog4jDoc()
	{
		URL url = InitLog4j.getLog4jUrl();
		return null!=url?XmlUtil.getlog4jDocumentByUrl(url):null;
	}
	
	/**
	 * This is a prefix test, so "com.huaweiX" also matches "com.huawei".
	 */
	private boolean isDebugLogCategory(String name)
	{
		if(null!=name)
		{
			for(String prefix:debugLogCategories)
			{
				if(name.startsWith(prefix))
				{
					return true;
				}
			}
		}
		return false;
	}
}
