/*
 * Contract with an initialize step and a check of username, password and request IP address, both
 * throwing DSException.
 */
package com.obvevia.ds.core;

public interface ServiceProviderDAO {
    
    public void initialize() throws DSException;

    public boolean authenticate(String username, String password, String requestIPAddress) throws DSException;
}
