/*
 * Converts a java.sql.Types code to the class that holds that column's values. Related SQL types
 * share one class, and any code not listed is treated as text.
 */
package com.daltevex.data.db;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * Maps java.sql.Types codes to the classes the tables hold.
 */
public class JDBCTypes {

    private JDBCTypes() {
    }

    public static Class getType(int type) {
        switch (type) {
            case Types.BIT:
            case Types.BOOLEAN:
                return Boolean.class;
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return Integer.class;
            case Types.BIGINT:
                return Long.class;
            case Types.REAL:
                return Float.class;
            case Types.FLOAT:
            case Types.DOUBLE:
                return Double.class;
            case Types.NUMERIC:
            case Types.DECIMAL:
                return BigDecimal.class;
            case Types.DATE:
            case Types.TIME:
                // DATE and TIME both map to java.util.Date, and only TIMESTAMP keeps its own
                // java.sql class.
                return Date.class;
            case Types.TIMESTAMP:
                return Timestamp.class;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                return byte[].class;
            default:
                // Any other code, such as VARCHAR, CLOB or an unknown vendor code, falls back to
                // String.
                return String.class;
        }
    }
}
