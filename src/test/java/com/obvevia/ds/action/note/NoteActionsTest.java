/*
 * Exercises the running portal's note pages as one user who is created directly in the admin DAO.
 * Each add, edit and delete is checked against the files under db/note/<user> in the DS home, one
 * file per note, named by its key and holding the body as UTF-8. keys and read turn that folder
 * into key lists and bodies, so the test finds a note's key without parsing pages.
 */
package com.obvevia.ds.action.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.testsupport.Portal;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Notes through the portal's pages, behind login, checked in the user's note folder.
 */
public class NoteActionsTest {

    /**
     * Names starting with a dot are left out, so only note files count.
     */
    private static List<String> keys(File dir) {
        List<String> keys = new ArrayList<String>();
        for (String n : dir.list()) {
            if (!n.startsWith(".")) {
                keys.add(n);
            }
        }
        return keys;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void notes() throws Exception {
        Portal p = Portal.get();
        ActionHelper.getDSAdminDAO().addUser(new Sync4jUser("noteuser", "secret1", "n@example.org", "Nora", "Tee", new String[0]));
        Portal.Client c = p.client();

        // Behind login.
        c.get("/note/list.do");
        // A request before login is answered with status 403.
        assertEquals(403, c.status());
        c.login("noteuser", "secret1");

        // An empty body is refused with its message; nothing is stored.
        String page = c.post("/note/save.do", "method", "add", "key", "", "body", "");
        assertTrue(page, page.contains("The note is empty"));
        // The folder is listed only after the three adds below have saved notes into it.
        File dir = new File(p.dsHome(), "db/note/noteuser");

        c.post("/note/save.do", "method", "add", "key", "", "body", "buy milk");
        c.post("/note/save.do", "method", "add", "key", "", "body", "call Bob");
        c.post("/note/save.do", "method", "add", "key", "", "body", "water plants");
        // Each add with an empty key creates a separate note with its own key.
        assertEquals(3, keys(dir).size());

        // queryByAllValue filters the list, and "milk" matches only the first note.
        page = c.get("/note/list.do?queryByAllValue=milk");
        assertTrue(page.contains("buy milk"));
        assertFalse(page.contains("call Bob"));
        String milk = null;
        // The key of the milk note is found by its file content.
        for (String k : keys(dir)) {
            if (read(new File(dir, k)).equals("buy milk")) {
                milk = k;
            }
        }

        page = c.get("/note/note.do?method=edit&noteID=" + milk);
        assertTrue(page.contains("buy milk"));
        // The edit posts the window geometry as zeros along with the new body, and the file under
        // the same key is rewritten.
        c.post("/note/save.do", "method", "edit", "key", milk, "body", "buy milk and eggs",
               "height", "0", "width", "0", "left", "0", "top", "0");
        assertEquals("buy milk and eggs", read(new File(dir, milk)));
        assertTrue(c.get("/note/note.do?method=view&noteID=" + milk).contains("buy milk and eggs"));

        // A delete by GET removes the note's file.
        c.get("/note/note.do?method=delete&noteID=" + milk);
        assertFalse(new File(dir, milk).exists());
        List<String> rest = keys(dir);
        assertEquals(2, rest.size());
        // deleteMore takes noteID repeated, once per note, and removes both remaining files.
        c.post("/note/note.do", "method", "deleteMore", "noteID", rest.get(0), "noteID", rest.get(1));
        assertTrue(keys(dir).isEmpty());
        assertTrue(c.get("/note/list.do").contains("No notes."));
    }
}
