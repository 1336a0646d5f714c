/*
 * Static helpers that parse XML into DOM documents, write them back out as UTF-8 text or byte
 * streams, validate them against XSD schemas, and read them through XPath, attribute and
 * child-element lookups. Every parse goes through newBuilder, which makes a fresh namespace-aware
 * factory per call, so no parser state is shared between calls or threads. The parse, write and
 * XPath helpers throw unchecked exceptions on failure, while the URL readers and getSAXParser log
 * the error and return null.
 */
package com.huawei.bme.commons.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

/**
 * DOM helpers: parse, serialise, validate and query XML documents.
 */
public final class XmlUtil
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(XmlUtil.class);

    /**
     * JAXP property name that tells a validating SAX parser which schema language to use;
     * getSAXParser sets it only when a schema stream is given.
     */
    private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";

    /**
     * JAXP property name that carries the schema itself; getSAXParser sets it together with the
     * language property.
     */
    private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

    private XmlUtil()
    {
    }

    private static DocumentBuilder newBuilder() throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness gives parsed elements a local name, which getChildElementsByTagName
        // matches first.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder();
    }

    public static Document createNewDocument()
    {
        try
        {
            // A parse or configuration failure surfaces as an unchecked IllegalStateException, so
            // callers need no throws clause.
            return newBuilder().newDocument();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Can not create a document", e);
        }
    }

    public static Document getDocument(InputStream in)
    {
        try
        {
            return newBuilder().parse(in);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Can not parse the document", e);
        }
    }

    /**
     * @param fileName the path of an XML file
     */
    public static Document getDocument(String fileName)
    {
        try
        {
            // The path is resolved as a File, so a relative name is taken from the process working
            // directory.
            return newBuilder().parse(new java.io.File(fileName));
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Can not parse " + fileName, e);
        }
    }

    /**
     * @return the document, or null when it cannot be read
     */
    public static Document getDocumentByUrl(URL url)
    {
        try
        {
            // The URL is handed to the parser as a URI string; any failure to open or parse it is
            // logged and becomes a null result, so callers must check for null.
            return newBuilder().parse(url.toString());
        }
        catch (Exception e)
        {
            DEBUGGER.error("Can not parse " + url, e);
            return null;
        }
    }

    /**
     * Reads a log4j XML file without fetching the log4j DTD it names.
     */
    public static Document getlog4jDocumentByUrl(URL url)
    {
        try
        {
            DocumentBuilder builder = newBuilder();
            builder.setEntityResolver(new EntityResolver()
            {
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    // Every external entity the parser asks for, the DTD included, is answered
                    // with empty input, so nothing is fetched over the network.
                    return new InputSource(new StringReader(""));
                }
            });
            return builder.parse(url.toString());
        }
        catch (Exception e)
        {
            DEBUGGER.error("Can not parse " + url, e);
            return null;
        }
    }

    public static String DOM2String(Document doc)
    {
        try
        {
            // Xalan by name: the factory found first on the class path (saxon 8) takes no DOMSource.
            Transformer transformer = TransformerFactory.newInstance(
                    "org.apache.xalan.processor.TransformerFactoryImpl", XmlUtil.class.getClassLoader()).newTransformer();
            // The declared encoding matches the UTF-8 bytes DOM2InputStream takes from the
            // returned string.
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Can not write the document", e);
        }
    }

    public static InputStream DOM2InputStream(Document doc)
    {
        try
        {
            // Encoding the string as UTF-8 keeps the bytes consistent with the encoding named in
            // the XML declaration.
            return new ByteArrayInputStream(DOM2String(doc).getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param schemaLanguage the schema language, e.g. http://www.w3.org/2001/XMLSchema
     * @param xsd the schema the parser validates against, or null for none
     * @return a validating SAX parser, or null when none can be made
     */
    public static SAXParser getSAXParser(String schemaLanguage, InputStream xsd)
    {
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            // Validation must be switched on in the factory before newSAXParser; the two schema
            // properties are set on the parser itself afterwards.
            factory.setValidating(xsd != null);
            SAXParser parser = factory.newSAXParser();
            if (xsd != null)
            {
                parser.setProperty(JAXP_SCHEMA_LANGUAGE, schemaLanguage);
                parser.setProperty(JAXP_SCHEMA_SOURCE, xsd);
            }
            return parser;
        }
        catch (Exception e)
        {
            DEBUGGER.error("Can not create a SAX parser", e);
            return null;
        }
    }

    /**
     * @throws Exception when the document does not fit the schema
     */
    public static void verifyXsd(Document doc, InputStream xsd) throws Exception
    {
        // A schema is compiled from the stream on every call; a document that does not fit it
        // makes validate throw, and the method returns normally otherwise.
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource(xsd))
                .newValidator().validate(new DOMSource(doc));
    }

    public static NodeList getNodeListByXPath(Node node, String xpath)
    {
        try
        {
            // A new XPath object is made on each call; an expression that matches nothing yields
            // an empty NodeList, not null.
            return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODESET);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Bad XPath " + xpath, e);
        }
    }

    public static Node getNodeByXPath(Node node, String xpath)
    {
        try
        {
            // With NODE the first match in document order is returned, or null when nothing
            // matches.
            return (Node) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODE);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Bad XPath " + xpath, e);
        }
    }

    /**
     * @return the attribute's value, or null when the node has no such attribute
     */
    public static String getAttrValue(Node node, String name)
    {
        NamedNodeMap attrs = node.getAttributes();
        // getAttributes returns null for nodes that are not elements, such as text nodes, so those
        // give null too.
        Node attr = attrs == null ? null : attrs.getNamedItem(name);
        return attr == null ? null : attr.getNodeValue();
    }

    /**
     * @return the child elements with the given local name or tag name
     */
    public static List<Element> getChildElementsByTagName(Element element, String name)
    {
        List<Element> result = new ArrayList<Element>();
        NodeList children = element.getChildNodes();
        // Only direct children are checked, not deeper descendants, and document order is kept;
        // the list is empty when none match.
        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);
            // An element built without namespaces has a null local name, so the tag name is tried
            // as well; for example, "item" matches both a parsed ns:item and a plain item element.
            if (child instanceof Element
                    && (name.equals(child.getLocalName()) || name.equals(child.getNodeName())))
            {
                result.add((Element) child);
            }
        }
        return result;
    }
}
