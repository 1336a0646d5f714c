package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for gmppResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gmppResponse", propOrder = { "errorCode", "errorDescription", "returnCode" })
@XmlSeeAlso({ ConsumerInfoResponse.class })
public class GmppResponse {

    // XmlSeeAlso registers ConsumerInfoResponse with any JAXB context built from this class. A
    // field typed GmppResponse can then carry that subclass, marked by xsi:type in the XML. These
    // three fields are written before any subclass fields, and all are plain strings, with null
    // omitted.
    protected String errorCode;
    protected String errorDescription;
    protected String returnCode;

    /**
     * Gets the value of the errorCode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setErrorCode(String value) {
        this.errorCode = value;
    }

    /**
     * Gets the value of the errorDescription property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Sets the value of the errorDescription property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setErrorDescription(String value) {
        this.errorDescription = value;
    }

    /**
     * Gets the value of the returnCode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getReturnCode() {
        return returnCode;
    }

    /**
     * Sets the value of the returnCode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setReturnCode(String value) {
        this.returnCode = value;
    }

}
