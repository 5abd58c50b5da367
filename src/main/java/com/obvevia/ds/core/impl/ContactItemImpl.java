/*
 * Wraps a Funambol Contact together with a string key and a last-modified Date, and exposes the
 * contact's nested fields as flat getter and setter pairs. Most pairs reach one field through the
 * contact's name, personal detail, business detail, addresses or categories. Phone, email and web
 * page values sit in typed entries inside a ContactDetail and go through private helpers that look
 * an entry up by its type string and create it on first write. Generic reads by property path use
 * Commons BeanUtils, and two summary getters join several phone or email entries into one string.
 */
package com.obvevia.ds.core.impl;

import com.funambol.foundation.pdi.common.Property;
import com.funambol.foundation.pdi.contact.Contact;
import com.funambol.foundation.pdi.contact.ContactDetail;
import com.funambol.foundation.pdi.contact.Email;
import com.funambol.foundation.pdi.contact.Note;
import com.funambol.foundation.pdi.contact.Phone;
import com.funambol.foundation.pdi.contact.Title;
import com.funambol.foundation.pdi.contact.WebPage;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSException;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Every accessor reads the contact field at call time, so replacing it with setContact redirects
 * all later calls. Only the summary getters return null for a null contact.
 */
class ContactItemImpl implements ContactItem {

    /**
     * Item identifier, null until the two-argument constructor or setKey assigns it. Nothing here
     * derives it from the contact's own uid.
     */
    private String key = null;

    /**
     * Starts as an empty Contact, so an item made with the no-argument constructor can be used at
     * once. The two-argument constructor replaces it with the caller's object, which may be null.
     */
    private Contact contact = new Contact();

    /**
     * Stays null until a caller sets it. Nothing in this class updates it when contact fields
     * change.
     */
    private Date lastModifiedTime = null;

    /**
     * Leaves key and timestamp null and keeps the empty default Contact.
     */
    ContactItemImpl() {
    }

