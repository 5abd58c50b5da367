/*
 * Serializable holder for a service provider user's username, password and allowed IP address.
 * Every field starts as null, and the serialVersionUID is fixed so serialized forms stay
 * compatible.
 */
package com.obvevia.ds.core;

import java.io.Serializable;

public class SPUser implements Serializable {

    private static final long serialVersionUID = -2494212915191953430L;
    
    private String username = null;
    
    private String password = null;
    
    private String allowedIPAddress = null;
    
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Static accessor for the fixed serialization id; it does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAllowedIPAddress() {
        return allowedIPAddress;
    }

    public void setAllowedIPAddress(String allowedIPAddress) {
        this.allowedIPAddress = allowedIPAddress;
    }


    /**
     * @return Returns the password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password The password to set.
     */
    public void setPassword(String password) {
        this.password = password;
    }

}
