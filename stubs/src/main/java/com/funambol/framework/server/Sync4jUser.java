/*
 * Stand-in for the DS server framework's user bean (not served by any registry): an account of the
 * sync server, as the admin service keeps it and the portal reads and changes it. A plain bean, so
 * it travels through XMLEncoder.
 */
package com.funambol.framework.server;

import java.io.Serializable;
import java.util.Date;

/**
 * A bean holding a user's account fields, roles and notification data, kept as given with no
 * checks. Roles starts as an empty array, but the full constructor and setRoles store whatever
 * array they receive, including null.
 */
public class Sync4jUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;
    private String password;
    private String email;
    private String firstname;
    private String lastname;
    private String[] roles = new String[0];
    private String msisdn;
    private String webpassword;
    private String spid;
    private String notificationTimePattern;
    private Date lastNotification;

    public Sync4jUser() {
    }

    public Sync4jUser(String username, String password, String email,
                      String firstname, String lastname, String[] roles) {
        this.username = username;
        this.password = password;
        this.email = email;
        this.firstname = firstname;
        this.lastname = lastname;
        this.roles = roles;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String[] getRoles() {
        return roles;
    }

    public void setRoles(String[] roles) {
        this.roles = roles;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getWebpassword() {
        return webpassword;
    }

    public void setWebpassword(String webpassword) {
        this.webpassword = webpassword;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getNotificationTimePattern() {
        return notificationTimePattern;
    }

    public void setNotificationTimePattern(String notificationTimePattern) {
        this.notificationTimePattern = notificationTimePattern;
    }

    public Date getLastNotification() {
        return lastNotification;
    }

    public void setLastNotification(Date lastNotification) {
        this.lastNotification = lastNotification;
    }
}
