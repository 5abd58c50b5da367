// Stand-in for the DS server framework's PDI contact business detail, written from this
// project's calls.
package com.funambol.foundation.pdi.contact;

import com.funambol.foundation.pdi.common.Property;

import java.util.ArrayList;
import java.util.List;

public class BusinessDetail extends ContactDetail {

    private Property role = new Property();
    private List<Title> titles = new ArrayList<Title>();
    private Property company = new Property();
    private Property department = new Property();
    private String manager;
    private String assistant;
    private String officeLocation;
    private String companies;

    public Property getRole() {
        return role;
    }

    public List<Title> getTitles() {
        return titles;
    }

    public void setTitles(List<Title> titles) {
        this.titles = titles;
    }

    public Property getCompany() {
        return company;
    }

    public Property getDepartment() {
        return department;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getAssistant() {
        return assistant;
    }

    public void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public String getOfficeLocation() {
        return officeLocation;
    }

    public void setOfficeLocation(String officeLocation) {
        this.officeLocation = officeLocation;
    }

    public String getCompanies() {
        return companies;
    }

    public void setCompanies(String companies) {
        this.companies = companies;
    }
}
