/*
 * Merges a main log4j XML configuration with extension XML files found by a resource pattern, then
 * writes the result back through Log4jMergeUtil. mergeLog4j finds the main URL and the pattern
 * resources. mergeResources parses them and folds each one into the first document with
 * mergeDocument, where the first element seen for each key is kept. coverMergeResources then
 * rereads the files gathered in resourceList and applies coverMergeDocument, where later elements
 * replace earlier ones. All state is static and shared, and resourceList is only filled while
 * mergeDocument runs, so the cover pass must come after it.
 */
package com.huawei.bme.commons.util.debug;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.helpers.LogLog;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.core.io.Resource;

/**
 * Only the static members do the merging; the protected constructor just passes the name to
 * Logger.
 */
public class Log4jXmlMerget extends Logger
{
    protected Log4jXmlMerget(String name)
    {
        super(name);
    }

    /**
     * Maps each appender name, category or logger name, and throwableRenderer class name to its
     * element. All kinds share one key space, so an appender and a logger with the same name count
     * as duplicates.
     */
    private static Map<String, Object> log4jLabelMap = new HashMap<String, Object>();
    private static final String PARSER_DTD = "http://apache.org/xml/features/nonvalidating/load-external-dtd";
    /**
     * Used when the system property openas.log4j.merge.path is blank. The Spring prefix
     * classpath*: matches every classpath root, so every file ending in log4j.xml under a
     * log4jmerge directory is taken.
     */
    private static final String NEW_DEFAULT_LOG4J_PATH = "classpath*:log4jmerge/*log4j.xml";

    // 必须提前保存默认的根节点
    private static Element root;
    /**
     * Set once the main document's keys are in log4jLabelMap, so that the load happens only on the
     * first merge; cleanLog4jLabelMap does not reset it.
     */
    private static boolean isInitedDefDoc = false;
    /**
     * Extension resources taken from the param values of category or logger elements whose class
     * names this class. Entries only accumulate, and coverMergeResources reads them in list order.
     */
    public static List<Resource> resourceList = new ArrayList<Resource>();

    private static String APPENDER_ATTRI = "appender";

    private static String NAME_ATTRI = "name";

    private static String ROOT_ATTRI = "root";

    private static String CATEGORY_ATTRI = "category";

    private static String THROWABLERENDERER_ATTRI = "throwableRenderer";

    private static String LOGGER_ATTRI = "logger";

    /**
     * The class attribute is the key for throwableRenderer elements, and it also marks the
     * category or logger elements that carry extension paths.
     */
    private static String EXTENS_CLASS_ATTRI = "class";

    private static String EXTENS_VALUE_ATTRI = "value";

    /**
     * Child elements whose value attribute holds a resource pattern for getExtentionValue.
     */
    private static String EXTENS_PARAM_ATTRI = "param";

    /**
     * Returns false when catalina.home is unset. Otherwise it compares the last 16 characters of
     * the resource URL with the last 16 of "<catalina.home>/conf/log4j.xml", after backslashes
     * become slashes. "/conf/log4j.xml" has 15 characters, so for a home of /opt/as the suffix
     * compared is "s/conf/log4j.xml". A URL shorter than 16 characters throws
     * StringIndexOutOfBoundsException.
     */
    public static boolean isOpenASLog4j(Resource resource)
    {
        /* 在windows平台下在代码里面取到的url路径中的操作系统路径格式都是用“/”隔开的,不存在之前分隔符的问题 */
        if (null == System.getProperty("catalina.home"))
        {
            return false;
        }

        String temp = Log4jMergeUtil.getUrl(resource).toString();
        String resourceUrl = Log4jMergeUtil.getUrl(resource).toString().substring(temp.length() - 16, temp.length());
        String openASLog4jPath = System.getProperty("catalina.home").replace('\\', '/') + "/conf/log4j.xml";
        if (null != openASLog4jPath)
        {
            String openASUrl = openASLog4jPath.substring(openASLog4jPath.length() - 16, openASLog4jPath.length());
            // 如果是一致,就代表是openas log4j.xml
            if (resourceUrl.equals(openASUrl))
            {
                return true;
            }
        }
        return false;

    }

