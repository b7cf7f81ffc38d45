package com.daltevex.data.db;

/**
 * Makes the connector for a JDBC driver class name (null uses the drivers already registered).
 */
public final class DbConnectorFactory {
    private DbConnectorFactory() {
    }

    /**
     * Each call makes a new connector; the driver class is only loaded on connect.
     */
    public static DbConnector createConnector(String driverClassName) {
        return new DbConnector(driverClassName);
    }
}
