/*
 * JAXB bean for the consumerInformation complex type. With FIELD access the JAXB runtime reads and
 * writes the seven protected String fields directly, in propOrder sequence, while the getters and
 * setters give application code plain access. Every property starts null, and nothing here
 * validates, trims or copies a value.
 */
package com.welrotec.ggs.cbos.wswrapper.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for consumerInformation complex type: the consumer record that updateConsumerInfo
 * sends, the wallet it belongs to and the details getConsumerInfo gives back.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "consumerInformation", propOrder = { "consumerIdentifier", "fullName", "email", "nationality", "city", "state", "street" })
public class ConsumerInformation {

    // Each name in propOrder must match a field here; renaming a field without updating the
    // annotation makes JAXB reject the class when it builds its context.
    protected String consumerIdentifier;
    protected String fullName;
    protected String email;
    protected String nationality;
    protected String city;
    protected String state;
    protected String street;

    // JAXB does not use these accessors because access is by field, so adding logic to them
    // changes only what Java callers see and not the XML.
    public String getConsumerIdentifier() {
        return consumerIdentifier;
    }

    public void setConsumerIdentifier(String value) {
        this.consumerIdentifier = value;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String value) {
        this.fullName = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String value) {
        this.nationality = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String value) {
        this.street = value;
    }

}
