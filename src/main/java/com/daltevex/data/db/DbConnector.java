package com.daltevex.data.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import com.jdbc.util.SqlTypeMapping;

/**
 * Connects to a database through its JDBC driver and reads typed column values from result sets.
 */
public class DbConnector {
    private final String driverClassName;

    DbConnector(String driverClassName) {
        this.driverClassName = driverClassName;
    }

    /**
     * Loads the driver class, when one is named, and opens a connection.
     */
    public Connection connect(String url, String username, String password) throws SQLException {
        // With no class name, DriverManager uses whatever drivers are already registered.
        if (driverClassName != null) {
            try {
                Class.forName(driverClassName);
            } catch (ClassNotFoundException e) {
                throw new SQLException("JDBC driver not found: " + driverClassName, e);
            }
        }
        return DriverManager.getConnection(url, username, password);
    }

    /**
     * The Java class of a column, from its SQL type.
     */
    public Class getColumnClass(ResultSetMetaData metaData, int column) throws SQLException {
        return SqlTypeMapping.getJavaClass(metaData.getColumnType(column));
    }

    /**
     * The value of a column of the current row, or null for SQL NULL.
     */
    public Object getValue(ResultSet resultSet, Class columnClass, int column) throws SQLException {
        final Object value = resultSet.getObject(column);
        // wasNull reports on the last value read, so it must follow getObject.
        if (resultSet.wasNull()) {
            return null;
        }
        // A column typed as String gets the text of any other value; e.g. the number 42 becomes
        // "42".
        if (columnClass == String.class && !(value instanceof String)) {
            return value.toString();
        }
        return value;
    }
}
