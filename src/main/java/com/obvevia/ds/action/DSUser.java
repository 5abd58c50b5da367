/*
 * The username is fixed at construction and the full name is set later. Preferences are not stored
 * in the user: each getPreference call fetches them anew from PreferenceFactory.
 */
package com.obvevia.ds.action;

import java.io.Serializable;

import com.obvevia.ds.preferences.Preference;
import com.obvevia.ds.preferences.PreferenceFactory;

/**
 * The user logged in to the portal, as kept in the HttpSession.
 */
public class DSUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;
    private String fullname;

    public DSUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public Preference getPreference() {
        return PreferenceFactory.newInstance().getPreference();
    }

}
