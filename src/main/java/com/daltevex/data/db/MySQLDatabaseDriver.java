/*
 * Adapts the JDBC base class to MySQL and maps geometry in both directions. Result columns whose
 * type name is GEOMETRY or UNKNOWN are read as JTS geometries, and Geometry classes become
 * "geometry" in generated tables. Databases are listed as catalogs rather than schemas.
 */
package com.daltevex.data.db;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Database driver for MySQL.
 */
public class MySQLDatabaseDriver extends JDBCDatabaseDriver {
	private static final String className = "com.mysql.jdbc.Driver";

	public static boolean exist() {
		return exist(className);
	}

	@Override
	public String getClassName() {
		return className;
	}

	@Override
	public Class getColumnType(ResultSetMetaData metaData, int column) throws SQLException {
		if ("UNKNOWN".equals(metaData.getColumnTypeName(column)) || "GEOMETRY".equals(metaData.getColumnTypeName(column))) {
			return Geometry.class;
		} else {
			return super.getColumnType(metaData, column);
		}
	}

	@Override
	public String getColumnType(Class type, int precision) {
		if (Geometry.class.isAssignableFrom(type)) {
			return "geometry";
		} else {
			return super.getColumnType(type, precision);
		}
	}

	@Override
	public Object getColumnValue(ResultSet rs, Class columnType, int column) throws SQLException {
		if (columnType == Geometry.class) {
			// The raw value is passed on untyped; convert2JTS accepts only byte arrays.
			Object o = rs.getObject(column);
			return convert2JTS(o);
		}
		return super.getColumnValue(rs, columnType, column);
	}

	@Override
	public Iterable<String> getDatabases(String host, String username, String password) throws SQLException {
		Properties info = new Properties();
		if (username != null) {
			info.put("user", username);
		}
		if (password != null) {
			info.put("password", password);
		}
		// The user and password are added only when non-null; useInformationSchema is set on every
		// call.
		info.setProperty("useInformationSchema", "true");

		Connection conn = getConnection(getURL(host, null, username, password), info);

		List<String> databases = new ArrayList<String>();
		if (conn != null) {
			// Both the connection and the catalog result set are closed when the loop ends or
			// throws.
			try (conn; ResultSet schemas = conn.getMetaData().getCatalogs()) {
				while (schemas.next()) {
					databases.add(schemas.getString(1));
				}
			}
		}
		return databases;
	}

	@Override
	public String getPrefix() {
		return "mysql";
	}

	@Override
	public String toString() {
		return "MySQL";
	}

	public Geometry convert2JTS(Object object) {
		if (object == null) return null;

		if (object instanceof byte[]) {
			byte[] wkb = (byte[]) object;
			try {
				Geometry geometry = new MyWKBReader().read(wkb);
				return geometry;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Reached for values that are not byte arrays and for bytes that MyWKBReader could not
		// parse.
		return null;
	}
}