    /**
     * Appends copies of partDoc's top-level elements to fullDoc and returns fullDoc itself,
     * changed. An appender, category, logger or throwableRenderer whose key is already known is
     * skipped with a warning, and so is any second root. Elements of other kinds are always
     * copied, duplicates included. Both roots are scanned by getExtentionValue for extension
     * paths.
     */
    public static Document mergeDocument(Document fullDoc, Document partDoc)
    {
        Element fullElement = fullDoc.getRootElement();
        Element rootElement = partDoc.getRootElement();
        // 第一次合并时，有可能传进来的两个是同一份Document,这个不需要合并
        if (fullDoc == partDoc)
        {
            getExtentionValue(fullElement);
            return fullDoc;
        }
        // 对默认的log4j文件做初始化
        if (!isInitedDefDoc)
        {
            log4jLabelMap.putAll(getNodeMap(fullDoc));
            getExtentionValue(fullElement);
            isInitedDefDoc = true;
        }
        getExtentionValue(rootElement);
        for (Iterator<Element> ie = rootElement.elementIterator(); ie.hasNext();)
        {
            Element element = ie.next();
            String elementName = element.getName();
            if (elementName.equalsIgnoreCase(APPENDER_ATTRI))
            {
                Attribute attribute = element.attribute(NAME_ATTRI);
                // An appender without a name attribute throws NullPointerException here, which
                // mergeLog4j catches and logs.
                String key = attribute.getText();
                if (log4jLabelMap.containsKey(key))
                {
                    LogLog.warn("There is an unexpected appender with name: " + key
                            + ", if you want to overlap the previous one, please config it in the extention file.");
                    // Skipping the copy at the end of the loop means the first definition of a
                    // name wins.
                    continue;
                }
                else
                {
                    log4jLabelMap.put(key, element);
                }
            }
            else if (elementName.equalsIgnoreCase(ROOT_ATTRI))
            {
                // Once getNodeMap has run, root holds the main document's root element, so every
                // root in an extension file lands here and is dropped.
                if (root != null)
                {
                    LogLog.warn("The root element should be unique.");
                    continue;
                }
                else
                {
                    root = element;
                }
            }
            else if ((elementName.equalsIgnoreCase(CATEGORY_ATTRI)) || (elementName.equalsIgnoreCase(LOGGER_ATTRI)))
            {
                Attribute attribute = element.attribute(NAME_ATTRI);
                String key = attribute.getText();
                if (log4jLabelMap.containsKey(key))
                {
                    LogLog.warn("There is an unexpected catagory with name: " + key
                            + ", if you want to overlap the previous one, please config it in the extention file.");
                    continue;
                }
                else
                {
                    log4jLabelMap.put(key, element);
                }
            }
            else if (elementName.equalsIgnoreCase(THROWABLERENDERER_ATTRI))
            {
                Attribute attribute = element.attribute(EXTENS_CLASS_ATTRI);
                String key = attribute.getText();
                if (log4jLabelMap.containsKey(key))
                {
                    LogLog.warn("There is an unexpected throwableRenderer with name: " + key
                            + ", if you want to overlap the previous one, please config it in the extention file.");
                    continue;
                }
                else
                {
                    log4jLabelMap.put(key, element);
                }

            }
            // createCopy gives a detached deep copy. Adding the original element, which still has
            // a parent in partDoc, would be rejected by dom4j.
            fullElement.add(element.createCopy());

        }
        return fullDoc;
    }

