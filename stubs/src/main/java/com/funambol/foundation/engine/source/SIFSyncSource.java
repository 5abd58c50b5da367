/*
 * Stand-in for the DS server's file-based sync source, written from this project's calls only.
 * Items are files under the source directory (one sub-folder per user when multi-user is on):
 * key = file name, content = file bytes. Each folder keeps the items' timestamps and states in
 * the file STATE_FILE, which is never listed as an item.
 */
package com.funambol.foundation.engine.source;

import com.funambol.framework.engine.SyncItem;
import com.funambol.framework.engine.SyncItemImpl;
import com.funambol.framework.engine.SyncItemKey;
import com.funambol.framework.engine.source.SyncContext;
import com.funambol.framework.engine.source.SyncSource;
import com.funambol.framework.engine.source.SyncSourceException;
import com.funambol.framework.security.Sync4jPrincipal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class SIFSyncSource implements SyncSource {

    /** Name of the file, in each item folder, holding "state,timestamp" per key. */
    public static final String STATE_FILE = ".syncstate";

    /** One lock for every instance: several DAOs may share a folder. */
    private static final Object LOCK = new Object();

    private String name;
    private String sourceDirectory;
    private boolean multiUser;

    /** Set between beginSync and endSync. */
    private File itemDirectory;

    public SIFSyncSource() {
    }

    public SIFSyncSource(String name, String sourceDirectory) {
        this.name = name;
        this.sourceDirectory = sourceDirectory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSourceDirectory() {
        return sourceDirectory;
    }

    public void setSourceDirectory(String sourceDirectory) {
        this.sourceDirectory = sourceDirectory;
    }

    public boolean isMultiUser() {
        return multiUser;
    }

    public void setMultiUser(boolean multiUser) {
        this.multiUser = multiUser;
    }

    public void beginSync(SyncContext context) throws SyncSourceException {
        if (sourceDirectory == null) {
            throw new SyncSourceException("No source directory set");
        }
        File dir = new File(sourceDirectory);
        if (multiUser) {
            Sync4jPrincipal principal = context == null ? null : context.getPrincipal();
            String user = principal == null ? null : principal.getUsername();
            if (!isPlainName(user)) {
                throw new SyncSourceException("No valid user in the sync context: " + user);
            }
            dir = new File(dir, user);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SyncSourceException("Could not create the directory " + dir);
        }
        this.itemDirectory = dir;
    }

    public void endSync() throws SyncSourceException {
        this.itemDirectory = null;
    }

    public SyncItemKey[] getAllSyncItemKeys() throws SyncSourceException {
        File dir = getItemDirectory();
        synchronized (LOCK) {
            Properties states = loadStates(dir);
            String[] names = dir.list();
            if (names == null) {
                throw new SyncSourceException("Could not list " + dir);
            }
            Arrays.sort(names);
            List<SyncItemKey> keys = new ArrayList<SyncItemKey>();
            for (String n : names) {
                if (!STATE_FILE.equals(n) && new File(dir, n).isFile()
                        && getState(states, n) != SyncItem.STATE_DELETED) {
                    keys.add(new SyncItemKey(n));
                }
            }
            return keys.toArray(new SyncItemKey[keys.size()]);
        }
    }

    public SyncItem getSyncItemFromId(SyncItemKey key) throws SyncSourceException {
        File dir = getItemDirectory();
        String k = key == null ? null : key.getKeyAsString();
        if (!isItemName(k)) {
            return null;
        }
        synchronized (LOCK) {
            File f = new File(dir, k);
            Properties states = loadStates(dir);
            if (!f.isFile() || getState(states, k) == SyncItem.STATE_DELETED) {
                return null;
            }
            SyncItemImpl item = new SyncItemImpl(this, k);
            try {
                item.setContent(Files.readAllBytes(f.toPath()));
            } catch (IOException e) {
                throw new SyncSourceException("Could not read item " + k, e);
            }
            item.setState(getState(states, k));
            item.setTimestamp(getTimestamp(states, k, f));
            return item;
        }
    }

    public SyncItem addSyncItem(SyncItem item) throws SyncSourceException {
        File dir = getItemDirectory();
        String k = checkKey(item);
        synchronized (LOCK) {
            Properties states = loadStates(dir);
            File f = new File(dir, k);
            if (f.exists() && getState(states, k) != SyncItem.STATE_DELETED) {
                throw new SyncSourceException("An item with key " + k + " already exists");
            }
            write(dir, states, f, item, SyncItem.STATE_NEW);
            return item;
        }
    }

    public SyncItem updateSyncItem(SyncItem item) throws SyncSourceException {
        File dir = getItemDirectory();
        String k = checkKey(item);
        synchronized (LOCK) {
            Properties states = loadStates(dir);
            File f = new File(dir, k);
            if (!f.isFile() || getState(states, k) == SyncItem.STATE_DELETED) {
                throw new SyncSourceException("No item with key " + k);
            }
            write(dir, states, f, item, SyncItem.STATE_UPDATED);
            return item;
        }
    }

    public void removeSyncItem(SyncItemKey key, Timestamp time, boolean softDelete) throws SyncSourceException {
        File dir = getItemDirectory();
        String k = key == null ? null : key.getKeyAsString();
        if (!isItemName(k)) {
            throw new SyncSourceException("Invalid item key: " + k);
        }
        synchronized (LOCK) {
            Properties states = loadStates(dir);
            File f = new File(dir, k);
            if (!f.isFile() || getState(states, k) == SyncItem.STATE_DELETED) {
                throw new SyncSourceException("No item with key " + k);
            }
            if (softDelete) {
                long t = time == null ? System.currentTimeMillis() : time.getTime();
                states.setProperty(k, SyncItem.STATE_DELETED + "," + t);
            } else {
                if (!f.delete()) {
                    throw new SyncSourceException("Could not delete item " + k);
                }
                states.remove(k);
            }
            storeStates(dir, states);
        }
    }

    // ------------------------------------------------------------ private

    private File getItemDirectory() throws SyncSourceException {
        if (itemDirectory == null) {
            throw new SyncSourceException("beginSync has not been called");
        }
        return itemDirectory;
    }

    private String checkKey(SyncItem item) throws SyncSourceException {
        String k = (item == null || item.getKey() == null) ? null : item.getKey().getKeyAsString();
        if (!isItemName(k)) {
            throw new SyncSourceException("Invalid item key: " + k);
        }
        if (item.getContent() == null) {
            throw new SyncSourceException("Item " + k + " has no content");
        }
        return k;
    }

    /** Writes the content, then records the item's state (or the given one) and timestamp. */
    private void write(File dir, Properties states, File f, SyncItem item, char defaultState)
            throws SyncSourceException {
        try {
            Files.write(f.toPath(), item.getContent());
        } catch (IOException e) {
            throw new SyncSourceException("Could not write item " + f.getName(), e);
        }
        if (item.getTimestamp() == null) {
            item.setTimestamp(new Timestamp(System.currentTimeMillis()));
        }
        char state = item.getState() == 0 ? defaultState : item.getState();
        states.setProperty(f.getName(), state + "," + item.getTimestamp().getTime());
        storeStates(dir, states);
    }

    private static boolean isPlainName(String n) {
        return n != null && n.length() > 0 && !n.equals(".") && !n.equals("..")
            && n.indexOf('/') < 0 && n.indexOf('\\') < 0 && n.indexOf('\0') < 0;
    }

    private static boolean isItemName(String n) {
        return isPlainName(n) && !STATE_FILE.equals(n);
    }

    private static char getState(Properties states, String key) {
        String v = states.getProperty(key);
        return (v == null || v.length() == 0) ? SyncItem.STATE_SYNCHRONIZED : v.charAt(0);
    }

    private static Timestamp getTimestamp(Properties states, String key, File f) {
        String v = states.getProperty(key);
        if (v != null && v.indexOf(',') > 0) {
            try {
                return new Timestamp(Long.parseLong(v.substring(v.indexOf(',') + 1)));
            } catch (NumberFormatException e) {
                // falls back to the file's time
            }
        }
        return new Timestamp(f.lastModified());
    }

    private static Properties loadStates(File dir) throws SyncSourceException {
        Properties states = new Properties();
        File f = new File(dir, STATE_FILE);
        if (f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                states.load(in);
            } catch (IOException e) {
                throw new SyncSourceException("Could not read " + f, e);
            }
        }
        return states;
    }

    private static void storeStates(File dir, Properties states) throws SyncSourceException {
        File f = new File(dir, STATE_FILE);
        try (OutputStream out = new FileOutputStream(f)) {
            states.store(out, "item states: key = state,timestamp");
        } catch (IOException e) {
            throw new SyncSourceException("Could not write " + f, e);
        }
    }
}
