// Stand-in for the DS server framework's PDI converter: turns PDI objects into the XML text that
// the sync store keeps. The contact form is the one XMLContactParser reads back.
package com.funambol.foundation.pdi.converter;

import com.funambol.foundation.pdi.common.Property;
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
import com.funambol.foundation.pdi.event.Calendar;
import com.funambol.foundation.pdi.parser.XMLEventParser;

import java.util.TimeZone;

public class Converter {

    private TimeZone timezone;

    private String charset;

    /**
     * @param timezone the device time zone, may be null
     * @param charset the encoding named in the XML declaration; null means UTF-8
     */
    public Converter(TimeZone timezone, String charset) {
        this.timezone = timezone;
        this.charset = (charset == null) ? "UTF-8" : charset;
    }

    public String contactToXML(Contact contact) throws ConverterException {
        if (contact == null) {
            throw new ConverterException("No contact to convert");
        }
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"").append(charset).append("\"?>\n");
        xml.append("<contact>\n");
        text(xml, "Uid", contact.getUid());
        text(xml, "Timezone", contact.getTimezone());
        text(xml, "Folder", contact.getFolder());
        text(xml, "Subject", contact.getSubject());
        text(xml, "Mileage", contact.getMileage());
        text(xml, "Importance", contact.getImportance() == null ? null : contact.getImportance().toString());
        text(xml, "Sensitivity", contact.getSensitivity() == null ? null : contact.getSensitivity().toString());
        property(xml, "Categories", null, contact.getCategories());

        Name name = contact.getName();
        xml.append("<Name>\n");
        property(xml, "Salutation", null, name.getSalutation());
        property(xml, "FirstName", null, name.getFirstName());
        property(xml, "MiddleName", null, name.getMiddleName());
        property(xml, "LastName", null, name.getLastName());
        property(xml, "Suffix", null, name.getSuffix());
        property(xml, "DisplayName", null, name.getDisplayName());
        property(xml, "Nickname", null, name.getNickname());
        property(xml, "Initials", null, name.getInitials());
        xml.append("</Name>\n");

        PersonalDetail personal = contact.getPersonalDetail();
        xml.append("<PersonalDetail>\n");
        detail(xml, personal);
        address(xml, "OtherAddress", personal.getOtherAddress());
        property(xml, "Photo", null, personal.getPhoto());
        text(xml, "Spouse", personal.getSpouse());
        text(xml, "Children", personal.getChildren());
        text(xml, "Anniversary", personal.getAnniversary());
        text(xml, "Birthday", personal.getBirthday());
        text(xml, "Gender", personal.getGender());
        text(xml, "Hobbies", personal.getHobbies());
        xml.append("</PersonalDetail>\n");

        BusinessDetail business = contact.getBusinessDetail();
        xml.append("<BusinessDetail>\n");
        detail(xml, business);
        property(xml, "Role", null, business.getRole());
        if (business.getTitles() != null) {
            for (Title title : business.getTitles()) {
                listEntry(xml, "Title", title.getPropertyType(), title);
            }
        }
        property(xml, "Company", null, business.getCompany());
        property(xml, "Department", null, business.getDepartment());
        text(xml, "Manager", business.getManager());
        text(xml, "Assistant", business.getAssistant());
        text(xml, "OfficeLocation", business.getOfficeLocation());
        text(xml, "Companies", business.getCompanies());
        xml.append("</BusinessDetail>\n");

        if (contact.getNotes() != null) {
            for (Note note : contact.getNotes()) {
                listEntry(xml, "Note", note.getPropertyType(), note);
            }
        }
        xml.append("</contact>\n");
        return xml.toString();
    }

    /**
     * The calendar as the &lt;appointment&gt; that XMLEventParser reads back, one element a field
     * (XMLEventParser.FIELDS); a field without value is left out.
     */
    public String calendarToXML(Calendar calendar) throws ConverterException {
        if (calendar == null || calendar.getEvent() == null) {
            throw new ConverterException("No calendar to convert");
        }
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"").append(charset).append("\"?>\n");
        xml.append('<').append(XMLEventParser.ROOT_TAG).append(">\n");
        for (XMLEventParser.Field field : XMLEventParser.FIELDS) {
            text(xml, field.getTag(), field.get(calendar));
        }
        xml.append("</").append(XMLEventParser.ROOT_TAG).append(">\n");
        return xml.toString();
    }

    private static void detail(StringBuilder xml, ContactDetail detail) {
        address(xml, "Address", detail.getAddress());
        for (Phone phone : detail.getPhones()) {
            listEntry(xml, "Phone", phone.getPhoneType(), phone);
        }
        for (Email email : detail.getEmails()) {
            listEntry(xml, "Email", email.getEmailType(), email);
        }
        for (WebPage webPage : detail.getWebPages()) {
            listEntry(xml, "WebPage", webPage.getWebPageType(), webPage);
        }
    }

    private static void address(StringBuilder xml, String tag, Address address) {
        xml.append('<').append(tag).append(">\n");
        property(xml, "PostOfficeAddress", null, address.getPostOfficeAddress());
        property(xml, "RoomNumber", null, address.getRoomNumber());
        property(xml, "Street", null, address.getStreet());
        property(xml, "City", null, address.getCity());
        property(xml, "State", null, address.getState());
        property(xml, "PostalCode", null, address.getPostalCode());
        property(xml, "Country", null, address.getCountry());
        property(xml, "Label", null, address.getLabel());
        property(xml, "ExtendedAddress", null, address.getExtendedAddress());
        xml.append("</").append(tag).append(">\n");
    }

    /**
     * An entry of a list (a phone, a note...) is kept only when it has a value.
     */
    private static void listEntry(StringBuilder xml, String tag, String type, Property property) {
        if (property != null && property.getPropertyValue() != null) {
            property(xml, tag, type, property);
        }
    }

    /**
     * A property is written when it has a value or an attribute; an element that is left out
     * reads back as a property without value.
     */
    private static void property(StringBuilder xml, String tag, String type, Property property) {
        if (property == null || (property.getPropertyValue() == null && property.getEncoding() == null
                && property.getCharset() == null && property.getLanguage() == null)) {
            return;
        }
        xml.append('<').append(tag);
        attribute(xml, "type", type);
        attribute(xml, "encoding", property.getEncoding());
        attribute(xml, "charset", property.getCharset());
        attribute(xml, "language", property.getLanguage());
        xml.append('>');
        escape(xml, property.getPropertyValueAsString());
        xml.append("</").append(tag).append(">\n");
    }

    private static void text(StringBuilder xml, String tag, String value) {
        if (value == null) {
            return;
        }
        xml.append('<').append(tag).append('>');
        escape(xml, value);
        xml.append("</").append(tag).append(">\n");
    }

    private static void attribute(StringBuilder xml, String name, String value) {
        if (value != null) {
            xml.append(' ').append(name).append("=\"");
            escape(xml, value);
            xml.append('"');
        }
    }

    /**
     * Escapes markup and line ends (so a CR survives the parser's line-end rules); characters
     * that XML 1.0 cannot carry at all are left out.
     */
    private static void escape(StringBuilder xml, String value) {
        if (value == null) {
            return;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '<': xml.append("&lt;"); break;
            case '>': xml.append("&gt;"); break;
            case '&': xml.append("&amp;"); break;
            case '"': xml.append("&quot;"); break;
            case '\r': xml.append("&#13;"); break;
            case '\n': xml.append("&#10;"); break;
            case '\t': xml.append("&#9;"); break;
            default:
                if (c >= 0x20 && c != 0xfffe && c != 0xffff) {
                    xml.append(c);
                }
            }
        }
    }
}