    /**
     * 
     * 该处理方法如果有重复的appender,则将合并文件中的appender覆写默认appender<br>
     * 
     * 
     * @param defDoc
     * @param extensDoc
     * @return
     */
    public static Document coverMergeDocument(Document defDoc, Document extensDoc)
    {

        // 对默认的log4j文件做初始化
        if (!isInitedDefDoc)
        {
            log4jLabelMap.putAll(getNodeMap(defDoc));
            isInitedDefDoc = true;
        }

        Element defRootElement = defDoc.getRootElement();
        Element extensRootElement = extensDoc.getRootElement();

        for (Iterator<Element> ie = extensRootElement.elementIterator(); ie.hasNext();)
        {
            Element element = ie.next();
            String elementName = element.getName();
            if (elementName.equalsIgnoreCase(APPENDER_ATTRI))
            {
                Attribute attribute = element.attribute(NAME_ATTRI);
                String key = attribute.getText();
                if (log4jLabelMap.containsKey(key))
                {
                    // 存在重复需要将原append删掉
                    defRootElement.remove(getExtensElement(defRootElement, APPENDER_ATTRI, key, NAME_ATTRI));

                    // The old key is removed and put back below, so the map ends up pointing at
                    // the extension's element.
                    LogLog.warn("The " + key + "appender is overlapped.");
                    log4jLabelMap.remove(key); /* 删除已存在的重复key值 */
                }

                // Unlike mergeDocument, an unseen appender name and a duplicate one both go on to
                // be copied.
                log4jLabelMap.put(key, element);
            }
            else if (elementName.equalsIgnoreCase(ROOT_ATTRI))
            {
                if (root != null)
                {
                    LogLog.warn("The root element should be unique.");
                    continue;
                }
                else
                {
                    root = element;
                }
            }
            else if (elementName.equalsIgnoreCase(CATEGORY_ATTRI))
            {
                Attribute attribute = element.attribute(NAME_ATTRI);
                String key = attribute.getText();
                if (log4jLabelMap.containsKey(key))
                {
                    // 存在重复需要将原append删掉
                    defRootElement.remove(getExtensElement(defRootElement, CATEGORY_ATTRI, key, NAME_ATTRI));
                    LogLog.warn("The " + key + "appender is overlapped.");
                    log4jLabelMap.remove(key); /* 删除已存在的重复key值 */
                }
                log4jLabelMap.put(key, element);
            }
            else if (elementName.equalsIgnoreCase(LOGGER_ATTRI))
            {
                Attribute attribute = element.attribute(NAME_ATTRI);
                String key = attribute.getText();
                if (log4jLabelMap.containsKey(key))
                {
                    // 存在重复需要将原append删掉
                    defRootElement.remove(getExtensElement(defRootElement, LOGGER_ATTRI, key, NAME_ATTRI));
                    LogLog.warn("The " + key + "appender is overlapped.");
                    log4jLabelMap.remove(key); /* 删除已存在的重复key值 */
                }
                log4jLabelMap.put(key, element);
            }
            else if (elementName.equalsIgnoreCase(THROWABLERENDERER_ATTRI))
            {
                Attribute attribute = element.attribute(EXTENS_CLASS_ATTRI);
                String key = attribute.getText();
                if (log4jLabelMap.containsKey(key))
                {
                    defRootElement.remove(getExtensElement(defRootElement, THROWABLERENDERER_ATTRI, key,
                            EXTENS_CLASS_ATTRI));
                    LogLog.warn("The " + key + "appender is overlapped.");
                    log4jLabelMap.remove(key); /* 删除已存在的重复key值 */
                }
                log4jLabelMap.put(key, element);

            }
            // Every element reaching this line is appended at the end of the root, so a replacing
            // definition moves after the others.
            defRootElement.add(element.createCopy());
        }
        return defDoc;
    }

    /**
     * Returns null only when there is neither a main URL nor any resource. The main document, when
     * present, becomes the base, and each resource is then merged into it in array order. With no
     * main URL, the first readable resource becomes the base instead.
     */
    private static Document mergeResources(Resource[] resources, URL mainUrl) throws Exception
    {
        if ((resources == null || resources.length == 0) && (null == mainUrl))
        {
            LogLog.warn("The log4j resources don't exist.");
            return null;
        }

        SAXReader reader = new SAXReader();
        // The external DTD and external general and parameter entities are turned off, so parsing
        // reads only the file itself.
        reader.setFeature(PARSER_DTD, false);
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document defDocument = null;// 处理第一份文件

        if (null != mainUrl)
        {

            Document MainDoc = reader.read(mainUrl);
            if (null != MainDoc)
            {
                defDocument = MainDoc;
                // A main document with no extension resources is returned unmerged.
                if (resources == null || resources.length == 0)
                {
                    return defDocument;
                }
            }
        }
        URL url;
        for (Resource resource : resources)
        {
            url = Log4jMergeUtil.getUrl(resource);
            // Resources whose URL cannot be resolved are skipped.
            if (null != url)
            {
                LogLog.warn("The log4j path is " + url.getPath());
                Document document = reader.read(url);
                if (defDocument == null)
                {
                    defDocument = document;
                }
                else
                {
                    // The first call here passes the main document as fullDoc, which triggers the
                    // one-time key load and extension scan in mergeDocument.
                    defDocument = mergeDocument(defDocument, document);
                }
            }
        }
        return defDocument;
    }

