/*
 * Runs JUnit 3 round-trip tests of CsvOutputBean against a live DS admin server. setUp creates two
 * users whose names embed the current time, gives the first a blank contact and the second a
 * contact with most SIF fields filled from the values below, and tearDown deletes both users and
 * asserts they are gone. testOutput writes each user's contacts as CSV to a StringWriter and to
 * files under c:/temp, then checks the column count and the values at fixed indices. testimport
 * reads c:/temp/csv2.txt back into the second user and compares every contact matching the first
 * name with the values set in setUp, so it needs that file from an earlier testOutput run.
 */
package com.obvevia.ds.action.contactimport;

import com.funambol.admin.util.ClauseTools;
import com.funambol.foundation.pdi.contact.Contact;
import com.funambol.foundation.pdi.contact.Note;
import com.funambol.foundation.pdi.contact.Title;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.ContactCriteria;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSAdminDAOFactory;
import com.obvevia.ds.expression.ContactExpression;

import java.io.FileWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

/**
 * JUnit 3 builds a fresh instance for each test method, so the field initializers below, including
 * the timestamp-based names, run again for every test and each setUp works on new users.
 */
public class TestCsvOutputBean extends TestCase {

    /**
     * Both DAO fields are filled in setUp from a factory bound to the admin server; tearDown
     * reuses adminDAO to delete the users.
     */
    DSAdminDAOFactory factory = null;
    DSAdminDAO adminDAO = null;
    String user1_firstName = "Test";

    /**
     * Current time in milliseconds as text, so the value is a digit string such as 123, giving
     * username test.123 with the same text as password; it makes the usernames differ between
     * instances.
     */
    String user1_lastName = Long.toString(System.currentTimeMillis());

    /**
     * The username also builds the password and the email field, so all three change together with
     * the timestamp.
     */
    String user1_username = "test." + user1_lastName;

    String user1_password = user1_username;

    String user1_email = user1_username + "@mail.example";

    /**
     * The second user's first and last names are constant, unlike the first user's last name;
     * because of that, a csv2.txt written by an earlier instance still holds values equal to these
     * fields when testimport reads it.
     */
    String user2_firstName = "test2";

    String user2_lastName = "lastnametest";

    /**
     * Reuses the first user's timestamp, so the two usernames differ only by the test. and test2.
     * prefixes.
     */
    String user2_username = "test2." + user1_lastName;

    String user2_password = user2_username;

    String user2_email = user2_username + "@mail.example";

    String keyID = "" + System.currentTimeMillis();

    String user2_folder = "foldertest";

    String user2_languaes = "english";

    String user2_mileage = "mileagetest";

    String user2_revision = "revisiontest";

    String user2_subject = "subjecttest";

    String user2_timezone = "timezonetest";

    String user2_uid = "uid000";

    String user2_assistant = "assistanttest";

    String user2_companies = "companiestest";

    String user2_officelocation = "officelocationtest";

    /**
     * Dates are kept as plain strings; testOutput expects them verbatim at indices 11 and 8, and
     * testimport expects the same text back from the getters.
     */
    String user2_birthday = "2000-01-01";

    String user2_anniversary = "2006-02-03";

    String user2_spouse = "spousetest";

    String user2_hobbies = "hobbiestest";

    String user2_gender = "gendertest";

    String user2_children = "childrentest";

    /**
     * Importance and sensitivity are shorts; setUp stores them as the text String.valueOf gives, 9
     * becomes "9" and 10 becomes "10", which testOutput compares as strings and testimport
     * compares numerically.
     */
    short user2_importance = 9;

    short user2_sensitivity = 10;

    String user2_assostamttelephoneNumber = "13123456789";

    String user2_city = "beijing";

    String user2_country = "china";

    String user2_addressExtended = "addressExtendedtest";

    String user2_postalCode = "postalCodetest";

    String businessAddressPostOfficeBox = "baddPostOfficeBoxtest";

    String businessAddressState = "baStateTest";

    String businessAddressStreet = "baStreetTest";

    String businessfaxNumber = "68123456";

    String businessLabel = "blabeltest";

    String businessTelephoneNumber = "13212345678";

    String businessWebPage = "www.company.example";

    String categories = "categoriestest";

