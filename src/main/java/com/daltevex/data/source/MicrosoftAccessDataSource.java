/*
 * Reads the first table of a Microsoft Access file through the ODBC driver into a
 * SimpleTableModel. It only works for an instance built from a local file. An instance built from
 * a URL fails at once with SQLException, since the driver connection string needs a file path. The
 * connection, the metadata query, the statement and the result set are all closed by
 * try-with-resources once the model has been built.
 */
package com.daltevex.data.source;

import com.daltevex.data.db.ODBCDatabaseDriver;
import com.daltevex.data.table.SimpleTableModel;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * Data source for the first table of a Microsoft Access database, read through the ODBC driver.
 */
public class MicrosoftAccessDataSource extends FileURLDataSource {
    static final String type = "MicrosoftAccess";

    public MicrosoftAccessDataSource(File file) {
        super(file);
    }

    public MicrosoftAccessDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws SQLException {
        // The URL constructor leaves file null, so this branch covers every URL-based instance.
        if (file == null) {
            throw new SQLException("Microsoft Access databases can be opened from a local file only: " + url);
        }
        ODBCDatabaseDriver driver = new ODBCDatabaseDriver();
        String accessUrl = "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb, *.accdb)};DBQ=" + file.getAbsolutePath();
        try (Connection connection = driver.getConnection(accessUrl, null, null)) {
            DatabaseMetaData metaData = connection.getMetaData();
            String table = null;
            // Only user tables are listed; views and system tables are left out. The first row
            // wins, and which table that is depends on the order the driver returns.
            try (ResultSet tables = metaData.getTables(null, null, null, new String[]{"TABLE"})) {
                if (tables.next()) {
                    table = tables.getString("TABLE_NAME");
                }
            }
            // If the database has no table at all, table stays null.
            if (table == null) {
                throw new SQLException("No table in " + file);
            }
            String quote = metaData.getIdentifierQuoteString();
            // The table name is quoted, and any quote inside it is doubled. For example, with
            // quote " the name a"b becomes "a""b".
            try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + quote + table.replace(quote, quote + quote) + quote);
                 ResultSet result = statement.executeQuery()) {
                return new SimpleTableModel(driver, result);
            }
        }
    }
}
