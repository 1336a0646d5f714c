/*
 * Flag values stored under FLAG_KEY that mark which side and direction each record covers.
 */
package com.huawei.bme.commons.trace;

public interface Constant
{
    String FLG_SERVER_RECV = "serverRecv";

    String FLG_CLIENT_SEND = "clientSend";

    String FLG_SERVER_SEND = "serverSend";

    String FLG_CLIENT_RECV = "clientRecv";

    String FLG_MSG_SEND = "msgSend";

    String FLG_MSG_RECV = "msgRecv";
}
