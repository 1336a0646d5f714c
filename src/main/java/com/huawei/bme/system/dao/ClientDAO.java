package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.Client;

import java.util.List;

/**
 * client DAO
 */
public interface ClientDAO
{
    /**
     * Query client by conditions.
     * 
     * @param client
     *            Conditions
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return Query result, return null if result is empty.
     */
    List<Client> getClient(Client client, int... pageArgs);
    
    /**
     * Query client number by conditions.
     * 
     * @param client
     *            Conditions
     * @return client number
     */
    int getClientNum(Client client);
    
    /**
     * Update client information.
     * 
     * @param client
     *            Wait to update client.
     * @return Affected rows number.
     */
    int updateClient(Client client);
    
    /**
     * Insert client.
     * 
     * @param client
     *            Insert client information.
     * @return The client's UUID.
     */
    String insertClient(Client client);
    
    /**
     * Delete client.
     * 
     * @param client
     *            Delete client information.
     * @return Affected rows number.
     */
    int deleteClient(Client client);
    
    /**
     * Delete multi clients.
     * 
     * @param clientList
     *            Clients collection which need delete.
     * @return Affected rows number.
     */
    int deleteClientList(List<Client> clientList);
}
