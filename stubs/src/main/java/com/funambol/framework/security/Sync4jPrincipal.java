/*
 * Stand-in for the DS server framework's principal (not served by any registry): one user on one
 * device, with the id the admin service assigns. A plain bean, so it travels through XMLEncoder.
 */
package com.funambol.framework.security;

import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;

import java.io.Serializable;
import java.security.Principal;

public class Sync4jPrincipal implements Principal, Serializable {

    private static final long serialVersionUID = 1L;

    private long id = -1;
    private Sync4jUser user;
    private Sync4jDevice device;

    public Sync4jPrincipal() {
    }

    public Sync4jPrincipal(Sync4jUser user, Sync4jDevice device) {
        this.user = user;
        this.device = device;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Sync4jUser getUser() {
        return user;
    }

    public void setUser(Sync4jUser user) {
        this.user = user;
    }

    public Sync4jDevice getDevice() {
        return device;
    }

    public void setDevice(Sync4jDevice device) {
        this.device = device;
    }

    public String getUsername() {
        return (user == null) ? null : user.getUsername();
    }

    public String getDeviceId() {
        return (device == null) ? null : device.getDeviceId();
    }

    public String getName() {
        return getUsername();
    }
}
