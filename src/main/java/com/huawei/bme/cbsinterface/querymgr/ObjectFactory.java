/*
 * Registers each root message of the querymgr package with JAXB through one no-argument create
 * method per type. The methods come in request/result pairs for six query operations. Each call
 * returns a new, empty message.
 */
package com.huawei.bme.cbsinterface.querymgr;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory methods for each JAXB-bound type of {@link com.huawei.bme.cbsinterface.querymgr}.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * A fresh message has a null header and a null body, as QueryCustomerRequestMsg shows, so both
     * need setting before it is marshalled.
     */
    public QueryCustomerRequestMsg createQueryCustomerRequestMsg() {
        return new QueryCustomerRequestMsg();
    }

    public QueryCustomerResultMsg createQueryCustomerResultMsg() {
        return new QueryCustomerResultMsg();
    }

    public QueryBalanceRequestMsg createQueryBalanceRequestMsg() {
        return new QueryBalanceRequestMsg();
    }

    public QueryBalanceResultMsg createQueryBalanceResultMsg() {
        return new QueryBalanceResultMsg();
    }

    public QueryProductOrderRequestMsg createQueryProductOrderRequestMsg() {
        return new QueryProductOrderRequestMsg();
    }

    public QueryProductOrderResultMsg createQueryProductOrderResultMsg() {
        return new QueryProductOrderResultMsg();
    }

    public QueryLastTranInfoRequestMsg createQueryLastTranInfoRequestMsg() {
        return new QueryLastTranInfoRequestMsg();
    }

    public QueryLastTranInfoResultMsg createQueryLastTranInfoResultMsg() {
        return new QueryLastTranInfoResultMsg();
    }

    public QueryBalanceTransferInfoRequestMsg createQueryBalanceTransferInfoRequestMsg() {
        return new QueryBalanceTransferInfoRequestMsg();
    }

    public QueryBalanceTransferInfoResultMsg createQueryBalanceTransferInfoResultMsg() {
        return new QueryBalanceTransferInfoResultMsg();
    }

    public QuerySubCosIDRequestMsg createQuerySubCosIDRequestMsg() {
        return new QuerySubCosIDRequestMsg();
    }

    public QuerySubCosIDResultMsg createQuerySubCosIDResultMsg() {
        return new QuerySubCosIDResultMsg();
    }

}
