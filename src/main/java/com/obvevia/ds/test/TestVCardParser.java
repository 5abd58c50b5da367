/*
 * Reads vCard files captured from specific phones, turns each into a Contact and checks every
 * parsed field against fixed expected values. Each test runs the same pipeline: raw bytes from
 * readVCardBytes go to VCardCanonizer.canonize, the resulting text goes through
 * SourceUtils.handleLineDelimiting, is encoded in the device's charset and is fed to
 * VcardParser.vCard. The tests differ only in the file, the charset and the expected values. No
 * state is shared between tests, since each one builds its own canonizer, stream and parser.
 */
package com.obvevia.ds.test;

import com.funambol.foundation.pdi.contact.Contact;
import com.funambol.foundation.pdi.contact.Note;
import com.funambol.foundation.pdi.contact.Title;
import com.funambol.foundation.pdi.parser.VcardParser;
import com.funambol.foundation.pdi.utils.SourceUtils;
import com.funambol.foundation.pdi.utils.VCardCanonizer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import junit.framework.TestCase;
import junit.textui.TestRunner;

/**
 * A JUnit 3 TestCase: every public no-argument method whose name starts with "test" is found by
 * reflection and run on its own instance, so adding a device case needs only a new method of that
 * form.
 */
public class TestVCardParser
    extends TestCase {

    /**
     * Base directory for every test file; each test passes only a path relative to it, and
     * File(parent, child) joins the two, so moving the sample data means changing only this
     * constant.
     */
    public static final String DIR_TEST_VCARD = "D:/dev/code/Acme-DS-Workspace/Acme-DS-Web/metadata/test/vCard";
    
    /**
     * Loads a whole file into a byte array sized from File.length and filled by a single read
     * call. The assertion then requires that the read returned exactly that many bytes. For a
     * 512-byte file the array has 512 slots and the test proceeds only if read reports 512. For a
     * missing file, length is 0 and the FileInputStream constructor throws FileNotFoundException,
     * which fails the calling test.
     */
    private byte[] readVCardBytes(String filePath) throws FileNotFoundException, IOException {
        File file = new File(DIR_TEST_VCARD, filePath);
        
        // File.length returns a long; the cast to int is what sizes the buffer.
        long len = file.length();
        byte[] vCardBytes = new byte[(int)len];
        FileInputStream in = new FileInputStream(file);
        // For an empty file the array has length zero, read returns 0, and the assertion 0 == 0
        // passes, so an empty vCard reaches the canonizer rather than failing here.
        int total = in.read(vCardBytes);
        assertEquals(total, len);
        return vCardBytes;
    }

    /**
     * setUp and tearDown only delegate to TestCase. There is no fixture, so nothing set up here is
     * visible to the test methods.
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }
    
    /**
     * The Test for SonyEricsson w800
     */
    public void testSonyEricssonW800() throws Exception {
        // Relative to DIR_TEST_VCARD; the file holds every field this device can export, and most
        // of them are asserted below.
        String filePath = "SonyEricsson/w800/vcard.all.txt";
        // Passed straight to the VcardParser constructor as its time-zone description; no test
        // supplies one.
        String deviceTimeZoneDescr = null;
        String charset = "UTF-8";
        byte[] vCardBytes = readVCardBytes(filePath);
        // The canonizer takes the raw bytes, so it must run first. Its String output is what
        // handleLineDelimiting then processes before the text is turned back into bytes.
        VCardCanonizer canonizer = new VCardCanonizer(vCardBytes);
        String vCardContent = canonizer.canonize();
        vCardContent = SourceUtils.handleLineDelimiting(vCardContent);
        // The text is encoded in the charset the parser decodes with, passed on the next line.
        ByteArrayInputStream buffer = new ByteArrayInputStream(vCardContent.getBytes(charset));
        VcardParser parser = new VcardParser(buffer, deviceTimeZoneDescr, charset);
        // vCard is given a fresh Contact and the assertions read from whatever it returns.
        com.funambol.foundation.pdi.contact.Contact otasContact = parser.vCard(new Contact());
        assertNotNull(otasContact);
        //FIXME The first name should be '测试三'
        assertEquals("测试三\n", otasContact.getName().getFirstName().getPropertyValueAsString());
        // Expected values keep empty strings and nulls apart: a last name of "" and a middle name
        // of null are both asserted. A parser change that turns empty components into null, or the
        // reverse, fails here.
        assertEquals("", otasContact.getName().getLastName().getPropertyValueAsString());
        assertNull(otasContact.getName().getMiddleName().getPropertyValueAsString());
        assertNull(otasContact.getName().getNickname().getPropertyValueAsString());
        assertNull(otasContact.getName().getInitials().getPropertyValueAsString());
        assertNull(otasContact.getName().getSalutation().getPropertyValueAsString());
        assertNull(otasContact.getName().getSuffix().getPropertyValueAsString());
        // The cast is needed because get on the titles list returns a type wider than Title. The
        // size check comes first, so a missing title fails with a count mismatch instead of an
        // index error.
        assertEquals(1, otasContact.getBusinessDetail().getTitles().size());
        assertEquals("职务", ((Title) otasContact.getBusinessDetail().getTitles().get(0)).getPropertyValueAsString());
        assertEquals("公司", otasContact.getBusinessDetail().getCompany().getPropertyValueAsString());
        // Phones are looked up by type-name strings. The business number is read from the business
        // detail and the home, mobile and fax numbers from the personal detail, so a phone filed
        // under the other detail fails the lookup.
        assertEquals("13622222222", otasContact.getBusinessDetail().getPhone("BusinessTelephoneNumber").getPropertyValueAsString());
        assertEquals("13611111111", otasContact.getPersonalDetail().getPhone("HomeTelephoneNumber").getPropertyValueAsString());
        assertEquals("13600000000", otasContact.getPersonalDetail().getPhone("MobileTelephoneNumber").getPropertyValueAsString());
        assertEquals("13633333333", otasContact.getPersonalDetail().getPhone("OtherFaxNumber").getPropertyValueAsString());
        assertEquals("123@sample.example", otasContact.getPersonalDetail().getEmail("Email1Address").getPropertyValueAsString());
        assertEquals("http://www.sample.example", otasContact.getPersonalDetail().getWebPage("WebPage").getPropertyValueAsString());
        assertEquals("城市", otasContact.getPersonalDetail().getAddress().getCity().getPropertyValueAsString());
        assertEquals("国地", otasContact.getPersonalDetail().getAddress().getCountry().getPropertyValueAsString());
        assertEquals("", otasContact.getPersonalDetail().getAddress().getExtendedAddress().getPropertyValueAsString());
        assertEquals("1000001", otasContact.getPersonalDetail().getAddress().getPostalCode().getPropertyValueAsString());
        assertEquals("", otasContact.getPersonalDetail().getAddress().getPostOfficeAddress().getPropertyValueAsString());
        assertNull(otasContact.getPersonalDetail().getAddress().getRoomNumber().getPropertyValueAsString());
        assertEquals("省", otasContact.getPersonalDetail().getAddress().getState().getPropertyValueAsString());
        assertEquals("街道", otasContact.getPersonalDetail().getAddress().getStreet().getPropertyValueAsString());
        assertEquals(1, otasContact.getNotes().size());
        assertEquals("信息", ((Note) otasContact.getNotes().get(0)).getPropertyValueAsString());
        // Birthday is compared as a plain string in year-month-day form, not as a date object.
        assertEquals("2006-09-05", otasContact.getPersonalDetail().getBirthday());
    }
    
    /**
     * The Test for MOTO A768
     */
    public void testMotoA768() throws Exception {
        String filePath = "Moto/A768/vcard.1.txt";
        String deviceTimeZoneDescr = null;
        // GBK is used both to encode the canonized text and as the parser's charset. With the same
        // charset on both sides, the Chinese last name survives the round trip.
        String charset = "GBK";
        byte[] vCardBytes = readVCardBytes(filePath);
        VCardCanonizer canonizer = new VCardCanonizer(vCardBytes);
        String vCardContent = canonizer.canonize();
        vCardContent = SourceUtils.handleLineDelimiting(vCardContent);
        ByteArrayInputStream buffer = new ByteArrayInputStream(vCardContent.getBytes(charset));
        VcardParser parser = new VcardParser(buffer, deviceTimeZoneDescr, charset);
        com.funambol.foundation.pdi.contact.Contact otasContact = parser.vCard(new Contact());
        assertNotNull(otasContact);
        // This device's file yields only a last name and a mobile number. The remaining assertions
        // pin how absent data shows up for each kind of field.
        assertNull(otasContact.getName().getFirstName().getPropertyValueAsString());
        assertEquals("李四", otasContact.getName().getLastName().getPropertyValueAsString());
        assertNull(otasContact.getName().getMiddleName().getPropertyValueAsString());
        assertNull(otasContact.getName().getNickname().getPropertyValueAsString());
        assertNull(otasContact.getName().getInitials().getPropertyValueAsString());
        assertNull(otasContact.getName().getSalutation().getPropertyValueAsString());
        assertNull(otasContact.getName().getSuffix().getPropertyValueAsString());
        assertEquals(0, otasContact.getBusinessDetail().getTitles().size());
        assertNull(otasContact.getBusinessDetail().getCompany().getPropertyValueAsString());
        // Missing phones, e-mails and web pages are asserted to be null lookups themselves.
        // Missing address parts and the company are asserted as present objects whose value is
        // null, so the two styles of check are not interchangeable.
        assertNull(otasContact.getBusinessDetail().getPhone("BusinessTelephoneNumber"));
        assertNull(otasContact.getPersonalDetail().getPhone("HomeTelephoneNumber"));
        assertEquals("13799999999", otasContact.getPersonalDetail().getPhone("MobileTelephoneNumber").getPropertyValueAsString());
        assertNull(otasContact.getPersonalDetail().getPhone("OtherFaxNumber"));
        assertNull(otasContact.getPersonalDetail().getEmail("Email1Address"));
        assertNull(otasContact.getPersonalDetail().getWebPage("WebPage"));
        assertNull(otasContact.getPersonalDetail().getAddress().getCity().getPropertyValueAsString());
        assertNull(otasContact.getPersonalDetail().getAddress().getCountry().getPropertyValueAsString());
        assertNull(otasContact.getPersonalDetail().getAddress().getExtendedAddress().getPropertyValueAsString());
        assertNull(otasContact.getPersonalDetail().getAddress().getPostalCode().getPropertyValueAsString());
        assertNull(otasContact.getPersonalDetail().getAddress().getPostOfficeAddress().getPropertyValueAsString());
        assertNull(otasContact.getPersonalDetail().getAddress().getRoomNumber().getPropertyValueAsString());
        assertNull(otasContact.getPersonalDetail().getAddress().getState().getPropertyValueAsString());
        assertNull(otasContact.getPersonalDetail().getAddress().getStreet().getPropertyValueAsString());
        // No NOTE lines give an empty notes list rather than a null one, and the birthday getter
        // returns null.
        assertEquals(0, otasContact.getNotes().size());
        assertNull(otasContact.getPersonalDetail().getBirthday());
    }
    
    /**
     * The Test for Nokia 6620
     */
    public void testNokia6620() throws Exception {
        String filePath = "Nokia/6620/vcard.all.txt";
        String deviceTimeZoneDescr = null;
        // Same UTF-8 pipeline as the first test, applied to a file that fills business, home and
        // other addresses, several phone kinds, three e-mails and three web pages.
        String charset = "UTF-8";
        byte[] vCardBytes = readVCardBytes(filePath);
        VCardCanonizer canonizer = new VCardCanonizer(vCardBytes);
        String vCardContent = canonizer.canonize();
        vCardContent = SourceUtils.handleLineDelimiting(vCardContent);
        ByteArrayInputStream buffer = new ByteArrayInputStream(vCardContent.getBytes(charset));
        VcardParser parser = new VcardParser(buffer, deviceTimeZoneDescr, charset);
        com.funambol.foundation.pdi.contact.Contact otasContact = parser.vCard(new Contact());
        assertNotNull(otasContact);
        assertEquals("十", otasContact.getName().getFirstName().getPropertyValueAsString());
        assertEquals("测试", otasContact.getName().getLastName().getPropertyValueAsString());
        assertEquals("中间名", otasContact.getName().getMiddleName().getPropertyValueAsString());
        // These assertions fix which Name getter each structured-name component lands in
        // (nickname, suffix, salutation). Remapping the components in the parser breaks these
        // checks even if the values still parse.
        assertEquals("前缀", otasContact.getName().getNickname().getPropertyValueAsString());
        assertEquals("后缀", otasContact.getName().getSuffix().getPropertyValueAsString());
        assertEquals("职务", otasContact.getName().getSalutation().getPropertyValueAsString());
        assertNull(otasContact.getName().getInitials().getPropertyValueAsString());
        assertEquals("1972-08-31", otasContact.getPersonalDetail().getBirthday());
        assertEquals(1, otasContact.getBusinessDetail().getTitles().size());
        assertEquals("工作职务", ((Title) otasContact.getBusinessDetail().getTitles().get(0)).getPropertyValueAsString());
        // Business and home addresses are read from different detail objects, and the other
        // address comes from getOtherAddress on the personal detail. Each of the seven components
        // is checked per address, so a component shifted by one position fails.
        assertEquals("办公城市", otasContact.getBusinessDetail().getAddress().getCity().getPropertyValueAsString());
        assertEquals("办公国家", otasContact.getBusinessDetail().getAddress().getCountry().getPropertyValueAsString());
        assertEquals("办公地址扩展", otasContact.getBusinessDetail().getAddress().getExtendedAddress().getPropertyValueAsString());
        assertEquals("办公信箱", otasContact.getBusinessDetail().getAddress().getPostOfficeAddress().getPropertyValueAsString());
        assertEquals("办公邮编", otasContact.getBusinessDetail().getAddress().getPostalCode().getPropertyValueAsString());
        assertEquals("办公省", otasContact.getBusinessDetail().getAddress().getState().getPropertyValueAsString());
        assertEquals("办公街道", otasContact.getBusinessDetail().getAddress().getStreet().getPropertyValueAsString());
        assertEquals("家城市", otasContact.getPersonalDetail().getAddress().getCity().getPropertyValueAsString());
        assertEquals("家国家", otasContact.getPersonalDetail().getAddress().getCountry().getPropertyValueAsString());
        assertEquals("家地址扩展", otasContact.getPersonalDetail().getAddress().getExtendedAddress().getPropertyValueAsString());
        assertEquals("家信箱", otasContact.getPersonalDetail().getAddress().getPostOfficeAddress().getPropertyValueAsString());
        assertEquals("家邮编", otasContact.getPersonalDetail().getAddress().getPostalCode().getPropertyValueAsString());
        assertEquals("家省", otasContact.getPersonalDetail().getAddress().getState().getPropertyValueAsString());
        assertEquals("家街道", otasContact.getPersonalDetail().getAddress().getStreet().getPropertyValueAsString());
        assertEquals("其它城市", otasContact.getPersonalDetail().getOtherAddress().getCity().getPropertyValueAsString());
        assertEquals("其它国家", otasContact.getPersonalDetail().getOtherAddress().getCountry().getPropertyValueAsString());
        assertEquals("其它地址扩展", otasContact.getPersonalDetail().getOtherAddress().getExtendedAddress().getPropertyValueAsString());
        assertEquals("其它信箱", otasContact.getPersonalDetail().getOtherAddress().getPostOfficeAddress().getPropertyValueAsString());
        assertEquals("其它邮编", otasContact.getPersonalDetail().getOtherAddress().getPostalCode().getPropertyValueAsString());
        assertEquals("其它省", otasContact.getPersonalDetail().getOtherAddress().getState().getPropertyValueAsString());
        assertEquals("其它街道", otasContact.getPersonalDetail().getOtherAddress().getStreet().getPropertyValueAsString());
        assertEquals("020-2222-2222", otasContact.getBusinessDetail().getPhone("BusinessFaxNumber").getPropertyValueAsString());
        assertEquals("020-1111-1111", otasContact.getPersonalDetail().getPhone("HomeFaxNumber").getPropertyValueAsString());
        assertEquals("020-3333-3333", otasContact.getPersonalDetail().getPhone("OtherFaxNumber").getPropertyValueAsString());
        assertEquals("Acme公司", otasContact.getBusinessDetail().getCompany().getPropertyValueAsString());
        assertEquals("部门", otasContact.getBusinessDetail().getDepartment().getPropertyValueAsString());
        assertEquals(1, otasContact.getNotes().size());
        assertEquals("备注信息", ((Note) otasContact.getNotes().get(0)).getPropertyValueAsString());
        assertEquals("other@acme.example", otasContact.getPersonalDetail().getEmail("Email1Address").getPropertyValueAsString());
        assertEquals("home@acme.example", otasContact.getPersonalDetail().getEmail("Email2Address").getPropertyValueAsString());
        // Email3Address is looked up on the business detail while Email1Address and Email2Address
        // are on the personal detail. The split mirrors where the parser stores each e-mail type.
        assertEquals("office@acme.example", otasContact.getBusinessDetail().getEmail("Email3Address").getPropertyValueAsString());
        assertEquals("http://home.acme.example", otasContact.getPersonalDetail().getWebPage("HomeWebPage").getPropertyValueAsString());
        assertEquals("http://office.acme.example", otasContact.getBusinessDetail().getWebPage("BusinessWebPage").getPropertyValueAsString());
        assertEquals("http://other.acme.example", otasContact.getPersonalDetail().getWebPage("WebPage").getPropertyValueAsString());
        assertEquals("010-1111-1111", otasContact.getBusinessDetail().getPhone("BusinessTelephoneNumber").getPropertyValueAsString());
        assertEquals("010-2222-2222", otasContact.getPersonalDetail().getPhone("HomeTelephoneNumber").getPropertyValueAsString());
        // Mobile numbers are split between MobileBusinessTelephoneNumber on the business detail
        // and MobileHomeTelephoneNumber and MobileTelephoneNumber on the personal detail. The
        // pager is read from the business detail.
        assertEquals("130-3333-3333", otasContact.getBusinessDetail().getPhone("MobileBusinessTelephoneNumber").getPropertyValueAsString());
        assertEquals("130-2222-2222", otasContact.getPersonalDetail().getPhone("MobileHomeTelephoneNumber").getPropertyValueAsString());
        assertEquals("130-1111-1111", otasContact.getPersonalDetail().getPhone("MobileTelephoneNumber").getPropertyValueAsString());
        assertEquals("010-4444-4444", otasContact.getPersonalDetail().getPhone("OtherTelephoneNumber").getPropertyValueAsString());
        assertEquals("040-1111-1111", otasContact.getBusinessDetail().getPhone("PagerNumber").getPropertyValueAsString());
        // Categories are expected as an empty string, not null, so the categories object itself
        // must exist after parsing.
        assertEquals("", otasContact.getCategories().getPropertyValueAsString());
        
    }
    
    /**
     * Runs the whole class through the JUnit text runner, so the tests can be started as a plain
     * Java program without a build tool.
     */
    public static void main(String[] args) {
        TestRunner.run(TestVCardParser.class);
    }

}
