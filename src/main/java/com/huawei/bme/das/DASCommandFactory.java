/*
 * Supplies the one shared DASCommand and, on the first lookup, loads label-to-SQL text from the
 * XML file on the classpath. Every sql element is keyed by its label attribute and stored with its
 * text trimmed. Because getSqls is synchronized, concurrent first calls load the file once, and
 * later calls return the cached map. An unknown label, or any failure to read or parse the file,
 * becomes DASException with the no-label code.
 */
package com.huawei.bme.das;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 命令工厂：提供命令对象，并持有SQL文件（类路径das/das-sql.xml）中按标签命名的SQL。
 */
public class DASCommandFactory
{
    /** 命名SQL文件 */
    static final String SQL_FILE = "das/das-sql.xml";

    private static final DASCommand DAS_COMMAND = new DASCommand();

    private static Map<String, String> sqls;

    public static DASCommand getDASCommand()
    {
        return DAS_COMMAND;
    }

    /**
     * @param label 命名标签
     * @return 标签的SQL文本
     */
    static String getSql(String label)
    {
        String sql = getSqls().get(label);
        if (null == sql)
        {
            throw new DASException(DASCommand.CODE_NO_LABEL, new SQLException("Unknown naming label: " + label));
        }
        return sql;
    }

    private static synchronized Map<String, String> getSqls()
    {
        if (null == sqls)
        {
            Map<String, String> map = new HashMap<String, String>();
            // When the file is missing, the stream is null and parse rejects it. That exception is
            // caught below like any other.
            InputStream in = DASCommandFactory.class.getClassLoader().getResourceAsStream(SQL_FILE);
            try
            {
                NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("sql");
                for (int i = 0; i < nodes.getLength(); i++)
                {
                    Element element = (Element)nodes.item(i);
                    // When two elements share a label, the later one wins.
                    map.put(element.getAttribute("label"), element.getTextContent().trim());
                }
                in.close();
            }
            catch (Exception e)
            {
                throw new DASException(DASCommand.CODE_NO_LABEL, e);
            }
            finally
            {
                if (null != in)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException e)
                    {
                        // ignore
                    }
                }
            }
            // Assigned only after a full parse, so a failed load is tried again on the next
            // lookup.
            sqls = map;
        }
        return sqls;
    }
}
