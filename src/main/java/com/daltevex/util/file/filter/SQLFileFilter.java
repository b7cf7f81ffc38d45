/*
 * Describes SQL script files to the shared filter base through the default extension "sql" and
 * display name "SQL".
 */
package com.daltevex.util.file.filter;

/**
 * Accepts SQL script files (*.sql).
 */
public class SQLFileFilter extends AbstractFileFilter {

    public SQLFileFilter() {
    }

    public SQLFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getDefaultExtension() {
        return "sql";
    }

    public String getName() {
        return "SQL";
    }
}
