package com.daltevex.data.db;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * Database driver for H2.
 */
public class H2DatabaseDriver extends JDBCDatabaseDriver {
	private static final String className = "org.h2.Driver";

	@Override
	public Class getColumnType(ResultSetMetaData metaData, int column) throws SQLException {
		// Every VARBINARY column is read as a geometry, whether or not it holds WKB.
		if ("VARBINARY".equals(metaData.getColumnTypeName(column))) {
			return Geometry.class;
		} else {
			return super.getColumnType(metaData, column);
		}
	}

	@Override
	public Object getColumnValue(ResultSet rs, Class columnType, int column) throws SQLException {
		if (columnType == Geometry.class) {
			try {
				byte[] bytes = rs.getBytes(column);
				// A SQL NULL stays null instead of going to the WKB reader.
				if (bytes == null) return null;
				return new WKBReader().read(bytes);
			} catch (ParseException e) {
				// A malformed WKB value is logged and becomes null, so the row still loads.
				e.printStackTrace();
				return null;
			}
		}
		return super.getColumnValue(rs, columnType, column);
	}

	@Override
	public String getURL(String host, String schema, String username, String password) {
		// The host is ignored, so only embedded or schema-path URLs are built, e.g. "jdbc:h2:"
		// plus the schema.
		String url = "jdbc:" + getPrefix() + ":";
		if (schema != null) {
			url += schema;
		}
		return url;
	}

	/**
	 * Generate a create table query, given a resultset from a database
	 * connection.
	 *
	 * @param table      the name of the table to create.
	 * @param tableModel table model of the data to be copied.
	 * @param md         metadata of the source columns.
	 * @param primary    primary keys (not used).
	 * @return The query that makes up the create table command
	 */
	@Override
	public String createTable(String table, TableModel tableModel, ResultSetMetaData md, ResultSet primary) throws SQLException {
		StringBuffer result = new StringBuffer();
		StringBuffer alterTable = new StringBuffer();
		result.append("CREATE TABLE ");
		result.append(table);

		result.append(" ( ");

		for (int column = 0; column < tableModel.getColumnCount(); column++) {
			int i = column + 1;
			if (i != 1) {
				result.append(',');
			}

			String columnName = md.getColumnName(i);

			// Reserved words have to be quoted
			if ((columnName.equalsIgnoreCase("location"))
					|| (columnName.equalsIgnoreCase("case"))
					|| (columnName.equalsIgnoreCase("group"))
					|| (columnName.equalsIgnoreCase("check"))
					|| (columnName.equalsIgnoreCase("comment"))) {
				// Dots in names become underscores, e.g. "a.b" becomes a_b, because a dot would be
				// read as a qualifier.
				result.append("\"" + columnName.replace('.', '_') + "\"");
			} else {
				result.append(columnName.replace('.', '_'));
			}
			result.append(' ');
			String type = this.getColumnType(tableModel.getColumnClass(column), md.getPrecision(i));
			result.append(type);
		}

		result.append(")");

		return result.toString();
	}

	@Override
	public void dropTable(Connection connection, String table) throws SQLException {
		// The name is upper-cased before the existence check, matching how the database stores
		// unquoted names.
		super.dropTable(connection, table.toUpperCase());
	}

	public static boolean exist() {
		return exist(className);
	}

	@Override
	public String getClassName() {
		return className;
	}

	@Override
	public String getPrefix() {
		return "h2";
	}

	@Override
	public String toString() {
		return "H2";
	}
}
