/*
 * Merges a default XML document with a sequence of overriding documents, either by reflectively
 * calling mergeDocument(Document, Document) on a helper object built from the template string, or
 * by running a compiled XSLT stylesheet with Saxon. The entry points take a default location plus
 * a list or array of further locations (URLs, or class names whose objects answer getDocument),
 * load each one, optionally check it against an XSD, and fold them left to right so each result
 * becomes the default for the next step. URLs that were merged are recorded in fileUrls, which
 * each entry call clears first, and listeners are added once merging ends. Compiled stylesheets
 * are cached in a static map keyed by stylesheet URL text until clear() is called.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.exception.XMLException;
import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.util.ClassUtils;
import com.huawei.bme.commons.util.ReflectionUtils;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.StringUtils;
import com.huawei.bme.commons.util.URLUtils;
import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.apache.xpath.NodeSet;
import org.w3c.dom.Document;

public class XsltMergePolicy extends AbstractFileChangeHandler implements MergePolicy {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(XsltMergePolicy.class);

    /**
     * Shared by all instances and keyed by policyID; each inner map holds XMLException message to
     * file path for documents skipped during class-based merges. The UPolicy constructor replaces
     * any earlier inner map for the same ID with an empty one.
     */
    static Map<String, Map<String, String>> overlapIDMap = new HashMap<String, Map<String, String>>();

    private String policyID = null;

    /**
     * URLs of the documents loaded by the latest mergeDocument call that takes locations;
     * getFileURLs exposes them.
     */
    private List<URL> fileUrls;

    private String template = null;

    /**
     * Name-to-value pairs parsed from the args string; createTemplateClass looks values up by the
     * parameter names written in the template.
     */
    private Map<String, String> args = null;

    /**
     * Static and concurrent, so every instance reuses a stylesheet compiled once; entries stay
     * until clear().
     */
    private static Map<String, Templates> styleSheetTemplatesMap = new ConcurrentHashMap<String, Templates>();

    /**
     * When non-null, every document loaded through getVerifiedDocByURL is checked against this
     * XSD.
     */
    private String schemaLocation = null;

    private URL styleSheet;

    /**
     * Non-null selects the class-based merge path in every mergeDocument overload; otherwise the
     * XSLT path and styleSheet are used.
     */
    private Object templateClass;

    /**
     * Only the stylesheet is set here, so merges take the XSLT path and template, args and
     * policyID stay null.
     */
    public XsltMergePolicy(URL styleSheet) {
        this.styleSheet = styleSheet;
        fileUrls = new ArrayList<URL>();
    }

    /**
     * Runs the template constructor first, then adds schema validation and registers an empty
     * overlap map under the policy ID.
     */
    public XsltMergePolicy(UPolicy policy) {
        this(policy.getTemplate(), policy.getTemplateArgs());
        this.schemaLocation = policy.getSchemaLocation();
        this.policyID = policy.getPolicyID();
        overlapIDMap.put(policyID, new HashMap<String, String>());
    }

    public XsltMergePolicy(String template) {
        this(template, null);
    }

    public XsltMergePolicy(String template, String args) {
        this.template = template;
        // Parsed before createTemplateClass runs, because that method reads parameter values from
        // args.
        this.args = StringUtils.stringToMap(args, ",", "=");
        // The text is matched anywhere in the template, not only as a prefix; any other template
        // is resolved as a stylesheet URL.
        if (template.indexOf("com.huawei") != -1) {
            templateClass = createTemplateClass(template);
        } else {
            styleSheet = URLUtils.getURL(template);
        }
        fileUrls = new ArrayList<URL>();
    }

    private String formatString(String templateStr) {
        return templateStr.replace("\n", " ");
    }

    /**
     * Accepts either a bare class name or "ClassName(Type name, Type name)". Each parameter value
     * is built by ClassUtils.createClass from its Type with one String argument, taken from args
     * under its name; for example "com.huawei.X(java.lang.Integer size)" with args "size=5" yields
     * an Integer built from "5", passed to X with parameter type Integer.
     */
    private Object createTemplateClass(String templateStr) {
        // Newlines become spaces so a template written over several lines splits the same way as a
        // single-line one.
        templateStr = formatString(templateStr);
        String className = templateStr;
        Class[] argTypeArray = null;
        Object[] argValueArray = null;
        try {
            int leftParenthesesIndex = templateStr.indexOf('(');
            int rightParenthesesIndex = templateStr.indexOf(')', leftParenthesesIndex);
            // Without a '(' followed by a ')', the whole string is the class name and both arrays
            // stay null.
            if (-1 == leftParenthesesIndex || -1 == rightParenthesesIndex) {
                // Do nothing
            } else {
                className = templateStr.substring(0, leftParenthesesIndex);
                String argPrototypeStr = templateStr.substring(leftParenthesesIndex + 1, rightParenthesesIndex);
                // Parameters are split on commas and each one on a space, giving {type, name}
                // pairs read as argPrototype[0] and argPrototype[1].
                String[][] argPrototypes = StringUtils.stringToArray(argPrototypeStr, ",", " ");
                if (null != argPrototypes && argPrototypes.length > 0) {
                    argTypeArray = new Class[argPrototypes.length];
                    argValueArray = new Object[argPrototypes.length];
                    for (int i = 0; i < argPrototypes.length; i++) {
                        String[] argPrototype = argPrototypes[i];
                        argTypeArray[i] = ClassUtils.getClass(argPrototype[0]);
                        argValueArray[i] = ClassUtils.createClass(argPrototype[0], new Class[] { String.class },
                                new Object[] { args.get(argPrototype[1]) });
                    }

                }
            }
            return ClassUtils.createClass(className, argTypeArray, argValueArray);
        } catch (Exception e) {
            // Any failure, including an unknown class or a missing arg, is logged with the
            // template and args and rethrown as a configuration exception.
            String[] paras = {templateStr};
            UConfigurationException ue = new UConfigurationException("405410223", paras, e);
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Failed to create template class[" + templateStr + "], with args[" + args + "]", ue);
            }
            throw ue;
        }
    }

    @Override
    public Document mergeDocument(Document defaultDocument, Document mergedDoc) {
        Document resultDoc = null;
        if (null != templateClass) {
            resultDoc = mergeDocumentByClass(defaultDocument, mergedDoc);
        } else {
            resultDoc = mergeDocumentByXslt(defaultDocument, mergedDoc);
        }
        return resultDoc;
    }

    @Override
    public Document mergeDocument(final String defaultUrl, List nUrls, FileListener... listeners) {
        Document resultDoc = null;
        fileUrls.clear();
        if (defaultUrl != null) {
            if (defaultUrl.trim().startsWith("com.huawei")) {
                try {
                    Object obj = ClassUtils.createClass(defaultUrl.trim());
                    resultDoc = (Document) ReflectionUtils.invokeMethod("getDocument", obj, new Class[] {},
                            new Object[] {});
                } catch (Exception e) {
                    String[] paras = {defaultUrl};
                    UConfigurationException ue = new UConfigurationException("405410208", paras, e);
                    throw ue;
                }

            } else {
                try {
                    // The default URL is recorded before loading, so it appears in getFileURLs
                    // even when its document comes back null.
                    fileUrls.add(new URL(defaultUrl));
                    resultDoc = getVerifiedDocByURL(new URL(defaultUrl));
                } catch (MalformedURLException e) {
                    // A malformed default URL is only logged; resultDoc stays null, so the first
                    // document from nUrls becomes the starting point.
                    DEBUGGER.error("Failed to mergeDocument", e);
                }
            }
        }
        if (null != templateClass) {
            resultDoc = mergeDocumentByClass(resultDoc, nUrls);
        } else {
            resultDoc = mergeDocumentByXslt(resultDoc, nUrls);
        }
        // Reached only after every merge succeeded; an exception above leaves the listeners
        // unregistered.
        addFileListener(listeners);
        return resultDoc;
    }

    /**
     * Both-null input returns null; otherwise a single null side returns the other without calling
     * the helper.
     */
    private Document mergeDocumentByClass(Document defaultDocument, Document mergedDoc) {
        if (defaultDocument == null) {
            return mergedDoc;
        }
        if (mergedDoc == null) {
            return defaultDocument;
        }

        Document resultDoc = null;
        try {
            resultDoc = (Document) ReflectionUtils.invokeMethod("mergeDocument", templateClass, new Class[] {
                    Document.class, Document.class }, new Object[] { defaultDocument, mergedDoc });
            return resultDoc;
        } catch (Exception e) {
            // XMLException escapes unwrapped so the per-URL caller can recognise it and skip that
            // file instead of failing.
            if (e instanceof XMLException) {
                throw (XMLException) e;
            }
            String[] paras = {template};
            UConfigurationException ue = new UConfigurationException("405410223", paras, e);
            if (DEBUGGER.isErrorEnable()) {
                DEBUGGER.error("Class template exception, please check the mergeDocument method of " + template, ue);
            }
            throw ue;
        }
    }

    /**
     * Same null handling as the class path; the default document is the transform source and the
     * overriding one is passed in as a parameter.
     */
    private Document mergeDocumentByXslt(Document defaultDocument, Document mergedDoc) {
        if (defaultDocument == null) {
            return mergedDoc;
        }
        if (mergedDoc == null) {
            return defaultDocument;
        }

        // A new factory is built on each call but is used only when the stylesheet is not yet
        // cached.
        TransformerFactoryImpl impl = new TransformerFactoryImpl();
        Templates templates = null;
        InputStream in = null;
        Document transformedDoc = null;
        // An XSLT merge without a resolved stylesheet fails with the template text in the
        // exception.
        if (null == styleSheet) {
            UConfigurationException ue = new UConfigurationException("405410208", template);
            throw ue;
        }
        try {

            templates = styleSheetTemplatesMap.get(styleSheet.toString());
            if (null == templates) {
                in = styleSheet.openStream();
                templates = ((TransformerFactory) impl).newTemplates(new StreamSource(in));
                styleSheetTemplatesMap.put(styleSheet.toString(), templates);
            }
            Transformer transformer = templates.newTransformer();
            Source source = new DOMSource(defaultDocument);
            // The overriding document's child nodes are wrapped in a node set and bound to the
            // stylesheet parameter named "with".
            NodeSet nodeSet = new NodeSet(mergedDoc.getChildNodes());
            transformer.setParameter("with", nodeSet);
            // The transform writes into a fresh empty document, leaving both inputs as they were.
            transformedDoc = XmlUtil.createNewDocument();

            DOMResult result = new DOMResult(transformedDoc);
            transformer.transform(source, result);

        } catch (Exception e) {
            UConfigurationException ue = new UConfigurationException(e);
            throw ue;
        } finally {
            // The stream is opened only on a cache miss, so it needs closing only then; a close
            // failure replaces any earlier result with a configuration exception.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    UConfigurationException ue = new UConfigurationException("405410203", e);
                    DEBUGGER.debug("Close " + styleSheet.getFile() + " failed!", ue);
                    throw ue;
                }
            }
        }
        return transformedDoc;
    }

    @Override
    public URL[] getFileURLs() {
        // Returns a new array, so callers can keep it while later merges clear and refill
        // fileUrls.
        return fileUrls.toArray(new URL[fileUrls.size()]);
    }

    @Override
    public Document mergeDocument(URL defaultUrl, URL[] nUrls, FileListener... listeners) {
        Document resultDoc = null;
        fileUrls.clear();
        if (defaultUrl != null) {
            // Unlike the String overload, the default URL is recorded and loaded with no
            // class-name check.
            fileUrls.add(defaultUrl);
            resultDoc = getVerifiedDocByURL(defaultUrl);
        }
        if (templateClass != null) {
            resultDoc = mergeDocumentByClass(resultDoc, nUrls);
        } else {
            resultDoc = mergeDocumentByXslt(resultDoc, nUrls);
        }
        addFileListener(listeners);
        return resultDoc;
    }

    /**
     * Each element is a URL or a class-name String; elements are folded in list order, each result
     * becoming the default for the next. A null or empty list returns resultDoc unchanged.
     */
    protected Document mergeDocumentByClass(Document resultDoc, List nUrls) {
        if (null == nUrls || 0 == nUrls.size()) {
            return resultDoc;
        }

        for (Object url : nUrls) {
            resultDoc = mergeDocumentByClass(resultDoc, url);
        }
        return resultDoc;
    }

    protected Document mergeDocumentByClass(Document resultDoc, Object url) {
        // A URL is loaded and verified, merged, and then recorded in fileUrls only if the merge
        // succeeded.
        if (url instanceof URL) {
            try {
                resultDoc = mergeDocumentByClass(resultDoc, getVerifiedDocByURL((URL) url));
            } catch (Exception e) {
                // An XMLException skips this file. The previous result is kept, the message and
                // file are recorded under policyID if a map exists for it, and the URL is not added
                // to fileUrls.
                if (e instanceof XMLException) {
                    Map<String, String> overlaps = overlapIDMap.get(policyID);
                    if (overlaps != null) {
                        overlaps.put(((XMLException) e).getMessage(), ((URL) url).getFile());
                    }
                    return resultDoc;
                }
                String[] paras = {((URL) url).getFile()};
                UConfigurationException ue = new UConfigurationException("405410208", paras, e);
                if (DEBUGGER.isErrorEnable()) {
                    String message = "Merge Document error, please check " + ((URL) url).getFile();
                    DEBUGGER.error(message, ue);
                }
                throw ue;
            }

            if (((URL) url).getFile() != null) {
                fileUrls.add((URL) url);
            }
        } else {
            // Any element that is not a URL is cast to String, so other types fail with
            // ClassCastException and are wrapped below.
            try {
                String curUrl = (String) url;
                Object obj = ClassUtils.createClass(curUrl.trim());
                Document mergeDocument = (Document) ReflectionUtils.invokeMethod("getDocument", obj, new Class[] {},
                        new Object[] {});
                // The object's getDocument result is merged like a loaded file but is never
                // recorded in fileUrls.
                resultDoc = mergeDocumentByClass(resultDoc, mergeDocument);
            } catch (Exception e) {
                String[] paras = {(String) url};
                UConfigurationException ue = new UConfigurationException("405410208", paras, e);
                if (DEBUGGER.isErrorEnable()) {
                    String message = "Merge Document error, please check " + (String) url;
                    DEBUGGER.error(message, ue);
                }
                throw ue;
            }
        }
        return resultDoc;
    }

    protected Document mergeDocumentByXslt(Document resultDoc, List nUrls) {
        if (null == nUrls || 0 == nUrls.size()) {
            return resultDoc;
        }
        for (Object url : nUrls) {
            resultDoc = mergeDocumentByXslt(resultDoc, url);
        }
        return resultDoc;
    }

    /**
     * Mirrors the class-based version except that an XMLException is not skipped: any failure
     * aborts the whole merge.
     */
    protected Document mergeDocumentByXslt(Document resultDoc, Object url) {
        if (url instanceof URL) {
            try {
                resultDoc = mergeDocumentByXslt(resultDoc, getVerifiedDocByURL((URL) url));
            } catch (Exception e) {
                String[] paras = {((URL) url).getFile()};
                UConfigurationException ue = new UConfigurationException("405410208", paras, e);
                if (DEBUGGER.isErrorEnable()) {
                    String message = "Merge Document error, please check " + ((URL) url).getFile();
                    DEBUGGER.error(message, ue);
                }
                throw ue;
            }

            if (((URL) url).getFile() != null) {
                fileUrls.add((URL) url);
            }
        } else {
            try {
                String curUrl = (String) url;
                Object obj = ClassUtils.createClass(curUrl.trim());
                Document mergeDocument = (Document) ReflectionUtils.invokeMethod("getDocument", obj, new Class[] {},
                        new Object[] {});
                resultDoc = mergeDocumentByXslt(resultDoc, mergeDocument);
            } catch (Exception e) {
                String[] paras = {(String) url};
                UConfigurationException ue = new UConfigurationException("405410208", paras, e);
                if (DEBUGGER.isErrorEnable()) {
                    String message = "Merge Document error, please check " + (String) url;
                    DEBUGGER.error(message, ue);
                }
                throw ue;
            }
        }
        return resultDoc;
    }

    /**
     * Each element goes through the Object overload, which already wraps its own failures, so a
     * failure here carries two nested configuration exceptions.
     */
    protected Document mergeDocumentByClass(Document resultDoc, URL[] nUrls) {
        if (null == nUrls || 0 == nUrls.length) {
            return resultDoc;
        }

        for (URL url : nUrls) {
            try {
                resultDoc = mergeDocumentByClass(resultDoc, url);
            } catch (Exception e) {
                String[] paras = {url.getFile()};
                UConfigurationException ue = new UConfigurationException("405410208", paras, e);
                if (DEBUGGER.isErrorEnable()) {
                    String message = "Merge Document error, please check " + url.getFile();
                    DEBUGGER.error(message, ue);
                }
                throw ue;
            }
        }
        return resultDoc;
    }

    /**
     * Same folding as the class version over an array; the first failing URL stops the loop, and
     * documents merged before it are not returned.
     */
    protected Document mergeDocumentByXslt(Document resultDoc, URL[] nUrls) {
        if (null == nUrls || 0 == nUrls.length) {
            return resultDoc;
        }
        for (URL url : nUrls) {
            try {
                resultDoc = mergeDocumentByXslt(resultDoc, url);
            } catch (Exception e) {
                String[] paras = {url.getFile()};
                UConfigurationException ue = new UConfigurationException("405410208", paras, e);
                if (DEBUGGER.isErrorEnable()) {
                    String message = "Merge Document error, please check " + url.getFile();
                    DEBUGGER.error(message, ue);
                }
                throw ue;
            }
        }
        return resultDoc;
    }

    /**
     * A document that fails to load is logged and returned as null, which the merge helpers treat
     * as nothing to merge.
     */
    protected Document getVerifiedDocByURL(URL docUrl) {
        Document doc = XmlUtil.getDocumentByUrl(docUrl);
        if (null == doc && DEBUGGER.isErrorEnable()) {
            DEBUGGER.error("Get document by URL is null " + docUrl);
        }
        // Validation runs only on a loaded document with a schema set; a schema that cannot be
        // resolved is only logged, and the document is returned unchecked.
        if (null != doc && null != schemaLocation) {
            try {
                URL xsd = ResourceResolverUtil.getResource(schemaLocation);
                if (null != xsd) {
                    XmlUtil.verifyXsd(doc, xsd.openStream());
                } else if (DEBUGGER.isErrorEnable()) {
                    DEBUGGER.error("Failed to verify document[" + docUrl + "] by xsd[" + schemaLocation
                            + "]. Cause:This xsd file does not exist.");
                }
            } catch (Exception e) {
                if (DEBUGGER.isErrorEnable()) {
                    DEBUGGER.error("Failed to verify document[" + docUrl + "] by xsd[" + schemaLocation + "]", e);
                }
                // A validation failure or an error opening the XSD is rethrown with the document
                // URL, stopping the merge that asked for it.
                throw new UConfigurationException("405410208", new String[] { docUrl.toString() }, e);
            }
        }
        return doc;
    }
    
    /**
     * Empties the cache shared by all instances, so each stylesheet is read and compiled again
     * from its URL on next use.
     */
    public static void clear() {
        styleSheetTemplatesMap.clear();
    }
}
