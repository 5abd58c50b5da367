/*
 * Drives the contact pages and the CSV import and export of logged-in users, one fresh user per
 * test. Results are checked on the returned pages and by counting the files in the user's contact
 * folder under the DS home. The CSV test takes one user's export bytes and uploads them as another
 * user through the hand-built multipart body of multipart. Two tests call the comparator and DAO
 * directly instead of going through a page.
 */
package com.obvevia.ds.action.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.expression.ContactItemComparator;
import com.obvevia.ds.expression.Order;
import com.obvevia.ds.testsupport.Portal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

/**
 * Contacts and their CSV import/export through the portal's pages, behind login.
 */
public class ContactActionsTest {

    /**
     * The method value that the save page reads as adding a new contact; an empty contactID goes
     * with it.
     */
    private static final String ADD = "Add contact";

    /**
     * Counts the entries of the folder that do not start with "."; a folder that does not exist
     * gives 0.
     */
    private static int count(File dir) {
        String[] names = dir.list();
        int n = 0;
        for (int i = 0; names != null && i < names.length; i++) {
            if (!names[i].startsWith(".")) {
                n++;
            }
        }
        return n;
    }

    /**
     * A Chinese contact with a mobile phone and birthday reminder, and an English one; found by
     * pinyin initial and by mobile phone; the reminder box comes back checked in the editor.
     */
    @Test
    public void addAndFind() throws Exception {
        Portal p = Portal.get();
        Portal.Client c = p.loggedIn("contactuser");

        String page = c.post("/contact/save.do", "method", ADD, "contactID", "", "sifcLastName", "张",
                "sifcFirstName", "三", "sifcMobileTelephoneNumber", "13800138000", "sifcBirthday", "1980-5-17",
                "birthdayawake", "on");
        // The birthday given as 1980-5-17 comes back padded to 1980-05-17.
        assertTrue(page, page.contains("1980-05-17"));
        c.post("/contact/save.do", "method", ADD, "contactID", "", "sifcLastName", "Smith", "sifcFirstName", "John",
                "sifcBusinessTelephoneNumber", "010-5555");
        // Each saved contact adds one file to the user's folder.
        assertEquals(2, count(new File(p.dsHome(), "db/contact/contactuser")));

        // startLetter z finds the contact with the Chinese surname, while the English surname
        // needs S.
        page = c.get("/contact/list.do?startLetter=z");
        assertTrue(page.contains("张三"));
        assertFalse(page.contains("Smith"));
        page = c.get("/contact/list.do?startLetter=S");
        assertTrue(page.contains("Smith John"));
        assertFalse(page.contains("张三"));

        // A partial mobile number matches, and a contact with only a business number does not.
        page = c.get("/contact/list.do?advanceQueryByMobilephoneValue=138001");
        assertTrue(page.contains("张三"));
        assertFalse(page.contains("Smith"));

        // 24 is the length of the text name="contactID" value=", so key starts at the ID and runs
        // to the next quote.
        String key = page.substring(page.indexOf("name=\"contactID\" value=\"") + 24);
        key = key.substring(0, key.indexOf('"'));
        page = c.get("/contact/edit.do?method=edit&contactID=" + key);
        // (?s) lets .* cross line ends, so the attributes are found anywhere on the page.
        assertTrue(page, page.matches("(?s).*name=\"birthdayawake\" value=\"on\" checked=\"checked\".*"));
    }

    /**
     * A birthday not written as yyyy-m-d, with text before the date, or with a day its month lacks
     * is refused with its message, and nothing is stored; full-width hyphens are taken.
     */
    @Test
    public void birthdayRule() throws Exception {
        Portal p = Portal.get();
        Portal.Client c = p.loggedIn("birthdayuser");
        // Wrong order, text before the date, and 30 February are each refused.
        for (String birthday : new String[] {"17/05/1980", "born 1980-5-17", "1980-2-30"}) {
            String page = c.post("/contact/save.do", "method", ADD, "contactID", "", "sifcLastName", "Lee", "sifcBirthday", birthday);
            assertTrue(page, page.contains("The birthday must be a date"));
        }
        // None of the refused saves leaves a file.
        assertEquals(0, count(new File(p.dsHome(), "db/contact/birthdayuser")));
        String page = c.post("/contact/save.do", "method", ADD, "contactID", "", "sifcLastName", "Lee",
                "sifcBirthday", "1980\uff0d5\uff0d17");
        assertTrue(page, page.contains("1980-05-17"));
    }