    ContactItemImpl(String key, Contact contact) {
        // The default Contact from the field initializer is built first and then discarded by the
        // assignment below.
        this();
        this.key = key;
        // Stored by reference, so changes made through the caller's object and through this item
        // act on the same Contact.
        this.contact = contact;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Date getLastModifiedTime() {
        return this.lastModifiedTime;
    }
    public void setLastModifiedTime(Date lastModified) {
        this.lastModifiedTime = lastModified;
    }

    public Contact getContact() {
        return this.contact;
    }

    /**
     * Key and lastModifiedTime are left as they are. A null here makes the summary getters return
     * null, and the other accessors throw NullPointerException when they dereference it.
     */
    public void setContact(Contact contact) {
        this.contact = contact;
    }

    /**
     * Returns a contact field as text, found by a bean property path such as "name.firstName".
     * String values and null come back as they are. Funambol Property wrappers give their own string value
     * instead of their toString. Any other value falls back to toString.
     */
    public String getPropertyValueAsString(String propertyName) throws DSException {
        // Strip an optional "contact." prefix from the property path
        if (propertyName != null && propertyName.startsWith("contact.")) {
            // Example: "contact.name.firstName" becomes "name.firstName", since the prefix is
            // eight characters long. A path without the prefix, such as "uid", is passed on
            // unchanged.
            propertyName = propertyName.substring("contact.".length(), propertyName.length());
        }
        try {
            // PropertyUtils walks each dot-separated segment through its getter, so
            // "name.firstName" calls getName() and then getFirstName() on the result.
            Object fieldValue = PropertyUtils.getNestedProperty(this.getContact(), propertyName);
            // Null and String values take this branch, and the cast also accepts null.
            if (fieldValue == null || fieldValue instanceof String) {
                return (String) fieldValue;
            } else if (fieldValue instanceof Property){
                return ((Property)fieldValue).getPropertyValueAsString();
            } else {
                // Any other type is turned into text with toString. For a Short importance of 2
                // this gives "2".
                return fieldValue.toString();
            }
        } catch (IllegalAccessException e) {
            // The three checked reflection exceptions are each wrapped in DSException. Unchecked
            // exceptions thrown by BeanUtils pass through unwrapped.
            throw new DSException(e);
        } catch (InvocationTargetException e) {
            throw new DSException(e);
        } catch (NoSuchMethodException e) {
            throw new DSException(e);
        }
    }

    /**
     * Uses the same prefix stripping and path lookup as getPropertyValueAsString, but returns the
     * raw object, such as a Property wrapper or a list, without turning it into text.
     */
    public Object getPropertyValue(String propertyName) throws DSException {
        // Strip an optional "contact." prefix from the property path
        if (propertyName != null && propertyName.startsWith("contact.")) {
            propertyName = propertyName.substring("contact.".length(), propertyName.length());
        }
        try {
            Object fieldValue = PropertyUtils.getNestedProperty(this.getContact(), propertyName);
            return fieldValue;
        } catch (IllegalAccessException e) {
            throw new DSException(e);
        } catch (InvocationTargetException e) {
            throw new DSException(e);
        } catch (NoSuchMethodException e) {
            throw new DSException(e);
        }
    }

    /**
     * Returns null when there is no contact or no home phone entry. Otherwise it returns the
     * personal entry of type "HomeTelephoneNumber", the same entry getSifcHomeTelephoneNumber
     * reads.
     */
    public String getHomeTelephoneNumber() {
        if (this.getContact() == null) {
            return null;
        }
        Phone phone = this.getContact().getPersonalDetail().getPhone("HomeTelephoneNumber");
        if (phone == null) {
            return null;
        } else {
            return phone.getPropertyValueAsString();
        }
    }

    /**
     * Same pattern as the home number, reading the business-detail entry of type
     * "BusinessTelephoneNumber".
     */
    public String getBusinessTelephoneNumber() {
        if (this.getContact() == null) {
            return null;
        }
        Phone phone = this.getContact().getBusinessDetail().getPhone("BusinessTelephoneNumber");
        if (phone == null) {
            return null;
        } else {
            return phone.getPropertyValueAsString();
        }
    }

    /**
     * Joins up to two entries, both of type "MobileTelephoneNumber": first the personal one, then
     * the business one, separated by a bare comma. Null, empty and whitespace-only values are
     * skipped. Example: personal "555 1234" and business "555 9876" give "555 1234,555 9876". A
     * business value alone comes back alone, and no values give an empty string, not null.
     */
    public String getMobilePhoneNumber() {
        if (this.getContact() == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();

        Phone phone = this.getContact().getPersonalDetail().getPhone("MobileTelephoneNumber");
        if (phone != null && phone.getPropertyValueAsString()!=null && phone.getPropertyValueAsString().trim().length() > 0) {
            result.append(phone.getPropertyValueAsString());
        }

        phone = this.getContact().getBusinessDetail().getPhone("MobileTelephoneNumber");
        if (phone != null && phone.getPropertyValueAsString()!=null && phone.getPropertyValueAsString().trim().length() > 0) {
            // The comma is added only after a personal value was appended, so a lone business
            // number has no leading comma.
            if (result.length() > 0) {
                result.append(',');
            }
            result.append(phone.getPropertyValueAsString());
        }

        // trim strips whitespace only at the ends of the joined text. For example, a personal
        // value " 555" on its own comes back as "555".
        return result.toString().trim();
    }

    /**
     * Joins the three email entries in a fixed order: Email1Address and Email2Address from the
     * personal detail, then Email3Address from the business detail, separated by ", ". Null and
     * blank entries are skipped, and the result is an empty string when none has text. Example:
     * only Email1 "A" and Email3 "C" set gives "A, C".
     */
    public String getDefaultEmail() {
        if (this.getContact() == null) {
            return null;
        }

        StringBuffer result = new StringBuffer();

        // Reuses the Sifc getters, so this reads exactly the entries their setters write.
        String email1 = getSifcEmail1Address();
        if (email1 != null && email1.trim().length() > 0) {
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(email1);
        }

        String email2 = getSifcEmail2Address();
        if (email2 != null && email2.trim().length() > 0) {
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(email2);
        }

        String email3 = getSifcEmail3Address();
        if (email3 != null && email3.trim().length() > 0) {
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(email3);
        }
        // Values are tested trimmed but appended as they are, so only the outer ends are cleaned.
        // Example: " A" and "B" give "A, B", and inner spacing inside joined values stays.
        return result.toString().trim();
    }

    /**
     * Writes one phone entry by type. When getPhone finds an entry, that object keeps its place
     * and only gets the new value. Otherwise a new Phone with this type and value is added to the
     * detail. No value check is made, so a null value still creates an entry when none exists.
     */
    private void setContactDetailPhone(ContactDetail contactDetail, String phoneType, String phone) {
        Phone newPhone = contactDetail.getPhone(phoneType);
        if (newPhone == null) {
            newPhone = new Phone();
            // This type string is the same one later passed to getPhone when the field is read
            // back.
            newPhone.setPhoneType(phoneType);
            newPhone.setPropertyValue(phone);
            contactDetail.addPhone(newPhone);
        } else {
            newPhone.setPropertyValue(phone);
        }
    }

    /**
     * Returns null when the detail has no entry of this type; otherwise returns the entry's text
     * value.
     */
    private String getContactDetailPhone(ContactDetail contactDetail, String phoneType) {
        Phone phone = contactDetail.getPhone(phoneType);
        if (phone != null) {
            return phone.getPropertyValueAsString();
        } else {
            return null;
        }
    }

    /**
     * Same find-or-create write as setContactDetailPhone, applied to the detail's email entries
     * and keyed by email type.
     */
    private void setContactDetailEmail(ContactDetail contactDetail, String emailType, String email) {
        Email newEmail = contactDetail.getEmail(emailType);
        if (newEmail == null) {
            newEmail = new Email();
            newEmail.setEmailType(emailType);
            newEmail.setPropertyValue(email);
            contactDetail.addEmail(newEmail);
        } else {
            newEmail.setPropertyValue(email);
        }
    }

    /**
     * Counterpart of getContactDetailPhone for email entries; null means no entry of this type.
     */
    private String getContactDetailEmail(ContactDetail contactDetail, String emailType) {
        Email email = contactDetail.getEmail(emailType);
        if (email != null) {
            return email.getPropertyValueAsString();
        } else {
            return null;
        }
    }

    /**
     * Same find-or-create write for web page entries, keyed by web page type. A null value still
     * adds an entry when none exists.
     */
    private void setContactDetailWebPage(ContactDetail contactDetail, String webPageType, String webPage) {
        WebPage newWebPage = contactDetail.getWebPage(webPageType);
        if (newWebPage == null) {
            newWebPage = new WebPage();
            newWebPage.setWebPageType(webPageType);
            newWebPage.setPropertyValue(webPage);
            contactDetail.addWebPage(newWebPage);
        } else {
            newWebPage.setPropertyValue(webPage);
        }
    }

    /**
     * Returns null when no web page of this type exists; otherwise returns the entry's text.
     */
    private String getContactDetailWebPage(ContactDetail contactDetail, String webPageType) {
        WebPage webPage = contactDetail.getWebPage(webPageType);
        if (webPage != null) {
            return webPage.getPropertyValueAsString();
        } else {
            return null;
        }
    }

    /**
     * Anniversary and birthday are plain strings on the personal detail and pass through with no
     * date parsing or format check.
     */
    public String getSifcAnniversary() {
        return this.contact.getPersonalDetail().getAnniversary();
    }

    public void setSifcAnniversary(String sifcAnniversary) {
        this.contact.getPersonalDetail().setAnniversary(sifcAnniversary);
    }

    /**
     * The assistant's name is a plain string on the business detail. The assistant's phone below
     * is a typed phone entry on that same detail.
     */
    public String getSifcAssistantName() {
        return this.contact.getBusinessDetail().getAssistant();
    }

    public void setSifcAssistantName(String sifcAssistantName) {
        this.contact.getBusinessDetail().setAssistant(sifcAssistantName);
    }

    public String getSifcAssistantTelephoneNumber() {
        return getContactDetailPhone(this.contact.getBusinessDetail(), "AssistantTelephoneNumber");
    }

    public void setSifcAssistantTelephoneNumber(String telephoneNumber) {
        setContactDetailPhone(this.contact.getBusinessDetail(), "AssistantTelephoneNumber", telephoneNumber);
    }

    public String getSifcBirthday() {
        return this.contact.getPersonalDetail().getBirthday();
    }

    public void setSifcBirthday(String sifcBirthday) {
        this.contact.getPersonalDetail().setBirthday(sifcBirthday);
    }

    /**
     * Notes are exposed under the bodies name. The setter hands the given list straight to
     * setNotes.
     */
    public List<Note> getSifcBodies() {
        return this.contact.getNotes();
    }

    public void setSifcBodies(List<Note> notes) {
        this.contact.setNotes(notes);
    }

    public String getSifcBusiness2TelephoneNumber() {
        return getContactDetailPhone(this.contact.getBusinessDetail(), "Business2TelephoneNumber");
    }

    public void setSifcBusiness2TelephoneNumber(String telephoneNumber) {
        setContactDetailPhone(this.contact.getBusinessDetail(), "Business2TelephoneNumber", telephoneNumber);
    }

    /**
     * Business address parts are Property wrappers reached through getAddress. The setters change
     * the value on the wrapper that already exists, so no new address or Property object is
     * created here.
     */
    public String getSifcBusinessAddressCity() {
        return this.contact.getBusinessDetail().getAddress().getCity().getPropertyValueAsString();
    }

    public void setSifcBusinessAddressCity(String city) {
        this.contact.getBusinessDetail().getAddress().getCity().setPropertyValue(city);
    }

    public String getSifcBusinessAddressCountry() {
        return this.contact.getBusinessDetail().getAddress().getCountry().getPropertyValueAsString();
    }

    public void setSifcBusinessAddressCountry(String country) {
        this.contact.getBusinessDetail().getAddress().getCountry().setPropertyValue(country);
    }

    public String getSifcBusinessAddressPostalCode() {
        return this.contact.getBusinessDetail().getAddress().getPostalCode().getPropertyValueAsString();
    }

    public void setSifcBusinessAddressPostalCode(String postalCode) {
        this.contact.getBusinessDetail().getAddress().getPostalCode().setPropertyValue(postalCode);
    }

    public String getSifcBusinessAddressExtended() {
        return this.contact.getBusinessDetail().getAddress().getExtendedAddress().getPropertyValueAsString();
    }

    public void setSifcBusinessAddressExtended(String addressExtended) {
        this.contact.getBusinessDetail().getAddress().getExtendedAddress().setPropertyValue(addressExtended);
    }

    public String getSifcBusinessAddressPostOfficeBox() {
        return this.contact.getBusinessDetail().getAddress().getPostOfficeAddress().getPropertyValueAsString();
    }

    public void setSifcBusinessAddressPostOfficeBox(String businessAddressPostOfficeBox) {
        this.contact.getBusinessDetail().getAddress().getPostOfficeAddress().setPropertyValue(businessAddressPostOfficeBox);
    }

    public String getSifcBusinessAddressState() {
        return this.contact.getBusinessDetail().getAddress().getState().getPropertyValueAsString();
    }

    public void setSifcBusinessAddressState(String businessAddressState) {
        this.contact.getBusinessDetail().getAddress().getState().setPropertyValue(businessAddressState);
    }

    public String getSifcBusinessAddressStreet() {
        return this.contact.getBusinessDetail().getAddress().getStreet().getPropertyValueAsString();
    }

    public void setSifcBusinessAddressStreet(String businessAddressStreet) {
        this.contact.getBusinessDetail().getAddress().getStreet().setPropertyValue(businessAddressStreet);
    }

    /**
     * Fax numbers are ordinary phone entries, told apart only by their type string.
     */
    public String getSifcBusinessFaxNumber() {
        return getContactDetailPhone(this.contact.getBusinessDetail(), "BusinessFaxNumber");
    }

    public void setSifcBusinessFaxNumber(String faxNumber) {
        setContactDetailPhone(this.contact.getBusinessDetail(), "BusinessFaxNumber", faxNumber);
    }

    /**
     * The label is the address's own Property and is stored next to the street and city parts.
     */
    public String getSifcBusinessLabel() {
        return this.contact.getBusinessDetail().getAddress().getLabel().getPropertyValueAsString();
    }

    public void setSifcBusinessLabel(String businessLabel) {
        this.contact.getBusinessDetail().getAddress().getLabel().setPropertyValue(businessLabel);
    }

    public String getSifcBusinessTelephoneNumber() {
        return getContactDetailPhone(this.contact.getBusinessDetail(), "BusinessTelephoneNumber");
    }

    public void setSifcBusinessTelephoneNumber(String businessTelephoneNumber) {
        setContactDetailPhone(this.contact.getBusinessDetail(), "BusinessTelephoneNumber", businessTelephoneNumber);
    }

    /**
     * Uses getContact() where neighbouring accessors read the field directly. Both paths return
     * the same object.
     */
    public String getSifcBusinessWebPage() {
        return getContactDetailWebPage(this.getContact().getBusinessDetail(), "BusinessWebPage");
    }

    public void setSifcBusinessWebPage(String businessWebPage) {
        setContactDetailWebPage(this.getContact().getBusinessDetail(), "BusinessWebPage", businessWebPage);
    }

    public String getSifcCallbackTelephoneNumber() {
        return getContactDetailPhone(this.getContact().getBusinessDetail(), "CallbackTelephoneNumber");
    }

    public void setSifcCallbackTelephoneNumber(String callbackTelephoneNumber) {
        setContactDetailPhone(this.getContact().getBusinessDetail(), "CallbackTelephoneNumber", callbackTelephoneNumber);
    }

    /**
     * The car phone is on the personal detail, while the callback number above is on the business
     * detail.
     */
    public String getSifcCarTelephoneNumber() {
        return getContactDetailPhone(this.getContact().getPersonalDetail(), "CarTelephoneNumber");
    }

    public void setSifcCarTelephoneNumber(String sifcCarTelephoneNumber) {
        setContactDetailPhone(this.contact.getPersonalDetail(), "CarTelephoneNumber", sifcCarTelephoneNumber);
    }

    /**
     * Categories is one Property holding the whole text, which is passed through as given without
     * splitting.
     */
    public String getSifcCategories() {
        return this.contact.getCategories().getPropertyValueAsString();
    }

    public void setSifcCategories(String categories) {
        this.contact.getCategories().setPropertyValue(categories);
    }

    public String getSifcChildren() {
        return this.contact.getPersonalDetail().getChildren();
    }

    public void setSifcChildren(String children) {
        this.contact.getPersonalDetail().setChildren(children);
    }

    /**
     * Companies is a plain string, separate from the company name below, which is a Property.
     */
    public String getSifcCompanies() {
        return this.contact.getBusinessDetail().getCompanies();
    }

    public void setSifcCompanies(String companies) {
        this.contact.getBusinessDetail().setCompanies(companies);
    }

    public String getSifcCompanyMainTelephoneNumber() {
        return getContactDetailPhone(this.contact.getBusinessDetail(), "CompanyMainTelephoneNumber");
    }

    public void setSifcCompanyMainTelephoneNumber(String companyMainTelephoneNumber) {
        setContactDetailPhone(this.contact.getBusinessDetail(), "CompanyMainTelephoneNumber", companyMainTelephoneNumber);
    }

    public String getSifcCompanyName() {
        return this.contact.getBusinessDetail().getCompany().getPropertyValueAsString();
    }

    public void setSifcCompanyName(String companyName) {
        this.contact.getBusinessDetail().getCompany().setPropertyValue(companyName);
    }

    public String getSifcDepartment() {
        return this.contact.getBusinessDetail().getDepartment().getPropertyValueAsString();
    }

    public void setSifcDepartment(String department) {
        this.contact.getBusinessDetail().getDepartment().setPropertyValue(department);
    }

    /**
     * Email1 and Email2 are personal-detail entries. Email3 is on the business detail, and
     * getDefaultEmail joins all three.
     */
    public String getSifcEmail1Address() {
        return getContactDetailEmail(this.contact.getPersonalDetail(), "Email1Address");
    }

    public void setSifcEmail1Address(String email1Address) {
        setContactDetailEmail(this.contact.getPersonalDetail(), "Email1Address", email1Address);
    }

    public String getSifcEmail2Address() {
        return getContactDetailEmail(this.contact.getPersonalDetail(), "Email2Address");
    }

    public void setSifcEmail2Address(String email2Address) {
        setContactDetailEmail(this.contact.getPersonalDetail(), "Email2Address", email2Address);
    }

    /**
     * Read from the business detail, unlike Email1 and Email2.
     */
    public String getSifcEmail3Address() {
        return getContactDetailEmail(this.contact.getBusinessDetail(), "Email3Address");
    }

    public void setSifcEmail3Address(String email3Address) {
        setContactDetailEmail(this.contact.getBusinessDetail(), "Email3Address", email3Address);
    }

    /**
     * FileAs maps to the name's display name rather than a field of its own.
     */
    public String getSifcFileAs() {
        return this.contact.getName().getDisplayName().getPropertyValueAsString();
    }

    public void setSifcFileAs(String fileAs) {
        this.contact.getName().getDisplayName().setPropertyValue(fileAs);
    }

    public String getSifcFirstName() {
        return this.contact.getName().getFirstName().getPropertyValueAsString();
    }

    public void setSifcFirstName(String firstName) {
        this.contact.getName().getFirstName().setPropertyValue(firstName);
    }

    /**
     * Folder, mileage, subject, timezone and uid are plain strings held directly on the contact.
     */
    public String getSifcFolder() {
        return this.contact.getFolder();
    }

    public void setSifcFolder(String folder) {
        this.contact.setFolder(folder);
    }

    public String getSifcGender() {
        return this.contact.getPersonalDetail().getGender();
    }

    public void setSifcGender(String gender) {
        this.contact.getPersonalDetail().setGender(gender);
    }

    /**
     * A single string maps to the personal detail's hobbies field.
     */
    public String getSifcHobby() {
        return this.contact.getPersonalDetail().getHobbies();
    }

    public void setSifcHobby(String sifcHobby) {
        this.contact.getPersonalDetail().setHobbies(sifcHobby);
    }

    public String getSifcHome2TelephoneNumber() {
        return getContactDetailPhone(this.contact.getPersonalDetail(), "Home2TelephoneNumber");
    }

    public void setSifcHome2TelephoneNumber(String sifcHome2TelephoneNumber) {
        setContactDetailPhone(this.contact.getPersonalDetail(), "Home2TelephoneNumber", sifcHome2TelephoneNumber);
    }

    /**
     * Home address parts use the personal detail's main address. The Other address accessors
     * further down use getOtherAddress on that same personal detail.
     */
    public String getSifcHomeAddressCity() {
        return this.contact.getPersonalDetail().getAddress().getCity().getPropertyValueAsString();
    }

    public void setSifcHomeAddressCity(String homeAddressCity) {
        this.contact.getPersonalDetail().getAddress().getCity().setPropertyValue(homeAddressCity);
    }

    public String getSifcHomeAddressCountry() {
        return this.contact.getPersonalDetail().getAddress().getCountry().getPropertyValueAsString();
    }

    public void setSifcHomeAddressCountry(String homeAddressCountry) {
        this.contact.getPersonalDetail().getAddress().getCountry().setPropertyValue(homeAddressCountry);
    }

    public String getSifcHomeAddressExtended() {
        return this.contact.getPersonalDetail().getAddress().getExtendedAddress().getPropertyValueAsString();
    }

    public void setSifcHomeAddressExtended(String homeAddressExtended) {
        this.contact.getPersonalDetail().getAddress().getExtendedAddress().setPropertyValue(homeAddressExtended);
    }

    public String getSifcHomeAddressPostalCode() {
        return this.contact.getPersonalDetail().getAddress().getPostalCode().getPropertyValueAsString();
    }

    public void setSifcHomeAddressPostalCode(String sifcHomeAddressPostalCode) {
        this.contact.getPersonalDetail().getAddress().getPostalCode().setPropertyValue(sifcHomeAddressPostalCode);
    }

    public String getSifcHomeAddressPostOfficeBox() {
        return this.contact.getPersonalDetail().getAddress().getPostOfficeAddress().getPropertyValueAsString();
    }

    public void setSifcHomeAddressPostOfficeBox(String sifcHomeAddressPostOfficeBox) {
        this.contact.getPersonalDetail().getAddress().getPostOfficeAddress().setPropertyValue(sifcHomeAddressPostOfficeBox);
    }

    public String getSifcHomeAddressState() {
        return this.contact.getPersonalDetail().getAddress().getState().getPropertyValueAsString();
    }

    public void setSifcHomeAddressState(String sifcHomeAddressState) {
        this.contact.getPersonalDetail().getAddress().getState().setPropertyValue(sifcHomeAddressState);
    }

    public String getSifcHomeAddressStreet() {
        return this.contact.getPersonalDetail().getAddress().getStreet().getPropertyValueAsString();
    }

    public void setSifcHomeAddressStreet(String sifcHomeAddressStreet) {
        this.contact.getPersonalDetail().getAddress().getStreet().setPropertyValue(sifcHomeAddressStreet);
    }

    public String getSifcHomeFaxNumber() {
        return getContactDetailPhone(this.contact.getPersonalDetail(), "HomeFaxNumber");
    }

    public void setSifcHomeFaxNumber(String sifcHomeFaxNumber) {
        setContactDetailPhone(this.contact.getPersonalDetail(), "HomeFaxNumber", sifcHomeFaxNumber);
    }

    public String getSifcHomeLabel() {
        return this.contact.getPersonalDetail().getAddress().getLabel().getPropertyValueAsString();
    }

    public void setSifcHomeLabel(String sifcHomeLabel) {
        this.contact.getPersonalDetail().getAddress().getLabel().setPropertyValue(sifcHomeLabel);
    }

    /**
     * Reads the same entry as getHomeTelephoneNumber but without the null-contact check.
     */
    public String getSifcHomeTelephoneNumber() {
        return getContactDetailPhone(this.contact.getPersonalDetail(), "HomeTelephoneNumber");
    }

    public void setSifcHomeTelephoneNumber(String sifcHomeTelephoneNumber) {
        setContactDetailPhone(this.contact.getPersonalDetail(), "HomeTelephoneNumber", sifcHomeTelephoneNumber);
    }

    /**
     * Stored as web page type "HomeWebPage" on the personal detail.
     */
    public String getSifcHomeWebPage() {
        return getContactDetailWebPage(this.contact.getPersonalDetail(), "HomeWebPage");
    }

    public void setSifcHomeWebPage(String sifcHomeWebPage) {
        setContactDetailWebPage(this.contact.getPersonalDetail(), "HomeWebPage", sifcHomeWebPage);
    }

    /**
     * Returns the stored Short as it is, possibly null, while the setter takes text.
     */
    public Short getSifcImportance() {
        return this.contact.getImportance();
    }

    public void setSifcImportance(String importance) {
        // new Short parses decimal text. "2" stores 2, while null, "", "high" or a value outside
        // -32768..32767 throws NumberFormatException and leaves importance unchanged.
        this.contact.setImportance(new Short(importance));
    }

    public String getSifcInitials() {
        return this.contact.getName().getInitials().getPropertyValueAsString();
    }

    public void setSifcInitials(String sifcInitials) {
        this.contact.getName().getInitials().setPropertyValue(sifcInitials);
    }

    /**
     * Job titles are a list of Title objects on the business detail, not a single string.
     */
    public List<Title> getSifcJobTitles() {
        return this.contact.getBusinessDetail().getTitles();
    }

    public void setSifcJobTitles(List<Title> titles) {
        this.contact.getBusinessDetail().setTitles(titles);
    }

    /**
     * Language is kept as an attribute of the categories Property, not as a contact field of its
     * own.
     */
    public String getSifcLanguage() {
        return this.contact.getCategories().getLanguage();
    }

    public void setSifcLanguage(String sifcLanguage) {
        this.contact.getCategories().setLanguage(sifcLanguage);
    }

    public String getSifcLastName() {
        return this.contact.getName().getLastName().getPropertyValueAsString();
    }

    public void setSifcLastName(String sifcLastName) {
        this.contact.getName().getLastName().setPropertyValue(sifcLastName);
    }

    /**
     * The manager is a plain string on the business detail.
     */
    public String getSifcManagerName() {
        return this.contact.getBusinessDetail().getManager();
    }

    public void setSifcManagerName(String sifcManagerName) {
        this.contact.getBusinessDetail().setManager(sifcManagerName);
    }

    public String getSifcMiddleName() {
        return this.contact.getName().getMiddleName().getPropertyValueAsString();
    }

    public void setSifcMiddleName(String sifcMiddleName) {
        this.contact.getName().getMiddleName().setPropertyValue(sifcMiddleName);
    }

    public String getSifcMileage() {
        return this.contact.getMileage();
    }

    public void setSifcMileage(String sifcMileage) {
        this.contact.setMileage(sifcMileage);
    }

    /**
     * "MobileBusinessTelephoneNumber" is a different type from the business
     * "MobileTelephoneNumber" entry that getMobilePhoneNumber reads, so values set here do not
     * show up in that summary.
     */
    public String getSifcMobileBusinessTelephoneNumber() {
        return getContactDetailPhone(this.contact.getBusinessDetail(), "MobileBusinessTelephoneNumber");
    }

    public void setSifcMobileBusinessTelephoneNumber(String sifcMobileBusinessTelephoneNumber) {
        setContactDetailPhone(this.contact.getBusinessDetail(), "MobileBusinessTelephoneNumber", sifcMobileBusinessTelephoneNumber);
    }

    /**
     * "MobileHomeTelephoneNumber" is likewise separate from the personal "MobileTelephoneNumber"
     * entry.
     */
    public String getSifcMobileHomeTelephoneNumber() {
        return getContactDetailPhone(this.contact.getPersonalDetail(), "MobileHomeTelephoneNumber");
    }

    public void setSifcMobileHomeTelephoneNumber(String sifcMobileHomeTelephoneNumber) {
        setContactDetailPhone(this.contact.getPersonalDetail(), "MobileHomeTelephoneNumber", sifcMobileHomeTelephoneNumber);
    }

    /**
     * This is the personal "MobileTelephoneNumber" entry, the first of the two values
     * getMobilePhoneNumber joins.
     */
    public String getSifcMobileTelephoneNumber() {
        return getContactDetailPhone(this.contact.getPersonalDetail(), "MobileTelephoneNumber");
    }

    public void setSifcMobileTelephoneNumber(String sifcMobileTelephoneNumber) {
        setContactDetailPhone(this.contact.getPersonalDetail(), "MobileTelephoneNumber", sifcMobileTelephoneNumber);
    }

    public String getSifcNickName() {
        return this.contact.getName().getNickname().getPropertyValueAsString();
    }

    public void setSifcNickName(String sifcNickName) {
        this.contact.getName().getNickname().setPropertyValue(sifcNickName);
    }

    /**
     * The office location is a plain string on the business detail.
     */
    public String getSifcOfficeLocation() {
        return this.contact.getBusinessDetail().getOfficeLocation();
    }

    public void setSifcOfficeLocation(String sifcOfficeLocation) {
        this.contact.getBusinessDetail().setOfficeLocation(sifcOfficeLocation);
    }

    /**
     * The Other address is the personal detail's second address, and its parts are Property
     * wrappers updated in place.
     */
    public String getSifcOtherAddressCity() {
        return this.contact.getPersonalDetail().getOtherAddress().getCity().getPropertyValueAsString();
    }

    public void setSifcOtherAddressCity(String sifcOtherAddressCity) {
        this.contact.getPersonalDetail().getOtherAddress().getCity().setPropertyValue(sifcOtherAddressCity);
    }

    public String getSifcOtherAddressCountry() {
        return this.contact.getPersonalDetail().getOtherAddress().getCountry().getPropertyValueAsString();
    }

    public void setSifcOtherAddressCountry(String sifcOtherAddressCountry) {
        this.contact.getPersonalDetail().getOtherAddress().getCountry().setPropertyValue(sifcOtherAddressCountry);
    }

    public String getSifcOtherAddressExtended() {
        return this.contact.getPersonalDetail().getOtherAddress().getExtendedAddress().getPropertyValueAsString();
    }

    public void setSifcOtherAddressExtended(String sifcOtherAddressExtended) {
        this.contact.getPersonalDetail().getOtherAddress().getExtendedAddress().setPropertyValue(sifcOtherAddressExtended);
    }

    public String getSifcOtherAddressPostalCode() {
        return this.contact.getPersonalDetail().getOtherAddress().getPostalCode().getPropertyValueAsString();
    }

    public void setSifcOtherAddressPostalCode(String sifcOtherAddressPostalCode) {
        this.contact.getPersonalDetail().getOtherAddress().getPostalCode().setPropertyValue(sifcOtherAddressPostalCode);
    }

    public String getSifcOtherAddressPostOfficeBox() {
        return this.contact.getPersonalDetail().getOtherAddress().getPostOfficeAddress().getPropertyValueAsString();
    }

    public void setSifcOtherAddressPostOfficeBox(String sifcOtherAddressPostOfficeBox) {
        this.contact.getPersonalDetail().getOtherAddress().getPostOfficeAddress().setPropertyValue(sifcOtherAddressPostOfficeBox);
    }

    public String getSifcOtherAddressState() {
        return this.contact.getPersonalDetail().getOtherAddress().getState().getPropertyValueAsString();
    }

    public void setSifcOtherAddressState(String sifcOtherAddressState) {
        this.contact.getPersonalDetail().getOtherAddress().getState().setPropertyValue(sifcOtherAddressState);
    }

    public String getSifcOtherAddressStreet() {
        return this.contact.getPersonalDetail().getOtherAddress().getStreet().getPropertyValueAsString();
    }

    public void setSifcOtherAddressStreet(String sifcOtherAddressStreet) {
        this.contact.getPersonalDetail().getOtherAddress().getStreet().setPropertyValue(sifcOtherAddressStreet);
    }

    /**
     * The other fax and other phone numbers are personal-detail entries.
     */
    public String getSifcOtherFaxNumber() {
        return getContactDetailPhone(this.contact.getPersonalDetail(), "OtherFaxNumber");
    }

    public void setSifcOtherFaxNumber(String sifcOtherFaxNumber) {
        setContactDetailPhone(this.contact.getPersonalDetail(), "OtherFaxNumber", sifcOtherFaxNumber);
    }

    public String getSifcOtherLabel() {
        return this.contact.getPersonalDetail().getOtherAddress().getLabel().getPropertyValueAsString();
    }

    public void setSifcOtherLabel(String sifcOtherLabel) {
        this.contact.getPersonalDetail().getOtherAddress().getLabel().setPropertyValue(sifcOtherLabel);
    }

    public String getSifcOtherTelephoneNumber() {
        return getContactDetailPhone(this.contact.getPersonalDetail(), "OtherTelephoneNumber");
    }

    public void setSifcOtherTelephoneNumber(String sifcOtherTelephoneNumber) {
        setContactDetailPhone(this.contact.getPersonalDetail(), "OtherTelephoneNumber", sifcOtherTelephoneNumber);
    }

    /**
     * Pager, telex and primary numbers are business-detail phone entries.
     */
    public String getSifcPagerNumber() {
        return getContactDetailPhone(this.contact.getBusinessDetail(), "PagerNumber");
    }

    public void setSifcPagerNumber(String sifcPagerNumber) {
        setContactDetailPhone(this.contact.getBusinessDetail(), "PagerNumber", sifcPagerNumber);
    }

    /**
     * The photo is a Property on the personal detail. Its text value is passed through unchanged,
     * with no encoding or decoding here.
     */
    public String getSifcPhoto() {
        return this.contact.getPersonalDetail().getPhoto().getPropertyValueAsString();
    }

    public void setSifcPhoto(String sifcPhoto) {
        this.contact.getPersonalDetail().getPhoto().setPropertyValue(sifcPhoto);
    }

    public String getSifcPrimaryTelephoneNumber() {
        return getContactDetailPhone(this.contact.getBusinessDetail(), "PrimaryTelephoneNumber");
    }

    public void setSifcPrimaryTelephoneNumber(String sifcPrimaryTelephoneNumber) {
        setContactDetailPhone(this.contact.getBusinessDetail(), "PrimaryTelephoneNumber", sifcPrimaryTelephoneNumber);
    }

    /**
     * Profession maps to the business detail's role Property.
     */
    public String getSifcProfession() {
        return this.contact.getBusinessDetail().getRole().getPropertyValueAsString();
    }

    public void setSifcProfession(String sifcProfession) {
        this.contact.getBusinessDetail().getRole().setPropertyValue(sifcProfession);
    }

    /**
     * The radio phone is a personal-detail entry.
     */
    public String getSifcRadioTelephoneNumber() {
        return getContactDetailPhone(this.contact.getPersonalDetail(), "RadioTelephoneNumber");
    }

    public void setSifcRadioTelephoneNumber(String sifcRadioTelephoneNumber) {
        setContactDetailPhone(this.contact.getPersonalDetail(), "RadioTelephoneNumber", sifcRadioTelephoneNumber);
    }

    public Short getSifcSensitivity() {
        return this.contact.getSensitivity();
    }

    public void setSifcSensitivity(String sifcSensitivity) {
        // Parses text the same way as setSifcImportance, so non-numeric or out-of-range text
        // throws NumberFormatException.
        this.contact.setSensitivity(new Short(sifcSensitivity));
    }

    /**
     * The spouse is a plain string on the personal detail.
     */
    public String getSifcSpouse() {
        return this.contact.getPersonalDetail().getSpouse();
    }

    public void setSifcSpouse(String sifcSpouse) {
        this.contact.getPersonalDetail().setSpouse(sifcSpouse);
    }

    public String getSifcSubject() {
        return this.contact.getSubject();
    }

    public void setSifcSubject(String sifcSubject) {
        this.contact.setSubject(sifcSubject);
    }

    /**
     * The suffix is a Property on the name, updated in place.
     */
    public String getSifcSuffix() {
        return this.contact.getName().getSuffix().getPropertyValueAsString();
    }

    public void setSifcSuffix(String sifcSuffix) {
        this.contact.getName().getSuffix().setPropertyValue(sifcSuffix);
    }

    public String getSifcTelexNumber() {
        return getContactDetailPhone(this.contact.getBusinessDetail(), "TelexNumber");
    }

    public void setSifcTelexNumber(String sifcTelexNumber) {
        setContactDetailPhone(this.contact.getBusinessDetail(), "TelexNumber", sifcTelexNumber);
    }

    /**
     * The timezone is kept as a plain string and is not parsed or checked here.
     */
    public String getSifcTimezone() {
        return this.contact.getTimezone();
    }

    public void setSifcTimezone(String sifcTimezone) {
        this.contact.setTimezone(sifcTimezone);
    }

    /**
     * Title maps to the name's salutation. Job titles are covered separately by getSifcJobTitles.
     */
    public String getSifcTitle() {
        return this.contact.getName().getSalutation().getPropertyValueAsString();
    }

    public void setSifcTitle(String sifcTitle) {
        this.contact.getName().getSalutation().setPropertyValue(sifcTitle);
    }

    /**
     * The contact's uid is independent of the item key, and setting one does not change the other.
     */
    public String getSifcUid() {
        return this.contact.getUid();
    }

    public void setSifcUid(String sifcUid) {
        this.contact.setUid(sifcUid);
    }

    /**
     * Stored under web page type "WebPage" on the personal detail, separate from the "HomeWebPage"
     * entry.
     */
    public String getSifcWebPage() {
        return getContactDetailWebPage(this.contact.getPersonalDetail(), "WebPage");
    }

    /**
     * Writes the same way as the other web page setters: it updates an existing entry or adds one
     * typed "WebPage".
     */
    public void setSifcWebPage(String sifcWebPage) {
        setContactDetailWebPage(this.contact.getPersonalDetail(), "WebPage", sifcWebPage);
    }
}
