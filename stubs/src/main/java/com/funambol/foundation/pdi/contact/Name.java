// Stand-in for the DS server framework's PDI contact name, written from this project's calls.
package com.funambol.foundation.pdi.contact;

import com.funambol.foundation.pdi.common.Property;

public class Name {

    private Property salutation = new Property();
    private Property firstName = new Property();
    private Property middleName = new Property();
    private Property lastName = new Property();
    private Property suffix = new Property();
    private Property displayName = new Property();
    private Property nickname = new Property();
    private Property initials = new Property();

    public Property getSalutation() {
        return salutation;
    }

    public Property getFirstName() {
        return firstName;
    }

    public Property getMiddleName() {
        return middleName;
    }

    public Property getLastName() {
        return lastName;
    }

    public Property getSuffix() {
        return suffix;
    }

    public Property getDisplayName() {
        return displayName;
    }

    public Property getNickname() {
        return nickname;
    }

    public Property getInitials() {
        return initials;
    }

    /**
     * The name to show for the contact: the display name when it has one, else the full name.
     */
    public String getDisplayNameAsString() {
        String display = displayName.getPropertyValueAsString();
        if (display != null && display.trim().length() > 0) {
            return display;
        }
        return toString();
    }

    /**
     * The full name as it is written: last name, then first name ("张三"), with a space between
     * them when the last name ends in a Latin letter ("Smith John"). Sorting and the pinyin
     * initial search read this text.
     */
    public String toString() {
        String last = lastName.toString();
        String first = firstName.toString();
        if (last.length() > 0 && first.length() > 0 && last.charAt(last.length() - 1) < 0xff) {
            return last + " " + first;
        }
        return last + first;
    }
}
