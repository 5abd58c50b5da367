/*
 * Declares the contract for a contact record: a Funambol pdi Contact held together with a storage
 * key and a last-modified time, String constants naming contact properties, name-based property
 * lookup that may fail with DSException, getters for the first phone number of each kind and a
 * default email, and a long run of Sifc getter and setter pairs, one pair per property. The
 * interface holds no state of its own. Implementations decide how the Sifc accessors, the name
 * lookups and the wrapped Contact relate to one another.
 */
package com.obvevia.ds.core;

import com.funambol.foundation.pdi.contact.Contact;
import com.funambol.foundation.pdi.contact.Note;
import com.funambol.foundation.pdi.contact.Title;

import java.util.Date;
import java.util.List;

/**
 * Every member of an interface is implicitly public, and every field is implicitly public static
 * final, so the explicit modifiers below change nothing. Any class implementing this must supply
 * every accessor declared here, so adding a property means changing all implementations at once.
 */
public interface ContactItem {
    /**
     * Each value is the constant's own name written in camel case. For example,
     * BUSINESS_ADDRESS_POSTAL_CODE holds "BusinessAddressPostalCode". Any new constant should
     * follow the same pattern so that names stay predictable.
     */
    public static final String ANNIVERSARY = "Anniversary";
    public static final String ASSISTANT_NAME = "AssistantName";
    public static final String ASSISTANT_TELEPHONE_NUMBER = "AssistantTelephoneNumber";
    public static final String BIRTHDAY = "Birthday";
    public static final String BODY = "Body";
    public static final String BUSINESS_ADDRESS_CITY = "BusinessAddressCity";
    public static final String BUSINESS_ADDRESS_COUNTRY = "BusinessAddressCountry";
    public static final String BUSINESS_ADDRESS_POSTAL_CODE = "BusinessAddressPostalCode";
    public static final String BUSINESS_ADDRESS_EXTENDED = "BusinessAddressExtended";
    public static final String BUSINESS_ADDRESS_POST_OFFICE_BOX = "BusinessAddressPostOfficeBox";
    public static final String BUSINESS_ADDRESS_STATE = "BusinessAddressState";
    public static final String BUSINESS_ADDRESS_STREET = "BusinessAddressStreet";
    public static final String BUSINESS_FAX_NUMBER = "BusinessFaxNumber";
    public static final String BUSINESS_LABEL = "BusinessLabel";
    public static final String BUSINESS_TELEPHONE_NUMBER = "BusinessTelephoneNumber";
    /**
     * Numbered variants such as Business2 and Business3 are separate properties, not an index into
     * a list. Each has its own constant, and each can have its own typed accessor pair below.
     */
    public static final String BUSINESS2_TELEPHONE_NUMBER = "Business2TelephoneNumber";
    public static final String BUSINESS3_TELEPHONE_NUMBER = "Business3TelephoneNumber";
    public static final String BUSINESS_WEB_PAGE = "BusinessWebPage";
    public static final String CALLBACK_TELEPHONE_NUMBER = "CallbackTelephoneNumber";
    public static final String CAR_TELEPHONE_NUMBER = "CarTelephoneNumber";
    public static final String CATEGORIES = "Categories";
    public static final String CHILDREN = "Children";
    public static final String COMPANY_MAIN_TELEPHONE_NUMBER = "CompanyMainTelephoneNumber";
    public static final String COMPANY_NAME = "CompanyName";
    public static final String COMPANIES = "Companies";
    public static final String COMPUTER_NETWORK_NAME = "ComputerNetworkName";
    public static final String DEPARTMENT = "Department";
    /**
     * Email slots are numbered from 1 to 3. Each address constant is paired with a matching
     * AddressType constant that names a separate property.
     */
    public static final String EMAIL1_ADDRESS = "Email1Address";
    public static final String EMAIL1_ADDRESS_TYPE = "Email1AddressType";
    public static final String EMAIL2_ADDRESS = "Email2Address";
    public static final String EMAIL2_ADDRESS_TYPE = "Email2AddressType";
    public static final String EMAIL3_ADDRESS = "Email3Address";
    public static final String EMAIL3_ADDRESS_TYPE = "Email3AddressType";
    public static final String FILE_AS = "FileAs";
    public static final String FIRST_NAME = "FirstName";
    public static final String FOLDER = "Folder";
    public static final String GENDER = "Gender";
    public static final String HOBBY = "Hobby";
    public static final String HOME_ADDRESS_CITY = "HomeAddressCity";
    public static final String HOME_ADDRESS_COUNTRY = "HomeAddressCountry";
    public static final String HOME_ADDRESS_POSTAL_CODE = "HomeAddressPostalCode";
    public static final String HOME_ADDRESS_POST_OFFICE_BOX = "HomeAddressPostOfficeBox";
    public static final String HOME_ADDRESS_EXTENDED = "HomeAddressExtended";
    public static final String HOME_ADDRESS_STATE = "HomeAddressState";
    public static final String HOME_ADDRESS_STREET = "HomeAddressStreet";
    public static final String HOME_FAX_NUMBER = "HomeFaxNumber";
    public static final String HOME_LABEL = "HomeLabel";
    public static final String HOME_TELEPHONE_NUMBER = "HomeTelephoneNumber";
    public static final String HOME2_TELEPHONE_NUMBER = "Home2TelephoneNumber";
    public static final String HOME3_TELEPHONE_NUMBER = "Home3TelephoneNumber";
    public static final String HOME_WEB_PAGE = "HomeWebPage";
    public static final String IMPORTANCE = "Importance";
    public static final String INITIALS = "Initials";
    public static final String JOB_TITLE = "JobTitle";
    public static final String LANGUAGE = "Language";
    public static final String LAST_NAME = "LastName";
    public static final String MANAGER_NAME = "ManagerName";
    public static final String MIDDLE_NAME = "MiddleName";
    public static final String MILEAGE = "Mileage";
    public static final String MOBILE_TELEPHONE_NUMBER = "MobileTelephoneNumber";
    public static final String MOBILE2_TELEPHONE_NUMBER = "Mobile2TelephoneNumber";
    public static final String MOBILE3_TELEPHONE_NUMBER = "Mobile3TelephoneNumber";
    public static final String MOBILE_BUSINESS_TELEPHONE_NUMBER = "MobileBusinessTelephoneNumber";
    public static final String MOBILE2_BUSINESS_TELEPHONE_NUMBER = "Mobile2BusinessTelephoneNumber";
    public static final String MOBILE3_BUSINESS_TELEPHONE_NUMBER = "Mobile3BusinessTelephoneNumber";
    public static final String MOBILE_HOME_TELEPHONE_NUMBER = "MobileHomeTelephoneNumber";
    public static final String MOBILE2_HOME_TELEPHONE_NUMBER = "Mobile2HomeTelephoneNumber";
    public static final String MOBILE3_HOME_TELEPHONE_NUMBER = "Mobile3HomeTelephoneNumber";
    public static final String NICK_NAME = "NickName";
    public static final String OFFICE_LOCATION = "OfficeLocation";
    public static final String ORGANIZATIONAL_ID_NUMBER = "OrganizationalIDNumber";
    public static final String OTHER_ADDRESS_CITY = "OtherAddressCity";
    public static final String OTHER_ADDRESS_COUNTRY = "OtherAddressCountry";
    public static final String OTHER_ADDRESS_POSTAL_CODE = "OtherAddressPostalCode";
    public static final String OTHER_ADDRESS_POST_OFFICE_BOX = "OtherAddressPostOfficeBox";
    public static final String OTHER_ADDRESS_STATE = "OtherAddressState";
    public static final String OTHER_ADDRESS_STREET = "OtherAddressStreet";
    public static final String OTHER_ADDRESS_EXTENDED = "OtherAddressExtended";
    public static final String OTHER_FAX_NUMBER = "OtherFaxNumber";
    public static final String OTHER_LABEL = "OtherLabel";
    public static final String OTHER_TELEPHONE_NUMBER = "OtherTelephoneNumber";
    public static final String OTHER2_TELEPHONE_NUMBER = "Other2TelephoneNumber";
    public static final String OTHER3_TELEPHONE_NUMBER = "Other3TelephoneNumber";
    public static final String PAGER_NUMBER = "PagerNumber";
    public static final String PHOTO = "Photo";
    public static final String PRIMARY_TELEPHONE_NUMBER = "PrimaryTelephoneNumber";
    public static final String PROFESSION = "Profession";
    public static final String RADIO_TELEPHONE_NUMBER = "RadioTelephoneNumber";
    public static final String REVISION = "Revision";
    public static final String SENSITIVITY = "Sensitivity";
    public static final String SPOUSE = "Spouse";
    public static final String SUBJECT = "Subject";
    public static final String SUFFIX = "Suffix";
    public static final String TELEX_NUMBER = "TelexNumber";
    public static final String TIMEZONE = "Timezone";
    public static final String TITLE = "Title";
    public static final String UID = "Uid";
    public static final String WEB_PAGE = "WebPage";
    public static final String YOMI_COMPANY_NAME = "YomiCompanyName";
    public static final String YOMI_FIRST_NAME = "YomiFirstName";
    public static final String YOMI_LAST_NAME = "YomiLastName";

