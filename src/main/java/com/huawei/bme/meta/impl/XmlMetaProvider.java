package com.huawei.bme.meta.impl;

import com.huawei.bme.commons.util.XmlUtil;
import com.huawei.bme.meta.MetaException;
import com.huawei.bme.meta.MetaExceptionCode;
import com.huawei.bme.meta.MetaProvider;
import com.huawei.bme.meta.Property;
import com.huawei.bme.meta.Type;

import java.io.InputStream;
import java.util.LinkedHashMap;


import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * 从类路径的 META-INF/meta/*.meta.xml 读取元数据类型：
 * <pre>
 * &lt;meta&gt;
 *   &lt;type name="..." dataType="类名" 其他属性...&gt;
 *     &lt;property name="..." type="类名" identity="true|false" typeRef="..." refRelation="oneToOne|oneToMany" 其他属性.../&gt;
 *   &lt;/type&gt;
 * &lt;/meta&gt;
 * </pre>
 * 未列出的XML属性作为元数据属性（metaAttributes）保存。
 */
public class XmlMetaProvider implements MetaProvider {

    /**
     * 元数据文件的位置
     */
    public static final String LOCATION = "classpath*:META-INF/meta/*.meta.xml";

    @Override
    public void startup() {
    }

    @Override
    public void shutdown() {
    }

    @Override
    public LinkedHashMap<String, Type> load() {
        LinkedHashMap<String, Type> types = new LinkedHashMap<String, Type>();
        try {
            // A new resolver is used on every call, so files added to the class path are seen on
            // reload.
            for (Resource resource : new PathMatchingResourcePatternResolver().getResources(LOCATION)) {
                InputStream in = resource.getInputStream();
                try {
                    Document doc = XmlUtil.getDocument(in);
                    // Matches type elements at any depth under the root, not only direct children.
                    NodeList typeNodes = doc.getDocumentElement().getElementsByTagName("type");
                    for (int i = 0; i < typeNodes.getLength(); i++) {
                        Type type = toType((Element) typeNodes.item(i));
                        types.put(type.getName(), type);
                    }
                } finally {
                    // Each file's stream is closed even when parsing it fails.
                    in.close();
                }
            }
        } catch (Exception e) {
            // One unreadable or malformed file aborts the whole load, and no partial map is
            // returned.
            throw new MetaException(MetaExceptionCode.BME_FAILED_GET_METADATA, LOCATION, e);
        }
        return types;
    }

    private Type toType(Element element) {
        Type type = new Type();
        // DOM returns "" for a missing attribute, so a type without a name is stored under "".
        type.setName(element.getAttribute("name"));
        // An empty dataType becomes null, so MetaRepositoryImpl leaves the type out of its class
        // index.
        type.setDataType(emptyToNull(element.getAttribute("dataType")));
        type.setOriginalData(element);
        copyOtherAttributes(element, type.getMetaAttributes(), "name", "dataType");
        NodeList propertyNodes = element.getElementsByTagName("property");
        for (int i = 0; i < propertyNodes.getLength(); i++) {
            Element p = (Element) propertyNodes.item(i);
            Property property = new Property();
            property.setName(p.getAttribute("name"));
            // For example type "Order" and property "id" give "Order.id".
            property.setFullName(type.getName() + "." + property.getName());
            // When the attribute is absent, the Property's own default is left in place.
            if (p.hasAttribute("type")) {
                property.setType(p.getAttribute("type"));
            }
            // Only "true", in any case, gives true; a missing attribute gives false.
            property.setIdentity(Boolean.parseBoolean(p.getAttribute("identity")));
            property.setTypeRef(emptyToNull(p.getAttribute("typeRef")));
            if (p.hasAttribute("refRelation")) {
                property.setRefRelation(p.getAttribute("refRelation"));
            }
            // Any other attribute, such as a "length" attribute, ends up in metaAttributes as a
            // string.
            copyOtherAttributes(p, property.getMetaAttributes(), "name", "type", "identity", "typeRef", "refRelation");
            type.addProperty(property);
            if (property.isIdentity()) {
                // Identity properties are also kept in the type's identity list, in document
                // order.
                type.getIdentity().add(property);
            }
        }
        return type;
    }

    private void copyOtherAttributes(Element element, java.util.Map<String, Object> target, String... known) {
        NamedNodeMap attributes = element.getAttributes();
        // The labelled continue moves to the next attribute as soon as one of the known names
        // matches.
        outer: for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            for (String name : known) {
                if (name.equals(attr.getName())) {
                    continue outer;
                }
            }
            target.put(attr.getName(), attr.getValue());
        }
    }

    private static String emptyToNull(String value) {
        // Null and "" both become null; any other value is returned unchanged, surrounding
        // whitespace included.
        return (null == value || value.length() == 0) ? null : value;
    }
}
