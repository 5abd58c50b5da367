// Stand-in for the DS server framework's PDI contact personal detail, written from this
// project's calls.
package com.funambol.foundation.pdi.contact;

import com.funambol.foundation.pdi.common.Property;

public class PersonalDetail extends ContactDetail {

    private Address otherAddress = new Address();
    private Property photo = new Property();
    private String spouse;
    private String children;
    private String anniversary;
    private String birthday;
    private String gender;
    private String hobbies;

    public Address getOtherAddress() {
        return otherAddress;
    }

    public Property getPhoto() {
        return photo;
    }

    public String getSpouse() {
        return spouse;
    }

    public void setSpouse(String spouse) {
        this.spouse = spouse;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }
}
