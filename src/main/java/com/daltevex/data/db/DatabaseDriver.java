/*
 * Declares what each kind of database must supply: opening connections, mapping between SQL column
 * metadata and Java classes in both directions, reading typed values, building URLs and SQL text,
 * and listing databases and tables.
 */
package com.daltevex.data.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.table.TableModel;

/**
 * A kind of database: how to connect, how its column types map to Java classes, and its SQL dialect.
 */
public interface DatabaseDriver {

    Connection getConnection(String url, String username, String password) throws SQLException;

    Connection getConnection(String url, Properties info) throws SQLException;

    Class getColumnType(ResultSetMetaData metaData, int column) throws SQLException;

    /**
     * Maps a Java class and a precision back to SQL column type text, the reverse of the metadata
     * lookup above.
     */
    String getColumnType(Class type, int precision);

    Object getColumnValue(ResultSet rs, Class columnType, int column) throws SQLException;

    String getURL(String host, String schema, String username, String password);

    String getQuery(String query);

    Iterable<String> getDatabases(String host, String username, String password) throws SQLException;

    Iterable<String> getTables(String url, String database, String username, String password) throws SQLException;

    String createTable(String table, TableModel tableModel, ResultSetMetaData md, ResultSet primary) throws SQLException;

    String createTable(String table, TableModel tableModel, String... primary) throws SQLException;

    /**
     * Unlike the createTable methods, which return a string, this one acts on the connection it is
     * given and returns nothing.
     */
    void dropTable(Connection connection, String table) throws SQLException;

    String generateParseDate(String date);

    String generateIsNull(String value);

    boolean isNetworkEnabled();
}
