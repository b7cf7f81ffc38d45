package com.daltevex.data.csv;

import java.io.Reader;

/**
 * Default CSV reader using TAB separator.
 */
public final class DefaultCsvReader extends DataTableBuilder {

    public DefaultCsvReader(Reader reader) {
        // Passes the reader on with the settings from TableBuilderFactory.tabSeparated().
        super(reader, TableBuilderFactory.tabSeparated());
    }

}
