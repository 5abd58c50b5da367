// Stand-in for the DS server framework's PDI contact address, written from this project's calls.
package com.funambol.foundation.pdi.contact;

import com.funambol.foundation.pdi.common.Property;

public class Address {

    private Property postOfficeAddress = new Property();
    private Property roomNumber = new Property();
    private Property street = new Property();
    private Property city = new Property();
    private Property state = new Property();
    private Property postalCode = new Property();
    private Property country = new Property();
    private Property label = new Property();
    private Property extendedAddress = new Property();

    public Property getPostOfficeAddress() {
        return postOfficeAddress;
    }

    public Property getRoomNumber() {
        return roomNumber;
    }

    public Property getStreet() {
        return street;
    }

    public Property getCity() {
        return city;
    }

    public Property getState() {
        return state;
    }

    public Property getPostalCode() {
        return postalCode;
    }

    public Property getCountry() {
        return country;
    }

    public Property getLabel() {
        return label;
    }

    public Property getExtendedAddress() {
        return extendedAddress;
    }
}
