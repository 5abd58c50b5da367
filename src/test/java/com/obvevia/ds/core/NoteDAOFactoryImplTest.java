/*
 * Builds a NoteDAO through NoteDAOFactory on a temporary folder. It checks that notes persist as
 * one file per key under <folder>/<user> holding the body, and that criteria built from Expression
 * filter and order them. Each dao call makes a new factory and DAO on the same folder, so a later
 * call sees only what an earlier DAO wrote to disk. The last test switches the DAO's charset
 * before writing and reads the note back in that charset.
 */
package com.obvevia.ds.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvevia.ds.expression.Disjunction;
import com.obvevia.ds.expression.Expression;
import com.obvevia.ds.expression.MatchMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Notes through the DAO that NoteDAOFactory builds on the file sync store.
 */
public class NoteDAOFactoryImplTest {

    /**
     * A new folder for each test, so users and notes never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Only the sync store directory is set, and the user name picks the subfolder.
     */
    private NoteDAO dao(String user) throws Exception {
        Properties props = new Properties();
        props.setProperty(NoteDAOFactory.PROPERTY_SYNC_DB_DIRECTORY, tmp.getRoot().getAbsolutePath());
        return NoteDAOFactory.newInstance(props).getNoteDAO(user, "syncml-phone");
    }

    /**
     * newNoteItemInstance gives the note the key that addNote stores its file under.
     */
    private NoteItem add(NoteDAO dao, String body) throws Exception {
        NoteItem note = dao.newNoteItemInstance();
        note.setBody(body);
        dao.addNote(note);
        return note;
    }

    private List<String> bodies(List<NoteItem> notes) {
        List<String> result = new ArrayList<String>();
        for (NoteItem n : notes) {
            result.add(n.getBody());
        }
        return result;
    }

    @Test
    public void addSearchEditDelete() throws Exception {
        NoteDAO dao = dao("alice");
        NoteItem milk = add(dao, "buy milk");
        add(dao, "call Bob");
        File dir = new File(tmp.getRoot(), "alice");
        // The file holds the body as UTF-8 bytes and nothing else.
        assertEquals("buy milk", new String(Files.readAllBytes(new File(dir, milk.getKey()).toPath()), StandardCharsets.UTF_8));

        NoteCriteria criteria = dao("alice").createCriteria();
        // like without a mode matches anywhere, so "milk" picks "buy milk" only.
        criteria.add(Expression.like("body", "milk"));
        List<NoteItem> found = criteria.list();
        assertEquals(1, found.size());
        assertEquals(milk.getKey(), found.get(0).getKey());

        // Reading, editing and checking each go through a new DAO, so the change must reach the
        // file.
        NoteItem edited = dao("alice").getNoteByKey(milk.getKey());
        edited.setBody("buy milk and eggs");
        dao("alice").updateNote(edited);
        assertEquals("buy milk and eggs", dao("alice").getNoteByKey(milk.getKey()).getBody());

        dao("alice").removeNote(milk.getKey());
        // After removal, getNoteByKey gives null rather than throwing, and the file is gone.
        assertNull(dao("alice").getNoteByKey(milk.getKey()));
        assertFalse(new File(dir, milk.getKey()).exists());
        assertEquals(bodies(dao("alice").findAllNotes()).toString(), "[call Bob]");
        // bob has no folder, and findAllNotes gives an empty list.
        assertTrue(dao("bob").findAllNotes().isEmpty());
    }

    @Test
    public void criteriaRules() throws Exception {
        NoteDAO dao = dao("carol");
        add(dao, "banana");
        add(dao, "apple pie");
        add(dao, "Apple");
        add(dao, "apple");

        // No criteria: all, ordered by body; equal bodies are both kept. like ignores case.
        add(dao, "apple");
        // Notes are ordered by body with uppercase first: "Apple" comes before "apple" because 'A'
        // sorts before 'a'. The two "apple" notes stay as two.
        assertEquals("[Apple, apple, apple, apple pie, banana]", bodies(dao.findAllNotes()).toString());
        List<NoteItem> all = dao.findAllNotes();
        // Items 1 and 2 are the two "apple" notes, and the comparator calls them equal.
        assertEquals(0, dao.createCriteria().getComparator().compare(all.get(1), all.get(2)));

        NoteCriteria like = dao.createCriteria();
        // like ignores case, so "PPLE" matches all four apple notes and not banana.
        like.add(Expression.like("body", "PPLE"));
        assertEquals("[Apple, apple, apple, apple pie]", bodies(like.list()).toString());

        NoteCriteria end = dao.createCriteria();
        // END requires the value at the end of the body.
        end.add(Expression.like("body", "pie", MatchMode.END));
        assertEquals("[apple pie]", bodies(end.list()).toString());

        NoteCriteria eq = dao.createCriteria();
        // eq is exact and keeps case, so only "Apple" matches.
        eq.add(Expression.eq("body", "Apple"));
        assertEquals("[Apple]", bodies(eq.list()).toString());

        NoteCriteria and = dao.createCriteria();
        // The body must both start with "apple" and contain "pie".
        and.add(Expression.and(Expression.like("body", "apple", MatchMode.START), Expression.like("body", "pie")));
        assertEquals("[apple pie]", bodies(and.list()).toString());

        // Criteria added one after the other must all hold.
        NoteCriteria both = dao.createCriteria();
        // add returns the criteria, so calls chain. "apple pie" has an a but no n, so only banana
        // has both.
        both.add(Expression.like("body", "a")).add(Expression.like("body", "n"));
        assertEquals("[banana]", bodies(both.list()).toString());

        NoteCriteria or = dao.createCriteria();
        Disjunction dis = Expression.disjunction();
        // A disjunction needs any one of its members: banana matches by eq, apple pie by like. The
        // result is still ordered by body.
        dis.add(Expression.eq("body", "banana"));
        dis.add(Expression.like("body", "pie"));
        or.add(dis);
        assertEquals("[apple pie, banana]", bodies(or.list()).toString());
    }

    @Test
    public void bodyReadInTheConfiguredCharset() throws Exception {
        // The DAO is cast to AbstractNoteDAO to reach setCharset, and the charset is set before
        // add so the write and the read use the same charset.
        NoteDAO dao = dao("dora");
        ((AbstractNoteDAO) dao).setCharset("UTF-16");
        add(dao, "买牛奶");
        assertEquals("[买牛奶]", bodies(dao.findAllNotes()).toString());
    }
}
