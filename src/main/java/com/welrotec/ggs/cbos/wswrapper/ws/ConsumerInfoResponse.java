package com.welrotec.ggs.cbos.wswrapper.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for consumerInfoResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consumerInfoResponse", propOrder = { "city", "classOfServiceName", "email", "fullName", "locks",
        "nationality", "state", "status", "street" })
public class ConsumerInfoResponse extends GmppResponse {

    // This type extends GmppResponse, and propOrder lists only the fields declared here. JAXB
    // writes the inherited errorCode, errorDescription and returnCode first, then these nine in
    // listed order. A new field must also be added to propOrder, or creating the JAXB context
    // fails.
    protected String city;
    protected String classOfServiceName;
    protected String email;
    protected String fullName;
    // Each list entry becomes a repeated locks element. Because of nillable, a null entry is
    // written as an element marked xsi:nil rather than dropped, so the entry count is kept.
    @XmlElement(nillable = true)
    protected List<String> locks;
    protected String nationality;
    protected String state;
    protected String status;
    protected String street;

    /**
     * Gets the value of the city property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCity() {
        return city;
    }

    /**
     * Sets the value of the city property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCity(String value) {
        this.city = value;
    }

    /**
     * Gets the value of the classOfServiceName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getClassOfServiceName() {
        return classOfServiceName;
    }

    /**
     * Sets the value of the classOfServiceName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setClassOfServiceName(String value) {
        this.classOfServiceName = value;
    }

    /**
     * Gets the value of the email property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Gets the value of the fullName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * Sets the value of the fullName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFullName(String value) {
        this.fullName = value;
    }

    /**
     * Gets the value of the locks property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the locks property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getLocks().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getLocks() {
        // The list is created on first access, so this getter never returns null, even when no
        // locks element was read. There is no setter, and callers change the returned live list in
        // place. An empty list writes no locks elements.
        if (locks == null) {
            locks = new ArrayList<String>();
        }
        return this.locks;
    }

    /**
     * Gets the value of the nationality property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNationality() {
        return nationality;
    }

    /**
     * Sets the value of the nationality property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNationality(String value) {
        this.nationality = value;
    }

    /**
     * Gets the value of the state property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setState(String value) {
        this.state = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the street property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getStreet() {
        return street;
    }

    /**
     * Sets the value of the street property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setStreet(String value) {
        this.street = value;
    }

}
