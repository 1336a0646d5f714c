/**
 * Sets the default XML namespace for the JAXB-mapped types declared in this package.
 */
@XmlSchema(namespace = "http://ws.wswrapper.cbos.ggs.welrotec.com/")
package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlSchema;
