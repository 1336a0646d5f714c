/*
 * Declares the client-side contract for a SOAP query service with six operations. Each operation
 * takes one request message object and returns one result message object.
 * QueryMgrService.getQueryMgrServicePort builds a JAX-WS proxy for this interface. Every call on
 * that proxy marshals the request through JAXB into the SOAP body and unmarshals the reply into
 * the result class. No code runs here: the annotations alone fix the XML element names, namespaces
 * and SOAPAction values, so they must match the service's WSDL exactly.
 */
package sd.mtn.ocs;

import com.huawei.bme.cbsinterface.querymgr.ObjectFactory;
import com.huawei.bme.cbsinterface.querymgr.QueryBalanceRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryBalanceResultMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryBalanceTransferInfoRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryBalanceTransferInfoResultMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryCustomerRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryCustomerResultMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryLastTranInfoRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryLastTranInfoResultMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryProductOrderRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QueryProductOrderResultMsg;
import com.huawei.bme.cbsinterface.querymgr.QuerySubCosIDRequestMsg;
import com.huawei.bme.cbsinterface.querymgr.QuerySubCosIDResultMsg;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;

/**
 * Document style with BARE parameters means each operation's single argument becomes the whole
 * SOAP body element, with no wrapper element named after the operation. XmlSeeAlso adds the listed
 * ObjectFactory classes to the JAXB context, so types from those sibling packages can be
 * marshalled when they appear inside these messages. Dropping one can make nested types fail to
 * bind at run time. The wsdlLocation string here must stay the same as the one in QueryMgrService.
 */
@WebService(wsdlLocation = "http://172.21.24.100:8680/services/QueryMgrService/#%7Bhttp%3A%2F%2Fwww.huawei.com%2Fbme%2Fcbsinterface%2Fquerymgr%7DQueryMgrService?wsdl", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr", name = "QueryMgr")
@XmlSeeAlso({ObjectFactory.class, com.huawei.bme.cbsinterface.newsubscriber.ObjectFactory.class, com.huawei.bme.cbsinterface.query.ObjectFactory.class, com.huawei.bme.cbsinterface.subscribe.ObjectFactory.class, com.huawei.bme.cbsinterface.acctcredit.ObjectFactory.class, com.huawei.bme.cbsinterface.common.ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE, style = SOAPBinding.Style.DOCUMENT)
public interface QueryMgr {

    // Sends queryCustomer as the SOAPAction. The request travels as a QueryCustomerRequestMsg
    // element and the reply is read from a QueryCustomerResultMsg element, both in the querymgr
    // namespace. Because the binding is BARE, JAX-WS allows only one body parameter, so a second
    // argument would not map to this operation.
    @WebMethod(action = "queryCustomer")
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "QueryCustomerResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr", partName = "QueryCustomerResultMsg")
    @Action(input = "queryCustomer", output = "http://www.huawei.com/bme/cbsinterface/querymgr/QueryMgr/queryCustomerResponse")
    public QueryCustomerResultMsg queryCustomer(
        @WebParam(partName = "QueryCustomerRequestMsg", name = "QueryCustomerRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr")
        QueryCustomerRequestMsg queryCustomerRequestMsg
    );

    // Follows the same pattern as queryCustomer. A mismatch between these element names or the
    // SOAPAction and the WSDL shows up only when the call runs, never at compile time.
    @WebMethod(action = "queryBalance")
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "QueryBalanceResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr", partName = "QueryBalanceResultMsg")
    @Action(input = "queryBalance", output = "http://www.huawei.com/bme/cbsinterface/querymgr/QueryMgr/queryBalanceResponse")
    public QueryBalanceResultMsg queryBalance(
        @WebParam(partName = "QueryBalanceRequestMsg", name = "QueryBalanceRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr")
        QueryBalanceRequestMsg queryBalanceRequestMsg
    );

    // The Action input value is the bare operation name while the output is a full URI. When
    // WS-Addressing is enabled on the proxy, these strings are carried in the addressing headers
    // exactly as written.
    @WebMethod(action = "queryProductOrder")
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "QueryProductOrderResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr", partName = "QueryProductOrderResultMsg")
    @Action(input = "queryProductOrder", output = "http://www.huawei.com/bme/cbsinterface/querymgr/QueryMgr/queryProductOrderResponse")
    public QueryProductOrderResultMsg queryProductOrder(
        @WebParam(partName = "QueryProductOrderRequestMsg", name = "QueryProductOrderRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr")
        QueryProductOrderRequestMsg queryProductOrderRequestMsg
    );

    // The return type is the JAXB class bound to the QueryLastTranInfoResultMsg element, so the
    // class and the element name in WebResult must stay in step for the reply to unmarshal.
    @WebMethod(action = "queryLastTranInfo")
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "QueryLastTranInfoResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr", partName = "QueryLastTranInfoResultMsg")
    @Action(input = "queryLastTranInfo", output = "http://www.huawei.com/bme/cbsinterface/querymgr/QueryMgr/queryLastTranInfoResponse")
    public QueryLastTranInfoResultMsg queryLastTranInfo(
        @WebParam(partName = "QueryLastTranInfoRequestMsg", name = "QueryLastTranInfoRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr")
        QueryLastTranInfoRequestMsg queryLastTranInfoRequestMsg
    );

    // Same single-element request and reply shape; the partName and name values are identical, so
    // either can be read from the WSDL to check the mapping.
    @WebMethod(action = "queryBalanceTransferInfo")
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "QueryBalanceTransferInfoResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr", partName = "QueryBalanceTransferInfoResultMsg")
    @Action(input = "queryBalanceTransferInfo", output = "http://www.huawei.com/bme/cbsinterface/querymgr/QueryMgr/queryBalanceTransferInfoResponse")
    public QueryBalanceTransferInfoResultMsg queryBalanceTransferInfo(
        @WebParam(partName = "QueryBalanceTransferInfoRequestMsg", name = "QueryBalanceTransferInfoRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr")
        QueryBalanceTransferInfoRequestMsg queryBalanceTransferInfoRequestMsg
    );

    // Last of the six operations, with the same BARE, one-element-in, one-element-out mapping as
    // the others.
    @WebMethod(action = "querySubCosID")
    @SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
    @WebResult(name = "QuerySubCosIDResultMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr", partName = "QuerySubCosIDResultMsg")
    @Action(input = "querySubCosID", output = "http://www.huawei.com/bme/cbsinterface/querymgr/QueryMgr/querySubCosIDResponse")
    public QuerySubCosIDResultMsg querySubCosID(
        @WebParam(partName = "QuerySubCosIDRequestMsg", name = "QuerySubCosIDRequestMsg", targetNamespace = "http://www.huawei.com/bme/cbsinterface/querymgr")
        QuerySubCosIDRequestMsg querySubCosIDRequestMsg
    );
}
