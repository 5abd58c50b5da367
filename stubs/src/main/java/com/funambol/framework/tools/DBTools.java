/*
 * Stand-in for the DS server framework's JDBC helper (not served by any registry): closes what
 * the project's DAOs opened, ignoring failures on close.
 */
package com.funambol.framework.tools;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class DBTools {

    public static void close(Connection conn, Statement stmt, ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception e) {
        }
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (Exception e) {
        }
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
        }
    }
}
