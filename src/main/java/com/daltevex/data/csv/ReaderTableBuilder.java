package com.daltevex.data.csv;

import java.io.Reader;

/**
 * Builds a table from TAB separated text whose first line names the columns and whose second line gives
 * their types.
 */
public class ReaderTableBuilder extends DataTableBuilder {

    public ReaderTableBuilder(Reader reader) {
        super(reader, TableBuilderFactory.getDefault());
    }
}
