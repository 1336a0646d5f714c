/*
 * Binds a querySubCosID call as a JAXB root element, so the message is marshalled to and from XML
 * as one unit, with JAXB reading and writing both fields directly instead of through the
 * accessors.
 */
package com.huawei.bme.cbsinterface.querymgr;

import com.huawei.bme.cbsinterface.common.RequestHeader;
import com.huawei.bme.cbsinterface.query.QuerySubCosIDRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request of querySubCosID: RequestHeader, then the QuerySubCosIDRequest body.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"requestHeader","querySubCosIDRequest"})
@XmlRootElement(name = "QuerySubCosIDRequestMsg")
public class QuerySubCosIDRequestMsg {

    // First in propOrder, so the header precedes the body in the XML; propOrder entries must match
    // the field names or the JAXB context fails to build.
    @XmlElement(name = "RequestHeader", required = true)
    protected RequestHeader requestHeader;
    // Stays null until the setter or the unmarshaller fills it.
    @XmlElement(name = "QuerySubCosIDRequest", required = true)
    protected QuerySubCosIDRequest querySubCosIDRequest;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    public QuerySubCosIDRequest getQuerySubCosIDRequest() {
        return querySubCosIDRequest;
    }

    public void setQuerySubCosIDRequest(QuerySubCosIDRequest value) {
        this.querySubCosIDRequest = value;
    }

}
