/*
 * Reaches ODBC data sources through the JDBC-ODBC bridge driver, where a URL names a data source
 * rather than a host. Data source names are gathered by running the Windows reg command on the
 * user and machine ODBC.INI keys. Connection and table-listing calls swap the DriverManager log
 * writer for one that discards output, then put the previous writer back. A main method connects
 * to one source, prints its tables and runs a query.
 */
package com.daltevex.data.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Database driver for ODBC data sources.
 */
public class ODBCDatabaseDriver extends JDBCDatabaseDriver {
	private static final String className = "sun.jdbc.odbc.JdbcOdbcDriver";

	public static boolean exist() {
		return exist(className);
	}

	@Override
	public String getClassName() {
		return className;
	}

	@Override
	public String getPrefix() {
		return "odbc";
	}

	@Override
	public String toString() {
		return "ODBC";
	}

	public String getURL(String host, String schema, String username, String password) {
		String url = "jdbc:" + getPrefix() + ":";
		// Host and credentials are ignored: schema "Sales" gives "jdbc:odbc:Sales".
		if (schema != null) {
			url += schema;
		}
		return url;
	}

	public Connection getConnection(final String url, final String username, final String password) throws SQLException {
		PrintWriter writer = DriverManager.getLogWriter();
		// DriverManager's log writer is global, so the previous one is saved first and restored
		// once the connection returns.
		DriverManager.setLogWriter(nullWriter);
		Connection connection = super.getConnection(url, username, password);
		DriverManager.setLogWriter(writer);
		return connection;
	}

	public Connection getConnection(final String url, Properties info) throws SQLException {
		PrintWriter writer = DriverManager.getLogWriter();
		DriverManager.setLogWriter(nullWriter);
		Connection connection = super.getConnection(url, info);
		DriverManager.setLogWriter(writer);
		return connection;
	}

	@Override
	public Iterable<String> getDatabases(String host, String username, String password) throws SQLException {
		ArrayList<String> list = new ArrayList<>();
		// User entries come before machine entries, so a name defined under both keys appears
		// twice.
		list.addAll(getDatabases("HKEY_CURRENT_USER\\SOFTWARE\\ODBC\\ODBC.INI"));
		list.addAll(getDatabases("HKEY_LOCAL_MACHINE\\SOFTWARE\\ODBC\\ODBC.INI"));
		return list;
	}

	private List<String> getDatabases(String registryKey) {
		String[] command = {"reg", "query", registryKey};

		List<String> dsnList = new ArrayList<>();
		try {
			final Process process = Runtime.getRuntime().exec(command);
			BufferedReader stream = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String dsn = "";
			while ((dsn = stream.readLine()) != null) {
				// Only lines for subkeys are kept, and the name is the text after the last
				// backslash, so HKEY_LOCAL_MACHINE\SOFTWARE\ODBC\ODBC.INI\Sales yields Sales.
				if (dsn.indexOf(registryKey + "\\") != -1) {
					String dsnName = dsn.substring(dsn.lastIndexOf("\\") + 1);
					// The ODBC Data Sources subkey is skipped because it is not itself a data
					// source.
					if (!"ODBC Data Sources".equals(dsnName)) {
						dsnList.add(dsnName);
					}
				}
			}
		} catch (IOException e) {
			// If reg cannot be run or its output cannot be read, the names collected up to that
			// point are returned, possibly none.
			e.printStackTrace();
		}
		return dsnList;
	}

	@Override
	public Iterable<String> getTables(String url, String database, String username, String password) throws SQLException {
		PrintWriter writer = DriverManager.getLogWriter();
		DriverManager.setLogWriter(nullWriter);
		Iterable<String> tables = super.getTables(url, database, username, password);
		DriverManager.setLogWriter(writer);

		return tables;
	}

	@Override
	public boolean isNetworkEnabled() {
		// Reports false, where the base class reports true.
		return false;
	}

	// Discards the driver log output
	private PrintWriter nullWriter = new PrintWriter(new OutputStream() {
		@Override
		public void write(int b) throws IOException {

		}
	});

	public static void main(String[] args) {
		ODBCDatabaseDriver driver = new ODBCDatabaseDriver();

		String url = driver.getURL("localhost", "PostgreSQLTest", null, null);
		try {
			System.err.println(url);
			Connection c = driver.getConnection(url, null, null);
			System.err.println(c);

			for (String table : driver.getTables(url, "PostgreSQLTest", null, null)) {
				System.out.println(table);
			}

			PreparedStatement pst = c.prepareStatement("SELECT * FROM test");
			pst.executeQuery();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
