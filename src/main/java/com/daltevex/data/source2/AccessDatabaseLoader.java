/*
 * Opens the file as a database through the JDBC-ODBC driver, lists its tables and views, picks one
 * and reads all of its rows into a SerialTable. When several tables exist the user chooses through
 * a TableSelectDialog placed over the given component. Any failure along the way is passed to the
 * shared ErrorHandler with that component, and the method then returns null instead of throwing.
 */
package com.daltevex.data.source2;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

import com.daltevex.data.table.SerialTable;
import com.daltevex.util.error.ErrorHandler;

/**
 * The type Access database loader.
 */
public final class AccessDatabaseLoader extends AbstractStreamSource {
    /**
     * Instantiates a new Access database loader.
     *
     * @param filename_ the filename
     */
    public AccessDatabaseLoader(File filename_) {
        super(filename_);
    }

    /**
     * Instantiates a new Access database loader.
     *
     * @param url_ the url
     */
    public AccessDatabaseLoader(URL url_) {
        super(url_);
    }

    @Override
    public final TableModel loadTableModel(Component visibleComponent_) {
        try {
            // load driver
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");

            // database URL
            String database = "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb, *.accdb)};"
                    + "DBQ=" + file.getPath();

            // obtain connection
            Connection conn = DriverManager.getConnection(database);

            // check for existing tables
            DatabaseMetaData metadata = conn.getMetaData();
            // Null catalog, schema and name patterns match every table; the type filter keeps only
            // tables and views.
            ResultSet rset = metadata.getTables(null, null, null, new String[] { "TABLE", "VIEW" });

            List tables = new ArrayList();
            while (rset.next()) {
                tables.add(rset.getString("TABLE_NAME"));
            }

            String tableName = null;
            // No tables gives a null name and so a null result; exactly one is used without
            // asking; with two or more the dialog's selection is used, and a null selection also
            // yields a null result.
            switch (tables.size()) {
                case 0:
                    tableName = null;
                    break;
                case 1:
                    tableName = (String)tables.get(0);
                    break;
                default:
                    // let the user choose a table
                    TableSelectDialog dialog = new TableSelectDialog(tables);
                    dialog.setSize(300, 400);
                    dialog.setLocationRelativeTo(visibleComponent_);
                    dialog.setVisible(true);
                    tableName = dialog.getSelectedTable();
            }

            SerialTable table = null;
            if (tableName != null) {
                // get the table
                Statement stmt = conn.createStatement();
                ResultSet resultSet = stmt.executeQuery("SELECT * FROM `" + tableName + "`");
                // The SerialTable is built while the statement is still open, because closing a
                // Statement also closes its ResultSet.
                table = new SerialTable(null, resultSet);
                stmt.close();
            }
            conn.close();

            return table;
        } catch (Exception e) {
            ErrorHandler.getInstance().handle(visibleComponent_, e);
            return null;
        }
    }
}
