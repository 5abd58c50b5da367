/*
 * Contract for listing users and adding one, both throwing DSException.
 */
package com.obvevia.ds.core;

import com.funambol.framework.server.Sync4jUser;

public interface UserDAO {
    public Sync4jUser[] getUsers() throws DSException;
    
    public void addUser(Sync4jUser user) throws DSException;
}
