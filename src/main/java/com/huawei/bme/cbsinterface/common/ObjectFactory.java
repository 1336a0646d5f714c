/*
 * Gives JAXB a no-argument factory for each bound type of the common package. Each method returns
 * a new, empty instance whose fields are all null.
 */
package com.huawei.bme.cbsinterface.common;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory methods for each JAXB-bound type of {@link com.huawei.bme.cbsinterface.common}.
 */
@XmlRegistry
public class ObjectFactory {

    public RequestHeader createRequestHeader() {
        return new RequestHeader();
    }

    public ResultHeader createResultHeader() {
        return new ResultHeader();
    }

    public Customer createCustomer() {
        return new Customer();
    }

    public Account createAccount() {
        return new Account();
    }

    public SimpleProperty createSimpleProperty() {
        return new SimpleProperty();
    }

}
