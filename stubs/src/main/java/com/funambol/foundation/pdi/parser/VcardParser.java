// Stand-in for the DS server framework's vCard parser: ez-vcard reads the card, and its
// properties are put in the places of the PDI contact.
package com.funambol.foundation.pdi.parser;

import com.funambol.foundation.pdi.common.Property;
import com.funambol.foundation.pdi.contact.Address;
import com.funambol.foundation.pdi.contact.Contact;
import com.funambol.foundation.pdi.contact.ContactDetail;
import com.funambol.foundation.pdi.contact.Email;
import com.funambol.foundation.pdi.contact.Note;
import com.funambol.foundation.pdi.contact.Phone;
import com.funambol.foundation.pdi.contact.Title;
import com.funambol.foundation.pdi.contact.WebPage;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.parameter.AddressType;
import ezvcard.parameter.EmailType;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Birthday;
import ezvcard.property.Nickname;
import ezvcard.property.Organization;
import ezvcard.property.Photo;
import ezvcard.property.StructuredName;
import ezvcard.property.Telephone;
import ezvcard.property.Url;

import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.Temporal;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class VcardParser {

    private InputStream in;

    private String deviceTimeZone;

    private String charset;

    /**
     * @param in the vCard text
     * @param deviceTimeZone the device's time zone description, may be null
     * @param charset the charset of the text; null means UTF-8
     */
    public VcardParser(InputStream in, String deviceTimeZone, String charset) {
        this.in = in;
        this.deviceTimeZone = deviceTimeZone;
        this.charset = (charset == null) ? "UTF-8" : charset;
    }

    public Contact vCard() throws IOException {
        return vCard(new Contact());
    }

    /**
     * Fills the given contact from the first card of the text and returns it.
     */
    public Contact vCard(Contact contact) throws IOException {
        String text = new String(in.readAllBytes(), charset);
        VCard card = Ezvcard.parse(text).first();
        if (card == null) {
            throw new IOException("No vCard in the text");
        }

        StructuredName n = card.getStructuredName();
        if (n != null) {
            contact.getName().getLastName().setPropertyValue(StringUtils.defaultString(n.getFamily()));
            contact.getName().getFirstName().setPropertyValue(n.getGiven());
            setJoined(contact.getName().getMiddleName(), n.getAdditionalNames());
            setJoined(contact.getName().getSalutation(), n.getPrefixes());
            setJoined(contact.getName().getSuffix(), n.getSuffixes());
        }
        if (card.getFormattedName() != null) {
            contact.getName().getDisplayName().setPropertyValue(card.getFormattedName().getValue());
        }
        Nickname nickname = card.getNickname();
        if (nickname != null) {
            setJoined(contact.getName().getNickname(), nickname.getValues());
        }
        if (card.getUid() != null) {
            contact.setUid(card.getUid().getValue());
        }

        for (Telephone tel : card.getTelephoneNumbers()) {
            addPhone(contact, tel);
        }

        int personalEmails = 0;
        for (ezvcard.property.Email email : card.getEmails()) {
            Email e = new Email();
            e.setPropertyValue(email.getValue());
            if (email.getTypes().contains(EmailType.WORK) || personalEmails >= 2) {
                e.setEmailType("Email3Address");
                contact.getBusinessDetail().addEmail(e);
            } else {
                personalEmails++;
                e.setEmailType("Email" + personalEmails + "Address");
                contact.getPersonalDetail().addEmail(e);
            }
        }

        for (Url url : card.getUrls()) {
            WebPage page = new WebPage();
            page.setPropertyValue(url.getValue());
            String type = StringUtils.defaultString(url.getType()).toLowerCase();
            if (type.indexOf("work") >= 0) {
                page.setWebPageType("BusinessWebPage");
                contact.getBusinessDetail().addWebPage(page);
            } else if (type.indexOf("home") >= 0) {
                page.setWebPageType("HomeWebPage");
                contact.getPersonalDetail().addWebPage(page);
            } else {
                page.setWebPageType("WebPage");
                contact.getPersonalDetail().addWebPage(page);
            }
        }

        boolean hasHomeAddress = false;
        for (ezvcard.property.Address adr : card.getAddresses()) {
            hasHomeAddress |= adr.getTypes().contains(AddressType.HOME);
        }
        for (ezvcard.property.Address adr : card.getAddresses()) {
            if (adr.getTypes().contains(AddressType.WORK)) {
                setAddress(contact.getBusinessDetail().getAddress(), adr);
            } else if (adr.getTypes().contains(AddressType.HOME) || !hasHomeAddress) {
                setAddress(contact.getPersonalDetail().getAddress(), adr);
            } else {
                setAddress(contact.getPersonalDetail().getOtherAddress(), adr);
            }
        }

        Organization organization = card.getOrganization();
        if (organization != null) {
            List<String> values = organization.getValues();
            if (values.size() > 0) {
                contact.getBusinessDetail().getCompany().setPropertyValue(values.get(0));
            }
            if (values.size() > 1) {
                contact.getBusinessDetail().getDepartment().setPropertyValue(values.get(1));
            }
        }
        for (ezvcard.property.Title t : card.getTitles()) {
            Title title = new Title();
            title.setPropertyType("JobTitle");
            title.setPropertyValue(t.getValue());
            contact.getBusinessDetail().getTitles().add(title);
        }
        if (!card.getRoles().isEmpty()) {
            contact.getBusinessDetail().getRole().setPropertyValue(card.getRoles().get(0).getValue());
        }
        for (ezvcard.property.Note n2 : card.getNotes()) {
            Note note = new Note();
            note.setPropertyType("Body");
            note.setPropertyValue(n2.getValue());
            contact.getNotes().add(note);
        }

        Birthday bday = card.getBirthday();
        if (bday != null) {
            contact.getPersonalDetail().setBirthday(toDate(bday.getDate(), bday.getText()));
        }
        if (card.getCategories() != null) {
            contact.getCategories().setPropertyValue(StringUtils.join(card.getCategories().getValues().iterator(), ","));
        } else {
            contact.getCategories().setPropertyValue("");
        }
        if (!card.getPhotos().isEmpty()) {
            Photo photo = card.getPhotos().get(0);
            if (photo.getData() != null) {
                contact.getPersonalDetail().getPhoto().setEncoding("BASE64");
                contact.getPersonalDetail().getPhoto().setPropertyValue(
                        org.apache.commons.codec.binary.Base64.encodeBase64String(photo.getData()));
            }
        }
        return contact;
    }

    /**
     * A cell phone goes by its home/work type, a fax likewise, a pager to business; a voice
     * phone marked work or home goes to the first free business or home number, any other to the
     * car or other number.
     */
    private void addPhone(Contact contact, Telephone tel) {
        List<TelephoneType> types = tel.getTypes();
        boolean work = types.contains(TelephoneType.WORK);
        boolean home = types.contains(TelephoneType.HOME);
        ContactDetail personal = contact.getPersonalDetail();
        ContactDetail business = contact.getBusinessDetail();
        if (types.contains(TelephoneType.CELL)) {
            if (work) {
                putPhone(business, "MobileBusinessTelephoneNumber", tel);
            } else if (home) {
                putPhone(personal, "MobileHomeTelephoneNumber", tel);
            } else {
                putPhone(personal, "MobileTelephoneNumber", tel);
            }
        } else if (types.contains(TelephoneType.FAX)) {
            if (work) {
                putPhone(business, "BusinessFaxNumber", tel);
            } else if (home) {
                putPhone(personal, "HomeFaxNumber", tel);
            } else {
                putPhone(personal, "OtherFaxNumber", tel);
            }
        } else if (types.contains(TelephoneType.PAGER)) {
            putPhone(business, "PagerNumber", tel);
        } else if (types.contains(TelephoneType.CAR)) {
            putPhone(personal, "CarTelephoneNumber", tel);
        } else if (work) {
            putPhone(business, business.getPhone("BusinessTelephoneNumber") == null
                    ? "BusinessTelephoneNumber" : "Business2TelephoneNumber", tel);
        } else if (home) {
            putPhone(personal, personal.getPhone("HomeTelephoneNumber") == null
                    ? "HomeTelephoneNumber" : "Home2TelephoneNumber", tel);
        } else if (types.contains(TelephoneType.PREF)) {
            putPhone(business, "PrimaryTelephoneNumber", tel);
        } else {
            putPhone(personal, "OtherTelephoneNumber", tel);
        }
    }

    private void putPhone(ContactDetail detail, String type, Telephone tel) {
        Phone phone = new Phone();
        phone.setPhoneType(type);
        phone.setPropertyValue(tel.getText() != null ? tel.getText()
                : (tel.getUri() != null ? tel.getUri().getNumber() : null));
        detail.addPhone(phone);
    }

    private void setAddress(Address address, ezvcard.property.Address adr) {
        address.getPostOfficeAddress().setPropertyValue(StringUtils.defaultString(adr.getPoBox()));
        address.getExtendedAddress().setPropertyValue(StringUtils.defaultString(adr.getExtendedAddress()));
        address.getStreet().setPropertyValue(adr.getStreetAddress());
        address.getCity().setPropertyValue(adr.getLocality());
        address.getState().setPropertyValue(adr.getRegion());
        address.getPostalCode().setPropertyValue(adr.getPostalCode());
        address.getCountry().setPropertyValue(adr.getCountry());
        address.getLabel().setPropertyValue(adr.getLabel());
    }

    private void setJoined(Property property, List<String> values) {
        if (values != null && !values.isEmpty()) {
            property.setPropertyValue(StringUtils.join(values.iterator(), " "));
        }
    }

    /**
     * A date as yyyy-MM-dd; a birthday given as free text stays as it is.
     */
    private String toDate(Temporal date, String text) {
        if (date instanceof Instant) {
            date = ((Instant) date).atZone(ZoneOffset.UTC);
        }
        if (date != null && date.isSupported(ChronoField.EPOCH_DAY)) {
            return DateTimeFormatter.ISO_LOCAL_DATE.format(LocalDate.ofEpochDay(date.getLong(ChronoField.EPOCH_DAY)));
        }
        return text;
    }
}
