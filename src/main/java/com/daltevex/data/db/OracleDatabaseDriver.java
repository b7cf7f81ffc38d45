/*
 * Describes Oracle's thin JDBC driver to JDBCDatabaseDriver: it supplies the driver class name,
 * the URL prefix, a connection URL and the label "Oracle".
 */
package com.daltevex.data.db;

/**
 * Database driver for Oracle (thin driver).
 */
public class OracleDatabaseDriver extends JDBCDatabaseDriver {
	private static final String className = "oracle.jdbc.OracleDriver";

	public static boolean exist() {
		return exist(className);
	}

	@Override
	public String getClassName() {
		return className;
	}

	@Override
	public String getPrefix() {
		return "oracle:thin";
	}

	@Override
	public String getURL(String host, String schema, String username, String password) {
		// The port is fixed at 1521. For example, host "db1" and schema "ORCL" give
		// "jdbc:oracle:thin:@db1:1521:ORCL"; a null schema leaves the URL ending in "1521:".
		return "jdbc:" + getPrefix() + ":@" + host + ":1521:" + (schema != null ? schema : "");
	}

	@Override
	public String toString() {
		return "Oracle";
	}
}
