/*
 * Adds one SMS reminder row through UserSmsQueueDAO after Portal.get() has brought the portal up,
 * then reads the row back by username and by contact id.
 */
package com.obvevia.ds.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.obvevia.ds.testsupport.Portal;

public class UserSmsQueueDAOTest {

    @Test
    public void addsAndFindsARowThroughThePortalsDataSource() throws Exception {
        Portal.get();
        UserSmsQueueDAO dao = new UserSmsQueueDAO();
        UserSmsQueueItem item = new UserSmsQueueItem();
        item.setUsername("queuer");
        item.setContactid("c1");
        item.setPhonenumbers("13800001111");
        item.setContent("Happy birthday");
        item.setPolicyOfSendTime("0101");
        item.setState("0");
        item.setType("awake");
        // add reports success with true.
        assertTrue(dao.add(item));

        List<UserSmsQueueItem> rows = dao.findAll("queuer");
        assertEquals(1, rows.size());
        UserSmsQueueItem row = rows.get(0);
        assertEquals("13800001111", row.getPhonenumbers());
        assertEquals("Happy birthday", row.getContent());
        // A new row has equal created and updated times.
        assertEquals(row.getCreatedTime(), row.getUpdatedTime());
        // The lookup by username and contact id finds the same row.
        assertEquals(row.getId(), dao.findAwakesByContactid("queuer", "c1").getId());
    }
}