    /**
     * The key and the last-modified time are held beside the Contact, not inside it. Nothing in
     * this interface ties the key to the Uid property, so the two values are not required to be
     * equal.
     */
    public String getKey();

    public void setKey(String key);

    /**
     * The timestamp is a java.util.Date rather than a String, unlike the date-like Sifc properties
     * such as Anniversary and Birthday.
     */
    public Date getLastModifiedTime();

    public void setLastModifiedTime(Date lastModifiedTime);

    public Contact getContact();

    public void setContact(Contact contact);

    /**
     * The property is looked up by name, and the lookup can fail with the checked DSException, so
     * every caller must catch or declare it. This variant always hands back a String, whatever the
     * underlying value.
     */
    public String getPropertyValueAsString(String name) throws DSException;

    /**
     * Because this variant returns Object, one method can cover properties whose typed getters
     * below return a List or a Short rather than a String. Callers must check the runtime type
     * before casting.
     */
    public Object getPropertyValue(String name) throws DSException;
    
    /**
     * Return the first home telephone number which was found in the contact
     */
    public String getHomeTelephoneNumber();

    /**
     * Return the first business telephone number which was found in the contact
     */
    public String getBusinessTelephoneNumber();
    
    /**
     * Return the first mobile telephone number which was found in the contact
     */
    public String getMobilePhoneNumber();
    
