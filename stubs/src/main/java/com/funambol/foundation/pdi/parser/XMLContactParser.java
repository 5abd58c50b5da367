// Stand-in for the DS server framework's contact XML parser: reads back the XML that
// Converter.contactToXML writes.
package com.funambol.foundation.pdi.parser;

import com.funambol.foundation.pdi.common.Property;
import com.funambol.foundation.pdi.common.TypifiedProperty;
import com.funambol.foundation.pdi.contact.Address;
import com.funambol.foundation.pdi.contact.BusinessDetail;
import com.funambol.foundation.pdi.contact.Contact;
import com.funambol.foundation.pdi.contact.ContactDetail;
import com.funambol.foundation.pdi.contact.Email;
import com.funambol.foundation.pdi.contact.Name;
import com.funambol.foundation.pdi.contact.Note;
import com.funambol.foundation.pdi.contact.PersonalDetail;
import com.funambol.foundation.pdi.contact.Phone;
import com.funambol.foundation.pdi.contact.Title;
import com.funambol.foundation.pdi.contact.WebPage;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XMLContactParser {

    private InputStream in;

    public XMLContactParser(InputStream in) {
        this.in = in;
    }

    public Contact parse() throws SAXException, IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        if (!"contact".equals(root.getTagName())) {
            throw new SAXException("Not a contact: <" + root.getTagName() + ">");
        }
        Contact contact = new Contact();
        for (Element e = first(root); e != null; e = next(e)) {
            String tag = e.getTagName();
            if ("Uid".equals(tag)) {
                contact.setUid(e.getTextContent());
            } else if ("Timezone".equals(tag)) {
                contact.setTimezone(e.getTextContent());
            } else if ("Folder".equals(tag)) {
                contact.setFolder(e.getTextContent());
            } else if ("Subject".equals(tag)) {
                contact.setSubject(e.getTextContent());
            } else if ("Mileage".equals(tag)) {
                contact.setMileage(e.getTextContent());
            } else if ("Importance".equals(tag)) {
                contact.setImportance(toShort(e));
            } else if ("Sensitivity".equals(tag)) {
                contact.setSensitivity(toShort(e));
            } else if ("Categories".equals(tag)) {
                property(e, contact.getCategories());
            } else if ("Name".equals(tag)) {
                name(e, contact.getName());
            } else if ("PersonalDetail".equals(tag)) {
                personal(e, contact.getPersonalDetail());
            } else if ("BusinessDetail".equals(tag)) {
                business(e, contact.getBusinessDetail());
            } else if ("Note".equals(tag)) {
                contact.getNotes().add((Note) typed(e, new Note()));
            }
        }
        return contact;
    }

    private void name(Element parent, Name name) {
        for (Element e = first(parent); e != null; e = next(e)) {
            String tag = e.getTagName();
            if ("Salutation".equals(tag)) {
                property(e, name.getSalutation());
            } else if ("FirstName".equals(tag)) {
                property(e, name.getFirstName());
            } else if ("MiddleName".equals(tag)) {
                property(e, name.getMiddleName());
            } else if ("LastName".equals(tag)) {
                property(e, name.getLastName());
            } else if ("Suffix".equals(tag)) {
                property(e, name.getSuffix());
            } else if ("DisplayName".equals(tag)) {
                property(e, name.getDisplayName());
            } else if ("Nickname".equals(tag)) {
                property(e, name.getNickname());
            } else if ("Initials".equals(tag)) {
                property(e, name.getInitials());
            }
        }
    }

    private void personal(Element parent, PersonalDetail detail) {
        for (Element e = first(parent); e != null; e = next(e)) {
            String tag = e.getTagName();
            if (detail(e, detail)) {
                continue;
            } else if ("OtherAddress".equals(tag)) {
                address(e, detail.getOtherAddress());
            } else if ("Photo".equals(tag)) {
                property(e, detail.getPhoto());
            } else if ("Spouse".equals(tag)) {
                detail.setSpouse(e.getTextContent());
            } else if ("Children".equals(tag)) {
                detail.setChildren(e.getTextContent());
            } else if ("Anniversary".equals(tag)) {
                detail.setAnniversary(e.getTextContent());
            } else if ("Birthday".equals(tag)) {
                detail.setBirthday(e.getTextContent());
            } else if ("Gender".equals(tag)) {
                detail.setGender(e.getTextContent());
            } else if ("Hobbies".equals(tag)) {
                detail.setHobbies(e.getTextContent());
            }
        }
    }

    private void business(Element parent, BusinessDetail detail) {
        for (Element e = first(parent); e != null; e = next(e)) {
            String tag = e.getTagName();
            if (detail(e, detail)) {
                continue;
            } else if ("Role".equals(tag)) {
                property(e, detail.getRole());
            } else if ("Title".equals(tag)) {
                detail.getTitles().add((Title) typed(e, new Title()));
            } else if ("Company".equals(tag)) {
                property(e, detail.getCompany());
            } else if ("Department".equals(tag)) {
                property(e, detail.getDepartment());
            } else if ("Manager".equals(tag)) {
                detail.setManager(e.getTextContent());
            } else if ("Assistant".equals(tag)) {
                detail.setAssistant(e.getTextContent());
            } else if ("OfficeLocation".equals(tag)) {
                detail.setOfficeLocation(e.getTextContent());
            } else if ("Companies".equals(tag)) {
                detail.setCompanies(e.getTextContent());
            }
        }
    }

    /**
     * Reads the parts every detail has; false when the element is none of them.
     */
    private boolean detail(Element e, ContactDetail detail) {
        String tag = e.getTagName();
        if ("Address".equals(tag)) {
            address(e, detail.getAddress());
        } else if ("Phone".equals(tag)) {
            Phone phone = new Phone();
            phone.setPhoneType(type(e));
            detail.addPhone((Phone) property(e, phone));
        } else if ("Email".equals(tag)) {
            Email email = new Email();
            email.setEmailType(type(e));
            detail.addEmail((Email) property(e, email));
        } else if ("WebPage".equals(tag)) {
            WebPage webPage = new WebPage();
            webPage.setWebPageType(type(e));
            detail.addWebPage((WebPage) property(e, webPage));
        } else {
            return false;
        }
        return true;
    }

    private void address(Element parent, Address address) {
        for (Element e = first(parent); e != null; e = next(e)) {
            String tag = e.getTagName();
            if ("PostOfficeAddress".equals(tag)) {
                property(e, address.getPostOfficeAddress());
            } else if ("RoomNumber".equals(tag)) {
                property(e, address.getRoomNumber());
            } else if ("Street".equals(tag)) {
                property(e, address.getStreet());
            } else if ("City".equals(tag)) {
                property(e, address.getCity());
            } else if ("State".equals(tag)) {
                property(e, address.getState());
            } else if ("PostalCode".equals(tag)) {
                property(e, address.getPostalCode());
            } else if ("Country".equals(tag)) {
                property(e, address.getCountry());
            } else if ("Label".equals(tag)) {
                property(e, address.getLabel());
            } else if ("ExtendedAddress".equals(tag)) {
                property(e, address.getExtendedAddress());
            }
        }
    }

    private TypifiedProperty typed(Element e, TypifiedProperty property) {
        property.setPropertyType(type(e));
        return (TypifiedProperty) property(e, property);
    }

    private Property property(Element e, Property property) {
        property.setPropertyValue(e.getTextContent());
        property.setEncoding(attribute(e, "encoding"));
        property.setCharset(attribute(e, "charset"));
        property.setLanguage(attribute(e, "language"));
        return property;
    }

    private String type(Element e) {
        return attribute(e, "type");
    }

    private static String attribute(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    private static Short toShort(Element e) throws SAXException {
        try {
            return Short.valueOf(e.getTextContent().trim());
        } catch (NumberFormatException ex) {
            throw new SAXException("Not a number in <" + e.getTagName() + ">: " + e.getTextContent());
        }
    }

    private static Element first(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Element next(Node node) {
        Node n = node.getNextSibling();
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }
}
