/**
 * Gives the JAXB-mapped campaign request types in this package their XML namespace.
 */
@XmlSchema(namespace = "http://web.welrozo.com/")
package com.welrozo.web;

import javax.xml.bind.annotation.XmlSchema;