    String companyMainTelephoneNumber = "13666668881";

    String companyName = "companynametest";

    String department = "departmenttest";

    String email1Address = "email@mail.example";

    String email2Address = "email2@mail.example";

    String email3Address = "email3@mail.example";

    String homeAddressCity = "homecity";

    String homeAddressCountry = "homecountry";

    String homeAddressExtended = "homeexteded";

    String sifcHomeAddressPostalCode = "homepostalcode";

    String sifcHomeAddressPostOfficeBox = "homepaostofficeboxtest";

    String sifcHomeAddressState = "homestate";

    String sifcHomeAddressStreet = "homestreet";

    String sifcHomeFaxNumber = "homefaxnumber";

    String sifcHomeTelephoneNumber = "telenumber";

    String sifcHomeWebPage = "webpage.com";

    String sifcInitials = "initialtest";

    String sifcManagerName = "managername";

    String sifcMiddleName = "middlename";

    String sifcMobileBusinessTelephoneNumber = "13697777777";

    String sifcMobileHomeTelephoneNumber = "1352222222";

    String sifcMobileTelephoneNumber = "13811111111";

    String sifcNickName = "nicknametest";

    String sifcOtherAddressCity = "othercity";

    String sifcOtherAddressCountry = "othercountry";

    String sifcOtherAddressExtended = "otherextended";

    String sifcOtherAddressPostalCode = "otherpostalcode";

    String sifcHomeLabel = "homelabeltest";

    String sifcOtherAddressPostOfficeBox = "otherpostofficeboxtest";

    String sifcOtherAddressState = "otherstate";

    String sifcOtherAddressStreet = "otherstreet";

    String sifcOtherFaxNumber = "85191234";

    String sifcOtherLabel = "otherlabel";

    String sifcOtherTelephoneNumber = "1389654788";

    String sifcPagerNumber = "12";

    String sifcPhoto = "photo";

    String sifcProfession = "professiontest";

    String sifcRadioTelephoneNumber = "13555555555";

    String sifcSuffix = "suffixtest";

    String sifcTelexNumber = "13789652341";

    String sifcTitle = "titletest";

    String sifcWebPage = "webpage.com.cn";

    /**
     * Taken when the instance is built and given to the second contact as its last-modified time.
     */
    Date lastModified = new Date();

    /**
     * Both lists are built in setUp with one entry each; testimport compares their sizes and the
     * value at each index with the imported contact, so entry order matters.
     */
    List<Title> titles;

    List<Note> notes;

    /**
     * Standard JUnit 3 constructor; arg0 is the name of the test method this instance runs.
     */
    public TestCsvOutputBean(String arg0) {
        super(arg0);
    }

