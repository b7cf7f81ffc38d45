package com.daltevex.data.reader;

import java.io.Reader;

/**
 * Reads tab-delimited text with a column header and a class header.
 */
public class TabDataReader extends GenericDataReader {

    /**
     * Passes tab as the delimiter. Everything else comes from GenericDataReader.
     */
    public TabDataReader(Reader reader) {
        super(reader, '\t');
    }
}
