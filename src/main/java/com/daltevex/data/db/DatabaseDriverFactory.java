package com.daltevex.data.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a database driver by the name it shows (its toString), as saved in project files.
 */
public class DatabaseDriverFactory {

    private DatabaseDriverFactory() {
    }

    /**
     * @return the drivers whose JDBC driver class is on the class path
     */
    public static List<DatabaseDriver> getAvailableDatabaseDrivers() {
        List<DatabaseDriver> drivers = new ArrayList<>();
        // Only drivers whose class is found are offered, in the order listed here.
        if (H2DatabaseDriver.exist()) drivers.add(new H2DatabaseDriver());
        if (HSQLDBDatabaseDriver.exist()) drivers.add(new HSQLDBDatabaseDriver());
        if (MySQLDatabaseDriver.exist()) drivers.add(new MySQLDatabaseDriver());
        if (PostgreSQLDatabaseDriver.exist()) drivers.add(new PostgreSQLDatabaseDriver());
        if (OracleDatabaseDriver.exist()) drivers.add(new OracleDatabaseDriver());
        if (ODBCDatabaseDriver.exist()) drivers.add(new ODBCDatabaseDriver());
        return drivers;
    }

    /**
     * @return the driver whose name is <code>name</code>, or null
     */
    public static DatabaseDriver find(String name) {
        if (name == null) {
            return null;
        }
        // Each call makes a new driver, whose constructor loads its JDBC class without checking
        // that it exists; an unknown name gives null rather than an error.
        switch (name) {
            case "H2":
                return new H2DatabaseDriver();
            case "HSQLDB":
                return new HSQLDBDatabaseDriver();
            case "MySQL":
                return new MySQLDatabaseDriver();
            case "PostgreSQL":
                return new PostgreSQLDatabaseDriver();
            case "Oracle":
                return new OracleDatabaseDriver();
            case "ODBC":
                return new ODBCDatabaseDriver();
            default:
                return null;
        }
    }
}
