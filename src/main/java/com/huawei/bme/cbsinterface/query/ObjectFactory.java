/*
 * Lets JAXB create each request and result body of the query package through one no-argument
 * method per type. The methods come in request/result pairs, one pair for each of six query
 * operations, and every call returns a new, empty instance. A new body type added to the package
 * needs its own create method here so that the registry covers it.
 */
package com.huawei.bme.cbsinterface.query;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory methods for each JAXB-bound type of {@link com.huawei.bme.cbsinterface.query}.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each method just calls the public no-argument constructor and caches nothing, so every call
     * returns a distinct object.
     */
    public QueryCustomerRequest createQueryCustomerRequest() {
        return new QueryCustomerRequest();
    }

    public QueryCustomerResult createQueryCustomerResult() {
        return new QueryCustomerResult();
    }

    public QueryBalanceRequest createQueryBalanceRequest() {
        return new QueryBalanceRequest();
    }

    public QueryBalanceResult createQueryBalanceResult() {
        return new QueryBalanceResult();
    }

    public QueryProductOrderRequest createQueryProductOrderRequest() {
        return new QueryProductOrderRequest();
    }

    public QueryProductOrderResult createQueryProductOrderResult() {
        return new QueryProductOrderResult();
    }

    public QueryLastTranInfoRequest createQueryLastTranInfoRequest() {
        return new QueryLastTranInfoRequest();
    }

    public QueryLastTranInfoResult createQueryLastTranInfoResult() {
        return new QueryLastTranInfoResult();
    }

    public QueryBalanceTransferInfoRequest createQueryBalanceTransferInfoRequest() {
        return new QueryBalanceTransferInfoRequest();
    }

    public QueryBalanceTransferInfoResult createQueryBalanceTransferInfoResult() {
        return new QueryBalanceTransferInfoResult();
    }

    public QuerySubCosIDRequest createQuerySubCosIDRequest() {
        return new QuerySubCosIDRequest();
    }

    public QuerySubCosIDResult createQuerySubCosIDResult() {
        return new QuerySubCosIDResult();
    }

}
