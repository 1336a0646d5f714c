package com.huawei.bme.container.model.impl;

import com.huawei.bme.commons.util.Assert;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.ContainerException;
import com.huawei.bme.container.model.Identity;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Element;

/**
 * The object that has unique ID.
 */
abstract class IdentityImpl implements Identity {
	private static final DebugLog logger = LogFactory.getDebugLog(IdentityImpl.class);
	/**
	 * Holds the unique ID of the object.
	 */
	private String id;

	/**
	 * Constructs one instance with the specified DOM Element instance.
	 * 
	 * @param element
	 *            The element of the configuration file.
	 */
	IdentityImpl(Element element) {

		// DOM returns an empty string for a missing "id", so the emptiness check below is what
		// rejects it.
		id = element.getAttribute("id");

		Assert.notNull(id);
		if (StringUtils.isEmpty(id)) {
			String msg = "IdentityImpl\u3000error,Id attribute is blank in node";
			logger.debug(msg);
			// The error carries the element's tag name so the offending configuration node can be
			// found.
			throw new ContainerException("405410307", element
					.getTagName());
		}
	}

	public String getId() {
		return id;
	}
	/**
	 * The unique id is the plain "id" attribute with no qualifier added.
	 */
	public String getUniqueId() {
		return getId();
	}
}
