// Stand-in for the DS server framework's PDI contact (name, personal and business detail, notes
// and the contact's own fields), written from this project's calls.
package com.funambol.foundation.pdi.contact;

import com.funambol.foundation.pdi.common.Property;

import java.util.ArrayList;
import java.util.List;

public class Contact {

    private String uid;
    private String timezone;
    private String folder;
    private String subject;
    private String mileage;
    private Short importance;
    private Short sensitivity;
    private Property categories = new Property();
    private List<Note> notes = new ArrayList<Note>();
    private Name name = new Name();
    private PersonalDetail personalDetail = new PersonalDetail();
    private BusinessDetail businessDetail = new BusinessDetail();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public Short getImportance() {
        return importance;
    }

    public void setImportance(Short importance) {
        this.importance = importance;
    }

    public Short getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(Short sensitivity) {
        this.sensitivity = sensitivity;
    }

    public Property getCategories() {
        return categories;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    public Name getName() {
        return name;
    }

    public PersonalDetail getPersonalDetail() {
        return personalDetail;
    }

    public BusinessDetail getBusinessDetail() {
        return businessDetail;
    }
}