    /*
     * (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        // The base setUp runs before any server work.
        super.setUp();
        // setUp depends on a DS admin server reachable with these host, port and admin
        // credentials; the DAO obtained from it is kept for tearDown.
        this.factory = DSAdminDAOFactory.newInstance("127.0.0.1", 8080,
                "admin", "<admin-password>");
        this.adminDAO = this.factory.getDSAdminDAO();

        Sync4jUser user = new Sync4jUser(this.user1_username,
                this.user1_password, this.user1_email, this.user1_firstName,
                this.user1_lastName, new String[] {});

        Sync4jUser user2 = new Sync4jUser(this.user2_username,
                this.user2_password, this.user2_email, this.user2_firstName,
                this.user2_lastName, new String[] {});

        // Both users are added before any contact, and each contact below goes through a
        // ContactDAO obtained for that user's name.
        this.adminDAO.addUser(user);
        this.adminDAO.addUser(user2);
        // add contact to first user
        String keyID = System.currentTimeMillis() + "";
        // The first user's contact is left blank; testOutput still expects its CSV row to span the
        // full column count, with every column empty.
        Contact contact = new Contact();
        ContactDAO contactDAO = ActionHelper.getContactDAO(user.getUsername());
        ContactItem item = contactDAO.newContactItemInstance(keyID, contact);
        // Stores the blank item for the first user; no field setter is called on it.
        contactDAO.addContact(item);

        // prepare for user2 contact
        this.notes = new ArrayList<Note>();
        // One note of type Body with value bodytest; testimport compares only
        // getPropertyValueAsString, so the type is not checked after import.
        Note note = new Note();
        note.setPropertyType("Body");
        note.setPropertyValue("bodytest");
        this.notes.add(note);

        this.titles = new ArrayList<Title>();
        // One title of type JobTitle with value jobtitletest, compared after import by value only,
        // the same way as the note.
        Title title = new Title();
        title.setPropertyType("JobTitle");
        title.setPropertyValue("jobtitletest");
        this.titles.add(title);

        // add contact to second user
        String keyID1 = System.currentTimeMillis() + "";
        // The second contact starts from a fresh Contact wrapped by newContactItemInstance, then
        // every setter below fills the item before a single addContact stores it.
        Contact contact1 = new Contact();
        ContactDAO contactDAO1 = ActionHelper.getContactDAO(user2.getUsername());
        ContactItem item1 = contactDAO1.newContactItemInstance(keyID1, contact1);

        item1.setLastModifiedTime(this.lastModified);

        // Each value comes from the fields above; testOutput reads them back at fixed CSV indices
        // and testimport reads them through the matching getters.
        item1.setSifcAnniversary(this.user2_anniversary);
        item1.setSifcAssistantName(this.user2_assistant);
        item1.setSifcAssistantTelephoneNumber(this.user2_assostamttelephoneNumber);
        item1.setSifcBirthday(this.user2_birthday);

        // The list handed over is this.notes, the same field testimport later compares against in
        // its own instance.
        item1.setSifcBodies(this.notes);

        item1.setSifcBusinessAddressCity(this.user2_city);
        item1.setSifcBusinessAddressCountry(this.user2_country);
        item1.setSifcBusinessAddressExtended(this.user2_addressExtended);
        item1.setSifcBusinessAddressPostalCode(this.user2_postalCode);
        item1.setSifcBusinessAddressPostOfficeBox(this.businessAddressPostOfficeBox);
        item1.setSifcBusinessAddressState(this.businessAddressState);
        item1.setSifcBusinessAddressStreet(this.businessAddressStreet);
        item1.setSifcBusinessFaxNumber(this.businessfaxNumber);
        item1.setSifcBusinessLabel(this.businessLabel);
        item1.setSifcBusinessTelephoneNumber(this.businessTelephoneNumber);
        item1.setSifcBusinessWebPage(this.businessWebPage);
        item1.setSifcCategories(this.categories);
        item1.setSifcChildren(this.user2_children);
        item1.setSifcCompanies(this.user2_companies);
        item1.setSifcCompanyMainTelephoneNumber(this.companyMainTelephoneNumber);
        item1.setSifcCompanyName(this.companyName);
        item1.setSifcDepartment(this.department);
        item1.setSifcEmail1Address(this.email1Address);
        item1.setSifcEmail2Address(this.email2Address);
        item1.setSifcEmail3Address(this.email3Address);
        item1.setSifcFirstName(this.user2_firstName);
        item1.setSifcFolder(this.user2_folder);
        item1.setSifcGender(this.user2_gender);
        item1.setSifcHobby(this.user2_hobbies);
        item1.setSifcHomeAddressCity(this.homeAddressCity);
        item1.setSifcHomeAddressCountry(this.homeAddressCountry);
        item1.setSifcHomeAddressExtended(this.homeAddressExtended);
        item1.setSifcHomeAddressPostalCode(this.sifcHomeAddressPostalCode);
        item1.setSifcHomeAddressPostOfficeBox(this.sifcHomeAddressPostOfficeBox);
        item1.setSifcHomeAddressState(this.sifcHomeAddressState);
        item1.setSifcHomeAddressStreet(this.sifcHomeAddressStreet);
        item1.setSifcHomeFaxNumber(this.sifcHomeFaxNumber);
        item1.setSifcHomeLabel(this.sifcHomeLabel);
        item1.setSifcHomeTelephoneNumber(this.sifcHomeTelephoneNumber);
        item1.setSifcHomeWebPage(this.sifcHomeWebPage);
        // Importance goes in as text: String.valueOf((short) 9) gives "9", the string testOutput
        // expects at index 54.
        item1.setSifcImportance(String.valueOf(this.user2_importance));
        item1.setSifcInitials(this.sifcInitials);

        // The titles field is handed over here and compared with the imported job titles in
        // testimport.
        item1.setSifcJobTitles(this.titles);

        item1.setSifcLanguage(this.user2_languaes);
        item1.setSifcLastName(this.user2_lastName);
        item1.setSifcManagerName(this.sifcManagerName);
        item1.setSifcMiddleName(this.sifcMiddleName);
        item1.setSifcMileage(this.user2_mileage);
        item1.setSifcMobileBusinessTelephoneNumber(this.sifcMobileBusinessTelephoneNumber);
        item1.setSifcMobileHomeTelephoneNumber(this.sifcMobileHomeTelephoneNumber);
        item1.setSifcMobileTelephoneNumber(this.sifcMobileTelephoneNumber);
        item1.setSifcNickName(this.sifcNickName);
        item1.setSifcOfficeLocation(this.user2_officelocation);
        item1.setSifcOtherAddressCity(this.sifcOtherAddressCity);
        item1.setSifcOtherAddressCountry(this.sifcOtherAddressCountry);
        item1.setSifcOtherAddressExtended(this.sifcOtherAddressExtended);
        item1.setSifcOtherAddressPostalCode(this.sifcOtherAddressPostalCode);
        item1.setSifcOtherAddressPostOfficeBox(this.sifcOtherAddressPostOfficeBox);
        item1.setSifcOtherAddressState(this.sifcOtherAddressState);
        item1.setSifcOtherAddressStreet(this.sifcOtherAddressStreet);
        item1.setSifcOtherFaxNumber(this.sifcOtherFaxNumber);
        item1.setSifcOtherLabel(this.sifcOtherLabel);
        item1.setSifcOtherTelephoneNumber(this.sifcOtherTelephoneNumber);
        item1.setSifcPagerNumber(this.sifcPagerNumber);
        item1.setSifcPhoto(this.sifcPhoto);
        item1.setSifcProfession(this.sifcProfession);
        item1.setSifcRadioTelephoneNumber(this.sifcRadioTelephoneNumber);
        // Sensitivity goes in as "10", the string testOutput expects at index 89.
        item1.setSifcSensitivity(String.valueOf(this.user2_sensitivity));
        item1.setSifcSpouse(this.user2_spouse);
        item1.setSifcSubject(this.user2_subject);
        item1.setSifcSuffix(this.sifcSuffix);
        item1.setSifcTelexNumber(this.sifcTelexNumber);
        item1.setSifcTimezone(this.user2_timezone);
        item1.setSifcTitle(this.sifcTitle);
        item1.setSifcUid(this.user2_uid);
        item1.setSifcWebPage(this.sifcWebPage);
        // The fully populated item is stored in one call, after every setter has run.
        contactDAO1.addContact(item1);

    }

    /*
     * (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        // The base tearDown runs first; the deletions after it still use the adminDAO set in
        // setUp.
        super.tearDown();
        // clean them now
        this.adminDAO.deleteUser(this.user1_username);
        // Proves removal by querying on an exact username clause (field username, operator EQ):
        // the returned array must exist and hold zero users.
        Sync4jUser[] users = this.adminDAO.getUsers(ClauseTools.createClause(
                new String[] { "username" }, new String[] { "EQ" },
                new String[] { this.user1_username }));
        assertNotNull(users);
        assertEquals(0, users.length);

        // Same delete-then-query check for the second user, whose username differs only by prefix.
        this.adminDAO.deleteUser(this.user2_username);
        Sync4jUser[] user2s = this.adminDAO.getUsers(ClauseTools.createClause(
                new String[] { "username" }, new String[] { "EQ" },
                new String[] { this.user2_username }));
        assertNotNull(user2s);
        assertEquals(0, user2s.length);
    }

    /**
     * Writes each user's contacts twice, once to a file and once to a StringWriter whose text is
     * checked; the c:/temp directory must exist, or creating a FileWriter throws.
     */
    public void testOutput() throws Exception {
        CsvOutputBean bean = new CsvOutputBean();

        // FileWriter with a path overwrites any existing file, so both files are emptied as soon
        // as they are opened, before any output.
        FileWriter output1 = new FileWriter("c:/temp/csv.txt");
        FileWriter output2 = new FileWriter("c:/temp/csv2.txt");

        StringWriter stringoutput1 = new StringWriter();
        StringWriter stringoutput2 = new StringWriter();

        bean.output(this.user1_username, output1);
        // Closing the file writer pushes the CSV to disk; testimport later reads the csv2.txt
        // written by this test.
        output1.close();
        bean.output(this.user1_username, stringoutput1);
        // Flushing a StringWriter has no effect; toString returns all text written so far.
        stringoutput1.flush();
        String temp = stringoutput1.toString();
        // Everything up to and including the first newline is treated as the header; if the text
        // had no newline, indexOf gives -1 and substring(0) keeps the whole text.
        assertNotNull(temp);
        // remove the header
        temp = temp.substring(temp.indexOf("\n") + 1);

        // the following code is a little tricky
        // cause in csv, split will ignore the last null item
        temp = temp + ",000";

        // String.split drops trailing empty strings, so a blank row such as ",,," would split into
        // zero pieces; appending ",000" gives ",,,,000", which splits into five, keeping every
        // empty column. Newlines are not split on, so this count assumes exactly one data row.
        String[] tmp = temp.split(",");
        // With the sentinel, a text holding k commas splits into k + 2 pieces. So 102 means the
        // empty contact's row has 100 commas, one fewer than its 101 columns.
        assertEquals(tmp.length, 102);

        // For the second user the string output comes before the file output, the reverse of the
        // first user; both calls must produce the same CSV text.
        bean.output(this.user2_username, stringoutput2);
        bean.output(this.user2_username, output2);
        output2.close();

        stringoutput2.flush();
        String temp2 = stringoutput2.toString();
        assertNotNull(temp2);
        temp2 = temp2.substring(temp2.indexOf("\n") + 1);

        // the following code is a little tricky
        // cause in csv, split will ignore the last null item
        temp2 = temp2 + ",000";

        String[] tmp2 = temp2.split(",");
        // The filled row must split into the same 102 pieces as the blank one; no value set in
        // setUp contains a comma, so each field yields exactly one piece.
        assertEquals(tmp2.length, 102);

        // Columns 0 to 7 hold first name, last name, email 1, company, then other, mobile,
        // business and home telephone; from index 8 on the checks start with anniversary and
        // assistant.
        assertEquals(tmp2[0], this.user2_firstName);
        assertEquals(tmp2[1], this.user2_lastName);
        assertEquals(tmp2[2], this.email1Address);
        assertEquals(tmp2[3], this.companyName);
        assertEquals(tmp2[4], this.sifcOtherTelephoneNumber);
        assertEquals(tmp2[5], this.sifcMobileTelephoneNumber);
        assertEquals(tmp2[6], this.businessTelephoneNumber);
        assertEquals(tmp2[7], this.sifcHomeTelephoneNumber);
        assertEquals(tmp2[8], this.user2_anniversary);
        assertEquals(tmp2[9], this.user2_assistant);
        // Indices with no assertion, such as 10, 12 and 19, are not checked by this test.
        assertEquals(tmp2[11], this.user2_birthday);
        assertEquals(tmp2[13], this.user2_city);
        assertEquals(tmp2[14], this.user2_country);
        assertEquals(tmp2[15], this.user2_postalCode);
        assertEquals(tmp2[16], this.user2_addressExtended);
        assertEquals(tmp2[17], this.businessAddressPostOfficeBox);
        assertEquals(tmp2[18], this.businessAddressState);
        assertEquals(tmp2[20], this.businessfaxNumber);
        assertEquals(tmp2[21], this.businessLabel);
        // Columns asserted as "" must come out empty, each still followed by its comma, or every
        // later index would shift.
        assertEquals(tmp2[22], "");
        assertEquals(tmp2[23], "");
        assertEquals(tmp2[24], this.businessWebPage);

        assertEquals(tmp2[25], "");
        assertEquals(tmp2[26], "");
        assertEquals(tmp2[27], this.categories);
        assertEquals(tmp2[28], this.user2_children);
        assertEquals(tmp2[29], this.companyMainTelephoneNumber);

        assertEquals(tmp2[30], this.user2_companies);
        assertEquals(tmp2[31], "");
        assertEquals(tmp2[32], this.department);
        assertEquals(tmp2[33], "");
        assertEquals(tmp2[34], this.email2Address);

        assertEquals(tmp2[35], "");
        assertEquals(tmp2[36], this.email3Address);
        assertEquals(tmp2[37], "");
        assertEquals(tmp2[38], "");
        assertEquals(tmp2[39], this.user2_folder);

        // Index 40 is not asserted; checking resumes with hobbies and the home address block.
        assertEquals(tmp2[41], this.user2_hobbies);
        assertEquals(tmp2[42], this.homeAddressCity);
        assertEquals(tmp2[43], this.homeAddressCountry);

        assertEquals(tmp2[44], this.sifcHomeAddressPostalCode);
        assertEquals(tmp2[45], this.sifcHomeAddressPostOfficeBox);
        assertEquals(tmp2[46], this.homeAddressExtended);
        assertEquals(tmp2[47], this.sifcHomeAddressState);
        assertEquals(tmp2[48], this.sifcHomeAddressStreet);
        assertEquals(tmp2[49], this.sifcHomeFaxNumber);
        assertEquals(tmp2[50], this.sifcHomeLabel);
        assertEquals(tmp2[51], "");
        assertEquals(tmp2[52], "");
        assertEquals(tmp2[53], this.sifcHomeWebPage);
        // Importance must read back as "9", the text stored by setSifcImportance in setUp.
        assertEquals(tmp2[54], String.valueOf(this.user2_importance));

        assertEquals(tmp2[55], this.sifcInitials);

        // Indices 56 and 57 are skipped; manager name, middle name and mileage follow at 58 to 60.
        assertEquals(tmp2[58], this.sifcManagerName);
        assertEquals(tmp2[59], this.sifcMiddleName);
        assertEquals(tmp2[60], this.user2_mileage);
        assertEquals(tmp2[61], "");
        assertEquals(tmp2[62], "");
        assertEquals(tmp2[63], this.sifcMobileBusinessTelephoneNumber);
        assertEquals(tmp2[64], "");
        assertEquals(tmp2[65], "");
        assertEquals(tmp2[66], this.sifcMobileHomeTelephoneNumber);
        assertEquals(tmp2[67], "");
        assertEquals(tmp2[68], "");
        assertEquals(tmp2[69], this.sifcNickName);
        assertEquals(tmp2[70], this.user2_officelocation);
        assertEquals(tmp2[71], "");
        assertEquals(tmp2[72], this.sifcOtherAddressCity);
        assertEquals(tmp2[73], this.sifcOtherAddressCountry);
        assertEquals(tmp2[74], this.sifcOtherAddressPostalCode);
        assertEquals(tmp2[75], this.sifcOtherAddressPostOfficeBox);
        assertEquals(tmp2[76], this.sifcOtherAddressState);
        assertEquals(tmp2[77], this.sifcOtherAddressStreet);
        assertEquals(tmp2[78], this.sifcOtherAddressExtended);
        assertEquals(tmp2[79], this.sifcOtherFaxNumber);
        assertEquals(tmp2[80], this.sifcOtherLabel);
        assertEquals(tmp2[81], "");
        assertEquals(tmp2[82], "");
        assertEquals(tmp2[83], this.sifcPagerNumber);
        assertEquals(tmp2[84], this.sifcPhoto);
        assertEquals(tmp2[85], "");
        assertEquals(tmp2[86], this.sifcProfession);
        assertEquals(tmp2[87], this.sifcRadioTelephoneNumber);
        // Sensitivity must read back as "10"; index 88 before it is not asserted.
        assertEquals(tmp2[89], String.valueOf(this.user2_sensitivity));
        assertEquals(tmp2[90], this.user2_spouse);
        assertEquals(tmp2[91], this.user2_subject);

        assertEquals(tmp2[92], this.sifcSuffix);
        assertEquals(tmp2[93], this.sifcTelexNumber);
        assertEquals(tmp2[95], this.sifcTitle);
        assertEquals(tmp2[96], this.user2_uid);
        // Index 97 is the last one checked; indices 98 to 100 and the sentinel piece at 101 are
        // not asserted.
        assertEquals(tmp2[97], this.sifcWebPage);

    }

