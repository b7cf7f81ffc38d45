/*
 * Stand-in for a JDBC type helper of an unknown outside library (com.jdbc.util, not served). The
 * suite holds the same mapping in com.app.ui.util.AppUtils.jdbcTypeToClass; this class hands on to it.
 */
package com.jdbc.util;

import com.app.ui.util.AppUtils;

public final class SqlTypeMapping {
    private SqlTypeMapping() {
    }

    public static Class getJavaClass(int sqlType) {
        return AppUtils.jdbcTypeToClass(sqlType);
    }
}
