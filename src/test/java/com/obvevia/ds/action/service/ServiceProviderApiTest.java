/*
 * Calls the service provider API of the running portal as plain GET requests, using the demo
 * provider's id and password. Auto-registration answers a "code:text" line and creates a user
 * named by the phone number, plus a device. After the test adds a phone, a principal and a contact
 * through the DAOs, users.do must list that user in XML with the phone's make and model and the
 * contact's number. The second test empties the provider file and restores it afterwards.
 */
package com.obvevia.ds.action.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.testsupport.Portal;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The HTTP API of the service providers: auto-registration, and the provider's users with their
 * contacts.
 */
public class ServiceProviderApiTest {

    /**
     * "NOKIA+N95" is URL-encoded "NOKIA N95", and the device keeps "N95" as its model. Each call
     * appends its own phone number.
     */
    private static final String AUTO_REG = "/service/autoReg.do?spid=demo-sp&sppwd=demo-sp-pwd&model=NOKIA+N95&phonenumber=";

    @Test
    public void registersAndListsUsers() throws Exception {
        Portal.Client client = Portal.get().client();
        String number = "13911110001";

        // %2B86 is an encoded "+86", yet the user and the device are stored under the bare number.
        assertEquals("0:Success", client.get(AUTO_REG + "%2B86" + number));
        DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO();
        Sync4jUser user = adminDAO.getUser(number);
        assertNotNull(user);
        assertEquals("N95", adminDAO.getDevice("syncml-phone-" + number).getModel());

        // The same number without the prefix answers 5, so both forms name the same user. A
        // seven-digit number answers 4, and a wrong provider password answers 1.
        assertTrue(client.get(AUTO_REG + number).startsWith("5:"));
        assertTrue(client.get(AUTO_REG + "1391111").startsWith("4:"));
        assertTrue(client.get("/service/autoReg.do?spid=demo-sp&sppwd=wrong&phonenumber=13911110002").startsWith("1:"));

        // The phone as the sync server records it once it has synchronized, and one contact.
        Sync4jDevice phone = new Sync4jDevice("IMEI:350000000000001", "phone", "Phone");
        phone.setManufacturer("NOKIA");
        phone.setModel("N95");
        adminDAO.addDevice(phone);
        // The principal links the user to this phone, whose manufacturer and model users.do
        // reports.
        adminDAO.addPrincipal(new Sync4jPrincipal(user, phone));
        ContactDAO contactDAO = ActionHelper.getContactDAO(number);
        ContactItem contact = contactDAO.newContactItemInstance();
        contact.setSifcFirstName("Ann");
        contact.setSifcLastName("Lee");
        contact.setSifcMobileTelephoneNumber("13922220000");
        contactDAO.addContact(contact);

        String users = client.get("/service/users.do?spid=demo-sp&sppwd=demo-sp-pwd");
        assertTrue(users, users.contains("status=\"200\""));
        assertTrue(users, users.contains("<user phoneNumber=\"" + number + "\" manufacturer=\"NOKIA\" model=\"N95\">"));
        // The contact's mobile number appears as a phone attribute.
        assertTrue(users, users.contains("phone=\"13922220000\""));
        // A wrong password still gets an XML answer, with status 403.
        assertTrue(client.get("/service/users.do?spid=demo-sp&sppwd=wrong").contains("status=\"403\""));
    }

    @Test
    public void emptyProviderFileGivesTheErrorAnswer() throws Exception {
        File db = new File(Portal.get().dsHome(), "config/spusers.db.xml");
        byte[] saved = Files.readAllBytes(db.toPath());
        // The file is emptied. finally writes the saved bytes back even if the assertion fails, so
        // other tests see the provider again.
        Files.write(db.toPath(), new byte[0]);
        try {
            assertEquals("10:Unknown err", Portal.get().client().get(AUTO_REG + "13911110003"));
        } finally {
            Files.write(db.toPath(), saved);
        }
    }
}