    /**
     * One user's contacts exported as CSV and imported into a second user's; a value with a comma
     * comes back whole.
     */
    @Test
    public void csvExportImport() throws Exception {
        Portal p = Portal.get();
        Portal.Client a = p.loggedIn("csvfrom");
        a.post("/contact/save.do", "method", ADD, "contactID", "", "sifcLastName", "王", "sifcFirstName", "五",
                "sifcMobileTelephoneNumber", "13911112222", "sifcBirthday", "1975-12-01");
        a.post("/contact/save.do", "method", ADD, "contactID", "", "sifcLastName", "Brown", "sifcFirstName", "Ann",
                "sifcEmail1Address", "ann@example.org", "sifcCompanyName", "Acme, Inc.");
        byte[] csv = a.getBytes("/contactimport/doExport.do");
        // The export is decoded as GBK. Its header starts with first name then last name, so each
        // row has the given name first.
        String text = new String(csv, "GBK");
        assertTrue(text, text.startsWith("sifcFirstName,sifcLastName,") && text.contains("五,王,"));

        Portal.Client b = p.loggedIn("csvto");
        // An upload with an empty file name and no content is refused with a prompt.
        String page = b.post("/contactimport/doImport.do", "multipart/form-data; boundary=XyZ", multipart(null, new byte[0]));
        assertTrue(page, page.contains("Choose a file to import."));
        page = b.post("/contactimport/doImport.do", "multipart/form-data; boundary=XyZ", multipart("contacts.csv", csv));
        // The page reports the number of rows imported in the imported span.
        assertTrue(page, page.contains("<span id=\"imported\">2</span>"));
        page = b.get("/contact/list.do?queryByAllValue=13911112222");
        assertTrue(page, page.contains("王五"));
        page = b.get("/contact/list.do?advanceQueryByEmailValue=ann@");
        // The company name holding a comma is kept as one value.
        assertTrue(page, page.contains("Brown Ann") && page.contains("Acme, Inc."));
    }

    /**
     * A row shorter than the header is imported, and a row that cannot be stored fails the import.
     */
    @Test
    public void csvShortRowsAndFailures() throws Exception {
        String type = "multipart/form-data; boundary=XyZ";
        Portal.Client b = Portal.get().loggedIn("csvshort");
        String page = b.post("/contactimport/doImport.do", type, multipart("short.csv",
                "sifcFirstName,sifcLastName,sifcEmail1Address,sifcCompanyName\nAnn,Short\n".getBytes(StandardCharsets.US_ASCII)));
        assertTrue(page, page.contains("<span id=\"imported\">1</span>"));
        page = b.post("/contactimport/doImport.do", type, multipart("bad.csv",
                "sifcLastName,sifcImportance\nBad,99999\n".getBytes(StandardCharsets.US_ASCII)));
        assertTrue(page, page.contains("The file could not be imported."));
    }

    /**
     * Contacts of the same name rank equal, and swapping two contacts turns the sign; an unset
     * field reads as null.
     */
    @Test
    public void contactOrderAndFields() throws Exception {
        Portal.get();
        ContactDAO dao = ActionHelper.getContactDAO("orderuser");
        ContactItem[] c = new ContactItem[3];
        for (int i = 0; i < 3; i++) {
            c[i] = dao.newContactItemInstance();
            c[i].setSifcLastName(i < 2 ? "Smith" : "Lee");
        }
        // With an empty order list, two contacts with the same last name compare as 0.
        assertEquals(0, new ContactItemComparator(null, new ArrayList<Order>()).compare(c[0], c[1]));
        ContactItemComparator ordered = new ContactItemComparator(null, Collections.singletonList(new Order()));
        // Swapping the arguments must only flip the sign, whatever the default Order sorts on.
        assertEquals(-ordered.compare(c[0], c[2]), ordered.compare(c[2], c[0]));
        assertNull(c[0].getPropertyValueAsString("folder"));
    }

    /**
     * Deleting none and editing or saving a contact that is gone lead back to the list.
     */
    @Test
    public void missingContacts() throws Exception {
        Portal.Client c = Portal.get().loggedIn("missingcontacts");
        // A delete with no contact IDs still reports the removal.
        String page = c.post("/contact/edit.do", "method", "delete");
        assertTrue(page, page.contains("Contacts removed"));
        // Editing an ID that is not stored shows the new-contact form.
        assertTrue(c.get("/contact/edit.do?method=edit&contactID=gone").contains("New contact"));
        page = c.post("/contact/save.do", "method", "Save changes", "contactID", "gone", "sifcLastName", "Lee");
        assertTrue(page, page.contains("New contact"));
    }

    /**
     * Builds a two-part body: isClean set to no, and the file under uploadFile. The boundary must
     * match the XyZ in the content type the tests send, and a null file name gives an empty
     * filename.
     */
    private static byte[] multipart(String fileName, byte[] content) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"isClean\"\r\n\r\nno\r\n"
                + "--XyZ\r\nContent-Disposition: form-data; name=\"uploadFile\"; filename=\""
                + (fileName == null ? "" : fileName) + "\"\r\nContent-Type: text/csv\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(content);
        out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }
}