    /**
     * 
     * 该方法主要是对合并之后的log4j中的重复键值进行覆写<br>
     * 
     * @param mergedDoc
     * @throws Exception
     */
    private static void coverMergeResources(Document mergedDoc) throws Exception
    {

        Document mergedDocment = mergedDoc;
        List<Resource> tempResourceList = resourceList;
        Resource resource = null;
        SAXReader reader = new SAXReader();
        reader.setFeature(PARSER_DTD, false);
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // 默认刨除主要的log4j文件
        Document[] extenDoc = new Document[tempResourceList.size()];
        int i = 0;
        for (Iterator<Resource> ie = resourceList.iterator(); ie.hasNext();)
        {
            resource = ie.next();
            URL url = Log4jMergeUtil.getUrl(resource);
            LogLog.warn("The log4j path is " + url.getPath());
            extenDoc[i] = reader.read(url);
            i++;
        }

        // Every file is parsed before any override is applied, so a parse error throws before
        // mergedDoc is touched.
        for (Document extensDoc : extenDoc)
        {
            coverMergeDocument(mergedDocment, extensDoc);
        }
    }

    /**
     * Builds the key-to-element map for one document; a repeated key keeps its last element. As a
     * side effect it sets the static root, which makes later root elements get dropped.
     */
    private static Map<String, Element> getNodeMap(Document doc)
    {
        Map<String, Element> map = new HashMap<String, Element>();
        Element rootElement = doc.getRootElement();
        for (Iterator<Element> ie = rootElement.elementIterator(); ie.hasNext();)
        {
            Element element = ie.next();
            String elementName = element.getName();
            if (elementName.equalsIgnoreCase(APPENDER_ATTRI))
            {
                Attribute attribute = element.attribute(NAME_ATTRI);
                String name = attribute.getText();
                map.put(name, element);
            }
            else if (elementName.equalsIgnoreCase(ROOT_ATTRI))
            {
                root = element;
            }
            else if ((elementName.equalsIgnoreCase(CATEGORY_ATTRI)) || (elementName.equalsIgnoreCase(LOGGER_ATTRI)))
            {
                Attribute attribute = element.attribute(NAME_ATTRI);
                String name = attribute.getText();
                map.put(name, element);
            }
            else if (elementName.equalsIgnoreCase(THROWABLERENDERER_ATTRI))
            {
                Attribute attribute = element.attribute(EXTENS_CLASS_ATTRI);
                String name = attribute.getText();
                map.put(name, element);
            }
        }
        return map;
    }

    /**
     * Returns the first child whose tag equals attriName and whose NameOclass attribute equals
     * nameValue, both compared ignoring case, or null if none match. A matching tag without that
     * attribute throws NullPointerException.
     */
    private static Element getExtensElement(Element rootElment, String attriName, String nameValue, String NameOclass)
    {
        Element element = null;
        for (Iterator<Element> ie = rootElment.elementIterator(); ie.hasNext();)
        {
            element = ie.next();
            String elementName = element.getName();
            if (elementName.equalsIgnoreCase(attriName))
            {
                Attribute attribute = element.attribute(NameOclass);
                String name = attribute.getText();
                if (name.equalsIgnoreCase(nameValue))
                {
                    return element;
                }
            }
        }
        return null;
    }

