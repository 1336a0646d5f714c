package com.huawei.bme.system.filter;

/**
 * this class is for authority IP address.
 */
public class AuthorityIP {

    /**
     * is authority IP or not.
     * @param ip the IP address.
     * @return true:authority;false:unauthority.
     */
    public boolean isAuthorityIP(String ip) {
        return true;
    }

}
