package com.huawei.bme.container.model.impl;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.ContainerException;
import com.huawei.bme.container.model.Identity;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Element;

/**
 * The base implementation of identity.
 */
abstract class IdentityImpl implements Identity {
    static private final DebugLog logger = LogFactory.getDebugLog(IdentityImpl.class);

    /**
     * The ID of the definition.
     */
    private String id;

    /**
     * Creates an definition instance.
     *
     * @param element The XML element.
     */
    IdentityImpl(Element element) {
        // DOM getAttribute returns "" rather than null for a missing attribute, so the emptiness
        // check is what rejects a missing id.
        this.id = element.getAttribute("id");

        Assert.notNull(this.id);
        // Only empty is rejected; a whitespace-only id is accepted as it stands.
        if (StringUtils.isEmpty(id)) {
            String msg = "IdentityImpl\u3000error,Id attribute is blank in node";
            logger.debug(msg);
            throw new ContainerException("405410307", element.getTagName());
        }
    }


    /**
     * Returns the unique ID of the definition.
     *
     * @return the unique ID.
     */
    public String getUniqueId() {
        // Equal to getId() unless a subclass overrides it.
        return this.getId();
    }


    /**
     * Returns the ID of this definition, which is the same as the unique ID by default.
     *
     * @return ID of the definition
     */
    public String getId() {
        return this.id;
    }
}
