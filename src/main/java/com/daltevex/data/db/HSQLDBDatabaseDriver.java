/*
 * Connects to HSQLDB through the JDBC base class. VARBINARY columns are read as JTS geometries
 * decoded from well-known binary, URLs are built from the schema alone, and table names are
 * upper-cased before dropping.
 */
package com.daltevex.data.db;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Database driver for HSQLDB.
 */
public class HSQLDBDatabaseDriver extends JDBCDatabaseDriver {
	private static final String className = "org.hsqldb.jdbc.JDBCDriver";

	@Override
	public Class getColumnType(ResultSetMetaData metaData, int column) throws SQLException {
		if ("VARBINARY".equals(metaData.getColumnTypeName(column))) {
			return Geometry.class;
		} else {
			return super.getColumnType(metaData, column);
		}
	}

	@Override
	public Object getColumnValue(ResultSet rs, Class columnType, int column) throws SQLException {
		// Only columns that getColumnType typed as Geometry take this path. A SQL NULL yields
		// null, and bytes that cannot be decoded are printed and also yield null.
		if (columnType == Geometry.class) {
			try {
				byte[] bytes = rs.getBytes(column);
				if (bytes == null) return null;
				return new WKBReader().read(bytes);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
		}
		return super.getColumnValue(rs, columnType, column);
	}

	@Override
	public String getURL(String host, String schema, String username, String password) {
		// The host is ignored: schema "mem:test" gives "jdbc:hsqldb:mem:test", and a null schema
		// leaves "jdbc:hsqldb:".
		String url = "jdbc:" + getPrefix() + ":";
		if (schema != null) {
			url += schema;
		}
		return url;
	}

	@Override
	public void dropTable(Connection connection, String table) throws SQLException {
		// The base dropTable matches the name exactly against metadata table names, so "users" is
		// upper-cased to find "USERS".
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
		return "hsqldb";
	}

	@Override
	public String toString() {
		return "HSQLDB";
	}
}