    /**
     * Return an user's default email address
     */
    public String getDefaultEmail();

    
    // -------------------------------------------------------- sifc Properties
    
    public String getSifcAnniversary();

    
    /**
     * Anniversary and birthday travel as plain Strings in both directions. This interface fixes no
     * date type or format, so callers and implementations must agree on one.
     */
    public void setSifcAnniversary(String anniversary);

    
    /**
     * The assistant's name and the assistant's telephone number are two independent pairs. Setting
     * one does not require the other.
     */
    public String getSifcAssistantName();

    
    public void setSifcAssistantName(String assistantName);

    
    public String getSifcAssistantTelephoneNumber();

    
    public void setSifcAssistantTelephoneNumber(String assistantTelephoneNumber);

    
    public String getSifcBirthday();

    
    public void setSifcBirthday(String birthday);

    
    /**
     * The Body property is exposed as a List of Funambol Note objects, so a contact can carry
     * several notes under the single BODY name.
     */
    public List<Note> getSifcBodies();

    
    /**
     * The setter takes the whole list at once, so replacing one note means passing a complete
     * list.
     */
    public void setSifcBodies(List<Note> body);

    
    /**
     * Business2 has its own pair, separate from the BusinessTelephoneNumber pair further down.
     */
    public String getSifcBusiness2TelephoneNumber();

    
    public void setSifcBusiness2TelephoneNumber(String businessTelephoneNumber2);

    
    /**
     * Business, home and other addresses are each split into seven independent pairs: City,
     * Country, PostalCode, Extended, PostOfficeBox, State and Street. Setting one part leaves the
     * others as they were.
     */
    public String getSifcBusinessAddressCity();

    
    public void setSifcBusinessAddressCity(String businessCity);

    
    public String getSifcBusinessAddressCountry();

    
    public void setSifcBusinessAddressCountry(String businessCountry);

    
    public String getSifcBusinessAddressPostalCode();

    
    public void setSifcBusinessAddressPostalCode(String businessPostalCode);

    
    public String getSifcBusinessAddressExtended();

    
    public void setSifcBusinessAddressExtended(String businessExtended);

    
    public String getSifcBusinessAddressPostOfficeBox();

    
    public void setSifcBusinessAddressPostOfficeBox(String businessPostOfficeBox);

    
    public String getSifcBusinessAddressState();

    
    public void setSifcBusinessAddressState(String businessState);

    
    public String getSifcBusinessAddressStreet();

    
    /**
     * Despite the parameter name businessAddress, this pair covers the street part only. The other
     * parts of the address have their own pairs.
     */
    public void setSifcBusinessAddressStreet(String businessAddress);

    
    public String getSifcBusinessFaxNumber();

    
    public void setSifcBusinessFaxNumber(String businessFaxNumber);

    
    /**
     * The label pair stands apart from the seven business address parts. This interface does not
     * derive the label from them or the parts from the label.
     */
    public String getSifcBusinessLabel();

    
    public void setSifcBusinessLabel(String businessLabel);

    
    public String getSifcBusinessTelephoneNumber();

    
    public void setSifcBusinessTelephoneNumber(String businessTelephoneNumber);

    
    public String getSifcBusinessWebPage();

    
    public void setSifcBusinessWebPage(String businessWebPage);

    
    public String getSifcCallbackTelephoneNumber();

    
    public void setSifcCallbackTelephoneNumber(String callbackTelephoneNumber);

    
    public String getSifcCarTelephoneNumber();

    
    public void setSifcCarTelephoneNumber(String carTelephoneNumber);

    
    /**
     * Categories and Companies are each exposed as a single String rather than a list, so any
     * separator inside the value is a matter between the caller and the implementation.
     */
    public String getSifcCategories();

    
    public void setSifcCategories(String categories);

    
    public String getSifcChildren();

    
    public void setSifcChildren(String children);

    
    public String getSifcCompanies();

    
    public void setSifcCompanies(String companies);

    
    public String getSifcCompanyMainTelephoneNumber();

    
    public void setSifcCompanyMainTelephoneNumber(String companyTelephoneNumber);

    
    public String getSifcCompanyName();

    
    public void setSifcCompanyName(String companyName);

    
    public String getSifcDepartment();

    
    public void setSifcDepartment(String department);

    
    /**
     * The three email slots are separate pairs. getDefaultEmail, declared above, is a distinct
     * method, and this interface does not say which slot it reads.
     */
    public String getSifcEmail1Address();

    
    public void setSifcEmail1Address(String eMail);

    
    public String getSifcEmail2Address();

    
    public void setSifcEmail2Address(String eMail2);

    
    public String getSifcEmail3Address();

    
    public void setSifcEmail3Address(String eMail3);

    
    public String getSifcFileAs();

    
    public void setSifcFileAs(String fileAs);

    
    public String getSifcFirstName();

    
    public void setSifcFirstName(String firstName);

    
    public String getSifcFolder();

    
    public void setSifcFolder(String folder);

    
    public String getSifcGender();

    
    public void setSifcGender(String gender);

    
    public String getSifcHobby();

    
    public void setSifcHobby(String hobby);

    
    public String getSifcHome2TelephoneNumber();

    
    public void setSifcHome2TelephoneNumber(String homeTelephoneNumber2);

    
    /**
     * The home address follows the same seven-part split as the business address. Here Extended is
     * declared before PostalCode, and only the order differs.
     */
    public String getSifcHomeAddressCity();

    
    public void setSifcHomeAddressCity(String homeCity);

    
    public String getSifcHomeAddressCountry();

    
    public void setSifcHomeAddressCountry(String homeCountry);

    
    public String getSifcHomeAddressExtended();

    
    public void setSifcHomeAddressExtended(String homeExtended);

    
    public String getSifcHomeAddressPostalCode();

    
    public void setSifcHomeAddressPostalCode(String homePostalCode);

    
    public String getSifcHomeAddressPostOfficeBox();

    
    public void setSifcHomeAddressPostOfficeBox(String homePostOfficeBox);

    
    public String getSifcHomeAddressState();

    
    public void setSifcHomeAddressState(String homeState);

    
    public String getSifcHomeAddressStreet();

    
    public void setSifcHomeAddressStreet(String homeAddress);

    
    public String getSifcHomeFaxNumber();

    
    public void setSifcHomeFaxNumber(String homeFaxNumber);

    
    /**
     * Like the business label, the home label is independent of the home address parts.
     */
    public String getSifcHomeLabel();

    
    public void setSifcHomeLabel(String homeLabel);

    
    /**
     * This pair addresses only the HomeTelephoneNumber slot, and Home2 has its own pair. The
     * separate getHomeTelephoneNumber above is the one described as returning the first home
     * number found.
     */
    public String getSifcHomeTelephoneNumber();

    
    public void setSifcHomeTelephoneNumber(String homeTelephoneNumber);

    
    public String getSifcHomeWebPage();

    
    public void setSifcHomeWebPage(String homeWebPage);

    
    /**
     * The getter yields a boxed Short, which may be null, while the setter takes a String. A
     * caller copying importance from one item to another must convert between the two, for example
     * with String.valueOf. It must also check for null before unboxing, or a NullPointerException
     * follows.
     */
    public Short getSifcImportance();

    
    public void setSifcImportance(String shortImportance);

    
    public String getSifcInitials();

    
    public void setSifcInitials(String initials);

    
    /**
     * JobTitle is exposed as a List of Funambol Title objects, whereas the Title property further
     * down is a single String. The two are separate properties.
     */
    public List<Title> getSifcJobTitles();

    
    public void setSifcJobTitles(List<Title> jobTitle);

    
    public String getSifcLanguage();

    
    public void setSifcLanguage(String language);

    
    public String getSifcLastName();

    
    public void setSifcLastName(String lastName);

    
    public String getSifcManagerName();

    
    public void setSifcManagerName(String managerName);

    
    public String getSifcMiddleName();

    
    public void setSifcMiddleName(String middleName);

    
    public String getSifcMileage();

    
    public void setSifcMileage(String mileage);

    
    /**
     * Mobile business, mobile home and plain mobile are three separate properties.
     * getMobilePhoneNumber above is a separate method, and this interface does not say which of
     * them it reads.
     */
    public String getSifcMobileBusinessTelephoneNumber();

    
    public void setSifcMobileBusinessTelephoneNumber(String mobileBusinessTelephoneNumber);

    
    public String getSifcMobileHomeTelephoneNumber();

    
    public void setSifcMobileHomeTelephoneNumber(String mobileHomeTelephoneNumber);

    
    public String getSifcMobileTelephoneNumber();

    
    public void setSifcMobileTelephoneNumber(String mobileTelephoneNumber);

    
    public String getSifcNickName();

    
    public void setSifcNickName(String nickName);

    
    public String getSifcOfficeLocation();

    
    public void setSifcOfficeLocation(String officeLocation);

    
    /**
     * The other address uses the same seven parts as the business and home addresses, each with
     * its own pair.
     */
    public String getSifcOtherAddressCity();

    
    public void setSifcOtherAddressCity(String otherCity);

    
    public String getSifcOtherAddressCountry();

    
    public void setSifcOtherAddressCountry(String otherCountry);

    
    public String getSifcOtherAddressExtended();

    
    public void setSifcOtherAddressExtended(String otherExtended);

    
    public String getSifcOtherAddressPostalCode();

    
    public void setSifcOtherAddressPostalCode(String otherCodePostal);

    
    public String getSifcOtherAddressPostOfficeBox();

    
    public void setSifcOtherAddressPostOfficeBox(String otherPostOfficeBox);

    
    public String getSifcOtherAddressState();

    
    public void setSifcOtherAddressState(String otherState);

    
    public String getSifcOtherAddressStreet();

    
    public void setSifcOtherAddressStreet(String otherAddress);

    
    public String getSifcOtherFaxNumber();

    
    public void setSifcOtherFaxNumber(String otherFaxNumber);

    
    public String getSifcOtherLabel();

    
    public void setSifcOtherLabel(String otherLabel);

    
    public String getSifcOtherTelephoneNumber();

    
    public void setSifcOtherTelephoneNumber(String otherTelephoneNumber);

    
    public String getSifcPagerNumber();

    
    public void setSifcPagerNumber(String pagerNumber);

    
    /**
     * The photo is exchanged as a String rather than as bytes. This interface fixes no encoding,
     * so both sides must agree on one.
     */
    public String getSifcPhoto();

    
    public void setSifcPhoto(String photo);

    
    /**
     * The primary number is its own property and is not derived here from the home, business or
     * mobile numbers.
     */
    public String getSifcPrimaryTelephoneNumber();

    
    public void setSifcPrimaryTelephoneNumber(String primaryTelephoneNumber);

    
    public String getSifcProfession();

    
    public void setSifcProfession(String profession);

    
    public String getSifcRadioTelephoneNumber();

    
    public void setSifcRadioTelephoneNumber(String radioTelephoneNumber);

    
    /**
     * Like importance, sensitivity is read as a boxed Short but written as a String. Copying a
     * value therefore needs an explicit conversion, and a null must be checked before unboxing.
     */
    public Short getSifcSensitivity();

    
    public void setSifcSensitivity(String shortSensitivity);

    
    public String getSifcSpouse();

    
    public void setSifcSpouse(String spouse);

    
    public String getSifcSubject();

    
    public void setSifcSubject(String subject);

    
    public String getSifcSuffix();

    
    public void setSifcSuffix(String suffix);

    
    public String getSifcTelexNumber();

    
    public void setSifcTelexNumber(String telexNumber);

    
    /**
     * The timezone is carried as a free-form String, with no type or format imposed here.
     */
    public String getSifcTimezone();

    
    public void setSifcTimezone(String timezone);

    
    /**
     * Title here is a single String and is unrelated to the JobTitle list declared earlier.
     */
    public String getSifcTitle();

    
    public void setSifcTitle(String title);

    
    /**
     * The Uid property is separate from getKey and setKey. Changing one through this interface
     * does not change the other.
     */
    public String getSifcUid();

    
    public void setSifcUid(String uId);

    
    public String getSifcWebPage();

    
    /**
     * The web page is a separate property from the business web page and the home web page, and
     * each of the three has its own pair.
     */
    public void setSifcWebPage(String webPageAddress);
    
}