    public static void getExtentionValue(Element rootElment)
    {
        Element element = null;
        for (Iterator<Element> ie = rootElment.elementIterator(); ie.hasNext();)
        {
            element = ie.next();
            String elementName = element.getName();
            if ((elementName.equalsIgnoreCase(CATEGORY_ATTRI)) || (elementName.equalsIgnoreCase(LOGGER_ATTRI)))
            {

                Attribute attribute = element.attribute(EXTENS_CLASS_ATTRI);
                if (null != attribute)
                {
                    String clazz = attribute.getText();
                    if (clazz.contains("Log4jXmlMerget"))
                    {
                        // elements returns only the direct param children of this category or
                        // logger.
                        List<Element> nodeList = element.elements(EXTENS_PARAM_ATTRI);
                        for (Iterator<Element> it = nodeList.iterator(); it.hasNext();)
                        {
                            Element elmParam = it.next();
                            Attribute extenAttri = elmParam.attribute(EXTENS_VALUE_ATTRI);
                            // A param without a value attribute throws NullPointerException.
                            String extenValue = extenAttri.getText();

                            Resource[] tempRe = Log4jMergeUtil.getFullResource(extenValue);
                            for (Resource extensDoc : tempRe)
                            {
                                resourceList.add(extensDoc);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Clears only the keys; root, isInitedDefDoc and resourceList keep their values.
     */
    public static void cleanLog4jLabelMap()
    {
        log4jLabelMap.clear();
    }

    /**
     * merge log4j.xml by following steps:
     * <ul>
     * <li>get the merge path from system property, using the default pattern if blank, and get resources</li>
     * <li>if the main log4j.xml doesn't exist, stop the merge process</li>
     * <li>if no extend config files are found, stop the merge process</li>
     * <li>merge the main log4j.xml with each config file</li>
     * <li>repeated elements in the extension files overwrite the previous ones</li>
     * <li>write the merged document through Log4jMergeUtil</li>
     * </ul>
     */
    public static void mergeLog4j()
    {
        // The system property, when not blank, replaces the default pattern.
        String mergePath = System.getProperty("openas.log4j.merge.path");
        if (StringUtils.isBlank(mergePath))
        {
            mergePath = NEW_DEFAULT_LOG4J_PATH;
        }
        Resource[] resources = Log4jMergeUtil.getFullResource(mergePath);

        URL mainUrl = InitLog4j.getLog4jUrl();

        try
        {
            // toURI fails for a null URL, and new File rejects a URI that is not a file: URI. Both
            // are caught below, so the merge only proceeds when the main log4j.xml is a file on
            // disk.
            File mainLog4j = new File(mainUrl.toURI());
            if ((null == mainLog4j) || (!mainLog4j.exists()))
            {
                LogLog.warn("There is no log4j.xml in classpath, no merge action.");
                return;
            }
            String mainFilePath = mainLog4j.getCanonicalPath();
            LogLog.debug("find main log4j.xml, the file path is [" + mainFilePath + "]");
        }
        catch (Exception e)
        {
            LogLog.warn("can't get main log4j file, no merge action.");
            return;
        }

        if ((null == resources) || (0 == resources.length))
        {
            LogLog.warn("can't find extend log4j config files, no merge action.");
            return;
        }
        Document mergedResources = null;

        try
        {
            // A failure is only logged and leaves mergedResources null, so it also ends in the
            // early return below.
            mergedResources = mergeResources(resources, mainUrl);
        }
        catch (Exception e)
        {
            LogLog.warn("Exception thrown on trying to merge log4j, please check the log4j configurations.", e);
        }

        if (null == mergedResources)
        {
            LogLog.warn("There is only a OpenAS log4j.xml in classpath, no merge action.");
            return;
        }
        try
        {
            // A failure in the cover pass is only logged. The write below still runs with whatever
            // changes were made before it.
            coverMergeResources(mergedResources);
        }
        catch (Exception e)
        {
            LogLog.warn("Exception thrown on trying to coverMerge log4j, please check the log4j configurations.", e);
        }
        Log4jMergeUtil.write(mergedResources, mainUrl);
    }
}
