/*
 * Stand-in for the DS admin tool's remote class loader (not served by any registry): a class
 * loader on the server's codebase URL that asks its parent first.
 */
package com.funambol.admin.main;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class Sync4jClassLoader extends URLClassLoader {

    public Sync4jClassLoader(String codebase, ClassLoader parent) throws MalformedURLException {
        super(new URL[] { new URL(codebase) }, parent);
    }
}
