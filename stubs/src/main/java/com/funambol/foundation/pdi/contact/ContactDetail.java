// Stand-in for the DS server framework's PDI contact detail (an address plus phones, emails and
// web pages, each found by its type name), written from this project's calls.
package com.funambol.foundation.pdi.contact;

import java.util.ArrayList;
import java.util.List;

public class ContactDetail {

    private Address address = new Address();
    private List<Phone> phones = new ArrayList<Phone>();
    private List<Email> emails = new ArrayList<Email>();
    private List<WebPage> webPages = new ArrayList<WebPage>();

    public Address getAddress() {
        return address;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public List<Email> getEmails() {
        return emails;
    }

    public List<WebPage> getWebPages() {
        return webPages;
    }

    public void addPhone(Phone phone) {
        phones.add(phone);
    }

    public void addEmail(Email email) {
        emails.add(email);
    }

    public void addWebPage(WebPage webPage) {
        webPages.add(webPage);
    }

    /**
     * The first phone of this type, or null when there is none.
     */
    public Phone getPhone(String type) {
        for (Phone phone : phones) {
            if (type != null && type.equals(phone.getPhoneType())) {
                return phone;
            }
        }
        return null;
    }

    public Email getEmail(String type) {
        for (Email email : emails) {
            if (type != null && type.equals(email.getEmailType())) {
                return email;
            }
        }
        return null;
    }

    public WebPage getWebPage(String type) {
        for (WebPage webPage : webPages) {
            if (type != null && type.equals(webPage.getWebPageType())) {
                return webPage;
            }
        }
        return null;
    }
}
