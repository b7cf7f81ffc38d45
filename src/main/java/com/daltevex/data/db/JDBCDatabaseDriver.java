package com.daltevex.data.db;

import com.vividsolutions.jts.geom.Geometry;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.table.TableModel;

/**
 * Base class for database drivers accessed through JDBC.
 */
public abstract class JDBCDatabaseDriver implements DatabaseDriver {
	JDBCDatabaseDriver() {
		try {
			// Loading the class registers it with DriverManager; if it is missing, the error is
			// only printed and the driver object is still built.
			Class.forName(getClassName()).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public Connection getConnection(final String url, final String username, final String password) throws SQLException {
		Connection connection = null;
		// Credentials are tried first; if that fails, the connection is retried without them, and
		// the first error is rethrown if both attempts fail.
		if ((username != null) && (password != null)) {
			try {
				connection = DriverManager.getConnection(url, username, password);
			} catch (SQLException e) {
				try {
					connection = DriverManager.getConnection(url);
				} catch (SQLException sqe) {
					throw e;
				}
			}
		} else {
			connection = DriverManager.getConnection(url);
		}
		return connection;
	}

	public Connection getConnection(final String url, Properties info) throws SQLException {
		Connection connection = null;
		try {
			connection = DriverManager.getConnection(url, info);
		} catch (SQLException e) {
			try {
				connection = DriverManager.getConnection(url);
			} catch (SQLException sqe) {
				throw e;
			}
		}
		return connection;
	}

	public Class getColumnType(ResultSetMetaData metaData, int column) throws SQLException {
		int type = metaData.getColumnType(column);
		// Metadata columns are 1-based.
		return JDBCTypes.getType(type);
	}

	public String getColumnType(Class type, int precision) {
		if (type == Boolean.class) {
			return "boolean";
		} else if (type == Integer.class) {
			return "int";
		} else if (type == Long.class) {
			return "bigint";
		} else if (type == Float.class) {
			return "real";
		} else if (type == Double.class) {
			return "double";
		} else if (type == BigDecimal.class) {
			return "decimal";
		} else if (type == String.class) {
			// A precision of 0 or less gives an unbounded varchar.
			if (precision > 0) {
				return "varchar(" + precision + ")";
			} else {
				return "varchar";
			}
		} else if (type == Date.class) {
			return "date";
		} else if (type == byte[].class) {
			return "binary";
		} else if (Geometry.class.isAssignableFrom(type)) {
			return "binary";
		} else {
			// Any class not listed here cannot be written and throws an exception.
			throw new UnsupportedOperationException("Unknown type " + type);
		}
	}

	public Object getColumnValue(ResultSet rs, Class columnType, int column) throws SQLException {
		Object object;

		// Set value
		if (columnType.equals(String.class)) {
			object = rs.getString(column);
		} else if (columnType.equals(Integer.class)) {
			object = rs.getInt(column);
		} else if (columnType.equals(Byte.class)) {
			object = rs.getByte(column);
		} else if (columnType.equals(Short.class)) {
			object = rs.getShort(column);
		} else if (columnType.equals(Long.class)) {
			object = rs.getLong(column);
		} else if (columnType.equals(Float.class)) {
			object = rs.getFloat(column);
		} else if (columnType.equals(Double.class)) {
			object = rs.getDouble(column);
		} else if (columnType.equals(BigDecimal.class)) {
			object = rs.getBigDecimal(column);
		} else if (columnType.equals(Boolean.class)) {
			object = rs.getBoolean(column);
		} else if (columnType.equals(Date.class)) {
			object = rs.getDate(column);
		} else if (columnType.equals(Timestamp.class)) {
			object = rs.getTimestamp(column);
		} else {
			object = rs.getObject(column);
			Class cl = object != null ? object.getClass() : null;
			System.err.println("Unknown class " + columnType + " for value " + cl);
		}

		// Special case for null
		if (rs.wasNull()) {
			object = null;
		}

		return object;
	}

	static boolean exist(String className) {
		try {
			// The class is looked up without being initialised, so checking for it does not
			// register a driver.
			Class cl = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
			return cl != null;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public String getURL(String host, String schema, String username, String password) {
		String url = "jdbc:" + getPrefix() + ":";
		if (host != null) {
			url += "//" + host;
		}
		if (schema != null) {
			url += "/" + schema;
		}
		return url;
	}

	public String getQuery(String query) {
		return query + ";";
	}

	public Iterable<String> getDatabases(String host, String username, String password) throws SQLException {
		// The connection is opened without a schema and is closed before returning.
		try (Connection conn = getConnection(getURL(host, null, username, password), username, password)) {

			List<String> databases = new ArrayList<String>();
			ResultSet schemas = conn.getMetaData().getSchemas();
			while (schemas.next()) {
				databases.add(schemas.getString(1));
			}
			schemas.close();
			return databases;
		}
	}

	public Iterable<String> getTables(String url, String database, String username, String password) throws SQLException {
		try (Connection conn = getConnection(url, username, password)) {
			String[] types = {"TABLE", "VIEW"};
			return getTables(conn, types);
		}
	}

	private List<String> getTables(Connection conn, String... types) throws SQLException {
		List<String> tables = new ArrayList<>();
		DatabaseMetaData meta = conn.getMetaData();
		// Null catalog, schema and pattern match tables in every schema.
		ResultSet result = meta.getTables(null, null, null, types);

		while (result.next()) {
			tables.add(result.getString("TABLE_NAME"));
		}

		return tables;
	}

	/**
	 * Generate a create table query, given a resultset from a database
	 * connection.
	 *
	 * @param table      the name of the table to create.
	 * @param tableModel table model of the data to be copied.
	 * @param md         metadata of the source columns.
	 * @param primary    primary keys (may be null).
	 * @return The query that makes up the create table command
	 */
	public String createTable(String table, TableModel tableModel, ResultSetMetaData md, ResultSet primary) throws SQLException {
		StringBuffer result = new StringBuffer();
		result.append("CREATE TABLE ");
		result.append(table);

		result.append(" ( ");

		for (int column = 0; column < tableModel.getColumnCount(); column++) {
			int i = column + 1;
			if (i != 1) {
				result.append(',');
			}
			// Names are quoted with backticks, which some databases do not accept as identifier
			// quotes.
			result.append('`' + md.getColumnName(i) + '`');
			result.append(' ');
			String type = this.getColumnType(tableModel.getColumnClass(column), md.getPrecision(i));
			result.append(type);

			if (md.isNullable(i) == ResultSetMetaData.columnNoNulls) {
				result.append(" NOT NULL");
			} else {
				result.append(" NULL");
			}

			if (md.isAutoIncrement(i)) {
				result.append(" auto_increment");
			}
		}

		if (primary != null) {
			boolean first = true;

			// The primary key clause is written only when the result set has at least one row.
			while (primary.next()) {
				if (first) {
					first = false;
					result.append(',');
					result.append("PRIMARY KEY(");
				} else {
					result.append(",");
				}
				result.append('`' + primary.getString("COLUMN_NAME") + '`');
			}

			if (!first) {
				result.append(')');
			}
		}

		result.append(")");

		return result.toString();
	}

	/**
	 * Generate a create table query, given the column names and classes.
	 *
	 * @param table    the name of the table to create.
	 * @param tableModel table model of the data to be copied.
	 * @param primary primary key
	 * @return The query that makes up the create table command
	 */
	public String createTable(String table, TableModel tableModel, String... primary) throws SQLException {
		StringBuffer result = new StringBuffer();
		result.append("CREATE TABLE `");
		result.append(table);
		result.append("` ( ");

		for (int column = 0; column < tableModel.getColumnCount(); column++) {
			int i = column + 1;
			if (i != 1) {
				result.append(',');
			}
			result.append('`' + tableModel.getColumnName(column) + '`');
			result.append(' ');
			// String columns get their width from a scan of the data; other types map from their
			// class.
			String type = this.getColumnType(tableModel, column);
			result.append(type);
		}

		if (primary != null) {
			boolean first = true;

			for (String s : primary) {
				if (first) {
					first = false;
					result.append(',');
					result.append("PRIMARY KEY(");
				} else {
					result.append(",");
				}

				result.append('`' + s + '`');
			}

			if (!first) {
				result.append(')');
			}
		}

		result.append(")");

		return result.toString();
	}

	/**
	 * Get the type by looking at all the values.
	 *
	 * @param tableModel   table model.
	 * @param column column index.
	 * @return String.
	 */
	private final String getColumnType(TableModel tableModel, int column) {
		if (tableModel.getColumnClass(column) == String.class) {
			int min = Integer.MAX_VALUE, max = 0;
			int missing = 0;
			for (int row = 0; row < tableModel.getRowCount(); row++) {
				String value = (String) tableModel.getValueAt(row, column);
				if (value != null) {
					final int length = value.length();
					if (length > max) {
						max = length;
					}
					if (length < min) {
						min = length;
					}
				} else {
					missing++;
				}
			}
			// All values are present and of one non-zero length, so a fixed char type fits; e.g.
			// all length 3 gives char(3).
			if ((missing == 0) && (min > 0) && (min == max)) {
				return "char(" + max + ")";
			} else {
				// The longest value is 255 or fewer characters, so it fits in varchar(255);
				// anything longer becomes text.
				if (max < 256) {
					return "varchar(255)";
				} else {
					return "text";
				}
			}

		} else {
			return getColumnType(tableModel.getColumnClass(column), 0);
		}
	}

	public void dropTable(Connection connection, String table) throws SQLException {
		String[] types = {"TABLE"};
		List<String> tables = getTables(connection, types);
		// The name must match the metadata case exactly, or nothing is dropped.
		if (tables.contains(table)) {
			PreparedStatement statement = connection.prepareStatement("DROP TABLE " + table);
			statement.execute();
		}
	}

	/**
	 * Generate an SQL function to convert a date (yyyy-MM-dd) into the
	 * appropriate format for the underlying database.
	 *
	 * @param date The date to convert
	 * @return the formatted date
	 */
	public String generateParseDate(String date) {
		return "PARSEDATETIME('" + date + "', 'yyyy-MM-dd')";
	}

	/**
	 * Generate an SQL expression testing whether the given value is null.
	 *
	 * @param value the value to test
	 * @return the SQL expression
	 */
	public String generateIsNull(String value) {
		return value + " IS NULL";
	}

	@Override
	public boolean isNetworkEnabled() {
		return true;
	}

	protected abstract String getClassName();
	protected abstract String getPrefix();
}
