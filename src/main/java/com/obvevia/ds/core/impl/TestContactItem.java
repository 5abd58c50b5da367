/*
 * Checks that ContactItemImpl.getPropertyValueAsString resolves the dotted path name.displayName
 * to the display name held in the wrapped Contact.
 */
package com.obvevia.ds.core.impl;

import com.funambol.foundation.pdi.contact.Contact;
import com.obvevia.ds.core.ContactItem;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class TestContactItem extends TestCase {

    /**
     * Main method
     * 
     * @param args
     */
    public static void main(String[] args) {
        TestRunner.run(TestContactItem.class);
    }    

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * The item is built directly with key "1", without a DAO or store, so only the in-memory path
     * lookup is exercised.
     */
    public void testGetPropertyValueAsString() throws Exception {
        String displayName = "abc";
        Contact contact = new  Contact();
        contact.getName().getDisplayName().setPropertyValue(displayName);
        ContactItem item = new ContactItemImpl("1", contact);
        String v = item.getPropertyValueAsString("name.displayName");
        assertEquals(displayName, v);
    }
    
}
