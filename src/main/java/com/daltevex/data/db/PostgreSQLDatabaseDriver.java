/*
 * Describes the PostgreSQL JDBC driver to the generic JDBC driver layer. It supplies the driver
 * class name, the URL prefix and a display name, and lists the databases on a server by reading
 * the system catalog.
 */
package com.daltevex.data.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PostgreSQLDatabaseDriver extends JDBCDatabaseDriver {

  private static final String className = "org.postgresql.Driver";

  public static boolean exist() {
    // Hands the driver class name to the inherited static check.
    return exist(className);
  }

  @Override
  public String getClassName() {
    return className;
  }

  @Override
  public String getPrefix() {
    return "postgresql";
  }

  @Override
  public String toString() {
    return "PostgreSQL";
  }

  @Override
  public Iterable<String> getDatabases(String host, String username, String password) throws SQLException {
    final List<String> databases = new ArrayList<String>();
    // template0 and template1 are PostgreSQL's built-in template databases, so they are left out
    // of the list.
    String query = "select datname from pg_catalog.pg_database where datname not in('template0','template1')";
    // Connects without a database name in the URL. Try-with-resources closes the result set,
    // statement and connection in reverse order, also when the query throws.
    try (Connection conn = DriverManager.getConnection(getURL(host, null, username, password), username, password);
         PreparedStatement pst = conn.prepareStatement(query);
         ResultSet schemas = pst.executeQuery()) {
      while (schemas.next()) {
        databases.add(schemas.getString(1));
      }
    }
    return databases;
  }
}