    /**
     * test for importcsv
     * 
     * @throws Exception
     */
    public void testimport() throws Exception {
        // Reads c:/temp/csv2.txt, which must already exist from a testOutput run; its row carries
        // the constant values above, so any instance's fields still match it.
        CsvOutputBean cvsOutBean = new CsvOutputBean();
        String filename = "c:/temp/csv2.txt";
        String username = this.user2_username;
        // Imports into this instance's second user, which setUp has already given one contact with
        // the same values.
        cvsOutBean.importCsv(filename, username);
        ContactDAO contactDAO = ActionHelper.getContactDAO(username);
        ContactCriteria criteria = contactDAO.createCriteria();
        // The setUp contact carries the same first name, so the search returns it together with
        // any imported contacts, and the loop checks each of them.
        criteria.add(ContactExpression.nameLike(this.user2_firstName));
        List<ContactItem> result = contactDAO.findContacts(criteria);
        assertTrue(result.size() > 0);
        for (ContactItem item : result) {
            String key = item.getKey();
            assertNotNull(key);
            // Each hit is reloaded through getContactByKey using the key from the search, and the
            // reloaded item is the one compared.
            ContactItem other = contactDAO.getContactByKey(key);

            assertEquals(other.getSifcAnniversary(), this.user2_anniversary);
            assertEquals(other.getSifcAssistantName(), this.user2_assistant);
            assertEquals(other.getSifcAssistantTelephoneNumber(),
                    this.user2_assostamttelephoneNumber);
            assertEquals(other.getSifcBirthday(), this.user2_birthday);

            // Bodies are compared by count first, then by value at each index, so both size and
            // order must hold.
            assertTrue(this.notes.size() == other.getSifcBodies().size());

            for (int i = 0; i < this.notes.size(); i++) {
                assertEquals(this.notes.get(i).getPropertyValueAsString(), other
                        .getSifcBodies().get(i).getPropertyValueAsString());
            }

            assertEquals(other.getSifcBusinessAddressCity(), this.user2_city);
            assertEquals(other.getSifcBusinessAddressCountry(),
                    this.user2_country);
            assertEquals(other.getSifcBusinessAddressExtended(),
                    this.user2_addressExtended);
            assertEquals(other.getSifcBusinessAddressPostalCode(),
                    this.user2_postalCode);
            assertEquals(other.getSifcBusinessAddressPostOfficeBox(),
                    this.businessAddressPostOfficeBox);
            assertEquals(other.getSifcBusinessAddressState(),
                    this.businessAddressState);
            assertEquals(other.getSifcBusinessAddressStreet(),
                    this.businessAddressStreet);
            assertEquals(other.getSifcBusinessFaxNumber(), this.businessfaxNumber);
            assertEquals(other.getSifcBusinessLabel(), this.businessLabel);
            assertEquals(other.getSifcBusinessTelephoneNumber(),
                    this.businessTelephoneNumber);
            assertEquals(other.getSifcBusinessWebPage(), this.businessWebPage);
            assertEquals(other.getSifcCategories(), this.categories);
            assertEquals(other.getSifcChildren(), this.user2_children);
            assertEquals(other.getSifcCompanies(), this.user2_companies);
            assertEquals(other.getSifcCompanyMainTelephoneNumber(),
                    this.companyMainTelephoneNumber);
            assertEquals(other.getSifcCompanyName(), this.companyName);
            assertEquals(other.getSifcDepartment(), this.department);
            assertEquals(other.getSifcEmail1Address(), this.email1Address);
            assertEquals(other.getSifcEmail2Address(), this.email2Address);
            assertEquals(other.getSifcEmail3Address(), this.email3Address);
            assertEquals(other.getSifcFirstName(), this.user2_firstName);
            assertEquals(other.getSifcFolder(), this.user2_folder);
            assertEquals(other.getSifcHobby(), this.user2_hobbies);
            assertEquals(other.getSifcHomeAddressCity(), this.homeAddressCity);
            assertEquals(other.getSifcHomeAddressCountry(),
                    this.homeAddressCountry);
            assertEquals(other.getSifcHomeAddressExtended(),
                    this.homeAddressExtended);
            assertEquals(other.getSifcHomeAddressPostalCode(),
                    this.sifcHomeAddressPostalCode);
            assertEquals(other.getSifcHomeAddressPostOfficeBox(),
                    this.sifcHomeAddressPostOfficeBox);
            assertEquals(other.getSifcHomeAddressState(), this.sifcHomeAddressState);
            assertEquals(other.getSifcHomeAddressStreet(), this.sifcHomeAddressStreet);
            assertEquals(other.getSifcHomeFaxNumber(), this.sifcHomeFaxNumber);
            assertEquals(other.getSifcHomeLabel(), this.sifcHomeLabel);
            assertEquals(other.getSifcHomeTelephoneNumber(),
                    this.sifcHomeTelephoneNumber);
            assertEquals(other.getSifcHomeWebPage(), this.sifcHomeWebPage);
            // Importance was set as the text "9" but is compared here with == against the short 9.
            assertTrue(other.getSifcImportance() == this.user2_importance);
            assertEquals(other.getSifcInitials(), this.sifcInitials);

            // Job titles are checked the same way as bodies: equal count, then equal value at each
            // index.
            assertTrue(this.titles.size() == other.getSifcJobTitles().size());

            for (int i = 0; i < this.titles.size(); i++) {
                assertEquals(this.titles.get(i).getPropertyValueAsString(), other
                        .getSifcJobTitles().get(i).getPropertyValueAsString());
            }

            assertEquals(other.getSifcLastName(), this.user2_lastName);
            assertEquals(other.getSifcManagerName(), this.sifcManagerName);
            assertEquals(other.getSifcMiddleName(), this.sifcMiddleName);
            assertEquals(other.getSifcMileage(), this.user2_mileage);
            assertEquals(other.getSifcMobileBusinessTelephoneNumber(),
                    this.sifcMobileBusinessTelephoneNumber);
            assertEquals(other.getSifcMobileHomeTelephoneNumber(),
                    this.sifcMobileHomeTelephoneNumber);
            assertEquals(other.getSifcMobileTelephoneNumber(),
                    this.sifcMobileTelephoneNumber);
            assertEquals(other.getSifcNickName(), this.sifcNickName);
            assertEquals(other.getSifcOfficeLocation(), this.user2_officelocation);
            assertEquals(other.getSifcOtherAddressCity(), this.sifcOtherAddressCity);
            assertEquals(other.getSifcOtherAddressCountry(),
                    this.sifcOtherAddressCountry);
            assertEquals(other.getSifcOtherAddressExtended(),
                    this.sifcOtherAddressExtended);
            assertEquals(other.getSifcOtherAddressPostalCode(),
                    this.sifcOtherAddressPostalCode);
            assertEquals(other.getSifcOtherAddressPostOfficeBox(),
                    this.sifcOtherAddressPostOfficeBox);
            assertEquals(other.getSifcOtherAddressState(), this.sifcOtherAddressState);
            assertEquals(other.getSifcOtherAddressStreet(), this.sifcOtherAddressStreet);
            assertEquals(other.getSifcOtherFaxNumber(), this.sifcOtherFaxNumber);
            assertEquals(other.getSifcOtherLabel(), this.sifcOtherLabel);
            assertEquals(other.getSifcOtherTelephoneNumber(),
                    this.sifcOtherTelephoneNumber);
            assertEquals(other.getSifcPagerNumber(), this.sifcPagerNumber);
            assertEquals(other.getSifcPhoto(), this.sifcPhoto);
            assertEquals(other.getSifcProfession(), this.sifcProfession);
            assertEquals(other.getSifcRadioTelephoneNumber(),
                    this.sifcRadioTelephoneNumber);
            // Sensitivity is compared numerically against the short 10, though it was stored from
            // the text "10".
            assertTrue(other.getSifcSensitivity() == this.user2_sensitivity);
            assertEquals(other.getSifcSpouse(), this.user2_spouse);
            assertEquals(other.getSifcSubject(), this.user2_subject);
            assertEquals(other.getSifcSuffix(), this.sifcSuffix);
            assertEquals(other.getSifcTelexNumber(), this.sifcTelexNumber);
            assertEquals(other.getSifcTitle(), this.sifcTitle);
            assertEquals(other.getSifcUid(), this.user2_uid);
            assertEquals(other.getSifcWebPage(), this.sifcWebPage);

        }
    }
}
